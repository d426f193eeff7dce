/*
 * Compound row that pairs a CircularButton with a title label, both inflated from
 * view_text_radio_button. setOnClickListener stores one OnClickCallback and gives each child its
 * own listener object that holds this view. getClickCallback hands the stored callback back out.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.OnClickCallback;
import unnamed.TextWithRadioButtonViewClickListener;
import unnamed.TextWithRadioButtonViewClickListenerAlt;

public class TextWithRadioButtonView extends LinearLayout {

    private OnClickCallback clickListener;
    private CircularButton radioButton;
    private TextView titleText;

    /**
     * Only the two-argument constructor inflates the layout and finds the children that the
     * setters use.
     */
    public TextWithRadioButtonView(Context context) {
        super(context);
    }

    public TextWithRadioButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_text_radio_button, this);
        radioButton = (CircularButton) findViewById(R.id.radio_button);
        titleText = (TextView) findViewById(R.id.text_title);
    }

    /**
     * Needs the inflated children; the button and the label each get a listener built with this
     * view.
     */
    public void setOnClickListener(OnClickCallback clickListener) {
        this.clickListener = clickListener;
        radioButton.setOnClickListener(new TextWithRadioButtonViewClickListener(this));
        titleText.setOnClickListener(new TextWithRadioButtonViewClickListenerAlt(this));
    }

    public void setRadioSelected(boolean selected) {
        radioButton.setSelected(selected);
    }

    public void setText(String text) {
        titleText.setText(text);
    }

    /**
     * colorRes is a color resource id, resolved through getResources().getColor.
     */
    public void setTextColor(int colorRes) {
        titleText.setTextColor(getResources().getColor(colorRes));
    }

	public static OnClickCallback getClickCallback(
			TextWithRadioButtonView textwithradiobuttonview) {
		return textwithradiobuttonview.clickListener;
	}
}
