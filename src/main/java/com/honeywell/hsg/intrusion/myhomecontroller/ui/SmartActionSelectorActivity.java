/*
 * Shows the smart action selection screen, where buttons open a list of smart actions filtered by
 * type, open the creation screen, or close the screen. The user privilege level comes from the
 * launching intent and is passed on in every intent started here and in the index request sent on
 * resume. On resume, when the status service is bound, the activity registers uiHandler and its
 * status text views with it. That bound service depends on the connection object returned by
 * createServiceConnection. actionData holds a ScheduleData that other classes read and replace
 * through the static accessors.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.CommandType;
import unnamed.DismissDialogListener2;
import unnamed.DebugLog;
import unnamed.ScreenType;
import unnamed.ScheduleData;
import unnamed.SmartActionSelectorConnection;
import unnamed.SmartActionSelectorHandler;
import unnamed.SmartActionType;

public class SmartActionSelectorActivity extends PageActivity{
	/**
	 * Created with a reference to this activity and handed to the status service in onResume, so
	 * UI updates from the service are posted through it.
	 */
	public Handler uiHandler= new SmartActionSelectorHandler(this);
	private int userPrivilegeLevel;
	private ScheduleData actionData = new ScheduleData();
	
	@Override
	public final void showAlert(String title, String strErrMssg) {		
	
		AlertDialog alert = new AlertDialog.Builder(this).create();
		// Not cancelable, so the back key cannot dismiss the alert and the OK button is the way to
		// close it.
		alert.setCancelable(false);
		alert.setTitle(title);
		alert.setMessage(strErrMssg);
		alert.setButton(getString(R.string.strv_ok), new DismissDialogListener2(
				this));
		alert.show();
	}
	
	public void onAllClicked(View view){ 
		DebugLog.info("Optimus:SmartActionSelectorActivity","onAllClicked");
		Intent i = new Intent(this, SmartActionListActivity.class);
		// SINGLE_TOP reuses the list activity if it is already on top of the stack instead of
		// stacking a second copy.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The list screen gets the numeric value of the chosen type, not the enum itself.
		i.putExtra("sa_type", SmartActionType.ALL.getValue());
		i.putExtra("User Privilege Level",userPrivilegeLevel);
		startActivity(i);
	}
	
	public void onAnytimeClicked(View view){ 
		DebugLog.info("Optimus:SmartActionSelectorActivity","onAnytimeClicked");
		Intent i = new Intent(this, SmartActionListActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("sa_type", SmartActionType.ANYTIME.getValue());
		i.putExtra("User Privilege Level", userPrivilegeLevel);
		startActivity(i);
	}

	public void onBackClicked(View view){ 
		DebugLog.info("Optimus:SmartActionSelectorActivity","onBackClicked");
		// Any trouble sound is muted before the screen closes.
		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		// The connection receives this activity so it can work with it once the service is bound.
		return new SmartActionSelectorConnection(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_action_selector);
		
		// The scroll and empty layouts are hidden here and again below, so the selector shows no
		// list navigation.
		findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.scroll_down_l_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);
		
		// Falls back to 50 when the launching intent carries no level, and that value is then
		// forwarded like any other.
		userPrivilegeLevel = getIntent().getIntExtra("User Privilege Level",50);
		DebugLog.info("Optimus:SmartActionSelectorActivity", "mUserPrivilegeLevel" + userPrivilegeLevel);
		
		LinearLayout layout;
		layout = (LinearLayout) findViewById(R.id.empty_l_layout);
		layout.setVisibility(View.INVISIBLE);
	   
	    layout = (LinearLayout) findViewById(R.id.scroll_up_l_layout);
	    layout.setVisibility(View.INVISIBLE);
	   
	    layout = (LinearLayout) findViewById(R.id.scroll_down_l_layout);
	    layout.setVisibility(View.INVISIBLE);
	    
		// Users with these privilege levels may not create smart actions
		if ((userPrivilegeLevel == 3) || (userPrivilegeLevel == 2) 
				|| (userPrivilegeLevel == 4) || HomePage.sessionActive) {
			((Button) findViewById(R.id.smartaction_btn_create)).setEnabled(false);
			((Button) findViewById(R.id.smartaction_btn_create)).setText("");
		}
	}

	public void onCreateSmartAction(View view){ 
		// Creation is blocked only when the shared scene count is exactly 100. In that case the
		// user sees an unavailable message instead.
		if (SmartActionListActivity.sceneCount == 100) {
			showAlert("", this.getString(R.string.strv_sa_unavailable));
		} else {
			// The shared scene and selected device counters are reset so the creation screen
			// starts from zero.
			CreateEditSmartActionActivity.sceneCount = 0;
			DevicesPage.selectedDeviceCount = 0;
			DebugLog.info("Optimus:SmartActionSelectorActivity","onCreateSmartAction");
			Intent i = new Intent(this, CreateEditSmartActionActivity.class);

			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);   
			i.putExtra("User Privilege Level", userPrivilegeLevel);
			// Started for a result with activityCode, so the result returns to this activity
			// rather than just stacking a screen.
			startActivityForResult(i, activityCode); 
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// statusService may not be bound yet on the first resume. In that case nothing is
		// registered and no command is sent.
		if (statusService != null) {
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
	        statusService.registerActivity(this,uiHandler, (TextView) findViewById(R.id.txtVw_status_text), (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
			String[] cmdParams = new String[1];
			// The level is sent as a single string parameter, for example 50 becomes "50".
			cmdParams[0] = String.valueOf(userPrivilegeLevel);
			// Requests the smart action indexes each time the screen resumes, tagged with the
			// smart actions list screen type.
			sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN, CommandType.GET_SMART_ACTION_INDEXES, cmdParams);
		}
	}

	public void onScheduledClicked(View view){ 
		DebugLog.info("Optimus:SmartActionSelectorActivity","onScheduledClicked");
		Intent i = new Intent(this, SmartActionListActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("sa_type", SmartActionType.SCHEDULED.getValue());
		i.putExtra("User Privilege Level", userPrivilegeLevel);
		startActivity(i);
	}

	public void onTriggeredClicked(View view){ 
		DebugLog.info("Optimus:SmartActionSelectorActivity","onTriggeredClicked");
		Intent i = new Intent(this, SmartActionListActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("sa_type", SmartActionType.TRIGGERED.getValue());
		i.putExtra("User Privilege Level", userPrivilegeLevel);
		startActivity(i);
	}

	// Getters and Setters
	/********************************************************/
	public static ScheduleData getActionData(
			SmartActionSelectorActivity activity) {
		// Static accessors take the activity as an argument and expose its private fields to other
		// classes.
		return activity.actionData;
	}
	public static void setActionData(
			SmartActionSelectorActivity activity,
			ScheduleData actionData) {
		activity.actionData = actionData;
	}
	/********************************************************/

	public static int getUserPrivilegeLevel(
			SmartActionSelectorActivity activity) {
		// Returns the level read in onCreate, or 50 if the intent had none.
		return activity.userPrivilegeLevel;
	}

}
