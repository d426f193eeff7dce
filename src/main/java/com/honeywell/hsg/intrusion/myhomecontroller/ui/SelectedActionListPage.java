/*
 * Shows the actions of one scene in four fixed rows, reading them from the launching intent into a
 * TreeMap keyed by each action's position in the incoming array. updateActionsOnScreen draws up to
 * four entries from a given key onward. It picks a generic icon-and-text row or a thermostat row
 * for each action type and records the last drawn key in currentDeviceNumber, which the scroll
 * handlers page from. Edit opens a type-specific editor; onActivityResult writes the returned
 * object into the entry named by "device_index" and redraws the first page. Remove moves an entry
 * to deletedActions, and Back returns the remaining and deleted actions to the caller.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import unnamed.DeviceState;
import unnamed.SceneItem;
import unnamed.ActionDetails;
import unnamed.ActionRow;
import unnamed.DeviceInfo;
import unnamed.DialogKeyListener;
import unnamed.DoorState;
import unnamed.FanMode;
import unnamed.LockInfo;
import unnamed.LockState;
import unnamed.DebugLog;
import unnamed.SwitchState;
import unnamed.SecurityActionType;
import unnamed.SelectedActionClickListener;
import unnamed.SelectedActionListHandler;
import unnamed.SelectedActionServiceConnection;
import unnamed.ActionItem;
import unnamed.TemperatureUnit;
import unnamed.SceneAction;
import unnamed.ThermostatMode;
import unnamed.ActivityFlags;

/**
 * Row views are bound in onCreate, so every method that indexes actionRows relies on onCreate
 * having run first. The static accessors below take the page as an explicit argument so that other
 * classes can read or change its private row and selection state.
 */
public class SelectedActionListPage extends PageActivity {
	
    /**
     * Log tag passed to every DebugLog call in this class.
     */
    private static final String tag = "Optimus:SelectedActionListPage";
    
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
     * which field of the edited SceneItem to replace, so each must stay distinct.
     */
    private static final int REQUEST_CODE_SWITCH = 1001;
    private static final int REQUEST_CODE_LOCK = 1002;
    private static final int REQUEST_CODE_THERMOSTAT = 1003;
    private static final int REQUEST_CODE_SECURITY = 1004;
    /**
     * Used for the action selector that onCreate opens when add_new is true; its result reloads
     * the action array rather than one entry.
     */
    private static final int REQUEST_CODE_SELECT_ACTION = 1005;
    private static final int REQUEST_CODE_GARAGE = 1006;
	
    /**
     * Read from the "add_new" extra. When true, onCreate opens the action selector at once, and
     * the value is returned unchanged in every result intent this page builds.
     */
    private boolean addNewAction;
    /**
     * Set by onScrollDownClicked just before it redraws; if that redraw finds nothing to draw, the
     * flag stops updateActionsOnScreen from hiding the rows and switching to the empty-list state.
     * It is cleared only on such an empty draw.
     */
    private boolean scrollDownRequested;
    /**
     * Filled from a string resource in onCreate; shown in row 0 when the list is empty.
     */
    private String emptyListText = "";
    /**
     * Scene id from the "scene_number" extra, -1 if absent; only forwarded to the editor and
     * selector activities.
     */
    private int sceneNumber;
    /**
     * Map key of the last row drawn, or the requested start key when nothing was drawn; both
     * scroll handlers page relative to it. Example: with keys 0 to 5 the first page draws keys 0
     * to 3 and leaves it at 3, so scrolling down starts at key 4.
     */
    private int currentDeviceNumber;
    /**
     * Set to the map size by loadActions and decremented on each removal; in this class it is read
     * only for logging.
     */
    private int numberOfDevices;
    /**
     * From the "User Privilege Level" extra, default 50. Levels 2, 3 and 4, like an active
     * HomePage session, make row items unclickable and blank the edit and remove buttons.
     */
    private int userPrivilegeLevel;
    /**
     * Incremented on each scroll-down click and decremented on each scroll-up click.
     */
    private int scrollCount;
    /**
     * The four on-screen row slots, filled in onCreate; an index into this array is a screen
     * position, not a map key.
     */
    private ActionRow actionRows [] = new ActionRow[4];
    /**
     * Map key of the selected action, or -1 for none; edit and remove show an error dialog while
     * it is negative.
     */
    private int selectedIndex = -1;
    /**
     * Filled from a string resource in onCreate; placed in row 0 whenever the controls are
     * enabled, until a draw overwrites it.
     */
    private String loadingText = "";
    /**
     * Raw TreeMap from Integer key to SceneItem; iteration runs in ascending key order, which is
     * the on-screen order. Keys are not renumbered when an entry is removed, so gaps can appear:
     * removing key 1 from keys 0 to 3 leaves 0, 2 and 3.
     */
    private TreeMap actionInfoMap = new TreeMap();
    /**
     * SceneItems taken out by onRemoveClicked, returned to the caller under "deleted_action_info".
     */
    private ArrayList deletedActions = new ArrayList();
    
    /**
     * Copied from StatusService.temperatureUnit each time a thermostat row without autoMode is
     * drawn; onThermostatClicked reads this copy to choose the "unit_type" extra.
     */
    private TemperatureUnit temperatureUnit;
    
    /**
     * Makes row frames from startIndex up to the last slot invisible: a start of 0 hides all four,
     * a start of 4 hides none. INVISIBLE keeps each row's layout space, so visible rows stay in
     * place.
     */
    private void hideRowsFrom(int startIndex) {
    	for (int count = startIndex; count < 4; count++)
    	{
    		actionRows[count].rowFrame.setVisibility(View.INVISIBLE);
    	}
    }
    
    /**
     * Static setter taking the page explicitly; -1 means no selection.
     */
    public static void setSelectedIndex(SelectedActionListPage page, int selectedIndex) {
    	page.selectedIndex = selectedIndex;
    }
    
    /**
     * Handler registered with the status service in onResume along with this page.
     */
    public Handler messageHandler = new SelectedActionListHandler(this);
    
    /**
     * Switches between the empty-list state (enabled false) and the normal state. In both cases
     * row 0 ends up showing its generic device item with the thermostat view gone and its frame
     * visible, unclickable and unselected, so a later draw must set row 0 again.
     */
    private void updateBottomControls(boolean enabled) {
    	
    	if (!enabled) {
    		// disable controls
    		
    		((Button)findViewById(R.id.smartaction_btn_edit)).setEnabled(false);
    		((Button)findViewById(R.id.smartaction_btn_remove)).setEnabled(false);
    		
    		((Button)findViewById(R.id.smartaction_btn_edit)).setClickable(false);
    		((Button)findViewById(R.id.smartaction_btn_remove)).setClickable(false);
    		
    		((Button)findViewById(R.id.smartaction_btn_edit)).setText("");
    		((Button)findViewById(R.id.smartaction_btn_remove)).setText("");
            
            // Row 0 doubles as the empty-list message; its icon is cleared and clicks on it are
            // disabled below.
            actionRows[0].deviceItem.setText(emptyListText);
            ((LinearLayout)findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);
            ((LinearLayout)findViewById(R.id.scroll_up_l_layout)).setVisibility(View.INVISIBLE); 
            
            actionRows[0].deviceItem.setIcon(0);
          
            actionRows[0].deviceItem.setClickable(false);
    	} else {
    		// enable controls
    		
    		
    		((Button)findViewById(R.id.smartaction_btn_edit)).setEnabled(true);
    		((Button)findViewById(R.id.smartaction_btn_remove)).setEnabled(true);
    		
    		((Button)findViewById(R.id.smartaction_btn_edit)).setClickable(true);
    		((Button)findViewById(R.id.smartaction_btn_remove)).setClickable(true);
    		
    		((Button)findViewById(R.id.smartaction_btn_edit)).setText(R.string.strv_edit_cap);
    		((Button)findViewById(R.id.smartaction_btn_remove)).setText(R.string.strv_delete);
            
    		// Placeholder only; updateActionsOnScreen overwrites row 0 whenever it draws at least
    		// one action.
    		actionRows[0].deviceItem.setText(loadingText);
    	}
        actionRows[0].deviceItem.setVisibility(View.VISIBLE);
        actionRows[0].thermoItem.setVisibility(View.GONE);
        actionRows[0].rowFrame.setVisibility(View.VISIBLE);
        actionRows[0].rowFrame.setClickable(false);
        actionRows[0].rowFrame.setSelected(false);
    }
    
    /**
     * One listener shared by every clickable drawn item; each item carries its map key in its view
     * tag.
     */
    private View.OnClickListener itemClickListener = new SelectedActionClickListener(this);
    
