package unnamed;
import java.util.HashMap;

public final class TinyCodeParser {

    public static boolean enabled;
    
    public static int requestCounter;
    
    private String lastCommand;
    
    private ScheduleEditData callback;
    
    private boolean connected;
    
    private HashMap abbreviations;
    
    private HashMap monthNames;
    
    private HashMap languageCodes;
    
    /**
     * Parses thermostat replies. Each reply is a header, then records joined by the separator
     * `,"\r",`. Every record is wrapped in quotes, and its fields are separated by "~". The record
     * layout depends on the command, so each case reads fixed positions. When parts holds three or
     * fewer entries, the reply carries no payload: the list cases return an empty ActionGroup and
     * the single-record cases return null.
     */
    public final Response parseThermostat(final String[] parts, final CommandType commandType, final String rawData) {
        Response result = null;
        
        TemperatureUnit scheduleTemperatureType = TemperatureUnit.CELSIUS;
        FanSetting scheduleActionType = FanSetting.NORMAL;
        
        // The command enum's ordinal goes through the lookup table first, so the case labels are
        // table values rather than ordinals. Several command types can share one branch, as 49 and
        // 184 do here.
        switch (TinyCodeParser.getCommandOrdinals()[commandType.ordinal()]) {
            case 49:
            case 184:
            {
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_THERMOSTAT_LIST" + rawData);
                
                ActionGroup group = new ActionGroup();
                result = group;
                
                // Only the header came back, so the caller gets an ActionGroup with done still
                // false and no actions.
                if (parts.length <= 3) {
                    break;
                }
                
                group.done = true;
                // The fourth header entry gives the list's temperature unit code.
                group.schedule = TemperatureUnit.fromValue(Integer.valueOf(parts[3]));
                
                // Segment 0 is the header. Every later segment is one thermostat record, so the
                // array holds lines.length - 1 entries. For example, a header plus three records
                // gives four segments and three actions.
                String[] lines = rawData.split(",\"\\r\",");
                SceneAction[] actions = new SceneAction[lines.length - 1];
                
                for (int i = 1; i < lines.length; ++i) {
                    // Strips the surrounding quote character from each end of the record.
                    String data = lines[i].substring(1, lines[i].length() - 1);
                    
                    String[] temp = data.split("~");
                    
                    SceneAction a = new SceneAction();
                    a.sceneNumber = Integer.valueOf(temp[0]);
                    a.deviceNumber = Integer.valueOf(temp[1]);
                    a.label = temp[2];
                    // Escaped quotes are undone before escaped backslashes, and the order changes
                    // the output. The characters a\\"b become a\"b in this order, but a"b if the
                    // two replacements are swapped. Newlines are flattened to spaces so the label
                    // stays on one line.
                    a.label = a.label.replace("\\\"", "\"");
                    a.label = a.label.replace("\\\\", "\\");
                    a.label = a.label.replace('\n', ' ');
                    a.fanSetting = FanSetting.fromValue(Integer.valueOf(temp[3]));
                    
                    // Empty fields leave the SceneAction default in place instead of being parsed.
                    if (!temp[4].equals("")) {
                        a.zwaveStatus = Integer.valueOf(temp[4]);
                    }
                    
                    if (!temp[5].equals("")) {
                        a.mode = Integer.valueOf(temp[5]);
                    }
                    
                    if (!temp[6].equals("")) {
                        a.heatSetpoint = Integer.valueOf(temp[6]);
                    }
                    
                    if (!temp[7].equals("")) {
                        a.coolSetpoint = Integer.valueOf(temp[7]);
                    }
                    
                    if (!temp[8].equals("")) {
                        a.enabled = isTrue(temp[8]);
                    }
                    
                    // A "*" fan mode is stored as -1, meaning no value.
                    if (temp[9].equals("*")) {
                        a.fanMode = -1;
                    } else {
                        a.fanMode = Integer.valueOf(temp[9]);
                    }
                    
                    if (!temp[10].equals("")) {
                        // Passing false here makes this list parse its modes differently from case
                        // 181, which passes true. The field is also scanned for the EH and EC
                        // markers.
                        a.statusMap = TinyCodeParser.parseModes(temp[10], false);

                        if (temp[10].contains("EH")) {
                            a.smartAway = true;
                        }

                        if (temp[10].contains("EC")) {
                            a.energyOn = true;
                        }
                    }
                    
                    if (!temp[11].equals("")) {
                        a.optionMap = TinyCodeParser.parseFanModes(temp[11]);
                    }
                    
                    if (temp[12].equals("1")) {
                        a.autoMode = true;
                    }
                    
                    // Field 13 is optional. HB in any letter case marks the entry as pending.
                    if (temp.length > 13) {
                        DebugLog.debug("Optimus:TinyCodeParser", "R value: " + temp[13]);
                        
                        if (temp[13].equalsIgnoreCase("HB")) {
                            a.hasPending = true;
                        }
                    }
                    
                    actions[i - 1] = a;
                }
                
                group.actions = actions;
                
                result = group;
                break;
            }
            
            // Setpoint limits come from parts[3..5] in the order min, max, step.
            case 50: {
                if (parts.length <= 3) {
                    result = null;
                    break;
                }
                
                SetpointRange s = new SetpointRange();
                s.enabled = true;
                s.celsius = true;
                s.min = Integer.valueOf(parts[3]);
                s.max = Integer.valueOf(parts[4]);
                s.step = Integer.valueOf(parts[5]);
                
                // A max of 0 switches the range to non-Celsius. A step of 0 disables the range
                // altogether.
                if (s.max == 0) {
                    s.celsius = false;
                }
                
                if (s.step == 0) {
                    s.enabled = false;
                }
                
                result = s;
                break;
            }
            
            case 57: {
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_THERMOSTAT_DATA" + rawData);
                
                if (parts.length <= 3) {
                    result = null;
                    break;
                }
                
                SceneAction a = new SceneAction();
                
                // Only the first record after the header is read.
                String[] lines = rawData.split(",\"\\r\",");
                String data = lines[1].substring(1, lines[1].length() - 1);
                
                String[] temp = data.split("~");
                
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_THERMOSTAT_DATA" + temp.length  + "thermostatNumber" +  Integer.valueOf(temp[0]));
                
                a.deviceNumber = Integer.valueOf(temp[0]);
                a.fanSetting = FanSetting.fromValue(Integer.valueOf(temp[1]));
                
                // A value of 255 in field 2 maps to BatteryLevel.LOW. Any other number maps to
                // NORMAL.
                if (Integer.valueOf(temp[2]) == 255) {
                    a.systemMode = BatteryLevel.LOW;
                } else {
                    a.systemMode = BatteryLevel.NORMAL;
                }
                
                if (!temp[3].equals("")) {
                    a.zwaveStatus = Integer.valueOf(temp[3]);
                }
                
                if (!temp[4].equals("")) {
                    a.mode = Integer.valueOf(temp[4]);
                }
                
                // A "*" setpoint is stored as -999 so it stays distinct from any real reading.
                if (temp[5].equals("*")) {
                    a.heatSetpoint = -999;
                } else {
                    a.heatSetpoint = Integer.valueOf(temp[5]);
                }
                
                if (temp[6].equals("*")) {
                    a.coolSetpoint = -999;
                } else {
                    a.coolSetpoint = Integer.valueOf(temp[6]);
                }
                
                a.enabled = isTrue(temp[7]);
                
                if (temp[8].equals("*")) {
                    a.fanMode = -1;
                } else {
                    a.fanMode = Integer.valueOf(temp[8]);
                }
                
                // The modes are parsed in scene form only when this branch handles the for-scene
                // command type.
                boolean forScene = commandType == CommandType.GET_NEW_THERMOSTAT_DATA_FOR_SCENE;
                
                if (!temp[9].equals("")) {
                    a.statusMap = TinyCodeParser.parseModes(temp[9], forScene);

                    // The EH and EC markers set smartAway and energyOn here, but fields 16 and 17
                    // below always overwrite both flags. The later fields therefore decide the
                    // final values.
                    if (temp[9].contains("EH")) {
                        a.smartAway = true;
                    }

                    if (temp[9].contains("EC")) {
                        a.energyOn = true;
                    }
                }

                if (!temp[10].equals("")) {
                    a.optionMap = TinyCodeParser.parseFanModes(temp[10]);
                }

                a.label = temp[11];
                a.label = a.label.replace("\\\"", "\"");
                a.label = a.label.replace("\\\\", "\\");
                a.label = a.label.replace('\n', ' ');

                if (temp[12].equals("1")) {
                    a.fanOn = true;
                }

                if (temp[13].equals("1")) {
                    a.heatOn = true;
                }

                if (temp[14].equals("1")) {
                    a.coolOn = true;
                }

                if (temp[15].equals("1")) {
                    a.autoMode = true;
                }

                // A "*" delay clears smartAway and stores -999. Any number sets smartAway and
                // stores that delay.
                if (temp[16].equals("*")) {
                    a.delay = -999;
                    a.smartAway = false;
                } else {
                    a.delay = Integer.valueOf(temp[16]);
                    a.smartAway = true;
                }

                // Duration follows the same rule and drives energyOn.
                if (temp[17].equals("*")) {
                    a.duration = -999;
                    a.energyOn = false;
                } else {
                    a.duration = Integer.valueOf(temp[17]);
                    a.energyOn = true;
                }

                // Field 18 is optional. Only an exact "0" turns saving on; otherwise energySaving
                // keeps its default.
                if (temp.length > 18 && temp[18].equals("0")) {
                    a.energySaving = PowerSaving.SAVING_ON;
                }

                DebugLog.info("Optimus:TinyCodeParser", "End GET_THERMOSTAT_DATA");

                result = a;
                break;
            }
            
            // Same layout as case 57, but without the four on/off flags in fields 12 to 15. Delay
            // and duration therefore sit at fields 12 and 13, and the optional saving field at 14.
            case 94:
            {
                if (parts.length <= 3) {
                    result = null;
                    break;
                }
                
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_NEW_THERMOSTAT_DATA_FOR_SCENE" + rawData);
                
                SceneAction a = new SceneAction();
                
                String[] lines = rawData.split(",\"\\r\",");
                String data = lines[1].substring(1, lines[1].length() - 1);
                
                String[] temp = data.split("~");
                
                a.deviceNumber = Integer.valueOf(temp[0]);
                a.fanSetting = FanSetting.fromValue(Integer.valueOf(temp[1]));
                
                if (Integer.valueOf(temp[2]) == 255) {
                    a.systemMode = BatteryLevel.LOW;
                } else {
                    a.systemMode = BatteryLevel.NORMAL;
                }
                
                if (!temp[3].equals("")) {
                    a.zwaveStatus = Integer.valueOf(temp[3]);
                }
                
                if (!temp[4].equals("")) {
                    a.mode = Integer.valueOf(temp[4]);
                }
                
                if (temp[5].equals("*")) {
                    a.heatSetpoint = -999;
                } else {
                    a.heatSetpoint = Integer.valueOf(temp[5]);
                }
                
                if (temp[6].equals("*")) {
                    a.coolSetpoint = -999;
                } else {
                    a.coolSetpoint = Integer.valueOf(temp[6]);
                }
                
                a.enabled = isTrue(temp[7]);
                
                if (temp[8].equals("*")) {
                    a.fanMode = -1;
                } else {
                    a.fanMode = Integer.valueOf(temp[8]);
                }
                
                if (!temp[9].equals("")) {
                    // Always parsed in scene form here.
                    a.statusMap = TinyCodeParser.parseModes(temp[9], true);

                    if (temp[9].contains("EH")) {
                        a.smartAway = true;
                    }

                    if (temp[9].contains("EC")) {
                        a.energyOn = true;
                    }
                }

                if (!temp[10].equals("")) {
                    a.optionMap = TinyCodeParser.parseFanModes(temp[10]);
                }

                a.label = temp[11];
                a.label = a.label.replace("\\\"", "\"");
                a.label = a.label.replace("\\\\", "\\");
                a.label = a.label.replace('\n', ' ');

                // As in case 57, these fields overwrite the smartAway and energyOn values set from
                // the EH and EC markers above.
                if (temp[12].equals("*")) {
                    a.delay = -999;
                    a.smartAway = false;
                } else {
                    a.delay = Integer.valueOf(temp[12]);
                    a.smartAway = true;
                }

                if (temp[13].equals("*")) {
                    a.duration = -999;
                    a.energyOn = false;
                } else {
                    a.duration = Integer.valueOf(temp[13]);
                    a.energyOn = true;
                }

                if (temp.length > 14 && temp[14].equals("0")) {
                    a.energySaving = PowerSaving.SAVING_ON;
                }

                result = a;
                break;
            }
            
            // Same record layout as case 49, except that the modes are parsed in scene form.
            case 181:
            {
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_THERMOSTAT_LIST" + rawData);
                
                ActionGroup group = new ActionGroup();
                result = group;
                
                if (parts.length <= 3) {
                    break;
                }
                
                group.done = true;
                group.schedule = TemperatureUnit.fromValue(Integer.valueOf(parts[3]));
                
                String[] lines = rawData.split(",\"\\r\",");
                SceneAction[] actions = new SceneAction[lines.length - 1];
                
                for (int i = 1; i < lines.length; ++i) {
                    String data = lines[i].substring(1, lines[i].length() - 1);
                    
                    String[] temp = data.split("~");
                    
                    SceneAction a = new SceneAction();
                    a.sceneNumber = Integer.valueOf(temp[0]);
                    a.deviceNumber = Integer.valueOf(temp[1]);
                    a.label = temp[2];
                    a.label = a.label.replace("\\\"", "\"");
                    a.label = a.label.replace("\\\\", "\\");
                    a.label = a.label.replace('\n', ' ');
                    a.fanSetting = FanSetting.fromValue(Integer.valueOf(temp[3]));
                    
                    if (!temp[4].equals("")) {
                        a.zwaveStatus = Integer.valueOf(temp[4]);
                    }
                    
                    if (!temp[5].equals("")) {
                        a.mode = Integer.valueOf(temp[5]);
                    }
                    
                    if (!temp[6].equals("")) {
                        a.heatSetpoint = Integer.valueOf(temp[6]);
                    }
                    
                    if (!temp[7].equals("")) {
                        a.coolSetpoint = Integer.valueOf(temp[7]);
                    }
                    
                    if (!temp[8].equals("")) {
                        a.enabled = isTrue(temp[8]);
                    }
                    
                    if (temp[9].equals("*")) {
                        a.fanMode = -1;
                    } else {
                        a.fanMode = Integer.valueOf(temp[9]);
                    }
                    
                    if (!temp[10].equals("")) {
                        a.statusMap = TinyCodeParser.parseModes(temp[10], true);

                        if (temp[10].contains("EH")) {
                            a.smartAway = true;
                        }

                        if (temp[10].contains("EC")) {
                            a.energyOn = true;
                        }
                    }
                    
                    if (!temp[11].equals("")) {
                        a.optionMap = TinyCodeParser.parseFanModes(temp[11]);
                    }
                    
                    if (temp[12].equals("1")) {
                        a.autoMode = true;
                    }
                    
                    if (temp.length > 13) {
                        DebugLog.debug("Optimus:TinyCodeParser", "R value: " + temp[13]);
                        
                        if (temp[13].equalsIgnoreCase("HB")) {
                            a.hasPending = true;
                        }
                    }
                    
                    actions[i - 1] = a;
                }
                
                group.actions = actions;
                
                result = group;
                break;
            }
            
            default:
                break;
        }
        
        return result;
    }
    
