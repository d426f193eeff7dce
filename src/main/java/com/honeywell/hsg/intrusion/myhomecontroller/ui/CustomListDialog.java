/*
 * Shows a list of a scene's actions in a window sized to the screen and tracks, device by device,
 * whether running the scene took effect. onCreate reads the scene edit data and scene number from
 * the intent, sets up the list, posts a delayed message to handler and registers a broadcast
 * receiver. loadScene or loadSecurityNGarage then fill actionInfoMap from the scene's devices,
 * send data queries and finally send the run command. The static update methods, each given the
 * dialog instance, merge incoming device data and status into the entry whose endpoint matches and
 * set its actionState. After a change, refreshList copies the map in key order into actionList and
 * the adapter is notified; the map is the state that every static method reads and writes.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import unnamed.ActionDetails;
import unnamed.ActionInfo2;
import unnamed.ActionInfoUpdateReceiver;
import unnamed.ActionItem;
import unnamed.ActionState2;
import unnamed.ArmMode;
import unnamed.CommandType;
import unnamed.CustomListDialogAdapter;
import unnamed.CustomListDialogHandler;
import unnamed.CustomListDialogScrollListener;
import unnamed.CustomListDialogServiceConnection;
import unnamed.CustomListDialogTouchListener;
import unnamed.DebugLog;
import unnamed.DeviceData;
import unnamed.DeviceState;
import unnamed.DeviceType;
import unnamed.DoorState;
import unnamed.ListDialogHandler;
import unnamed.LockInfo;
import unnamed.LockState;
import unnamed.SceneAction;
import unnamed.SceneEditData;
import unnamed.ScreenType;
import unnamed.SecurityActionType;
import unnamed.SecurityStateMapper;
import unnamed.SwitchState;
import unnamed.TriggerInfo;

/**
 * Most logic lives in static methods that take the dialog as a parameter, so code outside the
 * class can reach private fields such as actionInfoMap, listAdapter and selectedAction through
 * them.
 */
public class CustomListDialog extends PageActivity {

	private static final int ACTIVITY_TIMEOUT = 10000; // 10 sec
	
	
	/**
	 * Comes from the launching intent in onCreate and can be replaced through setSceneEditData;
	 * both load methods iterate its devices list, so it must be non-null before either is called.
	 */
	private SceneEditData sceneEditData;
	

	private ListView listView;
	/**
	 * Keyed by action number, which the load methods take from each device's deviceIndex, so the
	 * TreeMap keeps entries in ascending index order and a repeated index overwrites the earlier
	 * entry.
	 */
	private TreeMap actionInfoMap;
	private ArrayList actionList; // store list in order for adapter
	private CustomListDialogAdapter listAdapter;

	/**
	 * Set and read only through the static setActionInfo and getActionInfo accessors.
	 */
	private ActionInfo2 selectedAction;

	/**
	 * The update methods append each newly set currentState to this string.
	 */
	private String stateText;
	/**
	 * Kept so onDestroy can unregister the same instance that onCreate registered.
	 */
	private ActionInfoUpdateReceiver updateReceiver;

	/**
	 * The framework calls this override to get the connection object; it is built around this
	 * dialog so the connection can reach it.
	 */
	@Override
	protected final ServiceConnection createServiceConnection() {
		return new CustomListDialogServiceConnection(this);
	}
	

	/**
	 * Receives the timeout message posted in onCreate.
	 */
	public Handler handler = new ListDialogHandler(this);

	/**
	 * Handed to the status service in onResume together with the status text views.
	 */
	public Handler updateHandler = new CustomListDialogHandler(this);

	/**
	 * Read from the intent with a default of -1; the load methods send it minus one as the run
	 * command's parameter.
	 */
	private int sceneNumber;
	
	
	/**
	 * Order matters: the list view and adapter must exist before the timeout is posted and the
	 * receiver is registered, since either could lead to code that touches the list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_list);

		// size the dialog relative to the visible display frame
		Rect rect = new Rect();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// extras is used without a null check, so the launching intent must carry extras
		// containing the scene edit data under this key.
		sceneEditData = (SceneEditData) extras.getParcelable("action_info_update_index_array");

		// A missing scene number gives -1, which the run command later sends as -2.
		sceneNumber = extras.getInt("scene_number",-1);
		View view = getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		// Takes 90% of the visible frame in each direction; for a 1080 x 1920 frame the window
		// becomes 972 x 1728.
		getWindow().setLayout((int) (rect.width() * 0.9f), (int) (rect.height() * 0.9f));

		listView = (ListView) findViewById(R.id.dialog_list_view);

		actionInfoMap = new TreeMap();

		actionList = new ArrayList();
		listAdapter = new CustomListDialogAdapter(this);

		listView.setAdapter(listAdapter);

		listView.setOnTouchListener(new CustomListDialogTouchListener(this));

		listView.setOnScrollListener(new CustomListDialogScrollListener(this));

		// Message 100 is delivered to handler after ACTIVITY_TIMEOUT milliseconds, whether or not
		// any status has arrived by then.
		handler.sendMessageDelayed(handler.obtainMessage(100), ACTIVITY_TIMEOUT);

		this.updateReceiver = new ActionInfoUpdateReceiver(this);
		// Passing a permission string means only senders holding that permission can deliver this
		// execution-status broadcast to the receiver.
		registerReceiver(updateReceiver, new IntentFilter("com.honeywell.hsg.intrusion.lynxconnect.ACTION_UPDATE_ACTION_EXECUTION_STATUS"),
				"com.honeywell.hsg.intrusion.myhomecontroller.permission.ACTION_EXECUTION_STATUS", null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; it runs after super.onDestroy, and
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		unregisterReceiver(this.updateReceiver);
	}

	/**
	 * Click handler for the OK button; it just closes the activity.
	 */
	public void onOkButtonClick(View v) {
		
		this.finish();
	}

