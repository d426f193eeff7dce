/*
 * Shows one device passed in from the list screen and lets the user switch it off or on. onCreate
 * reads the device's three display lines, number, index and value from the launching intent's
 * extras, writes the lines into the layout, and labels the value off or on. onOffClicked and
 * onOnClicked compare that label with the target state; only when they differ do they recolor it
 * and send the basic off or on command, with the index as the single argument. onStart hands the
 * handler and status views to statusService when it is set.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.CommandType;
import unnamed.OtherDevicesHandler;
import unnamed.OtherDevicesServiceConnection;
import unnamed.ScreenType;

public class OtherDevicesEdit extends PageActivity 
{
    /**
     * Created in the constructor with this activity and passed to statusService.registerActivity
     * in onStart.
     */
    public Handler handler;
    private int index;
    private String line1;
    private String line2;
    private String line3;
    /**
     * Filled from the od_number extra; in this class only getNumber reads it.
     */
    private String number;
    private String value;

    public OtherDevicesEdit()
    {
	handler = new OtherDevicesHandler(this);
        return;
    }

    /**
     * Static accessor for the private number field of the given activity.
     */
    public static String getNumber(com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesEdit activity)
    {
	return activity.number;
    }

    public static void refresh(com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesEdit activity) {
    }

    @Override
    protected final ServiceConnection createServiceConnection()
    {
	return new OtherDevicesServiceConnection(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	return;
    }

    public void onBackClicked(View v)
	{
		muteTroubleSoundIfNeeded();
		finish();
		return;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.other_devices_edit);
	if(this.isAgreementAccepted()){
            finish();
        }
	this.line1 = this.getIntent().getExtras().getString("od_line1");
	this.line2 = this.getIntent().getExtras().getString("od_line2");
	this.line3 = this.getIntent().getExtras().getString("od_line3");
	this.number = this.getIntent().getExtras().getString("od_number");
	// Bundle.getInt returns 0 when od_index is absent, so a missing index is sent as "0" in
	// commands.
	this.index = this.getIntent().getExtras().getInt("od_index");
	this.value = this.getIntent().getExtras().getString("od_value");
	// A missing or empty value becomes "0" so the parseInt calls below have a number to read.
	if((this.value == null) || (this.value.equals(""))) {
            this.value = "0";
	}
	((TextView)this.findViewById(R.id.otheredit_txtVw_Line1)).setText(this.line1);
	((TextView)this.findViewById(R.id.otheredit_txtVw_Line2)).setText(this.line2);
	((TextView)this.findViewById(R.id.otheredit_txtVw_Line3)).setText(this.line3);
	if(Integer.parseInt(this.value) == 0) {
            ((TextView)this.findViewById(R.id.otheredit_txtVw_Value)).setText(R.string.strv_thermo_mode_off);
	} else {
            // Both 255 and -1 are labeled on; any other nonzero value, such as 99, leaves the
            // value text as the layout set it.
            if((255 == Integer.parseInt(this.value)) || (-1 == Integer.parseInt(this.value))) {
		((TextView)this.findViewById(R.id.otheredit_txtVw_Value)).setText(R.string.strv_on);
                }
            }
	return;
    }

    public void onOffClicked(View v)
    {
	String[] args;
	this.muteTroubleSoundIfNeeded();
	// The shown label is compared, not the stored value, so a tap while the label already reads
	// off sends nothing; only the label's color changes here, not its text.
	if (!((TextView)this.findViewById(R.id.otheredit_txtVw_Value)).getText().equals(this.getString(R.string.strv_thermo_mode_off)))
	{
	    ((TextView)this.findViewById(R.id.otheredit_txtVw_Value)).setTextColor(-65536);
	    args = new String[1];
	    args[0] = Integer.toString(this.index);
	    // With an index of 7 the command carries the args {"7"}.
	    this.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.SEND_BASIC_OFF, args);
	}
	return;
    }

    public void onOnClicked(View v)
    {
	String[] args;
	this.muteTroubleSoundIfNeeded();
	// Mirror of onOffClicked: no command is sent while the label already reads on.
	if (!((TextView)this.findViewById(R.id.otheredit_txtVw_Value)).getText().equals(this.getString(R.string.strv_on)))
	{
	    ((TextView)this.findViewById(R.id.otheredit_txtVw_Value)).setTextColor(-65536);
	    args = new String[1];
	    args[0] = Integer.toString(this.index);
	    this.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.SEND_BASIC_ON, args);
	}
	return;
    }

    public void onScrollDownClicked(View v)
    {
	return;
    }

    public void onScrollUpClicked(View v)
    {
	return;
    }

    @Override
    protected void onStart()
    {
	super.onStart();
	// When statusService is null, registration is skipped for this start.
	if(this.statusService != null) {
            this.statusService.sidebarIconView = ((ImageView)this.findViewById(R.id.home_imgvw));
            this.statusService.registerActivity(this, this.handler,(TextView)this.findViewById(R.id.txtVw_status_text), (TextView)this.findViewById(R.id.sec_txtvw_MainStatusTxt));
	}
	return;
    }
}
