/*
 * Connects to a panel over a socket, fills command templates to send requests, and decodes
 * incoming text into typed responses that are reported through the ProtocolListener's onCommand.
 * Incoming text arrives through onText and is split into NUL-separated messages. Each message is
 * decoded either as a status broadcast, which carries fixed screen and command ids, or as a
 * comma-separated reply whose second and third fields choose the parser method. An error response
 * through onMessage sets the shared StatusService connection state to not connected and drops the
 * socket, so sendCommand stops sending and a pending connect wait ends. The constructor loads the
 * templates that sendCommand reads, and setLocalizedNames supplies the map that each parser is
 * built with.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.HashMap;

/**
 * Serves as the listener given to the CommunicationManager it creates and as the command sender
 * for callers. Every decoded result and every error leaves through the ProtocolListener passed to
 * the constructor.
 */
public final class ProcessManager implements MessageListener, ResponseHandler {

	/**
	 * The runnable socket created by connect. onMessage sets it to null, and that is what ends the
	 * wait loop in connect.
	 */
	private CommunicationManager socket = null;
	private ProtocolListener callbacks;
	/**
	 * Static, so all instances share it. onMessage reports errors under this screen id.
	 */
	private static ScreenType currentScreen = ScreenType.Main_HOME_SCREEN;
	private static CommandType currentCommand = CommandType.DISARM;
	/**
	 * Result of the last connect call. It becomes true only once the socket reports a connection.
	 */
	private boolean connected;
	/**
	 * Localized names map passed to each TinyCodeParser. It stays null until setLocalizedNames is
	 * called.
	 */
	private HashMap params;
	/**
	 * The same object as socket, seen through its CommunicationChannel type. sendCommand writes
	 * through it.
	 */
	private CommunicationChannel connection;
	
	public ProcessManager(ProtocolListener callbacks)
	{
		// sendCommand looks each command up in SecurityCommandTemplates.commandTemplates, so the
		// templates must be loaded before any command is sent.
		SecurityCommandTemplates.initCommandTemplates();
		this.callbacks = callbacks;
	}

	