	@Override protected void onResume() {  
		super.onResume();
		
		
		// statusService comes from the base activity and may still be null here; in that case
		// nothing is registered on this resume.
		if (this.statusService != null) {		
			
        	// The sidebar icon and both status text views are looked up on each resume, so the
        	// service always gets views from the current layout.
        	this.statusService.sidebarIconView         = (ImageView) findViewById(R.id.home_imgvw);        	
        	
        	TextView textView       = (TextView) findViewById(R.id.txtVw_status_text);
        	TextView textViewSecure = (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt);
            this.statusService.registerActivity (this, this.updateHandler, textView, textViewSecure);            	
        	

		}
	}

	/**
	 * Scrolls down by one row: with rows 4 to 9 visible, the selection moves to row 5.
	 */
	public void onRunDownClicked(View v) {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		DebugLog.debug("Optimus:CustomListDialog", "index onRunDownClicked called" + firstVisiblePosition);
		listView.setSelection(firstVisiblePosition + 1);
	}

	/**
	 * Scrolls up by one row from the first visible position; at the top this asks for position -1.
	 */
	public void onRunUpClicked(View v) {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		DebugLog.debug("Optimus:CustomListDialog", "index onRunUpClicked called" + firstVisiblePosition);
		listView.setSelection(firstVisiblePosition - 1);
	}

	/**
	 * Static accessor giving outside code the adapter of the given dialog.
	 */
	public static CustomListDialogAdapter getAdapter(CustomListDialog listDialog) {
			return listDialog.listAdapter;
		}

	/**
	 * Finds the first map entry whose endpoint equals the incoming device number, attaches the
	 * device data, and takes currentState from the device's mode name when a mode is present; then
	 * the list is rebuilt and the adapter notified.
	 */
	public static void updateDeviceState(CustomListDialog listDialog, DeviceState garageInfo){
		 
		 DebugLog.debug("Optimus:CustomListDialog", "msg.what...updateSwitchToAction switchInfo.switchNumber: " + garageInfo.number );
		 
		 // Counts entries passed before the match and is only used in the log line.
		 int garageNumber = 0;
		 
	        for (Iterator keyIterator = listDialog.actionInfoMap.keySet().iterator(); keyIterator.hasNext();) {
	            Integer actionNumber = (Integer) keyIterator.next();
	            ActionInfo2 actionIfo = (ActionInfo2) listDialog.actionInfoMap.get(actionNumber);
	            
	            // Skips null values so a missing entry cannot stop the scan.
	            if (actionIfo == null)
	                continue;        
	           
	            
	            
	            if( actionIfo.endpoint == garageInfo.number ) {
	            	actionIfo.garageData = garageInfo;
	        		if(garageInfo.mode != null){
	            		actionIfo.currentState =garageInfo.mode.name();
	            		listDialog.stateText+=actionIfo.currentState;
	            	}
	        		// Putting the same object back under its own number keeps the key unchanged;
	        		// the break then stops the scan at the first matching endpoint.
	        		listDialog.actionInfoMap.put(actionIfo.number, actionIfo);
	        		DebugLog.debug("Optimus:CustomListDialog","msg.what...info.actionState..." + actionIfo.actionState + "actionIfo.garageNumber" +garageNumber + "actionIfo.switchInfo.currentState" +((ActionInfo2) listDialog.actionInfoMap.get(actionNumber)).currentState);
	        		break;
	            }          
	            garageNumber++;
	        }
	        
	        // Runs even when nothing matched, so the list is rebuilt on every call.
	        listDialog.refreshList();
	        listDialog.listAdapter.notifyDataSetChanged();
	        
	 }

