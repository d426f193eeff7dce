package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import java.util.Calendar;
import java.util.HashMap;

// Turns device, scene, thermostat, schedule and weather replies into response objects.
public final class TinyCodeParser {
	public static boolean enabled = false;
	static int[] commandSwitchValues;
	private static final String TAG = "Optimus:TinyCodeParser";
	private static final String NA_FLAG_BAR = "*";
	private String lastCommand;
	private boolean responsePending;
	private HashMap labelLookup;
	private HashMap monthNames;
	private HashMap dayNames;
	private HashMap codeLookup;
	private ScheduleEditData callback;

	public final Response parseCreateScreen(final String[] tokens,
			final CommandType cID, final String message) {
		DebugLog.debug(TinyCodeParser.TAG,
				"formSmartActionEditCreateScreenObject cID: " + cID);
		final RuleConfig ruleConfig = new RuleConfig();
		String title = "";
		int endindex = 0;
		// Case values are taken from the command-type switch table.
		switch (commandSwitchTable()[cID.ordinal()]) {
		case 157:
			if (tokens.length <= 3) {
				return null;
			}
			for (final String temp : tokens) {
				DebugLog.info(TinyCodeParser.TAG,
						"GET_NEXT_SMART_ACTION_TO_ADD..Response" + temp);

			}

			ruleConfig.priority = Integer.valueOf(tokens[3]);
			DebugLog.info(TinyCodeParser.TAG,
					"GET_NEXT_SMART_ACTION_TO_ADD..." + ruleConfig.priority);
			return ruleConfig;

		case 67:
			return parseSceneCommand(tokens, cID, message);

		case 79:
		case 80:
		case 81:
		case 131:
		case 170:
		case 182:
			return parseResponse2(tokens, cID, message);

		case 82:
			DebugLog.info(TinyCodeParser.TAG, "GET_NEXT_DEVICE_FOR_SCENE");
			final DeviceData devicedata = (DeviceData) parseResponse2(tokens,
					cID, null);
			DebugLog.info(TinyCodeParser.TAG,
					"GET_NEXT_DEVICE_FOR_SCENE deviceIndex: "
							+ devicedata.deviceIndex);
			return devicedata;

		case 165:
			DebugLog.info(TinyCodeParser.TAG,
					"GET_SMART_ACTION_SCHEDULE..Message" + message);
			this.callback = new ScheduleEditData();
			this.callback.index = Integer.valueOf(tokens[3]);
			this.callback.scheduleFrequency = Integer.valueOf(tokens[4]);
			this.callback.updateScheduleType();
			this.callback.startHour = Integer.valueOf(tokens[5]);
			this.callback.startMinutes = Integer.valueOf(tokens[6]);
			DebugLog.info(TinyCodeParser.TAG, "ScheduleFrequency Parser"
					+ callback.startHour + "Minutes" + callback.startMinutes);
			return callback;
		case 179:
			DebugLog.info(TinyCodeParser.TAG, "GET_LAST_SOLAR_TIME" + message);
			final PanelTime panelTime = new PanelTime();

			final String amPm;
			// The panel year counts from 1900, so a value of 124 becomes 2024.
			final int year = Integer.valueOf(tokens[5]).intValue() + 1900;
			int hour = Integer.valueOf(tokens[6]).intValue();
			final Calendar cal = Calendar.getInstance();
			// The month token goes to Calendar unchanged, so it is zero-based; the month name
			// below looks up month plus one.
			cal.set(year, Integer.valueOf(tokens[3]).intValue(), Integer
					.valueOf(tokens[4]).intValue());
			final String dayName = (String) this.dayNames.get(cal
					.get(Calendar.DAY_OF_WEEK));
			final String dateTxt = new StringBuilder(String.valueOf(dayName))
					.append(" ")
					.append((String) this.monthNames.get(Integer.valueOf(Integer
							.valueOf(tokens[3]) + 1))).append(" ")
					.append(tokens[4]).toString();
			panelTime.hour = hour;
			// Converts the 24-hour value to 12-hour form: 0 becomes 12 AM, 13 becomes 1 PM and 12
			// becomes 12 PM.
			if (hour < 12) {
				amPm = "AM";
			} else {
				amPm = "PM";
				hour -= 12;
			}
			if (hour == 0) {
				hour = 12;
			}
			panelTime.timeText = new StringBuilder(String.valueOf(hour))
					.append(amPm).toString();
			// Minutes of 9 or less get a leading zero in the text, so 5 reads ":05".
			if (Integer.valueOf(tokens[7]).intValue() <= 9) {
				final String timeTxt = new StringBuilder(String.valueOf(String
						.valueOf(hour))).append(":0").append(tokens[7])
						.append(" ").append(amPm).toString();
				panelTime.minute = Integer.valueOf(tokens[7]);

			} else {
				final String timeTxt = new StringBuilder(String.valueOf(String
						.valueOf(hour))).append(":").append(tokens[7])
						.append(" ").append(amPm).toString();
				panelTime.minute = Integer.valueOf(tokens[7]);
			}

			panelTime.dateText = dateTxt;
			return panelTime;

		case 178:
			DebugLog.debug(TinyCodeParser.TAG, "GET_SOLAR_TIME" + message
					+ "smartaction_scheduleEditData" + callback);
			final TitlePair niText = new TitlePair();
			title = tokens[3];
			final String description = tokens[4];
			niText.title = title;
			niText.subtitle = description;
			return niText;

		case 166:
			DebugLog.debug(TinyCodeParser.TAG, "GET TRIGGERED MESSAGE"
					+ message);
			final DeviceEntry ruleEditData = new DeviceEntry();

			final int zoneIndex = Integer.valueOf(tokens[3]).intValue();
			ruleEditData.zoneNumber = Integer.valueOf(tokens[4]);
			ruleEditData.groupNumber = Integer.valueOf(tokens[5]);
			ruleEditData.partition = Integer.valueOf(tokens[6]);
			ruleEditData.usage = TriggerState.fromValue(Integer.valueOf(
					tokens[7]).intValue());
			ruleEditData.typeCode = Integer.valueOf(tokens[8]);
			DebugLog.debug(
					TinyCodeParser.TAG,
					"TRIGGERED MESSAGE" + ruleEditData.zoneNumber
							+ "ruleEditData.startSystemOperation"
							+ ruleEditData.partition + "five"
							+ Integer.valueOf(tokens[8]));
			if ((ruleEditData.usage.getValue() == TriggerState.DOOR_LOCKED
					.getValue())
					|| (ruleEditData.usage.getValue() == TriggerState.DOOR_UNLOCKED
							.getValue())
					|| (ruleEditData.usage.getValue() == TriggerState.LIGHTS_OFF
							.getValue())
					|| (ruleEditData.usage.getValue() == TriggerState.LIGHTS_ON
							.getValue())) {
				for (int i = 0; i < 9; i++) {
					// Sums the lengths of the first nine comma-separated tokens plus one separator
					// each, so the offset lands on the first character after the ninth comma; this
					// assumes none of those nine tokens contains a comma.
					endindex += tokens[i].length() + 1;
				}
				ruleEditData.rawName = message.substring(endindex);
				ruleEditData.rawName = ruleEditData.rawName.replace("\"", "");
				DebugLog.debug(TinyCodeParser.TAG,
						"ruleEditData.deviceDescription: "
								+ ruleEditData.rawName);
			}

			return ruleEditData;
		case 175:
			final SceneAction ruleEditResponse = new SceneAction();
			ruleEditResponse.systemMode = BatteryLevel.NORMAL;

			ruleEditResponse.hasPending = true;
			if (!tokens[3].equals("")) {
				ruleEditResponse.deviceNumber = Integer.valueOf(tokens[3]);
			}
			if (!tokens[4].equals("")) {
				ruleEditResponse.mode = Integer.valueOf(tokens[4]);
			}
			if (!tokens[5].equals("")) {
				ruleEditResponse.heatSetpoint = Integer.valueOf(tokens[5]);
			}
			if (!tokens[6].equals("")) {
				ruleEditResponse.coolSetpoint = Integer.valueOf(tokens[6]);
			}
			// A quoted asterisk means the field is not available; the value is set to -999 and the
			// matching flag is cleared.
			if (tokens[7].equals("\"*\"")) {
				ruleEditResponse.delay = -999;
				ruleEditResponse.smartAway = false;
			} else {
				ruleEditResponse.delay = Integer.valueOf(tokens[7]);
				ruleEditResponse.smartAway = true;
			}
			if (tokens[8].equals("\"*\"")) {
				ruleEditResponse.duration = -999;
				ruleEditResponse.energyOn = false;
			} else {
				ruleEditResponse.duration = Integer.valueOf(tokens[8]);
				ruleEditResponse.energyOn = true;
			}
			if (tokens[9].equals("\"*\"")) {
				ruleEditResponse.enabled = false;
				ruleEditResponse.fanMode = -1;
			} else {
				ruleEditResponse.enabled = true;
				ruleEditResponse.fanMode = Integer.valueOf(tokens[9]);
			}
			if (!tokens[10].equals("")) {
				// A value of 255 marks low battery; any other value keeps the normal level set
				// above.
				if (Integer.valueOf(tokens[10]).intValue() == 255) {
					ruleEditResponse.systemMode = BatteryLevel.LOW;
				}
			}
			if (!tokens[11].equals("")) {
				ruleEditResponse.extraInfo = tokens[11];
			}
			if (!tokens[12].equals("")) {
				ruleEditResponse.smartAwayState = tokens[12];
			}
			// Splits on the quoted carriage-return separator; element 0 is the plain header,
			// element 1 holds fan modes, element 2 the label and every later element one device
			// record.
			final String[] tok = message.split(",\"\\r\",");
			// Strips the first and last character of the segment, which removes the surrounding
			// quotes.
			String temp = tok[1].substring(1, tok[1].length() - 1);
			if (!temp.equals("\"*\"")) {

				ruleEditResponse.optionMap = TinyCodeParser.parseFanModes(temp);
			}
			ruleEditResponse.label = tok[2].substring(1,
					tok[2].length() - 1);
			// Unescapes quotes before backslashes; reversing the order would turn an escaped
			// backslash followed by a quote into a bare quote.
			ruleEditResponse.label = ruleEditResponse.label.replace("\\\"", "\"");
			ruleEditResponse.label = ruleEditResponse.label.replace("\\\\", "\\");
			ruleEditResponse.label = ruleEditResponse.label.replace('\n', ' ');
			// Sized from the number of device records, which start at index 3 of the split.
			ruleEditResponse.actionMap = new HashMap(tok.length - 3);
			for (int i = 3; i < tok.length; i++) {
				final String temp2 = tok[i].substring(1, tok[i].length() - 1);
				final String[] temp2Split = temp2.split("~");
				final int devNumber = Integer.valueOf(temp2Split[0])
						.intValue();
				final String devDescription = temp2Split[1];
				final int devState = Integer.valueOf(temp2Split[2])
						.intValue();
				DeviceType DEV_TYPE = null;
				// The checks run in this order and only the first match counts, so a description
				// holding both "TM" and "FM" is treated as a mode record.
				if (devDescription.contains("TM")) {
					DEV_TYPE = DeviceType.TS_MODE;
					ruleEditResponse.zwaveStatus = devState;
					ruleEditResponse.statusMap = TinyCodeParser
							.parseModes(devDescription, true);

					if (devDescription.contains("EH")) {
						ruleEditResponse.smartAway = true;
					}
					if (devDescription.contains("EC")) {
						ruleEditResponse.energyOn = true;
					}
				} else if (devDescription.contains("FM")) {
					DEV_TYPE = DeviceType.TS_FAN_MODE;
					ruleEditResponse.enabled = true;
					ruleEditResponse.fanMode = devState;
					ruleEditResponse.optionMap = TinyCodeParser
							.parseFanModes(devDescription);

				} else if (devDescription.contains("T1")) {
					DEV_TYPE = DeviceType.TS_HEATSETPOINT;
					ruleEditResponse.heatSetpoint = devState;
				} else if (devDescription.contains("T2")) {
					DEV_TYPE = DeviceType.TS_COOLSETPOINT;
					ruleEditResponse.coolSetpoint = devState;
				} else if (devDescription.contains("BA")) {
					DEV_TYPE = DeviceType.BASIC_COMMAND_STATUS;
					// A basic command state of 0 means saving is on; any other value means it is
					// off.
					if (devState == 0) {
						ruleEditResponse.energySaving = PowerSaving.SAVING_ON;
					} else {
						ruleEditResponse.energySaving = PowerSaving.SAVING_OFF;
					}
				} else if (devDescription.contains("SA")) {
					DEV_TYPE = DeviceType.TS_SMART_AWAY;
					ruleEditResponse.smartAwayState = new StringBuilder(String
							.valueOf(devState)).toString();
				}

				// Records whose description matches none of the codes are skipped and do not
				// appear in the action map.
				if (DEV_TYPE != null) {
					ruleEditResponse.actionMap.put(DEV_TYPE, devNumber);
				}
			}
			return ruleEditResponse;
		default:
			return null;
		}
	}

