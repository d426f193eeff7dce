/*
 * Routes service replies to the smart-action list screen by msg.what. Code 1001 repeats itself:
 * each pass broadcasts two consecutive page offsets and reschedules itself until the offset
 * reaches 20. Every other case needs a non-null payload, casts it to the type its command code
 * carries, and passes it to static helpers on the activity. List replies merge entries into the
 * activity's smart-action group and then show either the first page or the default text. Device
 * replies update action rows or become TriggerInfo records for onZWaveStatus. Any exception, such
 * as a failed cast, is logged and the message is dropped.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

import java.util.ArrayList;

/* Handler for messages received from services */
public final class ActivityMessageHandler extends Handler {
 	
	/**
	 * Screen that every branch updates; its pageOffset, failureFlag, sceneEditData and
	 * sceneDeviceFilter fields are written here directly.
	 */
	private SmartActionListActivity activity;
	/* Object to hold thermostat Data */
	private SceneAction thermostatInfo;
	
	/**
	 * ActivityMessageHandler
	 * @param activity
	 */
	public ActivityMessageHandler(SmartActionListActivity activity) {
		
		this.activity=activity;
	}
	
	/**
	 * handleMessage
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg)
	{
		// Wraps every branch, so none of the casts below can throw out of the handler.
		try {

				if (msg.what == 1001) {
					Intent intent = new Intent(
							"com.honeywell.hsg.intrusion.lynxconnect.ACTION_UPDATE_ACTION_EXECUTION_STATUS");
					// Offsets are read and advanced in pairs, so each broadcast names two indices
					// and the next pass continues after them.
					ArrayList<Integer> indexList = new ArrayList<Integer>();
					indexList.add(activity.pageOffset);
					activity.pageOffset++;
					indexList.add(activity.pageOffset);
					activity.pageOffset++;
					intent.putIntegerArrayListExtra(
							"action_info_update_index_array",
							indexList);
					activity.sendBroadcast(intent);

					// Starting from 0, the passes broadcast [0,1], [2,3] … [18,19]; after the last
					// one pageOffset is 20 and no further 1001 is posted, giving ten broadcasts
					// 100 ms apart.
					if (activity.pageOffset < 20) {
						activity.messageHandler.sendEmptyMessageDelayed(1001,
								100);
					}
				}

				// Every branch below casts msg.obj, so a message without a payload stops here.
				if (msg.obj != null) {
					if (msg.what == CommandType.GET_SMART_ACTION_INDEXES
							.getCode()) {
						SmartActionListActivity.setSmartActionListData(activity,(ScheduleData) msg.obj);
						// A null days array means there are no indexes, so the default text is
						// shown. Otherwise the array length becomes the shared scene count, and
						// the lists are loaded only when the group is active.
						if (SmartActionListActivity.getSmartActionGroup(activity).days == null)
							SmartActionListActivity.showDefaultTextStatic(activity,false);
						else {
							SmartActionListActivity.sceneCount = SmartActionListActivity.getSmartActionGroup(activity).days.length;
							if (SmartActionListActivity.getSmartActionGroup(activity).active)
								SmartActionListActivity.loadSmartActionLists(activity);
						}
					} else if (msg.what == CommandType.GET_ALL_SMART_ACTIONS_LIST.getCode()) {
						DebugLog.info("Optimus:SmartActionListActivity","GET_ALL_SMART_ACTIONS_LIST");
						ScheduleData saObj = (ScheduleData)msg.obj;
						// The default text needs three things: an inactive or empty reply, mode 0,
						// and no entries already held by the group from an earlier list reply.
						if (!saObj.active || saObj.entries == null || saObj.entries.size() == 0 ) {
							
							// A failure while showing the default text is logged under the same
							// tag and stops only this display step.
							if ((SmartActionListActivity.getSmartActionGroup(activity).entries == null || SmartActionListActivity.getSmartActionGroup(activity).entries.size() == 0 ) && saObj.mode==0 ) {
								try{
								DebugLog.info("Optimus:SmartActionListActivity","setDefaultText Is GET_ALL_SMART_ACTIONS_LIST");
								SmartActionListActivity.showDefaultTextStatic(activity,false);	
								}catch(Exception ex)
								{
									DebugLog.logException("Optimus:SmartActionListActivity", "Exception", ex);
								}
							}
						}
						
						// Only an active reply with entries is merged; this test and the one above
						// are exclusive, so a reply either fills the list or may show the default
						// text.
						if ( saObj.active && saObj.entries !=null && saObj.entries.size()>0 ) {
														
							// putAll adds to what earlier list replies stored, so the all,
							// anytime, triggered and scheduled replies accumulate in one group
							// rather than replacing it.
							SmartActionListActivity.getSmartActionGroup(activity).entries.putAll(saObj.entries);
							DebugLog.info("Optimus:SmartActionListActivity","GET_ALL_SMART_ACTIONS_LIST Size" +saObj.entries.size() +  "mSelectedSAIndex"+SmartActionListActivity.getSelectedIndex(activity));
							SmartActionListActivity.showFirstPage(activity,0);
							DebugLog.info("Optimus:SmartActionListActivity","All mSaInfoMap size()"+SmartActionListActivity.getSaInfoMap(activity).size());
							// More than four rows turns scroll-down on and scroll-up off, for
							// example with 5 rows, since the first page is shown at the top. With
							// 4 or fewer rows only scroll-down is turned off, and scroll-up is
							// left as it was.
							if (SmartActionListActivity.getSaInfoMap(activity)!=null && SmartActionListActivity.getSaInfoMap(activity).size()>4 ) {
								SmartActionListActivity.setScrollDownStatic(activity,true);	
								SmartActionListActivity.setScrollUpStatic(activity,false);
							}	
							else {
								SmartActionListActivity.setScrollDownStatic(activity,false);	
							}
						}
					} else if (msg.what == CommandType.GET_ANYTIME_SMART_ACTIONS_LIST.getCode()) {
						DebugLog.info("Optimus:SmartActionListActivity","Anytime is Called..SA List");
						ScheduleData saObj = (ScheduleData)msg.obj;
						// Here the merge runs before the empty test, and mode 0 is checked in both
						// the outer and the inner condition.
						if (saObj.active && saObj.entries !=null && saObj.entries.size()>0 ) {
							SmartActionListActivity.getSmartActionGroup(activity).entries.putAll(saObj.entries);
							SmartActionListActivity.showFirstPage(activity,0);
							
							if (SmartActionListActivity.getSaInfoMap(activity)!=null && SmartActionListActivity.getSaInfoMap(activity).size()>4 ) {
								SmartActionListActivity.setScrollDownStatic(activity,true);	
								SmartActionListActivity.setScrollUpStatic(activity,false);
								}
							else {
								SmartActionListActivity.setScrollDownStatic(activity,false);	
								}							
						}
						
						if ((saObj.active == false || saObj.entries == null || saObj.entries.size() == 0 ) && saObj.mode==0 ) {
							
							if ((SmartActionListActivity.getSmartActionGroup(activity).entries == null || SmartActionListActivity.getSmartActionGroup(activity).entries.size() == 0 ) && saObj.mode==0 ) {
								try{
								DebugLog.info("Optimus:SmartActionListActivity","setDefaultText Is anytime");
								SmartActionListActivity.showDefaultTextStatic(activity,false);	
								}catch(Exception ex)
								{
									DebugLog.logException("Optimus:SmartActionListActivity", "Exception", ex);
								}
							}
						}						
					} else if (msg.what == CommandType.GET_TRIGGERED_SMART_ACTIONS_LIST
							.getCode()) {
						DebugLog.info("Optimus:SmartActionListActivity","GET_TRIGGERED_SMART_ACTIONS_LIST");
						ScheduleData saObj = (ScheduleData) msg.obj;
						// Triggered and scheduled replies follow the same two steps as the anytime
						// reply.
						if (saObj.active && saObj.entries != null
								&& saObj.entries.size() > 0) {
							SmartActionListActivity.getSmartActionGroup(activity).entries
									.putAll(saObj.entries);
							SmartActionListActivity.showFirstPage(activity,0);
							if (SmartActionListActivity.getSaInfoMap(activity)!=null && SmartActionListActivity.getSaInfoMap(activity).size()>4) {
								SmartActionListActivity.setScrollDownStatic(activity,true);	
								SmartActionListActivity.setScrollUpStatic(activity,false);
							}
							else {
								SmartActionListActivity.setScrollDownStatic(activity,false);	
								}
						} 
						
						if ((saObj.active == false || saObj.entries == null || saObj.entries.size() == 0 ) && saObj.mode==0 ) {
							
							if ((SmartActionListActivity.getSmartActionGroup(activity).entries == null || SmartActionListActivity.getSmartActionGroup(activity).entries.size() == 0 ) && saObj.mode==0 ) {
								try{
								SmartActionListActivity.showDefaultTextStatic(activity,false);	
								}catch(Exception ex)
								{
									DebugLog.logException("Optimus:SmartActionListActivity", "Exception", ex);
								}
							}
						}
					}else if (msg.what == CommandType.GET_SCHEDULED_SMART_ACTIONS_LIST.getCode()) {
						
						DebugLog.info("Optimus:SmartActionListActivity","Scheduled is Called..SA List");
						ScheduleData saObj = (ScheduleData) msg.obj;
						if (saObj.active && saObj.entries != null
								&& saObj.entries.size() > 0) {
							SmartActionListActivity.getSmartActionGroup(activity).entries
									.putAll(saObj.entries);
							SmartActionListActivity.showFirstPage(activity,0);
							if (SmartActionListActivity.getSaInfoMap(activity)!=null && SmartActionListActivity.getSaInfoMap(activity).size()>4) {
								SmartActionListActivity.setScrollDownStatic(activity,true);	
								SmartActionListActivity.setScrollUpStatic(activity,false);
							}
							else {
								SmartActionListActivity.setScrollDownStatic(activity,false);	
								}
						}
						
						if ((saObj.active == false || saObj.entries == null || saObj.entries.size() == 0 ) && saObj.mode==0 ) {
							
							if ((SmartActionListActivity.getSmartActionGroup(activity).entries == null || SmartActionListActivity.getSmartActionGroup(activity).entries.size() == 0 ) && saObj.mode==0 ) {
								try{
								DebugLog.info("Optimus:SmartActionListActivity","setDefaultText Is scheduled");
								SmartActionListActivity.showDefaultTextStatic(activity,false);	
								}catch(Exception ex)
								{
									DebugLog.logException("Optimus:SmartActionListActivity", "Exception", ex);
								}
							}
						}
					}				
					else if (msg.what == CommandType.LOAD_SCENE_DEVICES.getCode()) {

						// Stored on the activity before the null check, so the reply is kept even
						// when it has no devices.
						activity.sceneEditData = (SceneEditData) msg.obj;
						
						if ( activity.sceneEditData.devices==null ) {
							DebugLog.info("Optimus:SmartActionListActivity","Scene empty");
							 String errMsgTitle = activity.getString(R.string.strv_error);
							 SmartActionListActivity.showAlertFrom(activity,errMsgTitle, activity.getString(R.string.strv_smart_action_no_actions_error_message),true);
						}else {
							// The run index is the selected index plus one, so selected 2 runs
							// scene 3; the delete listener uses the same offset for scenes.
							SmartActionListActivity.setRunSceneIndex(activity,SmartActionListActivity.getSelectedIndex(activity)+1);
													
							// Which loader runs depends on StatusService.zwaveStatus.enabled at
							// this moment.
							if ( StatusService.zwaveStatus.enabled )
								SmartActionListActivity.loadScene(activity);
							else
								SmartActionListActivity.loadSecurityAndGarages(activity);
							
							activity.showRunDialog();						
							// The selection is cleared to -1 only after it has been used for the
							// run index.
							SmartActionListActivity.clearSelectedIndex(activity,-1);
							
						}
					} else if (msg.what == CommandType.ERROR.getCode()) {
						// The payload's name text becomes the alert body under the error title.
						NameHolder obj = (NameHolder) msg.obj;
						activity.showAlert(
								activity.getString(R.string.strv_error),
								obj.name);
						
					} else if (msg.what == CommandType.STATUS_BROADCAST
							.getCode()) {
						DebugLog.debug("Optimus:SmartActionListActivity",
								"msg.what..STATUS_BROADCAST");
						// The cast broadcast is kept on the activity as sceneDeviceFilter,
						// replacing the previous one.
						activity.sceneDeviceFilter = (StatusBroadcast) msg.obj;
						DebugLog.debug("Optimus:SmartActionListActivity",
								"msg.what..isZWave"
										+ activity.sceneDeviceFilter.deviceUpdate);

						// A device update and a partition update can both arrive in one broadcast;
						// each is handled on its own, and a device update sets failureFlag.
						if (activity.sceneDeviceFilter.deviceUpdate) {
							activity.failureFlag = true;
							SmartActionListActivity.onZWaveStatus(activity,activity.sceneDeviceFilter.deviceInfo);
						}

						DebugLog.info("Optimus:SmartActionListActivity","broadcastObj.partitionObj"+ activity.sceneDeviceFilter.partition);
						DebugLog.debug("Optimus:SmartActionListActivity",
								"msg.what..isPartition"
										+ activity.sceneDeviceFilter.partition);
						if (activity.sceneDeviceFilter.isPartition) {
							SmartActionListActivity.updateSecurityState(activity,
									activity.sceneDeviceFilter.partition.armMode);
						}
					} else if (msg.what == CommandType.GET_SWITCH_DATA_FOR_SCENE
							.getCode()) {
						DebugLog.info("Optimus:SmartActionListActivity",
								"DeviceList Length..GET_SWITCH_DATA_FOR_SCENE");
						// The switch payload is passed on unchanged to updateSwitchState.
						ActionItem switchDataObj = (ActionItem) msg.obj;
						SmartActionListActivity.updateSwitchState(activity,switchDataObj);

					} else if (msg.what == CommandType.GET_LOCK_DATA_FOR_SCENE
							.getCode()) {

						LockInfo lockData = (LockInfo) msg.obj;
						SmartActionListActivity.updateLockAction(activity,lockData);

					} else if (msg.what == CommandType.GET_THERMOSTAT_DATA_FOR_SCENE
							.getCode()) {
						thermostatInfo = (SceneAction) msg.obj;
						SmartActionListActivity.updateThermostatAction(activity,thermostatInfo);
					} else if (msg.what == CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE
							.getCode()) {
						// The HB reply goes to the same updateThermostatAction as the plain reply;
						// it differs only in logging the smart away state.
						SceneAction hbThermostatInfo = (SceneAction) msg.obj;
						DebugLog.debug("Optimus:SmartActionListActivity",
								"thermostatInfo.isSmartAwayEnabled: "
										+ hbThermostatInfo.smartAwayState);
						SmartActionListActivity.updateThermostatAction(activity,hbThermostatInfo);
					} else if (msg.what == CommandType.GET_THERMOSTAT_DATA
							.getCode()) {
						DebugLog.info("Optimus:SmartActionListActivity",
								"DeviceList Length..GET_THERMOSTAT_DATA");
						// Fresh thermostat data clears failureFlag, which the status broadcast
						// branch sets.
						activity.failureFlag = false;
						SceneAction thermostatDataObj = (SceneAction) msg.obj;
						SmartActionListActivity.updateThermostatMode(activity,thermostatDataObj);
					}

					else if (msg.what == CommandType.GET_HB_THERMOSTAT_DATA
							.getCode()) {
						DebugLog.info("Optimus:SmartActionListActivity",
								"GET_HB_THERMOSTAT_DATA");
						// This reply also clears failureFlag, but it updates the row through
						// updateThermostatState rather than updateThermostatMode.
						activity.failureFlag = false;
						SceneAction thermostatDataObj = (SceneAction) msg.obj;
						SmartActionListActivity.updateThermostatState(activity,thermostatDataObj);

					} else if (msg.what == CommandType.GET_CURRENT_SWITCH_INFO
							.getCode()) {

						ActionItem switchData = (ActionItem) msg.obj;
						TriggerInfo devInfo = new TriggerInfo();

						// The payload's device number becomes the trigger index. The status type
						// is then chosen by the first true flag in the order locked, enabled,
						// pending, with SIREN as the fallback.
						devInfo.index = switchData.deviceNumber;
						DebugLog.debug("Optimus:SmartActionListActivity",
								"LIGHTS MULTILEVEL_SWITCH...Handler"
										+ switchData.actionIndex);
						if (switchData.locked) {
							activity.failureFlag = false;
							devInfo.statusType = DeviceType.MULTILEVEL_SWITCH;
							// Only the locked case uses actionIndex as the label; the others use
							// the type code, so code 3 becomes "3".
							devInfo.label = switchData.actionIndex + "";
						} else if (switchData.enabled) {
							activity.failureFlag = false;
							devInfo.statusType = DeviceType.BINARY_SWITCH;
							devInfo.label = switchData.type.getCode() + "";
						} else if (switchData.pending) {
							activity.failureFlag = false;
							devInfo.statusType = DeviceType.WATER_VALVE;
							devInfo.label = switchData.type.getCode() + "";
						} else {
							activity.failureFlag = false;
							devInfo.statusType = DeviceType.SIREN;
							devInfo.label = switchData.type.getCode() + "";
						}
						SmartActionListActivity.onZWaveStatus(activity,devInfo);
					} else if (msg.what == CommandType.GET_CURRENT_LOCK_INFO
							.getCode()) {

						LockInfo lockData = (LockInfo) msg.obj;

						TriggerInfo devInfo = new TriggerInfo();
						// Lock and garage replies are turned into the same TriggerInfo shape as
						// switches, with the mode code as a decimal string label, so onZWaveStatus
						// handles them all alike.
						devInfo.index = lockData.lockIndex;
						devInfo.statusType = DeviceType.LOCK;
						devInfo.label = lockData.lockMode.getCode() + "";
						SmartActionListActivity.onZWaveStatus(activity,devInfo);
					} else if (msg.what == CommandType.GET_CURRENT_GARAGE_INFO
							.getCode()) {
						DebugLog.info("Optimus:SmartActionListActivity",
								"GET_CURRENT_GARAGE_INFO");
						DeviceState garagedoorDataObj = (DeviceState) msg.obj;
						// Update the garage door status
						TriggerInfo devInfo = new TriggerInfo();
						devInfo.index = garagedoorDataObj.number;
						devInfo.statusType = DeviceType.GARAGE;
						devInfo.label = garagedoorDataObj.mode.getCode() + "";
						SmartActionListActivity.onZWaveStatus(activity,devInfo);
					} else if (msg.what == CommandType.GET_GARAGE_DATA_FOR_SCENE
							.getCode()) {
						DeviceState garagedoorDataObj = (DeviceState) msg.obj;
						SmartActionListActivity.updateDoorAction(activity,garagedoorDataObj);
					}

					else if ( msg.what == 100 ) {
						// A message 100 that carries a payload reloads the list, using the same
						// Z-Wave test as the scene run.
						if ( StatusService.zwaveStatus.enabled )
							SmartActionListActivity.loadScene(activity);
						else
							SmartActionListActivity.loadSecurityAndGarages(activity);
					}	
				}
			
		} catch (Exception ex) {
			// One catch covers all branches: a failure partway through a branch leaves the earlier
			// steps applied, and the handler keeps processing later messages.
			DebugLog.logException("Optimus:SmartActionListActivity", "Exception",
					ex);
		}
	}
}
