/*
 * Shows one lock's name, its locked or unlocked state and a low-battery mark, all taken from the
 * extras it is started with, and lets the user rename the lock or toggle it. Both actions go out
 * through sendCommand on the lock screen, with the lock number as the first parameter. A
 * TriggerInfo stored by setLockInfo is drawn by updateLockView, and the image tag it sets is what
 * the next toggle reads. The editPending flag is true while the rename dialog is open, and it
 * keeps onStop from finishing this screen.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.util.Timer;

import unnamed.BatteryLevel;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceType;
import unnamed.LockEditDialogClickListener;
import unnamed.LockEditHandler;
import unnamed.LockEditServiceConnection;
import unnamed.LockState;
import unnamed.ScreenType;
import unnamed.TriggerInfo;

public class LockEdit extends PageActivity {
	/**
	 * LockEditHandler bound to this activity; onStart registers it with the status service, and
	 * the toggle uses it to post the delayed message 9.
	 */
	public Handler handler;
	public boolean stopped;
	private TextView deviceNameText;
	private ImageView lockImage;
	/**
	 * Comes from the "lock_number" extra in onCreate and is sent as param[0] of every command.
	 */
	private int lockNumber;
	private TextView statusText;
	private Timer timer;
	/**
	 * Set by onSaveClicked and cleared by onActivityResult or clearEditPending; while it is true,
	 * onStop leaves the activity running.
	 */
	private boolean editPending;

	private TextView messageText; 
	public LockEdit() {
		LockState defaultLockState = LockState.UNLOCKED;
		BatteryLevel defaultBatteryLevel = BatteryLevel.NO_SUPPORT;
		handler = new LockEditHandler(this);
	}

	/**
	 * The dialog cannot be cancelled, so it stays until the neutral OK button runs the
	 * LockEditDialogClickListener built on this activity.
	 */
	public static void showTimeoutDialog(LockEdit activity) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setTitle(activity.getString(R.string.strv_lock_timeout_title));
		localBuilder.setMessage(activity.getString(R.string.strv_lock_timeout_message));
		localBuilder.setCancelable(false);
		localBuilder.setNeutralButton("OK", new LockEditDialogClickListener(
				activity));
		localBuilder.create().show();
	}

	private TriggerInfo lockInfo;

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new LockEditServiceConnection(this);
	}

	/**
	 * Request code 1000 goes to handleArmRequest. Any other code, including 1 from onSaveClicked,
	 * is taken as a rename, so the name is shown and then saved.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		String[] param = new String[2];
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {
				handleArmRequest(paramIntent.getExtras().getString("Data"));
			} else {
				param[0] = Integer.toString(this.lockNumber);
				param[1] = paramIntent.getExtras().getString("Data");
				DebugLog.info("Optimus:LockEdit", "Params zero" + param[0]
							+ "Param one" + param[1]);
				this.deviceNameText.setText(paramIntent.getExtras().getString(
							"Data"));
				// Double quotes are escaped with a backslash before sending, so that the name
				// Front "A" goes out as Front \"A\".
				param[1] = param[1].replace("\"", "\\\"");
				sendCommand(ScreenType.LOCK_SCREEN,
							CommandType.SAVE_DEVICE_DESCRIPTION, param);
			}
		}
		// Cleared for every result code, including a cancel, so that a later onStop finishes the
		// screen again.
		this.editPending = false;
	}

	public void onBackClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.lock_edit);
		if (isAgreementAccepted()) {
			finish();
		}
		this.deviceNameText = ((TextView) findViewById(R.id.lock_txtVw_DeviceName));
		findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.scroll_down_l_layout).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.zones_btn_selectall))
				.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.zones_btn_selectall))
				.setText(getString(R.string.strv_edit_cap));

		this.statusText = ((TextView) findViewById(R.id.lock_txtVw_status));
		ImageView battery = ((ImageView) findViewById(R.id.lock_imgVw_lowbattery));
		lockImage = ((ImageView) findViewById(R.id.lock_btn_OnOff));
		messageText = (TextView)findViewById(R.id.lock_txtVw_message);
		battery.setVisibility(View.INVISIBLE);
		this.deviceNameText.setText(getIntent().getExtras().getString(
				"lock_desc"));
		// Only LOCKED gives the locked look; every other state value falls to the unlocked branch.
		if (LockState
				.fromValue(getIntent().getExtras().getInt("lock_state")) == LockState.LOCKED) {
			this.statusText.setText(getString(R.string.strv_locked));
			lockImage.setImageResource(R.drawable.icon_button_lock_locked);
			// The tag holds the shown state, and onUnlockLockClicked reads it to pick the opposite
			// operation.
			lockImage.setTag("LOCKED");
			messageText.setText(getString(R.string.strv_press_unlock));
		} else {
			this.statusText.setText(getString(R.string.strv_unlocked));
			lockImage.setImageResource(R.drawable.icon_button_lock_unlocked);
			lockImage.setTag("UNLOCKED");
			messageText.setText(getString(R.string.strv_press_lock));
		}
		// The mark is shown only for LOW; any other level, NO_SUPPORT included, keeps it hidden.
		if (BatteryLevel
				.fromValue(getIntent().getExtras().getInt(
						"lock_battery_state")) == BatteryLevel.LOW)
			battery.setVisibility(View.VISIBLE);
		else
			battery.setVisibility(View.INVISIBLE);
		this.lockNumber = getIntent().getExtras().getInt("lock_number");
	}

	public void onSaveClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		Intent localIntent = new Intent(this, EditDialog.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		localIntent.putExtra("text", ((TextView) findViewById(R.id.lock_txtVw_DeviceName))
						.getText());
		localIntent.putExtra("length", 14);
		// Request code 1 makes onActivityResult take its rename branch.
		startActivityForResult(localIntent, 1);
		// Set so that the onStop caused by the dialog covering this screen does not finish it.
		this.editPending = true;
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    this.stopped = false;
	    // A new Timer is made on each start; updateLockView cancels it when a state arrives.
	    this.timer = new Timer();
	    // Registration happens only once the service has been bound; otherwise this screen gets no
	    // updates until the next start.
	    if (statusService != null) {
	    	statusService.sidebarIconView = ((ImageView)findViewById(R.id.home_imgvw));
	    	statusService.registerActivity(this, this.handler,
	    	((TextView)findViewById(R.id.txtVw_status_text)),
	         ((TextView)findViewById(R.id.sec_txtvw_MainStatusTxt)));
	    }
	  }

	@Override
	protected void onStop() {
	    super.onStop();
	    DebugLog.info("Optimus:LockEdit", "Lock Edit On Stop Is Called");
	    // Without a pending edit, leaving the screen finishes it and marks it stopped.
	    if (editPending == false)
	    {
	    	finish();
	    	this.stopped = true;
	    }
	  }


	public void onUnlockLockClicked(View paramView) {
		DebugLog.info("Optimus:LockEdit", "On Lock Unlock Clicked");
		muteTroubleSoundIfNeeded();
		String[] param = new String[2];
		param[0] = Integer.toString(this.lockNumber);
		// A tag of UNLOCKED asks the lock to lock; any other tag asks it to unlock. The status
		// shows the in-progress text until updateLockView redraws it.
		if(lockImage.getTag() == "UNLOCKED") {
			param[1] = Integer.toString(LockState.LOCKED.getValue());
			statusText.setText(getString(R.string.strv_locking));
		}else {
			param[1] = Integer.toString(LockState.UNLOCKED.getValue());
			statusText.setText(getString(R.string.strv_unlocking));
		}
		// The command carries the lock number and the numeric target state, and it is followed by
		// the 60-second message 9 on the handler.
		sendCommand(ScreenType.LOCK_SCREEN, CommandType.OPERATE_LOCK, param);
		// Set a timeout handler message for the lock operation
		this.handler.sendEmptyMessageDelayed(9, 60*1000);
	}

	public static void setLockInfo(LockEdit activity, TriggerInfo paramTriggerInfo) {
		activity.lockInfo = paramTriggerInfo;
	}

	/**
	 * The flag argument is ignored; the pending edit is always cleared.
	 */
	public static void clearEditPending(LockEdit activity, boolean flag) {
		activity.editPending = false;
		return;
	}

	public static int getLockNumber(LockEdit activity) {
		return activity.lockNumber;
	}

	/**
	 * The label is parsed as an integer. A value of 3 changes only the status text to jammed, 2
	 * draws the locked state, and the UNLOCKED or UNLOCKED_WITH_TIMEOUT values draw the unlocked
	 * state. Any other label, or a statusType other than LOCK, leaves the view unchanged.
	 */
	public static void updateLockView(LockEdit activity) {
		if (activity.timer != null)
			activity.timer.cancel();
		if (activity.lockInfo.statusType == DeviceType.LOCK)
			if (Integer.parseInt(activity.lockInfo.label) == 3)
				activity.statusText.setText(activity
						.getString(R.string.strv_jammed));
			else if (Integer.parseInt(activity.lockInfo.label) == 2) {
				activity.statusText.setText(activity
						.getString(R.string.strv_locked));
				activity.lockImage.setImageResource(R.drawable.icon_button_lock_locked);
				activity.lockImage.setTag("LOCKED");
				activity.messageText.setText(activity
						.getString(R.string.strv_press_unlock));
			}  else if ((Integer.parseInt(activity.lockInfo.label) == LockState.UNLOCKED.getValue()) || (Integer.parseInt(activity.lockInfo.label) == LockState.UNLOCKED_WITH_TIMEOUT.getValue())){
				activity.statusText.setText(activity
						.getString(R.string.strv_unlocked));
				activity.lockImage.setImageResource(R.drawable.icon_button_lock_unlocked);
				activity.lockImage.setTag("UNLOCKED");
				activity.messageText.setText(activity
						.getString(R.string.strv_press_lock));
			} 
	}

}
