/*
 * Turns protocol callbacks for a StatusService into shared static state on StatusService,
 * follow-up panel requests, spoken announcements and alert dialogs. onConnected resets the
 * connection state, and onCommand switches on the command type to store or merge the typed
 * response. Some responses start request chains: a zone number list becomes batched description
 * requests, status-icon zone numbers become batched list requests, and a zone broadcast becomes
 * GET_ZONE_DESCRIPTION requests whose answers come back through the same switch.
 * buildAnnouncementText builds spoken zone text from descriptor indexes and a "+"-separated
 * encoded description, ordered by the configured descriptor language. Every non-null response is
 * then posted to the service's handler, so the order in which responses arrive decides what that
 * shared state holds.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Keeps no state of its own apart from the service reference; everything it reads or changes lives
 * in static fields and accessors of StatusService.
 */
public final class StatusEventHandler implements ProtocolListener {
    /**
     * Set once by the constructor. Used for string resources, sounds, text-to-speech, starting
     * activities and sending follow-up requests.
     */
    private StatusService statusService;

    public StatusEventHandler(StatusService statusService) {
        this.statusService = statusService;
    }

    /**
     * Builds spoken text from three slots: descriptor 1, descriptor 2 and device type. Each slot
     * prefers its descriptorMap entry, falls back to one part of the "+"-split encoded
     * description, and gets a trailing "." when filled. For example, with language "en", desc
     * "Front+Door+Contact" and no map entries for indexes 5, 7 and 100, the slots become "Front.",
     * "Door." and "Contact.", giving "Front.Door.Contact.". Returns "" when zoneInfo2 is null,
     * zoneDesc is null or empty, or descriptorMap is null or empty (except in the device-type 869
     * case).
     */
    private String buildAnnouncementText(String zoneDesc, ZoneInfo2 zoneInfo2) {
        String announceText = "";
        if (zoneInfo2 != null) {
            if (zoneDesc != null && !zoneDesc.equals("")) {
                // The "+" is escaped because split takes a regex. A description with fewer than
                // three parts leaves the unmatched slots empty through the bound checks on each
                // loop index.
                String[] annouceTextArr = zoneDesc.split("\\+");
                DebugLog.info("Optimus:StatusService", "checkAndReplaceAbbreviatedString..annouceTextArr" + annouceTextArr.length);
                String zoneDescDefaultText;
                String tempZoneDesc1Text = "";
                String tempZoneDesc2Text = "";
                String tempZoneDesc3Text = "";
                Log.i("Optimus:StatusService", "checkAndReplaceAbbreviatedString...annouceTextArr" + annouceTextArr.length);
                Log.i("Optimus:StatusService", "checkAndReplaceAbbreviatedString...annouceTextArr[0]" + (annouceTextArr.length > 0 ? annouceTextArr[0] : ""));
                // These three index values are both the descriptorMap keys and the conditions for
                // falling back to the encoded parts.
                int zoneDescIndex1 = zoneInfo2.descriptorIndex1;
                int zoneDescIndex2 = zoneInfo2.descriptorIndex2;
                int zoneDeviceTypeIndex = zoneInfo2.deviceTypeIndex;
                int loopIndex1, loopIndex2, loopIndex3;
                // The descriptor language decides which part of the encoded description feeds each
                // slot. Non-"en" text carries the device part first, so with "Front+Door+Contact"
                // the slots get "Door.", "Contact." and "Front.", and the reordering at the end
                // gives back "Front.Door.Contact.".
                if (StatusService.getDescriptorText(statusService).equalsIgnoreCase("en")) {
                    loopIndex1 = 0;
                    loopIndex2 = 1;
                    loopIndex3 = 2;
                } else {
                    loopIndex1 = 1;
                    loopIndex2 = 2;
                    loopIndex3 = 0;
                }
                // With both descriptor indexes 0 and device type 869, the text is the zone string
                // resource followed directly by the zone number (zone 12 gives the resource text
                // plus "12"). No separator is added, and descriptorMap is not consulted.
                if (zoneDescIndex1 == 0 && zoneDescIndex2 == 0 && zoneDeviceTypeIndex == 869) {
                    announceText = statusService.getString(R.string.strv_zone) + zoneInfo2.zoneNumber;
                } else if (null != StatusService.descriptorMap && StatusService.descriptorMap.size() > 0) {
                    // A key missing from the map yields null, which is handled the same way as an
                    // empty entry.
                    String tempZone1DescriptorText = StatusService.descriptorMap.get(zoneDescIndex1);
                    String tempZone2DescriptorText = StatusService.descriptorMap.get(zoneDescIndex2);
                    zoneDescDefaultText = StatusService.descriptorMap.get(zoneDeviceTypeIndex);
                    if (tempZone1DescriptorText != null && !tempZone1DescriptorText.equals("")) {
                        tempZoneDesc1Text = tempZone1DescriptorText + ".";
                    } else {
                        // The encoded part is used only for a nonzero index below 2000 whose array
                        // position exists. Index 0, an index of 2000 or more, or a too-short split
                        // leaves this slot empty.
                        if (zoneDescIndex1 < 2000 && zoneDescIndex1 != 0 && loopIndex1 < annouceTextArr.length) {
                            tempZoneDesc1Text = annouceTextArr[loopIndex1] + ".";
                        } else if ("".equals("")) {
                            tempZoneDesc1Text = "";
                        }
                    }
                    DebugLog.info("Optimus:StatusService", "checkAndReplaceAbbreviatedString...tempZoneDesc1Text" + tempZoneDesc1Text);
                    if (tempZone2DescriptorText != null && !tempZone2DescriptorText.equals("")) {
                        tempZoneDesc2Text = tempZone2DescriptorText + ".";
                    } else {
                        // Same rule as for descriptor 1, reading the second language-dependent
                        // position of the split array.
                        if (zoneDescIndex2 < 2000 && zoneDescIndex2 != 0 && loopIndex2 < annouceTextArr.length) {
                            tempZoneDesc2Text = annouceTextArr[loopIndex2] + ".";
                        } else if ("".equals("")) {
                            tempZoneDesc2Text = "";
                        }
                    }
                    DebugLog.info("Optimus:StatusService", "checkAndReplaceAbbreviatedString...tempZoneDesc2Text" + tempZoneDesc2Text);
                    // A map entry for the device type wins over the encoded part. Device type 854
                    // still swaps in the police-emergency string, with a period.
                    if (zoneDescDefaultText != null && !zoneDescDefaultText.equals("")) {
                        tempZoneDesc3Text = zoneDescDefaultText + ".";
                        if (zoneDeviceTypeIndex == 854) {
                            tempZoneDesc3Text = statusService.getString(R.string.strv_police_emergency) + ".";
                        }
                    } else {
                        // Device type 869 without a map entry contributes nothing. Other types
                        // take the encoded part, and then 866 or 854 replace it with the medical-
                        // or police-emergency string without adding a period.
                        if (zoneDeviceTypeIndex != 869) {
                            tempZoneDesc3Text = loopIndex3 < annouceTextArr.length ? annouceTextArr[loopIndex3] + "." : "";
                            Log.i("Optimus:StatusService", "checkAndReplaceAbbreviatedString...temDeviceTypeText" + tempZoneDesc3Text);
                            if (zoneDeviceTypeIndex == 866) {
                                tempZoneDesc3Text = statusService.getString(R.string.strv_medical_emergency);
                            } else if (zoneDeviceTypeIndex == 854) {
                                tempZoneDesc3Text = statusService.getString(R.string.strv_police_emergency);
                            }
                        } else if ("".equals("")) {
                            tempZoneDesc3Text = "";
                        }
                    /*
                    In walk test and go/no-go test, zones 995, 996 and 999 announce the emergency type as device text
                     */
                        if (StatusService.lastPartitionStatus.partition.armMode == ArmMode.WALK_TEST_MODE || StatusService.lastPartitionStatus.partition.armMode == ArmMode.GO_NO_GO_TEST) {
                            // Reached only when descriptorMap has no device-type text, and it
                            // reads lastPartitionStatus, so that status must already be set. Only
                            // zones 995, 996 and 999 are affected, and only device types 866, 854
                            // and 860 change the slot; any other type keeps the value chosen
                            // above.
                            if (zoneInfo2.zoneNumber == 995 || zoneInfo2.zoneNumber == 996 || zoneInfo2.zoneNumber == 999) {
                                switch (zoneDeviceTypeIndex) {
                                    case 866:
                                        tempZoneDesc3Text = statusService.getString(R.string.strv_medical_emergency) + ".";
                                        break;
                                    case 854:
                                        tempZoneDesc3Text = statusService.getString(R.string.strv_police_emergency) + ".";
                                        break;
                                    case 860:
                                        tempZoneDesc3Text = statusService.getString(R.string.strv_fire_emergency) + ".";
                                        break;
                                }
                            }
                        }
                    }
                    // "en" joins the slots as descriptor 1, descriptor 2, device; any other
                    // language puts the device slot first.
                    if (StatusService.getDescriptorText(statusService).equalsIgnoreCase("en")) {
                        announceText = tempZoneDesc1Text + tempZoneDesc2Text + tempZoneDesc3Text;
                    } else {
                        announceText = tempZoneDesc3Text + tempZoneDesc1Text + tempZoneDesc2Text;
                    }
                    DebugLog.info("Optimus:StatusService", "checkAndReplaceAbbreviatedString...modifiedAnnounceText" + announceText);
                }
            }
        }
        return announceText;
    }