	/**
	 * Decodes one block of incoming text and reports each message in it to the listener with a
	 * screen id, a command id and a response. Each message runs in its own try block, so a
	 * malformed message is logged and skipped while later ones are still processed.
	 */
	private void processMessages(String message) 
	{
		// A new parser is built on each call, so a changed names map takes effect from the next
		// block of text.
		TinyCodeParser parser = new TinyCodeParser(params);
		if ( "" == message|| null == message)
		{
			return;
		}

		// These are declared outside the loop, so a bare acknowledgement re-reports the ids and
		// response of the message before it in the same block. For the first message in a block
		// they are all null.
		Response response = null; 
		ScreenType sID = null;
		CommandType cID = null;
		String[] responseArray;
		String[] messagesArray = null;
		boolean isEncoded = true;

			// Splitting on the NUL character separates messages that arrived together. A block
			// with no NUL gives one message.
			messagesArray = message.split("\0");

			for (int i = 0; i < messagesArray.length; i++) {				
		try {

				message = messagesArray[i];
				DebugLog.info("Optimus:ProcessManager", "Messages Are.." +message);
				// This exact text is dropped without any callback.
				if (message.equals(" ='A")) {
					continue;
				}

				// Broadcasts are recognized by their content rather than by fields. They are
				// reported as STATUS_BROADCAST on SECURITY_HOME_SCREEN.
				if (message.contains("0P=")
						|| message.contains("0S=")) {

					cID = CommandType.STATUS_BROADCAST;
					sID = ScreenType.SECURITY_HOME_SCREEN;
					DebugLog.debug("Optimus:TinyCodeParser", "parseBroadcastStatus: " + message);
					StatusBroadcast broadcastStatus = new StatusBroadcast();
					response = broadcastStatus;
					// Stays empty in the widget and X0 branches, so the flag checks after the
					// branches find nothing for those messages.
					String statusData = "";
					// Partition status is tested first, so a message that holds both markers is
					// treated as partition status.
					if (message.contains("0P=")) {
						statusData = TinyCodeParser.extractSegment(message, "\"");
						broadcastStatus.isPartition = true;
						broadcastStatus.partition = TinyCodeParser.parseStatus(statusData);
					} else if (message.contains("0S=s,\"0")) {
						statusData = TinyCodeParser.extractSegment(message, "\"");
						broadcastStatus.serviceUpdate = true;
						broadcastStatus.serviceStatus = TinyCodeParser.parseStatusFlags(statusData);
					} else if (message.contains("0S=s,\"1")) {
						DebugLog.info("Optimus:TinyCodeParser", "Message contains");
						statusData = TinyCodeParser.extractSegment(message, "\"");
						broadcastStatus.isZone = true;
						broadcastStatus.zoneStatus = parser.parseZoneStatus(statusData, 0);
					} else if (message.contains("0S=s,\"Z")) {
						statusData = TinyCodeParser.extractSegment(message, "\"");
						broadcastStatus.deviceUpdate = true;
						DebugLog.info("Optimus:TinyCodeParser", "msg.what...Run parseZWaveStatus " + statusData);
						TriggerInfo zWaveStatus = new TriggerInfo();
						// Drops one character from each end of the segment and splits the rest on
						// commas. The first field then loses its leading character before it is
						// parsed. For example, a first field of Z-7 gives index -7, which is
						// reported as deleted with index 7.
						String[] zWaveFields = statusData.substring(1, statusData.length() - 1).split(",");
						zWaveStatus.index = Integer.valueOf(zWaveFields[0].substring(1, zWaveFields[0].length()));
						// A negative node id reports a removed device
						if (zWaveStatus.index < 0) {
							zWaveStatus.statusType = DeviceType.DEVICE_DELETED;
							zWaveStatus.index *= -1;
							zWaveStatus.label = "";
						} else {
							// The second field is matched with contains, case-sensitively and in
							// this order, so the first code found wins and T1 stays distinct from
							// t1. An unmatched code leaves statusType as the new TriggerInfo had
							// it.
							if (zWaveFields.length > 1) {
								DebugLog.info("Optimus:TinyCodeParser", "Run parseZWaveStatus zwData " + zWaveFields[1]);
								if (zWaveFields[1].contains("BS")) {
									zWaveStatus.statusType = DeviceType.BINARY_SWITCH;
								} else if (zWaveFields[1].contains("MS")) {
									zWaveStatus.statusType = DeviceType.MULTILEVEL_SWITCH;
								} else if (zWaveFields[1].contains("DL")) {
									zWaveStatus.statusType = DeviceType.LOCK;
								} else if (zWaveFields[1].contains("TM")) {
									zWaveStatus.statusType = DeviceType.TS_MODE;
								} else if (zWaveFields[1].contains("T1")) {
									zWaveStatus.statusType = DeviceType.TS_HEATSETPOINT;
								} else if (zWaveFields[1].contains("T2")) {
									zWaveStatus.statusType = DeviceType.TS_COOLSETPOINT;
								} else if (zWaveFields[1].contains("t1")) {
									zWaveStatus.statusType = DeviceType.TS_CURRENTPOINT;
								} else if (zWaveFields[1].contains("FM")) {
									zWaveStatus.statusType = DeviceType.TS_FAN_MODE;
								} else if (zWaveFields[1].contains("DS")) {
									zWaveStatus.statusType = DeviceType.USER_DESCRIPTION;
								} else if (zWaveFields[1].contains("OH")) {
									zWaveStatus.statusType = DeviceType.TS_HOLD;
								} else if (zWaveFields[1].contains("tH")) {
									zWaveStatus.statusType = DeviceType.TS_HIGH_THRESHOLD;
								} else if (zWaveFields[1].contains("tL")) {
									zWaveStatus.statusType = DeviceType.TS_LOW_THRESHOLD;
								} else if (zWaveFields[1].contains("@@")) {
									zWaveStatus.statusType = DeviceType.GENERAL_FAILURE_RESTORE;
								} else if (zWaveFields[1].contains("##")) {
									zWaveStatus.statusType = DeviceType.DEVICE_BUSY_STATUS;
								} else if (zWaveFields[1].contains("BA")) {
									zWaveStatus.statusType = DeviceType.BASIC_COMMAND_STATUS;
								} else if (zWaveFields[1].contains("GD")) {
									zWaveStatus.statusType = DeviceType.GARAGE;
								} else if (zWaveFields[1].contains("SA")) {
									zWaveStatus.statusType = DeviceType.TS_SMART_AWAY;
								}
							}
							// A label is set only when a third field exists.
							if (zWaveFields.length > 2) {
								zWaveStatus.label = zWaveFields[2];
							}
						}
						broadcastStatus.deviceInfo = zWaveStatus;
					} else if (message.contains("0S=s,\"W")) {
						broadcastStatus.moduleUpdated = true;
						WidgetStatus widgetStatus = new WidgetStatus();
						// Each check includes the closing quote, so W1 does not match W13 or W15.
						// Codes that are not listed leave moduleType unset.
						if (message.contains("\"W0\"")) {
							widgetStatus.moduleType = AccessMode.EMPTY_OR_MASTER;
						} else if (message.contains("\"W1\"")) {
							widgetStatus.moduleType = AccessMode.WEATHER;
						} else if (message.contains("\"W2\"")) {
							widgetStatus.moduleType = AccessMode.NEWS;
						} else if (message.contains("\"W3\"")) {
							widgetStatus.moduleType = AccessMode.TRAFFIC;
						} else if (message.contains("\"W7\"")) {
							widgetStatus.moduleType = AccessMode.NOTICES;
						} else if (message.contains("\"W13\"")) {
							widgetStatus.moduleType = AccessMode.NOTICES_OUTBOX;
						} else if (!message.contains("\"W15\"") && !message.contains("\"W15+")) {
							if (message.contains("\"W15-")) {
								widgetStatus.moduleType = AccessMode.SEVERE_WEATHER_ACKNOWLEDGMENT;
								widgetStatus.value = TinyCodeParser.parseIntAfter(message, "-");
							}
						} else {
							widgetStatus.moduleType = AccessMode.SEVERE_WEATHER_AlERT;
						}
						broadcastStatus.moduleInfo = widgetStatus;
					} else if (message.contains("0S=s,\"V")) {
						statusData = TinyCodeParser.extractSegment(message, "\"");
						broadcastStatus.isVideo = true;
						KeyValueStatus keyValueStatus = new KeyValueStatus();
						// Uses the same layout as the device status: both ends are stripped, the
						// camera id loses its leading character, and the type and value fields are
						// optional.
						String[] keyValueFields = statusData.substring(1, statusData.length() - 1).split(",");
						keyValueStatus.cameraId = Integer.valueOf(keyValueFields[0].substring(1, keyValueFields[0].length()));
						if (keyValueFields.length > 1) {
							keyValueStatus.type = keyValueFields[1];
							if (keyValueFields.length > 2) {
								keyValueStatus.value = keyValueFields[2];
							}
						}
						broadcastStatus.videoStatus = keyValueStatus;
					} else if (message.contains("X0")) {
						broadcastStatus.toggleFlag = true;
					}
					// These markers are searched for in the quoted segment, but the numbers after
					// &, $, > and < are read from the whole message.
					if (statusData.contains("!")) {
						broadcastStatus.faultFlag = true;
					}
					if (statusData.contains("&")) {
						broadcastStatus.bellNumber = TinyCodeParser.parseIntAfter(message, "&");
					}
					if (statusData.contains("$")) {
						broadcastStatus.beepCode = TinyCodeParser.parseIntAfter(message, "$");
					}
					// Spaces override any beep code read after $. Two adjacent spaces give 33;
					// otherwise a single space gives 32.
					if (statusData.contains("  ")) {
						broadcastStatus.beepCode = 33;
					} else if (statusData.contains(" ")) {
						broadcastStatus.beepCode = 32;
					}
					// When both > and < appear, only exitSeconds is set.
					if (statusData.contains(">")) {
						broadcastStatus.exitSeconds = TinyCodeParser.parseIntAfter(message, ">");
					} else if (statusData.contains("<")) {
						broadcastStatus.entryDelaySeconds = TinyCodeParser.parseIntAfter(message, "<");
					}
					// A message with !! also has faultFlag set by the single ! check above.
					if (statusData.contains("!!")) {
						broadcastStatus.forceFlag = true;
					}
				} else
					{

					// In a reply, field 1 holds the screen code, field 2 holds the command code,
					// and the payload starts at field 3.
					responseArray = message.split(",");					
					DebugLog.info("Optimus:ProcessManager", "responseArray length: " +responseArray.length);
					// Returning here also abandons any later messages in the block. split gives an
					// empty array only when the message is made of nothing but commas.
					if (responseArray.length == 0) {
						return;
					}

					// The same split as responseArray, used only for the acknowledgement test.
					String[] firstamp = message.split(",");

					// A bare acknowledgement is reported with the previous message's ids and response
					if (firstamp.length == 2
							&& firstamp[0].trim().equals("='A:0")
							&& firstamp[1].contains("@")) {
						isEncoded = false;
					}
					
					if(!isEncoded)
					{
						// The flag is reset at once, so it affects only this message. continue
						// skips both the decoding below and the callback at the end of the loop.
						callbacks.onCommand(sID, cID, response);					
						isEncoded = true;
						continue;
					}

					// Field 1 is the screen code and field 2 is the command code. A non-numeric
					// field throws and skips this message through the catch below.
					sID = currentScreen.fromCode(Integer.valueOf(responseArray[1]));
					cID = currentCommand.fromCode(Integer.valueOf(responseArray[2]));

					// Each screen case chooses a parser method. On the action screens a nested
					// switch on the command makes the choice, and a command not listed there
					// leaves response null.
					switch (sID) {
					case SELECTED_ACTION_SCREEN: {
						response = null;
						switch (cID) {
						case GET_LOCK_DATA_FOR_SCENE: {
							response = parser.parseResponse2(responseArray, cID, message);
						}
						break;
						case GET_THERMOSTAT_DATA_FOR_SCENE: {
							response = parser.parseResponse2(responseArray, cID, message);
						}
						break;
						case GET_SWITCH_DATA_FOR_SCENE: {
							response = parser.parseResponse2(responseArray, cID, message);
						}
						break;
						case GET_GARAGE_DATA_FOR_SCENE: {
							response = parser.parseResponse2(responseArray, cID, message);
						}
						break;
						case LOAD_SCENE_DEVICES: { response = parser.parseSceneCommand(responseArray, cID, message); } break;
						}
					break;
					}
					case SMART_ACTION_STATUS_SCREEN: {
						response = null;
						switch (cID) {
						case GET_GARAGE_DATA_FOR_SCENE: {
							response = parser.parseCreateScreen(responseArray, cID, message);
						}
						break;
						case GET_HB_THERMOSTAT_DATA_FOR_SCENE: {
							response = parser.parseCreateScreen(responseArray, cID, message);
						}
						break;
						case GET_SWITCH_DATA_FOR_SCENE: {
							response = parser.parseResponse2(responseArray, cID, message);
						}
						break;
						case GET_LOCK_DATA_FOR_SCENE: {
							response = parser.parseResponse2(responseArray, cID, message);
						}
						break;
						case GET_THERMOSTAT_DATA_FOR_SCENE: {
							response = parser.parseResponse2(responseArray, cID, message);
						}
						break;
						case GET_THERMOSTAT_DATA: {
							response = parser.parseThermostat(responseArray, cID, message);
						}
						break;
						case GET_HB_THERMOSTAT_DATA: {
							response = parser.parseHeartbeatData(responseArray, cID, message);
						}
						break;
						case LOAD_SCENE_DEVICES: { response = parser.parseSceneCommand(responseArray, cID, message); } break;
						case GET_CURRENT_SWITCH_INFO: {
							DebugLog.info("Optimus:TinyCodeParser", "GET_CURRENT_SWITCH_INFO..Parser" +message);
							// Field 3, after its leading character is dropped, holds a
							// tilde-separated record: index, number, name, a flag part, a lock
							// part and, when unlocked, an enable part and a checkable part. For
							// example, a record starting 4~2~Porch gives index 4, number 2 and
							// name Porch.
							String[] tempSwitchData = responseArray[3].substring(1, responseArray[3].length()).split("~");

							ActionItem actionItem = new ActionItem();
							actionItem.deviceIndex = Integer.valueOf(tempSwitchData[0]);
							actionItem.deviceNumber = Integer.valueOf(tempSwitchData[1]);
							actionItem.name = tempSwitchData[2];
							// Quotes are unescaped before backslashes and newlines become spaces,
							// so Porch\"s reads Porch"s.
							actionItem.name = actionItem.name.replace("\\\"", "\"");
							actionItem.name = actionItem.name.replace("\\\\", "\\");
							actionItem.name = actionItem.name.replace('\n', ' ');
							DebugLog.info("Optimus:TinyCodeParser", "GET_CURRENT_SWITCH_INFO..Parser..description" +actionItem.deviceNumber);
							String[] tempSwitchArray = tempSwitchData[3].split("_");
							// actionIndex is taken from the flag part only when flagged, and the
							// lock part overwrites it when locked.
							actionItem.flagged = TinyCodeParser.isTrue(tempSwitchArray[0]);
							if (actionItem.flagged == true)
								actionItem.actionIndex = Integer.valueOf(tempSwitchArray[1]);


							tempSwitchArray = tempSwitchData[4].split("_");
							actionItem.locked = TinyCodeParser.isTrue(tempSwitchArray[0]);
							if(actionItem.locked == true) {
								actionItem.actionIndex = Integer.valueOf(tempSwitchArray[1]);
								Integer switchState = tempSwitchArray[2].equals("0") ? 0 : 1;
								// The reported state follows the state field just read
								actionItem.type = (switchState == 0) ? SwitchState.OFF : SwitchState.ON;

								// In a locked record the checkable flag comes from the third tilde
								// part of field 5, which must be exactly 1 followed by the closing
								// quote.
								tempSwitchArray = responseArray[5].split("~");
								if(tempSwitchArray[2].equals("1\""))
									actionItem.checkable = true;
								response = actionItem;
							} else {

								// An unlocked record uses an enable part whose second value gives
								// the switch state, and a seventh part that must be 1 for
								// checkable.
								tempSwitchArray = tempSwitchData[5].split("_");
								actionItem.enabled = TinyCodeParser.isTrue(tempSwitchArray[0]);

								if ( actionItem.enabled) {
									Integer switchState = tempSwitchArray[1].equals("0") ? 0 : 1;
									actionItem.type = (switchState == 0) ? SwitchState.OFF : SwitchState.ON;

								}

								if ( tempSwitchData[6].equals("1"))
									actionItem.checkable = true;
								response = actionItem;

							}
						}
						break;
						case GET_CURRENT_LOCK_INFO: {
							// Strips one character from each end of field 3 before splitting on
							// tildes. The switch record strips only the first.
							String[] tempLockData = responseArray[3].substring(1, responseArray[3].length() - 1).split("~");

							LockInfo lockInfo = new LockInfo();
							response = lockInfo;
							lockInfo.lockIndex = Integer.valueOf(tempLockData[0]);
							lockInfo.lockNumber = Integer.valueOf(tempLockData[1]);
							lockInfo.locked = TinyCodeParser.isTrue(tempLockData[2]);
							lockInfo.lockName = tempLockData[3];
							lockInfo.lockName = lockInfo.lockName.replace("\\\"", "\"");
							lockInfo.lockName = lockInfo.lockName.replace("\\\\", "\\");
							lockInfo.lockName = lockInfo.lockName.replace('\n', ' ');
							// A battery field of 255 means low; any other number means normal.
							if (Integer.valueOf(tempLockData[4]) == 255)
								lockInfo.lockState = BatteryLevel.LOW;
							else
								lockInfo.lockState = BatteryLevel.NORMAL;

							// The mode is clamped: a value outside 0 to 2, such as 5 or -1,
							// becomes 0 before LockState.fromValue. A missing or empty field gives
							// UNLOCKED.
							if (tempLockData.length > 5 && !tempLockData[5].equals("")) {
								int lockCode = Integer.valueOf(tempLockData[5]);
								if (lockCode < 0 || lockCode > 2) {
									lockCode = 0;
								}
								lockInfo.lockMode = LockState.fromValue(lockCode);
							} else {
								lockInfo.lockMode = LockState.UNLOCKED;
							}

							// Enabled only when a seventh part equals 1; otherwise the field keeps
							// the value LockInfo starts with.
							if (tempLockData.length > 6 && !tempLockData[6].equals("") && tempLockData[6].equals("1"))
								lockInfo.enabled = true;
						}
						break;
						case GET_CURRENT_GARAGE_INFO: {
							DebugLog.info("Optimus:TinyCodeParser", "GET_CURRENT_GARAGE_INFO..Parser" +message);
							DeviceState garageInfo = new DeviceState();
							response = garageInfo;
							// Field 3 is the door number. Field 4 equal to 0 means opened, and any
							// other number means closed.
							garageInfo.number = Integer.valueOf(responseArray[3]);
							if (Integer.valueOf(responseArray[4]) == 0)
								garageInfo.mode = DoorState.DOOR_OPENED;
							else
								garageInfo.mode = DoorState.DOOR_CLOSED;
						}
						break;
						default: response = null; break;

						}
						break;
					}
					case ZONE_STATUS_SCREEN: {

						DebugLog.info("Optimus:ProcessManager", "zone zoneStatusDetails..message" +message);
						response = parser.parseStatusResponse(responseArray, cID, message);



					} break;
					case DEVICES_SCREEN: {
						response = parser.parseDevicesScreen(responseArray, cID, message);
					} break;
					case ARM_CUSTOM_SCREEN: {
						response = parser.parseArmCustomScreen(responseArray, cID, message);
					} break;
					case Main_HOME_SCREEN: 
					case SECURITY_HOME_SCREEN: {
						response = parser.parseResponse(responseArray, cID);
					} break;
					case PANIC_SCREEN: {
						// Three or fewer fields give a null response. Otherwise fields 3 to 5 must
						// all exist, or the exception skips this message.
						DeviceStatus deviceStatus = (responseArray.length <= 3) ? null : new DeviceStatus();
						if (deviceStatus != null) {
							deviceStatus.primaryStatus = TinyCodeParser.toEmergencyType(Integer.valueOf(responseArray[3]));
							deviceStatus.secondaryStatus = TinyCodeParser.toEmergencyType(Integer.valueOf(responseArray[4]));
							deviceStatus.tertiaryStatus = TinyCodeParser.toEmergencyType(Integer.valueOf(responseArray[5]));

							// count goes up once for each of the three services that is not
							// NOT_PRESENT, so it rises by at most three.
							if (deviceStatus.primaryStatus != EmergencyService.NOT_PRESENT ) {
								deviceStatus.count++;
							}
							if( deviceStatus.secondaryStatus != EmergencyService.NOT_PRESENT ) {
								deviceStatus.count++;
							}
							if( deviceStatus.tertiaryStatus != EmergencyService.NOT_PRESENT) {
								deviceStatus.count++;
							}
						}
						response = deviceStatus;

					} break;
					case SCENES_LIST_SCREEN: {
						response = parser.parseSceneCommand(responseArray, cID, message);
					} break;
					case AUTOMATION_SCREEN: {
						response = parser.parseDeviceStatus(responseArray, cID, message);
					} break;
					case SCENE_DEVICES_SCREEN: {
						response = parser.parseResponse2(responseArray, cID, message);
					} break;
					case LOCK_SCREEN: {
						response = parser.parseZoneList(responseArray, message);
					} break;
					case SWITCH_SCREEN: {
						response = parser.parseSwitchFailure(responseArray, cID, message);
					} break;
					case MESSAGE_SCREEN: {
						response = parser.parseMessages(responseArray, cID, message);
					} break;
					case TRAFFIC_SCREEN: {
						response = parser.parseLog(responseArray, cID, message);
					} break;
					case NEWS_SCREEN: {
						response = parser.parseNews(responseArray, cID, message);
					} break;
					case WEATHER_SCREEN: {
						response = parser.parseForecast(responseArray, cID, message);
					} break;
					case THERMOSTAT_SCREEN: {
						response = parser.parseThermostat(responseArray, cID, message);
					} break;
					case GARAGE_SCREEN: {
						response = TinyCodeParser.parseGarageData(responseArray, cID, message);
					} break;
					case SCHEDULES_LIST_SCREEN: {
						response = parser.parseRecord(responseArray, cID, message);
					} break;
					case SYSTEM_STATUS_SCREEN: {
						DebugLog.info("Optimus:TinyCodeParser", "Get System Events" +responseArray);
						// The casts below expect parseStatusFlags to return a NotificationInfo. If
						// it returns anything else, the cast throws and this message gets no
						// callback.
						response = TinyCodeParser.parseStatusFlags(responseArray[3]);

						// An RF keypad notification needs field 5, read as battery low, and field
						// 4, read as tamper, both equal to 1. Each notification found adds one to
						// count.
						if( responseArray.length > 5 ) {
							int isBattLow = Integer.valueOf(responseArray[5]);
							int isTamper = Integer.valueOf(responseArray[4]);

							if (isBattLow == 1 && isTamper == 1) {						
								((NotificationInfo)response).count += 1;
								((NotificationInfo)response).hasNotifications = true;
								((NotificationInfo)response).rfKeypad = true;
							}
						}
						// The length check makes sure field 8 exists before field 7 is used, and
						// an @A in field 8 raises the cover tamper trouble to an alarm. Fields 9
						// and 10 follow the same pattern for the expansion module.
						if(responseArray.length > 8 &&  Integer.valueOf(responseArray[7]) == 1) {
							((NotificationInfo)response).count += 1;
							((NotificationInfo)response).hasNotifications = true;
							((NotificationInfo)response).coverTamperTrouble = true;
							if(responseArray[8].contains("@A")){
								((NotificationInfo)response).coverTamperAlarm = true;
							}
						}

						if(responseArray.length > 10 &&  Integer.valueOf(responseArray[9]) == 1) {
							((NotificationInfo)response).count += 1;
							((NotificationInfo)response).hasNotifications = true;
							((NotificationInfo)response).expModuleTamperTrouble = true;
							if(responseArray[10].contains("@A")){
								((NotificationInfo)response).expModuleTamperAlarm = true;
							}
						}

					}
					break;
					case CAMERA_SCREEN: {
						response = parser.parseCameraList(responseArray, cID, message);
					}
					break;
					case RULES_LIST_SCREEN: {
						response = TinyCodeParser.parseRuleData(responseArray, cID, message);
					}
					break;
					case SMART_ACTIONS_LIST_SCREEN: {
						response = TinyCodeParser.parseSmartActionList(responseArray, cID, message);
					}
					break;
					case SMART_ACTIONS_EDIT_CREATE_SCREEN: {
						response = parser.parseCreateScreen(responseArray, cID, message);
					} break;
					case STATUS_BACKGROUND_SCREEN :{
						DebugLog.info("Optimus:ProcessManager", "MonitorZoneNumber BeepNumber sID : " +sID+", cID is: "+cID);
						response = parser.parseBackgroundStatus(responseArray, cID, message);
					}break;
					case HONEYBADGER_SCREEN:
					case HONEYBADGER_WEATHER_SCREEN: 
					{
						response = parser.parseHeartbeatData(responseArray, cID, message);
					} break;
					case SMART_AWAY_SCREEN: 
					{
						response = null;
						switch (cID) {
							// Only the panel time is decoded on this screen. Every other command
							// reports a null response.
							case GET_PANEL_TIME: 
							{
								response = parser.parseResponse(responseArray, cID);
							}break;
						} 				
					}break;
					}
				}

				// Reached for every decoded broadcast and reply, including replies whose response
				// stayed null.
				callbacks.onCommand(sID, cID, response);
		} catch (NumberFormatException e) {
			DebugLog.info("Optimus:ProcessManager", "NumberFormatException", e);
		} catch (Exception e) {
			DebugLog.info("Optimus:ProcessManager", "Exception", e);
		}
			}
	}