	/**
	 * Replaces the scene data that the load methods iterate; it must be set before a load to have
	 * any effect there.
	 */
	public static void setSceneEditData(CustomListDialog listDialog,SceneEditData sceneEditData) {
		listDialog.sceneEditData = sceneEditData;
		
	}
	
	
	/**
	 * Attaches switch data to the first entry with the same endpoint and picks levelInfo and
	 * currentState by the switch's flags: pending means LIGHTS with turn-on or turn-off text,
	 * required means SIRENS, anything else means LIGHTS with the switch type's name.
	 */
	public static void updateSwitchState(CustomListDialog listDialog, ActionItem switchInfo) {
				
		DebugLog.debug("Optimus:CustomListDialog", "updateSwitchToAction switchInfo.switchNumber: " + switchInfo.deviceNumber);
	
        for (Iterator keyIterator = listDialog.actionInfoMap.keySet().iterator(); keyIterator.hasNext();) {
            Integer actionNumber = (Integer) keyIterator.next();
            ActionInfo2 actionIfo = (ActionInfo2) listDialog.actionInfoMap.get(actionNumber);
            if (actionIfo == null)
                continue;         
            
            if (actionIfo.endpoint == switchInfo.deviceNumber) {
            	 actionIfo.switchData = switchInfo;
            	 DebugLog.debug("Optimus:CustomListDialog", "updateSwitchToAction switchInfo.sceneDeviceNumber: " + actionIfo.endpoint + "actionIfo.switchInfo" + actionIfo.switchData.pending);
            	 // The pending, required and plain cases are checked in that order, so a switch
            	 // that is both pending and required is handled as pending.
            	 if(switchInfo.pending)
            	 {
            		 actionIfo.levelInfo = ActionDetails.LIGHTS;
                     if(!actionIfo.switchData.checkable )
                     {
                    	 if(switchInfo.type != null)
                    	 {
                    		 DebugLog.debug("Optimus:CustomListDialog", "switchInfo.currentState.name()" + switchInfo.type.name() + "switchInfo.currentState" + switchInfo.type );
	                    	 // When the reported type's name is ON's, the shown state becomes the
	                    	 // turn-off text, otherwise the turn-on text; a checkable switch keeps
	                    	 // its earlier currentState.
	                    	 if(switchInfo.type.name() == SwitchState.ON.name())
	                    	 {
	                    		 actionIfo.currentState = listDialog.getString(R.string.strv_water_turnoff);
	                    	 }
	                    	 else
	                    	 {
	                    		 actionIfo.currentState = listDialog.getString(R.string.strv_water_turnon);
	                    	 }
                    	 }
                     }                                                
                  
            	 }
            	 else if(switchInfo.required) {//siren
            		 // Uses the type name directly, so this branch needs a non-null type.
            		 actionIfo.levelInfo = ActionDetails.SIRENS;
            		 actionIfo.currentState = switchInfo.type.name();
            	 }
            	 else//lights
            	 {
            		 actionIfo.levelInfo = ActionDetails.LIGHTS;
            		 
            		 // Both the checkable and the non-checkable branches end with the type's name
            		 // as currentState; they differ only in the log line and in the null check on
            		 // type.
            		 if(!actionIfo.switchData.checkable)//success
            		 {
            			 if(switchInfo.type != null )
                		 {
                    		 DebugLog.debug("Optimus:CustomListDialog", " switchInfo switchDesc" + switchInfo.name + "actionIfo.currentState" + switchInfo.type.name());
	                    	 actionIfo.currentState = switchInfo.type.name();
                		 }
                     
            		 }
            		 else
            		 {
            			 DebugLog.debug("Optimus:CustomListDialog", " switchInfo switchDesc is failed" + switchInfo.name + "actionIfo.currentState" + switchInfo.type.name());
            			 actionIfo.currentState =  switchInfo.type.name();
            		 }
            	 }
            	 listDialog.stateText+=actionIfo.currentState;            	
            	 listDialog.actionInfoMap.put(actionIfo.number, actionIfo);
            	 break;
             }
        }
        
        // Only the backing list is rebuilt here; unlike some other update methods, this one does
        // not call notifyDataSetChanged.
        listDialog.refreshList();
	}

	/**
	 * Attaches thermostat data to the first entry whose endpoint matches the incoming device
	 * number and clears its shown state to an empty string.
	 */
	public static void updateThermostatInfo(CustomListDialog listDialog,SceneAction thermostatInfo) {
		int thermostatindex = 0;
		for (Iterator keyIterator = listDialog.actionInfoMap.keySet().iterator(); keyIterator.hasNext();) {
            Integer actionNumber = (Integer) keyIterator.next();
            ActionInfo2 actionIfo = (ActionInfo2) listDialog.actionInfoMap.get(actionNumber);
            
            if (actionIfo == null)
                continue;        
           
            
            
            if( actionIfo.endpoint == thermostatInfo.deviceNumber) {
            	DebugLog.debug("Optimus:CustomListDialog", "actionIfo.sceneDeviceNumber == thermostatInfo.thermostatNumber actionIndex: " + thermostatindex);
            	actionIfo.thermostatData = thermostatInfo;
        		
        		actionIfo.currentState = "";
        		listDialog.stateText+=actionIfo.currentState;
        		listDialog.actionInfoMap.put(actionIfo.number, actionIfo);
        		break;
           }          
           // Counts entries passed before a match and is only used in the log line.
           thermostatindex++;
        }
        
         listDialog.refreshList();
	}



	/**
	 * Attaches lock data to the first entry whose endpoint equals the lock index; the shown state
	 * becomes the lock mode's name only when the entry already had a currentState.
	 */
	public static void updateLockState(CustomListDialog listDialog, LockInfo lockInfo) {
		int lockindex = 0;
		for (Iterator keyIterator = listDialog.actionInfoMap.keySet().iterator(); keyIterator.hasNext();) {
            Integer actionNumber = (Integer) keyIterator.next();
            ActionInfo2 actionIfo = (ActionInfo2) listDialog.actionInfoMap.get(actionNumber);
            
            if (actionIfo == null)
                continue;        
            
            
            if( actionIfo.endpoint == lockInfo.lockIndex) {
            	actionIfo.lockData = lockInfo;
            	// An entry whose currentState is still null keeps null here, although lockData is
            	// updated.
            	if(actionIfo.currentState != null){
        		
	            	actionIfo.currentState =lockInfo.lockMode.name();
	            	listDialog.stateText+=actionIfo.currentState;
            	}
        			listDialog.actionInfoMap.put(actionIfo.number, actionIfo);
            		DebugLog.debug("Optimus:CustomListDialog","actionIfo.sceneDeviceNumber == lockInfo.lockNumber actionIndex: " + lockindex + "lockInfo.switchInfo.currentState" +((ActionInfo2) listDialog.actionInfoMap.get(actionNumber)).currentState);
            		break;
            }         
            lockindex++;
         }
         listDialog.refreshList();
	}

