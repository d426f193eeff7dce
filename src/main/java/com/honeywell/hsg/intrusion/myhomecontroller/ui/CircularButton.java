/*
 * A Button whose measure pass trims the longer side down to the shorter one, so it is always laid
 * out square. It also has thin wrappers for setting the text, reading the label as a String and
 * setting a background resource.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularButton extends Button
{
	public CircularButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircularButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularButton(Context context) {
		super(context);
	}

	public void setUpText(String textvalue) {
		setText(textvalue);
		
	}
	
	public final String getLabel(){
		
		// Converts the displayed CharSequence to a plain String, dropping any span styling.
		return getText().toString();
	}

	
	public void setImage(int value) {
		// Replaces the whole background drawable; CircularImageButton.setImage sets the image
		// content instead.
		setBackgroundResource(value);
	}

	// Keeps the button square by using the smaller of the measured sides.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();

		// Example: super measures 120 wide by 80 high, so both sides become 80. This must follow
		// super.onMeasure, because the measured sizes are only set once it has run.
		int squareDimension = Math.min(width, height);

		setMeasuredDimension(squareDimension, squareDimension);
	}
}