    /**
     * Stores each array element under its array position as the key, overwriting entries with the
     * same key; entries at keys beyond the new array's length stay in the map. A null array leaves
     * the map and numberOfDevices unchanged. Every element must be a SceneItem or the cast throws
     * ClassCastException.
     */
    private void loadActions(Parcelable[] actionInfo) {
    	
    	
    	if (actionInfo != null) {
        	
        	for (int count = 0; count < actionInfo.length; count++) {
        		SceneItem tempActionInfo =(SceneItem)actionInfo[count];
                	
                	actionInfoMap.put(count, tempActionInfo);
                		    	           	          
                DebugLog.info(tag, "actionInfo.sceneDeviceIndex" + tempActionInfo.index);
        	}

            DebugLog.info(tag, "onCreate sceneNumber: " + sceneNumber + " mActionInfo length: " + actionInfoMap.size() + " mActionInfo ");
            DebugLog.info(tag, " mActionInfo parcelable: " + actionInfo.length);
        	// The size after the puts, which also counts any older entries kept at higher keys.
        	numberOfDevices = actionInfoMap.size();
        	
    	}
    }
    
    public static ActionRow[] getActionRows(SelectedActionListPage page) {
    	return page.actionRows;
    }
    
    public static int getSelectedIndex(SelectedActionListPage page) {
    	return page.selectedIndex;
    }
    
    /**
     * Draws up to four actions whose keys are at least startIndex, in ascending key order, then
     * hides the unused slots and sets both scroll controls. Null map values are skipped without
     * using a slot. Example: keys 0 to 5 with startIndex 4 draws keys 4 and 5 into slots 0 and 1,
     * hides slots 2 and 3, and leaves currentDeviceNumber at 5.
     */
    @SuppressWarnings("rawtypes")
    private void updateActionsOnScreen(int startIndex) {

        DebugLog.info(tag, "Enter updateActionsOnScreen startKey: " + startIndex);
    	
    	if (actionInfoMap != null) {
    		
    		// enable controls

    		updateBottomControls(true);
    		  		
        	// Number of slots filled so far, and also the slot index for the next action.
        	int drawnCount = 0;
        	
        	// Set to the start key first, so an empty draw still leaves the paging position where
        	// it was requested.
        	currentDeviceNumber = startIndex;
        	
        	// Nothing lies before key 0, so the first page never offers scroll-up.
        	if (currentDeviceNumber == 0) {
        		setScrollUpVisible(false);
        	}
        	
    		DebugLog.info(tag, "mActionInfoMap size: " + actionInfoMap.size()+"mActionInfoMap.keySet().." + actionInfoMap.keySet().size());
        		           		
        	for (Iterator iterator = actionInfoMap.keySet().iterator(); iterator.hasNext(); ) {
        		
        		Integer index = (Integer)iterator.next();
        		
        		// Keys below the start belong to earlier pages; once four slots are filled the
        		// remaining keys belong to later pages.
        		if (index.intValue() < startIndex) continue;
        		if (drawnCount >= 4) break;
        		
        		SceneItem actionInfo = (SceneItem) actionInfoMap.get(index);
            	
        	       
               
        		
        		// A key can map to null; such entries are skipped and do not use up a slot.
        		if (actionInfo == null ) {
        			
        			DebugLog.debug(tag, "actionInfo == null");
                	
        			continue;
        		}
        		
        		// The frame is shown before the type switch, so an action whose type data is null
        		// still shows a frame holding whatever the slot's views showed before.
        		actionRows[drawnCount].rowFrame.setVisibility(View.VISIBLE);
            	
                
                DebugLog.info(tag, "updateActionsOnScreen: actionInfo.actionType: " + actionInfo.state);
                 
                 // Each case reads a different SceneItem field (trouble, detail, lockInfo, extra
                 // or settings) and shows either the generic device item or the thermostat view;
                 // an unlisted state leaves the slot's views unchanged apart from the frame.
                 switch (actionInfo.state) {
                 
                 case SECURITY: {
                 	
                 	DebugLog.info(tag, "updateActionsOnScreen: SECURITY");
                 	
                 	// The security action type is stored in the field named trouble and cast to
                 	// SecurityActionType; a null value skips drawing the row's contents while the row
                 	// frame stays visible.
                 	SecurityActionType securityActionType = (SecurityActionType) actionInfo.trouble;
                         	
                 	if (securityActionType != null) {
                         	
                         DebugLog.debug(tag, "updateSecurity securityActionType: " + securityActionType);
                         
                         // The icon is picked by securityActionType.getCode(), so codes must stay
                         // within 0 to 2 and the array order must follow the code values.
                         int securityActionIconIDs[] =   {
                                                             R.drawable.icon_button_disarm_small,
                                                             R.drawable.icon_button_arm_away_small,
                                                             R.drawable.icon_button_arm_stay_small
                                                         };
                         
                         
                         DebugLog.debug(tag, "updateSecurity : " + securityActionType);
                         
                 		actionRows[drawnCount].deviceItem.setVisibility(View.VISIBLE);
                 		actionRows[drawnCount].thermoItem.setVisibility(View.GONE);
                         
                 		// Stays empty for any security type not listed below, while the icon
                 		// lookup still runs.
                 		String displayedText = "";
                 		
                         switch (securityActionType) {
                         
	                         case DISARM: {
	                         	
	                        	 displayedText = getString(R.string.strv_disarm_security_actions);
	                        	 
	                         	break;
	                         }
	                         
	                         case ARM_AWAY: {
	                         	
	                        	 displayedText = getString(R.string.strv_arm_away_security_actions);
	                        	 
	                         	break;
	                         }
	                         
	                         case ARM_STAY: {
	                         	
	                        	 displayedText = getString(R.string.strv_arm_stay_security_actions);
	                        	 
	                         	break;
	                         }
	                         
	                         default : {
	                         	
	                         	break;
	                         }
                         }
                         
                         
                         actionRows[drawnCount].deviceItem.setText(displayedText);
                         actionRows[drawnCount].deviceItem.setIcon(securityActionIconIDs[securityActionType.getCode()]);
                        
            		}  
                    break;
                 }
                 
                 case LIGHTS: {
                	
                	 DebugLog.info(tag, "updateActionsOnScreen: LIGHTS");
                 	
                 	// Lights, water valves and sirens all keep an ActionItem in detail and follow
                 	// the same icon rules: checkable shows the trouble icon, the same flag that
                 	// makes onSwitchClicked refuse to open the editor.
                 	ActionItem switchInfo = (ActionItem)actionInfo.detail;
                 	
                 	if (switchInfo != null) {
                         
                 		DebugLog.debug(tag, "updateLights switchInfo.switchDesc: " + switchInfo.name);
                 		actionRows[drawnCount].deviceItem.setVisibility(View.VISIBLE);
                 		actionRows[drawnCount].thermoItem.setVisibility(View.GONE);
                         actionRows[drawnCount].deviceItem.setText(switchInfo.name);
                         // Apart from the checkable case, the icon depends only on whether type
                         // equals SwitchState.ON; the locked-or-flagged branch chooses the same
                         // drawables as the final else.
                         if(switchInfo.checkable)
                         {
                        	 actionRows[drawnCount].deviceItem.setIcon(R.drawable.trouble_status);
                        	 
                        }else if ((switchInfo != null && switchInfo.locked) || switchInfo.flagged ){
                         	if(switchInfo.type==SwitchState.ON){

                             		actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_light_on);
                             		
                             	}else
                             	{
                             		actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_light_off);
                             	}
                           }
                         else
                         {
                         	if(switchInfo.type==SwitchState.ON){
                         		actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_light_on);
                         	}else
                         	{
                         		actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_light_off);
                         	}
                         }
                 	}
                 	
                     break;
                 }
                 
