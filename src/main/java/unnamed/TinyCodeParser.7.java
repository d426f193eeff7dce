package unnamed;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/*
 * Parses device, scene, schedule and action records from a response.
 */
public final class TinyCodeParser {

    private ScheduleEditData callback;

    private HashMap dayNames;

    private HashMap monthNames;

    private HashMap cachedStatuses;

    public final Response parseRecord(String[] parts, CommandType type, String text) {
        Response result = null;
        switch (commandOrdinals()[type.ordinal()]) {
            case 28: {
                if (parts.length > 3) {
                    // Rows after the first are each one quoted, tilde-separated entry; the first
                    // row is the header and is never read as an entry.
                    String[] rows = text.split(",\"\\r\",");
                    int total = rows.length - 1;
                    EmptyItem eventCollection = new EmptyItem();
                    NamePair[] collection = new NamePair[total];
                    for (int i = 1; i < rows.length; i++) {
                        String[] pgms = ((rows[i]).substring(1, rows[i].length() - 1)).split("~");
                        NamePair desc = new NamePair();
                        // The first field must be an integer even though the value is dropped; a
                        // non-numeric id throws NumberFormatException.
                        Integer.valueOf(pgms[0]).intValue();
                        desc.name = pgms[1];
                        desc.name = desc.name.replace('\n', ' ');
                        desc.name = desc.name.trim();
                        if (pgms.length > 2) {
                            desc.value = pgms[2];
                            // The escaped quote is undone before the escaped backslash, so that
                            // the sequence of an escaped backslash followed by a quote is not
                            // collapsed to a single quote.
                            desc.value = desc.value.replace("\\\"", "\"");
                            desc.value = desc.value.replace("\\\\", "\\");
                            desc.value = desc.value.replace('\n', ' ');
                        }
                        collection[i - 1] = desc;
                    }
                    // The returned item carries none of the parsed pairs or ids; the array and the
                    // loop only check that each row parses.
                    result = eventCollection;
                } else {
                    result = null;
                }
            }
            break;
            case 30:
            case 85:
                if (parts.length > 3) {
                    ScheduleEditData scheduleEditData = new ScheduleEditData();
                    // Fields 3 to 16 are read by fixed position, so a record with more than three
                    // but fewer than seventeen fields throws an index exception.
                    scheduleEditData.enabled = isTrue(parts[3]);
                    scheduleEditData.column4 = Integer.valueOf(parts[4]);
                    scheduleEditData.column5 = Integer.valueOf(parts[5]);
                    scheduleEditData.column6 = Integer.valueOf(parts[6]);
                    scheduleEditData.column7 = Integer.valueOf(parts[7]);
                    scheduleEditData.column8 = Integer.valueOf(parts[8]);
                    scheduleEditData.column9 = Integer.valueOf(parts[9]);
                    scheduleEditData.column10 = Integer.valueOf(parts[10]);
                    scheduleEditData.column11 = Integer.valueOf(parts[11]);
                    String date = parts[12];
                    // The date is month, two-digit day and years since 1900; month and day may lack a leading zero
                    if (date.length() == 5) {
                        // For five and six characters no month digits are taken and month is fixed
                        // at 0; "112120" gives day 11 and year 2020.
                        scheduleEditData.month = 0;
                        scheduleEditData.day = Integer.valueOf(date.substring(0, 1));
                        scheduleEditData.year = Integer.valueOf(date.substring(1)).intValue() + 1900;
                    } else if (date.length() == 6) {
                        scheduleEditData.month = 0;
                        scheduleEditData.day = Integer.valueOf(date.substring(0, 2));
                        scheduleEditData.year = Integer.valueOf(date.substring(2)).intValue() + 1900;
                    } else if (date.length() == 7) {
                        // Seven characters means a single month digit, then two day digits:
                        // "1051120" gives month 1, day 05 and year 2020.
                        scheduleEditData.month = Integer.valueOf(date.substring(0, 1));
                        scheduleEditData.day = Integer.valueOf(date.substring(1, 3));
                        scheduleEditData.year = Integer.valueOf(date.substring(3)).intValue() + 1900;
                    } else {
                        scheduleEditData.month = Integer.valueOf(date.substring(0, 2));
                        scheduleEditData.day = Integer.valueOf(date.substring(2, 4));
                        scheduleEditData.year = Integer.valueOf(date.substring(4)).intValue() + 1900;
                    }
                    scheduleEditData.dateText = new StringBuilder(String.valueOf((String) monthNames.get(Integer.valueOf(scheduleEditData.month + 1)))).append(" ").append(scheduleEditData.day).append(", ").append(scheduleEditData.year).toString();
                    // Month numbers are zero-based here, so the name lookup uses month + 1; a date
                    // of "31120" gives month 0, day 3 and year 1120 + 1900 = 3020, and its text is
                    // the name keyed 1 followed by " 3, 3020".
                    scheduleEditData.column13 = Integer.valueOf(parts[13]);
                    scheduleEditData.column14 = Integer.valueOf(parts[14]);
                    scheduleEditData.column15 = Integer.valueOf(parts[15]);
                    // Any value other than the exact string "0" sets the flag, including "00" or
                    // an empty string.
                    if (!parts[16].equals("0")) {
                        scheduleEditData.column16Flag = true;
                    }
                    // The free-text fields follow the numeric fields as records separated by a
                    // quoted carriage-return token; element 0 is the part before the first
                    // separator and is skipped.
                    String[] scheduleEdittData = text.split(",\"\\r\",");
                    if (scheduleEdittData.length > 1 && !scheduleEdittData[1].equals("")) {
                        // Each text is stored with its first and last characters removed, which
                        // are taken to be the surrounding quotes.
                        scheduleEditData.firstText = scheduleEdittData[1].substring(1, scheduleEdittData[1].length() - 1);
                        scheduleEditData.firstText = scheduleEditData.firstText.replace("\\\"", "\"");
                        scheduleEditData.firstText = scheduleEditData.firstText.replace("\\\\", "\\");
                    }
                    if (scheduleEdittData.length > 2 && !scheduleEdittData[2].equals("")) {
                        scheduleEditData.secondText = scheduleEdittData[2].substring(1, scheduleEdittData[2].length() - 1);
                        scheduleEditData.secondText = scheduleEditData.secondText.replace("\\\"", "\"");
                        scheduleEditData.secondText = scheduleEditData.secondText.replace("\\\\", "\\");
                    }
                    // The third text keeps its backslash escapes, unlike the other three texts.
                    if (scheduleEdittData.length > 3 && !scheduleEdittData[3].equals("")) {
                        scheduleEditData.thirdText = scheduleEdittData[3].substring(1, scheduleEdittData[3].length() - 1);
                    }
                    if (scheduleEdittData.length > 4 && !scheduleEdittData[4].equals("")) {
                        scheduleEditData.fourthText = scheduleEdittData[4].substring(1, scheduleEdittData[4].length() - 1);
                        scheduleEditData.fourthText = scheduleEditData.fourthText.replace("\\\"", "\"");
                        scheduleEditData.fourthText = scheduleEditData.fourthText.replace("\\\\", "\\");
                    }
                    result = scheduleEditData;
                } else {
                    result = null;
                }
                break;
            case 72:
                // This command always returns a non-null item, even with three or fewer fields.
                result = new EmptyItem();
                if (parts.length > 3) {
                    int[] ids = new int[parts.length - 3];
                    for (int i = 3; i < parts.length; i++)
                        ids[i - 3] = Integer.valueOf(parts[i]).intValue();
                }
                break;
        }
        return result;
    }

