/*
 * Edits the state one switch-type device (dimmer, plain switch, water valve or siren) should take
 * in a scene, then passes the result on either as commands sent to the scene-devices screen or as
 * an activity result. The static setters fill the screen's state from outside. loadSwitchSettings
 * then sizes the slider and picks the on/off image pair, and refreshView draws the name, image and
 * label from that state. loadSwitchSettings has to run before refreshView, because refreshView
 * shows onImageRes and offImageRes, which stay 0 until then. onSwitchOnFFClicked flips
 * switchInfo.type, onSaveClicked turns the current state into commands or a result, and
 * onBackClicked leaves without saving.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.ActionItem;
import unnamed.ActivityFlags;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceType;
import unnamed.DimmerSeekBarListener2;
import unnamed.DimmerServiceConnection2;
import unnamed.ScenesDimmerSwitchEditHandler;
import unnamed.ScreenType;
import unnamed.SwitchState;

public class ScenesDimmerSwitchEdit extends PageActivity
{
	private TextView nameView;
	private SeekBar slider;
	/**
	 * Scene being edited. Above 20, refreshView leaves the Save button disabled.
	 */
	private int sceneNumber;
	/**
	 * When true, each save command is returned to the caller as command_id and command_params in
	 * the result intent instead of being sent with sendCommand.
	 */
	private boolean returnResult;
	private ActionItem switchInfo;
	/**
	 * Text of the switch_txtVw_DimmerPercent label. updateDimmerLabel appends a percentage to it
	 * when brightness is above 0.
	 */
	private String dimmerText;
	/**
	 * Slider position. The label shows brightness + 1 percent, so 49 reads as 50%, while 0 shows
	 * the text alone.
	 */
	private int brightness;
	private int deviceIndex;
	/**
	 * True when Save writes to the scene through commands. False when Save only returns the edited
	 * switchInfo and device_index to the caller.
	 */
	private boolean isSaveChangeToScene;
	/**
	 * When true, Save first adds the device to the scene with SAVE_SCENE_DEVICE.
	 */
	private boolean hasNewDevice = false;
	private String defaultName = null;
	private int deviceNumber;
	/**
	 * minLevel and maxLevel set the slider range in loadSwitchSettings: the slider max is maxLevel
	 * - minLevel.
	 */
	private int minLevel;
	private int maxLevel;
	/**
	 * Registered with statusService in onResume.
	 */
	public Handler statusHandler;
	private boolean isWaterValve;
	private boolean isSiren;
	/**
	 * Drawable ids chosen in loadSwitchSettings and updateDimmerLabel. They are 0 until one of
	 * those runs.
	 */
	private int onImageRes;
	private int offImageRes;
	
	private SeekBar.OnSeekBarChangeListener seekBarListener;
	
	/**
	 * Both objects receive this instance before onCreate runs. The listener is attached to the
	 * slider in loadSwitchSettings, and the handler is registered in onResume.
	 */
	public ScenesDimmerSwitchEdit()
	{
		brightness = 0;
		onImageRes = 0;
		offImageRes = 0;
		statusHandler = new ScenesDimmerSwitchEditHandler (this);
		seekBarListener = new DimmerSeekBarListener2 (this);
		isWaterValve = false;
		isSiren = false;
	}
	
	// Accessors used by the handler, the seek bar listener and the service connection.
	
	public static void updateSwitchState(ScenesDimmerSwitchEdit screen)
	{
		// Neither locked nor flagged gives the off image, and either one gives the on image.
		// switchInfo must be set first, otherwise the field access throws NullPointerException.
		if (!screen.switchInfo.locked && !screen.switchInfo.flagged)
			((ImageView)screen.findViewById (R.id.dimmerImg)).setImageResource (R.drawable.icon_button_light_off);
		else
			((ImageView)screen.findViewById (R.id.dimmerImg)).setImageResource (R.drawable.icon_button_light_on);
	}
	
	public static void setDimmerLowRange(ScenesDimmerSwitchEdit screen, int minLevel)
	{
		screen.minLevel = minLevel;
	}
	
	public static void setSwitchInfo(ScenesDimmerSwitchEdit screen, ActionItem switchInfo)
	{
		screen.switchInfo = switchInfo;
	}
	
	public static void setStatusText(ScenesDimmerSwitchEdit screen, String dimmerText)
	{
		screen.dimmerText = dimmerText;
	}
	
	public static void setFromGarageSiren(ScenesDimmerSwitchEdit screen, boolean isSiren)
	{
		screen.isSiren = isSiren;
	}
	
	public static ActionItem getSwitchData(ScenesDimmerSwitchEdit screen)
	{
		return screen.switchInfo;
	}
	
	public static void setDimmerHighRange(ScenesDimmerSwitchEdit screen, int maxLevel)
	{
		screen.maxLevel = maxLevel;
	}
	
	public static void setFromWaterValve(ScenesDimmerSwitchEdit screen, boolean isWaterValve)
	{
		screen.isWaterValve = isWaterValve;
	}
	
	public static int getRange(ScenesDimmerSwitchEdit screen)
	{
		return screen.maxLevel;
	}
	
	// The value is not kept.
	public static void setLevel(ScenesDimmerSwitchEdit screen, int level)
	{
	}
	
	public static void setEditMode(ScenesDimmerSwitchEdit screen, boolean isSaveChangeToScene)
	{
		screen.isSaveChangeToScene = isSaveChangeToScene;
	}
	
	public static int getCurrentValue(ScenesDimmerSwitchEdit screen)
	{
		return screen.minLevel;
	}
	
	public static void setBrightness(ScenesDimmerSwitchEdit screen, int brightness)
	{
		screen.brightness = brightness;
	}
	
	public static void setSmartAction(ScenesDimmerSwitchEdit screen, boolean returnResult)
	{
		screen.returnResult = returnResult;
	}
	
	public static void setSceneNumber(ScenesDimmerSwitchEdit screen, int sceneNumber)
	{
		screen.sceneNumber = sceneNumber;
	}
	
	// Marks whether the device is new to the scene.
	public static void setNewSwitch(ScenesDimmerSwitchEdit screen, boolean hasNewDevice)
	{
		screen.hasNewDevice = hasNewDevice;
	}
	
	public static boolean isFromGarageSiren(ScenesDimmerSwitchEdit screen)
	{
		return screen.isSiren;
	}
	
	public static void setDeviceNumber(ScenesDimmerSwitchEdit screen, int deviceNumber)
	{
		screen.deviceNumber = deviceNumber;
	}
	
	public static void setDeviceIndex(ScenesDimmerSwitchEdit screen, int deviceIndex)
	{
		screen.deviceIndex = deviceIndex;
	}
	
	public static int getBrightness(ScenesDimmerSwitchEdit screen)
	{
		return screen.brightness;
	}
	
	public static int getOffImageRes(ScenesDimmerSwitchEdit screen)
	{
		return screen.offImageRes;
	}
	
	public static int getOnImageRes(ScenesDimmerSwitchEdit screen)
	{
		return screen.onImageRes;
	}
	
	public static void refreshDisplay(ScenesDimmerSwitchEdit screen)
	{
		screen.updateDimmerLabel ();
	}
	
	public static int getDeviceNumber(ScenesDimmerSwitchEdit screen)
	{
		return screen.deviceNumber;
	}
	
	public static int getSceneNumber(ScenesDimmerSwitchEdit screen)
	{
		return screen.sceneNumber;
	}
	
	/**
	 * Writes dimmerText to the percent label and moves the slider to brightness. For any non-zero
	 * brightness it also appends brightness + 1 and a percent sign: with text ON and brightness 49
	 * the label reads "ON  50%". The image chosen here is only stored in onImageRes and is not
	 * applied to the view.
	 */
	private void updateDimmerLabel()
	{
		DebugLog.debug ("Optimus:ScenesDimmerSwitchEdit", "Brighness Value..." + this.brightness);
		if (this.brightness == 0)
		{
			int dimmerLabelId = R.id.switch_txtVw_DimmerPercent;
			((TextView)findViewById (dimmerLabelId)).setText (String.valueOf(dimmerText));
		}
		else
		{
			// Values 1 to 98 store the half-dimmer icon, and 99 or more store the full on icon.
			if (brightness < 99)
				this.onImageRes = R.drawable.icon_button_dimmer_50;
			else
				this.onImageRes = R.drawable.icon_button_light_on;
			
            int dimmerLabelId = R.id.switch_txtVw_DimmerPercent;
            
			((TextView)findViewById (dimmerLabelId)).setText (String.valueOf(dimmerText) + "  " + (brightness + 1) + "%");
		}
		// slider is looked up in onCreate, so this must not run before onCreate.
		slider.setProgress (this.brightness);
	}

	@Override
	protected final ServiceConnection createServiceConnection ()
	{
		return new DimmerServiceConnection2 (this);
	}
	
	/**
	 * Example: minLevel 0 and maxLevel 99 give a slider max of 99. Needs the slider from onCreate
	 * and a non-null switchInfo.
	 */
	public static void loadSwitchSettings(ScenesDimmerSwitchEdit screen)
	{
		int rangeSize = screen.maxLevel - screen.minLevel;
		screen.slider.setMax (rangeSize);
		screen.slider.setOnSeekBarChangeListener (screen.seekBarListener);
		// Locked or flagged devices get siren icons when isSiren is set and light icons otherwise.
		// All other devices get water valve icons when isWaterValve is set and light icons
		// otherwise.
		if (screen.switchInfo.locked || screen.switchInfo.flagged)
        {
			if (screen.isSiren)
			{
	            screen.onImageRes = R.drawable.zwave_siren_on_large;
	            screen.offImageRes = R.drawable.zwave_siren_off_large;
			}
			else
			{
				screen.onImageRes = R.drawable.icon_button_light_on;
	            screen.offImageRes = R.drawable.icon_button_light_off;
			}
        }
        else
        {
        	if (screen.isWaterValve)
        	{
        		screen.onImageRes = R.drawable.icon_button_water_valve_on;
            	screen.offImageRes = R.drawable.icon_button_water_valve_off;
        	}
        	else
        	{
				screen.onImageRes = R.drawable.icon_button_light_on;
				screen.offImageRes = R.drawable.icon_button_light_off;
        	}
        }
	}
	
	/**
	 * Shows the device name. It then builds one of two layouts: an on/off-only layout when
	 * switchInfo is neither locked nor flagged, and a dimmer layout otherwise. Finally it enables
	 * or disables Save according to the scene number.
	 */
	public static void refreshView(ScenesDimmerSwitchEdit screen)
	{
		// An empty name falls back to defaultName, which is set in onCreate. A null name throws
		// NullPointerException.
		if (screen.switchInfo.name.equalsIgnoreCase(""))
            screen.nameView.setText(screen.defaultName);
        else
            screen.nameView.setText(screen.switchInfo.name);
		
		if (!screen.switchInfo.locked && !screen.switchInfo.flagged)
    	{
			// The on/off layout hides the bottom half and centres the image horizontally, with a
			// top margin of five times the garage_layout_marginLeft_GarageDoor dimension.
			screen.findViewById (R.id.switch_lnrLayoutHor_bottomHalf).setVisibility (View.GONE);
			int garage_layout_marginLeft_GarageDoor = (int)screen.getResources ().getDimension (R.dimen.garage_layout_marginLeft_GarageDoor);
			
            int id = R.id.dimmerImg;
            ImageView imageView = (ImageView)screen.findViewById (id);
		    
		    int btn_diameter = (int)screen.getResources ().getDimension (R.dimen.switch_round_btn);
		    RelativeLayout.LayoutParams img_layout_params = new RelativeLayout.LayoutParams (btn_diameter, btn_diameter);
		    img_layout_params.addRule (RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		    img_layout_params.setMargins (0, garage_layout_marginLeft_GarageDoor * 5, 0, 0);
		    imageView.setLayoutParams (img_layout_params);

			RelativeLayout.LayoutParams txtVw_layout_params = new RelativeLayout.LayoutParams (
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			txtVw_layout_params.addRule (RelativeLayout.BELOW, imageView.getId ());
		    txtVw_layout_params.addRule (RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			
		    LinearLayout.LayoutParams txtVw_layout_params2 = new LinearLayout.LayoutParams (
		    		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    
		    txtVw_layout_params2.setMargins (0, 0, 0, 0);
		    ((TextView)screen.findViewById (R.id.dimmerswitch_txtVw_DeviceName)).setLayoutParams (txtVw_layout_params2);
		    // The text block is placed below the image and centred, which is why imageView must be
		    // resolved first.
		    screen.findViewById(R.id.textview_lnrLayoutVer_outer).setLayoutParams(txtVw_layout_params);
			
			TextView dimmerLabel = (TextView)screen.findViewById (R.id.switch_txtVw_DimmerPercent);				
			dimmerLabel.setGravity (Gravity.CENTER);
        	// Only OFF takes the first branch, so a null type falls to the ON branch. A water
        	// valve that is OFF gets the strv_water_turnon text with the on image, and when it is
        	// on it gets strv_water_turnoff with the off image.
        	if (screen.switchInfo.type == SwitchState.OFF)
        	{
        		if (screen.isWaterValve)
				{
					screen.dimmerText = screen.getString (R.string.strv_water_turnon);
					imageView.setImageResource (screen.onImageRes);
				}
            	else
            	{
            		screen.dimmerText = screen.getString(R.string.strv_thermo_mode_off).toUpperCase();
            		imageView.setImageResource (screen.offImageRes);
            	}
        	}
        	else
        	{
        		if (screen.isWaterValve)
				{
        			screen.dimmerText = screen.getString (R.string.strv_water_turnoff);
					imageView.setImageResource (screen.offImageRes);
				}
            	else
            	{
            		screen.dimmerText = screen.getString(R.string.strv_on).toUpperCase();
            		imageView.setImageResource (screen.onImageRes);
            	}
        	}
        	dimmerLabel.setText (screen.dimmerText);
    	}
    	else
    	{
            int id = R.id.dimmerImg;
            ImageView dimmerImg = (ImageView)screen.findViewById (id);
		    
		    // The dimmer layout takes its slider position from actionIndex.
		    screen.brightness = screen.switchInfo.actionIndex;
		    DebugLog.debug ("Optimus:ScenesDimmerSwitchEdit", "Siwtch Current State...brightness" + screen.brightness);
			screen.findViewById (R.id.switch_txtVw_DimmerPercent).setVisibility (View.VISIBLE);
			DebugLog.debug ("Optimus:ScenesDimmerSwitchEdit", "Siwtch Current State..." + screen.switchInfo.type);
			
			// A missing state is derived from actionIndex: 0 or less gives OFF and above 0 gives
			// ON. The result is written back into switchInfo, so onSaveClicked later sees a
			// non-null type.
			if(screen.switchInfo.type == null)
			{
				screen.switchInfo.type = SwitchState.OFF;
				if (screen.switchInfo.actionIndex > 0)
					screen.switchInfo.type = SwitchState.ON;
			}
		    
			// ON goes through updateDimmerLabel, so the label and slider show the level. OFF shows
			// the text alone and leaves the slider where it is.
			if (screen.switchInfo.type == SwitchState.ON)
			{
				screen.dimmerText = screen.getString(R.string.strv_on).toUpperCase();
				screen.updateDimmerLabel();
				dimmerImg.setImageResource (screen.onImageRes);
			}
			else
			{
				screen.dimmerText = screen.getString(R.string.strv_thermo_mode_off).toUpperCase();
				((TextView)screen.findViewById (R.id.switch_txtVw_DimmerPercent)).setText (screen.dimmerText);
            	dimmerImg.setImageResource (screen.offImageRes);
			}
    	}

		// Scenes numbered 20 or below get Save enabled, and the image, plus and minus views made
		// clickable. Higher numbers only disable Save.
		if (screen.sceneNumber > 20)
			screen.disableSelectAll ();
		else
		{
			TextView select = (TextView)screen.findViewById (R.id.zones_btn_selectall);
			select.setEnabled (true);
			ImageView dimmerImg = (ImageView)screen.findViewById (R.id.dimmerImg);
			dimmerImg.setClickable (true);
			dimmerImg = (ImageView)screen.findViewById (R.id.plus);
			dimmerImg.setClickable (true);
			dimmerImg = (ImageView)screen.findViewById (R.id.minus);
			dimmerImg.setClickable (true);
		}
	}
	
	private void disableSelectAll ()
	{
		TextView select = (TextView)findViewById (R.id.zones_btn_selectall);
		select.setEnabled (false);
	}

    /**
     * Only request code 1000 with RESULT_OK is handled. Its "Data" extra is passed to
     * handleArmRequest.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent newSettings)
    {
        boolean success = (resultCode == Activity.RESULT_OK);
        
        if ((success) && (requestCode == 1000))
        {
            Bundle extras = newSettings.getExtras();
            handleArmRequest(extras.getString("Data"));
        }
    }
    
	/**
	 * Inflates the layout, hides the scroll arrows and relabels the select-all button as Save. It
	 * caches the name and slider views used later by refreshView and updateDimmerLabel.
	 */
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		setContentView (R.layout.scenes_dimmer_switch_edit);

        if (isAgreementAccepted())
        {
            // finish() only schedules closing, so the rest of onCreate still runs.
            finish();
        }
		this.defaultName = this.getString (R.string.strv_switch);
		
        findViewById (R.id.scroll_up_l_layout).setVisibility (View.INVISIBLE);
        findViewById (R.id.scroll_down_l_layout).setVisibility (View.INVISIBLE);
        
		((TextView)findViewById (R.id.zones_btn_selectall)).setVisibility (View.VISIBLE);
		((TextView)findViewById (R.id.zones_btn_selectall)).setText (getString (R.string.strv_save_camelcase));
		
         nameView = (TextView)this.findViewById (R.id.dimmerswitch_txtVw_DeviceName);
         slider = (SeekBar)findViewById (R.id.dimmer_slider);

        // Save starts disabled. refreshView enables it for scenes numbered 20 or below.
        disableSelectAll ();
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume();
		// When statusService is null at this point, no registration happens in this call.
		if (statusService != null)
		{
            statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);


			this.statusService.registerActivity (this, statusHandler, (TextView)findViewById(R.id.txtVw_status_text),
		       		         (TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
		}
	}
	
	/**
	 * Returns RESULT_OK with is_back, added_device_number, and is_from_edit written as true, then
	 * closes the screen.
	 */
	private void returnToCaller (boolean isBack, boolean isFromEdit, int deviceNumber)
	{
		Intent returnIntent = new Intent();

		returnIntent.putExtra ("is_back", isBack);
		returnIntent.putExtra ("is_from_edit", true);
        returnIntent.putExtra ("added_device_number", deviceNumber);
		
		setResult (Activity.RESULT_OK, returnIntent);
		finish ();
	}
	
	public void onBackClicked (View view)
	{
		muteTroubleSoundIfNeeded ();
		
		// In scene-edit mode, Back still returns RESULT_OK, with is_back true and -1 as the device
		// number. Otherwise it returns RESULT_CANCELED with no data.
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
		// Global flag set on every save, whether or not anything is sent.
		ActivityFlags.unsaved = true;
		muteTroubleSoundIfNeeded ();
		
		DebugLog.debug ("Optimus:ScenesDimmerSwitchEdit", "onSaveClicked isSaveChangeToScene" + this.isWaterValve + "isSaveChangeToScene" + this.isSaveChangeToScene);
		if (this.isSaveChangeToScene)
		{
			// A device new to the scene is first added with scene number, device index and device
			// number, in that order.
			if (this.hasNewDevice)
			{
				DebugLog.debug ("Optimus:ScenesDimmerSwitchEdit","saveNewDevice..."  + "sceneNumber"+Integer.toString(sceneNumber)+ "deviceIndex" + Integer.toString(deviceIndex) + "deviceNumber"+ Integer.toString(deviceNumber));
				String[] params = new String[3];
				params [0] = Integer.toString (this.sceneNumber);
				params [1] = Integer.toString (this.deviceIndex);
				params [2] = Integer.toString (this.deviceNumber);
				
				if (!this.returnResult)
				{
					sendCommand (ScreenType.SCENE_DEVICES_SCREEN,
								 CommandType.SAVE_SCENE_DEVICE,
								 params);
				}
				else
				{
					Intent returnIntent = new Intent ();
				    returnIntent.putExtra ("command_params", params);
				    returnIntent.putExtra ("command_id", CommandType.SAVE_SCENE_DEVICE);
				    
				    setResult (Activity.RESULT_OK, returnIntent);
				    finish ();
				}
			}
			// The level found for the binary switch is reused for the multilevel switch when it has none of its own.
			int onLevel = -1;
			// Enabled switches are saved as binary switches with five params: scene, index, device
			// number, onLevel and the type value. Without a BINARY_SWITCH parameter, onLevel stays
			// -1.
			if (switchInfo.enabled)
            {
                if (switchInfo.parameters != null)
                {
                    if (switchInfo.parameters.get(DeviceType.BINARY_SWITCH) != null)
                    {
                        onLevel = ((Integer)switchInfo.parameters.get(DeviceType.BINARY_SWITCH)).intValue();
                    }
                }

				String[] params = new String[5];
				params [0] = Integer.toString (this.sceneNumber);
				params [1] = Integer.toString (this.deviceIndex);
				params [2] = Integer.toString (this.deviceNumber);
				params [3] = Integer.toString (onLevel);
				// switchInfo.type must be non-null here, or getValue throws NullPointerException.
				params [4] = Integer.toString (this.switchInfo.type.getValue ());

				// Only a siren set to ON uses the siren command. A siren set to OFF, and every
				// other device, uses the plain binary switch command.
				if (isSiren && switchInfo.type == SwitchState.ON)
				{
					if (!this.returnResult)
					{
						sendCommand (ScreenType.SCENE_DEVICES_SCREEN,
									 CommandType.SAVE_SIREN_BINARY_SWITCH_FOR_SCENE,
									 params);
					}
					else
					{
						Intent returnIntent = new Intent ();
					    returnIntent.putExtra ("command_params", params);
					    returnIntent.putExtra ("command_id",
					    		CommandType.SAVE_SIREN_BINARY_SWITCH_FOR_SCENE);
					    
					    setResult (Activity.RESULT_OK, returnIntent);
					    finish ();
					}
				}
				else
				{
    				if (!this.returnResult)
    				{
    					sendCommand (ScreenType.SCENE_DEVICES_SCREEN,
    								 CommandType.SAVE_BINARY_SWITCH_FOR_SCENE,
    								 params);
    				}
    				else
    				{
    					Intent returnIntent = new Intent ();
    				    returnIntent.putExtra ("command_params", params);
    				    returnIntent.putExtra ("command_id",
    				    		CommandType.SAVE_BINARY_SWITCH_FOR_SCENE);
    				    
    				    setResult (Activity.RESULT_OK, returnIntent);
    				    finish ();
    				}
				}
            }
			
			// Locked switches are also saved as multilevel switches. They use the
			// MULTILEVEL_SWITCH parameter if present, and otherwise whatever onLevel the binary
			// step left, possibly -1.
			if (switchInfo.locked)
			{
                if (switchInfo.parameters != null)
                {
                    if (switchInfo.parameters.get(DeviceType.MULTILEVEL_SWITCH) != null)
                    {
                        onLevel = ((Integer)switchInfo.parameters.get(DeviceType.MULTILEVEL_SWITCH)).intValue();
                    }
                }
                // The type flag passed is 1 for OFF and 0 for ON or null.
                if(switchInfo.type==SwitchState.OFF)
                {
                	  this.saveMultilevelLevel(onLevel,1);	
                }else{
                	  this.saveMultilevelLevel(onLevel,0);
                }
             
			}
				
			// The commit is sent after the per-device save commands, and then the screen returns
			// with the device number.
			sendCommand (ScreenType.SCENE_DEVICES_SCREEN,
						 CommandType.COMMIT_SCENE_DATA,
						 (String[])null);
			returnToCaller (false, true, this.deviceNumber);
		}
		else
		{
			// Outside scene-edit mode, nothing is sent. switchInfo and device_index go back with
			// result code -1, which equals Activity.RESULT_OK.
			if (this.isWaterValve)
			{
				switchInfo.pending = this.isWaterValve;
				DebugLog.info ("Optimus:ScenesDimmerSwitchEdit", "Current WaterValve State" + switchInfo.type.name());
				Intent returnIntent = new Intent ();
			    returnIntent.putExtra ("switch_info", switchInfo);
			    returnIntent.putExtra ("device_index", this.deviceIndex);
				setResult (-1, returnIntent);
				finish ();
			}
            else if (isSiren)
            {
            	// Sirens mark required. Water valves set pending to true, and all other switches
            	// set pending to false.
            	switchInfo.required = isSiren;
            	Intent returnIntent = new Intent ();
			    returnIntent.putExtra ("switch_info", switchInfo);
			    returnIntent.putExtra ("device_index", this.deviceIndex);
				setResult (-1, returnIntent);
				finish ();
            }
			else 
			{
				switchInfo.pending = this.isWaterValve;
				Intent returnIntent = new Intent ();
			    returnIntent.putExtra ("switch_info", switchInfo);
			    returnIntent.putExtra ("device_index", this.deviceIndex);
				setResult (-1, returnIntent);
				finish ();
			}
		}
	}

	public void onPlusClicked (View view)
    {
		DebugLog.info ("Optimus:ScenesDimmerSwitchEdit", "onPlusClicked brightness" + this.brightness);
    }
	
	public void onMinusClicked (View view)
    {
    }
	
	/**
	 * Builds six params: scene, device index, device number, the level passed in,
	 * switchInfo.actionIndex and the type flag. It either sends them as
	 * SAVE_MULTILEVEL_SWITCH_FOR_SCENE or returns them to the caller, following returnResult.
	 */
	private void saveMultilevelLevel (int index, int type)
	{
		DebugLog.info ("Optimus:ScenesDimmerSwitchEdit", "Dimmer Value" + Integer.toString (switchInfo.actionIndex));
		String[] params = new String[6];
		params [0] = Integer.toString (this.sceneNumber);
		params [1] = Integer.toString (this.deviceIndex);
		params [2] = Integer.toString (this.deviceNumber);
		params [3] = Integer.toString (index);
		params [4] = Integer.toString (this.switchInfo.actionIndex);
		params [5] = Integer.toString (type);

		if (!this.returnResult)
		{
			sendCommand (ScreenType.SCENE_DEVICES_SCREEN,
						 CommandType.SAVE_MULTILEVEL_SWITCH_FOR_SCENE,
						 params);
		}
		else
		{
			Intent returnIntent = new Intent ();
		    returnIntent.putExtra ("command_params", params);
		    returnIntent.putExtra ("command_id",
		    		CommandType.SAVE_MULTILEVEL_SWITCH_FOR_SCENE);
		    
		    setResult (Activity.RESULT_OK, returnIntent);
		    finish ();
		}
	}
	
	public void onSwitchOnFFClicked (View view)
	{
		muteTroubleSoundIfNeeded ();
		
		ImageView dimmerButton = (ImageView)findViewById (R.id.dimmerImg);
		// OFF turns ON, and ON or null turns OFF. A water valve shows the opposite pairing: when
		// switched on it gets strv_water_turnoff with the off image.
		if (this.switchInfo.type == SwitchState.OFF)
		{
			if (isWaterValve)
			{
				this.dimmerText = this.getString (R.string.strv_water_turnoff);
				dimmerButton.setImageResource (this.offImageRes);
			}
			else
			{
				this.dimmerText = this.getString (R.string.strv_on).toUpperCase ();
				dimmerButton.setImageResource (this.onImageRes);
			}
            ((TextView)findViewById (R.id.switch_txtVw_DimmerPercent)).setText (dimmerText);
            this.switchInfo.type = SwitchState.ON;
            // Locked devices restore their level from actionIndex when switched on and show it
            // through updateDimmerLabel.
            if (switchInfo.locked)
            {
            	brightness=switchInfo.actionIndex; 
            	this.updateDimmerLabel();
            }
		}
		else
		{
			if (isWaterValve)
			{
				this.dimmerText = this.getString (R.string.strv_water_turnon);
				dimmerButton.setImageResource (this.onImageRes);
			}
			else
			{
				this.dimmerText = this.getString (R.string.strv_thermo_mode_off).toUpperCase ();
				dimmerButton.setImageResource (this.offImageRes);
			}
		    ((TextView)findViewById (R.id.switch_txtVw_DimmerPercent)).setText (dimmerText);
			this.switchInfo.type = SwitchState.OFF;
			if (switchInfo.locked)
            {
				// Switching a locked device off resets brightness to 0, so the label reads the
				// text followed by " 0%", and moves the slider to 0.
				brightness=0;
            	((TextView)findViewById (R.id.switch_txtVw_DimmerPercent)).setText (dimmerText+" "+this.brightness+"%");
 				slider.setProgress (this.brightness);
            }
		}
	}
}