	/**
	 * Checks one status report against the expected action of the entry with the matching endpoint
	 * and type, setting SUCCESSFUL or a failure state. Only a success stores the entry, rebuilds
	 * the list, notifies the adapter and returns; other outcomes change the entry object and the
	 * scan goes on.
	 */
	public static void updateZWaveStatus(CustomListDialog listDialog, TriggerInfo zWaveStatus){
         
		 DebugLog.debug("Optimus:CustomListDialog", "msg.what...updateZWaveStatus zWaveStatus.statusType: " + zWaveStatus.statusType);
		 boolean matched = false;		 
		 
	        // A non-numeric label makes Integer.valueOf or parseInt throw NumberFormatException,
	        // and an entry without the needed data object throws NullPointerException; either is
	        // caught below and ends the scan.
	        try
	        {
	        for (Iterator keyIterator = listDialog.actionInfoMap.keySet().iterator(); keyIterator.hasNext();) {
	            Integer actionNumber = (Integer) keyIterator.next();
	            ActionInfo2 actionIfo = (ActionInfo2) listDialog.actionInfoMap.get(actionNumber);
	            
	          
	            // Each branch requires both the entry's levelInfo and the report's statusType to
	            // agree, so a report for a binary switch never changes a lock entry even if the
	            // numbers match.
	            if( (actionIfo.levelInfo == ActionDetails.LIGHTS) && (zWaveStatus.statusType ==  DeviceType.BINARY_SWITCH )) {
		           	 
		           	if( actionIfo.endpoint == zWaveStatus.index ) {
		           		DebugLog.debug("Optimus:CustomListDialog", "LIGHTS BINARY_SWITCH.." + actionIfo.switchData.name);
		            	
		            	// A label of 0 matches an expected OFF and 1 matches an expected ON; for
		            	// example, an expected ON with label 1 takes this branch.
		            	if(( (actionIfo.switchData.type == SwitchState.OFF) && (Integer.valueOf(zWaveStatus.label) == 0 )) 
		            		|| (actionIfo.switchData.type == SwitchState.ON) && (Integer.valueOf(zWaveStatus.label) == 1 ))
		            	{
		            		// A checkable switch is marked FAILED_DEVICE whether or not the label
		            		// matched, but matched is still set on agreement, so the entry is
		            		// stored and the scan ends.
		            		if(actionIfo.switchData.checkable)
		            		{
		            			actionIfo.actionState = ActionState2.FAILED_DEVICE;
		            		}
		            		else
		            		{
		            			actionIfo.actionState = ActionState2.SUCCESSFUL;
		            		}
		            		matched = true;
		            	}
		            	else
		            	{
		            		// On disagreement a checkable switch becomes FAILED_DEVICE and any
		            		// other becomes FAILED; matched stays false, so the scan continues.
		            		if(actionIfo.switchData.checkable)
		            		{
		            			actionIfo.actionState = ActionState2.FAILED_DEVICE;
		            		}
		            		else
		            		{
		            			actionIfo.actionState = ActionState2.FAILED;
		            		}
		            	} 
		           	}
	           	 
	           }
	           else if( (actionIfo.levelInfo == ActionDetails.LIGHTS) && (zWaveStatus.statusType ==  DeviceType.MULTILEVEL_SWITCH ) )
	           {
	        	  
	        	   if( (actionIfo.endpoint == zWaveStatus.index)  )
	        	   {
	        		   DebugLog.debug("Optimus:CustomListDialog", "LIGHTS MULTILEVEL_SWITCH");
		            	// A dimmer succeeds only when the reported label equals the switch's
		            	// actionIndex; label 40 with actionIndex 40 is a success, label 39 a
		            	// failure.
		            	if(actionIfo.switchData.actionIndex == Integer.valueOf(zWaveStatus.label))
		            	{
		            		actionIfo.actionState = ActionState2.SUCCESSFUL;
		            		matched = true;
		            	}
		            	else
		            	{
		            		actionIfo.actionState = ActionState2.FAILED;
		            	} 
	        	   }
	        		
	           }
	              
	            else if( (actionIfo.levelInfo == ActionDetails.WATER_VALVES) && (zWaveStatus.statusType ==  DeviceType.WATER_VALVE ))
	            {
	            	if( actionIfo.endpoint == zWaveStatus.index )
	            	{
	            		DebugLog.debug("Optimus:CustomListDialog", "WATER VALVES");
	            		// Valves use the same 0 and 1 label rule as binary switches, without the
	            		// checkable distinction.
	            		if( ((actionIfo.switchData.type == SwitchState.OFF) && (Integer.valueOf(zWaveStatus.label) == 0 )) 
		            		|| ((actionIfo.switchData.type == SwitchState.ON) && (Integer.valueOf(zWaveStatus.label) == 1 )))
		            	{
	            			actionIfo.actionState = ActionState2.SUCCESSFUL;
	            			matched = true;
		            	}
		            	else
		            	{
		            		actionIfo.actionState = ActionState2.FAILED;
		            	}
	            	}
	            }
		        else if( (actionIfo.levelInfo == ActionDetails.LOCKS) && (zWaveStatus.statusType ==  DeviceType.LOCK ))
		        {
		        	if( actionIfo.endpoint == zWaveStatus.index )
		        	{
		        		// Label checks run in order: 3 fails at once, 2 succeeds only if the
		        		// expected lock mode is LOCKED, and the two unlocked values succeed only
		        		// if it is UNLOCKED; anything else fails.
		        		if(Integer.parseInt(zWaveStatus.label) == 3) {
		        			actionIfo.actionState = ActionState2.FAILED;
            			}
		        		else if((Integer.parseInt(zWaveStatus.label) == 2) && (actionIfo.lockData.lockMode == LockState.LOCKED)){
		        			actionIfo.actionState = ActionState2.SUCCESSFUL;
		        			matched = true;
		        		}
		        		else if((Integer.parseInt(zWaveStatus.label) ==  LockState.UNLOCKED.getValue()) || (Integer.parseInt(zWaveStatus.label) ==  LockState.UNLOCKED_WITH_TIMEOUT.getValue())) {
		        			if(actionIfo.lockData.lockMode == LockState.UNLOCKED){
		        				actionIfo.actionState = ActionState2.SUCCESSFUL;
		        				matched = true;
		        			}
		        			else {
		        				actionIfo.actionState = ActionState2.FAILED;
		        			}
		        		}
		        		else {
		        			actionIfo.actionState = ActionState2.FAILED;
		        		}
		        	}
		        }
		        else if((actionIfo.levelInfo == ActionDetails.GARAGES) && (zWaveStatus.statusType ==  DeviceType.GARAGE ))
		        {
		        	
		        	if( actionIfo.endpoint == zWaveStatus.index )
		        	{
		        		// The label is turned into a DoorState and compared with the garage mode
		        		// stored by updateDeviceState; if that method never ran, garageData is
		        		// null and the exception handler ends the scan.
		        		if(DoorState.fromValue(Integer.parseInt(zWaveStatus.label)) == actionIfo.garageData.mode){
			            	actionIfo.actionState = ActionState2.SUCCESSFUL;
			            	matched = true;
		            	}
		            	else
		            	{
		            		actionIfo.actionState = ActionState2.FAILED;
		            	}
		            }
		           	 
		        }
		        else if( (actionIfo.levelInfo == ActionDetails.THERMOSTATS))
		        {
		        	if( actionIfo.endpoint == zWaveStatus.index )
		        	{	        		
		        		// Endpoints 230 to 235 use the plain thermostat request; any other
		        		// endpoint on a THERMOSTATS entry uses the HB request.
		        		if(actionIfo.endpoint > 229 && actionIfo.endpoint < 236){
			        		listDialog.checkThermostatBroadcast(zWaveStatus.statusType, actionIfo.thermostatData.deviceNumber);
		        		}
			        	else{
			        		listDialog.checkHBThermostatBroadcast(zWaveStatus.statusType, actionIfo.thermostatData.deviceNumber);
			        	}
		        	}
		        }
	           		              
	             
	            // matched is never reset inside the loop, but the return right after a match means
	            // it is only ever true for the entry that set it.
	            if(matched)
	            {
	            	DebugLog.debug("Optimus:CustomListDialog", "matched");
	            	
	            	listDialog.actionInfoMap.put(actionNumber, actionIfo);
	            	
	            	listDialog.refreshList();
	                 listDialog.listAdapter.notifyDataSetChanged();
	                 return;
	            }
	         
	            DebugLog.info("Optimus:CustomListDialog", "msg.what...Not Matched");
	        }
	       }catch (Exception ex) {
           	ex.printStackTrace();
           }
	    }

