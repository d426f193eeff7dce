/*
 * Shows the zones that can be bypassed before a custom arm, ten per page, and sends the chosen
 * bypass set to the panel. Zone configurations sit in zoneMap, a TreeMap whose ascending keys
 * drive the paging. refreshZoneList clears that map and requests zone blocks through sendCommand,
 * and static helpers that take the activity set its fields and call updateScreen, which draws into
 * the ten ZoneViewHolder slots built in onCreate. A tap on a zone toggles its tamper, bypass and
 * isSelected flags together. Save opens a numeric keypad, and onActivityResult then either creates
 * a session or sends one BYPASS_AND_ARM_CUSTOM_ZONE command per zone and finishes. onCreate must
 * run before any drawing method, since each of them indexes zoneItems.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import unnamed.CommandType;
import unnamed.ArmMode;
import unnamed.ScreenType;
import unnamed.BatteryLevel2;
import unnamed.ZoneType2;
import unnamed.SystemStateType;
import unnamed.TroubleType;
import unnamed.StatusBroadcast;
import unnamed.ZoneInfo2;
import unnamed.ZoneConfig;
import unnamed.ThermostatConfig;
import unnamed.ArmCustomActivityHandler;
import unnamed.ArmCustomServiceConnection;
import unnamed.ArmCustomCounters;
import unnamed.DebugLog;
import unnamed.ZoneViewHolder;

public class ArmCustomActivity extends PageActivity {

    /**
     * Holds the keypad's "Data" string. It is sent with CREATE_SESSION and returned under "Data"
     * in the result intent that sendArmCustomCommand builds.
     */
    private String sessionData;
    /**
     * Copied from the keypad result and passed back unchanged in the result intent.
     */
    private String silentExitState;
    /**
     * Sent to the keypad as "enable_entry_delay" and returned in the result intent. It is
     * overwritten by the keypad result or by setEntryDelayEnabled.
     */
    private boolean entryDelayEnabled;
    /**
     * Read from the last partition status in onResume or set through setSessionEnabled. Here it is
     * read only by isSessionEnabled.
     */
    private boolean sessionEnabled;

    /**
     * A zone is drawn only when its stateFlags contain every bit of this filter's code. Nothing
     * here reassigns the filter before onDestroy nulls it.
     */
    private SystemStateType stateFilter = SystemStateType.DEFAULT_STATE;
    /**
     * Both texts are loaded from string resources in onCreate and shown in slot 0 by
     * setDefaultText.
     */
    private String noItemsText = "";
    private String loadingText = "";
    /**
     * Set by updateScreen and updateZoneStatus. Scroll up walks backwards from this key to find
     * the previous page.
     */
    private int startZoneKey; // First zone number on current page
    /**
     * Ascending key order is what updateScreen's paging and the firstKey and lastKey checks in the
     * scroll handlers depend on.
     */
    private TreeMap zoneMap = new TreeMap(); // Map of zone key to zone
                                             // configuration
    private ZoneViewHolder[] zoneItems = new ZoneViewHolder[10];
    /**
     * Passed to the keypad under the "Target Action" extra.
     */
    private String targetAction = "armCustom";
    // Request code of the keypad; onActivityResult takes any code.
    private static final int FINISH_CODE = 1;

    // Used for processing thread messages
    public Handler handler = new ArmCustomActivityHandler(this);

    public boolean active = true;

    public Object lock;
    /**
     * Counts the zones drawn by the last updateScreen pass. It is only written to the log.
     */
    private int displayedCount;
    /**
     * onScrollDownClicked starts the next page at this key plus one.
     */
    private int lastZoneKey; // Last zone number on current page
    /**
     * Filled from the partition status in onResume or through setArmMode, and returned by
     * getArmMode.
     */
    private ArmMode armMode2 = ArmMode.DEFAULT_MODE;
    /**
     * Set by onScrollDownClicked just before it calls updateScreen. If the new page draws nothing,
     * the current items stay on screen instead of the no-items text. updateScreen resets the flag
     * only on a pass that draws nothing.
     */
    private boolean scrollPending = false;
    /**
     * Stored by setStatusHolder and handed back by getStatusHolder.
     */
    private ThermostatConfig statusHolder;
    /**
     * Chooses the flag that drives a slot's selected state: bypass while true, tamper once
     * onZoneClicked has set this to false.
     */
    private boolean showBypassSelection = true;

    /******************************************************************************
     * <p>
     * Function to get the id of the Battery Icon based on the battery status
     * </p>
     * 
     * @param batteryStatus
     *            Battery Status.
     * @return Battery icon resource id. Return 0 if no icon applies to the
     *         batteryStatus parameter value.
     *****************************************************************************/
    private static int getBatteryIcon(BatteryLevel2 batteryStatus) {
	int returnResourceId = 0;

	DebugLog.info("Optimus:ArmCustomActivity", "batteryStatus"
	        + batteryStatus);

	// VERY_LOW through FULL map to battery icons 1 to 5, and NO_CHARGE maps to icon 0. NO_STATUS
	// and any other value give 0, which updateScreen reads as "no battery icon". A null level
	// throws NullPointerException at this switch.
	switch (batteryStatus) {
	case VERY_LOW:
	    returnResourceId = R.drawable.icon_device_battery_1;
	    break;
	case LOW:
	    returnResourceId = R.drawable.icon_device_battery_2;
	    break;
	case MEDIUM:
	    returnResourceId = R.drawable.icon_device_battery_3;
	    break;
	case HIGH:
	    returnResourceId = R.drawable.icon_device_battery_4;
	    break;
	case FULL:
	    returnResourceId = R.drawable.icon_device_battery_5;
	    break;
	case NO_CHARGE:
	    returnResourceId = R.drawable.icon_device_battery_0;
	    break;
	case NO_STATUS:
	    returnResourceId = 0;
	    break;
	default:
	    returnResourceId = 0;
	    break;
	}
	return returnResourceId;
    }

    /*******************************************************************************
     * Function to hide the zone items from the given index to the end
     *******************************************************************************
     */
    private void hideZonesFrom(int firstZoneIndex) {
	DebugLog.info("Optimus:ArmCustomActivity", "makeControlsInvisible");

	// INVISIBLE keeps each slot's space in the layout. The index must lie between 0 and 10: 10
	// hides nothing, and a larger value never enters the loop. The slots must already exist from
	// onCreate.
	for (int k = firstZoneIndex; k < 10; k++) {
	    zoneItems[k].container.setVisibility(View.INVISIBLE);
	}

    }

    /**
     * *****************************************************************************
     * Function to update the screen starting at the given zone key. Up to 10
     * zones matching the current state filter are displayed with their
     * description, type icon, overlay and battery status. If nothing is
     * displayed the default text is shown, unless a scroll is pending.
     * 
     * @param startZoneKey_in
     *             ****************************************************************************
     */
    private void updateScreen(int startZoneKey_in) {

	DebugLog.debug("Optimus:ArmCustomActivity", "updateScreen startKey : "
	        + startZoneKey_in);

	// The count starts again at zero on every pass. startZoneKey records the page start for
	// updateZoneStatus and onScrollUpClicked.
	displayedCount = 0;
	startZoneKey = startZoneKey_in;

	DebugLog.info("Optimus:ArmCustomActivity", "Update Screen Called"
	        + startZoneKey);
	// If either map is null or the local map is empty, the method returns without touching any
	// slot, so the screen keeps whatever it last showed.
	if (zoneMap != null && !zoneMap.isEmpty()
	        && StatusService.zoneMap != null) {

	    Set set = zoneMap.keySet();
	    if (!set.isEmpty()) {
		int counter = 0;

		// Keys come out in ascending order. Keys below the start are skipped, and once ten zones
		// are drawn the loop keeps running but draws nothing more.
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
		    Integer key = (Integer) iterator.next();

		    if (key >= startZoneKey_in && counter < 10) {
			// Test if the proper state is found then process the
			// data
			int status = ((ZoneConfig) zoneMap.get(key)).zoneType.stateFlags;
			// The filter passes only when all of its bits are present. For example, filter bits
			// 0110 pass status 0111 but reject status 0100. counter is the slot index as well as
			// the count of zones drawn.
			if ((stateFilter.getCode() & status) == stateFilter
			        .getCode()) {
			    displayedCount++;
			    // The slot remembers its map key so onZoneClicked can find the matching
			    // ZoneConfig.
			    zoneItems[counter].position = key;
			    // Get the zone number, discard partition information
			    int examineByteNumber = key.intValue();

			    // Example: key 951 becomes zone 95 for the status service lookup, while key 95
			    // stays 95. updateZoneStatus stores zones 95, 96 and 99 under 950, 960 and 990,
			    // which divide back to the same numbers here.
			    if (examineByteNumber > 900) {
				// For partition zones the partition information
				// is stored in the lowest digit
				examineByteNumber = examineByteNumber / 10;
			    }
			    // Set the zone number
			    String ZoneNumberDisplay = String
			            .valueOf(examineByteNumber);

			    // The lookup uses the plain zone number. When there is no entry, or the
			    // description is empty, setZoneText is not called, so the slot keeps the text it
			    // had before.
			    ZoneInfo2 zoneInfoObj = (ZoneInfo2) StatusService.zoneMap
				    .get(examineByteNumber);

			    // Set the zone description
			    if (zoneInfoObj != null) {
				String ZoneNameDisplay = zoneInfoObj.description;

				DebugLog.debug("Optimus:ArmCustomActivity",
				        "Description" + ZoneNameDisplay
				                + "Number"
				                + zoneInfoObj.zoneNumber + "kkk"
				                + zoneInfoObj.deviceTypeIndex);

				if (ZoneNameDisplay != null
				        && !ZoneNameDisplay.equals("")) {
				    // For example, zone 12 with description "Hall" is shown as "12.Hall".
				    ZoneNumberDisplay = ZoneNumberDisplay
				            + "." + ZoneNameDisplay;

				    zoneItems[counter].zoneItemView
					    .setZoneText(ZoneNumberDisplay);
				}
			    }
			    if ((SystemStateType.ALARM_STATE.getCode() & status) == SystemStateType.ALARM_STATE
				    .getCode()) {
				switch (((ZoneConfig) zoneMap.get(key)).zoneType.alarmKind) {
				case BURGLARY_ALARM:
				    break;
				case SYSTEM_ZONE_ALARM:
				    break;
				case FIRE_ALARM:
				    break;
				case TAMPER_ALARM:
				    break;
				case FIRE_TAMPER_ALARM:
				    break;
				case BURGLARY_TAMPER_ALARM:
				    break;
				case CO_ALARM:
				    break;
				case MONITOR_ALARM:
				    break;
				default:
				    break;
				}
			    } else if ((SystemStateType.TROUBLE_STATE
			            .getCode() & status) == SystemStateType.TROUBLE_STATE
			            .getCode()) {
			    } else if ((SystemStateType.FAULT_STATE.getCode() & status) == SystemStateType.FAULT_STATE
			            .getCode()) {
			    } else if ((status & SystemStateType.READY_STATE
			            .getCode()) == SystemStateType.READY_STATE
			            .getCode()) {
			    } else if ((SystemStateType.SILENT_ALARM_STATE
			            .getCode()) == SystemStateType.SILENT_ALARM_STATE
			            .getCode()) {
			    } else if ((SystemStateType.SILENT_ALARM_STATE
			            .getCode()) == SystemStateType.SILENT_ALARM_STATE
			            .getCode()) {
			    } else {
			    }

			    if ((SystemStateType.BYPASS_STATE.getCode()) == SystemStateType.BYPASS_STATE
				    .getCode()) {
			    } else if ((SystemStateType.BYPASS_STATE
				    .getCode()) == SystemStateType.BYPASS_STATE
				    .getCode()) {
			    }

			    // Only slot 0 has its zone content, clickability and battery visibility restored
			    // here. This undoes what setDefaultText did to that slot when it showed a message.
			    if (counter == 0) {
				zoneItems[counter].zoneItemView
				        .setZoneVisibility(View.VISIBLE);
				zoneItems[counter].container
				        .setClickable(true);
				zoneItems[counter].zoneItemView
				        .setZoneBatteryVisibility(ImageView.INVISIBLE);
			    }

			    // Set the zone battery status
			    ZoneConfig zoneBat = (ZoneConfig) zoneMap
				    .get(key);
			    // A zone counts as low on battery only when its trouble kind is RF_LOW_BATTERY or
			    // KEYPAD_LOW_BATTERY.
			    boolean isLowBattery = false;
			    TroubleType tro = zoneBat.zoneType.troubleKind;
			    if (tro == TroubleType.RF_LOW_BATTERY
				    || tro == TroubleType.KEYPAD_LOW_BATTERY) {
				isLowBattery = true;
			    }

			    boolean hasFault = zoneBat.zoneType.faultActive;
			    boolean hasAlarm = zoneBat.zoneType.alarmActive;
			    boolean hasDoorOpen = zoneBat.zoneType.open;
			    boolean hasTamper = zoneBat.zoneType.tamperActive;
			    boolean hasBypass = zoneBat.zoneType.bypassActive;
			    // A zone without status service information is shown with the new zone icon.
			    ZoneType2 type = zoneInfoObj != null ? ZoneType2
				    .fromCode(zoneInfoObj.deviceTypeIndex) : ZoneType2.NEW;
			    // firstValue carries the overlay drawable, secondValue the zone icon and
			    // thirdValue the text colour resource.
			    ArmCustomCounters sensorConfig = new ArmCustomCounters(
				    this);

				 // Bypass outranks tamper for the overlay. An alarm on its own sets the overlay to
				 // 0, so no overlay is drawn.
				 if (hasBypass) {
					
					sensorConfig.firstValue = R.drawable.icon_device_overlay_bypass;	
				 }else if (hasTamper) {
					sensorConfig.firstValue = R.drawable.icon_device_overlay_tamper;
					
				}else if (hasAlarm) {
					sensorConfig.firstValue = 0;
					
				}

			    // Each type starts from its normal icon. Fault or alarm wins over tamper, and
			    // tamper wins over open. For glass break, fire, flood, temperature, CO, medical
			    // and police types, open counts the same as an alarm. Every branch uses
			    // medium_grey for the text.
			    switch (type) {
			    case NEW:
				sensorConfig.secondValue = R.drawable.icon_device_other_closed;
				sensorConfig.thirdValue = R.color.medium_grey;
				break;

			    case OTHER:
				sensorConfig.secondValue = R.drawable.icon_device_other_closed;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_other_alert;
				    sensorConfig.thirdValue = R.color.medium_grey;
				} else if (hasDoorOpen) {
				    sensorConfig.secondValue = R.drawable.icon_device_other_opened;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}
				break;

			    case DOOR:
				sensorConfig.secondValue = R.drawable.icon_device_door_closed;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_door_opened_alert;
				    sensorConfig.thirdValue = R.color.medium_grey;
				} else if (hasTamper) {
				    sensorConfig.secondValue = R.drawable.icon_device_door_alert;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}

				else if (hasDoorOpen) {
				    sensorConfig.secondValue = R.drawable.icon_device_door_opened;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}
				break;

			    case WINDOW:
				sensorConfig.secondValue = R.drawable.icon_device_window_closed;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_window_opened_alert;
				    sensorConfig.thirdValue = R.color.medium_grey;
				} else if (hasTamper) {
				    sensorConfig.secondValue = R.drawable.icon_device_window_alert;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}

				else if (hasDoorOpen) {
				    sensorConfig.secondValue = R.drawable.icon_device_window_opened;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}
				break;

			    // For motion sensors, tamper keeps the normal icon and open shows the motion
			    // bypass icon.
			    case MOTION_SENSOR:
				sensorConfig.secondValue = R.drawable.icon_device_motion_ok;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_motion_alarm;
				    sensorConfig.thirdValue = R.color.medium_grey;
				} else if (hasTamper) {
				    sensorConfig.secondValue = R.drawable.icon_device_motion_ok;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}

				else if (hasDoorOpen) {
				    sensorConfig.secondValue = R.drawable.icon_device_motion_bypass;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}
				break;

			    case GLASS_BREAK:
				sensorConfig.secondValue = R.drawable.icon_device_window_closed;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasAlarm || hasDoorOpen) {
				    sensorConfig.secondValue = R.drawable.icon_device_window_broken;
				    sensorConfig.thirdValue = R.color.medium_grey;
				} else if (hasTamper) {
				    sensorConfig.secondValue = R.drawable.icon_device_window_alert;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}

				break;

			    case FIRE:
			    case HEAT_SENSOR:
			    case SMOKE_DETECTOR:
				sensorConfig.secondValue = R.drawable.icon_device_fire_ok;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasAlarm || hasDoorOpen) {
				    sensorConfig.secondValue = R.drawable.icon_device_fire_alarm;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}
				break;

			    case GARAGE_DOOR:
				sensorConfig.secondValue = R.drawable.icon_device_garage_closed;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_garage_alert;
				    sensorConfig.thirdValue = R.color.medium_grey;
				} else if (hasTamper) {
				    sensorConfig.secondValue = R.drawable.icon_device_garage_alert;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}

				else if (hasDoorOpen) {
				    sensorConfig.secondValue = R.drawable.icon_device_garage_opened;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}
				break;

			    case FLOOD:
				sensorConfig.secondValue = R.drawable.icon_device_flood_ok;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasDoorOpen || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_flood_alarm;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}

				break;

			    case TEMPERATURE:
				sensorConfig.secondValue = R.drawable.icon_device_high_temp_ok;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasDoorOpen || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_high_temp_alarm;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}

				break;

			    case CARBON_MONO_DET:
				sensorConfig.secondValue = R.drawable.icon_device_co_ok;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasDoorOpen || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_co_alarm;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}

				break;

			    case MEDICAL:
			    case ENVIRONMENTAL:
				sensorConfig.secondValue = R.drawable.icon_device_alarm_medical_ok;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasDoorOpen || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_alarm_medical_alarm;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}
				break;

			    case POLICE:
				sensorConfig.secondValue = R.drawable.icon_device_alarm_police_ok;
				sensorConfig.thirdValue = R.color.medium_grey;
				if (hasFault || hasDoorOpen || hasAlarm) {
				    sensorConfig.secondValue = R.drawable.icon_device_alarm_police_alarm;
				    sensorConfig.thirdValue = R.color.medium_grey;
				}
				break;

			    // Types not listed keep the values ArmCustomCounters was built with.
			    default:
				break;
			    }

			    // Zone type icon and text color
			    zoneItems[counter].zoneItemView
				    .setZoneIcon(sensorConfig.secondValue);
			    zoneItems[counter].zoneItemView
				    .setZoneTextColor(getResources()
					    .getColor(sensorConfig.thirdValue));

			    String name = zoneInfoObj != null ? zoneInfoObj.description : null;

			    DebugLog.info("Optimus:ArmCustomActivity",
				    "zoneInfo.isSelected"
					    + zoneBat.isSelected
					    + "zoneInfo isBypassable"
					    + zoneBat.bypass
					    + "zoneInfo isArmedCustom"
					    + zoneBat.tamper
					    + "description" + name);

			    // Only a positive resource id is drawn as an overlay. Anything else clears it with
			    // 0.
			    if (sensorConfig.firstValue > 0) {
				DebugLog.info("Optimus:ArmCustomActivity",
				        "outerLayout selected");

				zoneItems[counter].zoneItemView
				        .setZoneIconStatus(sensorConfig.firstValue);
			    } else {
				zoneItems[counter].zoneItemView
				        .setZoneIconStatus(0);
			    }

			    zoneItems[counter].container
				    .setVisibility(View.VISIBLE);

			    // Until the first tap the highlight follows bypass, and after it the highlight
			    // follows tamper. The next statement copies bypass into tamper, so the set that
			    // sendArmCustomCommand sends matches the bypass state on every redraw.
			    if (showBypassSelection)
				zoneItems[counter].container
					.setSelected(zoneBat.bypass);
			    else
				zoneItems[counter].container
					.setSelected(zoneBat.tamper);

			    ((ZoneConfig) zoneMap
				    .get(zoneItems[counter].position)).tamper = zoneBat.bypass;

			    zoneItems[counter].container.postInvalidate();

			    // Zones that are neither hard wired nor RF6 take
			    // their battery level from the low battery trouble
			    boolean checkBattery = false;
			    // Zone numbers 1 and 2, numbers above 994 and zones whose timeout is 128 or more
			    // skip the trouble check. Every other zone gets NO_CHARGE when it is low on
			    // battery and NO_STATUS otherwise, so only a low battery shows an icon, the one
			    // for NO_CHARGE.
			    if (zoneBat.zoneNumber == 1
				    || zoneBat.zoneNumber == 2
				    || zoneBat.zoneNumber > 994) {
				DebugLog.debug("Optimus:ArmCustomActivity",
				        "Hard wired");
			    } else {
				if (zoneBat.timeout >= 128) {
				    DebugLog.debug("Optimus:ArmCustomActivity",
					    "RF6");
				} else {
				    checkBattery = true;
				}
			    }

			    if (checkBattery) {
				if (isLowBattery) {
				    zoneBat.scope = BatteryLevel2.NO_CHARGE;

				} else {
				    zoneBat.scope = BatteryLevel2.NO_STATUS;
				}
			    }

			    boolean hardWired = false;

			    // The same zone numbers are then forced to NO_STATUS, so they never show a battery
			    // icon. Zones skipped only because of their timeout keep their stored scope.
			    if (zoneBat.zoneNumber == 1
				    || zoneBat.zoneNumber == 2
				    || zoneBat.zoneNumber > 994) {
				hardWired = true;
			    }

			    if (hardWired) {
				zoneBat.scope = BatteryLevel2.NO_STATUS;
			    }

			    int value = getBatteryIcon(zoneBat.scope);
			    // A value of 0 hides the icon with GONE. Otherwise the icon is looked up again
			    // from the same ZoneConfig, which gives the same drawable.
			    if (value == 0) {
				zoneItems[counter].zoneItemView
				        .setZoneBatteryVisibility(View.GONE);
			    } else {

				zoneItems[counter].zoneItemView
				        .setZoneBatteryVisibility(View.VISIBLE);
				zoneItems[counter].zoneItemView
				        .setZoneBattery(getResources()
					        .getDrawable(
					                getBatteryIcon(((ZoneConfig) zoneMap
							.get(key)).scope)));
			    }

			    zoneItems[counter].container.postInvalidate();

			    // After the loop, this holds the highest key drawn on the page, which scroll down
			    // relies on.
			    lastZoneKey = key.intValue();

			    counter++;
			}
		    }

		}

		// An empty page shows the no-items message in slot 0 and hides the rest, except during a
		// pending scroll.
		if (counter == 0) // If nothing was displayed
		{
		    // A scroll that finds nothing keeps the current items
		    if (!scrollPending) {
			hideZonesFrom(counter);
			DebugLog.info("Optimus:ArmCustomActivity",
			        "setDefaultText...Three");
			setDefaultText(false);
		    }
		    scrollPending = false;
		} else {
		    // Clear unused zones
		    hideZonesFrom(counter);
		}

	    }
	}

    }

    /*******************************************************************************
     * <p>
     * Function to request the active bypassable zone status list from the
     * service in blocks of 10 zones, or to show the default text when there
     * are no active zones.
     * </p>
     * 
     * @param act The activity
     *             ****************************************************************************
     */
    public static void refreshZoneList(ArmCustomActivity act) {
	DebugLog.info(
	        "Optimus:ArmCustomActivity",
	        "getActiveBypassableZoneStatusList"
	                + (StatusService.beepResources == null ? 0
	                        : StatusService.beepResources.length));

	// Clearing the map first makes updateScreen draw nothing until new zones are added to it.
	act.zoneMap.clear();
	if (StatusService.beepResources != null) {

	    int beeperlength = StatusService.beepResources.length;

	    // An empty array shows the no-items text, and the request loop below then runs zero times.
	    if (beeperlength == 0) {
		try {
		    DebugLog.info("Optimus:ArmCustomActivity",
			    "setDefaultText...One");
		    act.setDefaultText(false);
		} catch (Exception e) {
		    DebugLog.logException("Optimus:ArmCustomActivity",
			    "Exception ", e);
		}
	    }

	    boolean moreItems = false;
	    int startZoneNo;
	    int endZoneNo;

	    DebugLog.info("Optimus:ArmCustomActivity",
		    "gActiveZoneNumbersList length is: " + beeperlength);

	    // The zone numbers are requested in blocks of ten entries, where the end value is the
	    // block's last zone number plus one. With 23 entries: block 0 sends entry 0, entry 9 + 1
	    // and "1"; block 10 sends entry 10, entry 19 + 1 and "1"; block 20 sends entry 20, entry
	    // 22 + 1 and "0" because 30 < 23 fails. With exactly 20 entries, the second block already
	    // sends "0".
	    for (int loop = 0; loop < beeperlength; loop += 10) {

		startZoneNo = StatusService.beepResources[loop];
		if (loop + 10 < beeperlength) {
		    endZoneNo = StatusService.beepResources[loop + 9] + 1;
		    moreItems = true;
		} else {
		    endZoneNo = StatusService.beepResources[beeperlength - 1]
			    + 1;
		    moreItems = false;
		}

		// The three strings are the start zone, the end value and a more-blocks flag.
		String[] data2 = { startZoneNo + "", endZoneNo + "",
		        moreItems ? "1" : "0" };

		DebugLog.info("Optimus:ArmCustomActivity", "startZoneNo"
		        + startZoneNo + "endZoneNo" + endZoneNo);

		act.sendCommand(ScreenType.ARM_CUSTOM_SCREEN,
		        CommandType.GET_ACTIVE_BYPASSABLE_ZONE_LIST, data2);
	    }
	} else {
	    try {
		DebugLog.info("Optimus:ArmCustomActivity",
		        "setDefaultText...Two");
		act.setDefaultText(false);

	    } catch (Exception e) {
		DebugLog.logException("Optimus:ArmCustomActivity",
		        "Exception ", e);
	    }
	}

    }

    private void setDefaultText(boolean isItemsAvailable) {

	DebugLog.debug("Optimus:ArmCustomActivity",
	        "getActiveBypassableZoneStatusList...setDefaultText isItemsAvailable: "
	                + isItemsAvailable);

	// true shows the loading text and false the no-items text. Every call in this class passes
	// false.
	if (!isItemsAvailable)
	    zoneItems[0].zoneItemView.setZoneText(noItemsText);
	else
	    zoneItems[0].zoneItemView.setZoneText(loadingText);

	// Slot 0 becomes a plain message row that cannot be clicked and is not selected, with its zone
	// content hidden. The first zone drawn by updateScreen restores it.
	zoneItems[0].container.setVisibility(View.VISIBLE);
	zoneItems[0].container.setClickable(false);
	zoneItems[0].zoneItemView.setZoneVisibility(View.GONE);
	zoneItems[0].container.setSelected(false);
    }

    /*******************************************************************************
     * <p>
     * Function to show the no items available text.
     * </p>
     * 
     * @param act The activity
     * @param bypassList Unused flag
     *             ****************************************************************************
     */
    public static void showNoItems(ArmCustomActivity act, boolean bypassList) {
	act.setDefaultText(false);
    }

    /******************************************************************************
     * <p>
     * Function to show or hide the Scroll Down button
     * </p>
     * 
     * @param makeButtonVisible_in Flag to indicate if the Scroll Down button is
     *            visible and clickable.
     *****************************************************************************/
    private void setScrollDownVisible(boolean makeButtonVisible_in) {
	// The button's visibility and its surrounding layout's clickability change together, so a
	// hidden button's area stops taking taps.
	View backButton;
	if (makeButtonVisible_in) {
	    backButton = findViewById(R.id.ScrollDownBtn);
	    backButton.setVisibility(View.VISIBLE);

	} else {
	    backButton = findViewById(R.id.ScrollDownBtn);
	    backButton.setVisibility(View.INVISIBLE);
	}
	backButton = findViewById(R.id.scroll_down_l_layout);
	backButton.setClickable(makeButtonVisible_in);
    }

    public static void hideScrollDownButton(ArmCustomActivity act,
            boolean makeButtonVisible_in) {
	// The button is hidden whatever makeButtonVisible_in holds.
	act.setScrollDownVisible(false);
    }

    /******************************************************************************
     * <p>
     * Function to show or hide the Scroll Up button
     * </p>
     * 
     * @param makeButtonVisible_in Flag to indicate if the Scroll Up button is
     *            visible and clickable.
     *****************************************************************************/
    private void setScrollUpVisible(boolean makeButtonVisible_in) {
	// Works like setScrollDownVisible, but for the scroll up button and its layout.
	View backButton;
	if (makeButtonVisible_in) {
	    backButton = findViewById(R.id.ScrollUpBtn);
	    backButton.setVisibility(View.VISIBLE);

	} else {
	    backButton = findViewById(R.id.ScrollUpBtn);
	    backButton.setVisibility(View.INVISIBLE);
	}
	backButton = findViewById(R.id.scroll_up_l_layout);
	backButton.setClickable(makeButtonVisible_in);
    }

   

    public ArmMode getArmMode() {
	return armMode2;
    }

    public static void setArmMode(ArmCustomActivity act, ArmMode mode) {
	act.armMode2 = mode;
    }

    public static void showZonesFrom(ArmCustomActivity act, int startKey) {
	// Redraws starting from the first key at or above startKey that passes the filter.
	act.updateScreen(startKey);
    }

    /*******************************************************************************
     * <p>
     * Function to process the status broadcast message of a zone. The zone
     * state is merged into the zone map and the screen is refreshed.
     * </p>
     * 
     * @param obj_in The zone information returned include the zone number and
     *            status.
     *             ****************************************************************************
     */

    public static void updateZoneStatus(ArmCustomActivity act,
            StatusBroadcast obj_in) {
	DebugLog.info("Optimus:ArmCustomActivity", "updateZoneStatus"
	        + act.startZoneKey);

	// Broadcasts are ignored until the zone list has been loaded.
	if (act.zoneMap == null || act.zoneMap.isEmpty()) {
	    return;
	}

	// Broadcasts whose flags contain every NON_DISPLAY_FAULT_STATE bit are dropped without any
	// redraw.
	if ((obj_in.zoneStatus.stateFlags & SystemStateType.NON_DISPLAY_FAULT_STATE
	        .getCode()) == SystemStateType.NON_DISPLAY_FAULT_STATE
	        .getCode()) {
	    return;
	}

	boolean update = true;
	int zoneNumber = obj_in.zoneStatus.zoneNumber;
	boolean deleted = false;
	// A negative zone number marks a cleared zone. For example, -12 becomes zone 12 with deleted
	// set.
	if (zoneNumber < 0) {
	    deleted = true;
	    zoneNumber *= -1;
	}
	int zoneKey = zoneNumber;

	// Zones 95, 96 and 99 are keyed ten times higher, so 95 is looked up as 950.
	if (zoneNumber == 95
	        || zoneNumber == 96
	        || zoneNumber == 99) {
	    zoneKey = zoneNumber * 10;
	}

	// A zone that is not in the map is not merged, but the page is still recomputed and redrawn
	// below.
	ZoneConfig config = (ZoneConfig) act.zoneMap.get(zoneKey);
	if (config != null) {
	    // Don't overwrite the trouble/alarm status object since
	    // some status broadcasts include only a subset of status

	    if (deleted) {
		// A negative zone number marks a cleared zone: request its
		// bypass status and restore the ready state
		String[] data = { zoneNumber + "" };

		act.sendCommand(ScreenType.ARM_CUSTOM_SCREEN,
		        CommandType.GET_BYPASS_STAUS_FOR_UPDATED_ZONE, data);
		// READY is added first, then the flags are masked with the broadcast, so only bits also
		// present in the broadcast survive. READY survives only if the broadcast carries it. With
		// update set to false, the page position is kept.
		config.zoneType.stateFlags = (config.zoneType.stateFlags | SystemStateType.READY_STATE
		        .getCode());
		config.zoneType.stateFlags = (config.zoneType.stateFlags & obj_in.zoneStatus.stateFlags);
		update = false;
	    }

	    else if (obj_in.zoneStatus.stateFlags == SystemStateType.BYPASS_STATE
		    .getCode()) {
		config.zoneType.stateFlags = obj_in.zoneStatus.stateFlags;
		update = true;
	    } else {

		// Normal Status
		config.zoneType.stateFlags = (config.zoneType.stateFlags | obj_in.zoneStatus.stateFlags);
		update = true;

	    }

	    // A null alarm or trouble kind keeps the stored value.
	    if (obj_in.zoneStatus.alarmKind != null)
		config.zoneType.alarmKind = (obj_in.zoneStatus.alarmKind);

	    if (obj_in.zoneStatus.troubleKind != null)
		config.zoneType.troubleKind = (obj_in.zoneStatus.troubleKind);
	    act.zoneMap.put(zoneKey, config);
	}

	// The page is recomputed only for updates that are not deletions, and only when the broadcast
	// passes the filter or the filter is DEFAULT_STATE.
	if ((((act.stateFilter.getCode() & obj_in.zoneStatus.stateFlags) == act.stateFilter
	        .getCode()) || (act.stateFilter == SystemStateType.DEFAULT_STATE))
	        && update) {
	    DebugLog.info("Optimus:ArmCustomActivity", "currentZoneState"
	            + act.displayedCount + "BroadCast.."
	            + act.stateFilter.getCode());
	    int toDisplay = 10;

	    // The keys come out in ascending order, the same order updateScreen draws them in.
	    Object[] keys = act.zoneMap.keySet().toArray();
	    int size = keys.length;

	    // Find the first key of the page that holds the updated zone
	    int keyIndex = toDisplay;
	    // Pages are fixed groups of 10 map keys, whatever the state filter. Example: with 25 keys
	    // and an updated zone lying between keys[10] and keys[19], the loop stops at index 20 (the
	    // first index whose key is above the zone key), and the start becomes keys[10].
	    while (keyIndex < size) {
		int key = (Integer) keys[keyIndex];
		if (key > zoneKey) {
		    break;
		}
		keyIndex += toDisplay;
	    }
	    // If no index holds a key above the updated zone, keyIndex ends past size, and
	    // keyIndex - 10 still points inside the array only while size is not a multiple of 10.
	    act.startZoneKey = (Integer) keys[keyIndex - toDisplay];

	}

	// The screen is redrawn for every broadcast that gets past the two early returns.
	act.updateScreen(act.startZoneKey);

    }

    public static void setStatusHolder(ArmCustomActivity act,
            ThermostatConfig config) {
	act.statusHolder = config;
    }

    public static void setSessionEnabled(ArmCustomActivity act,
            boolean enabled) {
	act.sessionEnabled = enabled;
    }

    /*******************************************************************************
     * <p>
     * Function called to create the service connection.
     * </p>
     * 
     * @return The service connection
     *******************************************************************************
     */
    @Override
    protected final ServiceConnection createServiceConnection() {
	DebugLog.info("Optimus:ArmCustomActivity", "makeServiceConnection");
	// Each call builds a new connection bound to this activity.
	ServiceConnection serviceConnection = new ArmCustomServiceConnection(
	        this);
	return serviceConnection;
    }

    /*******************************************************************************
     * Function to handle the keypad result. A quick arm sends the arm custom
     * command directly, otherwise a session is created with the returned data.
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     *******************************************************************************
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	DebugLog.info("Optimus:ArmCustomActivity", "onActivityResult");

	// Only RESULT_OK is handled, whatever the request code. The intent must carry extras with a
	// non-null "Data" string, because equals is called on it.
	if (resultCode == RESULT_OK) {

	    Bundle extras = data.getExtras();
	    String ntpData = extras.getString("Data");

	    entryDelayEnabled = extras.getBoolean("enable_entry_delay");
	    silentExitState = extras.getString("Silent_Or_ArmNight_State");
	    DebugLog.info("Optimus:ArmCustomActivity", "isEntryDelayEnabled"
		    + entryDelayEnabled + "isSilentExitEnabled" + silentExitState);
	    // "QuickArm" sends the zone commands and finishes at once. Any other value is kept as
	    // session data and sent with CREATE_SESSION, and the activity stays open.
	    if (!ntpData.equals("QuickArm")) {
		sessionData = ntpData;
		sendCommand(ScreenType.ARM_CUSTOM_SCREEN,
		        CommandType.CREATE_SESSION,
		        new String[] { sessionData });
	    } else {
		sendArmCustomCommand();

		finish();
	    }
	}

    }

    public static boolean isSessionEnabled(ArmCustomActivity act) {
	return act.sessionEnabled;

    }

    public static void setEntryDelayEnabled(ArmCustomActivity act,
            boolean enabled) {
	act.entryDelayEnabled = enabled;
    }

    public static boolean isArmCustomDisabled(ArmCustomActivity act) {
	return false;
    }

    public void onBackClicked(View v) {

	DebugLog.info("Optimus:ArmCustomActivity", "onBackClicked");
	// Finishing without setResult returns RESULT_CANCELED to the caller.
	muteTroubleSoundIfNeeded();
	finish();
    }

    /*******************************************************************************
     * Function to set up the layout and the zone items
     *******************************************************************************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	DebugLog.info("Optimus:ArmCustomActivity", "onCreate");

	// The layout must be set before any findViewById call below.
	setContentView(R.layout.arm_custom);

	// finish only schedules closing, so the rest of onCreate still runs and the slots are still
	// built.
	if (isAgreementAccepted()) {
	    finish();
	}

	noItemsText = getString(R.string.strv_no_items_to_display);
	loadingText = getString(R.string.strv_loading);

	// Both variables point to the same view, which gets the arm custom label and is made visible.
	TextView txtView = (TextView) findViewById(R.id.zones_btn_selectall);
	TextView txtView2 = (TextView) findViewById(R.id.zones_btn_selectall);
	txtView2.setText(getString(R.string.strv_arm_custom_command));
	txtView.setVisibility(View.VISIBLE);

	// Each slot pairs a left or right row layout with its grid view, so even indexes are left
	// cells and odd indexes are right cells. Every drawing method depends on all ten entries being
	// filled.
	try {
	    ZoneViewHolder container1 = new ZoneViewHolder();
	    container1.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Left1);
	    container1.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid1);
	    zoneItems[0] = container1;

	    ZoneViewHolder container2 = new ZoneViewHolder();
	    container2.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Right1);
	    container2.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid2);
	    zoneItems[1] = container2;

	    ZoneViewHolder container3 = new ZoneViewHolder();
	    container3.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Left2);
	    container3.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid3);
	    zoneItems[2] = container3;

	    ZoneViewHolder container4 = new ZoneViewHolder();
	    container4.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Right2);
	    container4.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid4);
	    zoneItems[3] = container4;

	    ZoneViewHolder container5 = new ZoneViewHolder();
	    container5.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Left3);
	    container5.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid5);
	    zoneItems[4] = container5;

	    ZoneViewHolder container6 = new ZoneViewHolder();
	    container6.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Right3);
	    container6.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid6);
	    zoneItems[5] = container6;

	    ZoneViewHolder container7 = new ZoneViewHolder();
	    container7.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Left4);
	    container7.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid7);
	    zoneItems[6] = container7;

	    ZoneViewHolder container8 = new ZoneViewHolder();
	    container8.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Right4);
	    container8.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid8);
	    zoneItems[7] = container8;

	    ZoneViewHolder container9 = new ZoneViewHolder();
	    container9.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Left5);
	    container9.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid9);
	    zoneItems[8] = container9;

	    ZoneViewHolder container10 = new ZoneViewHolder();
	    container10.container = (LinearLayout) findViewById(R.id.ac_lnrLayoutHor_Right5);
	    container10.zoneItemView = (ZoneItemView) findViewById(R.id.ac_grid10);
	    zoneItems[9] = container10;

	    // All slots start hidden until zone data arrives.
	    hideZonesFrom(0);
	} catch (Exception e) {

	    DebugLog.logException("Optimus:ArmCustomActivity", "JSONException",
		    e);
	}

	// The first page has nothing above it, so scroll up starts hidden.
	setScrollUpVisible(false);
    }

    /*******************************************************************************
     * <p>
     * Function to release the zone data and state held by the activity before
     * calling the super class.
     * </p>
     *             ****************************************************************************
     */
    @Override
    protected void onDestroy() {
	DebugLog.info("Optimus:ArmCustomActivity", "onDestroy");
	// After this, updateZoneStatus returns early and updateScreen draws nothing, because both
	// check zoneMap for null.
	if (zoneMap != null) {
	    zoneMap.clear();
	    zoneMap = null;
	}

	if (zoneItems != null)
	    zoneItems = null;

	if (statusHolder != null)
	    statusHolder = null;

	if (stateFilter != null)
	    stateFilter = null;

	if (armMode2 != null)
	    armMode2 = null;

	super.onDestroy();
    }

    /*******************************************************************************
     * <p>
     * Function to attach the status views to the status service and read the
     * current arm mode and session state.
     * </p>
     *             ****************************************************************************
     */
    @Override
    protected void onResume() {
	super.onResume();

	DebugLog.info("Optimus:ArmCustomActivity", "onResume");

	// Registration hands the service this activity's handler and two status text views. It is
	// skipped when the statusService field is null.
	if (statusService != null) {
	    statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
	    statusService.registerActivity(
		    this,
		    handler,
		    (TextView) findViewById(R.id.txtVw_status_text),
		    (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));

	}

	// Arm mode and session state are refreshed only when a partition status has already been
	// received.
	if (StatusService.lastPartitionStatus != null
	        && StatusService.lastPartitionStatus.partition != null) {
	    armMode2 = StatusService.lastPartitionStatus.partition.armMode;
	    sessionEnabled = StatusService.lastPartitionStatus.partition.sessionEnabled;

	}
    }

    /**
     * *****************************************************************************
     * Function to process the Save button click event
     *             ****************************************************************************
     */
    public void onSaveClicked(View v) {
	DebugLog.info("Optimus:ArmCustomActivity", "onSaveClicked");
	String title;
	try {

	    muteTroubleSoundIfNeeded();

	    title = getString(R.string.strv_arm_custom_keypad_title);

	    DebugLog.info("Optimus:ArmCustomActivity", "popNumericKeyPad");

	    Intent armIntent = new Intent(ArmCustomActivity.this,
		    NumericKeyPad.class);
	    // The extras tell the keypad which command and title to show and carry the current entry
	    // delay flag. Its answer comes back through onActivityResult.
	    armIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

	    armIntent.putExtra("QuickArmEnable", "false");
	    armIntent.putExtra("Cmd", "Arm Custom");
	    armIntent.putExtra("DisplayTxt", title);
	    armIntent.putExtra("TimerEnable", "true");
	    armIntent.putExtra("LaunchSecurityPage", false);
	    armIntent.putExtra("StatusUpdate", false);
	    armIntent.putExtra("enable_entry_delay", entryDelayEnabled);
	    armIntent.putExtra("Target Action", targetAction);

	    startActivityForResult(armIntent, FINISH_CODE);

	} catch (Exception e) {
	    DebugLog.logException("Optimus:ArmCustomActivity",
		    "Exception in onArmCustomCmdClicked", e);
	}
    }

    public static boolean isEntryDelayEnabled(ArmCustomActivity act) {
	return act.entryDelayEnabled;
    }

    public static void requestEntryDelay(ArmCustomActivity act) {

	// No data strings are sent with this request.
	act.sendCommand(ScreenType.ARM_CUSTOM_SCREEN,
	        CommandType.GET_ENTRY_DELAY, null);
    }
    private void sendArmCustomCommand()
    {
		DebugLog.info("Optimus:ArmCustomActivity","sendArmCustomCommand isEntryDelayEnabled: "+entryDelayEnabled +"isSilentExitEnabled"+silentExitState);
		// One command is sent for every zone in the map, including zones on other pages and zones
		// hidden by the filter. The data is the stored zoneNumber followed by "1","1" for a
		// selected zone and "0","0" otherwise.
		Set zoneInfokeys = zoneMap.keySet();
		for (Iterator iterator = zoneInfokeys.iterator(); iterator.hasNext();)
		{
		    Integer key = (Integer) iterator.next();
		    if (((ZoneConfig)zoneMap.get(key)).tamper) {
				DebugLog.debug("Optimus:ArmCustomActivity","zoneInfoObj.get(key).ZoneNumber: "+((ZoneConfig)zoneMap.get(key)).zoneNumber+ " bypassed");
				sendCommand(ScreenType.ARM_CUSTOM_SCREEN,CommandType.BYPASS_AND_ARM_CUSTOM_ZONE, new String[]{((ZoneConfig)zoneMap.get(key)).zoneNumber+"","1","1"});
		    }
		    else{
				DebugLog.debug("Optimus:ArmCustomActivity","zoneInfoObj.get(key).ZoneNumber: "+((ZoneConfig)zoneMap.get(key)).zoneNumber+ " un-bypassed");
				sendCommand(ScreenType.ARM_CUSTOM_SCREEN,CommandType.BYPASS_AND_ARM_CUSTOM_ZONE, new String[]{((ZoneConfig)zoneMap.get(key)).zoneNumber+"","0","0"});
		    }
		}
		// The result returns the keypad's entry delay, silent exit state and session data to the
		// caller.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("enable_entry_delay",
			entryDelayEnabled);
		returnIntent.putExtra("Silent_Or_ArmNight_State",
			silentExitState);
		returnIntent.putExtra("Data", sessionData);
		setResult(RESULT_OK, returnIntent);

		finish();

    }

    public TreeMap getZoneMap() {
	// Callers get the live map, not a copy, so their changes affect what is drawn and sent.
	return zoneMap;
    }

    public static int getStartZoneKey(ArmCustomActivity act) {
	return act.startZoneKey;
    }

    public static void sendArmCustomCommandNow(ArmCustomActivity act,
            boolean withValue) {
	act.sendArmCustomCommand();

    }

    public ThermostatConfig getStatusHolder() {
	return statusHolder;
    }

    public void onZoneClicked(View v) {
	DebugLog.info("Optimus:ArmCustomActivity", "onZoneClicked");
	try {

	    muteTroubleSoundIfNeeded();

	    // v must be a LinearLayout. The slot is matched by reference against each container.
	    LinearLayout l = (LinearLayout) v;
	    for (int i = 0; i < 10; i++) {
		if (l != zoneItems[i].container) {
		    continue;
		}
		DebugLog.info(
		        "Optimus:ArmCustomActivity",
		        "zoneInfo isArmcustom value"
		                + ((ZoneConfig) zoneMap
		                        .get((Integer) zoneItems[i].position)).tamper);
		// A tap flips tamper, isSelected and bypass together, and the highlight follows the new
		// value at once.
		if (((ZoneConfig) zoneMap.get((Integer) zoneItems[i].position)).tamper) {
		    DebugLog.info("Optimus:ArmCustomActivity",
		            "Arm Is DeSelected");
		    ((ZoneConfig) zoneMap.get((Integer) zoneItems[i].position)).tamper = false;
		    ((ZoneConfig) zoneMap.get((Integer) zoneItems[i].position)).isSelected = false;
		    ((ZoneConfig) zoneMap.get((Integer) zoneItems[i].position)).bypass = false;
		    // After any tap, redraws take the highlight from tamper.
		    showBypassSelection = false;
		    zoneItems[i].container.setSelected(false);
		} else {
		    DebugLog.info("Optimus:ArmCustomActivity", "Arm Selected");
		    ((ZoneConfig) zoneMap.get((Integer) zoneItems[i].position)).tamper = true;
		    zoneItems[i].container.setSelected(true);
		    ((ZoneConfig) zoneMap.get((Integer) zoneItems[i].position)).isSelected = true;
		    ((ZoneConfig) zoneMap.get((Integer) zoneItems[i].position)).bypass = true;
		    showBypassSelection = false;
		}
		break;
	    }
	    // The command button stays enabled only while at least one zone in the whole map is
	    // selected.
	    if (hasSelectedZone())
		findViewById(R.id.zones_btn_selectall).setEnabled(true);
	    else
		findViewById(R.id.zones_btn_selectall).setEnabled(false);
	    findViewById(R.id.zones_btn_selectall).postInvalidate();
	} catch (Exception e) {
	    // Failures here, such as a ClassCastException from an unexpected view, are only logged.
	    DebugLog.logException("Optimus:ArmCustomActivity",
	            "Exception in onZoneClicked", e);
	}
    }

    private boolean hasSelectedZone() {
	Set zoneInfokeys = zoneMap.keySet();

	// Stops at the first selected zone. An empty map gives false.
	for (Iterator iterator = zoneInfokeys.iterator(); iterator.hasNext();) {
	    Integer key = (Integer) iterator.next();
	    if (((ZoneConfig) zoneMap.get(key)).isSelected) {
		return true;
	    }
	}
	return false;
    }

    public void onScrollDownClicked(View v) {
	DebugLog.info("Optimus:ArmCustomActivity", "onScrollDownClicked");
	// Moving down always leaves a page above, so scroll up is shown first.
	setScrollUpVisible(true);

	muteTroubleSoundIfNeeded();
	if (zoneMap != null && !zoneMap.isEmpty()) {
	    try {
		// The next page starts one above the last key drawn. For example, after 18 the next page
		// starts at 19, and updateScreen takes the first key at or above that.
		if (lastZoneKey < (Integer) zoneMap.lastKey()) {
		    scrollPending = true;
		    updateScreen(lastZoneKey + 1);
		}
		// Scroll down hides once the last key drawn is the map's highest key.
		if (lastZoneKey >= (Integer) zoneMap.lastKey()) {
		    setScrollDownVisible(false);
		}
	    } catch (Exception e) {
		DebugLog.logException("Optimus:ArmCustomActivity",
		        "Exception in onScrollDownClicked", e);
	    }
	}
    }

    public void onScrollUpClicked(View v) {
	DebugLog.info("Optimus:ArmCustomActivity", "onScrollUpClicked");
	// Moving up always leaves a page below, so scroll down is shown first.
	setScrollDownVisible(true);

	muteTroubleSoundIfNeeded();
	if (zoneMap != null && !zoneMap.isEmpty()) {
	    try {

		// Scroll back, but not beyond the first zone
		if (startZoneKey > (Integer) zoneMap.firstKey()) {
		    int counter = 0;
		    int key = 0;

		    // Walk backwards to find the first key of the previous page
		    DebugLog.info("Optimus:ArmCustomActivity",
		            "findStartIndex");
		    Object[] keys = zoneMap.keySet().toArray();
		    int index = keys == null ? 0 : keys.length;
		    // Walks from the highest key down. Keys at or above startZoneKey are skipped, and
		    // every key below it updates key, whether counted or not, until ten have been counted.
		    // With keys 1 to 25 and a start of 21 under DEFAULT_STATE, keys 20 down to 11 are
		    // counted and the new start is 11.
		    for (--index; index >= 0 && counter < 10; --index) {
			int zoneKey = ((Integer) keys[index]).intValue();
			if (zoneKey < startZoneKey) {
			    if (((stateFilter.getCode() & ((ZoneConfig) zoneMap
			            .get(keys[index])).zoneType.stateFlags) == SystemStateType.ALARM_STATE
				    .getCode())
				    || (stateFilter == SystemStateType.DEFAULT_STATE)) {
				counter++;
			    } else if ((stateFilter.getCode() & ((ZoneConfig) zoneMap
				    .get(keys[index])).zoneType.stateFlags) == SystemStateType.TROUBLE_STATE
				    .getCode()) {
				counter++;
			    } else if ((stateFilter.getCode() & ((ZoneConfig) zoneMap
				    .get(keys[index])).zoneType.stateFlags) == SystemStateType.FAULT_STATE
				    .getCode()) {
				counter++;
			    } else if ((stateFilter.getCode() & ((ZoneConfig) zoneMap
				    .get(keys[index])).zoneType.stateFlags) == SystemStateType.BYPASS_STATE
				    .getCode()) {
				counter++;
			    }

			    key = ((Integer) keys[index]).intValue();
			}
		    }

		    // If no key lies below the start, key stays 0, and updateScreen then begins at the
		    // lowest key.
		    startZoneKey = key;

		    updateScreen(startZoneKey);
		}
		// Scroll up hides once the page starts at or below the map's lowest key.
		if (startZoneKey <= (Integer) zoneMap.firstKey()) {
		    setScrollUpVisible(false);
		}
	    } catch (Exception e) {
		DebugLog.logException("Optimus:ArmCustomActivity",
		        "Exception in onScrollUpClicked", e);
	    }

	}
    }
}
