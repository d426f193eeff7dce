/*
 * Builds one zone row by inflating view_zone_item into this RelativeLayout and keeping its name
 * text, zone button and battery image. The button carries the zone number as text, its icon as
 * background and a status drawable on its right; each setter updates one of these parts.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

public class ZoneItemView extends RelativeLayout {
	private Button iconButton;
	private ImageView batteryIcon;
	private TextView nameText;
	
	public ZoneItemView(Context context)
	{
		super(context);		
		initViews();
	}
	
	public ZoneItemView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initViews();
	}

	/**
	 * The third argument goes to the superclass as its default style attribute.
	 */
	public ZoneItemView(Context ctx, AttributeSet attrs, int id)
	{
		super(ctx, attrs, id);
		initViews();
	}
	
	
	
	private void initViews()
	{
		RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.view_zone_item, this);
        this.nameText = ((TextView)localRelativeLayout.findViewById(R.id.text_zones));
        this.iconButton = ((Button)localRelativeLayout.findViewById(R.id.icon_zones));
        this.batteryIcon = ((ImageView)localRelativeLayout.findViewById(R.id.icon_battery));		
	}
	
	public void setZoneBattery(Drawable paramDrawable)
	{
		batteryIcon.setImageDrawable(paramDrawable);
	}
	
	public void setZoneBatteryVisibility(int paramInt)
	{
		batteryIcon.setVisibility(paramInt);
	}
	    
	public void setZoneIcon(int paramInt)
	{
		iconButton.setBackgroundResource(paramInt);
	}
    
	public void setZoneIconStatus(int paramInt)
	{
		// Puts the drawable to the right of the button text; passing 0 removes it, since 0 means
		// no drawable in each slot.
		iconButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, paramInt, 0);
	}
    
	public void setZoneNumber(String paramString)
	{
		iconButton.setText(paramString);
	}
    
	public void setZoneText(String paramString)
	{
		nameText.setText(paramString);
	}
    
	public void setZoneTextColor(int paramInt)
	{
		nameText.setTextColor(paramInt);
	}
    
	/**
	 * Hides or shows only the button; the name text and battery icon keep their own state.
	 */
	public void setZoneVisibility(int paramInt)
	{
		iconButton.setVisibility(paramInt);
	}

}