    /**
     * Parses message replies using the same header, record and "~" field layout as the thermostat
     * replies.
     */
    public final Response parseMessages(final String[] parts, final CommandType commandType, final String rawData) {
        Response result = null;
        
        switch (TinyCodeParser.getCommandOrdinals()[commandType.ordinal()]) {
            // For this list, field 1 is skipped, field 2 holds the importance flag, field 3 a
            // timestamp and field 4 the text.
            case 34:
            {
                ZoneListHolder holder = new ZoneListHolder();
                result = holder;
                
                if (parts.length <= 3) {
                    break;
                }
                
                holder.expanded = true;
                
                String[] lines = rawData.split(",\"\\r\",");
                ZoneInfo[] zones = new ZoneInfo[lines.length - 1];
                
                for (int i = 1; i < lines.length; ++i) {
                    String data = lines[i].substring(1, lines[i].length() - 1);
                    
                    String[] temp = data.split("~");
                    
                    ZoneInfo z = new ZoneInfo();
                    z.index = Integer.valueOf(temp[0]);
                    
                    // "1" marks an important message. Anything else is an ordinary unread one.
                    if (temp[2].equals("1")) {
                        z.kind = MessageStatus.IMP_UNREAD;
                    } else {
                        z.kind = MessageStatus.UNREAD;
                    }
                    
                    // The timestamp is always formatted here, unlike case 36, which first checks
                    // whether it looks like a date.
                    z.name = this.formatTime(temp[3], true);
                    z.description = temp[4].replace("\\\"", "\"");
                    z.description = z.description.replace("\\\\", "\\");
                    
                    zones[i - 1] = z;
                }
                
                holder.zones = zones;
                
                result = holder;
                break;
            }
            
            case 35: {
                ZoneInfo z = new ZoneInfo();
                
                if (parts.length <= 3) {
                    result = z;
                    break;
                }
                
                z.visible = true;
                
                if (parts[3].equals("1")) {
                    z.kind = MessageStatus.IMP_READ;
                } else {
                    z.kind = MessageStatus.READ;
                }
                
                String code = "";
                
                // The message body may itself contain commas, which split apart when the reply was
                // cut into parts. The pieces from parts[4] onward are rejoined with commas to
                // rebuild the text. For example, parts "\"Hi", " there\"" rebuild to "Hi, there"
                // once the outer quotes are removed.
                for (int i = 4; i < parts.length; ++i) {
                    code += parts[i];

                    if (i != parts.length - 1) {
                        code += ",";
                    }
                }
                
                // Drops the opening and closing quote, then undoes escapes in the same order as
                // the labels.
                z.code = code.substring(1, code.length() - 1);
                z.code = z.code.replace("\\\"", "\"");
                z.code = z.code.replace("\\\\", "\\");
                
                result = z;
                break;
            }
            
            case 36:
            {
                ZoneListHolder holder = new ZoneListHolder();
                result = holder;
                
                if (parts.length <= 3) {
                    break;
                }
                
                holder.expanded = true;
                
                String[] lines = rawData.split(",\"\\r\",");
                ZoneInfo[] zones = new ZoneInfo[lines.length - 1];
                
                for (int i = 1; i < lines.length; ++i) {
                    String data = lines[i].substring(1, lines[i].length() - 1);
                    
                    String[] temp = data.split("~");
                    
                    ZoneInfo z = new ZoneInfo();
                    z.index = Integer.valueOf(temp[0]);
                    
                    // In this layout the importance flag is field 1 and the sender or time is
                    // field 2.
                    if (temp[1].equals("1")) {
                        z.kind = MessageStatus.IMP_UNREAD;
                    } else {
                        z.kind = MessageStatus.UNREAD;
                    }
                    
                    // An empty field 2 leaves name unset. Text that is not a date-time is kept as
                    // it is; only date-time text is formatted.
                    if (!temp[2].isEmpty()) {
                        if (!isDateTimeText(temp[2])) {
                            z.name = temp[2];
                        } else {
                            z.name = this.formatTime(temp[2], true);
                        }
                    }
                    
                    z.description = temp[3].replace("\\\"", "\"");
                    z.description = z.description.replace("\\\\", "\\");
                    
                    zones[i - 1] = z;
                }
                
                holder.zones = zones;
                
                result = holder;
                break;
            }
            
            case 37: {
                ZoneInfo z = new ZoneInfo();
                
                result = z;
                
                // Only the value "1" sets enabled. Any other value leaves the default.
                if (parts[3].equals("1")) {
                    z.enabled = true;
                }
                
                break;
            }
            
            default:
                break;
        }
        return result;
    }

