package unnamed;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TinyCodeParser {
    private static final String TAG = "Optimus:TinyCodeParser";

    public static int requestCounter;
    static int[] commandOrdinalTable;
    private String lastCommand;

    private String accountId;
    private Config callback;
    private HashMap languageCodes;

    private HashMap cachedStatuses;

    private HashMap monthNames;
    private HashMap dayNames;
    private HashMap abbreviations;

    private boolean connected;

    static ServiceStatus parseStatusFlags(String status) {
        ServiceStatus svcStatus = new ServiceStatus();
        int nReadyCount = 0;

        int index;
        if(status.contains("N")) {
            PanelMode panelMode = PanelMode.NORMAL;
        } else if(status.contains("P")) {
            PanelMode panelMode = PanelMode.PROGRAMMING_MODE;
        } else if(status.contains("B")) {
            PanelMode panelMode = PanelMode.SYSTEM_STANDBY;
        }

        status.contains("?");

        if(status.contains("=")) {
            svcStatus.equalsMarker = true;
        }

        if(status.contains(",")) {
            svcStatus.commaMarker = true;
        }

        index = status.indexOf("@");
        if(index >= 0) {
            status.substring(index + 1);
        }

        // Flags follow the backtick; every flag except 't' adds to the count.
        index = status.indexOf("`");
        if(index >= 0) {
            String flags = status.substring(index + 1);
            svcStatus.hasFlagSection = true;
            if(flags.contains("p")) {
                svcStatus.flagP = true;
                ++nReadyCount;
            }

            if(flags.contains("b")) {
                svcStatus.flagB = true;
                ++nReadyCount;
            }

            if(flags.contains("e")) {
                svcStatus.flagE = true;
                ++nReadyCount;
            }

            if(flags.contains("T")) {
                svcStatus.flagUpperT = true;
                ++nReadyCount;
            }

            if(flags.contains("l")) {
                svcStatus.flagL = true;
                ++nReadyCount;
            }

            if(flags.contains("j")) {
                svcStatus.flagJ = true;
                ++nReadyCount;
            }

            if(flags.contains("g")) {
                svcStatus.flagG = true;
                ++nReadyCount;
            }

            if(flags.contains("t")) {
                svcStatus.flagT = true;
            }

            if(flags.contains("r")) {
                svcStatus.flagR = true;
                ++nReadyCount;
            }

            if(flags.contains("c")) {
                svcStatus.flagC = true;
                ++nReadyCount;
            }
        }

        // Ranges from 0, with no backtick or no counted flags, to 9 when all of p, b, e, T, l, j,
        // g, r and c are present.
        svcStatus.activeFlagCount = nReadyCount;
        return svcStatus;
    }

    /**
     * Returns the text from the first occurrence of marker onward, marker included; if marker is
     * absent the whole string comes back unchanged.
     */
    static String substringFrom(String originalString, String marker) {
        String remainderString = originalString;
        int index = originalString.indexOf(marker);
        if(index >= 0 && index < originalString.length()) {
            remainderString = originalString.substring(index);
        }

        return remainderString;
    }

    private String formatTime(String timeToDisplay, boolean includeDay) {
        String[] parts = timeToDisplay.split(" ");
        String[] dateParts = parts[0].split("-");
        // Expects "yyyy-MM-dd HH:mm..." text; the month number indexes monthNames, so "2024-03-05
        // 14:07:00" yields the entry for 3, then "5"... wait, the day field is kept as written,
        // giving "<month> 05, 2024".
        String datePart = (String)this.monthNames.get(Integer.valueOf(dateParts[1]));
        datePart = datePart + " " + dateParts[2] + ", " + dateParts[0];
        String[] timeParts = parts[1].split(":");
        // Hours 12 to 23 become PM and drop by 12, and hour 0 then becomes 12: 14 shows as "2:07
        // PM", 0 as "12:07 AM", 12 as "12:07 PM".
        int hour = Integer.valueOf(timeParts[0]).intValue();
        String amPm;
        if(hour < 12) {
            amPm = "AM";
        } else {
            amPm = "PM";
            hour -= 12;
        }

        if(hour == 0) {
            hour = 12;
        }

        String timePart = String.valueOf(hour);
        timePart = timePart + ":" + timeParts[1] + " " + amPm;
        String result = datePart + " " + timePart;
        if(includeDay) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            try {
                Date editedDate = formatter.parse(timeToDisplay);
                Date now = new Date();
                String todayString;
                // Compares calendar year, month and day in the device's default time zone, so
                // "Today" applies only when the edited date falls on the current local date; the
                // time of day is ignored.
                if(now.getYear() == editedDate.getYear() && now.getMonth() == editedDate.getMonth() && now.getDate() == editedDate.getDate()) {
                    todayString = (String)this.abbreviations.get("Today");
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(editedDate);
                    // Calendar field 7 is DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, which
                    // is the key used in dayNames.
                    todayString = (String)this.dayNames.get(Integer.valueOf(calendar.get(7)));
                }

                result = todayString + ", " + datePart + " " + timePart;
            } catch (ParseException ex) {
                DebugLog.logException("Optimus:TinyCodeParser", "ParseException", ex);
            }
        }

        return result;
    }

    /**
     * Builds a response object for the command selected through commandOrdinals(); other commands
     * yield null.
     */
    public static Response parseRuleData(String[] arrValues, CommandType cmdType, String txtDecrypted) {
        Object rsp = null;
        switch(commandOrdinals()[cmdType.ordinal()]) {
            case 25:
                DeviceInfoList deviceList = new DeviceInfoList();
                rsp = deviceList;
                // A payload with three or fewer values returns an empty list with hasData left
                // false.
                if(arrValues.length > 3) {
                    deviceList.hasData = true;
                    // Records are separated by the quoted "\r" token; records[0] is the header, so
                    // the array holds one device per later record.
                    String[] records = txtDecrypted.split(",\"\\r\",");
                    DeviceInfo[] devices = new DeviceInfo[records.length - 1];

                    for(int i = 1; i < records.length; ++i) {
                        // Each record is wrapped in one character at each end, stripped here
                        // before splitting on "~"; fields 0 to 2 are required, and a missing one
                        // throws.
                        String[] fields = records[i].substring(1, records[i].length() - 1).split("~");
                        DeviceInfo deviceInfodevData = new DeviceInfo();
                        deviceInfodevData.identifier = fields[0];
                        Integer.valueOf(fields[1]).intValue();
                        deviceInfodevData.number = Integer.valueOf(fields[2]);
                        if(fields.length > 3) {
                            deviceInfodevData.label = fields[3];
                            // Unescapes \" before \\ so an escaped quote is turned into a quote
                            // first.
                            deviceInfodevData.label = deviceInfodevData.label.replace("\\\"", "\"");
                            deviceInfodevData.label = deviceInfodevData.label.replace("\\\\", "\\");
                        }

                        if(fields.length > 4) {
                            deviceInfodevData.detail = fields[4];
                        }

                        // Only a sixth field other than "0" marks the device enabled; a missing
                        // field leaves it false.
                        if(fields.length > 5 && !fields[5].equals("0")) {
                            deviceInfodevData.enabled = true;
                        }

                        devices[i - 1] = deviceInfodevData;
                    }

                    deviceList.devices = devices;
                    rsp = deviceList;
                }
                break;
            case 27:
                // Without at least the three header values there is no message; callers get null
                // rather than an empty object.
                if(arrValues.length <= 3) {
                    return null;
                }

                TriggeredMessageData messageData = new TriggeredMessageData();
                rsp = messageData;
                // Values 3 to 17 must all be integers; a non-numeric one throws
                // NumberFormatException even where the result is not stored.
                Integer.valueOf(arrValues[3]).intValue();
                Integer.valueOf(arrValues[4]).intValue();
                Integer.valueOf(arrValues[5]).intValue();
                Integer.valueOf(arrValues[6]).intValue();
                messageData.primaryCode = Integer.valueOf(arrValues[7]);
                messageData.secondaryCode = Integer.valueOf(arrValues[8]);
                messageData.tertiaryCode = Integer.valueOf(arrValues[9]);
                Integer.valueOf(arrValues[10]).intValue();
                Integer.valueOf(arrValues[11]).intValue();
                messageData.stateCode = Integer.valueOf(arrValues[12]);
                Integer.valueOf(arrValues[13]).intValue();
                Integer.valueOf(arrValues[14]).intValue();
                Integer.valueOf(arrValues[15]).intValue();
                Integer.valueOf(arrValues[16]).intValue();
                Integer.valueOf(arrValues[17]).intValue();
                String[] enKeyValues = txtDecrypted.split(",\"\\r\",");
                // The message is the second "\r"-separated record with its wrapping characters
                // removed; an empty or missing record leaves message unset.
                if(enKeyValues.length > 1 && !enKeyValues[1].equals("")) {
                    messageData.message = enKeyValues[1].substring(1, enKeyValues[1].length() - 1);
                    messageData.message = messageData.message.replace("\\\"", "\"");
                    messageData.message = messageData.message.replace("\\\\", "\\");
                }

                if(enKeyValues.length > 2 && !enKeyValues[2].equals("")) {
                    enKeyValues[2].substring(1, enKeyValues[2].length() - 1);
                }
                break;
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
                DebugLog.debug("Optimus:TinyCodeParser", "RuleHashData Message" + txtDecrypted);
                if(arrValues.length <= 3) {
                    return null;
                }

                // Each value from index 3 is a wrapped "key~value" pair. entries is sorted by key
                // and a repeated key keeps its last value, while keys keeps every key in arrival
                // order, repeats included.
                LookupMaps lookup = new LookupMaps();
                int count = arrValues.length - 3;
                TreeMap entries = new TreeMap();
                Integer[] keys = new Integer[count];

                for(int i = 3; i < arrValues.length; ++i) {
                    String[] pair = arrValues[i].substring(1, arrValues[i].length() - 1).split("~");
                    int key = Integer.valueOf(pair[0]).intValue();
                    String value = pair[1];
                    entries.put(Integer.valueOf(key), value);
                    keys[i - 3] = Integer.valueOf(key);
                }

                lookup.entries = entries;
                lookup.keys = keys;
                rsp = lookup;
                break;
            default:
                break;
        }

        return (Response)rsp;
    }

    static boolean isTrue(String s) {
        return s.equals("1");
    }

    private static BatteryLevel2 parseBatteryState(String statusText) {
        BatteryLevel2 batteryState = null;
        String batteryPercent = null;
        // Scans comma-separated tokens; the last one containing "BT" wins, and the two characters
        // before the level are dropped, so "BT3" gives 3.
        String[] values = statusText.split(",");

        for(String str : values) {
            DebugLog.info("Optimus:TinyCodeParser", "StatusArray Value" + str);
            if(str.contains("BT")) {
                batteryPercent = str.substring(2);
                DebugLog.info("Optimus:TinyCodeParser", "zoneNumber batteryPercent" + batteryPercent);
            }
        }

        // Levels 0 to 5 and -1 map to states; any other integer returns null, and a non-integer
        // throws.
        if(batteryPercent != null) {
            int bp = Integer.parseInt(batteryPercent);
            if(bp == 0) {
                batteryState = BatteryLevel2.NO_CHARGE;
            } else if(bp == 1) {
                batteryState = BatteryLevel2.VERY_LOW;
            } else if(bp == 2) {
                batteryState = BatteryLevel2.LOW;
            } else if(bp == 3) {
                batteryState = BatteryLevel2.MEDIUM;
            } else if(bp == 4) {
                batteryState = BatteryLevel2.HIGH;
            } else if(bp == 5) {
                batteryState = BatteryLevel2.FULL;
            } else if(bp == -1) {
                batteryState = BatteryLevel2.NO_STATUS;
            }

            DebugLog.info("Optimus:TinyCodeParser", "zoneNumber batteryPercent" + batteryPercent + "batteryState.." + batteryState);
        } else {
            DebugLog.debug("Optimus:TinyCodeParser", "No battery status received");
        }

        return batteryState;
    }

    private static PanelTime parsePanelTime(String txtResponseData) {
        PanelTime panelTime = new PanelTime();
        // Splits on single spaces, so a one-digit day padded with two spaces leaves an empty
        // parts[2]; the day then moves to index 3 and time and year shift by one.
        String[] parts = txtResponseData.split(" ");
        panelTime.month = parts[1];
        int sysTime = 2;
        if(parts[2].equals("")) {
            sysTime = 3;
        }

        int timeIndex = sysTime + 1;
        panelTime.day = parts[sysTime];
        int yearIndex = timeIndex + 1;
        // Takes the first eight characters as HH:mm:ss; for "09:05:30" the display is "9:05 AM",
        // for "00:15:00" it is "12:15 AM".
        String time1 = parts[timeIndex].substring(0, 8);
        String[] hhmm = time1.split(":");
        int hours = Integer.valueOf(hhmm[0]).intValue();
        if(hours < 12) {
            panelTime.amPm = "AM";
        } else {
            hours -= 12;
            panelTime.amPm = "PM";
        }

        if(hours == 0) {
            hours = 12;
        }

        panelTime.displayTime = Integer.toString(hours) + ":" + hhmm[1];
        panelTime.hour = Integer.valueOf(hhmm[0]);
        // Stores the 24-hour value, not the converted 12-hour one.
        HomePage.defaultMode = panelTime.hour;
        DebugLog.info(TAG, "Panel Time HomePage.homepagehour Now" + HomePage.defaultMode);
        panelTime.minute = Integer.valueOf(hhmm[1]);
        panelTime.second = Integer.valueOf(hhmm[2]);
        panelTime.year = parts[yearIndex];
        // Parses the full text with English names in a fixed offset of four hours behind GMT; on
        // failure timestamp stays at its default.
        DateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT-4:00"));

        try {
            Date parsed = formatter.parse(txtResponseData);
            long time2 = parsed.getTime();
            panelTime.timestamp = time2;
        } catch (ParseException ex) {
            System.out.println("Exception parasing" + ex);
        }

        return panelTime;
    }

    /**
     * "*" means no fan modes and returns null. Index 0 of the split is skipped, so the key is the
     * position minus one; unknown codes leave a gap in the keys.
     */
    private static TreeMap parseFanModes(String str) {
        TreeMap fanModes = null;
        if(!str.equals("*")) {
            String[] modes = str.split(",");
            int count = modes.length;
            fanModes = new TreeMap();

            for(int i = 1; i < count; ++i) {
                String mode = modes[i];
                if(mode.equals("AU")) {
                    fanModes.put(Integer.valueOf(i - 1), FanMode.AUTO);
                } else if(mode.equals("ON")) {
                    fanModes.put(Integer.valueOf(i - 1), FanMode.ON);
                } else if(mode.equals("CL")) {
                    fanModes.put(Integer.valueOf(i - 1), FanMode.CIRCULATE);
                }
            }
        }

        return fanModes;
    }

    /**
     * Returns whole seconds since the epoch, reading the text as UTC; an unparsable input returns
     * "0".
     */
    private static String toUnixTimeString(String s) {
        DebugLog.info("Optimus:TinyCodeParser", "S value is" + s);
        long longDate = 0L;
        try {
            TimeZone utc = TimeZone.getTimeZone("UTC");
            // The "hh" pattern is the 1-12 hour field, used here with lenient parsing as set by
            // SimpleDateFormat's default.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            formatter.setTimeZone(utc);
            Date date = formatter.parse(s);
            longDate = date.getTime() / 1000L;
            DebugLog.info("Optimus:TinyCodeParser", "Current Dtae" + date + "longDate" + longDate + "Long to" + Long.toString(longDate));
        } catch (ParseException ex) {
            DebugLog.logException("Optimus:TinyCodeParser", "ParseException", ex);
        }

        return Long.toString(longDate);
    }

    /**
     * Returns true for the empty string, since no character fails the test.
     */
    private static boolean isAllDigits(String value) {
        boolean navalid = false;
        char[] chars = value.toCharArray();
        int length = chars.length;

        for(int index = 0; index < length; ++index) {
            char c = chars[index];
            if(!Character.isDigit(c)) {
                return navalid;
            }
        }

        navalid = true;
        return navalid;
    }

    /**
     * Accepts only digits, '-', ' ' and ':', and is also true for the empty string.
     */
    private static boolean isDateTimeText(String value) {
        boolean navalid = false;
        char[] chars = value.toCharArray();
        int length = chars.length;

        for(int index = 0; index < length; ++index) {
            char c = chars[index];
            if(!Character.isDigit(c) && c != '-' && c != ' ' && c != ':') {
                return navalid;
            }
        }

        navalid = true;
        return navalid;
    }

    /**
     * Any missing key or JSON error leaves the remaining fields at their defaults; a non-numeric
     * humid, icon or value throws NumberFormatException, which is not caught here.
     */
    private static WeatherEntry parseWeather(String txtResponseData) {
        WeatherEntry weatherArr = new WeatherEntry();

        try {
            JSONObject e = new JSONObject(txtResponseData);
            String humid = e.getString("humid");
            String icon = e.getString("icon");
            String phrase = e.getString("phrase");
            String time = e.getString("time");
            String value = e.getString("value");
            weatherArr.time = time;
            weatherArr.humidity = Integer.parseInt(humid);
            weatherArr.iconCode = Integer.parseInt(icon);
            DayType defaultDayType = DayType.CLOUDY;
            weatherArr.dayType = DayType.fromCode(weatherArr.iconCode);
            weatherArr.phrase = phrase;
            weatherArr.value = Integer.parseInt(value);
        } catch (JSONException ex) {
            DebugLog.logException("Optimus:TinyCodeParser", "JSONException", ex);
        }

        return weatherArr;
    }

    /**
     * Removes every backslash; the regex "\\\\" matches one literal backslash.
     */
    private static String stripBackslashes(String value) {
        return value.replaceAll("\\\\", "");
    }

    public static Response parseGarageData(String[] arrValues, CommandType cmdType, String txtDecrypted) {
        Object rsp = null;
        switch(commandOrdinals()[cmdType.ordinal()]) {
            case 122:
            case 130:
                GarageListData garageListData = new GarageListData();
                rsp = garageListData;
                // Three or fewer values return an empty list with hasData false; each later
                // "\r"-separated record becomes one garage.
                if(arrValues.length > 3) {
                    garageListData.hasData = true;
                    DoorState defaultState = DoorState.DOOR_OPENED;
                    String[] records = txtDecrypted.split(",\"\\r\",");
                    GarageData[] garages = new GarageData[records.length - 1];

                    for(int i = 1; i < records.length; ++i) {
                        String[] garageData = records[i].substring(1, records[i].length() - 1).split("~");
                        GarageData garage = new GarageData();
                        garage.deviceId = Integer.valueOf(garageData[0]);
                        garage.garageNumber = Integer.valueOf(garageData[1]);
                        // Only "GO" and "SW" set a sensor type, ignoring case; any other code
                        // leaves it unset.
                        if(garageData[2] != null && garageData[2].equalsIgnoreCase("GO")) {
                            garage.sensorType = GarageSensorType.GARAGE_WITHOUT_SENSOR;
                        } else if(garageData[2] != null && garageData[2].equalsIgnoreCase("SW")) {
                            garage.sensorType = GarageSensorType.GARAGE_WITH_SENSOR;
                        }

                        garage.doorState = DoorState.fromCode(Integer.valueOf(garageData[3]).intValue());
                        DebugLog.info("Optimus:TinyCodeParser", "garageData.length" + garageData.length);
                        if(garageData.length >= 5) {
                            garage.name = garageData[4];
                            garage.name = garage.name.replace("\\\"", "\"");
                            garage.name = garage.name.replace("\\\\", "\\");
                            // Newlines in names become spaces so the name stays on one line.
                            garage.name = garage.name.replace('\n', ' ');
                            DebugLog.info("Optimus:TinyCodeParser", "garageData.length" + garage.name);
                        }

                        garages[i - 1] = garage;
                    }

                    garageListData.garages = garages;
                    rsp = garageListData;
                }
                break;
            case 123:
                // Returns null when there is no detail payload; otherwise only the first record
                // after the header is read, and it needs eight "~" fields.
                if(arrValues.length <= 3) {
                    return null;
                }

                DoorState initialState = DoorState.DOOR_OPENED;
                GarageData detail = new GarageData();
                rsp = detail;
                String[] detailRecords = txtDecrypted.split(",\"\\r\",");
                String[] fields = detailRecords[1].substring(1, detailRecords[1].length() - 1).split("~");
                detail.garageNumber = Integer.valueOf(fields[0]);
                detail.name = fields[1];
                detail.name = detail.name.replace("\\\"", "\"");
                detail.name = detail.name.replace("\\\\", "\\");
                detail.name = detail.name.replace('\n', ' ');
                detail.doorState = DoorState.fromCode(Integer.valueOf(fields[2]).intValue());
                detail.firstParameter = Integer.valueOf(fields[3]);
                detail.secondParameter = Integer.valueOf(fields[4]);
                detail.thirdParameter = Integer.valueOf(fields[5]);
                detail.fourthParameter = Integer.valueOf(fields[6]);
                detail.fifthParameter = Integer.valueOf(fields[7]);
                DebugLog.debug("Optimus:TinyCodeParser", "onActivityResult GarageNumber.." + detail.name);
                break;
            default:
                break;
        }

        return (Response)rsp;
    }
}
