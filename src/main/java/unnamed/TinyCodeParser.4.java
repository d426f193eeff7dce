package unnamed;

import android.util.Log;
import java.util.HashMap;
import java.util.TreeMap;

@SuppressWarnings("rawtypes")
public final class TinyCodeParser {

    public static boolean enabled;
    private ScheduleEditData scheduleEdit;
    private HashMap monthNames;
    private HashMap cachedStatuses;
    private HashMap dayNames;

    /**
     * Turns a split reply from the panel into a typed Response for the given command. Commands
     * with no case here give null. Apart from the panel-time case, a missing or malformed field
     * throws to the caller rather than giving null.
     */
    public final Response parseResponse(String[] response, CommandType cID) {

        Log.d("Optimus:TinyCodeParser", "response length:" + response.length);
        // Every reply must have more than three fields, because payload data starts at index 3;
        // shorter replies give null for any command.
        if (response.length > 3) {

            Response result = null;

            DebugLog.info("Optimus:TinyCodeParser", "cID.." + cID);

            switch (cID) {
                case REQUEST_PRE_ARM_DISARM:
                    Log.d("Optimus:TinyCodeParser", "Start>>PRE_ARM_DISARM");
                    TemperatureUnit defaultUnit = TemperatureUnit.CELSIUS;
                    SecurityConfig newPanelConfig = new SecurityConfig();
                    int someValue = 0;
                    String input = "";

                    // Fields 3 and 16 are read but their result is dropped; fields 9 to 11 are
                    // parsed only to check they are numbers and are not stored. A non-numeric
                    // value still throws here.
                    isTrue(response[3]);
                    // The pre-arm reply must have at least 19 fields, indexes 3 to 18, or this
                    // case throws ArrayIndexOutOfBounds.
                    newPanelConfig.systemReady = isTrue(response[4]);
                    newPanelConfig.alarmActive = isTrue(response[5]);
                    newPanelConfig.troubleFlag = isTrue(response[6]);
                    newPanelConfig.bypassed = isTrue(response[7]);
                    newPanelConfig.code = Integer.valueOf(response[8]);
                    someValue = Integer.valueOf(response[9]);
                    someValue = Integer.valueOf(response[10]);
                    someValue = Integer.valueOf(response[11]);
                    newPanelConfig.acFailure = isTrue(response[12]);
                    input = response[13];
                    Log.d("Optimus:TinyCodeParser", "Contains S is " + input);
                    // Tests run in this order and each one matches on a substring, so a value
                    // holding more than one code takes the first branch that matches; "Dn" is
                    // case-sensitive and is a different code from "DN". If no code matches,
                    // armMode keeps its default.
                    if (input.contains("-")) {
                        newPanelConfig.armMode = ArmMode.SYSTEM_STANDBY;
                    } else if (input.contains("DR")) {
                        newPanelConfig.armMode = ArmMode.DISARM_READY_ARM;
                    } else if (input.contains("DN")) {
                        newPanelConfig.armMode = ArmMode.DISARM_NOTREADY_ARM;
                    } else if (input.contains("AW")) {
                        newPanelConfig.armMode = ArmMode.ARM_AWAY;
                    } else if (input.contains("AI")) {
                        newPanelConfig.armMode = ArmMode.ARM_AWAY_INSTANT;
                    } else if (input.contains("ST")) {
                        newPanelConfig.armMode = ArmMode.ARM_STAY;
                    } else if (input.contains("SI")) {
                        newPanelConfig.armMode = ArmMode.ARM_STAY_INSTANT;
                    } else if (input.contains("NS")) {
                        newPanelConfig.armMode = ArmMode.ARM_NIGHT_STAY;
                    } else if (input.contains("NI")) {
                        newPanelConfig.armMode = ArmMode.ARM_NIGHT_STAY_INSTANT;
                    } else if (input.contains("Dn")) {
                        newPanelConfig.armMode = ArmMode.DISARM_NOTREADY_ARM_AWAY;
                    } else if (input.contains("PM")) {
                        newPanelConfig.armMode = ArmMode.PROGRAMMING_MODE;
                    } else if (input.contains("DW")) {
                        newPanelConfig.armMode = ArmMode.WALK_TEST_MODE;
                    } else if (input.contains("DS")) {
                        newPanelConfig.armMode = ArmMode.RF_SNIFFER_MODE;
                    } else if (input.contains("DG")) {
                        newPanelConfig.armMode = ArmMode.GO_NO_GO_TEST;
                    } else if (input.contains("AC")) {
                        newPanelConfig.armMode = ArmMode.ARM_CUSTOM;
                    } else if (input.contains("CI")) {
                        newPanelConfig.armMode = ArmMode.ARM_CUSTOM_INSTANT;
                    }
                    newPanelConfig.lowBattery = isTrue(response[14]);
                    newPanelConfig.tamper = isTrue(response[15]);
                    isTrue(response[16]);
                    newPanelConfig.temperatureUnit = TemperatureUnit.fromValue(Integer.valueOf(response[17]));
                    input = response[18];
                    newPanelConfig.lastError = isTrue(input);
                    result = newPanelConfig;
                    Log.d("Optimus:TinyCodeParser", "End>>PRE_ARM_DISARM" + newPanelConfig.armMode);
                    break;
                case REQUEST_AUTH_USER:
                    result = parseStatusResponse(response, cID, null);
                    break;
                case REQUEST_GET_USER_PRIVELEGE_LEVEL:
                    DebugLog.debug("Optimus:TinyCodeParser", "Start GET_USER_PRIVELEGE_LEVEL");
                    if (response.length > 3) {
                        TimerState user = new TimerState();
                        user.count = Integer.parseInt(response[3]);

                        DebugLog.debug("Optimus:TinyCodeParser", "user.userPrivilegeLevel" + user.count);
                        DebugLog.debug("Optimus:TinyCodeParser", "End GET_USER_PRIVELEGE_LEVEL");
                        result = user;
                    }
                    break;
                case REQUEST_GET_PANEL_TIME:
                    try {

                        // Keeps the characters between the first and the last two, so "X…YZ" loses
                        // its leading character and both trailing ones; a value shorter than three
                        // characters throws, and the catch below then yields null.
                        PanelTime panelTime = parsePanelTime(response[3].substring(1, response[3].length() - 2));
                        // The wire value is shifted up by one before lookup, so a field of 0 reads
                        // key 1 of cachedStatuses; a key with no entry leaves the label null.
                        int disabledDaysBitmask = Integer.valueOf(response[4]) + 1;

                        panelTime.label = (String) cachedStatuses.get(disabledDaysBitmask);
                        result = panelTime;
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = null;
                    }
                    break;
                case REQUEST_GET_PARTITION_STATUS:
                    Log.d("Optimus:TinyCodeParser", "Start>>GET_PARTITION_STATUS");
                    // Drops the first and the last character, the quotes, before parseStatus reads
                    // the status text.
                    String status = response[3].substring(1, response[3].length() - 1);
                    result = parseStatus(status);
                    Log.d("Optimus:TinyCodeParser", "End>>GET_PARTITION_STATUS");
                    break;
                case REQUEST_GET_LAST_UPDATE_WEBCONTENT_TIME:
                    DebugLog.info("Optimus:TinyCodeParser", "GET_LAST_UPDATE_WEBCONTENT_TIME");
                    PanelTime updateTime = new PanelTime();
                    // The year arrives as an offset from 1900, e.g. 124 becomes 2024.
                    int year = Integer.valueOf(response[5]) + 1900;
                    dayNames.get(Integer.valueOf(response[3]) + 1);
                    // Month names are keyed from 1, so the zero-based month in response[3] is
                    // shifted by one; an unknown key shows as "null" in the text.
                    String date = (String) monthNames.get(Integer.valueOf(response[3]) + 1) + " " + response[4] + ", "
                            + Integer.toString(year);
                    // convert the 24-hour value to a 12-hour clock
                    int hour = Integer.valueOf(response[6]);
                    String amPm;
                    // Turns the 24-hour value into a 12-hour one: 0 becomes 12 AM, 12 becomes 12
                    // PM, 13 becomes 1 PM and 23 becomes 11 PM.
                    if (hour < 12) {
                        amPm = "AM";
                    } else {
                        hour -= 12;
                        amPm = "PM";
                    }
                    if (hour == 0) {
                        hour = 12;
                    }
                    // Minutes of 0 to 9 are padded with a zero, so 5 shows as ":05"; the raw field
                    // is used as text, so a field already reading "05" would print as ":005".
                    String time = Integer.valueOf(response[7]) <= 9
                            ? String.valueOf(hour) + ":0" + response[7] + " " + amPm
                            : String.valueOf(hour) + ":" + response[7] + " " + amPm;
                    updateTime.dateTimeText = date + " " + time;
                    result = updateTime;
                    break;
                case REQUEST_GET_WEBCONTENT_STATUS:
                    DebugLog.info("Optimus:TinyCodeParser", "GET_WEBCONTENT_STATUS" + response.length);
                    result = new AccessRule();
                    String modeStr = response[3];
                    String emptyStr = response[5];
                    // A field holding only two quote characters means no modes at all, and modes
                    // is set to null rather than to an empty array.
                    if (!modeStr.equals("\"\"")) {
                        // A field of exactly four characters, that is one two-digit mode plus its
                        // two quotes, is what turns on allowMaster; any other non-empty length
                        // turns it off.
                        if (response[3].length() == 4) {
                            ((AccessRule) result).allowMaster = true;
                        } else {
                            ((AccessRule) result).allowMaster = false;
                        }
                        // Strips the wrapping quote characters, so a quoted "0103" becomes 0103
                        // before it is split into pairs.
                        modeStr = response[3].substring(1, response[3].length() - 1);
                        AccessMode mode = AccessMode.EMPTY_OR_MASTER;
                        int i = 0;
                        int j = 0;
                        int len = modeStr.length();
                        // every mode is a two-digit value
                        AccessMode modes[] = new AccessMode[len / 2];
                        while (i < len) {
                            // Each pair of characters is parsed as one two-digit value, e.g.
                            // "0103" gives modes for 1 and 3; an odd length throws at the last
                            // substring because i + 2 passes the end.
                            modes[j] = AccessMode.fromValue(Integer.valueOf(modeStr.substring(i, i + 2)));
                            i += 2;
                            j++;
                        }
                        ((AccessRule) result).modes = modes;
                    } else {
                        ((AccessRule) result).modes = null;
                    }
                    // Only the last character is checked, so any value of response[5] ending in 1
                    // allows empty.
                    if (emptyStr.endsWith("1")) {
                        ((AccessRule) result).allowEmpty = true;
                    } else {
                        ((AccessRule) result).allowEmpty = false;
                    }
                    break;
                case REQUEST_GET_ZONE_LIST:

                    ZoneListHolder zoneListHolder = new ZoneListHolder();
                    zoneListHolder.enabled = isTrue(response[3]);
                    result = zoneListHolder;

                    break;
                case REQUEST_GET_ALL_USERS_LIST:
                    result = parseStatusResponse(response, cID, null);
                    break;

                default:
                    break;
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Builds a ScheduleData from a smart-action reply. The list commands read their records from
     * arra, except the anytime list, which reads them from response. Entries are held in a TreeMap
     * keyed by priority, so they come out in ascending priority order, and a later record with the
     * same priority replaces the earlier one.
     */
    public static Response parseSmartActionList(String[] response, CommandType cID, String arra) {

        DebugLog.debug("Optimus:TinyCodeParser", "formSmartActionListScreenObject cID: " + cID);
        Response smartActionObject = null;
        ScheduleData smartActionGroup = new ScheduleData();
        smartActionGroup.entries = new TreeMap<Integer, RuleConfig>();
        switch (cID) {
            case REQUEST_GET_ALL_SMART_ACTIONS_LIST:
                DebugLog.info("Optimus:TinyCodeParser", "Start >> GET_ALL_SMART_ACTIONS_LIST.." + arra);
                smartActionGroup.active = true;
                // No length check comes before this read, so a reply of three fields or fewer
                // throws here.
                smartActionGroup.mode = Integer.valueOf(response[3]);
                // Records in arra are split on the literal separator ,"\r", and element 0 is
                // skipped as the header, so an arra with no separator gives an empty list.
                String[] smartActionsArray1 = arra.split(",\"\\r\",");
                RuleConfig smartActionInfo = null;
                int priority = 0;
                TreeMap smartActionsHashList = new TreeMap<Integer, RuleConfig>();
                for (int i = 1; i < smartActionsArray1.length; i++) {
                    // Each record is quoted and holds ~-separated fields; index 5 is never read.
                    // Triggered records need at least 11 fields and scheduled records at least 9.
                    String[] smartActionData = smartActionsArray1[i].substring(1, smartActionsArray1[i].length() - 1).split("~");
                    smartActionInfo = new RuleConfig();
                    smartActionInfo.priority = Integer.valueOf(smartActionData[0]);
                    priority = smartActionInfo.priority;
                    smartActionInfo.timing = SmartActionType.fromValue(Integer.parseInt(smartActionData[1]));
                    smartActionInfo.scope = Scope.fromValue(Integer.parseInt(smartActionData[2]));
                    smartActionInfo.label = smartActionData[3];
                    // Only a 1 means paused; any other number means resumed.
                    smartActionInfo.trigger = Integer.parseInt(smartActionData[4]) == 1 ? SmartActionState.PAUSED : SmartActionState.RESUMED;
                    DebugLog.info("Optimus:TinyCodeParser", "smartActionGroup.smartActionDescriptor: " + smartActionInfo.label + " smartActionInfo.userType: " + smartActionInfo.scope);
                    if (smartActionInfo.timing == SmartActionType.TRIGGERED) {
                        DebugLog.info("Optimus:TinyCodeParser", "SmartActionType.TRIGGERED");
                        DeviceEntry ruleEditData = new DeviceEntry();
                        ruleEditData.zoneNumber = Integer.valueOf(smartActionData[6]);
                        ruleEditData.groupNumber = Integer.valueOf(smartActionData[7]);
                        ruleEditData.partition = Integer.valueOf(smartActionData[8]);

                        DebugLog.debug("Optimus:TinyCodeParser", "smartActionData[9]Before : " + smartActionData[9]);
                        ruleEditData.usage = TriggerState.fromValue(Integer.valueOf(smartActionData[9]));
                        DebugLog.debug("Optimus:TinyCodeParser", "smartActionData[9] : " + smartActionData[9]);
                        ruleEditData.typeCode = Integer.valueOf(smartActionData[10]);
                        DebugLog.debug("Optimus:TinyCodeParser", "smartActionData[10] : " + smartActionData[10]);
                        // The device name in field 11 is optional and is kept only for door
                        // lock/unlock and lights on/off triggers.
                        if (smartActionData.length > 11) {
                            if (ruleEditData.usage == TriggerState.DOOR_LOCKED || ruleEditData.usage == TriggerState.DOOR_UNLOCKED || ruleEditData.usage == TriggerState.LIGHTS_OFF
                                    || ruleEditData.usage == TriggerState.LIGHTS_ON) {
                                ruleEditData.rawName = smartActionData[11];
                                DebugLog.debug("Optimus:TinyCodeParser", "ruleEditData.deviceDescription: " + ruleEditData.rawName);
                            }
                        }
                        smartActionInfo.options = ruleEditData;
                    } else if (smartActionInfo.timing == SmartActionType.SCHEDULED) {
                        DebugLog.info("Optimus:TinyCodeParser", "SmartActionType.SCHEDULED");
                        ScheduleEditData scheduleEdit = new ScheduleEditData();
                        scheduleEdit.scheduleFrequency = Integer.valueOf(smartActionData[6]);
                        // Must run after scheduleFrequency is set, since the schedule type comes
                        // from that frequency.
                        scheduleEdit.updateScheduleType();
                        scheduleEdit.startHour = Integer.valueOf(smartActionData[7]);
                        scheduleEdit.startMinutes = Integer.valueOf(smartActionData[8]);
                        smartActionInfo.actions = scheduleEdit;
                    }
                    smartActionsHashList.put(priority, smartActionInfo);
                }
                DebugLog.info("Optimus:TinyCodeParser", "smartActionGroup.size: " + smartActionsHashList.size());
                smartActionGroup.entries = smartActionsHashList;
                smartActionObject = smartActionGroup;

                DebugLog.info("Optimus:TinyCodeParser", "END >> GET_ALL_SMART_ACTIONS_LIST");
                break;
            case REQUEST_GET_USER_PRIVELEGE_LEVEL:
                if (response.length <= 3) return null;
                TimerState user = new TimerState();
                smartActionObject = user;
                user.count = Integer.parseInt(response[3]);
                DebugLog.debug("Optimus:TinyCodeParser", "user.userPrivilegeLevel" + user.count);
                break;
            case REQUEST_GET_TRIGGERED_SMART_ACTIONS_LIST:
                DebugLog.info("Optimus:TinyCodeParser", "Triggered Is Called..GET_TRIGGERED_SMART_ACTIONS_LIST" + arra);
                smartActionGroup.active = true;
                smartActionGroup.mode = Integer.valueOf(response[3]);
                DebugLog.info("Optimus:TinyCodeParser", "setDefaultText..requestCycleCounter" + smartActionGroup.mode);
                String[] smartActionsArray2 = arra.split(",\"\\r\",");
                RuleConfig smartActionInfo1 = null;
                TreeMap smartActionsHashList1 = new TreeMap<Integer, RuleConfig>();
                // Every record in this list is read as a trigger, whatever its timing field says.
                for (int i = 1; i < smartActionsArray2.length; i++) {
                    String[] smartActionData = smartActionsArray2[i].substring(1, smartActionsArray2[i].length() - 1).split("~");
                    smartActionInfo1 = new RuleConfig();
                    smartActionInfo1.priority = Integer.valueOf(smartActionData[0]);
                    smartActionInfo1.timing = SmartActionType.fromValue(Integer.parseInt(smartActionData[1]));
                    smartActionInfo1.scope = Scope.fromValue(Integer.parseInt(smartActionData[2]));
                    smartActionInfo1.label = smartActionData[3];
                    smartActionInfo1.trigger = Integer.parseInt(smartActionData[4]) == 1 ? SmartActionState.PAUSED : SmartActionState.RESUMED;
                    DeviceEntry ruleEditData = new DeviceEntry();
                    ruleEditData.zoneNumber = Integer.valueOf(smartActionData[6]);
                    ruleEditData.groupNumber = Integer.valueOf(smartActionData[7]);
                    ruleEditData.partition = Integer.valueOf(smartActionData[8]);
                    ruleEditData.usage = TriggerState.fromValue(Integer.valueOf(smartActionData[9]));
                    ruleEditData.typeCode = Integer.valueOf(smartActionData[10]);
                    DebugLog.debug("Optimus:TinyCodeParser", "smartActionData.length" + smartActionData.length + "ruleEditData.startSystemOperation" + ruleEditData.partition + "zoneNumberOperationtype" + ruleEditData.usage);
                    if (smartActionData.length > 11) {
                        if (ruleEditData.usage == TriggerState.DOOR_LOCKED || ruleEditData.usage == TriggerState.DOOR_UNLOCKED || ruleEditData.usage == TriggerState.LIGHTS_OFF
                                || ruleEditData.usage == TriggerState.LIGHTS_ON) {
                            ruleEditData.rawName = smartActionData[11];
                        }
                    }
                    DebugLog.debug("Optimus:TinyCodeParser", "ruleEditData.deviceDescription: " + ruleEditData.rawName);
                    smartActionInfo1.options = ruleEditData;

                    smartActionsHashList1.put(Integer.valueOf(smartActionInfo1.priority), smartActionInfo1);
                }
                smartActionGroup.entries = smartActionsHashList1;
                smartActionObject = smartActionGroup;
                DebugLog.info("Optimus:TinyCodeParser", "smartActionGroup.smartActionsHashList" + smartActionGroup.entries.size());
                DebugLog.info("Optimus:TinyCodeParser", "END >> GET_TRIGGERED_SMART_ACTIONS_LIST");
                break;
            case REQUEST_GET_SCHEDULED_SMART_ACTIONS_LIST:
                DebugLog.info("Optimus:TinyCodeParser", "Scheduled is Called...GET_SCHEDULED_SMART_ACTIONS_LIST" + arra);
                if (response.length <= 3) return null;
                smartActionGroup.mode = Integer.valueOf(response[3]);
                smartActionGroup.active = true;
                String[] smartActionsArray = arra.split(",\"\\r\",");
                RuleConfig smartActionInfo2 = null;
                TreeMap smartActionsHashList2 = new TreeMap<Integer, RuleConfig>();
                for (int i = 1; i < smartActionsArray.length; i++) {
                    String[] smartActionData = smartActionsArray[i].substring(1, smartActionsArray[i].length() - 1).split("~");
                    smartActionInfo2 = new RuleConfig();
                    smartActionInfo2.priority = Integer.valueOf(smartActionData[0]);
                    smartActionInfo2.timing = SmartActionType.fromValue(Integer.parseInt(smartActionData[1]));
                    smartActionInfo2.scope = Scope.fromValue(Integer.parseInt(smartActionData[2]));
                    smartActionInfo2.label = smartActionData[3];
                    smartActionInfo2.trigger = Integer.parseInt(smartActionData[4]) == 1 ? SmartActionState.PAUSED : SmartActionState.RESUMED;
                    ScheduleEditData scheduleEdit = new ScheduleEditData();
                    scheduleEdit.scheduleFrequency = Integer.valueOf(smartActionData[6]);
                    scheduleEdit.updateScheduleType();
                    scheduleEdit.startHour = Integer.valueOf(smartActionData[7]);
                    scheduleEdit.startMinutes = Integer.valueOf(smartActionData[8]);
                    smartActionInfo2.actions = scheduleEdit;

                    smartActionsHashList2.put(Integer.valueOf(smartActionInfo2.priority), smartActionInfo2);
                }
                smartActionGroup.entries = smartActionsHashList2;
                smartActionObject = smartActionGroup;
                DebugLog.info("Optimus:TinyCodeParser", "smartActionGroup.smartActionsHashList" + smartActionGroup.entries.size());
                DebugLog.info("Optimus:TinyCodeParser", "END >> GET_SCHEDULED_SMART_ACTIONS_LIST");
                break;
            case REQUEST_GET_ANYTIME_SMART_ACTIONS_LIST:
                DebugLog.info("Optimus:TinyCodeParser", "Anytime is Called...GET_ANYTIME_SMART_ACTIONS_LIST" + arra);
                if (response.length <= 3) return null;
                smartActionGroup.active = true;
                smartActionGroup.mode = Integer.valueOf(response[3]);
                TreeMap smartActionsHashList3 = new TreeMap<Integer, RuleConfig>();
                // Unlike the other lists, records here start at response index 4 and are not read
                // from arra, and no trigger or schedule details are attached.
                for (int i = 4; i < response.length; i++) {
                    String[] smartActionData = response[i].substring(1, response[i].length() - 1).split("~");
                    smartActionInfo = new RuleConfig();
                    smartActionInfo.priority = Integer.valueOf(smartActionData[0]);
                    smartActionInfo.timing = SmartActionType.fromValue(Integer.parseInt(smartActionData[1]));
                    DebugLog.debug("Optimus:TinyCodeParser", "user type : " + smartActionData[2]);
                    smartActionInfo.scope = Scope.fromValue(Integer.parseInt(smartActionData[2]));
                    DebugLog.debug("Optimus:TinyCodeParser", "smartActionInfo.userType : " + smartActionInfo.scope);
                    smartActionInfo.label = smartActionData[3];
                    smartActionInfo.trigger = Integer.parseInt(smartActionData[4]) == 1 ? SmartActionState.PAUSED : SmartActionState.RESUMED;
                    smartActionsHashList3.put(Integer.valueOf(smartActionInfo.priority), smartActionInfo);
                }
                smartActionGroup.entries = smartActionsHashList3;
                smartActionObject = smartActionGroup;
                DebugLog.info("Optimus:TinyCodeParser", "smartActionGroup.smartActionsHashList" + smartActionGroup.entries.size());
                DebugLog.info("Optimus:TinyCodeParser", "END >> GET_TYPED_SMART_ACTIONS_LIST");
                break;
            case REQUEST_GET_SMART_ACTION_INDEXES:
                DebugLog.info("Optimus:TinyCodeParser", "GET_SMART_ACTION_INDEXES" + arra + "response.length" + response.length + "header3");

                // Unlike the other cases, a short reply here gives an inactive group rather than
                // null.
                if (response.length <= 3) {
                    smartActionGroup.active = false;
                    return smartActionGroup;
                }
                smartActionGroup.active = true;
                // Every field from index 3 on is one index number, e.g. fields 3 to 7 give five
                // numbers.
                int[] smartActionNumbers = new int[response.length - 3];
                int j = 0;
                for (int i = 3; i < response.length; i++) {
                    smartActionNumbers[j++] = Integer.valueOf(response[i]);
                }
                smartActionGroup.days = smartActionNumbers;
                DebugLog.info("Optimus:TinyCodeParser", "GET_SMART_ACTION_INDEXES smartActionGroup.smartActionNumbers" + smartActionGroup.days.length);
                smartActionObject = smartActionGroup;
                break;
            default:
                break;
        }
        return smartActionObject;
    }
}
