/*
 * Builds one thermostat row by inflating view_thermostat_list_item into this LinearLayout and
 * caching its image and text children, so callers fill the row through setters instead of looking
 * views up again. Each setter writes one cached child, or an icon and text pair together. Both
 * constructors run initViews first, so the setters can be used right after construction.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

public class ThermostatListItemView extends LinearLayout {
	private ImageView mExecutionIcon;
	private TextView mExecutionTxt;
	private ImageView mFanModeIcon;
	private TextView mFanModeTxt;
	private ImageView mModeIcon;
	private TextView mModeTxt;
	private TextView mNameTxt;
	private ImageView mThermostatIcon;
	private TextView mTxtStatus;
	
	public ThermostatListItemView(Context context)
	{
		super(context);		
		initViews();
	}
	
	public ThermostatListItemView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
        // With this as the root, inflate attaches the layout's children to this view and returns
        // this, which is why the cast to LinearLayout holds and the lookups below search only this
        // row.
        LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.view_thermostat_list_item, this);
        this.mThermostatIcon = ((ImageView)localLinearLayout.findViewById(R.id.thermolist_imgVw_Unit));
        this.mTxtStatus = ((TextView)localLinearLayout.findViewById(R.id.thermolist_txtVw_Unit));
        this.mNameTxt = ((TextView)localLinearLayout.findViewById(R.id.thermolist_txtVw_DeviceName));
        this.mModeIcon = ((ImageView)localLinearLayout.findViewById(R.id.thermolist_imgVw_Mode));
        this.mModeTxt = ((TextView)localLinearLayout.findViewById(R.id.thermolist_txtVw_Mode));
        this.mFanModeIcon = ((ImageView)localLinearLayout.findViewById(R.id.thermolist_imgVw_Type));
        this.mFanModeTxt = ((TextView)localLinearLayout.findViewById(R.id.thermolist_txtVw_Type));
        this.mExecutionIcon = ((ImageView)localLinearLayout.findViewById(R.id.thermolist_imgVw_Execution));
        this.mExecutionTxt = ((TextView)localLinearLayout.findViewById(R.id.thermolist_txtVw_Execution));
	}
	
	 public void setThermostatExecutionIcon(int paramInt)
	  {
	    this.mExecutionIcon.setImageResource(paramInt);
	  }
	 
	  public void setThermostatExecutionText(String paramString)
	  {
	    this.mExecutionTxt.setText(paramString);
	  }
	  
	  /**
	   * Takes a View visibility constant such as View.GONE and applies it to both icon and text,
	   * so the pair is shown or hidden as one.
	   */
	  public void setThermostatExecutionVisibility(int paramInt)
	  {
	    this.mExecutionIcon.setVisibility(paramInt);
	    this.mExecutionTxt.setVisibility(paramInt);
	  }
	  
	  public void setThermostatFanModeIcon(int paramInt)
	  {
	    this.mFanModeIcon.setImageResource(paramInt);
	  }
	  
	  public void setThermostatFanModeText(String paramString)
	  {
	    this.mFanModeTxt.setText(paramString);
	  }
	  
	  /**
	   * Takes a drawable resource ID, not a Drawable; the other icon setters take the same kind of
	   * value.
	   */
	  public void setThermostatIcon(int paramInt)
	  {
	    this.mThermostatIcon.setImageResource(paramInt);
	  }
	  
	  public void setThermostatModeIcon(int paramInt)
	  {
	    this.mModeIcon.setImageResource(paramInt);
	  }
	  
	  public void setThermostatModeText(String paramString)
	  {
	    this.mModeTxt.setText(paramString);
	  }
	  
	  public void setThermostatModeVisibility(int paramInt)
	  {
	    this.mModeTxt.setVisibility(paramInt);
	    this.mModeIcon.setVisibility(paramInt);
	  }
	  
	  public void setThermostatName(String paramString)
	  {
	    this.mNameTxt.setText(paramString);
	  }
	  
	  /**
	   * Accepts a CharSequence, so styled text such as a Spanned keeps its spans.
	   */
	  public void setThermostatTemperature(CharSequence paramCharSequence)
	  {
	    this.mTxtStatus.setText(paramCharSequence);
	  }
	  
	  /**
	   * Expects a packed ARGB color value; a color resource ID passed here would be read as a
	   * color and draw the wrong one.
	   */
	  public void setThermostatTemperatureColor(int paramInt)
	  {
	    this.mTxtStatus.setTextColor(paramInt);
	  }
}