    /**
     * Parses news replies, which use the same header and record layout as the other replies.
     */
    public final Response parseNews(final String[] parts, final CommandType commandType, final String rawData) {
        Response result = null;
        
        switch (TinyCodeParser.getCommandOrdinals()[commandType.ordinal()]) {
            case 40: {
                ZoneDetail d = new ZoneDetail();
                
                result = d;
                
                if (parts.length <= 3) {
                    break;
                }
                
                d.selected = true;
                
                // Only the first record after the header is used as the story text.
                String line = rawData.split(",\"\\r\",")[1];
                d.description = line.substring(1, line.length() - 1);
                d.description = d.description.replace("\\\"", "\"");
                d.description = d.description.replace("\\\\", "\\");
                // Runs of whitespace, including newlines, collapse to single spaces.
                d.description = d.description.replaceAll("\\s+", " ");
                
                break;
            }
            
            case 110:
            {
                DebugLog.info("Optimus:TinyCodeParser", "News Message" + rawData);
                ZoneGroup group = new ZoneGroup();
                
                result = group;
                
                if (parts.length <= 3) {
                    break;
                }
                
                group.expanded = true;
                // parts[3] is a quoted timestamp; the quotes are stripped before it is converted.
                // parts[4] holds a count.
                group.title = toUnixTimeString(parts[3].substring(1, parts[3].length() - 1));
                group.count = Integer.valueOf(parts[4]);
                
                break;
            }
            
            case 39: {
                ZoneGroup group = new ZoneGroup();
                
                if (parts.length <= 3) {
                    result = group;
                    break;
                }
                
                group.expanded = true;
                // The group title comes from the header timestamp. Each following record becomes
                // one detail with an index, a code and a name.
                group.title = toUnixTimeString(parts[3].substring(1, parts[3].length() - 1));
                
                String[] lines = rawData.split(",\"\\r\",");
                ZoneDetail[] details = new ZoneDetail[lines.length - 1];
                
                for (int i = 1; i < lines.length; ++i) {
                    String data = lines[i].substring(1, lines[i].length() - 1);
                    String[] temp = data.split("~");
                    
                    ZoneDetail d = new ZoneDetail();
                    d.index = Integer.valueOf(temp[0]);
                    d.code = temp[1];
                    d.name = temp[2].replace("\\\"", "\"");
                    d.name = d.name.replace("\\\\", "\\");
                    // Names get the same unescaping and whitespace collapsing as the story text.
                    d.name = d.name.replaceAll("\\s+", " ");
                    
                    if (temp.length > 3) {
                        if (!temp[3].equals("")) {
                            Integer.valueOf(temp[3]);
                        }
                    }
                    
                    details[i - 1] = d;
                }
                
                group.zones = details;
                
                result = group;
                break;
            }
            
            default:
                break;
        }
        
        return result;
    }
}
