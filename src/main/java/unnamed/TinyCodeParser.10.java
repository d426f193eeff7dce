package unnamed;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/** Parses tiny-code protocol responses into typed model objects. */
public final class TinyCodeParser {

	public static boolean sharedFlag;
	public static int sharedCount;
	private static String sharedText;
	private String textValue;
	private Config config;
	private String labelValue;
	private String extraValue;
	private HashMap entryMap;
	private HashMap monthNames;
	private HashMap detailMap;
	private HashMap extraMap;

	public final Response parseForecast(String[] response, CommandType cmd, String fullData) {
		Object ev;
		// The switch maps the command's ordinal through a lookup table, so the case labels are
		// table values and not ordinals; reordering CommandType alters only the table.
		switch (access$000()[cmd.ordinal()]) {
		case 41:
			 {
				if (response.length > 3) {
					ForecastEntry ds = new ForecastEntry();
					ev = ds;
					DayType dt = DayType.CLOUDY;
					if (!response[3].isEmpty()) {
						ds.dayType = DayType.fromCode(Integer.valueOf(response[3]));
					}
					// Fields 4 to 7 are read without a further length check, so a response with
					// only 4 to 7 fields throws ArrayIndexOutOfBoundsException even though the
					// guard above passes.
					ds.active = isTrue(response[4]);
					ds.description = response[5].substring(1, response[5].length() - 1);
					ds.highValue = Integer.valueOf(response[6]);
					ds.lowValue = Integer.valueOf(response[7]);
				} else {
					ev = null;
				}
				break;
			}
		case 42:
			 {
				DebugLog.info("Optimus:TinyCodeParser", "GET_5DAYS_FORECAST" + fullData);
				WeatherData wf = new WeatherData();
				ev = wf;
				if (response.length > 3) {
					wf.enabled = true;
					wf.name = toUnixTimeString(response[3].substring(1, response[3].length() - 1));
					response[4].substring(1, response[4].length() - 1);
					response[5].substring(1, response[5].length() - 1);
					response[6].substring(1, response[6].length() - 1);
					// Each record after the header is delimited by a quoted "\r" field, so element
					// 0 is the header and elements 1..n are day records; an array of n+1 parts
					// yields n forecasts.
					String[] dayResponses = fullData.split(",\"\\r\",");
					ForecastEntry[] daysForecast = new ForecastEntry[dayResponses.length - 1];
					int j = 1;
					while (j < dayResponses.length) {
						// Drops the surrounding quote characters before splitting the day record
						// on "~"; a record shorter than two characters makes substring throw.
						String mdata = dayResponses[j].substring(1, dayResponses[j].length() - 1);
						String[] tdata = mdata.split("~");
						ForecastEntry ds = new ForecastEntry();
						DayType dt = DayType.CLOUDY;
						ds.dayType = DayType.fromCode(Integer.valueOf(tdata[0]));
						ds.active = isTrue(tdata[1]);
						ds.description = tdata[2];
						ds.highValue = Integer.valueOf(tdata[3]);
						ds.lowValue = Integer.valueOf(tdata[4]);
						ds.dayName = tdata[5];
						String[] mdMonth = tdata[6].split("/");
						int san = Integer.valueOf(mdMonth[0]);
						// The month number before "/" is looked up as an Integer key in
						// monthNames; with no entry, the text "null" ends up in the date, e.g.
						// "null 14".
						ds.date = monthNames.get(Integer.valueOf(san)) + " " + mdMonth[1];
						daysForecast[j - 1] = ds;
						++j;
					}
					wf.forecasts = daysForecast;
					ev = wf;
				}
				break;
			}
		default:
			ev = null;
		}
		return (Response) ev;
	}