	/**
	 * Static setter for the selected action; it stores the object as given.
	 */
	public static void setActionInfo(CustomListDialog listDialog,ActionInfo2 actionInfo) {
		listDialog.selectedAction = actionInfo;
	}

	/**
	 * Compares expected thermostat settings with reported ones for the first THERMOSTATS entry
	 * whose endpoint matches; only a full match sets SUCCESSFUL, rebuilds the list and notifies
	 * the adapter, while a mismatch leaves the state as it was.
	 */
	public static void updateThermostatStatus(CustomListDialog listDialog,SceneAction actualThermostat) {
		// Starts true and is only switched to false, so a match depends on none of the checks
		// below finding a difference.
		boolean matched = true;

		DebugLog.debug("Optimus:CustomListDialog", "updateThermostatStatus actualThermostat.thermostatNumber: " + actualThermostat.deviceNumber);
		
		for (Iterator keyIterator = listDialog.actionInfoMap.keySet().iterator(); keyIterator.hasNext();) {
			Integer actionNumber = (Integer) keyIterator.next();
			ActionInfo2 actionInfo = (ActionInfo2) listDialog.actionInfoMap.get(actionNumber);

			DebugLog.debug("Optimus:CustomListDialog", "updateThermostatStatus actionInfo.sceneDeviceNumber: " + actionInfo.endpoint);

			if (actionInfo.levelInfo == ActionDetails.THERMOSTATS) {
	
				if( actionInfo.endpoint == actualThermostat.deviceNumber ) {
					

						SceneAction toBeThermostat = actionInfo.thermostatData;
						
						
	    	        	// Fields are compared in turn and the first difference decides: heat
	    	        	// setpoint, cool setpoint, mode, fan mode, then Z-Wave status.
	    	        	if((toBeThermostat != null) && (actualThermostat != null)){
		    	        	if(toBeThermostat.heatSetpoint != actualThermostat.heatSetpoint){
		    	        		matched = false;
		    	        	}
		    	        	else if(toBeThermostat.coolSetpoint != actualThermostat.coolSetpoint){
		    	        		matched = false;
		    	        	}
		    	        	else if(toBeThermostat.mode != actualThermostat.mode){
		    	        		matched = false;
		    	        	}
		    	        	else if(toBeThermostat.fanMode != actualThermostat.fanMode){
		    	        		matched = false;   		    	        		
		    	        	}
		    	        	else if(toBeThermostat.zwaveStatus != actualThermostat.zwaveStatus){
		    	        		matched = false;
		    	        	}
		    	        	else if(actualThermostat.deviceNumber > 235 && actualThermostat.deviceNumber < 240) {
		    	        		if(toBeThermostat.smartAwayState.equals(actualThermostat.smartAwayState)) {
		    	        			matched = true;
		    	        		}
		    	        		else {
		    	        			matched = false;
		    	        		}
		    	        	}				                               	
	                	}
	    	        	else {
	    	        		// With no expected data stored by updateThermostatInfo, the entry
	    	        		// cannot be confirmed and counts as no match.
	    	        		DebugLog.debug("Optimus:CustomListDialog", "toBeThermostat : " + toBeThermostat + " actualThermostat: " +actualThermostat);
	    	        		matched = false;
	    	        	}
				

					if (matched) {
						DebugLog.debug("Optimus:CustomListDialog", "updateThermostatStatus ActionState.SUCCESSFUL");
						actionInfo.actionState = ActionState2.SUCCESSFUL;
						listDialog.actionInfoMap.put(actionNumber, actionInfo);
						listDialog.refreshList();
						listDialog.listAdapter.notifyDataSetChanged();
					}
					// The loop stops at the first matching thermostat whether or not it matched,
					// so at most one entry is checked per report.
					break;
				}

			}
		}
	}

