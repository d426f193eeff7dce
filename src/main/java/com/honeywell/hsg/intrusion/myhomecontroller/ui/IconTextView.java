/*
 * Combines an icon and a text label, inflated from the list_item_icon_view layout into this
 * LinearLayout; the setters change only the image or the label.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

public class IconTextView extends LinearLayout {
    private ImageView icon;
    private TextView label;

    public IconTextView(Context context) {
        super(context);
        initViews();

    }

    public IconTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * Both constructors call this, so the icon and label fields are set whichever constructor is
     * used.
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated views as children and returns this
        // layout, so ll is this view and the lookups find its children by id.
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.list_item_icon_view, this);
        icon = (ImageView) ll.findViewById(R.id.left_image);
        label = (TextView) ll.findViewById(R.id.right_view);
    }

    public void setIcon(int iconResourceId) {
        icon.setImageResource(iconResourceId);
    }

    public void setText(String Text) {
        label.setText(Text);
    }

    public void setTextColor(int Color) {
        label.setTextColor(Color);
    }
}
