/*
 * Compound button view that inflates its own layout into itself and offers setters that pass
 * values to its circular button, image and label. Both constructors run initViews, so the child
 * fields are set before any setter is used, and a click listener attaches to the circular button
 * rather than to this layout.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

public class HomeButtonView extends LinearLayout {

    private TextView subText;

    private CircularButton circularButton;

    private ImageView image;

    public HomeButtonView(final Context context) {
        super(context);
        initViews();
    }

    public HomeButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views to this LinearLayout, and
        // the returned root is this view itself.
        final LinearLayout rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.view_home_button, this);
        this.circularButton = (CircularButton) rootView.findViewById(R.id.custCircularBtn);
        this.subText = (TextView) rootView.findViewById(R.id.button_sub_text_view);
        this.image = (ImageView) rootView.findViewById(R.id.button_image_view);
    }

    public void setBackgroundImage(final int resourceId) {
        this.circularButton.setBackgroundResource(resourceId);
    }

    public void setImage(final int resourceId) {
        this.image.setImageResource(resourceId);
    }

    public void setName(final String text) {
        this.subText.setText(text);
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        // Only the circular button receives the listener; this layout itself gets none.
        this.circularButton.setOnClickListener(onClickListener);
    }
}