    public final Response parseSceneCommand(String[] strings, CommandType type, String string) {
        Object data = null;
        ActionInfo actionInfo;
        switch (commandOrdinals()[type.ordinal()]) {
            case 66: {
                ScheduleInfo scheduleInfo = new ScheduleInfo();
                data = scheduleInfo;
                // With three or fewer fields the info is still returned, but with hasData left
                // unset and no entries.
                if (strings.length > 3) {
                    scheduleInfo.hasData = true;
                    scheduleInfo.title = strings[3].substring(1, strings[3].length() - 1);
                    scheduleInfo.title = scheduleInfo.title.replace('\n', ' ');
                    String[] metaData = string.split(",\"\\r\",");
                    // A TreeMap keeps the descriptions in ascending tag order, and a repeated tag
                    // keeps only the last description.
                    TreeMap descriptions = new TreeMap();
                    for (int i = 1; i < metaData.length; i++) {
                        String[] data1 = metaData[i].substring(1, metaData[i].length() - 1).split("~");
                        int tag = Integer.valueOf(data1[0]);
                        String desc = "";
                        // An entry with only a tag maps to an empty description rather than being
                        // skipped.
                        if (data1.length > 1) {
                            desc = data1[1];
                            desc = desc.replace("\\\"", "\"");
                            desc = desc.replace("\\\\", "\\");
                            desc = desc.replace('\n', ' ');
                        }
                        descriptions.put(tag, desc);
                    }
                    scheduleInfo.entries = descriptions;
                    data = scheduleInfo;
                }
            }
            break;
            case 78: {
                if (strings.length > 3) {
                    actionInfo = new ActionInfo();
                    data = actionInfo;
                    actionInfo.actionId = Integer.valueOf(strings[3]);
                    // An action id of -1 means no action and gives empty text; any other id
                    // requires field 4 to be present.
                    if (actionInfo.actionId == -1)
                        actionInfo.actionText = "";
                    else {
                        // An empty field 4 leaves actionText unset rather than empty.
                        if (!strings[4].equals("")) {
                            actionInfo.actionText = strings[4].substring(1, strings[4].length() - 1);
                        }
                    }
                } else {
                    data = null;
                }
            }
            break;
            case 68: {
                if (strings.length > 3) {
                    actionInfo = new ActionInfo();
                    data = actionInfo;
                    actionInfo.firstEnabled = false;
                    actionInfo.secondEnabled = false;
                    actionInfo.actionId = Integer.valueOf(strings[3]);
                    actionInfo.firstEnabled = isTrue(strings[4]);
                    actionInfo.secondEnabled = isTrue(strings[5]);
                } else {
                    data = null;
                }
            }
            break;
            case 67: {
                if (strings.length > 3) {
                    DebugLog.info("Optimus:TinyCodeParser", "LOAD_SCENE_DEVICES" + string);
                    SceneEditData sceneEditData = new SceneEditData();
                    sceneEditData.sceneNumber = Integer.valueOf(strings[3]);
                    sceneEditData.sceneOption = Integer.valueOf(strings[4]);
                    String[] sceneData = string.split(",\"\\r\",");
                    // The scene name is the first record after the header, so a response without
                    // it throws.
                    sceneEditData.name = sceneData[1].substring(1, sceneData[1].length() - 1);
                    sceneEditData.name = sceneEditData.name.replace("\\\"", "\"");
                    sceneEditData.name = sceneEditData.name.replace("\\\\", "\\");
                    sceneEditData.name = sceneEditData.name.replace('\n', ' ');
                    ArrayList deviceDataList = new ArrayList();
                    for (int i = 2; i < sceneData.length; i++) {
                        String[] scene = sceneData[i].substring(1, sceneData[i].length() - 1).split("~");
                        DeviceData deviceData = new DeviceData();
                        deviceData.slot = Integer.valueOf(scene[0]);
                        deviceData.deviceNumber = Integer.valueOf(scene[1]);
                        // A device is kept when its number is 229 or above 252, or when its third
                        // field is non-zero; all other devices are dropped.
                        if (deviceData.deviceNumber == 229 || deviceData.deviceNumber > 252 || (Integer.valueOf(scene[2])).intValue() != 0) {
                            if (scene.length > 3) {
                                deviceData.name = scene[3];
                                deviceData.name = deviceData.name.replace("\\\"", "\"");
                                deviceData.name = deviceData.name.replace("\\\\", "\\");
                                deviceData.name = deviceData.name.replace('\n', ' ');
                            }

                            // Device 229 requires a fifth field holding an integer, otherwise
                            // parsing fails.
                            if (deviceData.deviceNumber == 229) {
                                DebugLog.debug("Optimus:TinyCodeParser", "device.deviceNumber 229 : deviceData[4]: " + scene[4]);
                                deviceData.specialValue = Integer.valueOf(scene[4]);
                            }
                            deviceDataList.add(deviceData);
                        }
                    }
                    DeviceData[] deviceDataArray = new DeviceData[deviceDataList.size()];
                    Iterator iterator = deviceDataList.iterator();
                    int count = 0;
                    while (iterator.hasNext()) {
                        deviceDataArray[count] = (DeviceData) iterator.next();
                        count++;
                    }
                    // When no device is kept, devices stays unset instead of holding an empty
                    // array.
                    if (deviceDataArray.length > 0) {
                        sceneEditData.devices = deviceDataArray;
                    }
                    data = sceneEditData;
                } else {
                    data = null;
                }
            }
            break;
            case 170: {
                DebugLog.info("Optimus:TinyCodeParser", "GET_SECURITY_ACTION_FOR_SCENE" + string);
                if (strings.length > 3) {
                    // The mapper is returned without reading any field of the response.
                    data = new SecurityStateMapper();
                } else {
                    data = null;
                }
            }
            break;
        }
        return (Response) data;
    }
}