	public final Response parseDevicesScreen(final String[] tokens,
			final CommandType cID, final String message) {
		// Case values are taken from the command-type switch table.
		switch (commandSwitchTable()[cID.ordinal()]) {
		case 31:
		case 185:
			return parseZoneList(tokens, message);

		case 45:
		case 133:
		case 139:
		case 141:
		case 183:
		case 186:
			// Replies with more than four tokens are switch failures; shorter ones fall through to
			// the thermostat parser.
			if (tokens.length > 4) {
				return parseSwitchFailure(tokens, cID, message);
			}
			// shorter replies fall through to the next parser

		case 130:
			return parseThermostat(tokens, cID, message);
		case 49:
		case 181:
			return parseGarageData(tokens, cID, message);
		case 67:
			return parseSceneCommand(tokens, cID, message);
		case 84:
			DebugLog.debug(TinyCodeParser.TAG,
					"Start>>GET_ZWAVE_STATUS....formDevicesScreenObject");
			if (tokens.length <= 3) {
				return null;
			}

			final DeviceConfig dimmerConfig = new DeviceConfig();
			// The enabled flag set here is cleared again further down when token 8 is 0, so token
			// 8 has the final say.
			if (Integer.valueOf(tokens[3]) == 1) {
				dimmerConfig.enabled = true;
			}
			if (Integer.valueOf(tokens[4]) == 1) {
				DebugLog.info(TinyCodeParser.TAG,
						"StatusService.gAutomationObj.isZwaveServiceAvailabile....GET_ZWAVE_STATUS"
								+ StatusService.zwaveStatus.serviceAvailable
								+ "isZwaveEnabled"
								+ StatusService.zwaveStatus.enabled);
				dimmerConfig.serviceAvailable = true;
			}
			final int zwstatus = Integer.valueOf(tokens[5]);

			if (Integer.valueOf(tokens[6]).intValue() == 1) {
				dimmerConfig.supported = true;
			}

			if (Integer.valueOf(tokens[7]).intValue() == 1) {
				dimmerConfig.ready = true;
			}
			if (Integer.valueOf(tokens[8]).intValue() == 0) {
				dimmerConfig.enabled = false;
			}

			DebugLog.debug(TinyCodeParser.TAG, "End>>GET_ZWAVE_STATUS");
			return dimmerConfig;
		case 120:
			if (tokens.length <= 3) {
				return null;
			}
			final String[] zwaveToken = message.split(",\"\\r\",");
			// The first segment is the header, so the item count is one less than the number of
			// segments.
			final int numZwaveItems = zwaveToken.length - 1;
			final ZoneSchedule nextzwaveData = new ZoneSchedule();
			final DeviceInfo2 entries[] = new DeviceInfo2[numZwaveItems];
			for (int lcv = 1; lcv < zwaveToken.length; lcv++) {
				final String temp = zwaveToken[lcv].substring(1,
						zwaveToken[lcv].length() - 1);
				final String[] splitMsg = temp.split("~");
				final DeviceInfo2 entry = entries[lcv - 1] = new DeviceInfo2();
				entry.index = Integer.valueOf(splitMsg[0]);
				entry.name = splitMsg[1];
				entry.type = splitMsg[2];
				entry.category = splitMsg[3];
				entry.status = splitMsg[4];
				String[] splitdevicelist1 = splitMsg[5].split(",");
				if (splitdevicelist1.length > 1) {
					int validcount = splitdevicelist1.length - 1;
					// a trailing number is split off the device list
					if (TinyCodeParser.isAllDigits(splitdevicelist1[validcount]
							.trim())) {
						entry.lastCode = splitdevicelist1[validcount].trim();
						validcount = validcount - 1;

					} else {
						for (int i = 0; i <= validcount; i++) {
							if (i == validcount) {
								entry.deviceList = new StringBuilder(
										String.valueOf(entry.deviceList))
										.append(splitdevicelist1[i]).toString();
							} else {
								entry.deviceList = new StringBuilder(
										String.valueOf(entry.deviceList))
										.append(splitdevicelist1[i]).append(",")
										.toString();
							}
						}
					}
					// The device list starts empty in that case, so the remaining items are
					// checked once more for a second trailing code before being joined back with
					// commas.
					if (entry.deviceList.equals("")) {

						if (TinyCodeParser
								.isAllDigits(splitdevicelist1[validcount]
										.trim())) {
							entry.secondCode = splitdevicelist1[validcount].trim();
							validcount = validcount - 1;
						}
						// Rejoins items 0 to validcount with commas between them, so "3,5" becomes
						// the device list after codes 12 and 9 are removed from "3,5,9,12".
						for (int i = 0; i <= validcount; i++) {
							if (i == validcount) {
								entry.deviceList = new StringBuilder(
										String.valueOf(entry.deviceList))
										.append(splitdevicelist1[i]).toString();
							} else {
								entry.deviceList = new StringBuilder(
										String.valueOf(entry.deviceList))
										.append(splitdevicelist1[i]).append(",")
										.toString();
							}
						}
					}
				} else {
					entry.deviceList = splitMsg[5];

				}
			}
			nextzwaveData.entries = entries;
			return nextzwaveData;

		case 119:
			final ZoneSchedule zoneScheduleData = new ZoneSchedule();
			if (tokens.length <= 3) {
				return zoneScheduleData;
			}
			zoneScheduleData.active = true;
			// Every token after the first three is one programmed day value, in order.
			final int numDays = tokens.length - 3;
			final int[] daysPrgrammed = new int[numDays];
			for (int i = 3; i < tokens.length; i++) {
				daysPrgrammed[i - 3] = Integer.valueOf(tokens[i]).intValue();
			}

			zoneScheduleData.days = daysPrgrammed;
			return zoneScheduleData;

		default:

		}

		return null;
	}

