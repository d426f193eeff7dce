/*
 * Edits the state, locked or unlocked, that a lock should take in a scene. The static setters fill
 * the scene, device and lockInfo fields. loadLockSettings then shows the name, the low-battery
 * icon and the current state, and enables Save for scenes numbered 20 or below.
 * onUnlockLockClicked flips lockInfo.lockMode. onSaveClicked then either writes it to the scene
 * through lockInfo.saveLockInfo or returns lockInfo to the caller.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.ActivityFlags;
import unnamed.BatteryLevel;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.LockEditHandler2;
import unnamed.LockEditServiceConnection2;
import unnamed.LockInfo;
import unnamed.LockState;
import unnamed.ScreenType;

public class ScenesLockEdit extends PageActivity
{
	private TextView statusView;
	private TextView messageView;
	private ImageView lowBatteryImage;
	/**
	 * Lock data being edited. onUnlockLockClicked changes its lockMode in place.
	 */
	private LockInfo lockInfo;
	private int sceneNumber;
	private int deviceIndex;
	private TextView nameView;
	private ImageView lockButton;
	private boolean hasNewDevice = false;
	private String defaultName = null;
	/**
	 * True when Save writes to the scene. False when Save returns lock_info and device_index to
	 * the caller.
	 */
	private boolean isSaveChangeToScene = false;
	private int deviceNumber;
	public Handler statusHandler;
	
	public ScenesLockEdit()
	{
		this.statusHandler = new LockEditHandler2 (this);
	}

	@Override
	protected final ServiceConnection createServiceConnection ()
	{
		return new LockEditServiceConnection2 (this);
	}
	
	// Accessors used by the handler and the service connection.
	
	public static void setSceneNumber(ScenesLockEdit activity, int sceneNumber)
	{
		activity.sceneNumber = sceneNumber;
	}
	
	public static void setLockInfo(ScenesLockEdit activity, LockInfo lockInfo)
	{
		activity.lockInfo = lockInfo;
	}
	
	public static void setEditMode(ScenesLockEdit activity, boolean isSaveChangeToScene)
	{
		activity.isSaveChangeToScene = isSaveChangeToScene;
	}
	
	public static LockInfo getLockInfo(ScenesLockEdit activity)
	{
		return activity.lockInfo;
	}
	
	public static void setDeviceNumber(ScenesLockEdit activity, int deviceNumber)
	{
		activity.deviceNumber = deviceNumber;
	}
	
	// Marks whether the device is new to the scene.
	public static void setAddNew(ScenesLockEdit activity, boolean hasNewDevice)
	{
		activity.hasNewDevice = hasNewDevice;
	}
	
	public static int getDeviceNumber(ScenesLockEdit activity)
	{
		return activity.deviceNumber;
	}
	
	public static void setDeviceIndex(ScenesLockEdit activity, int deviceIndex)
	{
		activity.deviceIndex = deviceIndex;
	}

	public static int getDeviceIndex(ScenesLockEdit activity)
	{
		return activity.deviceIndex;
	}
	
	public static int getSceneNumber(ScenesLockEdit activity)
	{
		return activity.sceneNumber;
	}
	
	/**
	 * Needs the views cached in onCreate and a non-null lockInfo; an empty lockName falls back to
	 * defaultName.
	 */
	public static void loadLockSettings(ScenesLockEdit activity)
	{
		if (activity.lockInfo.lockName.equalsIgnoreCase(""))
			activity.nameView.setText(activity.defaultName);
		else
			activity.nameView.setText(activity.lockInfo.lockName);
		// When lockState is null, the low-battery icon keeps the INVISIBLE state set in onCreate.
		if (activity.lockInfo.lockState != null)
		{
			if (activity.lockInfo.lockState == BatteryLevel.LOW)
			{
				activity.lowBatteryImage.setVisibility (View.VISIBLE);
			}
			else
			{
				activity.lowBatteryImage.setVisibility (View.INVISIBLE);
			}
		}
		activity.updateLockStatus ();
		
		// Scenes numbered above 20 keep Save disabled.
		if (activity.sceneNumber > 20)
		{
			activity.disableSelectAll ();
		}
		else
		{
			TextView select = (TextView)activity.findViewById (R.id.zones_btn_selectall);
			select.setEnabled (true);
		}
	}
	
	/**
	 * Only LOCKED shows the locked text and icon. Any other mode, including null, shows the
	 * unlocked text and icon.
	 */
	private void updateLockStatus ()
	{
		DebugLog.debug ("Optimus:ScenesLockEdit", "Current Lock State..." + this.lockInfo.lockMode);
		if (this.lockInfo.lockMode == LockState.LOCKED)
	     {
	       this.statusView.setText (this.getString(R.string.strv_locked));
	       this.messageView.setText (this.getString (R.string.strv_press_unlock));
	       this.lockButton.setImageResource (R.drawable.icon_button_lock_locked);
	     }
	     else
	     {
	       this.statusView.setText (this.getString(R.string.strv_unlocked));
	       this.messageView.setText (this.getString (R.string.strv_press_lock));
	       this.lockButton.setImageResource (R.drawable.icon_button_lock_unlocked);
	     }
	}
	
	private void disableSelectAll ()
	{
		TextView select = (TextView)findViewById (R.id.zones_btn_selectall);
		select.setEnabled (false);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent newSettings)
    {
    }
    
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		setContentView (R.layout.lock_edit);

        if (isAgreementAccepted())
        {
            finish();
        }
		// Fallback name used by loadLockSettings when the lock has no name.
		this.defaultName = this.getString (R.string.strv_lock);
		
		this.nameView = (TextView)this.findViewById (R.id.lock_txtVw_DeviceName);
		
        findViewById (R.id.scroll_up_l_layout).setVisibility (View.INVISIBLE);
        findViewById (R.id.scroll_down_l_layout).setVisibility (View.INVISIBLE);
        
		((TextView)findViewById (R.id.zones_btn_selectall)).setVisibility (View.VISIBLE);
		((TextView)findViewById (R.id.zones_btn_selectall)).setText (getString (R.string.strv_save_camelcase));

		this.statusView = (TextView)this.findViewById (R.id.lock_txtVw_status);
		this.lowBatteryImage = (ImageView)this.findViewById (R.id.lock_imgVw_lowbattery);
		this.messageView = (TextView)this.findViewById (R.id.lock_txtVw_message);
		this.lowBatteryImage.setVisibility (View.INVISIBLE);
		this.lockButton = (ImageView)this.findViewById (R.id.lock_btn_OnOff);

        // Save starts disabled until loadLockSettings enables it.
        disableSelectAll ();
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume();
		if (statusService != null)
		{
            statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);



			this.statusService.registerActivity (this, statusHandler, (TextView)findViewById(R.id.txtVw_status_text),
		       		         (TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
		}
	}
	
	/**
	 * Sends is_back, added_device_number, and is_from_edit written as true, with RESULT_CANCELED,
	 * then closes the screen.
	 */
	private void returnToCaller (boolean isBack, boolean isFromEdit, int deviceNumber)
	{
		Intent returnIntent = new Intent();

		returnIntent.putExtra ("is_back", isBack);
		returnIntent.putExtra ("is_from_edit", true);
        returnIntent.putExtra ("added_device_number", deviceNumber);
		
		setResult (Activity.RESULT_CANCELED, returnIntent);
		finish ();
	}
	
	public void onBackClicked (View view)
	{
		muteTroubleSoundIfNeeded ();
		
		// In scene-edit mode, Back reports is_back true with -1 as the device number.
		if (this.isSaveChangeToScene)
		{
			returnToCaller (true, true, -1);
		}
		else
		{
			setResult (Activity.RESULT_CANCELED);
			finish ();
		}
	}

	public void onSaveClicked (View view)
	{
		ActivityFlags.unsaved = true;

		muteTroubleSoundIfNeeded ();
		
		if (this.isSaveChangeToScene)
		{	
			// A device new to the scene is first added with scene number, device index and device
			// number, before its lock state is saved.
			if (this.hasNewDevice)
			{
				String[] params = new String[3];
				params [0] = Integer.toString (this.sceneNumber);
				params [1] = Integer.toString (this.deviceIndex);
				params [2] = Integer.toString (this.deviceNumber);
				
				sendCommand (ScreenType.SCENE_DEVICES_SCREEN,
							 CommandType.SAVE_SCENE_DEVICE,
							 params);
			}
			// Saves the lock state against the same scene, index and device number, then returns
			// that device number to the caller.
			this.lockInfo.saveLockInfo (this.sceneNumber, this.deviceIndex, this.deviceNumber, ScreenType.SCENE_DEVICES_SCREEN, this);
			returnToCaller (false, true, this.deviceNumber);
		}
		else
		{
            // Outside scene-edit mode, nothing is sent. The edited lockInfo and its index go back
            // with RESULT_OK.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("lock_info", lockInfo);
            returnIntent.putExtra("device_index", deviceIndex);

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
		}
	}
	
	public void onUnlockLockClicked(View view)
    {
		DebugLog.info ("Optimus:ScenesLockEdit", "On Lock Unlock Clicked");
		muteTroubleSoundIfNeeded ();
		
		// Only LOCKED becomes UNLOCKED. UNLOCKED, or a null mode, becomes LOCKED, and the status,
		// message and button are then redrawn.
		if (this.lockInfo.lockMode == LockState.LOCKED)
	    {
	       this.lockInfo.lockMode = LockState.UNLOCKED;
	    }
	    else
	    {
	       this.lockInfo.lockMode = LockState.LOCKED;
	    }
		this.updateLockStatus ();
    }

}