	@Override
	public final void onMessage(Response response) {
		if(response != null){
			// Clearing the state first means sendCommand refuses to send and never reaches the
			// null connection. Setting socket to null lets a running connect loop return false.
			StatusService.connectionState = ConnectionState.NOT_CONNECTED;
			connection = null;
			socket = null;
			callbacks.onCommand(currentScreen, CommandType.ERROR, response);
			callbacks.onConnected();
		}
	}

	@Override
	public final void onText(String responseString) {
		DebugLog.info("Optimus:ProcessManager", "sendCallBackMessage.." + responseString);
		processMessages(responseString);
	}

	@Override
	public final void setLocalizedNames(HashMap param) {
		this.params = param;
	}

	@Override
	public final boolean sendCommand(ScreenType sID, CommandType cID, String[] args) {

		String templateCommand = null;
		boolean stats = false;
		try {
			if (StatusService.connectionState != ConnectionState.CONNECTED) 
				return false;

			templateCommand = (String) SecurityCommandTemplates.commandTemplates.get(cID);			
			if (args != null) {
				// Argument i replaces every @iARG marker, so with args 5 and Hall, @0ARG becomes 5
				// and @1ARG becomes Hall. Arguments are inserted before @SID and @CID are
				// replaced, so an argument that contains those markers is rewritten as well.
				for (int i = 0; i < args.length; i++) {
					templateCommand = templateCommand.replace("@" + Integer.toString(i) + "ARG", args[i]);
				}
			}
			templateCommand = templateCommand.replace("@SID", Integer.toString(sID.getCode()))
					.replace("@CID", Integer.toString(cID.getCode()));

			
			stats = connection.send(templateCommand);
		} catch (Exception e) {
			DebugLog.info("Optimus:ProcessManager", "Exception", e);
		}

		return stats;
	}

	@Override
	public final boolean connect(String serverAddress, int serverPort, byte[] encryptKey, byte[] initVector) {

		// Creates the socket with this object as its listener and opens it. On success it runs the
		// socket on a maximum-priority thread and blocks until CommunicationManager reports a
		// connection or onMessage clears socket. If opening fails it returns false at once.
		socket = new CommunicationManager(serverAddress, serverPort, encryptKey, initVector, this, true);
		connection = socket;
		connected = false;
		if (connection.connect()) {

			Thread socketThread = new Thread(socket);
			socketThread.setPriority(Thread.MAX_PRIORITY);
			socketThread.start();

			// Wait until the socket reports a connection or is dropped
			while (true) {

				if (socket == null) {
					connected = false;
					break;
				} else {
					// isConnected is called on the CommunicationManager class, not on this socket.
					if (CommunicationManager.isConnected()) {
						connected = true;
						break;
					}
					try {
						// Polls every 100 ms. An interrupt is only logged, and the wait continues.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						DebugLog.info("Optimus:ProcessManager", "InterruptedException", e);
					}
				}
			}
		}
		return connected;
	}


}
