/*
 * A ToggleButton that keeps its checked-state behaviour and only changes measuring. It shrinks the
 * longer measured side to the shorter one, so it is always laid out as a square.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class CircularToggleButton extends ToggleButton {

	public CircularToggleButton(Context context) {
		super(context);
	}

	public CircularToggleButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircularToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Keeps the button square by using the smaller of the measured sides.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();

		// Example: 200 by 150 measured becomes 150 by 150; the super call must come first so the
		// measured sizes exist.
		int squareDimension = Math.min(width, height);

		setMeasuredDimension(squareDimension, squareDimension);
	}

}