	public final Response parseHeartbeatData(final String[] tokens,
			final CommandType cID, final String message) {
		// Case values are taken from the command-type switch table.
		switch (commandSwitchTable()[cID.ordinal()]) {
		
		case 177:
			DebugLog.info(TinyCodeParser.TAG, "Start GET_HB_WEATHER_DATA"
					+ message);
			try {
				
				final ScheduleGroup scheduleGroup = new ScheduleGroup();
				if (tokens.length <= 3) {
					return scheduleGroup;
				}
				scheduleGroup.enabled = true;
				// Keeps only the text between the first and last double quote, then splits it into
				// one quoted item per weather entry.
				final String jsonMessage = message.substring(message
						.indexOf("\"") + 1);
				DebugLog.debug(TinyCodeParser.TAG, "jsonMessage: " + jsonMessage);
				final String jsonMessage2 = jsonMessage.substring(0,
						jsonMessage.lastIndexOf("\""));
				
				final String[] weatherTokens = jsonMessage2.split("\",\"");
				final ScheduleEntry[] scheduleEntries = new ScheduleEntry[weatherTokens.length];
				
				int i = 0;
				for (String weather : weatherTokens) {
					DebugLog.debug(TinyCodeParser.TAG, "weather: " + weather);
					weather = weather.replace("\\", "");
					// An empty object ends the list; its slot and all later slots stay null, so
					// callers must allow null entries.
					if (weather.equals("{}")) {
						DebugLog.info(TinyCodeParser.TAG, "weather equals"+weather.isEmpty());
						scheduleEntries[i] = null;
						break;
					} else {
						DebugLog.info(TinyCodeParser.TAG, "weather now equals"+weather.isEmpty());
						scheduleEntries[i] = parseWeather(weather);
						i++;
					}
				}	
				scheduleGroup.entries = scheduleEntries;
				return scheduleGroup;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
			
		case 173:
			DebugLog.info(TinyCodeParser.TAG, "Start GET_HB_THERMOSTAT_DATA"
					+ message);

			if (tokens.length <= 3) {
				return null;
			}

			final SceneAction retVal = new SceneAction();
			retVal.hasPending = true;

			final String[] tok2 = message.split(",\"\\r\",");
			final String temp = tok2[1].substring(1, tok2[1].length() - 1);
			final String[] splitMsg = temp.split("~");
			DebugLog.info(TinyCodeParser.TAG, "Start GET_HB_THERMOSTAT_DATA"
					+ splitMsg.length);
			// The thermostat record is the first segment after the header, with at least 18
			// tilde-separated fields read by position.
			retVal.deviceNumber = Integer.valueOf(splitMsg[0]);
			retVal.fanSetting = FanSetting.fromValue(Integer
					.valueOf(splitMsg[1]));
			if (Integer.valueOf(splitMsg[2]) == 255) {
				retVal.systemMode = BatteryLevel.LOW;
			} else {
				retVal.systemMode = BatteryLevel.NORMAL;
			}
			if (!splitMsg[3].equals("")) {
				retVal.zwaveStatus = Integer.valueOf(splitMsg[3]);
			}
			if (!splitMsg[4].equals("")) {
				retVal.mode = Integer.valueOf(splitMsg[4]);
			}
			// An asterisk in a setpoint field means not available and is stored as -999.
			if (splitMsg[5].equals(NA_FLAG_BAR)) {
				retVal.heatSetpoint = -999;
			} else {
				retVal.heatSetpoint = Integer.valueOf(splitMsg[5]);
			}
			if (splitMsg[6].equals(NA_FLAG_BAR)) {
				retVal.coolSetpoint = -999;
			} else {
				retVal.coolSetpoint = Integer.valueOf(splitMsg[6]);
			}

			retVal.enabled = isTrue(splitMsg[7]);

			if (splitMsg[8].equals(NA_FLAG_BAR)) {
				retVal.fanMode = -1;
			} else {
				retVal.fanMode = Integer.valueOf(splitMsg[8]);
			}
			if (!splitMsg[9].equals("")) {

				retVal.statusMap = parseModes(splitMsg[9], false);
				if (splitMsg[9].contains("EH")) {
					retVal.smartAway = true;
				}
				if (splitMsg[9].contains("EC")) {
					retVal.energyOn = true;
				}

			}
			if (!splitMsg[10].equals("")) {

				retVal.optionMap = parseFanModes(splitMsg[10]);

			}
			retVal.label = splitMsg[11];
			retVal.label = retVal.label.replace("\\\"", "\"");
			retVal.label = retVal.label.replace("\\\\", "\\");
			retVal.label = retVal.label.replace('\n', ' ');
			DebugLog.info(TinyCodeParser.TAG,
					"Start GET_HB_THERMOSTAT_DATA...thermostatDesc"
							+ retVal.label);
			if (splitMsg[12].equals("1")) {
				retVal.fanOn = true;
			}
			if (splitMsg[13].equals("1")) {
				retVal.heatOn = true;
			}
			if (splitMsg[14].equals("1")) {
				retVal.coolOn = true;
			}
			if (splitMsg[15].equals("1")) {
				retVal.autoMode = true;
			}

			// A delay or duration value also sets the matching flag, so these overwrite the flags
			// that the mode codes in field 9 may have set.
			if (splitMsg[16].equals(NA_FLAG_BAR)) {
				retVal.delay = -999;
				retVal.smartAway = false;
			} else {
				retVal.delay = Integer.valueOf(splitMsg[16]);
				retVal.smartAway = true;
			}
			if (splitMsg[17].equals(NA_FLAG_BAR)) {
				retVal.duration = -999;
				retVal.energyOn = false;
			} else {
				retVal.duration = Integer.valueOf(splitMsg[17]);
				retVal.energyOn = true;
			}

			// optional trailing fields
			if (splitMsg.length > 18) {
				if (splitMsg[18].equals("0")) {
					retVal.energySaving = PowerSaving.SAVING_ON;
				}
				// The extra info and smart away state are read only when both fields 19 and 20 are
				// present.
				if (splitMsg.length > 20) {
					retVal.extraInfo = splitMsg[19];
					retVal.smartAwayState = splitMsg[20];
				}
			}
			DebugLog.info(TinyCodeParser.TAG, "End GET_HB_THERMOSTAT_DATA");
			return retVal;

		default:
		}

		return null;

	}

}