    /**
     * Acts only when no severe-weather alert index is set and either an alarm is active or the
     * status has not changed. It then plays sound 2, speaks the text, shows the custom dialog and
     * clears alertInProgress. Otherwise nothing is shown or spoken, though callers have already
     * stored the message in monitorAlertMessage.
     */
    private void showAlertDialog(String announceText, boolean isConfirm) {
        if (StatusService.weatherAlertIndex < 0 && (StatusService.isAlarmActive() || !StatusService.wasStatusChanged(statusService))) {
            DebugLog.info("Optimus:StatusService", "usererrormediaPlayer sound showMonitorAlertDialog");
            statusService.setSound(2, new int[0]);
            statusService.startTextToSpeech(announceText, false);
            DebugLog.info("Optimus:StatusService", "CustomdialogActivity displayAlertDialog");
            DebugLog.info("Optimus:StatusService", "processSevereWeatherMessage..alertDialog...CustomdialogActivity displayAlertDialog showMonitorAlertDialog");
            StatusService.showCustomDialogFor(statusService, announceText, isConfirm);
            StatusService.alertInProgress = false;
        }
    }

    /**
     * Empties the active-zone map that the status-icon responses fill. Callers reset the insertion
     * counter themselves.
     */
    private void clearMessageQueue() {
        if (StatusService.getActiveZones(statusService).size() > 0) {
            StatusService.getActiveZones(statusService).clear();
        }

    }


    /**
     * On this callback the sound is reset to 0. An incompatible panel only gets the NONCOMPATIBLE
     * state. Otherwise the state becomes NOT_CONNECTED, WiFi state is read and the splash screen
     * is launched. homePageShown and the deferred-weather flag are cleared, so weather info that
     * arrives next is held until the home page is shown again.
     */
    @Override
    public final void onConnected() {
        DebugLog.info("Optimus:StatusService", "usererrormediaPlayer collectErrorMessage");
        DebugLog.verbose("Optimus:StatusService", "Inside setsound collectErrorMessage ");
        statusService.setSound(0, new int[0]);
        if (StatusService.incompatiblePanel) {
            StatusService.connectionState = ConnectionState.NONCOMPATIBLE;
        } else {
            StatusService.connectionState = ConnectionState.NOT_CONNECTED;
            StatusService.getWifiState(statusService);
            StatusService.launchSplashScreen(statusService);
            StatusService.homePageShown = false;
            StatusService.doorbellChime = false;
        }
    }