	public final Response parseMessages(String[] response, CommandType cmd, String fullData) {
		MessageResponse traffic = null;
		switch (access$000()[cmd.ordinal()]) {
		case 43:
			 {
				traffic = new MessageResponse();
				if (response.length > 3) {
					traffic.available = true;
					String[] lines = fullData.split(",\"\\r\",");
					LabelSet[] super2 = new LabelSet[lines.length - 1];
					int k = 1;
					while (k < lines.length) {
						String mdata = lines[k].substring(1, lines[k].length() - 1);
						String[] tdata = mdata.split("~");
						LabelSet super4 = new LabelSet();
						String date = tdata[0];
						Integer.valueOf(date).intValue();
						String date2 = tdata[4];
						super4.startTime = formatTime(date2, false);
						String date3 = tdata[5];
						super4.endTime = formatTime(date3, false);
						String hrs = tdata[6];
						if (!hrs.equals("")) {
							Integer.valueOf(hrs).intValue();
						}
						int i = 7;
						while (i < tdata.length) {
							// Starts from String.valueOf(text), so if text is null the result
							// begins with "null"; fields from index 7 on are concatenated with the
							// "~" separators removed.
							super4.text = String.valueOf(super4.text) + tdata[i];
							++i;
						}
						// Unescapes \" before \\, then collapses every run of whitespace to a
						// single space.
						super4.text = super4.text.replace("\\\"", "\"");
						super4.text = super4.text.replace("\\\\", "\\");
						super4.text = super4.text.replaceAll("\\s+", " ");
						super2[k - 1] = super4;
						++k;
					}
					traffic.items = super2;
				}
				break;
			}
		case 44:
			 {
				traffic = new MessageResponse();
				// An empty MessageResponse with available left false is returned for short
				// responses, not null.
				if (response.length <= 3) {
					break;
				}
				traffic.available = true;
				traffic.time = toUnixTimeString(response[3].substring(1, response[3].length() - 1));
				traffic.title = response[4].substring(1, response[4].length() - 1);
				traffic.source = response[5].substring(1, response[5].length() - 1);
				traffic.body = response[6].substring(1, response[6].length() - 1);
				traffic.count = Integer.valueOf(response[7]);
				break;
			}
		default :
			break;
		}
		return traffic;
	}

