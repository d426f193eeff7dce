/*
 * An ImageButton that is always laid out square, by shrinking its longer measured side to match
 * the shorter one. setImage swaps the displayed image by resource id.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CircularImageButton extends ImageButton {

	public CircularImageButton(Context context) {
		super(context);
	}

	public CircularImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImageButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImage(int value) {
		// Sets the foreground image, leaving the button's background drawable as it is.
		setImageResource(value);
	}

	// Keeps the button square by using the smaller of the measured sides.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();

		// Example: a 90 by 140 measurement becomes 90 by 90, so the shorter side always wins.
		int squareDimension = Math.min(width, height);

		setMeasuredDimension(squareDimension, squareDimension);
	}
}