    /**
     * A null response only matters for GET_ZONE_NUMBERS_FOR_STATUS_ICON, where it clears the
     * active zones, and null responses are never posted to the handler. A non-null response is
     * cast to the type its command expects (a mismatch throws ClassCastException), applied to
     * StatusService state, and then posted as a Message.
     */
    @Override
    public final void onCommand(ScreenType screen, CommandType command, Response response) {

        if (response == null) {
            if (CommandType.GET_ZONE_NUMBERS_FOR_STATUS_ICON == command) {
                clearMessageQueue();
            }
        } else {
            StatusBroadcast statusBroadcastObj = null;
            DeviceStatusList deviceStatusObj = null;
            LookupMaps lookupMapsObj = null;
            ThermostatConfig thermostatConfigObj = null;
            ThermostatConfig thermostatConfigObj1 = null;
            DisplayList displayListObj = null;
            DisplayItem displayItemObj = null;
            ZoneInfo2 zoneDescObj = null;
            ZoneStatus2 zoneStatusObj = null;
            BoundsRect boundsRect = null;
            PanelTime contentInfo = null;
            TextHolder textHolder = null;
            AccessRule accessRuleObj = null;
            SecurityConfig securityConfigObj;
            DebugLog.info("Optimus:StatusService", "MonitorZoneNumber Command" + command);
            // Commands without a case here change no state but are still posted to the handler
            // after the switch.
            switch (command) {
                case GET_PANIC_ZONES:
                    if (response != null) {
                        // Stores the panel device status as-is for readers elsewhere in the
                        // service.
                        StatusService.panelStatus = (DeviceStatus) response;
                    }
                    break;
                case PRE_ARM_DISARM:
                    // Keeps the whole security config and copies its temperature unit into the
                    // separate field that other code reads.
                    securityConfigObj = (SecurityConfig) response;
                    if (securityConfigObj != null) {
                        StatusService.panelConfig = securityConfigObj;
                        StatusService.temperatureUnit = StatusService.panelConfig.temperatureUnit;
                    }
                    break;
                case GET_ZONE_NUMBER_LIST_FOR_GLOBAL:
                    // When lockout is false there are no zones to load: the expected count is set
                    // to 0 and zoneMap is emptied and set to null. Otherwise setpoints holds zone
                    // numbers, and the expected count becomes their number. Descriptions are
                    // requested in groups of six as start, end+1 and offset. For zones 1 to 14 the
                    // requests are (1,7,0), (7,13,6) and (13,15,12): the last group ends at the
                    // final number because 12+6 is not below 14.
                    thermostatConfigObj1 = (ThermostatConfig) response;
                    if (thermostatConfigObj1 != null) {
                        if (!thermostatConfigObj1.lockout) {
                            // This counter holds the number of zones expected.
                            // GET_ZONE_DESCRIPTION_LIST_FOR_GLOBAL compares the accumulated map
                            // size against it.
                            StatusService.setChimeCounter(0);
                            if (StatusService.zoneMap != null && StatusService.zoneMap.size() > 0) {
                                StatusService.zoneMap.clear();
                            }
                            StatusService.zoneMap = null;
                        } else {
                            StatusService.beepResources = thermostatConfigObj1.setpoints;
                            if (StatusService.beepResources != null && StatusService.beepResources.length > 0) {
                                StatusService.setChimeCounter(StatusService.beepResources.length);
                                for (int i = 0; i < StatusService.getChimeCounter(); i = i + 6) {
                                    int zoneNumberStart = StatusService.beepResources[i];
                                    int zoneNumberEnd;
                                    if (i + 6 < StatusService.getChimeCounter()) {
                                        zoneNumberEnd = StatusService.beepResources[i + 5] + 1;
                                    } else {
                                        zoneNumberEnd = StatusService.beepResources[StatusService.getChimeCounter() - 1] + 1;
                                    }
                                    String[] request = {"" + zoneNumberStart, "" + zoneNumberEnd, "" + i};
                                    statusService.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_ZONE_DESCRIPTION_LIST_FOR_GLOBAL, request);
                                }
                            }
                        }
                    }
                    break;
                case GET_ZONE_DESCRIPTION_LIST_FOR_GLOBAL:
                    // Batches requested above arrive here one at a time. The batch with offset 0
                    // starts a fresh TreeMap, so it must come first; if it arrived after other
                    // batches, their entries would be discarded. Each zone is stored by zone
                    // number, so a repeated number overwrites the earlier entry.
                    thermostatConfigObj = (ThermostatConfig) response;
                    if (thermostatConfigObj != null) {

                        if (thermostatConfigObj.offset == 0) {
                            StatusService.setZoneNameMap(statusService, null);
                            StatusService.setZoneNameMap(statusService, new TreeMap<Integer, ZoneInfo2>());
                        }
                        ZoneInfo2[] ourZoneList = thermostatConfigObj.modes;

                        for (int i = 0; i < ourZoneList.length; i++) {

                            StatusService.getAlarmTreeMap(statusService).put(ourZoneList[i].zoneNumber, ourZoneList[i]);
                            DebugLog.logError("Optimus:StatusService", "Length is Zone NO " + ourZoneList[i].zoneNumber + " Zone Desc:" + ourZoneList[i].zoneName);
                        }

                        DebugLog.info("Optimus:StatusService", "mZoneList.size() now" + StatusService.getAlarmTreeMap(statusService).size() + "mActiveZoneListLength" + StatusService.getChimeCounter());

                        // Only when every expected zone is present is zoneMap replaced by the
                        // accumulated map and ZonesPage enabled. While batches are still missing,
                        // zoneMap keeps its previous contents.
                        if (StatusService.getAlarmTreeMap(statusService).size() == StatusService.getChimeCounter()) {

                            ZonesPage.enabled = true;
                            if (StatusService.zoneMap != null && StatusService.zoneMap.size() > 0) {
                                StatusService.zoneMap.clear();
                            }
                            StatusService.zoneMap = StatusService.getAlarmTreeMap(statusService);

                        }

                    }
                    break;
                case GET_ZONE_NUMBERS_FOR_STATUS_ICON:
                    // Starts a new status-icon list by clearing the active zones and resetting the
                    // insertion counter to 0, then requests items in groups of six. The flag
                    // starts at "0" and becomes "1" as soon as one group is followed by another,
                    // and it stays "1" for every later group, including the last. Eight ids give
                    // two requests, both flagged "1"; six or fewer give one request flagged "0". A
                    // null or empty id list clears nothing and sends nothing.
                    displayListObj = (DisplayList) response;
                    if (displayListObj != null) {
                        int[] ourZoneList = displayListObj.ids;
                        if (ourZoneList != null && ourZoneList.length > 0) {
                            int size = ourZoneList.length;
                            clearMessageQueue();
                            String ourActiveZoneListFlag = "0";
                            // This value serves here as the next integer key into the active-zone
                            // map. It rises by one per stored item, so items keep their arrival
                            // order.
                            StatusService.setLastBeepMode(0);
                            for (int i = 0; i < size; i = i + 6) {

                                int zoneNumberEnd = 0;
                                int zoneNumberStart = ourZoneList[i];
                                if (i + 6 < size) {
                                    zoneNumberEnd = ourZoneList[i + 5] + 1;
                                    ourActiveZoneListFlag = "1";
                                } else {
                                    zoneNumberEnd = ourZoneList[size - 1] + 1;
                                }

                                String[] request = {ourActiveZoneListFlag, "" + zoneNumberStart, "" + zoneNumberEnd};
                                statusService.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_ZONE_LIST_FOR_STATUS_ICON, request);
                            }
                        }

                    }
                    break;
                case GET_ZONE_LIST_FOR_STATUS_ICON:
                    // Each batch appends its items at consecutive keys after whatever earlier
                    // batches added. While an entry delay is running, each response first adds two
                    // DISARM_NOW items for zone 1 (one with the DISARM_NOW icon, one with
                    // TROUBLE), so with several batches these pairs repeat.
                    displayListObj = (DisplayList) response;

                    if (displayListObj != null) {
                        if (StatusService.getEntryDelay(statusService) > 0) {
                            displayItemObj = new DisplayItem();
                            displayItemObj.zoneNumber = 1;
                            displayItemObj.description = "";
                            displayItemObj.icon = ZoneType.DISARM_NOW;
                            displayItemObj.notificationText = NotificationText.DISARM_NOW;
                            displayItemObj.state = SystemStateType.TROUBLE_STATE;
                            StatusService.getActiveZones(statusService).put(StatusService.getLastBeepMode(), displayItemObj);
                            StatusService.setLastBeepMode(StatusService.getLastBeepMode() + 1);

                            DisplayItem disarmNowItemObj = new DisplayItem();
                            disarmNowItemObj.zoneNumber = 1;
                            disarmNowItemObj.description = "";
                            disarmNowItemObj.icon = ZoneType.TROUBLE;
                            disarmNowItemObj.notificationText = NotificationText.DISARM_NOW;
                            disarmNowItemObj.state = SystemStateType.TROUBLE_STATE;
                            StatusService.getActiveZones(statusService).put(StatusService.getLastBeepMode(), disarmNowItemObj);
                            StatusService.setLastBeepMode(StatusService.getLastBeepMode() + 1);

                        }
                        DisplayItem[] ourDisplayListForIcon = displayListObj.items;
                        if (ourDisplayListForIcon != null && ourDisplayListForIcon.length > 0) {
                            int size = ourDisplayListForIcon.length;

                            for (int i = 0; i < size; i = i + 1) {
                                displayItemObj = ourDisplayListForIcon[i];
                                // A null item is skipped without using a key, so the keys stay
                                // contiguous.
                                if (displayItemObj != null) {
                                    StatusService.getActiveZones(statusService).put(StatusService.getLastBeepMode(), displayItemObj);
                                    StatusService.setLastBeepMode(StatusService.getLastBeepMode() + 1);
                                }
                            }
                        }
                    }
                    break;
                case STATUS_BROADCAST:
                    // toggleFlag updates the alarm info state and also refreshes requests; a false
                    // flag only updates the state. After that, only the first of partition,
                    // service, zone, video or module update that is set gets handled.
                    statusBroadcastObj = (StatusBroadcast) response;
                    if (statusBroadcastObj != null) {

                        if (statusBroadcastObj.toggleFlag) {
                            StatusService.updateAlarmInfoState(statusService, true);
                            StatusService.refreshRequests(statusService, false);
                        } else {
                            StatusService.updateAlarmInfoState(statusService, false);
                        }
                        if (statusBroadcastObj.isPartition) {

                            StatusService.updatePartitionStatus(statusService, statusBroadcastObj, StatusService.getStatusTextView(statusService), StatusService.getSecondaryStatusView(statusService), command);

                        } else if (statusBroadcastObj.serviceUpdate) {
                            if (statusBroadcastObj.serviceStatus != null) {
                                // A refresh is requested only when the stored chime flag goes from
                                // true to false. The new chime and mute values are then stored
                                // either way.
                                if (StatusService.chimeOn && !statusBroadcastObj.serviceStatus.equalsMarker) {
                                    StatusService.refreshRequests(statusService, false);
                                }
                                StatusService.chimeOn = statusBroadcastObj.serviceStatus.equalsMarker;
                                StatusService.mutedFlag = statusBroadcastObj.serviceStatus.commaMarker;
                            }
                        } else if (statusBroadcastObj.isZone) {
                            // A positive noConfirmationZone or confirmationZone each send a
                            // GET_ZONE_DESCRIPTION request of zone, confirmation code, "0" and a
                            // force marker, so both can be sent from one broadcast. The answers
                            // are handled in the GET_ZONE_DESCRIPTION case. A negative
                            // noConfirmationZone only marks an alert in progress when no weather
                            // alert is being shown, and zero does nothing.
                            zoneStatusObj = statusBroadcastObj.zoneStatus;
                            if (zoneStatusObj != null) {
                                boolean flag = false;
                                if (zoneStatusObj.noConfirmationZone > 0) {

                                    flag = true;
                                    String[] request = {
                                            String.valueOf(zoneStatusObj.noConfirmationZone), String.valueOf(ConfirmationState.NO_CONFIRMATION.getCode()), "0", "0"
                                    };
                                    if (statusBroadcastObj.forceFlag) {
                                        request[3] = "1";
                                    }

                                    statusService.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_ZONE_DESCRIPTION, request);

                                } else if (zoneStatusObj.noConfirmationZone < 0) {
                                    if (StatusService.weatherAlertIndex < 0) {
                                        StatusService.alertInProgress = true;
                                    }
                                }
                                if (zoneStatusObj.confirmationZone > 0) {
                                    flag = true;

                                    String[] request = {
                                            String.valueOf(zoneStatusObj.confirmationZone), String.valueOf(ConfirmationState.CONFIRMATION.getCode()), "0", "0"
                                    };
                                    if (statusBroadcastObj.forceFlag) {
                                        request[3] = "1";
                                    }
                                    statusService.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_ZONE_DESCRIPTION, request);
                                }

                                // Runs only when neither confirmation request was sent. A beep
                                // code of 0 or more requests a chime description carrying the beep
                                // code, with the force marker set when forceFlag is true or when
                                // beep code 10 comes with faultFlag. The alarm-state check below
                                // runs whether or not that request was sent.
                                if (!flag) {
                                    if (statusBroadcastObj.beepCode >= 0) {

                                        DebugLog.info("Optimus:StatusService", "MonitorZoneNumber BeepNumber" + statusBroadcastObj.beepCode);
                                        String[] request = {
                                                String.valueOf(zoneStatusObj.zoneNumber), String.valueOf(ConfirmationState.CHIME_ENABLED.getCode()), String.valueOf(statusBroadcastObj.beepCode), "0"
                                        };
                                        if (statusBroadcastObj.forceFlag || (statusBroadcastObj.beepCode == 10 && statusBroadcastObj.faultFlag)) {
                                            request[3] = "1";
                                        }

                                        statusService.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_ZONE_DESCRIPTION, request);
                                    }


                                    if (zoneStatusObj.zoneNumber > 0) {

                                        // Alarm announcements use zoneMap's entry for this zone. A
                                        // null map or a missing zone gives an empty zone text.
                                        if ((zoneStatusObj.stateFlags & SystemStateType.ALARM_STATE.getCode()) == SystemStateType.ALARM_STATE.getCode()) {
                                            ZoneInfo2 alarmZoneInfo = StatusService.zoneMap != null ? StatusService.zoneMap.get(zoneStatusObj.zoneNumber) : null;
                                            String zoneDescFromHashMap = alarmZoneInfo != null ? alarmZoneInfo.encodedDescription : null;
                                            String announceText = buildAnnouncementText(zoneDescFromHashMap, alarmZoneInfo);
                                            DebugLog.info("Optimus:StatusService", "checkAndReplaceAbbreviatedString announceText" + announceText + "zoneStatusObj zoneNumber" + zoneStatusObj.zoneNumber);
                                            // A fire alarm replaces the zone descriptor with the
                                            // fire-alarm string and the zone text. For zones 995
                                            // to 999 the zone text is dropped and the
                                            // fire-emergency string is appended instead.
                                            if (zoneStatusObj.alarmKind == ZoneAlarmKind.FIRE_ALARM) {
                                                StatusService.setZoneDescriptor(statusService, ". " + statusService.getString(R.string.strv_fire_alarm) + ". " + announceText);
                                                if (zoneStatusObj.zoneNumber >= 995 && zoneStatusObj.zoneNumber <= 999) {
                                                    StatusService.setZoneDescriptor(statusService, ". " + statusService.getString(R.string.strv_fire_alarm) + ". ");
                                                    StatusService.setZoneDescriptor(statusService, StatusService.getZoneDescriptor(statusService) + ". " + statusService.getString(R.string.strv_fire_emergency));
                                                }
                                            } else if (zoneStatusObj.alarmKind == ZoneAlarmKind.CO_ALARM) {
                                                StatusService.setAlarmDescriptor(statusService, ". " + statusService.getString(R.string.strv_co_alarm_announce) + ". " + announceText);
                                                DebugLog.info("Optimus:StatusService", "Description CODescriptor...processzoneinfo" + StatusService.getAlarmDescriptor(statusService));
                                            } else {
                                                // Other alarms append to the value held through the
                                                // co-descriptor accessor, so several zones build one
                                                // chain. spokenEvents stops the same text from being
                                                // appended twice. The 95–99 check below still runs
                                                // for a repeated text, so its emergency suffix can
                                                // be added again.
                                                if (!statusService.spokenEvents.contains(announceText)) {
                                                    statusService.spokenEvents.add(announceText);
                                                    StatusService.setCoDescriptor(statusService, StatusService.getCoDescriptor(statusService) + ". " + statusService.getString(R.string.strv_alarm) + ". " + announceText);
                                                    DebugLog.info("Optimus:StatusService", "Description...alarmZoneDescriptor" + StatusService.getCoDescriptor(statusService));
                                                }
                                                // A missing zone entry gives device id 0, which adds
                                                // nothing. 866 and 854 append the medical- or
                                                // police-emergency string.
                                                if (zoneStatusObj.zoneNumber >= 95 && zoneStatusObj.zoneNumber <= 99) {
                                                    int deviceId = alarmZoneInfo != null ? alarmZoneInfo.deviceTypeIndex : 0;
                                                    DebugLog.info("Optimus:StatusService", "Device Id..." + deviceId);
                                                    if (deviceId == 866) {
                                                        StatusService.setCoDescriptor(statusService, StatusService.getCoDescriptor(statusService) + ". " + statusService.getString(R.string.strv_medical_emergency));
                                                    } else if (deviceId == 854) {
                                                        StatusService.setCoDescriptor(statusService, StatusService.getCoDescriptor(statusService) + ". " + statusService.getString(R.string.strv_police_emergency));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (statusBroadcastObj.isVideo) {
                            if (statusBroadcastObj.videoStatus != null) {
                                // A video status with no type and camera id 0 leads to a camera
                                // database version request, which GET_CAMERA_DB_VERSION below
                                // answers.
                                if (statusBroadcastObj.videoStatus.type == null && statusBroadcastObj.videoStatus.cameraId == 0) {
                                    statusService.sendRequest(ScreenType.CAMERA_SCREEN, CommandType.GET_CAMERA_DB_VERSION, null);
                                }
                            }
                        } else if (statusBroadcastObj.moduleUpdated) {
                            // moduleInfo is read without a null check, so a module update must
                            // carry it. A severe-weather alert request passes "1" or "0" from
                            // isWeatherSevere.
                            if (statusBroadcastObj.moduleInfo.moduleType == AccessMode.EMPTY_OR_MASTER) {
                                statusService.sendRequest(ScreenType.Main_HOME_SCREEN, CommandType.GET_WEBCONTENT_STATUS, null);
                            } else if (statusBroadcastObj.moduleInfo.moduleType == AccessMode.SEVERE_WEATHER_AlERT) {
                                String[] request = {(StatusService.isWeatherSevere(statusService) ? "1" : "0")};
                                statusService.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_SEVERE_WEATHER_INFO, request);
                            } else if (statusBroadcastObj.moduleInfo.moduleType == AccessMode.SEVERE_WEATHER_ACKNOWLEDGMENT) {

                                // An acknowledgment advances the weather alert only when it
                                // matches the index of the item currently shown.
                                // processSevereWeather then takes over with the next index. An
                                // acknowledgment that does not match changes nothing.
                                if (StatusService.severeWeatherInfo != null && StatusService.weatherAlertIndex != -1 && StatusService.severeWeatherInfo.items[StatusService.weatherAlertIndex].index == statusBroadcastObj.moduleInfo.value) {
                                    StatusService.alertInProgress = true;
                                    StatusService.weatherAlertIndex++;
                                    DebugLog.info("Optimus:StatusService", "processSevereWeatherMessage gSWCurrentIndex" + StatusService.weatherAlertIndex);
                                    StatusService.processSevereWeather(statusService);
                                }
                            }
                        }
                    }
                    break;

                case GET_ZONE_DESCRIPTION:
                    // Answers the description requests sent from the zone-broadcast branch. The
                    // response's confirmation state picks one of three paths, and nothing happens
                    // when the state or zone name is null.
                    zoneDescObj = (ZoneInfo2) response;
                    if (zoneDescObj != null) {
                        ConfirmationState confirmationState = zoneDescObj.confirmationState;
                        DebugLog.info("Optimus:StatusService", "MonitorZoneNumber zoneDescObj" + confirmationState);
                        String zoneName = zoneDescObj.description;
                        String zoneDesc = zoneDescObj.encodedDescription;
                        if (confirmationState != null && zoneName != null && "" != zoneName) {
                            if (confirmationState == ConfirmationState.NO_CONFIRMATION || confirmationState == ConfirmationState.CONFIRMATION) {
                                // Only the two confirmation paths record the last zone name; chime
                                // descriptions leave it unchanged.
                                StatusService.lastZoneName = zoneName;
                            }
                            // Both confirmation paths store "activity detected" plus the zone text
                            // as monitorAlertMessage before showAlertDialog. The message is
                            // therefore kept even when that method's conditions stop the dialog.
                            // alertPending and the dialog's confirm flag are false for
                            // no-confirmation and true for confirmation.
                            if (confirmationState == ConfirmationState.NO_CONFIRMATION) {
                                String announceText = buildAnnouncementText(zoneDesc, zoneDescObj);
                                StatusService.monitorAlertMessage = statusService.getString(R.string.strv_activity_detected) + " " + announceText;
                                StatusService.alertPending = false;
                                showAlertDialog(StatusService.monitorAlertMessage, false);
                            } else if (confirmationState == ConfirmationState.CONFIRMATION) {
                                String announceText = buildAnnouncementText(zoneDesc, zoneDescObj);
                                StatusService.monitorAlertMessage = statusService.getString(R.string.strv_activity_detected) + " " + announceText;
                                StatusService.alertPending = true;
                                showAlertDialog(StatusService.monitorAlertMessage, true);
                            } else if (confirmationState == ConfirmationState.CHIME_ENABLED) {
                                // The chime sound plays only while no alarm is active now. The
                                // beep count travels as a one-element array.
                                if (!StatusService.isAlarmActiveNow()) {
                                    DebugLog.info("Optimus:StatusService", "usererrormediaPlayer sound isAlarmActive");
                                    statusService.setSound(zoneDescObj.chimeSound, new int[]{zoneDescObj.beepCount});
                                }
                                String[] descParts = zoneDesc.split("\\+");
                                String prefixText = "";
                                // a four-part description carries an extra leading part
                                if (descParts.length == 4) {
                                    // For "Lobby+Front+Door+Contact" the prefix becomes "Lobby."
                                    // and the three remaining parts are passed on as
                                    // "Front+Door+Contact".
                                    prefixText = descParts[0] + ".";
                                    zoneDesc = descParts[1] + "+" + descParts[2] + "+" + descParts[3];
                                }
                                String descText = buildAnnouncementText(zoneDesc, zoneDescObj);
                                String announceText;
                                // With announceActivity, "activity detected" plus the zone text is
                                // spoken at once, without the prefix. The stored announcement then
                                // gets the prefix in front.
                                if (zoneDescObj.announceActivity) {
                                    announceText = statusService.getString(R.string.strv_activity_detected) + " " + descText;
                                    statusService.startTextToSpeech(announceText, false);
                                } else {
                                    announceText = descText;
                                }
                                if (prefixText != null && !prefixText.equals("")) {
                                    announceText = prefixText + announceText;
                                }
                                // In walk test or go/no-go mode, non-empty text is spoken again
                                // with its prefix. With announceActivity set, speech is therefore
                                // started twice for one chime.
                                if ((StatusService.lastPartitionStatus.partition.armMode == ArmMode.WALK_TEST_MODE || StatusService.lastPartitionStatus.partition.armMode == ArmMode.GO_NO_GO_TEST) && !announceText.isEmpty()) {
                                    statusService.startTextToSpeech(announceText, false);
                                }
                                // Stores the final announcement, prefix included, whether or not
                                // it was spoken here.
                                StatusService.setChimeAnnouncement(statusService, announceText);
                                DebugLog.info("Optimus:StatusService", "checkAndReplaceAbbreviatedString...MonitorZoneNumber announceText" + StatusService.getChimeAnnouncement(statusService));
                            }
                        }
                    }
                    break;

                case GET_PANEL_TIME:
                    contentInfo = (PanelTime) response;
                    StatusService.setAlarmTimeInfo(statusService, contentInfo);
                    // Weather alerts that arrived before the home page showed are processed once
                    // the home page has asked for the panel clock they are checked against.
                    if (StatusService.doorbellChime && StatusService.homePageShown) {
                        // The flag is cleared before processing, so a later panel-time response
                        // does not process the same weather info a second time.
                        StatusService.doorbellChime = false;
                        StatusService.processSevereWeather(statusService);
                    }
                    Log.v("temp", "get panel time :  " + StatusService.getPanelClock(statusService));
                    break;
                case GET_ZWAVE_STATUS:
                    if (response != null) {
                        // Stores the Z-Wave device config as received.
                        StatusService.zwaveStatus = (DeviceConfig) response;
                    }
                    break;

                case GET_RULE_TYPE_LIST:
                    // The rule type map is replaced only when the response carries one; otherwise
                    // the previous map stays.
                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null && lookupMapsObj.typeMap != null) {
                        StatusService.ruleTypes = lookupMapsObj.typeMap;
                    }
                    break;
                case GET_RULE_ZONE_TYPE_TRIGGER:
                    DebugLog.debug("Optimus:StatusService", "GET_RULE_ZONE_TYPE_TRIGGER");
                    lookupMapsObj = (LookupMaps) response;
                    // The map and the id list are updated separately, so a response missing one
                    // keeps the earlier value of that half. The primary and Alt trigger fields are
                    // given the same object, so a change made through one is seen through the
                    // other.
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.zoneTypeLookup.triggerTypes = lookupMapsObj.typeMap;
                            StatusService.zoneTypeLookup.triggerTypesAlt = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.zoneTypeLookup.triggerIds = lookupMapsObj.typeIds;
                            StatusService.zoneTypeLookup.triggerIdsAlt = lookupMapsObj.typeIds;
                        }
                    }
                    break;
                case GET_RULE_ZONE_TYPE_COMMUNICATION:

                    // Communication lookups follow the same pattern, with no Alt copies.
                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.zoneTypeLookup.communicationTypes = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.zoneTypeLookup.communicationIds = lookupMapsObj.typeIds;
                        }
                    }
                    break;
                case GET_RULE_ZONE_TYPE_OTHERS:

                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.zoneTypeLookup.othersTypes = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.zoneTypeLookup.othersIds = lookupMapsObj.typeIds;
                        }
                    }
                    break;

                case GET_RULE_ACTION_TRIGGER:
                    // The action lookup has its own trigger, communication and scene fields,
                    // updated the same way: each half only when present.
                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.actionLookup.triggerTypes = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.actionLookup.triggerIds = lookupMapsObj.typeIds;
                        }
                    }
                    break;
                case GET_RULE_ACTION_COMMUNICATION:
                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.actionLookup.communicationTypes = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.actionLookup.communicationIds = lookupMapsObj.typeIds;
                        }
                    }
                    break;
                case GET_RULE_ACTION_SCENES:
                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.actionLookup.scenesTypes = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.actionLookup.scenesIds = lookupMapsObj.typeIds;
                        }
                    }
                    break;

                case GET_RULE_SYS_OPERATION_TRIGGER:
                    // System-operation triggers, like zone-type triggers, set the primary and Alt
                    // fields to the same objects.
                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.sysOperationLookup.triggerTypes = lookupMapsObj.typeMap;
                            StatusService.sysOperationLookup.triggerTypesAlt = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.sysOperationLookup.triggerIds = lookupMapsObj.typeIds;
                            StatusService.sysOperationLookup.triggerIdsAlt = lookupMapsObj.typeIds;
                        }
                    }
                    break;
                case GET_RULE_SYS_OPERATION_COMMUNICATION:
                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.sysOperationLookup.communicationTypes = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.sysOperationLookup.communicationIds = lookupMapsObj.typeIds;
                        }
                    }
                    break;
                case GET_RULE_SYS_OPERATION_OTHERS:
                    lookupMapsObj = (LookupMaps) response;
                    if (lookupMapsObj != null) {
                        if (lookupMapsObj.typeMap != null) {
                            StatusService.sysOperationLookup.othersTypes = lookupMapsObj.typeMap;
                        }
                        if (lookupMapsObj.typeIds != null) {
                            StatusService.sysOperationLookup.othersIds = lookupMapsObj.typeIds;
                        }
                    }
                    break;
                case GET_WEBCONTENT_STATUS:
                    // Reads the rule without a null check. hardKeyClicked ends up true exactly
                    // when the response carries a mode list, and allowMaster is stored as
                    // severeWeatherFlag.
                    accessRuleObj = (AccessRule) response;
                    StatusService.webContentList = accessRuleObj.modes;
                    StatusService.severeWeatherFlag = accessRuleObj.allowMaster;
                    if (StatusService.webContentList == null) {
                        StatusService.hardKeyClicked = false;
                    } else {
                        StatusService.hardKeyClicked = true;
                    }
                    break;
                case GET_CONFIGURED_LANGUAGE:
                    // Applies the panel's language. A reload happens only when the stored LANGUAGE
                    // setting differs from it. With no stored settings, the comparison uses "" and
                    // so reloads for any non-empty language. With settings present but no LANGUAGE
                    // key, get returns null and nothing reloads.
                    textHolder = (TextHolder) response;
                    if (textHolder != null) {
                        StatusService.setDescriptorText(statusService, textHolder.text);
                        if (StatusService.getDescriptorText(statusService) != null && !StatusService.getDescriptorText(statusService).equals("")) {
                            String appLaunched = "";
                            String agreementAcceptedFlag = "";
                            String appCloseFlag = "";
                            String descriptorLanguage = "";

                            HashMap<String, String> appState = StatusService.getStoredSettings(statusService, false);
                            if (appState != null && appState.size() > 0) {
                                appLaunched = appState.get("LAUNCHED");
                                agreementAcceptedFlag = appState.get("AGREEMENT");
                                appCloseFlag = appState.get("APPCLOSE");
                                descriptorLanguage = appState.get("LANGUAGE");
                            }
                            // Reload order: set the language, give the service client localized
                            // date names, rebuild alarm texts, load "<language>descriptor.xml"
                            // (for "fr", "frdescriptor.xml"), save settings with the new language,
                            // restart the home page if it is on top, then request rule data again.
                            if (descriptorLanguage != null && !descriptorLanguage.equals(StatusService.getDescriptorText(statusService))) {

                                StatusService.lastMessage = StatusService.getDescriptorText(statusService);
                                statusService.setLanguage(StatusService.getDescriptorText(statusService));
                                HashMap<String, String> dateMap = StatusService.getDateNameMap(statusService);
                                ResponseHandler mServiceClient = StatusService.getServiceClient(statusService);
                                mServiceClient.setLocalizedNames(dateMap);
                                StatusService.rebuildAlarmTexts(statusService);
                                String filename = StatusService.getDescriptorText(statusService) + "descriptor.xml";
                                StatusService.reloadLanguage(statusService, filename);
                                StatusService.saveAppState(statusService, appLaunched, agreementAcceptedFlag, appCloseFlag, StatusService.getDescriptorText(statusService));

                                // The fully qualified HomePage class name is built so it can be
                                // compared with the top activity's class name below.
                                String activityName = new StringBuilder("com.honeywell.hsg.intrusion.myhomecontroller.ui.").append("HomePage").toString();

                                ActivityManager manager = (ActivityManager) statusService.getSystemService(statusService.ACTIVITY_SERVICE);
                                // getRunningTasks(1).get(0) gives the foreground task. If its top
                                // activity is HomePage, the current activity is finished and
                                // HomePage is started again. The new-task flag is needed because
                                // the start comes from a Service context rather than an Activity.
                                android.app.ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
                                String activityOnTop = runningTaskInfo.topActivity.getClassName();

                                if (activityOnTop.equals(activityName)) {
                                    StatusService.getCurrentActivity(statusService).finish();
                                    Intent intent = new Intent(statusService, HomePage.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    statusService.startActivity(intent);
                                }
                                StatusService.requestRuleData(statusService);
                            }

                        }
                    }
                    break;
                case GET_PANEL_VERSION:
                    // processWeatherMessage runs first so that severeWeatherAlert is updated
                    // before its flags are read.
                    boundsRect = (BoundsRect) response;

                    StatusService.processWeatherMessage(statusService, boundsRect);

                    if (StatusService.severeWeatherAlert.alertActive) {
                        String[] request = {(StatusService.isWeatherSevere(statusService) ? "1" : "0")};
                        // CustomDialogActivity.shown is set here and not reset here, so weather
                        // info is requested at most once until other code clears it.
                        if (!CustomDialogActivity.shown) {
                            CustomDialogActivity.shown = true;
                            statusService.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_SEVERE_WEATHER_INFO, request);
                        }
                    }

                    // When rules were requested, the rule type list is fetched with flag "0", and
                    // the answer is handled in GET_RULE_TYPE_LIST.
                    if (StatusService.severeWeatherAlert.rulesRequested) {
                        String ruleTypeFlag = "0";
                        statusService.sendRequest(ScreenType.RULES_LIST_SCREEN, CommandType.GET_RULE_TYPE_LIST, new String[]{ruleTypeFlag});
                    }

                    break;
                case GET_SEVERE_WEATHER_INFO:
                    if (response == null) {
                        StatusService.severeWeatherInfo = null;
                    } else {
                        // An index of -1 means no alert is being stepped through, which also lets
                        // showAlertDialog and the negative-zone branch act until the index
                        // changes. The info is processed now if the home page is showing;
                        // otherwise the flag defers it until the next GET_PANEL_TIME after the
                        // home page appears.
                        StatusService.weatherAlertIndex = -1;

                        StatusService.severeWeatherInfo = (ItemList) response;
                        DebugLog.info("Optimus:StatusService", "processSevereWeatherMessage isHomePageLaunched" + StatusService.homePageShown);
                        if (StatusService.homePageShown) {
                            StatusService.doorbellChime = false;
                            DebugLog.info("Optimus:StatusService", "processSevereWeatherMessage gSWCurrentIndex..GET_SEVERE_WEATHER_INFO" + StatusService.weatherAlertIndex);
                            StatusService.processSevereWeather(statusService);
                        } else {
                            StatusService.doorbellChime = true;
                        }
                    }
                    break;
                case GET_CAMERA_LIST:

                    // firstIndex 1 replaces the stored entries with this batch. firstIndex 0
                    // appends its devices, then publishes the whole list as cameraList and filters
                    // it. Other values change only the enabled flag, so a list is complete only
                    // after a batch with firstIndex 0.
                    deviceStatusObj = (DeviceStatusList) response;
                    if (deviceStatusObj != null) {
                        StatusService.severeWeatherSent = deviceStatusObj.enabled;
                        DebugLog.info("Optimus:StatusService", "GET_CAMERA_LIST...isCameraPresent" + StatusService.severeWeatherSent);

                        if (deviceStatusObj.firstIndex == 1) {
                            StatusService.setCameraEntries(statusService, deviceStatusObj.devices);
                        } else if (deviceStatusObj.firstIndex == 0) {

                            if (deviceStatusObj.devices != null) {
                                StatusService.getCameraEntries(statusService).addAll(deviceStatusObj.devices);
                            }
                            StatusService.cameraList = StatusService.getCameraEntries(statusService);
                            StatusService.filterCameras(statusService);

                        }
                    }
                    break;

                case GET_CAMERA_DB_VERSION:
                    deviceStatusObj = (DeviceStatusList) response;
                    if (deviceStatusObj != null) {
                        StatusService.severeWeatherSent = deviceStatusObj.enabled;
                        // The camera list is fetched again when the database version changed or no
                        // list has been built yet, and the new version is stored first.
                        if (StatusService.cameraDbVersion != deviceStatusObj.lastIndex || StatusService.cameraList == null) {
                            StatusService.cameraDbVersion = deviceStatusObj.lastIndex;
                            StatusService.requestCameraList(statusService);
                        }
                    }
                    break;
                case GET_CAMERA_NAME:

                    deviceStatusObj = (DeviceStatusList) response;
                    // Names are copied by position into cameraList, so cameraList needs at least
                    // as many entries as the response. Selected cameras are matched by camera id
                    // instead, and every match is renamed.
                    if (deviceStatusObj != null) {
                        if (StatusService.cameraList != null) {
                            for (int i = 0; i < deviceStatusObj.devices.size(); i++) {
                                ((CameraInfo) StatusService.cameraList.get(i)).name = ((CameraInfo) deviceStatusObj.devices.get(i)).name;
                                if (StatusService.selectedCameras != null) {
                                    for (int j = 0; j < StatusService.selectedCameras.size(); j++) {
                                        if (((CameraInfo) StatusService.selectedCameras.get(j)).cameraId == ((CameraInfo) deviceStatusObj.devices.get(i)).cameraId) {
                                            ((CameraInfo) StatusService.selectedCameras.get(j)).name = ((CameraInfo) deviceStatusObj.devices.get(i)).name;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }

            // Posted after the state changes above, so the handler sees the updated statics. The
            // message carries the command code as what, the screen code as arg1 and the response
            // itself as obj. Nothing is posted when the service has no handler.
            if (StatusService.getHandler(statusService) != null) {
                Message message = new Message();
                message.what = command.getCode();
                message.arg1 = screen.getCode();
                message.obj = response;
                StatusService.getHandler(statusService).sendMessage(message);
            }
        }
    }

}