	public final Response parseZoneList(String[] response, CommandType cmd, String fullData) {
		Object ev;
		switch (access$000()[cmd.ordinal()]) {
		case 84:
			 {
				DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZWAVE_STATUS..." + "formAutomationScreenObject"
						+ fullData + "Fifith" + (response.length > 8 ? Integer.valueOf(response[8]) : ""));
				if (response.length > 3) {
					ZWaveStatus zws = new ZWaveStatus();
					ev = zws;
					if (Integer.valueOf(response[3]).intValue() == 1) {
						zws.enabled = true;
					}
					DebugLog.info("Optimus:TinyCodeParser",
							"Start>>GET_ZWAVE_STATUS......" + "formAutomationScreenObject" + "[1]"
									+ Integer.valueOf(response[4]));
					if (Integer.valueOf(response[4]).intValue() == 1) {
						zws.connected = true;
					}
					Integer.valueOf(response[5]).intValue();
					if (Integer.valueOf(response[6]).intValue() == 1) {
						zws.secure = true;
					}
					if (Integer.valueOf(response[7]).intValue() == 1) {
						zws.included = true;
					}
					// A 0 in field 8 overrides the enabled flag set from field 3, so field 8 has
					// the last word.
					if (Integer.valueOf(response[8]).intValue() == 0) {
						zws.enabled = false;
					}
					if (Integer.valueOf(response[9]).intValue() == 1) {
						zws.failed = true;
					}
					if (Integer.valueOf(response[10]).intValue() == 1) {
						zws.battery = true;
					}
					if (Integer.valueOf(response[11]).intValue() == 1) {
						zws.busy = true;
					}
					if (Integer.valueOf(response[12]).intValue() == 1) {
						zws.pending = true;
					}
					DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZWAVE_STATUS");
				} else {
					ev = null;
				}
				break;
			}
		case 119:
			 {
				SmartActionList ss = new SmartActionList();
				ev = ss;
				if (response.length > 3) {
					ss.active = true;
					// Every field from index 3 onward is one integer; the array length is
					// response.length - 3, e.g. 7 fields give 4 days.
					int[] disabledDays = new int[response.length - 3];
					int i = 3;
					while (i < response.length) {
						disabledDays[i - 3] = Integer.valueOf(response[i]);
						++i;
					}
					ss.days = disabledDays;
					ev = ss;
				}
				break;
			}
		case 120:
			 {
				if (response.length > 3) {
					String[] data = fullData.split(",\"\\r\",");
					int sceneCnt = data.length - 1;
					SmartActionList ss = new SmartActionList();
					int k = 1;
					SmartActionItem[] scenes = new SmartActionItem[sceneCnt];
					while (k < data.length) {
						String mdata = data[k].substring(1, data[k].length() - 1);
						String[] tdata = mdata.split("~");
						SmartActionItem sc = new SmartActionItem();
						int j = 0;
						sc.id = Integer.valueOf(tdata[j++]);
						sc.name = tdata[j++];
						sc.label = tdata[j++];
						sc.category = tdata[j++];
						sc.detail = tdata[j++];
						// The trigger field is split on commas. If the last part is all digits, it
						// is stored as trailingCode and excluded. Otherwise all parts are rejoined
						// with commas into triggerText.
						String[] triggers = tdata[j].split(",");
						if (triggers.length > 1) {
							int n = triggers.length - 1;
							if (isAllDigits(triggers[n].trim())) {
								sc.trailingCode = triggers[n].trim();
								--n;
							} else {
								int j2 = 0;
								while (j2 <= n) {
									if (j2 == n) {
										sc.triggerText = String.valueOf(sc.triggerText) + triggers[j2];
									} else {
										sc.triggerText = String.valueOf(sc.triggerText) + triggers[j2] + ",";
									}
									++j2;
								}
							}
							// Only when triggerText is exactly empty is a second trailing digit
							// part peeled off as innerCode before the remaining parts are
							// rejoined; a null triggerText makes equals throw here.
							if (sc.triggerText.equals("")) {
								if (isAllDigits(triggers[n].trim())) {
									sc.innerCode = triggers[n].trim();
									--n;
								}
								int x = 0;
								while (x <= n) {
									if (x == n) {
										sc.triggerText = String.valueOf(sc.triggerText) + triggers[x];
									} else {
										sc.triggerText = String.valueOf(sc.triggerText) + triggers[x] + ",";
									}
									++x;
								}
							}
						} else {
							// With no comma, the raw field is kept unchanged as triggerText.
							sc.triggerText = tdata[j];
						}
						scenes[k - 1] = sc;
						++k;
					}
					ss.items = scenes;
					ev = ss;
				} else {
					ev = null;
				}
				break;
			}
		default:
			ev = null;
		}
		return (Response) ev;
	}

	public final Response parseCameraList(String[] response, CommandType cmd, String fullData) {
		CameraListResponse ev = null;
		switch (access$000()[cmd.ordinal()]) {
		case 145:
			 {
				if (response.length > 3) {
					ev = new CameraListResponse();
					ev.selectedIndex = Integer.valueOf(response[3]);
					ev.enabled = isTrue(response[4]);
				}
				break;
			}
		case 136:
			 {
				if (response.length > 3) {
					ev = new CameraListResponse();
					Integer.valueOf(response[3]).intValue();
					ev.enabled = isTrue(response[4]);
					ev.lastIndex = Integer.valueOf(response[5]);
					String[] data = fullData.split(",\"\\r\",");
					int deviceCount = data.length - 1;
					DebugLog.debug("Optimus:TinyCodeParser", "fullData length>>" + data.length);
					ArrayList cameras = new ArrayList(deviceCount);
					int i = 1;
					while (i < data.length) {
						String mdata = data[i].substring(1, data[i].length() - 1);
						String[] tdata = mdata.split("~");
						DebugLog.debug("Optimus:TinyCodeParser", "camera data length>>" + tdata.length);
						CameraInfo ci = new CameraInfo();
						int j = 0;
						// Camera records must carry at least 12 "~" fields in this fixed order;
						// fewer fields throw ArrayIndexOutOfBoundsException.
						ci.id = Integer.valueOf(tdata[j++]);
						ci.group = Integer.valueOf(tdata[j++]);
						ci.order = Integer.valueOf(tdata[j++]);
						String type = tdata[j++];
						Integer.valueOf(type).intValue();
						ci.label = tdata[j++];
						ci.name = tdata[j++];
						ci.address = tdata[j++];
						ci.login = tdata[j++];
						ci.path = tdata[j++];
						ci.enabled = isTrue(tdata[j++]);
						ci.note = tdata[j++];
						ci.visible = isTrue(tdata[j++]);
						cameras.add(ci);
						++i;
					}
					ev.devices = cameras;
				}
				break;
			}
		case 146:
			 {
				if (response.length > 3) {
					ev = new CameraListResponse();
					String[] data = fullData.split(",\"\\r\",");
					int count = data.length - 1;
					ArrayList cameras = new ArrayList(count);
					int i = 1;
					while (i < data.length) {
						String mdata = data[i].substring(1, data[i].length() - 1);
						String[] tdata = mdata.split("~");
						CameraInfo ci = new CameraInfo();
						int j = 0;
						ci.id = Integer.valueOf(tdata[j]);
						// A record holding only an id gets an empty name rather than null.
						if (tdata.length > 1) {
							ci.name = tdata[++j];
						} else {
							ci.name = "";
						}
						cameras.add(ci);
						++i;
					}
					ev.devices = cameras;
					break;
				}
				break;
			}
		default :
			ev = null;
			break;
		}
		return ev;
	}

	public final Response parseArmCustomScreen(String[] response, CommandType cmd, String fullData) {
		DebugLog.debug("Optimus:TinyCodeParser", "formArmCustomScreenObject" + " cID: " + cmd);
		Object ev = null;
		Object obj;
		// A ThermostatConfig with an empty sorted schedule is created for every command, but only
		// the zone-list case returns it.
		Object value = obj = new ThermostatConfig();
		((ThermostatConfig) value).schedule = new TreeMap();
		DebugLog.debug("Optimus:TinyCodeParser", " response.length..." + response.length);
		switch (access$000()[cmd.ordinal()]) {
		case 150:
			 {
				DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ACTIVE_BYPASSABLE_ZONE_LIST" + fullData
						+ "response.length" + response.length + "message" + fullData.length());
				if (response.length <= 3) {
					// Returns null outright rather than an empty config when the response has no
					// data fields.
					return null;
				}
				ev = obj;
				((ThermostatConfig) ev).lockout = true;
				((ThermostatConfig) ev).offset = Integer.valueOf(response[3]);
				// the zone values start after a fixed-length prefix
				if (fullData.length() < 14) {
					((ThermostatConfig) ev).lockout = false;
					break;
				}
				// Skips a fixed 14-character prefix of the raw response; anything shorter was
				// already handled above by clearing lockout and returning early.
				String fullzoneData = fullData.substring(14, fullData.length());
				DebugLog.debug("Optimus:TinyCodeParser", "ZoneValues....Is" + fullzoneData);
				// Zone records are the quoted parts of the tail, so splitting on the quote
				// character leaves them at odd indexes (1, 3, 5, ...), with the comma separators
				// in between; hence the step of 2 below.
				String[] zones = fullzoneData.split("\"");
				TreeMap ss = new TreeMap();
				int users = 1;
				while (users < zones.length) {
					ZoneConfig zoneInfo = new ZoneConfig();
					zoneInfo.batteryState = parseBatteryState(zones[users]);
					String[] zoneaSB = zones[users].split(",");
					String zoneaBeforeSemicolan = zoneaSB[0].substring(
							0, zoneaSB[0].length());
					String[] zoneList = zoneaBeforeSemicolan.split("~");
					int x = 0;
					String dateTime = zoneList[x++];
					Integer.valueOf(dateTime).intValue();
					String zn = zoneList[x++];
					int userZone = zoneInfo.zone = Integer.valueOf(zn);
					String dateSTreamId = zoneList[x++];
					Integer.valueOf(dateSTreamId).intValue();
					String zoneStatusDetails = zoneList[x++];
					zoneInfo.status = parseZoneStatus(zoneStatusDetails, 0);
					String bypass = zoneList[x++];
					zoneInfo.bypassable = isTrue(bypass);
					String inputType = zoneList[x++];
					zoneInfo.inputType = Integer.valueOf(inputType);
					DebugLog.info("Optimus:TinyCodeParser", "Start>>GET_ACTIVE_BYPASSABLE_ZONE_LIST" + ".....tempZone"
							+ zoneInfo.zone + "isBypassable" + zoneInfo.bypassable + "zone.zoneStatusDetails" + zoneInfo.status
							+ "ZoneInputType" + zoneInfo.inputType);
					// Zones 280 through 291 inclusive are left out of both maps; every other zone
					// number is stored, and a repeated zone number keeps only its last record.
					if (zoneInfo.zone < 280 || zoneInfo.zone > 291) {
						((ThermostatConfig) ev).schedule.put(Integer.valueOf(userZone), zoneInfo);
					}
					if (zoneInfo.zone < 280 || zoneInfo.zone > 291) {
						ss.put(Integer.valueOf(zoneInfo.zone), zoneInfo);
					}
					users += 2;
				}
				DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ACTIVE_BYPASSABLE_ZONE_LIST");
				break;
			}
		case 151:
			 {
				Converter cs = new Converter();
				ev = cs;
				// No length check here, so a response with only 3 fields throws
				// ArrayIndexOutOfBoundsException.
				cs.visible = isTrue(response[3]);
				break;
			}
		case 187:
			 {
				// Commands 187 and 116 are delegated unchanged to parseStatusResponse.
				ev = parseStatusResponse(response, cmd, fullData);
				break;
			}
		case 116:
			 {
				ev = parseStatusResponse(response, cmd, fullData);
				break;
			}
		default:
			break;
		}
		return (Response) ev;
	}

}