                 case LOCKS: {
                	 

                	 DebugLog.info(tag, "updateActionsOnScreen: LOCKS");
                 	
                 	// locked adds a not-ready line above the name, and enabled selects the trouble
                 	// icon, the same flag that makes onLockClicked refuse to open the editor.
                 	LockInfo lockInfo = (LockInfo)actionInfo.lockInfo;
                 	
                 	if (lockInfo != null) {

                 		actionRows[drawnCount].thermoItem.setVisibility(View.GONE);
                 		actionRows[drawnCount].deviceItem.setVisibility(View.VISIBLE);

                         String lockStatus = "";
                         
                         if (lockInfo.locked) {
                 			
                         	lockStatus = getString(R.string.strv_still_not_ready) + "\n";
                         	// The privilege check after this switch sets clickability again for
                         	// every non-thermostat row, replacing the value set here and below.
                         	actionRows[drawnCount].deviceItem.setClickable(false);
                 		}else{
                 			
                 			actionRows[drawnCount].deviceItem.setClickable(true);
                 		}
                 		
                         if (lockInfo.lockName.equals("")) {
                         	
                         	// Writes the generated fallback name into the shared LockInfo object,
                         	// so the name persists in the map and is returned to the caller in the
                         	// result.
                         	lockInfo.lockName = getString(R.string.strv_lock) + " " + lockInfo.lockIndex;
                 		}
                 		
                         lockStatus += lockInfo.lockName; 
                         actionRows[drawnCount].deviceItem.setText(lockStatus);
                         
                         // enabled takes precedence over the lock mode; otherwise only
                         // LockState.LOCKED shows the locked icon and every other mode shows the
                         // unlocked one.
                         if (lockInfo.enabled) {
                             	
                         	actionRows[drawnCount].deviceItem.setIcon(R.drawable.trouble_status);
                 		}
                         else {
                 			
                             if (lockInfo.lockMode == LockState.LOCKED) {
                             	
                             	actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_lock_locked);
                  	            
                      		}
                             else {
                       			
                      			actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_lock_unlocked);
                      		} 
                 		}      	 
                 	}
                     break;
                 }
                 case WATER_VALVES: {
                	 

                	 DebugLog.info(tag, "updateActionsOnScreen: WATER_VALVES");
                 	// Same data layout and checks as the lights case, with water valve drawables.
                 	ActionItem switchInfo = (ActionItem)actionInfo.detail;        		
                 	if (switchInfo != null) {
                         
                 		DebugLog.debug(tag, "updateWaterValves switchInfo" + switchInfo.name+"switchInfo currentstate"+switchInfo.type);
                 		actionRows[drawnCount].deviceItem.setVisibility(View.VISIBLE);
                 		actionRows[drawnCount].thermoItem.setVisibility(View.GONE);
                         actionRows[drawnCount].deviceItem.setText(switchInfo.name);
                         
                         // Only checkable and whether type equals SwitchState.ON affect the icon:
                         // ON selects icon_button_water_valve_off, any other state
                         // icon_button_water_valve_on, in both lower branches.
                         if(switchInfo.checkable)
                         {
                        	 actionRows[drawnCount].deviceItem.setIcon(R.drawable.trouble_status);
                        	 
                        }else if ((switchInfo != null && switchInfo.locked) || switchInfo.flagged ){
                         	if(switchInfo.type==SwitchState.ON){

                                 actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_water_valve_off);
                             		
                             }else{
                            	 
                            	 actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_water_valve_on);
                             }
                        }
                         else
                         {
                         	if(switchInfo.type==SwitchState.ON){
                         			
                         		actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_water_valve_off);
                         	}else
                         	{
                         		
                         		actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_water_valve_on);
                         	}
                         }
                 	}
                 	
                     break;
                 }
                 
                 case THERMOSTATS: {
                	 

                	 DebugLog.info(tag, "updateActionsOnScreen: THERMOSTATS");
                 	// Thermostat data lives in extra as a SceneAction; its mode field is the
                 	// temperature value formatted below.
                 	SceneAction thermostatInfo = (SceneAction)actionInfo.extra;
                 	
                 	if (thermostatInfo != null) {
                         	
                         Character degreeChar = (char)176;
                         String thermostatTemp = "";
                         String degreeMark = "";
                         String thermostatName = thermostatInfo.label;
                         
                     	// An empty label falls back to the thermostat string followed directly by
                     	// the device number, with no space between them.
                     	if (thermostatName.equalsIgnoreCase("")) {
                     		
                     		thermostatName = getString(R.string.strv_thermostat) + Integer.toString(thermostatInfo.deviceNumber);
                     	}
                         
                     	actionRows[drawnCount].thermoItem.setThermostatName(thermostatName);
                     	
                     	// autoMode marks a failed thermostat: the row keeps only the name in the
                     	// thermostat view, and this break leaves the whole type switch, not just
                     	// the if. Temperature, mode and fan fields are therefore not set and keep
                     	// whatever that slot showed before. The same flag makes
                     	// onThermostatClicked refuse to open the editor.
                     	if (thermostatInfo.autoMode) {
                     		
                     		DebugLog.info(tag, "Thermo Is failed");
                     		
                             actionRows[drawnCount].deviceItem.setIcon(R.drawable.trouble_status);
                     		
                      		actionRows[drawnCount].deviceItem.setVisibility(View.GONE);
                      		
                      		actionRows[drawnCount].thermoItem.setVisibility(View.VISIBLE);
                     		
                     		
                     		break;
                     	
                     	
                     	
                     	}
                     	
                     	// Read from the service's static field on every draw, so a unit change
                     	// shows on the next redraw; the copy is kept for onThermostatClicked.
                     	temperatureUnit = StatusService.temperatureUnit;
                     	
                     	switch (temperatureUnit) {
                     	
                     		case FAHRENHEIT: {
                     			
                     			degreeMark = "F";
                     			
                     			// Fahrenheit values are shown as whole degrees only within 23 to
                     			// 122; anything else shows "???".
                     			int temperature = thermostatInfo.mode;
                     			
                     			
                     			// check the range
                     			if (temperature >= 23 && temperature <= 122) {
                     				
                     				thermostatTemp = Integer.toString(temperature);
                     				
                     			}
                     			else {
                     				
                     				thermostatTemp = "???";
                     			}
                         		
                     			break;
                     		}
                     		
                     		case CELSIUS: {
                     			
                     			degreeMark = "C";
                     			
                     		   	// show the temperature in tenths of a degree Celsius
                    			if (StatusService.severeWeatherAlert.useCelsius) {
                    				
                    				// toCelsiusRounded yields tenths of a degree, so the accepted
                    				// range -50 to 500 is -5.0 to 50.0 degrees. Example: 215 gives
                    				// 215 / 10 = 21 and 215 % 10 = 5, shown as "21.5C".
                    				int celsiusTenths = ActivityFlags.toCelsiusRounded(thermostatInfo.mode);
                    				
                    				// check the range
                        			if (celsiusTenths >= -50 && celsiusTenths <= 500) {
                        				
                        				thermostatTemp = Integer.toString(celsiusTenths / 10) + "." + Integer.toString(celsiusTenths % 10);
                        				
                        			}
                        			else {
                        				
                        				thermostatTemp = "???";
                        			}
                    			}
                    			
                    			// show the temperature in whole degrees Celsius
                    			else {
                    				
                    				// The whole-degree path accepts -5 to 50, the same limits as
                    				// the tenths path.
                    				int tempCelsius = ActivityFlags.toCelsius(thermostatInfo.mode);
                    				
                        			// check the range
                    				if ((tempCelsius >= -5) && (tempCelsius <= 50)) {
                    					
                    					thermostatTemp = Integer.toString(tempCelsius);
                    				}
                    				else {
                    					
                    					thermostatTemp = "???";
                    				}
                    			}
                    			
                     			break;
                     			
                     		}
                     		
                 			// Any other unit leaves both the temperature and the mark empty, so
                 			// the row shows a blank temperature.
                 			default: {
                 				
                 				break;
                 			}
                     	}
                     	
                     	// Normal thermostat rows swap the generic item for the thermostat view;
                     	// the map key and click listener are placed on thermoItem after the
                     	// switch.
                     	actionRows[drawnCount].deviceItem.setVisibility(View.GONE);
                     	actionRows[drawnCount].thermoItem.setVisibility(View.VISIBLE);
                     	actionRows[drawnCount].thermoItem.setThermostatIcon(R.drawable.thermo);
                     	actionRows[drawnCount].thermoItem.setThermostatTemperature(thermostatTemp + degreeMark);

                     	
                     	// handle the mode icon and mode text 
                     	
                     	if (thermostatInfo.statusMap != null && thermostatInfo.zwaveStatus != -1) {
                     		
    	                 	int modeIconId = 0;
    	                 	String modeText = "";
    	                 	
    	                 	ThermostatMode thermostatMode = ThermostatMode.UNKNOWN;
    	                 	
    	                 	// A status code that is not a key in statusMap falls back to UNKNOWN,
    	                 	// which shows the unknown text with the off icon.
    	                 	if(thermostatInfo.statusMap.containsKey(thermostatInfo.zwaveStatus))
    	                 	{
    	                 		thermostatMode = (ThermostatMode) thermostatInfo.statusMap.get(thermostatInfo.zwaveStatus);
    	                 	}
    	                 		                 	
    	                 	switch (thermostatMode) {
    	                 		
    	                 		case OFF: {
    	                 			
    	                 			modeText = getString(R.string.strv_thermo_mode_off); 
    	                 			modeIconId = R.drawable.zwave_mode_but_light_off;
    	                 			
    	                 			break;
    	                 		}
    	
    	                 		// Heat and energy-saving heat share the heat text and red icon;
    	                 		// the two cool modes below likewise share the blue icon.
    	                 		case HEAT:
    	                 		
    	                 		case ENERGY_SAVING_HEAT: {
    	                 			
    	                 			modeText = getString(R.string.strv_heat); 
    	                 			modeIconId = R.drawable.zwave_mode_but_light_red;
    	                 			
    	                 			break;
    	                 		}
    	                 		
    	                 		case COOL:
    	            			
    	                 		case ENERGY_SAVING_COOL: {
    	            				
    	            				modeText = getString(R.string.strv_cool);
    	            				modeIconId = R.drawable.zwave_mode_but_light_blue;
    	            				
    	            				break;
    	            			}
    	                 		
    	                 		case AUTO: {
    	                 			
    	                			modeText = getString(R.string.strv_auto);
    	                			modeIconId = R.drawable.zwave_mode_but_light_green;
    	                			
    	                			break;
    	                 		}
    	                 		
    	                 		case EMERGENCY_HEAT: {
    	                 			
    	                			modeText = getString(R.string.strv_em_heat);
    	                			modeIconId = R.drawable.zwave_mode_but_light_red;
    	                			
    	                			break;
    	                 		}
    	                 		
    	                 		case UNKNOWN: {
    	                 			
    	                			modeText = getString(R.string.strv_unknown);
    	                			modeIconId = R.drawable.zwave_mode_but_light_off;
    	                			
    	                			break;
    	                 		}
    	                 		
    	                 		// Setback is also checked again further down, where it blanks the
    	                 		// fan display.
    	                 		case SETBACK: {
    	                 			
    	                			modeText = getString(R.string.strv_setback);
    	                			modeIconId = R.drawable.zwave_mode_but_light_orange;
    	                			
    	                			break;
    	                 		}
    	                 		
    	                 		// Any mode value not listed shows neither text nor icon.
    	                 		default: {
    	                 			
    	                 			modeText = "";
    	                 			modeIconId = 0;
    	                 			
    	                 			break;
    	                 		}
    	                 	}
    	                 	
    	                 	// set the mode icon and mode text
    	                 	
    	    	            actionRows[drawnCount].thermoItem.setThermostatModeIcon(modeIconId);
    	                	actionRows[drawnCount].thermoItem.setThermostatModeText(" " + modeText);
    	                	actionRows[drawnCount].thermoItem.setThermostatModeVisibility(View.VISIBLE);
    	                	
                     	} 
                     	else {
                     		
                     		// hide the mode icon and mode text
                     		
                     		actionRows[drawnCount].thermoItem.setThermostatModeVisibility(View.INVISIBLE);
                     	}
                     	
                     	// handle the fan mode icon and fan mode text 
                     	
                     	int fanModeIconId = 0;
    	                String fanModeText = "";
                 	
    	                // The fan icon is chosen only when fanMode is a key in optionMap; the text
    	                // comes from the fan switch below.
    	                FanMode fanMode = FanMode.UNKNOWN;
    	                
    	                // check the fan mode and set the icons and text accordingly
    	             	
                    	if (thermostatInfo.optionMap != null) {
                    		
                    		if(thermostatInfo.optionMap.containsKey(thermostatInfo.fanMode))
                    		{
                    			fanMode = (FanMode) thermostatInfo.optionMap.get(thermostatInfo.fanMode);
                        		fanModeIconId = R.drawable.zwave_fan_icon;
                    			
                    		}
                    		
    	                } else
    	                {
    	                	  fanModeIconId = 0;
    	                }
                    	
                    	// check the status mode and set the icons and text accordingly
                    	ThermostatMode thermostatMode = ThermostatMode.UNKNOWN;
                    	// This lookup does not check zwaveStatus against -1; a SETBACK status
                    	// found here forces fanMode to UNKNOWN, which blanks both the fan text and
                    	// the fan icon.
                    	if(thermostatInfo.statusMap != null && thermostatInfo.statusMap.containsKey(thermostatInfo.zwaveStatus))
                     	{
                    		thermostatMode = (ThermostatMode) thermostatInfo.statusMap.get(thermostatInfo.zwaveStatus);
                     	}
                    	switch (thermostatMode) {
                    		
                    		case SETBACK: {
                    			
                    			fanMode = FanMode.UNKNOWN;
                    			
                    			break;
                    		}
                    		
                    		default: {
                    			
                    			// do nothing
                    		}
	                 	}
                    	
                    
                    	// UNKNOWN clears both text and icon; any other unlisted value clears only
                    	// the text and keeps the fan icon if one was chosen.
                    	switch(fanMode)
	    	            {
	                		case AUTO: {
	                			
	                			fanModeText = getString(R.string.strv_auto);
	                			
	                			break;
	                		}
	                		
	                		case ON: {
	                			
	                			fanModeText = getString(R.string.strv_on);
	                			
	                			break;
	                		}
	                		
	                		case CIRCULATE: {
	                			
	                			fanModeText = getString(R.string.strv_circulate);
	                			
	                			break;
	                		}
	                		
	                		case UNKNOWN: {
	                			
	                			fanModeText = "";
	                			fanModeIconId = 0;
	                			
	                			break;
	                		}
	                		
	                		default: {
	                		
	                			fanModeText = "";
	                			
	                			break;
	                		}
	    	            }
    	                
    	                // set the fan mode and the text
    	                actionRows[drawnCount].thermoItem.setThermostatFanModeIcon(fanModeIconId);
	                	actionRows[drawnCount].thermoItem.setThermostatFanModeText(" " + fanModeText);
	                	// The execution indicator is hidden with INVISIBLE on every normally drawn
	                	// thermostat row.
	                	actionRows[drawnCount].thermoItem.setThermostatExecutionVisibility(View.INVISIBLE);
                 	}
                     break;
                 }
                 
                 case SIRENS: {
                	 

                	 DebugLog.info(tag, "updateActionsOnScreen: SIRENS");

                 	// Same data layout and checks as the lights case, with siren drawables.
                 	ActionItem switchInfo = (ActionItem)actionInfo.detail;        		
                 	if (switchInfo != null) {
                         
                 		DebugLog.debug(tag, "updateGarageSiren switchInfo" + switchInfo.name+"switchInfo currentstate"+switchInfo.type);
                 		actionRows[drawnCount].deviceItem.setVisibility(View.VISIBLE);
                 		actionRows[drawnCount].thermoItem.setVisibility(View.GONE);
                         actionRows[drawnCount].deviceItem.setText(switchInfo.name);
                         
                         // Only checkable and whether type equals SwitchState.ON affect the icon:
                         // ON shows the siren-on drawable and any other state the siren-off
                         // drawable.
                         if(switchInfo.checkable)
                         {
                        	 actionRows[drawnCount].deviceItem.setIcon(R.drawable.trouble_status);
                        	 
                        }else if ((switchInfo != null && switchInfo.locked) || switchInfo.flagged ){
                         	if(switchInfo.type==SwitchState.ON){

                                 actionRows[drawnCount].deviceItem.setIcon(R.drawable.zwave_siren_on_large);
                             		
                             	}else
                             	{
                             		
                             		actionRows[drawnCount].deviceItem.setIcon(R.drawable.zwave_siren_off_large);
                             	}
                      	  }
                         else
                         {
                         	if(switchInfo.type==SwitchState.ON){
                         		
                         		actionRows[drawnCount].deviceItem.setIcon(R.drawable.zwave_siren_on_large);
                         	}else
                         	{
                         		
                         		actionRows[drawnCount].deviceItem.setIcon(R.drawable.zwave_siren_off_large);
                         	}
                         }
                 	}
                 	
                     break;
                 }

                 case GARAGES: {
                	 

                	 DebugLog.info(tag, "updateActionsOnScreen: GARAGES");

                 	// Garage data is a DeviceState kept in settings.
                 	DeviceState garageDoorInfo = (DeviceState)actionInfo.settings;
                 	
                 	if (garageDoorInfo != null) {
                         
                 		DebugLog.debug(tag, "updateGarageDoors garageDoorInfo.currentstate: " + garageDoorInfo.mode);
                 		actionRows[drawnCount].deviceItem.setVisibility(View.VISIBLE);
                 		actionRows[drawnCount].thermoItem.setVisibility(View.GONE);
                         actionRows[drawnCount].deviceItem.setText(garageDoorInfo.name);
                         // Only DOOR_OPENED and DOOR_CLOSED set an icon; any other mode leaves the
                         // icon this slot held from its previous draw.
                         if (garageDoorInfo.mode== DoorState.DOOR_OPENED){
                             
                         	actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_garage_open);
                      	  }else if (garageDoorInfo.mode== DoorState.DOOR_CLOSED){
                         	
                         	actionRows[drawnCount].deviceItem.setIcon(R.drawable.icon_button_garage_close);
                         }       
                 	}
                 	
                     break;
                 }
                 
                 default: {
                 	
                     break;
                 }
                 }
                 
                 DebugLog.info(tag, "mActionInfo actionInfo.sceneDeviceIndex "+ actionInfo.index);
                 
 				// The map key goes into the tag of whichever view this row shows, which is how the
 				// click listener and clearSelection map a view back to an action. The tag on the
 				// slot's other view is left from earlier draws.
 				if (actionInfo.state == ActionDetails.THERMOSTATS) {
 					
 					actionRows[drawnCount].thermoItem.setTag(index);
 					// Privilege levels 2, 3 and 4, or an active HomePage session, make the item
 					// unclickable and attach no listener here; any other level gets the shared
 					// listener and starts unselected.
 					if ((userPrivilegeLevel == 3) || (userPrivilegeLevel == 2) || (userPrivilegeLevel == 4) || HomePage.sessionActive == true) {
 						
 						actionRows[drawnCount].thermoItem.setClickable(false);
 					}
 					else {
 						
 						actionRows[drawnCount].thermoItem.setClickable(true);
 						actionRows[drawnCount].thermoItem.setOnClickListener(itemClickListener);
 						actionRows[drawnCount].thermoItem.setSelected(false);
 					}
 				}
 				else {
 					
 					actionRows[drawnCount].deviceItem.setTag(index);
 					// Same privilege rule as for thermostat rows, applied to the generic item of
 					// every other action type.
 					if ((userPrivilegeLevel == 3) || (userPrivilegeLevel == 2) || (userPrivilegeLevel == 4) || HomePage.sessionActive == true) {
 						
 						actionRows[drawnCount].deviceItem.setClickable(false);
 					}
 					else {
 						
 						actionRows[drawnCount].deviceItem.setClickable(true);
 						actionRows[drawnCount].deviceItem.setOnClickListener(itemClickListener);
 						actionRows[drawnCount].deviceItem.setSelected(false);
 					}
 				}
                 // currentDeviceNumber follows the last drawn key, which can differ from the slot
                 // count when keys have gaps.
                 drawnCount++;
                 currentDeviceNumber = index.intValue();
                 
                 DebugLog.info(tag, "currentDeviceNumber: " + currentDeviceNumber + " viewIndex: " + drawnCount);
                 
                 // Stops as soon as all four slots are filled, without fetching another key.
                 if (drawnCount == 4) break;
        	}
 
        	// Nothing drawn: an ordinary draw hides every slot and switches to the empty-list
        	// state, while a scroll-down draw leaves the rows alone.
        	if (drawnCount == 0) {

        		if (!scrollDownRequested) {
        			
        			hideRowsFrom(drawnCount);
        			DebugLog.info(tag, "mActionInfoMap size isScrollDown....false");
            		updateBottomControls(false);
        		}
        		
                scrollDownRequested = false;
        	}
        	
        	else {
        		
        		// Hides the slots this draw did not fill; with four drawn, nothing is hidden.
        		hideRowsFrom(drawnCount);
        	}
        	
    		DebugLog.info(tag, "mActionInfoMap size: " + actionInfoMap.size() + " currentDeviceNumber: " + currentDeviceNumber);
    		
    		// Compares the entry count with a key value: scroll-down stays offered while the map
    		// holds more entries than the last drawn key. Example: 6 entries with last drawn key 3
    		// gives 6 > 3, so it shows; setScrollDownVisible still hides it whenever fewer than
    		// five entries exist.
    		if (actionInfoMap.size() > currentDeviceNumber) {
    			
    			DebugLog.info(tag, "mActionInfoMap size setScrollDown true");
    			setScrollDownVisible(true);
    		}
    		else {
    			
    			DebugLog.info(tag, "mActionInfoMap size setScrollDown false");
    			setScrollDownVisible(false);
    		}
    	}
    	
    	else {
    		
    		// Without a map the page shows the empty-list state.
    		updateBottomControls(false);
    	}
    }
    
    /**
     * Builds a non-cancelable dialog with the message and a single OK button that only dismisses
     * it; key events go to a DialogKeyListener built on this page. The allowAnyKey argument is not
     * read.
     */
    private void showErrorDialog(String message, boolean allowAnyKey) {
        
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(message);
        adb.setCancelable(false);
        adb.setOnKeyListener(new DialogKeyListener(this));
        adb.setNegativeButton(getString(R.string.strv_ok), null);
        adb.create().show();
    }
    
    @Override
    protected final ServiceConnection createServiceConnection() {
    	
    	// Returns a SelectedActionServiceConnection built on this page as the connection this
    	// activity's base class requests.
    	return new SelectedActionServiceConnection(this);
    }
    
    /**
     * Only RESULT_OK updates data; RESULT_CANCELED from any launched screen finishes this page
     * too, without setting a result here, and other result codes are ignored. Each editor case
     * replaces one field of the SceneItem at the returned "device_index" and redraws from key 0,
     * so the list goes back to its first page.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
    	
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	DebugLog.info(tag, "onActivityResult requestCode now: " + requestCode);
        
        if (resultCode == RESULT_OK) {
        	
        	switch (requestCode) {
	    	
		    	case REQUEST_CODE_SELECT_ACTION: {

		        	DebugLog.debug(tag, "REQUEST_CODE_SELECT_ACTION");
		    		
		        	// enabled is a static flag owned by ActionSelectorActivity. When it is
		        	// false, this screen adds the selected actions and returns at once without
		        	// showing the list.
		        	if (ActionSelectorActivity.enabled) {
		        		
		        		// get the action info
		        		loadActions(data.getParcelableArrayExtra("action_info_array"));
		        		
		        		// Redraws from the first page so the newly selected actions appear in key
		        		// order.
		        		updateActionsOnScreen(0);
		        	}
		        	else {
		        		
		        		// get the action info
		        		loadActions(data.getParcelableArrayExtra("action_info_array"));
		        				        	
		        		// Builds the same result that onBackClicked builds, so the caller receives
		        		// the selected actions without this list ever being shown.
		        		Intent returnIntent = new Intent();
		        		
		        		returnIntent.putExtra("add_new", addNewAction);
		               	returnIntent.putExtra("action_info_array", getActionInfoArray());
		            	returnIntent.putExtra("deleted_action_info", deletedActions);
		            	
		            	setResult(RESULT_OK, returnIntent);
		            	finish();
		        	}
		        	
		            break;
		    	}
		    	
		    	// Serves lights, water valves and sirens alike; the returned ActionItem replaces
		    	// detail whatever the type. A negative or missing index skips the update but still
		    	// redraws.
		    	case REQUEST_CODE_SWITCH: {
		        	
		    		ActionItem switchInfo = (ActionItem)data.getParcelableExtra("switch_info");
		    		int index = data.getIntExtra("device_index", -1);
		    		
		    		if (index >= 0) {
		    		
		    			// The editor was launched with the map key as "device_index", so this
		    			// finds the entry that was edited.
		    			SceneItem tempActionInfo = (SceneItem)actionInfoMap.get(index);
		    			tempActionInfo.detail = switchInfo;	
		    		}
		    		
		    		updateActionsOnScreen(0);
		    		
		            break;
		    	}
		    	
		    	// These cases have no braces and share one scope, which is why each declares a
		    	// differently named index variable.
		    	case REQUEST_CODE_SECURITY:

		        	// A missing "sec_a_type" extra is read as code 0.
		        	SecurityActionType securityActionType = SecurityActionType.fromCode(data.getIntExtra("sec_a_type", 0));
		    		
		    		int index = data.getIntExtra("device_index", -1);
		    		
		        	DebugLog.debug(tag, "REQUEST_CODE_SECURITY securityActionType: " + securityActionType + " secDeviceIndex: " + index);

		    		if (index >= 0) {

		    			SceneItem tempActionInfo = (SceneItem)actionInfoMap.get(index);
		    			
		    			tempActionInfo.trouble = securityActionType;
		    		}
		    		
		    		updateActionsOnScreen(0);
		    		
		    		break;
		    		
		    	// The lock editor returns its LockInfo under "lock_info", replacing lockInfo on
		    	// the entry.
		    	case REQUEST_CODE_LOCK:
		        	
		    		LockInfo lockInfo = (LockInfo)data.getParcelableExtra("lock_info");
		    		
		    		int deviceIndex = data.getIntExtra("device_index", -1);
		    		
		    		if (deviceIndex >= 0) {
		    		
		    			SceneItem tempActionInfo = (SceneItem)actionInfoMap.get(deviceIndex);
		    			
		    			tempActionInfo.lockInfo = lockInfo;
		    		}
		    		
		    		updateActionsOnScreen(0);
		    		
		            break;
		    		
		    	// Both thermostat editors report under this code; the returned SceneAction
		    	// replaces extra on the entry.
		    	case REQUEST_CODE_THERMOSTAT:
		        	
		    		SceneAction thermostatInfo = (SceneAction)data.getParcelableExtra("thermostat_info");
		    		
		    		int thermoDeviceNumber = data.getIntExtra("device_index", -1);
		    		
		    		if (thermoDeviceNumber >= 0) {
		    			
		    			SceneItem tempActionInfo = (SceneItem)actionInfoMap.get(thermoDeviceNumber);
		    			
		    			tempActionInfo.extra = thermostatInfo;
		    		}
		    		
		    		updateActionsOnScreen(0);
		    		
		    		break;
		    		
		    	case REQUEST_CODE_GARAGE:
		    		
		        	// The garage editor returns its DeviceState under "switch_info", the key
		        	// onGarageClicked also sends it under.
		        	DeviceState garageInfo = (DeviceState)data.getParcelableExtra("switch_info");
		        	
		    		int garageDeviceIndex = data.getIntExtra("device_index", -1);
		    		
		    		if (garageDeviceIndex >= 0) {
		    		
		    			SceneItem tempActionInfo = (SceneItem)actionInfoMap.get(garageDeviceIndex);
		    			tempActionInfo.settings = garageInfo;	
		    		}
		    		
		    		updateActionsOnScreen(0);
		    		
		            break;
	    	}
        }
        
        else if (resultCode == RESULT_CANCELED) {
        	
        	finish();
        }
    }

    /**
     * Always returns RESULT_OK with the add_new flag, the remaining actions as a dense array in
     * key order and the deleted ones, then closes; the caller gets a result even when nothing
     * changed.
     */
    public void onBackClicked(View v) {
    	
    	muteTroubleSoundIfNeeded();
    	
        Intent returnIntent = new Intent();
        returnIntent.putExtra("add_new", addNewAction);
        returnIntent.putExtra("action_info_array", getActionInfoArray());
        returnIntent.putExtra("deleted_action_info", deletedActions);
    	setResult(RESULT_OK, returnIntent);
    	finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
        DebugLog.info(tag, "onCreate");
        
        // Must come before every findViewById call below.
        setContentView(R.layout.selected_action_list);
        
        // finish() only requests that the activity close; the rest of onCreate still runs.
        if (isAgreementAccepted()) {
        	
        	finish();
        }
        
        sceneNumber = getIntent().getIntExtra("scene_number", -1);
        
        // The default 50 lies outside 2 to 4, so an intent without this extra leaves items
        // editable unless a session is active.
        userPrivilegeLevel = getIntent().getIntExtra("User Privilege Level", 50);
        
    	// get the action info
    	loadActions(getIntent().getParcelableArrayExtra("action_info_array"));
  	
        addNewAction = getIntent().getBooleanExtra("add_new", false);
        
        // set the text
        
        emptyListText = getString(R.string.strv_no_items_to_display);
        loadingText = getString(R.string.strv_loading);
        
        // associate the rows with variables
        
        try {
            
	        // All four rows must be bound before updateBottomControls and updateActionsOnScreen
	        // run, since both index actionRows directly; an exception here is only logged.
	        ActionRow actionRow1 = new ActionRow(this, (byte) 0);
	        actionRow1.rowFrame = ((FrameLayout)findViewById(R.id.row_1_frame));
	        actionRow1.deviceItem = ((IconTextView)findViewById(R.id.device_item_1));
	        actionRow1.thermoItem = ((ThermostatListItemView)findViewById(R.id.thermo_device_item_1));
	        actionRows[0] = actionRow1;
	        
	        ActionRow actionRow2 = new ActionRow(this, (byte) 0);
	        actionRow2.rowFrame = ((FrameLayout)findViewById(R.id.row_2_frame));
	        actionRow2.deviceItem = ((IconTextView)findViewById(R.id.device_item_2));
	        actionRow2.thermoItem = ((ThermostatListItemView)findViewById(R.id.thermo_device_item_2));
	        actionRows[1] = actionRow2;
	        
	        ActionRow actionRow3 = new ActionRow(this, (byte) 0);
	        actionRow3.rowFrame = ((FrameLayout)findViewById(R.id.row_3_frame));
	        actionRow3.deviceItem = ((IconTextView)findViewById(R.id.device_item_3));
	        actionRow3.thermoItem = ((ThermostatListItemView)findViewById(R.id.thermo_device_item_3));
	        actionRows[2] = actionRow3;
	        
	        ActionRow actionRow4 = new ActionRow(this, (byte) 0);
	        actionRow4.rowFrame = ((FrameLayout)findViewById(R.id.row_4_frame));
	        actionRow4.deviceItem = ((IconTextView)findViewById(R.id.device_item_4));
	        actionRow4.thermoItem = ((ThermostatListItemView)findViewById(R.id.thermo_device_item_4));
	        actionRows[3] = actionRow4;
	        
	        // Starts with every row hidden; updateBottomControls then shows row 0 again with the
	        // loading text.
	        hideRowsFrom(0);
	
	        // enable the controls
	        
	        updateBottomControls(true);
        
        }
        
        catch (Exception ex) {
        	
        	DebugLog.info(tag, "Exception", ex);
        }
        
        ((LinearLayout)findViewById(R.id.empty_l_layout)).setVisibility(View.INVISIBLE);
               
        // Draws the first page only when there is at least one action; otherwise the empty-list
        // state is shown.
        if (actionInfoMap != null && actionInfoMap.size() > 0) {
        	
            try {
            	
            	// display the actions on the screen
            	
            	updateActionsOnScreen(0);
                
        		// Four or fewer actions fit on one page, so scroll-down is hidden.
        		if (actionInfoMap == null || actionInfoMap.size() <= 4) {
        			
        			DebugLog.info(tag, "mActionInfoMap size mActionInfoMap size less than zero");
        			setScrollDownVisible(false);
        		}   
        		
        		setScrollUpVisible(false);
            }
            
            catch (Exception ex) {
            	
            	DebugLog.info(tag, "Exception", ex);
            }
            
        }
        
        else {
        	
    		updateBottomControls(false);
        }
      
        // Same privilege rule as row drawing. Running after the draw, it overrides the enabled
        // state that updateBottomControls set: the edit and remove buttons are blanked and
        // disabled and all four frames become unclickable.
        if ((userPrivilegeLevel == 3) || (userPrivilegeLevel == 2) || (userPrivilegeLevel == 4) || HomePage.sessionActive == true) {
   
        	//disable all controls
        	
        	((Button)findViewById(R.id.smartaction_btn_edit)).setEnabled(false);
    		((Button)findViewById(R.id.smartaction_btn_edit)).setText("");     	
        	((Button)findViewById(R.id.smartaction_btn_remove)).setEnabled(false);
    		((Button)findViewById(R.id.smartaction_btn_remove)).setText("");
    		
    			actionRows[0].rowFrame.setClickable(false);
    			actionRows[1].rowFrame.setClickable(false);
    			actionRows[2].rowFrame.setClickable(false);
    			actionRows[3].rowFrame.setClickable(false);
    		}
        
        // With add_new the selector opens immediately on top, receiving the current actions; its
        // result returns under REQUEST_CODE_SELECT_ACTION.
        if (addNewAction) {

        	DebugLog.debug(tag, "isOpenForAddNewAction starting ActionSelectorActivity");
        	Intent intent = new Intent(this, ActionSelectorActivity.class);
        	// FLAG_ACTIVITY_SINGLE_TOP reuses the selector if an instance is already at the top of
        	// the task instead of starting another.
        	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        intent.putExtra("scene_number", sceneNumber);
	        intent.putExtra("action_info_array", getActionInfoArray());
	        startActivityForResult(intent, REQUEST_CODE_SELECT_ACTION);
        }
    }
    
    /**
     * Opens the editor for the selected action's type, or an error dialog when nothing is
     * selected. The editor gets the map key as "device_index" and sends it back, so the selection
     * can be cleared right after launch without losing which entry to update.
     */
    public void onEditClicked(View v) {
    	
        if (selectedIndex < 0) {
        	
        	String title = getString(R.string.strv_error);
        	showErrorDialog(getString(R.string.strv_please_select_an_item), true);
        }
        
        else {
        
        	// selectedIndex is a map key; the entry must exist for the switch on its state to run.
        	SceneItem actionInfo = (SceneItem)actionInfoMap.get(selectedIndex);
        	
            Intent intent = null;
            
            
            switch (actionInfo.state) {
            
            	// Security is handled here rather than in a helper: the current SecurityActionType
            	// code goes out as "sec_a_type" and the chosen one comes back the same way.
            	case SECURITY: {
            		
            		int secDeviceIndex = selectedIndex;
                	
                	intent = new Intent(this, SecurityActionsActivity.class);
                	intent.putExtra("scene_number", sceneNumber);
                	intent.putExtra("device_index", secDeviceIndex);
                	intent.putExtra("sec_a_type", ((SceneItem)actionInfoMap.get(secDeviceIndex)).trouble.getCode());
                	
                	startActivityForResult(intent, REQUEST_CODE_SECURITY);
                	
            		break;
            	}
            	// Lights, water valves and sirens share one editor; the two booleans say whether
            	// the action is a water valve or a siren, and lights pass neither.
            	case LIGHTS: {
            		
            		onSwitchClicked(selectedIndex, false, false);

            		break;
            	}
            	case WATER_VALVES: {
            		
            		onSwitchClicked(selectedIndex, true, false);
            		
            		break;
            	}
            	
            	case SIRENS: {
            		
            		onSwitchClicked(selectedIndex, false, true);
            		
            		break;
            	}
            	
            	case GARAGES: {
            		
            		onGarageClicked(selectedIndex);
            		
            		break;
            	}
            	
            	case LOCKS: {
            		
            		onLockClicked(selectedIndex);
            		
            		break;
            	}
            	
            	case THERMOSTATS: {
            		
            		onThermostatClicked(selectedIndex);
            		
            		break;
            	}
            	
            	default: {
            		
            		break;
            	}
            }
            
            // Removes the highlight and resets selectedIndex to -1 right after the editor is
            // launched.
            clearSelection();
        }
    }
    
    /**
     * Removes the selected action from the map, keeping the removed object for the result, and
     * redraws from the first page. Any exception is logged and swallowed, leaving the page in
     * whatever state it had reached.
     */
    public void onRemoveClicked(View v) {
    	
    	DebugLog.debug(tag, "onRemoveClicked" + selectedIndex);
        
        try {
        	
	        if (selectedIndex < 0) {
	        	
	        	String title = getString(R.string.strv_error);
	        	showErrorDialog(getString(R.string.strv_please_select_an_item), true);
	        }
	        
	        else {
	
	        	// Marks the changes as not yet saved through a static flag on ActivityFlags.
	        	ActivityFlags.unsaved = true;
	       	
	        	// TreeMap.remove returns the value stored under the key, and that object is what
	        	// the caller receives in "deleted_action_info"; the remaining keys are not
	        	// renumbered.
	        	deletedActions.add(actionInfoMap.remove(selectedIndex));
	        	
	        	DebugLog.debug(tag, "deletedActions size:  "+deletedActions.size());

	        	// Static counter on CreateEditSmartActionActivity, decremented once per removal.
	        	CreateEditSmartActionActivity.sceneCount--;
	        	
	        	DebugLog.debug(tag, "mSelectedIndex:  "+ CreateEditSmartActionActivity.sceneCount);
	    		numberOfDevices--;
					        	
	        	// Hides every row before the redraw, so no slot from the longer list stays visible
	        	// even when the redraw itself skips hiding.
	        	hideRowsFrom(0);
				updateActionsOnScreen(0);
				
				// clear selection
				clearSelection();
	        }
        }
        
        catch (Exception ex) {
        	
        	DebugLog.info(tag, "Exception ", ex);
        }
    }
    
    /**
     * Registers this page with the status service each time it comes to the front, passing the
     * message handler and the two status text views; when statusService is null nothing is
     * registered here.
     */
    @Override
    protected void onResume() {
    	
        super.onResume();
        
        if (statusService != null) {
        	
            statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);          
            super.statusService.registerActivity(this, messageHandler,
            								   (TextView)findViewById(R.id.txtVw_status_text),
            								   (TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
            DebugLog.info(tag, "On Resume Service Called");
        }       
    }
    
    /**
     * With fewer than five actions everything fits on one page, so the control stays hidden
     * whatever is asked. Only from five actions up does the argument decide visibility, and
     * clickability is set to match only on that path.
     */
    private void setScrollDownVisible(boolean visibility) {
    	
        // update the scroll down button.  
    	
    	if (actionInfoMap.size() < 5) {
    		
    		((LinearLayout)findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);
    	}
    	
    	else {
    	
	        if (visibility) {
	            
	        	DebugLog.info(tag, "mActionInfoMap size setScrollDown"+ visibility);               
		        ((LinearLayout)findViewById(R.id.scroll_down_l_layout)).setVisibility(View.VISIBLE);
		        findViewById(R.id.ScrollDownBtn).setVisibility(View.VISIBLE);
	        }
	        
	        else {
	        	
		        ((LinearLayout)findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);
		        findViewById(R.id.ScrollDownBtn).setVisibility(View.INVISIBLE);
	        }
	        
	        findViewById(R.id.scroll_down_l_layout).setClickable(visibility);
    	}
    }
    
    /**
     * Unlike scroll-down, this has no size check; the argument alone sets visibility and
     * clickability.
     */
    private void setScrollUpVisible(boolean visibility) {
    	
        // update the scroll up button.    	

        if (visibility) {
	            	
	        ((LinearLayout)findViewById(R.id.scroll_up_l_layout)).setVisibility(View.VISIBLE);
	        findViewById(R.id.ScrollUpBtn).setVisibility(View.VISIBLE);
        }
        
        else {
        	
	        ((LinearLayout)findViewById(R.id.scroll_up_l_layout)).setVisibility(View.INVISIBLE);
	        findViewById(R.id.ScrollUpBtn).setVisibility(View.INVISIBLE);
        }
        
        findViewById(R.id.scroll_up_l_layout).setClickable(visibility);
    }
           
    /**
     * Copies the map values into a dense array in ascending key order, so gaps in the keys
     * disappear. Example: keys 0, 2 and 3 become array positions 0, 1 and 2, which loadActions
     * would use as keys if the array came back.
     */
    @SuppressWarnings("rawtypes")
	private SceneItem[] getActionInfoArray () {
    	
    	int index = 0;
    	SceneItem[] actionInfoArray = new SceneItem[actionInfoMap.size()];
    	for (Iterator iterator = actionInfoMap.keySet().iterator(); iterator.hasNext(); ) {
    		
    		Integer tempIndex = (Integer)iterator.next();
    		
    		actionInfoArray[index] = (SceneItem) actionInfoMap.get(tempIndex);
    		index ++;
    	}
   	
    	return actionInfoArray;
    }
    
    /**
     * Finds the start key of the previous page. It rounds currentDeviceNumber down to a multiple
     * of four and writes that back, then walks keys from largest to smallest, counting up to four
     * keys below that boundary and keeping the last, smallest one. Example: keys 0 to 9 with
     * current 9 give boundary 8, keys 7, 6, 5 and 4, and a result of 4. With no key below the
     * boundary it returns 0.
     */
    private int findPreviousStartKey()
    {
    	final int MAX_ACTION_COUNT = 4;
    	int scrollUpStartActionIndex = 0;
    	int mActionIndex = 0;
    	int modinterval = currentDeviceNumber%MAX_ACTION_COUNT;
    	currentDeviceNumber = currentDeviceNumber - modinterval; //to scroll up 4 actions everytime.
    	
    	Object mActionInfoMapArray[] = actionInfoMap.keySet().toArray();

    	mActionIndex = mActionInfoMapArray == null? 0 : mActionInfoMapArray.length;
    	mActionIndex = mActionIndex-1;
    	int actionCount = 0;
    	for(int actionIndex = mActionIndex; actionIndex >= 0 && actionCount < MAX_ACTION_COUNT; actionIndex--)
    	{
    		int currentActionIndex = (Integer)mActionInfoMapArray[actionIndex];

    		// Keys at or above the boundary belong to the current page or later ones and are
    		// passed over without counting.
    		if(currentActionIndex < currentDeviceNumber)
			{
				actionCount++;
				scrollUpStartActionIndex = currentActionIndex;
			}
    	}
    	return scrollUpStartActionIndex;
    }
    
    /**
     * Pages forward from the key after the last drawn one, setting scrollDownRequested so the
     * current rows stay if nothing lies beyond. With an empty map lastKey throws
     * NoSuchElementException, which the catch logs. selectedIndex is reset without deselecting
     * views, though redrawn clickable items are set unselected by updateActionsOnScreen.
     */
    public void onScrollDownClicked(View v) {
        
    	DebugLog.info(tag, "onScrollDownClicked");
    	scrollCount++;
    	setScrollUpVisible(true);
    	muteTroubleSoundIfNeeded();
    	
        
        DebugLog.info(tag, "numberOfDevices: " + numberOfDevices + " currentDeviceNumber: " + currentDeviceNumber);

        try {
		
	        if (currentDeviceNumber < ((Integer)actionInfoMap.lastKey()).intValue()) {
	        	
	        	scrollDownRequested = true;
	           	updateActionsOnScreen(currentDeviceNumber + 1);
	        }   
	        
	        // currentDeviceNumber now holds the last key the redraw drew, so reaching the map's
	        // last key hides scroll-down.
	        if(currentDeviceNumber >= ((Integer)actionInfoMap.lastKey()).intValue()){
	            
	            setScrollDownVisible(false);
	         }
	        
	    	// clear selection
	    	selectedIndex = -1;
	        
        }
        
        catch (Exception ex) {
        	
        	DebugLog.info(tag, "Exception", ex);
        }
    }
    
    /**
     * Pages back to the start key found by findPreviousStartKey. scroll-down is offered again
     * first, though setScrollDownVisible still hides it for fewer than five actions; an empty map
     * skips the paging entirely.
     */
    public void onScrollUpClicked(View v) {
        
    	DebugLog.info(tag, "onScrollUpClicked");
    	scrollCount--;
        setScrollDownVisible(true);
        muteTroubleSoundIfNeeded();
        
        if (actionInfoMap != null && !actionInfoMap.isEmpty()) {
	        try {
	        	
	            if (currentDeviceNumber> ((Integer)actionInfoMap.firstKey()).intValue()) {
	            	DebugLog.debug(tag, "currentDeviceNumber before: "+currentDeviceNumber);
	            	currentDeviceNumber = findPreviousStartKey();
	            	DebugLog.debug(tag, "currentDeviceNumber after: "+currentDeviceNumber);
	               	updateActionsOnScreen(currentDeviceNumber);
	            }  
	            
	            // When the new page starts at key 0, updateActionsOnScreen has already hidden
	            // scroll-up; this check also hides it when the position is at or before the first
	            // key.
	            if (currentDeviceNumber <= ((Integer)actionInfoMap.firstKey()).intValue()) {
	            	
	                setScrollUpVisible(false);
	             }
	            
	        	// clear selection
	        	selectedIndex = -1;
	        }
	        catch (Exception ex) {
	        	
	        	DebugLog.info(tag, "Exception", ex);
	        }
            
        }
    }
    
    /**
     * Deselects the first row whose item tag equals selectedIndex and stops there, then resets
     * selectedIndex to -1 in every case. Comparing the Integer tag with the int field unboxes it,
     * so the test is numeric rather than by identity.
     */
    private void clearSelection() {
    	
    	//clear the selection from all 4 rows
    	
		for (int index = 0; index < 4; index++) {
			
			DebugLog.info(tag, "mActionInfo onClick view...makeDeviceUnSelection" + ((Integer)actionRows[index].deviceItem.getTag()) + "mSelectedIndex"+ selectedIndex);
 	        DebugLog.info(tag, "mActionInfo onClick view" + ((Integer)actionRows[index].thermoItem.getTag()) + "mSelectedIndex"+selectedIndex);
 					
			// Rows never drawn have no tag on their generic item, so they are skipped.
			if (actionRows[index].deviceItem.getTag() != null) {
 					
				// check if the index of the previously selected item is the same as the current index
				if ((Integer)actionRows[index].deviceItem.getTag() == selectedIndex ) {
					
					DebugLog.info(tag, "mActionInfo onClick view...makeDeviceUnSelection" + ((Integer)actionRows[index].deviceItem.getTag()) + "mSelectedIndex"+ selectedIndex);
					actionRows[index].deviceItem.setSelected(false);
					break;
				}
			}
 			
			if (actionRows[index].thermoItem.getTag() != null) {
 				
				// check if the index of the previously selected item is the same as the current index
				if ((Integer)actionRows[index].thermoItem.getTag() == selectedIndex ) {
					
					actionRows[index].thermoItem.setSelected(false);
					break;
				}
				
			}
		}
		
		// clear selection
    	selectedIndex = -1;
    }
    
    /**
     * Opens the lock editor for the action at this map key unless lockInfo.enabled is set, which
     * shows an error alert instead, the same flag that draws the trouble icon. The result comes
     * back under REQUEST_CODE_LOCK.
     */
    private void onLockClicked(int deviceIndex) {
    	
    	muteTroubleSoundIfNeeded();
    	
    	// get the lock information
    	
        LockInfo lockInfo = (LockInfo)((SceneItem)actionInfoMap.get(deviceIndex)).lockInfo;
        
        if (lockInfo.enabled) {
        	
            showAlert("", getString(R.string.strv_error_failed_device_selected));
        } 
        else {
            
        	Intent intent = new Intent(this, ScenesLockEdit.class);
        	
        	intent.putExtra("scene_number", sceneNumber);
        	intent.putExtra("device_index", deviceIndex);
        	intent.putExtra("lock_info", lockInfo);
        	
        	startActivityForResult(intent, REQUEST_CODE_LOCK);
        }
    }
    
    /**
     * autoMode blocks editing with an alert, matching the failed-thermostat row drawn earlier.
     * hasPending selects HoneyBadgerActivity instead of ScenesThermoEdit; both receive the same
     * extras and report under REQUEST_CODE_THERMOSTAT.
     */
    private void onThermostatClicked(int deviceIndex) {
    	
    	muteTroubleSoundIfNeeded();
    	
    	// get the thermostat information
    	
    	SceneAction thermostatInfo = (SceneAction)((SceneItem)actionInfoMap.get(deviceIndex)).extra;
        
        if (thermostatInfo.autoMode) {
        	
            showAlert("", getString(R.string.strv_error_failed_device_selected));
            
            DebugLog.info(tag, "Device Failed");
        }
        else {
        	
        	Intent intent = new Intent();
        	
        	if (thermostatInfo.hasPending) {
        		 
        		intent = new Intent(this, HoneyBadgerActivity.class);
        	}
        	else {
        		 
        		intent = new Intent(this, ScenesThermoEdit.class);
        	} 
        	
        	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	
        	intent.putExtra("device_number", thermostatInfo.deviceNumber);
            intent.putExtra("scene_number", sceneNumber);
            intent.putExtra("device_index", deviceIndex);
            intent.putExtra("thermostat_info", thermostatInfo);
            // temperatureUnit is the copy taken during the last thermostat row draw; units other
            // than the two listed send no "unit_type" extra.
            switch (temperatureUnit) {
            
            	case FAHRENHEIT: {
            		
            		intent.putExtra("unit_type", "FAHRENHEIT");
            		
            		break;
            	}
            	
            	case CELSIUS: {
            		
            		intent.putExtra("unit_type", "CELSIUS");
            		
            		break;
            	}
            	
            	default: {
            		
            		break;
            	}
            }	

    		startActivityForResult(intent, REQUEST_CODE_THERMOSTAT);
        }
    }
    
    /**
     * checkable blocks editing with an alert, matching the trouble icon drawn for such rows;
     * otherwise the shared editor opens with the two flags forwarded as "from_water_valve" and
     * "from_garage_siren", and its result comes back under REQUEST_CODE_SWITCH.
     */
    private void onSwitchClicked(int deviceIndex, boolean isWaterValves, boolean isSirens) {
    	
    	muteTroubleSoundIfNeeded();
    	
    	// get the switch information
    	
    	ActionItem switchInfo = (ActionItem) ((SceneItem) actionInfoMap.get(deviceIndex)).detail;
        
        if (switchInfo.checkable) {
        	
            showAlert("", getString(R.string.strv_error_failed_device_selected));
        }
        
        else {

            Intent intent = new Intent(this, ScenesDimmerSwitchEdit.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("scene_number", sceneNumber);
            intent.putExtra("device_index", deviceIndex);

            intent.putExtra("switch_info", switchInfo);
            intent.putExtra("from_water_valve", isWaterValves);
            intent.putExtra("from_garage_siren", isSirens);
            startActivityForResult(intent, REQUEST_CODE_SWITCH);
        }
    }
    
    /**
     * Garages have no failure check here; SceneGarageEdit always opens, receiving the DeviceState
     * under "switch_info", its number under "Garage Number" and for_scene_config set to true. The
     * result comes back under REQUEST_CODE_GARAGE.
     */
    private void onGarageClicked(int deviceIndex) {
    	
    	muteTroubleSoundIfNeeded();
    	
    	// get the garage information
    	
    	DeviceState garageInfo = (DeviceState)((SceneItem)actionInfoMap.get(deviceIndex)).settings;
        DebugLog.debug(tag, "onGarageClicked garageInfo.garageNumber: " + garageInfo.number);

        Intent intent = new Intent(this, SceneGarageEdit.class);
        
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("scene_number", sceneNumber);
        intent.putExtra("device_index", deviceIndex);
        intent.putExtra("for_scene_config", true);
        intent.putExtra("switch_info", garageInfo);
        intent.putExtra("Garage Number", garageInfo.number);
        
        startActivityForResult(intent, REQUEST_CODE_GARAGE);
    }
}
