package unnamed;
import java.util.HashMap;

public final class TinyCodeParser {
    public static boolean enabled;
    private HashMap abbreviations;
    private Config config;
    private HashMap languageCodes;
    private HashMap monthNames;

    /**
     * Parses one scene-data response; parts is the comma-split header and payload the raw line,
     * whose record segments are separated by ,"\r",. Returns null when parts has three or fewer
     * entries or the command is not one of the handled kinds.
     */
    public final Response parseSceneDeviceData(String[] parts, CommandType commandType, String payload) {
        Response result = null;

        // The switch goes through a mapping table of ordinals, so case labels are table values
        // rather than raw enum ordinals.
        if (parts.length > 3) switch (commandOrdinals()[commandType.ordinal()]) {
            case 79:
            {
                DebugLog.info("Optimus:TinyCodeParser", "Current Switch..GET_SWITCH_DATA_FOR_SCENE" + payload);
                SwitchData switchData = new SwitchData();
                switchData.deviceNumber = Integer.valueOf(parts[3]);
                // Tokens here are compared with their surrounding quotes, so "WV" must arrive
                // quoted to match.
                if (parts[4].equals("\"WV\"")) {
                    switchData.pending = true;
                } else if (parts[4].equals("\"SR\"")) {
                    switchData.required = true;
                }
                // A quoted -1 in the action slot means no dimmer data follows, and the check flag
                // then sits at index 6 instead of 10.
                if (parts[5].equals("\"-1\"")) {
                    switchData.locked = false;
                    DebugLog.info("Optimus:TinyCodeParser", "DataIndex Three" + Integer.valueOf(parts[6]));
                    if (Integer.valueOf(parts[6]).intValue() == 1) {
                        switchData.checkable = true;
                    }
                } else {
                    switchData.locked = true;
                    switchData.actionIndex = Integer.valueOf(parts[5]);
                    switchData.minValue = Integer.valueOf(parts[7]);
                    // The last character of parts[8] is dropped before parsing, so a value like
                    // 99" becomes 99.
                    switchData.maxValue = Integer.valueOf(parts[8].substring(0, parts[8].length() - 1));
                    DebugLog.info("Optimus:TinyCodeParser", "DataIndex Three" + Integer.valueOf(parts[10]));
                    if (Integer.valueOf(parts[10]).intValue() == 1) {
                        switchData.checkable = true;
                    }
                    DebugLog.info("Optimus:TinyCodeParser", "Dimmerlevels" + switchData.actionIndex + "Low range" + switchData.minValue + "High Range" + switchData.maxValue);
                }
                // Segment 0 is the header, segment 1 the quoted name, and segments 2 onward are
                // quoted number~command~value entries.
                String[] splitData = payload.split(",\"\\r\",");
                // Strips the first and last character (the quotes), then unescapes \" and \\ and
                // turns newlines into spaces.
                switchData.name = splitData[1].substring(1, splitData[1].length() - 1);
                switchData.name = switchData.name.replace("\\\"", "\"");
                switchData.name = switchData.name.replace("\\\\", "\\");
                switchData.name = switchData.name.replace('\n', ' ');
                // Sized for the entries after the header and name segments.
                switchData.parameters = new HashMap(splitData.length - 2);
                boolean hasBinarySwitchToken = false;
                boolean hasMultilevelSwitchToken = false;
                boolean hasEmptyToken = false;
                int binaryEmptyActionIndex = 0;
                int emptySwitchNumber = 0;
                for (int i = 2; i < splitData.length; i++) {
                    // Each entry is unquoted and split on ~, for example "12~BS~0" gives switch
                    // 12, command BS, action 0.
                    String[] parseData = splitData[i].substring(1, splitData[i].length() - 1).split("~");
                    int switchNumber = Integer.valueOf(parseData[0]).intValue();
                    String command = parseData[1];
                    int actionIndex = Integer.valueOf(parseData[2]).intValue();
                    DeviceType deviceType = null;
                    // Checks run in the order MS, BS, MO, so a command containing several codes is
                    // treated as the first one that matches.
                    if (command.contains("MS")) {
                        deviceType = DeviceType.MULTILEVEL_SWITCH;
                        switchData.locked = true;
                        switchData.actionIndex = actionIndex;
                        // The MS command carries its range after commas, for example MS,0,99 gives
                        // min 0 and max 99.
                        String[] parameterValues = command.split(",");
                        switchData.minValue = Integer.valueOf(parameterValues[1]);
                        switchData.maxValue = Integer.valueOf(parameterValues[2]);
                        // An action index of 0 means off and any other value means on.
                        if (actionIndex == 0) {
                            switchData.type = PowerState.OFF;
                            hasMultilevelSwitchToken = true;
                        } else {
                            switchData.type = PowerState.ON;
                            hasMultilevelSwitchToken = true;
                        }
                    } else if (command.contains("BS")) {
                        deviceType = DeviceType.BINARY_SWITCH;
                        switchData.enabled = true;
                        if (actionIndex == 0) {
                            switchData.type = PowerState.OFF;
                        } else {
                            switchData.type = PowerState.ON;
                        }
                        hasBinarySwitchToken = true;
                    } else if (command.contains("MO")) {
                        deviceType = DeviceType.MULTILEVEL_SWITCH;
                        switchData.flagged = true;
                        switchData.actionIndex = actionIndex;
                    } else if (command.equals("")) {
                        hasEmptyToken = true;
                        emptySwitchNumber = switchNumber;
                        binaryEmptyActionIndex = actionIndex;
                    }
                    if (deviceType != null) {
                        switchData.parameters.put(deviceType, switchNumber);
                    }
                }
                // An entry without a command stands for the switch kind not named by the other entries
                if (hasEmptyToken) {
                    // A multilevel entry takes precedence, so with both kinds present the empty
                    // entry is stored as the binary switch.
                    if (hasMultilevelSwitchToken) {
                        switchData.enabled = true;
                        if (binaryEmptyActionIndex == 0) {
                            switchData.type = PowerState.OFF;
                        } else {
                            switchData.type = PowerState.ON;
                        }
                        switchData.parameters.put(DeviceType.BINARY_SWITCH, emptySwitchNumber);
                    } else if (hasBinarySwitchToken) {
                        switchData.locked = true;
                        switchData.actionIndex = binaryEmptyActionIndex;
                        switchData.parameters.put(DeviceType.MULTILEVEL_SWITCH, emptySwitchNumber);
                    }
                }
                result = switchData;
                break;
            }
            case 80:
            {
                DebugLog.info("Optimus:TinyCodeParser", "GET_LOCK_DATA_FOR_SCENE" + payload);
                LockData lockData = new LockData();
                lockData.lockIndex = Integer.valueOf(parts[3]);
                lockData.lockState = Priority.NORMAL;
                // An empty parts[4] is skipped before parsing, because Integer.valueOf would throw
                // on an empty string.
                if (!parts[4].equals("") && Integer.valueOf(parts[4]).intValue() == 255) {
                    lockData.lockState = Priority.LOW;
                }
                if (parts[5].equals("1")) {
                    lockData.enabled = true;
                }
                String[] splitData = payload.split(",\"\\r\",");
                lockData.lockName = splitData[1].substring(1, splitData[1].length() - 1);
                lockData.lockName = lockData.lockName.replace("\\\"", "\"");
                lockData.lockName = lockData.lockName.replace("\\\\", "\\");
                lockData.lockName = lockData.lockName.replace('\n', ' ');
                lockData.lockValues = new HashMap(splitData.length - 2);
                for (int i2 = 2; i2 < splitData.length; i2++) {
                    String[] parseData2 = splitData[i2].substring(1, splitData[i2].length() - 1).split("~");
                    int actionIndex2 = Integer.valueOf(parseData2[0]).intValue();
                    String commandCode = parseData2[1];
                    int value = Integer.valueOf(parseData2[2]).intValue();
                    DeviceType deviceType2 = null;
                    if (commandCode.contains("DL")) {
                        deviceType2 = DeviceType.LOCK;
                        // DL value 2 means locked; any other value means unlocked.
                        if (value == 2) {
                            lockData.lockMode = LockState.LOCKED;
                        } else {
                            lockData.lockMode = LockState.UNLOCKED;
                        }
                    }
                    if (deviceType2 != null) {
                        lockData.lockValues.put(deviceType2, actionIndex2);
                    }
                }
                result = lockData;
                break;
            }
            case 81:
            {
                DebugLog.info("Optimus:TinyCodeParser", "GET_THERMOSTAT_DATA_FOR_SCENE" + payload);
                ThermostatData thermostatData = new ThermostatData();
                // The system mode stays NORMAL unless parts[10] is 255.
                thermostatData.systemMode = Priority.NORMAL;
                // The numeric fields may be empty, and when empty they keep their defaults instead
                // of being parsed.
                if (!parts[3].equals("")) {
                    thermostatData.deviceNumber = Integer.valueOf(parts[3]);
                }
                if (!parts[4].equals("")) {
                    thermostatData.mode = Integer.valueOf(parts[4]);
                }
                if (!parts[5].equals("")) {
                    thermostatData.heatSetpoint = Integer.valueOf(parts[5]);
                }
                if (!parts[6].equals("")) {
                    thermostatData.coolSetpoint = Integer.valueOf(parts[6]);
                }
                // A quoted * means the value is not set and is stored as -999 with the matching
                // flag cleared.
                if (parts[7].equals("\"*\"")) {
                    thermostatData.delay = -999;
                    thermostatData.smartAway = false;
                } else {
                    thermostatData.delay = Integer.valueOf(parts[7]);
                    thermostatData.smartAway = true;
                }
                DebugLog.info("Optimus:TinyCodeParser", "GET_THERMOSTAT_DATA_FOR_SCENE" + thermostatData.delay);
                if (parts[8].equals("\"*\"")) {
                    thermostatData.duration = -999;
                    thermostatData.energyOn = false;
                } else {
                    thermostatData.duration = Integer.valueOf(parts[8]);
                    thermostatData.energyOn = true;
                }
                // When there is no fan value, it is stored as -1 and enabled is cleared.
                if (parts[9].equals("\"*\"")) {
                    thermostatData.enabled = false;
                    thermostatData.fanMode = -1;
                } else {
                    thermostatData.enabled = true;
                    thermostatData.fanMode = Integer.valueOf(parts[9]);
                }
                if (!parts[10].equals("") && Integer.valueOf(parts[10]).intValue() == 255) {
                    thermostatData.systemMode = Priority.LOW;
                }
                if (parts[11].equals("1")) {
                    thermostatData.autoMode = true;
                }
                // In this layout segment 1 holds fan modes and segment 2 the label, so the entries
                // start at index 3.
                String[] tsSplit = payload.split(",\"\\r\",");
                String fanModes = tsSplit[1].substring(1, tsSplit[1].length() - 1);
                // The unquoted text is compared against a still-quoted *, so the fan modes are
                // skipped only when the segment held doubled quotes.
                if (!fanModes.equals("\"*\"")) {
                    thermostatData.optionMap = parseFanModes(fanModes);
                }
                thermostatData.label = tsSplit[2].substring(1, tsSplit[2].length() - 1);
                thermostatData.label = thermostatData.label.replace("\\\"", "\"");
                thermostatData.label = thermostatData.label.replace("\\\\", "\\");
                thermostatData.label = thermostatData.label.replace('\n', ' ');
                thermostatData.actionMap = new HashMap(tsSplit.length - 3);
                for (int i3 = 3; i3 < tsSplit.length; i3++) {
                    String[] parseData3 = tsSplit[i3].substring(1, tsSplit[i3].length() - 1).split("~");
                    int deviceID = Integer.valueOf(parseData3[0]).intValue();
                    String parameters = parseData3[1];
                    int arg = Integer.valueOf(parseData3[2]).intValue();
                    DeviceType deviceType3 = null;
                    // A TM entry can set smartAway and energyOn back to true after the header
                    // fields cleared them, because the entries are handled later.
                    if (parameters.contains("TM")) {
                        deviceType3 = DeviceType.TS_MODE;
                        thermostatData.zwaveStatus = arg;
                        thermostatData.statusMap = parseModes(parameters, true);
                        if (parameters.contains("EH")) {
                            thermostatData.smartAway = true;
                        }
                        if (parameters.contains("EC")) {
                            thermostatData.energyOn = true;
                        }
                    } else if (parameters.contains("FM")) {
                        deviceType3 = DeviceType.TS_FAN_MODE;
                        thermostatData.enabled = true;
                        thermostatData.fanMode = arg;
                        // An FM entry's fan modes replace any optionMap already taken from segment
                        // 1.
                        thermostatData.optionMap = parseFanModes(parameters);
                    } else if (parameters.contains("T1")) {
                        deviceType3 = DeviceType.TS_HEATSETPOINT;
                        thermostatData.heatSetpoint = arg;
                    } else if (parameters.contains("T2")) {
                        deviceType3 = DeviceType.TS_COOLSETPOINT;
                        thermostatData.coolSetpoint = arg;
                    } else if (parameters.contains("BA")) {
                        deviceType3 = DeviceType.BASIC_COMMAND_STATUS;
                        // BA value 0 means saving is on; any other value means saving is off.
                        if (arg == 0) {
                            thermostatData.energySaving = SavingMode.SAVING_ON;
                        } else {
                            thermostatData.energySaving = SavingMode.SAVING_OFF;
                        }
                    }
                    if (deviceType3 != null) {
                        thermostatData.actionMap.put(deviceType3, deviceID);
                    }
                }
                result = thermostatData;
                break;
            }
            case 82:
            {
                // The response carries only the next device index, in parts[3].
                DebugLog.info("Optimus:TinyCodeParser", "GET_NEXT_DEVICE_FOR_SCENE..message" + parts[0] + "response[1]" + parts[1] + "response[2]" + parts[2] + "response" + parts[3]);
                DeviceIndexResponse deviceIndexResponse = new DeviceIndexResponse();
                result = deviceIndexResponse;
                deviceIndexResponse.deviceIndex = Integer.valueOf(parts[3]);
                break;
            }
            case 131:
            {
                DebugLog.info("Optimus:TinyCodeParser", "msg.what...GARGARE ACTIONLIST...message" + payload);
                GarageData garageInfo = new GarageData();
                // doorMode is never read.
                DoorState doorMode = DoorState.DOOR_CLOSED;
                garageInfo.number = Integer.valueOf(parts[3]);
                garageInfo.active = isTrue(parts[4]);
                String[] splitData2 = payload.split(",\"\\r\",");
                garageInfo.name = splitData2[1].substring(1, splitData2[1].length() - 1);
                garageInfo.name = garageInfo.name.replace("\\\"", "\"");
                garageInfo.name = garageInfo.name.replace("\\\\", "\\");
                garageInfo.name = garageInfo.name.replace('\n', ' ');
                garageInfo.properties = new HashMap(splitData2.length - 2);
                DebugLog.info("Optimus:TinyCodeParser", "GARGARE ACTIONLIST...garageInfo.garageDesc" + splitData2.length);
                for (int i4 = 2; i4 < splitData2.length; i4++) {
                    String[] parseData4 = splitData2[i4].substring(1, splitData2[i4].length() - 1).split("~");
                    int actionIndex3 = Integer.valueOf(parseData4[0]).intValue();
                    DebugLog.info("Optimus:TinyCodeParser", "GARGARE ACTIONLIST...actionIndex" + actionIndex3);
                    String actionlist = parseData4[1];
                    DebugLog.info("Optimus:TinyCodeParser", "GARGARE ACTIONLIST...actionlist" + actionlist);
                    int actionValue = Integer.valueOf(parseData4[2]).intValue();
                    DebugLog.info("Optimus:TinyCodeParser", "GARGARE ACTIONLIST...actionValue" + actionValue);
                    DeviceType deviceType4 = null;
                    if (actionlist.contains("GD")) {
                        deviceType4 = DeviceType.GARAGE;
                        // When there are several GD entries, the last one sets the mode.
                        garageInfo.mode = DoorState.fromValue(actionValue);
                        DebugLog.info("Optimus:TinyCodeParser", "GARGARE DATA" + garageInfo.mode);
                    }
                    if (deviceType4 != null) {
                        garageInfo.properties.put(deviceType4, actionIndex3);
                    }
                }
                result = garageInfo;
                break;
            }
            case 182:
            {
                TemperatureUnit temperatureUnit = TemperatureUnit.CELSIUS;
                ModeFlag modeFlag = ModeFlag.NORMAL;
                // The outer guard already needs more than three parts, so this branch is never
                // taken.
                if (parts.length <= 3) {
                    result = null;
                    break;
                }
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_NEW_THERMOSTAT_DATA_FOR_SCENE" + payload);
                ThermostatData thermostatData2 = new ThermostatData();
                result = thermostatData2;
                String[] tsSplit2 = payload.split(",\"\\r\",");
                // All fields of this newer layout come in one ~-separated segment; indexes 0 to 13
                // must be present and 14 is optional.
                String[] parameterValues2 = tsSplit2[1].substring(1, tsSplit2[1].length() - 1).split("~");
                thermostatData2.deviceNumber = Integer.valueOf(parameterValues2[0]);
                thermostatData2.fanSetting = ModeFlag.fromValue(Integer.valueOf(parameterValues2[1]).intValue());
                // Unlike the older layout, index 2 is parsed without an empty check, so it must be
                // numeric.
                if (Integer.valueOf(parameterValues2[2]).intValue() == 255) {
                    thermostatData2.systemMode = Priority.LOW;
                } else {
                    thermostatData2.systemMode = Priority.NORMAL;
                }
                if (!parameterValues2[3].equals("")) {
                    thermostatData2.zwaveStatus = Integer.valueOf(parameterValues2[3]);
                }
                if (!parameterValues2[4].equals("")) {
                    thermostatData2.mode = Integer.valueOf(parameterValues2[4]);
                }
                // Here * has no surrounding quotes, unlike the older layout.
                if (parameterValues2[5].equals("*")) {
                    thermostatData2.heatSetpoint = -999;
                } else {
                    thermostatData2.heatSetpoint = Integer.valueOf(parameterValues2[5]);
                }
                if (parameterValues2[6].equals("*")) {
                    thermostatData2.coolSetpoint = -999;
                } else {
                    thermostatData2.coolSetpoint = Integer.valueOf(parameterValues2[6]);
                }
                thermostatData2.enabled = isTrue(parameterValues2[7]);
                if (parameterValues2[8].equals("*")) {
                    thermostatData2.fanMode = -1;
                } else {
                    thermostatData2.fanMode = Integer.valueOf(parameterValues2[8]);
                }
                if (!parameterValues2[9].equals("")) {
                    thermostatData2.statusMap = parseModes(parameterValues2[9], true);
                    if (parameterValues2[9].contains("EH")) {
                        thermostatData2.smartAway = true;
                    }
                    if (parameterValues2[9].contains("EC")) {
                        thermostatData2.energyOn = true;
                    }
                }
                if (!parameterValues2[10].equals("")) {
                    thermostatData2.optionMap = parseFanModes(parameterValues2[10]);
                }
                thermostatData2.label = parameterValues2[11];
                thermostatData2.label = thermostatData2.label.replace("\\\"", "\"");
                thermostatData2.label = thermostatData2.label.replace("\\\\", "\\");
                thermostatData2.label = thermostatData2.label.replace('\n', ' ');
                // Delay and duration are read after the mode flags, so a * here clears the
                // smartAway or energyOn that index 9 may have set.
                if (parameterValues2[12].equals("*")) {
                    thermostatData2.delay = -999;
                    thermostatData2.smartAway = false;
                } else {
                    thermostatData2.delay = Integer.valueOf(parameterValues2[12]);
                    thermostatData2.smartAway = true;
                }
                if (parameterValues2[13].equals("*")) {
                    thermostatData2.duration = -999;
                    thermostatData2.energyOn = false;
                } else {
                    thermostatData2.duration = Integer.valueOf(parameterValues2[13]);
                    thermostatData2.energyOn = true;
                }
                // energySaving is set only when index 14 is present and equals 0; otherwise it
                // keeps its default.
                if (parameterValues2.length > 14 && parameterValues2[14].equals("0")) {
                    thermostatData2.energySaving = SavingMode.SAVING_ON;
                    break;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Builds the list of switches that failed. It returns an empty group when there is no count,
     * and a group with armed cleared when only the count is present.
     */
    public final Response parseSwitchFailure(String[] parts, CommandType commandType, String payload) {
        DebugLog.info("Optimus:TinyCodeParser", "cID" + commandType + "Switch Failed List" + payload + "response.length" + parts.length + "headerLength3");
        DeviceGroupData responseSwitchFailedData = new DeviceGroupData();
        if (parts.length <= 3) {
            return responseSwitchFailedData;
        }
        responseSwitchFailedData.armed = true;
        responseSwitchFailedData.count = Integer.valueOf(parts[3]);
        if (parts.length <= 4) {
            responseSwitchFailedData.armed = false;
            return responseSwitchFailedData;
        }
        String[] splitData = payload.split(",\"\\r\",");
        // Every segment after the header is a switch record, so there is one array slot per
        // segment from index 1 onward.
        SwitchData[] switchData = new SwitchData[splitData.length - 1];
        for (int i = 1; i < splitData.length; i++) {
            // Fields are index~number~name~multichannel~binary~multilevel~check, and the switch
            // fields are flag_value pairs joined by underscores.
            String[] params = splitData[i].substring(1, splitData[i].length() - 1).split("~");
            switchData[i - 1] = new SwitchData();
            switchData[i - 1].deviceIndex = Integer.valueOf(params[0]);
            switchData[i - 1].deviceNumber = Integer.valueOf(params[1]);
            switchData[i - 1].name = params[2];
            switchData[i - 1].name = switchData[i - 1].name.replace("\\\"", "\"");
            switchData[i - 1].name = switchData[i - 1].name.replace("\\\\", "\\");
            switchData[i - 1].name = switchData[i - 1].name.replace('\n', ' ');
            String[] zwaveMultiChannelSwitchData = params[3].split("_");
            switchData[i - 1].flagged = isTrue(zwaveMultiChannelSwitchData[0]);
            if (switchData[i - 1].flagged) {
                switchData[i - 1].actionIndex = Integer.valueOf(zwaveMultiChannelSwitchData[1]);
            }
            // A set binary flag overwrites the actionIndex taken from the multichannel field.
            String[] zwaveBinarySwitchData = params[4].split("_");
            switchData[i - 1].locked = isTrue(zwaveBinarySwitchData[0]);
            if (switchData[i - 1].locked) {
                switchData[i - 1].actionIndex = Integer.valueOf(zwaveBinarySwitchData[1]);
            }
            // A range of 0 means no range; otherwise it is split on commas, with min at index 1
            // and max at index 2.
            if (!zwaveBinarySwitchData[2].equals("0")) {
                String[] parameterValues2 = zwaveBinarySwitchData[2].split(",");
                switchData[i - 1].minValue = Integer.valueOf(parameterValues2[1]);
                switchData[i - 1].maxValue = Integer.valueOf(parameterValues2[2]);
            }
            // The power state is first taken from actionIndex, then replaced below when the
            // multilevel flag is set.
            if (switchData[i - 1].actionIndex == 0) {
                switchData[i - 1].type = PowerState.OFF;
            } else {
                switchData[i - 1].type = PowerState.ON;
            }
            String[] zwaveMultiLevelSwitchData = params[5].split("_");
            switchData[i - 1].enabled = isTrue(zwaveMultiLevelSwitchData[0]);
            if (switchData[i - 1].enabled) {
                if (zwaveMultiLevelSwitchData[1].equals("0")) {
                    switchData[i - 1].type = PowerState.OFF;
                } else {
                    switchData[i - 1].type = PowerState.ON;
                }
            }
            if (params[6].equals("1")) {
                switchData[i - 1].checkable = true;
            }
        }
        responseSwitchFailedData.zones = switchData;
        return responseSwitchFailedData;
    }

}