	/**
	 * For any of the listed status types, sends one request for the device's current data; other
	 * types and null send nothing.
	 */
	private void checkThermostatBroadcast(DeviceType statusType, int deviceNumber) { 
		if(statusType != null){
        switch(statusType){
        
        case BASIC_COMMAND_STATUS:
        case TS_MODE:        	        	
        case TS_FAN_MODE:
        case TS_HEATSETPOINT:
        case TS_COOLSETPOINT:
        case TS_CURRENTPOINT:
        case TS_HOLD:
        	DebugLog.debug("Optimus:CustomListDialog", "checkThermostatBroadcast calling GET_THERMOSTAT_DATA");	
        	String[] getThermostatParams = new String[3];
        	 getThermostatParams[0] = Integer.toString(deviceNumber); 
             // The two extra parameters are derived from the device number: device 231 gives 182
             // and 183, device 232 gives 184 and 185.
             getThermostatParams[1] = Integer.toString(((deviceNumber-230)*2) + 180);// multi Thermostat
             getThermostatParams[2] = Integer.toString(((deviceNumber-230)*2) + 180 + 1);// multi Thermostat
             sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_THERMOSTAT_DATA, getThermostatParams);  
        	break;
        	
        }
        }
	}
	
	/**
	 * Same as checkThermostatBroadcast but sends the HB data request and also reacts to
	 * TS_SMART_AWAY.
	 */
	private void checkHBThermostatBroadcast(DeviceType statusType, int deviceNumber) { 
		if(statusType != null){
        switch(statusType){   
        case BASIC_COMMAND_STATUS:
        case TS_MODE:        	        	
        case TS_FAN_MODE:
        case TS_HEATSETPOINT:
        case TS_COOLSETPOINT:
        case TS_CURRENTPOINT:
        case TS_HOLD:
        case TS_SMART_AWAY:
        	DebugLog.debug("Optimus:CustomListDialog", "checkHBThermostatBroadcast calling GET_HB_THERMOSTAT_DATA");	
        	String[] getThermostatParams = new String[3];
        	 getThermostatParams[0] = Integer.toString(deviceNumber); 
             getThermostatParams[1] = Integer.toString(((deviceNumber-230)*2) + 180);// multi Thermostat
             // The same formula as in checkThermostatBroadcast: device 236 gives 192 and 193.
             getThermostatParams[2] = Integer.toString(((deviceNumber-230)*2) + 180 + 1);// multi Thermostat
             sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_HB_THERMOSTAT_DATA, getThermostatParams);  
        	break;
        	
        }
        }
	}

	/**
	 * Builds one action entry per scene device, sends requests for the expected scene data and,
	 * for some types, the current device data, and then sends the command that runs the scene. The
	 * requests go out before the run command, so expected data can arrive while the scene runs.
	 */
	public static void loadScene(CustomListDialog listDialog) {
		DebugLog.info("Optimus:CustomListDialog", "loadScene");
		  ActionInfo2 actionIfo;
		  // device numbers: 1-40 switches, 229 security, 230-235 thermostats,
		  // 236-239 HB thermostats, 240-249 locks, 252-255 garages
		  for(DeviceData data : listDialog.sceneEditData.devices)
          {
			// A device outside every range below is still put in the map, with only its number and
			// endpoint set.
			actionIfo = new ActionInfo2(listDialog);
			 
			  if((data.deviceNumber > 0) && (data.deviceNumber < 41))
	            {
                  DebugLog.debug("Optimus:CustomListDialog", "Load lights");
                  
                  String[] getSwitchParams = new String[2];
                  // The first parameter is the scene type and the second the device number; the
                  // later branches use the same layout.
                  getSwitchParams[0] = Integer.toString(listDialog.sceneEditData.sceneType);
                  getSwitchParams[1] = Integer.toString(data.deviceNumber);
                  actionIfo.levelInfo = ActionDetails.LIGHTS;
                  actionIfo.name = data.name;
                  int sceneNumber = data.deviceIndex;
                  listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_SWITCH_DATA_FOR_SCENE, getSwitchParams); 
                  
                  
                  String[] getPowerStripParams = new String[1];                  
                  getPowerStripParams[0] = Integer.toString(data.deviceNumber);
                 
                  // The second request asks for the switch's current state, separate from its
                  // expected scene state.
                  listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_CURRENT_SWITCH_INFO, getPowerStripParams);
	            }
                 
				else if(data.deviceNumber > 229 && data.deviceNumber < 236)
                {
					DebugLog.debug("Optimus:CustomListDialog", "Load thermostats");
                    
                	String[] getThermostatParams = new String[2];
                    getThermostatParams[0] = Integer.toString(listDialog.sceneEditData.sceneType);
                    getThermostatParams[1] = Integer.toString(data.deviceNumber);
                    actionIfo.levelInfo = ActionDetails.THERMOSTATS;
                    int sceneNumber = data.deviceIndex;                        
                    actionIfo.name = data.name;
                    listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_THERMOSTAT_DATA_FOR_SCENE, getThermostatParams);
                    
                    // TS_COOLSETPOINT is one of the types that triggers a request, so every
                    // thermostat also gets a current-data request right away.
                    listDialog.checkThermostatBroadcast(DeviceType.TS_COOLSETPOINT, data.deviceNumber);
                   
                }
                else if(data.deviceNumber > 235 && data.deviceNumber < 240)
                {
                	DebugLog.debug("Optimus:CustomListDialog", "Load HB thermostats");
                        
                    String[] getHBThermostatParams = new String[2];
                    getHBThermostatParams[0] = Integer.toString(listDialog.sceneEditData.sceneType);
                    getHBThermostatParams[1] = Integer.toString(data.deviceNumber);
                    actionIfo.levelInfo = ActionDetails.THERMOSTATS;
                    int sceneNumber = data.deviceIndex;                        
                    actionIfo.name = data.name;
                    listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE, getHBThermostatParams);
                    
                    // The HB path does the same with its own request type.
                    listDialog.checkHBThermostatBroadcast(DeviceType.TS_COOLSETPOINT, data.deviceNumber);
                   
                }
				else if(data.deviceNumber > 239 && data.deviceNumber < 250)
                {
					DebugLog.debug("Optimus:CustomListDialog", "Load locks");
                    
                	 String[] getLockParams = new String[2];
                     getLockParams[0] = Integer.toString(listDialog.sceneEditData.sceneType);
                     getLockParams[1] = Integer.toString(data.deviceNumber);
                     actionIfo.levelInfo = ActionDetails.LOCKS;
                     actionIfo.name = data.name;
                     int sceneNumber = data.deviceIndex;
                     DebugLog.debug("Optimus:CustomListDialog", "Load deviceindex" + data.deviceNumber + "mSceneEditData.sceneNumber" + listDialog.sceneEditData.sceneType + "sceneNumber" + data.deviceIndex);
                     listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_LOCK_DATA_FOR_SCENE, getLockParams);
                     
                     String[] getPowerStripParams = new String[1];                  
                     getPowerStripParams[0] = Integer.toString(data.deviceNumber);
                     // Locks also get a current-state request; garages and security get none here.
                     listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_CURRENT_LOCK_INFO, getPowerStripParams);                        
                }
                 else if(data.deviceNumber > 251 && data.deviceNumber < 256)
                 {
                	 DebugLog.debug("Optimus:CustomListDialog", "Load garages");
                    
                	 String[] getGarageParams = new String[2];
                     getGarageParams[0] = Integer.toString(listDialog.sceneEditData.sceneType);
                     getGarageParams[1] = Integer.toString(data.deviceNumber);
                     actionIfo.levelInfo = ActionDetails.GARAGES;
                     actionIfo.name = data.name;
                     int sceneNumber = data.deviceIndex;
                     DebugLog.debug("Optimus:CustomListDialog","Load deviceindex" + data.deviceNumber + "mSceneEditData.sceneNumber" + listDialog.sceneEditData.sceneType + "sceneNumber" + data.name);
                     listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_GARAGE_DATA_FOR_SCENE, getGarageParams);    
                }
                else if(data.deviceNumber == 229)
                {
                	 DebugLog.debug("Optimus:CustomListDialog", "Load security");
                    
                	 actionIfo.levelInfo = ActionDetails.SECURITY;
                     int sceneNumber = data.deviceIndex;
                     // The scene's special value is mapped to a security action, and that action
                     // is what updateSecurityState later compares with the panel mode.
                     SecurityActionType securityActionType =SecurityStateMapper.getSecurityActionState(data.specialValue);
                     actionIfo.sceneData = securityActionType;
                     DebugLog.debug("Optimus:CustomListDialog", "Load securityActionType" + securityActionType);
                    	 
                    	 // The three known actions replace the device's name with localized text;
                    	 // this also changes the DeviceData inside sceneEditData, and other
                    	 // actions keep their name.
                    	 switch(securityActionType) {
                    	 case DISARM :
                    	 data.name = listDialog.getString(R.string.strv_disarm);
                    	 break;
                    	 case ARM_AWAY:
                    	 data.name = listDialog.getString(R.string.strv_arm_away);
                    	 break;
                    	 case ARM_STAY:
                    	 data.name = listDialog.getString(R.string.strv_arm_stay);
                    	 break;
                         default:
                    	 }
                     
                     actionIfo.name = data.name;
                	 
                 }
		 
		        // The map key is the deviceIndex, and endpoint is the device number that all
		        // update methods match against.
		        actionIfo.number = data.deviceIndex;
				actionIfo.endpoint = data.deviceNumber;
				
								
				listDialog.actionInfoMap.put(actionIfo.number, actionIfo);
         
			}
		// The list is rebuilt once after all entries exist, rather than once per device.
		listDialog.refreshList();
		listDialog.listAdapter.notifyDataSetChanged();
		
		String[] runSceneParams = new String[1];                  
		// The run command takes the scene number minus one: scene_number 5 is sent as "4".
		runSceneParams[0] = Integer.toString(listDialog.sceneNumber-1);
		
		listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.RUN_SMART_ACTION, runSceneParams);
	}

	/**
	 * A reduced version of loadScene that only sets up garage and security entries before running
	 * the scene.
	 */
	public static void loadSecurityNGarage(CustomListDialog listDialog) {
		DebugLog.info("Optimus:CustomListDialog", "loadSecurityNGarage");
		  ActionInfo2 actionIfo;
		  for(DeviceData data : listDialog.sceneEditData.devices)
          {
			// Devices of other types are still added to the map, with only number and endpoint set
			// and no levelInfo or name.
			actionIfo = new ActionInfo2(listDialog);
			 
			if((data.deviceNumber > 251) && (data.deviceNumber < 256))
                {
                	 DebugLog.debug("Optimus:CustomListDialog", "Load garages");
                    
                	 String[] getGarageParams = new String[2];
                     getGarageParams[0] = Integer.toString(listDialog.sceneEditData.sceneType);
                     getGarageParams[1] = Integer.toString(data.deviceNumber);
                     actionIfo.levelInfo = ActionDetails.GARAGES;
                     actionIfo.name = data.name;
                     int sceneNumber = data.deviceIndex;
                     DebugLog.debug("Optimus:CustomListDialog","Load deviceindex" + data.deviceNumber + "mSceneEditData.sceneNumber" + listDialog.sceneEditData.sceneType + "sceneNumber" + data.name);
                     // As in loadScene, garages only get the expected scene-data request here.
                     listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_GARAGE_DATA_FOR_SCENE, getGarageParams);    
                }
			 else if(data.deviceNumber == 229)
             {
             	 DebugLog.debug("Optimus:CustomListDialog", "Load security");
                 
             	 actionIfo.levelInfo = ActionDetails.SECURITY;
                 int sceneNumber = data.deviceIndex;
                 SecurityActionType securityActionType =SecurityStateMapper.getSecurityActionState(data.specialValue);
                 actionIfo.sceneData = securityActionType;
                 DebugLog.debug("Optimus:CustomListDialog", "Load securityActionType" + securityActionType);
                	 
                	 // Same name replacement as in loadScene, again changing the DeviceData inside
                	 // sceneEditData.
                	 switch(securityActionType) {
                	 case DISARM :
                	 data.name = listDialog.getString(R.string.strv_disarm);
                	 break;
                	 case ARM_AWAY:
                	 data.name = listDialog.getString(R.string.strv_arm_away);
                	 break;
                	 case ARM_STAY:
                	 data.name = listDialog.getString(R.string.strv_arm_stay);
                	 break;
                     default:
                	 }
                 
                 actionIfo.name = data.name;
            	 
             }
		 
		        actionIfo.number = data.deviceIndex;
				actionIfo.endpoint = data.deviceNumber;
				
								
				// Keyed by deviceIndex, so a repeated index replaces the earlier entry.
				listDialog.actionInfoMap.put(actionIfo.number, actionIfo);
         
			}
		listDialog.refreshList();
		listDialog.listAdapter.notifyDataSetChanged();
		
		String[] runSceneParams = new String[1];                  
		runSceneParams[0] = Integer.toString(listDialog.sceneNumber-1);
		
		// The run command follows once the list has been built, as in loadScene.
		listDialog.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.RUN_SMART_ACTION, runSceneParams);
	}

	/**
	 * Returns the live map itself, so callers that change it change the dialog's state.
	 */
	public static TreeMap getActionInfoMap(CustomListDialog custdialog) {
		return  custdialog.actionInfoMap;
	}

	/**
	 * Returns whatever setActionInfo last stored, or null if it was never called.
	 */
	public static ActionInfo2 getActionInfo(CustomListDialog listDialog) {
		return listDialog.selectedAction;
	}
	
	/**
	 * Clears and refills actionList from the map in ascending key order, so list position follows
	 * device index.
	 */
	private void refreshList() {

        actionList.clear();

        for (Iterator keyIterator = actionInfoMap.keySet().iterator(); keyIterator.hasNext();) {
            Integer actionNumber = (Integer) keyIterator.next();
            ActionInfo2 info = (ActionInfo2) actionInfoMap.get(actionNumber);

            // Null map values are copied too, unlike the update methods, which skip them.
            actionList.add(info);
        }
    }
	
	/**
	 * Compares the reported partition mode with the security action of the first SECURITY entry
	 * and marks it SUCCESSFUL or FAILED, then rebuilds the list and notifies the adapter.
	 */
	public static void updateSecurityState(CustomListDialog listDialog,ArmMode partitionMode)
	{	
		boolean matched = true;		
		
        for (Iterator keyIterator = listDialog.actionInfoMap.keySet().iterator(); keyIterator.hasNext();) {
            Integer actionNumber = (Integer) keyIterator.next();
            ActionInfo2 actionIfo = (ActionInfo2) listDialog.actionInfoMap.get(actionNumber);
            // Entries of other types are skipped, so the scan reaches the first SECURITY entry.
            if( actionIfo.levelInfo != ActionDetails.SECURITY ) {
            	continue;
            }
        	if(actionIfo.sceneData != SecurityActionType.NONE) {
        		// DISARM expects DISARM_READY_ARM, ARM_AWAY expects ARM_AWAY and ARM_STAY expects
        		// ARM_STAY; any other action counts as a mismatch.
        		switch( actionIfo.sceneData ) {
        		
        			case DISARM : DebugLog.info("Optimus:CustomListDialog", "partitionMode..." + actionIfo.sceneData);
        			if(partitionMode != ArmMode.DISARM_READY_ARM) {
        				matched = false;
        			}
        			break;
        			case ARM_AWAY:	           		
        			if(partitionMode != ArmMode.ARM_AWAY ) {
        				matched = false;
        			}
        			break;	 		           	
        			case ARM_STAY:  
        			if(partitionMode != ArmMode.ARM_STAY) {
        				matched = false;
        			}
        			break;
        			default: matched = false;
        		}
        		
			   	if(matched == true)	{
			   		actionIfo.actionState = ActionState2.SUCCESSFUL;
			   	}
			   	else {
			   		actionIfo.actionState = ActionState2.FAILED;
			   	}
				listDialog.refreshList();
	            listDialog.listAdapter.notifyDataSetChanged();	  			
			}
        	// The loop ends at the first SECURITY entry even when its action is NONE, in which
        	// case its state is left unchanged.
        	break;
		}
 	}

}
