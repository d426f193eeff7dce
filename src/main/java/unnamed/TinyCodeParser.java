/*
 * Decodes the panel's text replies into typed response objects for the app's screens. Each parse
 * method gets the reply split into fields, where the data starts at index 3. Most also get the raw
 * text, whose quoted records are separated by `,"<CR>",`, with element 0 holding the header and
 * each record's fields joined by `~`. Most public parsers switch on the case number that
 * commandOrdinals() gives a CommandType. The static language, set by the configured-language
 * branch, decides how zone descriptions are ordered. The month and day maps built in the
 * constructor feed every date and time text.
 */
package unnamed;
import java.util.HashMap;
import java.util.TreeMap;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw HashMap, TreeMap and ArrayList are used throughout the class, so raw-type warnings are
 * suppressed for all of it.
 */
@SuppressWarnings("rawtypes")
public final class TinyCodeParser {
	/**
	 * Static switch read only by parseModes: when true, thermostat mode lists keep just the OF,
	 * HE, CO, EH and EC codes and drop every other code.
	 */
	public static boolean enabled;

	public static int requestCounter;
	/**
	 * Two-letter language code shared by all instances. It stays null until the
	 * GET_CONFIGURED_LANGUAGE branch of parseBackgroundStatus stores a value. While it is null,
	 * buildDescription returns "" and zone descriptions in the status-icon list are not built.
	 */
	private static String language;

	/**
	 * Cache for commandOrdinals(); it stays null until the first call and is then reused by every
	 * parser.
	 */
	static int[] codeIds;
	/**
	 * Type-and-area text from the global zone description branch. It keeps its value between
	 * records and between calls, so a record with fewer than four fields gets the previous
	 * record's value as typeAndName.
	 */
	private String lastCommand;
	/**
	 * Schedule data from the most recent GET_SMART_ACTION_SCHEDULE reply. It is replaced on every
	 * such reply, and the solar-time branch only logs it.
	 */
	private ScheduleEditData callback;
	/**
	 * Set per trouble token inside parseZoneStatus. After the loop it holds the result for the
	 * last token only, and the trouble-restore check reads that value.
	 */
	private boolean connected;
	/**
	 * Working copy of the zone status text inside parseZoneStatus. Restored trouble tokens are cut
	 * out of it, and the trouble kind and battery flag are then read from what remains.
	 */
	private String accountId;
	/**
	 * Copy of the zone status text that parseZoneStatus splits on backticks into trouble tokens;
	 * it is not modified.
	 */
	private String firmware;

	/**
	 * Localized strings keyed by their English wording, such as "Jan", "Today" or "Low Batt". It
	 * may be null, and then the month and day maps are never created.
	 */
	private HashMap abbreviations;
	/**
	 * Month number 1 to 12 mapped to the localized short month name. Callers that hold a
	 * zero-based month add 1 before the lookup.
	 */
	private HashMap monthNames;
	/**
	 * Month number 1 to 12 mapped to the localized full month name. GET_PANEL_TIME reads it with
	 * the panel's month field plus one.
	 */
	private HashMap cachedStatuses;
	/**
	 * Day number 1 to 7 mapped to the localized weekday name, Sunday first.
	 */
	private HashMap dayNames;
	/**
	 * Language name mapped to a two-letter code; the configured-language branch compares these
	 * keys ignoring case.
	 */
	private HashMap languageCodes;

	/**
	 * Builds every lookup map once per parser instance. With a null abbreviations map, only
	 * languageCodes is created, so any later branch that formats a date or month needs an instance
	 * built from a non-null map.
	 */
	public TinyCodeParser(HashMap abbreviations) {
		this.abbreviations = abbreviations;

		if (this.abbreviations != null) {
			monthNames = new HashMap();
			// Keys are boxed month numbers, so lookups must pass Integer values. A key missing
			// from the abbreviations map stores null, and that null later shows up as "null" in
			// joined text.
			monthNames.put(new Integer(1), (String) (this.abbreviations
					.get("Jan")));
			monthNames.put(new Integer(2),
					(String) (this.abbreviations.get("Feb")));
			monthNames.put(new Integer(3),
					(String) (this.abbreviations.get("Mar")));
			monthNames.put(new Integer(4),
					(String) (this.abbreviations.get("Apr")));
			monthNames.put(new Integer(5),
					(String) (this.abbreviations.get("May")));
			monthNames.put(new Integer(6),
					(String) (this.abbreviations.get("Jun")));
			monthNames.put(new Integer(7),
					(String) (this.abbreviations.get("Jul")));
			monthNames.put(new Integer(8),
					(String) (this.abbreviations.get("Aug")));
			monthNames.put(new Integer(9),
					(String) (this.abbreviations.get("Sep")));
			monthNames.put(new Integer(10),
					(String) (this.abbreviations.get("Oct")));
			monthNames.put(new Integer(11),
					(String) (this.abbreviations.get("Nov")));
			monthNames.put(new Integer(12),
					(String) (this.abbreviations.get("Dec")));

			// Same month numbering as monthNames but holding full names; a later lookup of month
			// field 0 plus one lands on key 1.
			cachedStatuses = new HashMap();
			cachedStatuses.put(new Integer(1),
					(String) (this.abbreviations.get("January")));
			cachedStatuses.put(new Integer(2),
					(String) (this.abbreviations.get("February")));
			cachedStatuses.put(new Integer(3),
					(String) (this.abbreviations.get("March")));
			cachedStatuses.put(new Integer(4),
					(String) (this.abbreviations.get("April")));
			cachedStatuses.put(new Integer(5),
					(String) (this.abbreviations.get("May")));
			cachedStatuses.put(new Integer(6),
					(String) (this.abbreviations.get("June")));
			cachedStatuses.put(new Integer(7),
					(String) (this.abbreviations.get("July")));
			cachedStatuses.put(new Integer(8),
					(String) (this.abbreviations.get("August")));
			cachedStatuses.put(new Integer(9),
					(String) (this.abbreviations.get("September")));
			cachedStatuses.put(new Integer(10),
					(String) (this.abbreviations.get("October")));
			cachedStatuses.put(new Integer(11),
					(String) (this.abbreviations.get("November")));
			cachedStatuses.put(new Integer(12),
					(String) (this.abbreviations.get("December")));

			// Keys 1 to 7 run from Sunday to Saturday, the same order as Calendar.DAY_OF_WEEK. A
			// value from calendar.get(Calendar.DAY_OF_WEEK) can therefore be used as the key
			// directly.
			dayNames = new HashMap();
			dayNames.put(new Integer(1),
					(String) (this.abbreviations.get("Sunday")));
			dayNames.put(new Integer(2),
					(String) (this.abbreviations.get("Monday")));
			dayNames.put(new Integer(3),
					(String) (this.abbreviations.get("Tuesday")));
			dayNames.put(new Integer(4),
					(String) (this.abbreviations.get("Wednesday")));
			dayNames.put(new Integer(5),
					(String) (this.abbreviations.get("Thursday")));
			dayNames.put(new Integer(6),
					(String) (this.abbreviations.get("Friday")));
			dayNames.put(new Integer(7),
					(String) (this.abbreviations.get("Saturday")));
		}
		// Built even when abbreviations is null, so language detection works with any constructor
		// argument.
		languageCodes = new HashMap();
		languageCodes.put("English", "en");
		languageCodes.put("French", "fr");
		languageCodes.put("Spanish", "es");
		languageCodes.put("Portuguese", "pt");
	}

	/**
	 * Maps a numeric code to an emergency service. Only 854, 860 and 866 map to POLICE, FIRE and
	 * MEDICAL; 0 and every other value give NOT_PRESENT.
	 */
	static EmergencyService toEmergencyType(int emgCode) {
		EmergencyService emgType;
		emgType = EmergencyService.NOT_PRESENT;
		switch (emgCode) {
		case 854:
			emgType = EmergencyService.POLICE;
			break;
		case 860:
			emgType = EmergencyService.FIRE;
			break;
		case 866:
			emgType = EmergencyService.MEDICAL;
			break;
		case 0:
			emgType = EmergencyService.NOT_PRESENT;
		}
		return emgType;
	}

	// Reads the (optionally negative) decimal number that follows the prefix;
	// without a prefix the number is read from the start. Returns 0 if none.
	static int parseIntAfter(String s, String prefix) {
		// Result when no number is found: a null string, a missing prefix, a prefix at the very
		// end or a first character that is not a digit or minus all return 0.
		int val = 0;
		if (s != null) {
			int i = 0;
			char b = 0;
			boolean multiplier = false;
			i = 0;
			// An empty or null prefix leaves i at 0, so the number is read from the start. A
			// prefix that is absent makes indexOf return -1, and the range check below then
			// returns 0.
			if ((prefix != null) && (prefix.length() > 0)) {
				i = s.indexOf(prefix);
				if (i >= 0) {
					i += prefix.length();
				}
			}
			if ((i >= 0) && (i < s.length())) {
				b = s.charAt(i);
				// A leading minus records the sign and is replaced by '0', so the first pass of
				// the loop adds nothing and simply steps past it. Example: for "`-12t" with prefix
				// "`", val goes 0, 1, 12 and the method returns -12; "-x" returns 0.
				if (b == '-') {
					multiplier = true;
					b = '0';
				} else if ((b < '0') || (b > '9')) {
					return val;
				}
				while (true) {
					// Subtracting 48 turns an ASCII digit into its value ('7' is 55, giving 7).
					// The arithmetic is int, so a run of digits larger than Integer.MAX_VALUE
					// wraps around without an error.
					val = val * 10 + b - 48;
					// Reading stops at the first non-digit or at the end of the string. For "@5A"
					// with prefix "@", the loop reads 5 and stops at 'A'.
					i++;
					if ((i >= s.length()) || (b = s.charAt(i)) < '0'
							|| b > '9')
						break;
				}
				if (multiplier) {
					val = -val;
				}
			}
		}
		return val;
	}

	/**
	 * Turns a partition status string into an ArmCustomScreen. The arm mode is the first code in
	 * this chain that the string contains, tested with case-sensitive contains, so "DN" and "Dn"
	 * give different modes. A minus sign anywhere wins over every letter code. When no code
	 * matches, armMode keeps the object's default.
	 */
	static ArmCustomScreen parseStatus(String status) {
		ArmCustomScreen dataCamera = new ArmCustomScreen();

		// Example: "DR." matches no earlier code, so DR gives DISARM_READY_ARM, and the '.' test
		// below then sets chimeActive.
		if (status.contains("-")) {
			dataCamera.armMode = ArmMode.SYSTEM_STANDBY;
		} else if (status.contains("AW")) {
			dataCamera.armMode = ArmMode.ARM_AWAY;
		} else if (status.contains("AI")) {
			dataCamera.armMode = ArmMode.ARM_AWAY_INSTANT;
		} else if (status.contains("ST")) {
			dataCamera.armMode = ArmMode.ARM_STAY;
		} else if (status.contains("SI")) {
			dataCamera.armMode = ArmMode.ARM_STAY_INSTANT;
		} else if (status.contains("DN")) {
			dataCamera.armMode = ArmMode.DISARM_NOTREADY_ARM;
		} else if (status.contains("Dn")) {
			dataCamera.armMode = ArmMode.DISARM_NOTREADY_ARM_AWAY;
		} else if (status.contains("DR")) {
			dataCamera.armMode = ArmMode.DISARM_READY_ARM;
		} else if (status.contains("DW")) {
			dataCamera.armMode = ArmMode.WALK_TEST_MODE;
		} else if (status.contains("DS")) {
			dataCamera.armMode = ArmMode.RF_SNIFFER_MODE;
		} else if (status.contains("DG")) {
			dataCamera.armMode = ArmMode.GO_NO_GO_TEST;
		} else if (status.contains("PM")) {
			dataCamera.armMode = ArmMode.PROGRAMMING_MODE;
		} else if (status.contains("NS")) {
			dataCamera.armMode = ArmMode.ARM_NIGHT_STAY;
		} else if (status.contains("NI")) {
			dataCamera.armMode = ArmMode.ARM_NIGHT_STAY_INSTANT;
		} else if (status.contains("AC")) {
			dataCamera.armMode = ArmMode.ARM_CUSTOM;
		} else if (status.contains("CI")) {
			dataCamera.armMode = ArmMode.ARM_CUSTOM_INSTANT;
		}

		// Each punctuation flag is tested on the whole string and on its own, so one status can
		// set any combination of these booleans.
		if (status.contains("*")) {
			dataCamera.bypassActive = true;
		}
		if (status.contains(".")) {
			dataCamera.chimeActive = true;
		}
		if (status.contains(";")) {
			dataCamera.exitErrorFlag = true;
		}
		if (status.contains(":")) {
			dataCamera.disarmNow = true;
		}
		if (status.contains("=")) {
			dataCamera.messageAbort = true;
		}
		status.contains("'");
		if (status.contains("+")) {
			dataCamera.monitorAlert = true;
		}
		if (status.contains("_")) {
			dataCamera.alarmSilenced = true;
		}
		status.contains("(");
		if (status.contains("/")) {
			dataCamera.userCodeError = true;
			
			DebugLog.info("Optimus:TinyCodeParser", "usererrormediaPlayer parser");
		}

		// Everything after the first '@', up to the end of the string, is searched for the alarm
		// letters. Capital letters that come after '@' in any later section also count.
		int stdFlagsIndex = status.indexOf("@");
		if (stdFlagsIndex >= 0) {
			String stdFlagsStr;
			dataCamera.alarmActive = true;
			stdFlagsIndex++;
			stdFlagsStr = status.substring(stdFlagsIndex);
			// Example: "AW@F" sets alarmActive and fireAlarm and leaves tamperAlarm false because
			// no 'T' follows the '@'.
			if (stdFlagsStr.contains("F")) {
				dataCamera.fireAlarm = true;
			}
			if (stdFlagsStr.contains("T")) {
				dataCamera.tamperAlarm = true;
			}
			if (stdFlagsStr.contains("A")) {
				dataCamera.alarmType = true;
			}
			if (stdFlagsStr.contains("^")) {
				dataCamera.systemAlarm = true;
			}
			if (stdFlagsStr.contains("C")) {
				dataCamera.coAlarm = true;
			}
		}

		// Only the presence of a backtick is checked. The lowercase trouble letters are then
		// searched across the entire status, not only after the backtick.
		if (status.indexOf("`") >= 0) {
			dataCamera.troubleActive = true;
			// Example: "DN`t" sets troubleActive and lowerT. A status with 'f' but no backtick
			// leaves fireTrouble false, because this block never runs.
			if (status.contains("f")) {
				dataCamera.fireTrouble = true;
			}
			if (status.contains("t")) {
				dataCamera.lowerT = true;
			}
			status.contains("z");
			if (status.contains("~")) {
				dataCamera.systemTrouble = true;
			}
			if (status.contains("c")) {
				dataCamera.coTrouble = true;
			}
			if (status.contains("k")) {
				dataCamera.lowerK = true;
			}
		}
		return dataCamera;
	}

	/**
	 * Builds the zone description text for GET_ZONE_DESCRIPTION. The caller strips its first and
	 * last characters, so the returned text must keep its surrounding quotes.
	 */
	private static String buildDescription(String[] input, int i) {
		String tempDesc = "";
		if (language != null) {
			// English text is every field from index 12 onward glued together. Commas that split
			// the description into fields are not put back, so "Front,Door" arrives as
			// "FrontDoor".
			if (language.equalsIgnoreCase("en")) {
				for (int j = 12; j < input.length; j++) {
					tempDesc += input[j];
				}
			} else {
				// For other languages, only the last field is used: its quotes are removed, it is
				// split on '~' and rebuilt with the third part first. Example: "A~B~C" becomes
				// "\"C~A~B\"". Fewer than three parts throws ArrayIndexOutOfBoundsException.
				String deviceId = input[input.length - 1].replaceAll("\"", "");
				DebugLog.debug("Optimus:TinyCodeParser", "deviceId" + deviceId);
				String[] str = deviceId.split("~");
				tempDesc = '"' + str[2] + '~' + str[0] + '~' + str[1] + '"';
			}
			DebugLog.logError("Optimus:TinyCodeParser", "TempDesc:" + tempDesc);
		}

		return tempDesc;

	}

	/**
	 * Reads a comma-separated thermostat mode list into a map sorted by position. "*" gives null.
	 * The first element is skipped, and each recognized code is stored under its position minus
	 * one. An unrecognized code leaves a gap in the keys instead of shifting later ones.
	 */
	private static TreeMap parseModes(String desiredIdString_, boolean noProjection) {
		TreeMap map;
		if (desiredIdString_.equals("*")) {
			map = null;
		} else {
			String[] modes = desiredIdString_.split(",");
			int length = modes.length;
			map = new TreeMap();
			// Example for "TM,OF,HE,AU": with enabled true the result is {0=OFF, 1=HEAT}, because
			// AU is not in the reduced set. With enabled false it is {0=OFF, 1=HEAT, 2=AUTO}.
			if (enabled) {

				for (int i = 1; i < length; i++) {
					if (modes[i].equals("OF")) {
						map.put(new Integer(i - 1), ThermostatMode.OFF);
					} else if (modes[i].equals("HE")) {
						map.put(new Integer(i - 1), ThermostatMode.HEAT);
					} else if (modes[i].equals("CO")) {
						map.put(new Integer(i - 1), ThermostatMode.COOL);
					} else if (modes[i].equals("EH")) {
						map.put(new Integer(i - 1),
								ThermostatMode.ENERGY_SAVING_HEAT);
					} else if (modes[i].equals("EC")) {
						map.put(new Integer(i - 1),
								ThermostatMode.ENERGY_SAVING_COOL);
					}
				}
			} else {

				for (int i = 1; i < length; i++) {
					if (modes[i].equals("OF")) {
						map.put(new Integer(i - 1), ThermostatMode.OFF);
					} else if (modes[i].equals("HE")) {
						map.put(new Integer(i - 1), ThermostatMode.HEAT);
					} else if (modes[i].equals("CO")) {
						map.put(new Integer(i - 1), ThermostatMode.COOL);
					} else if (modes[i].equals("AU")) {
						map.put(new Integer(i - 1), ThermostatMode.AUTO);
					} else if (modes[i].equals("AX")) {
						map.put(new Integer(i - 1),
								ThermostatMode.EMERGENCY_HEAT);
					} else if (modes[i].equals("EH")) {
						map.put(new Integer(i - 1),
								ThermostatMode.ENERGY_SAVING_HEAT);
					} else if (modes[i].equals("EC")) {
						map.put(new Integer(i - 1),
								ThermostatMode.ENERGY_SAVING_COOL);
					} else if (modes[i].equals("OH")) {
						map.put(new Integer(i - 1), ThermostatMode.OFFLINE_HEAT);
					} else if (modes[i].equals("SH")) {
						map.put(new Integer(i - 1),
								ThermostatMode.OFFLINE_SMARTAWAY_HEAT);
					} else if (modes[i].equals("OC")) {
						map.put(new Integer(i - 1), ThermostatMode.OFFLINE_COOL);
					} else if (modes[i].equals("SC")) {
						map.put(new Integer(i - 1),
								ThermostatMode.OFFLINE_SMARTAWAY_COOL);
					} else if (modes[i].equals("OO")) {
						map.put(new Integer(i - 1), ThermostatMode.OFFLINE_OFF);
					} else if (modes[i].equals("CL")) {
						map.put(new Integer(i - 1),
								ThermostatMode.CONNECTION_LOST);
					}
				}
			}

			// Scene and scene-list callers pass true and get an extra SETBACK entry under key 255,
			// so it sorts after every positional key.
			if (noProjection) {
				map.put(new Integer(255), ThermostatMode.SETBACK);
			}
		}

		return map;
	}

    /**
     * Log tag; most calls in the class pass the same text as a literal instead of this constant.
     */
    private static final String TAG = "Optimus:TinyCodeParser";
	/**
	 * Field value meaning "not available". The heartbeat thermostat branch compares against it and
	 * stores -999 for setpoints, delay and duration, or -1 for fan mode.
	 */
	private static final String NA_FLAG_BAR = "*";

    /**
     * Reads the panel notification flags into a NotificationInfo. The '=' and ',' markers are
     * tested on the whole string, while trouble flags are read only from the text after the first
     * backtick.
     */
    static NotificationInfo parseStatusFlags(String status) {
        NotificationInfo svcStatus = new NotificationInfo();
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
            // Only the text after the first backtick is searched here, so an uppercase 'T' before
            // the backtick does not set systemTamperTrouble.
            String flags = status.substring(index + 1);
            svcStatus.hasFlagSection = true;
            if(flags.contains("p")) {
                svcStatus.acLoss = true;
                ++nReadyCount;
            }

            if(flags.contains("b")) {
                svcStatus.lowBattery = true;
                ++nReadyCount;
            }

            if(flags.contains("e")) {
                svcStatus.ecpFailure = true;
                ++nReadyCount;
            }

            if(flags.contains("T")) {
                svcStatus.systemTamperTrouble = true;
                ++nReadyCount;
            }

            if(flags.contains("l")) {
                svcStatus.phoneLineCut = true;
                ++nReadyCount;
            }

            if(flags.contains("j")) {
                svcStatus.rfJam = true;
                ++nReadyCount;
            }

            if(flags.contains("g")) {
                svcStatus.gsmFailure = true;
                ++nReadyCount;
            }

            if(flags.contains("t")) {
                svcStatus.sendToHost = true;
            }

            if(flags.contains("r")) {
                svcStatus.reporterFailure = true;
                ++nReadyCount;
            }

            if(flags.contains("c")) {
                svcStatus.commTrouble = true;
                ++nReadyCount;
            }
        }

        // Example: "`pbt" sets acLoss, lowBattery and sendToHost, gives count 2 and
        // hasNotifications true. "`t" alone gives count 0 and hasNotifications false.
        svcStatus.count = nReadyCount;
        svcStatus.hasNotifications = nReadyCount > 0;
        return svcStatus;
    }

    /**
     * Returns the tail of the string from the first marker, keeping the marker, or the whole
     * string when the marker is absent. Example: ("DR`p", "`") gives "`p", and ("DR", "`") gives
     * "DR".
     */
    static String extractSegment(String originalString, String marker) {
        String remainderString = originalString;
        int index = originalString.indexOf(marker);
        if(index >= 0 && index < originalString.length()) {
            remainderString = originalString.substring(index);
        }

        return remainderString;
    }

    /**
     * Formats "yyyy-MM-dd HH:mm..." text as "<short month> d, yyyy h:mm AM/PM". When includeDay is
     * true, it puts "Today" or a weekday name in front. Needs monthNames and, for the day prefix,
     * abbreviations and dayNames from the constructor.
     */
    private String formatTime(String timeToDisplay, boolean includeDay) {
        String[] parts = timeToDisplay.split(" ");
        // The date part is split on '-'; a missing space or dash throws
        // ArrayIndexOutOfBoundsException before any formatting.
        String[] dateParts = parts[0].split("-");
        // Integer.valueOf accepts leading zeros, so a month of "03" looks up key 3. The day text
        // is copied as given, with any leading zero kept.
        String datePart = (String)this.monthNames.get(Integer.valueOf(dateParts[1]));
        datePart = datePart + " " + dateParts[2] + ", " + dateParts[0];
        String[] timeParts = parts[1].split(":");
        int hour = Integer.valueOf(timeParts[0]).intValue();
        String amPm;
        // 24-hour to 12-hour conversion. 00:30 gives 12:30 AM, 12:05 gives 12:05 PM because the
        // hour drops to 0 and then becomes 12, and 13:05 gives 1:05 PM.
        if(hour < 12) {
            amPm = "AM";
        } else {
            amPm = "PM";
            hour -= 12;
        }

        if(hour == 0) {
            hour = 12;
        }

        // Minutes are copied as text from the input, so "07" stays "07" with no extra padding.
        String timePart = String.valueOf(hour);
        timePart = timePart + ":" + timeParts[1] + " " + amPm;
        String result = datePart + " " + timePart;
        if(includeDay) {
            // Parsed again only to find the calendar day; the time of day from this parse is not
            // used.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            try {
                Date editedDate = formatter.parse(timeToDisplay);
                Date now = new Date();
                String todayString;
                // Compares year, month and day in the device's local time zone using the old Date
                // getters. A match on all three takes the "Today" abbreviation.
                if(now.getYear() == editedDate.getYear() && now.getMonth() == editedDate.getMonth() && now.getDate() == editedDate.getDate()) {
                    todayString = (String)this.abbreviations.get("Today");
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(editedDate);
                    // calendar.get(7) is Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday,
                    // which matches the dayNames keys.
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
     * Parses rule replies: case 25 is GET_RULES_LIST, case 27 LOAD_EDIT_RULE, and cases 95 to 104
     * the rule lookup lists. Any other command returns null.
     */
    public static Response parseRuleData(String[] arrValues, CommandType cmdType, String txtDecrypted) {
        Object rsp = null;
        switch(commandOrdinals()[cmdType.ordinal()]) {
            case 25:
                DeviceInfoList deviceList = new DeviceInfoList();
                rsp = deviceList;
                // A reply with three fields or fewer gives a DeviceInfoList with enabled left
                // false and no items, not null.
                if(arrValues.length > 3) {
                    deviceList.enabled = true;
                    // Element 0 of the split is the header before the first record separator, so
                    // the array holds one entry fewer than the split.
                    String[] records = txtDecrypted.split(",\"\\r\",");
                    DeviceInfo[] devices = new DeviceInfo[records.length - 1];

                    for(int i = 1; i < records.length; ++i) {
                        // Each record loses its surrounding quotes and is split on '~'. The order
                        // is code, a numeric field that is checked but not kept, index, then
                        // optional name, description and enabled flag.
                        String[] fields = records[i].substring(1, records[i].length() - 1).split("~");
                        DeviceInfo deviceInfodevData = new DeviceInfo();
                        deviceInfodevData.code = fields[0];
                        // A non-numeric value here throws NumberFormatException and ends the whole
                        // parse, even though the number is not stored.
                        Integer.valueOf(fields[1]).intValue();
                        deviceInfodevData.index = Integer.valueOf(fields[2]);
                        if(fields.length > 3) {
                            deviceInfodevData.name = fields[3];
                            // Unescapes \" before \\, so `Door \"A\"` becomes `Door "A"` and
                            // `C:\\x` becomes `C:\x`.
                            deviceInfodevData.name = deviceInfodevData.name.replace("\\\"", "\"");
                            deviceInfodevData.name = deviceInfodevData.name.replace("\\\\", "\\");
                        }

                        if(fields.length > 4) {
                            deviceInfodevData.description = fields[4];
                        }

                        // Any value other than exactly "0" counts as enabled, including text such
                        // as "2".
                        if(fields.length > 5 && !fields[5].equals("0")) {
                            deviceInfodevData.enabled = true;
                        }

                        devices[i - 1] = deviceInfodevData;
                    }

                    deviceList.items = devices;
                    rsp = deviceList;
                }
                break;
            case 27:
                // LOAD_EDIT_RULE needs at least 18 fields. A shorter reply with more than three
                // fields throws ArrayIndexOutOfBoundsException on the numeric reads below.
                if(arrValues.length <= 3) {
                    return null;
                }

                TriggeredMessageData messageData = new TriggeredMessageData();
                rsp = messageData;
                Integer.valueOf(arrValues[3]).intValue();
                Integer.valueOf(arrValues[4]).intValue();
                Integer.valueOf(arrValues[5]).intValue();
                Integer.valueOf(arrValues[6]).intValue();
                // Only fields 7, 8, 9 and 12 are kept. The other numeric fields still have to
                // parse, or a NumberFormatException ends the method.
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
                // The rule's message is the first quoted record after the header. Its quotes are
                // stripped and escapes undone in the same order as device names.
                String[] enKeyValues = txtDecrypted.split(",\"\\r\",");
                if(enKeyValues.length > 1 && !enKeyValues[1].equals("")) {
                    messageData.message = enKeyValues[1].substring(1, enKeyValues[1].length() - 1);
                    messageData.message = messageData.message.replace("\\\"", "\"");
                    messageData.message = messageData.message.replace("\\\\", "\\");
                }

                if(enKeyValues.length > 2 && !enKeyValues[2].equals("")) {
                    enKeyValues[2].substring(1, enKeyValues[2].length() - 1);
                }
                break;
            // All ten rule lookup commands share one format. Each field from index 3 is a quoted
            // "key~value" pair.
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

                LookupMaps lookup = new LookupMaps();
                // count equals the number of pairs, so keys[i - 3] lines up with the reply order.
                int count = arrValues.length - 3;
                TreeMap entries = new TreeMap();
                Integer[] keys = new Integer[count];

                for(int i = 3; i < arrValues.length; ++i) {
                    String[] pair = arrValues[i].substring(1, arrValues[i].length() - 1).split("~");
                    int key = Integer.valueOf(pair[0]).intValue();
                    String value = pair[1];
                    // The TreeMap sorts by key and keeps the last value for a repeated key, while
                    // keys still lists every key in reply order. Example: "\"3~Door\"" stores 3 ->
                    // "Door".
                    entries.put(Integer.valueOf(key), value);
                    keys[i - 3] = Integer.valueOf(key);
                }

                lookup.typeMap = entries;
                lookup.typeIds = keys;
                rsp = lookup;
                break;
            default:
                break;
        }

        return (Response)rsp;
    }

    /**
     * Only the exact text "1" is true; "01", " 1" and "true" are false, and a null argument
     * throws.
     */
    static boolean isTrue(String s) {
        return s.equals("1");
    }

    /**
     * Finds the comma-separated part containing "BT" and maps the number after its first two
     * characters to a battery level. The last matching part wins. No BT part, or a value outside
     * -1 to 5, gives null, and a non-numeric value throws NumberFormatException.
     */
    private static BatteryLevel2 parseBatteryState(String statusText) {
        BatteryLevel2 batteryState = null;
        String batteryPercent = null;
        String[] values = statusText.split(",");

        for(String str : values) {
            DebugLog.info("Optimus:TinyCodeParser", "StatusArray Value" + str);
            if(str.contains("BT")) {
                // substring(2) drops the first two characters, so the code must be at the start of
                // the part. Example: "BT3" gives 3, which maps to MEDIUM below.
                batteryPercent = str.substring(2);
                DebugLog.info("Optimus:TinyCodeParser", "zoneNumber batteryPercent" + batteryPercent);
            }
        }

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

    // Zones 95, 96 and 99 are listed under ten times their number, so that they sort after the
    // ordinary zones; the pages' broadcast lookups use the same keys.
    private static int zoneKey(int zoneNumber) {
        // Example: zone 95 is stored under 950 and zone 12 under 12.
        return zoneNumber == 95 || zoneNumber == 96 || zoneNumber == 99 ? zoneNumber * 10 : zoneNumber;
    }

    /**
     * Reads panel time text of the form "EEE MMM d HH:mm:ss yyyy" into display and numeric fields,
     * and computes a timestamp at a fixed GMT-4:00 offset.
     */
    private static PanelTime parsePanelTime(String txtResponseData) {
        PanelTime panelTime = new PanelTime();
        String[] parts = txtResponseData.split(" ");
        panelTime.weekday = parts[0];
        panelTime.month = parts[1];
        int sysTime = 2;
        // A single-digit day is padded with an extra space, so splitting on one space leaves an
        // empty token at index 2. The day, time and year then sit one place later: index 3, 4 and
        // 5 instead of 2, 3 and 4.
        if(parts[2].equals("")) {
            sysTime = 3;
        }

        int timeIndex = sysTime + 1;
        panelTime.day = parts[sysTime];
        int yearIndex = timeIndex + 1;
        // The time token must hold at least eight characters (HH:mm:ss); a shorter one throws
        // StringIndexOutOfBoundsException.
        String time1 = parts[timeIndex].substring(0, 8);
        String[] hhmm = time1.split(":");
        int hours = Integer.valueOf(hhmm[0]).intValue();
        // Example: hour 07 gives "7:30" AM, 12 gives "12:30" PM and 00 gives "12:30" AM, while
        // hour keeps the 24-hour value.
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
        // Side effect: the 24-hour hour is written to the static HomePage.defaultMode, so each
        // GET_PANEL_TIME parse updates that page's shared value.
        HomePage.defaultMode = panelTime.hour;
        DebugLog.info(TAG, "Panel Time HomePage.homepagehour Now" + HomePage.defaultMode);
        panelTime.minute = Integer.valueOf(hhmm[1]);
        panelTime.second = Integer.valueOf(hhmm[2]);
        panelTime.year = parts[yearIndex];
        // Locale.ENGLISH lets "Mon" and "Jan" parse on devices with other default languages.
        DateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
        // The offset is fixed rather than the device's zone, so the same panel text always gives
        // the same timestamp on any device.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT-4:00"));

        try {
            Date parsed = formatter.parse(txtResponseData);
            long time2 = parsed.getTime();
            panelTime.timestamp = time2;
        } catch (ParseException ex) {
            // On a parse failure the display fields above are still filled and only the timestamp
            // keeps its default.
            System.out.println("Exception parasing" + ex);
        }

        return panelTime;
    }

    /**
     * Reads a comma-separated fan mode list into a map by position, skipping the first element;
     * "*" gives null. Example: "FM,AU,ON" gives {0=AUTO, 1=ON}. Unknown codes leave a gap in the
     * keys.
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
     * Converts "yyyy-MM-dd HH:mm:ss" read as UTC into whole seconds since the epoch, as a decimal
     * string. Example: one minute past the epoch gives "60". A parse failure is logged and gives
     * "0".
     */
    private static String toUnixTimeString(String s) {
        DebugLog.info("Optimus:TinyCodeParser", "S value is" + s);
        long longDate = 0L;
        try {
            TimeZone utc = TimeZone.getTimeZone("UTC");
            // The panel writes the hour on a 24-hour clock.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(utc);
            Date date = formatter.parse(s);
            // Integer division drops the milliseconds, which this pattern cannot carry anyway.
            longDate = date.getTime() / 1000L;
            DebugLog.info("Optimus:TinyCodeParser", "Current Dtae" + date + "longDate" + longDate + "Long to" + Long.toString(longDate));
        } catch (ParseException ex) {
            DebugLog.logException("Optimus:TinyCodeParser", "ParseException", ex);
        }

        return Long.toString(longDate);
    }

    /**
     * True when every character is a digit. An empty string has no characters to fail and returns
     * true, so an all-blank trigger part passes the test. Character.isDigit also accepts non-ASCII
     * digits.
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
     * True when the text has only digits, '-', ' ' and ':'. The outbox parser uses it to decide
     * whether a field goes through formatTime or is shown as is; an empty string returns true.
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
     * Parses one weather JSON object whose humid, icon, phrase, time and value fields are read as
     * strings. All five keys are read before anything is stored, so a missing key returns an entry
     * with no fields set.
     */
    private static ScheduleEntry parseWeather(String txtResponseData) {
        ScheduleEntry weatherArr = new ScheduleEntry();

        try {
            JSONObject e = new JSONObject(txtResponseData);
            String humid = e.getString("humid");
            String icon = e.getString("icon");
            String phrase = e.getString("phrase");
            String time = e.getString("time");
            String value = e.getString("value");
            weatherArr.description = time;
            // Numeric text is parsed with parseInt. A NumberFormatException is not caught here and
            // reaches the caller, where the heartbeat weather branch's catch turns the whole reply
            // into null.
            weatherArr.humidity = Integer.parseInt(humid);
            weatherArr.iconCode = Integer.parseInt(icon);
            DayType defaultDayType = DayType.CLOUDY;
            // The weather icon code doubles as the day type through DayType.fromCode.
            weatherArr.repeat = DayType.fromCode(weatherArr.iconCode);
            weatherArr.note = phrase;
            weatherArr.startHour = Integer.parseInt(value);
        } catch (JSONException ex) {
            DebugLog.logException("Optimus:TinyCodeParser", "JSONException", ex);
        }

        return weatherArr;
    }

    private static String stripBackslashes(String value) {
        // The regex "\\\\" matches one literal backslash, and every backslash is removed. Example:
        // `Hall\ Door` becomes `Hall Door`.
        return value.replaceAll("\\\\", "");
    }

    /**
     * Parses garage lists (case 122 GET_GARAGE_LIST, case 130 GET_GARAGE_LIST_FOR_SCENE) and one
     * garage's details (case 123 GET_GARAGE_DATA).
     */
    public static Response parseGarageData(String[] arrValues, CommandType cmdType, String txtDecrypted) {
        Object rsp = null;
        switch(commandOrdinals()[cmdType.ordinal()]) {
            case 122:
            case 130:
                DeviceListHolder garageListData = new DeviceListHolder();
                rsp = garageListData;
                // A short list reply returns a DeviceListHolder with enabled false and no devices.
                if(arrValues.length > 3) {
                    garageListData.enabled = true;
                    DoorState defaultState = DoorState.DOOR_OPENED;
                    String[] records = txtDecrypted.split(",\"\\r\",");
                    DeviceState[] garages = new DeviceState[records.length - 1];

                    for(int i = 1; i < records.length; ++i) {
                        // Record fields are category, number, sensor type, door state code and an
                        // optional name, in that order.
                        String[] garageData = records[i].substring(1, records[i].length() - 1).split("~");
                        DeviceState garage = new DeviceState();
                        garage.category = Integer.valueOf(garageData[0]);
                        garage.number = Integer.valueOf(garageData[1]);
                        // The sensor type is matched ignoring case. A value other than GO or SW
                        // leaves status unset.
                        if(garageData[2] != null && garageData[2].equalsIgnoreCase("GO")) {
                            garage.status = GarageSensorType.GARAGE_WITHOUT_SENSOR;
                        } else if(garageData[2] != null && garageData[2].equalsIgnoreCase("SW")) {
                            garage.status = GarageSensorType.GARAGE_WITH_SENSOR;
                        }

                        garage.mode = DoorState.fromValue(Integer.valueOf(garageData[3]).intValue());
                        DebugLog.info("Optimus:TinyCodeParser", "garageData.length" + garageData.length);
                        if(garageData.length >= 5) {
                            garage.name = garageData[4];
                            garage.name = garage.name.replace("\\\"", "\"");
                            garage.name = garage.name.replace("\\\\", "\\");
                            // Newlines in names are turned into spaces so each name fits on one
                            // display line.
                            garage.name = garage.name.replace('\n', ' ');
                            DebugLog.info("Optimus:TinyCodeParser", "garageData.length" + garage.name);
                        }

                        garages[i - 1] = garage;
                    }

                    garageListData.devices = garages;
                    rsp = garageListData;
                }
                break;
            case 123:
                // GET_GARAGE_DATA needs a reply with more than three fields and a first record of
                // at least eight '~' fields: number, name, state, min, max, priority, flags and
                // order.
                if(arrValues.length <= 3) {
                    return null;
                }

                DoorState initialState = DoorState.DOOR_OPENED;
                DeviceState detail = new DeviceState();
                rsp = detail;
                String[] detailRecords = txtDecrypted.split(",\"\\r\",");
                String[] fields = detailRecords[1].substring(1, detailRecords[1].length() - 1).split("~");
                detail.number = Integer.valueOf(fields[0]);
                detail.name = fields[1];
                detail.name = detail.name.replace("\\\"", "\"");
                detail.name = detail.name.replace("\\\\", "\\");
                detail.name = detail.name.replace('\n', ' ');
                detail.mode = DoorState.fromValue(Integer.valueOf(fields[2]).intValue());
                detail.minValue = Integer.valueOf(fields[3]);
                detail.maxValue = Integer.valueOf(fields[4]);
                detail.priority = Integer.valueOf(fields[5]);
                detail.flags = Integer.valueOf(fields[6]);
                detail.order = Integer.valueOf(fields[7]);
                DebugLog.debug("Optimus:TinyCodeParser", "onActivityResult GarageNumber.." + detail.name);
                break;
            default:
                break;
        }

        return (Response)rsp;
    }

  // Builds the response object for zone list, zone status, bypass and user check replies.
  public final Response parseStatusResponse(String[] parts, CommandType command, String responseText) {
    // The default result is an empty ThermostatConfig. A command whose case number has no branch
    // here, including AUTH_USER and GET_ALL_USERS_LIST from parseResponse, gets it back instead of
    // null.
    ThermostatConfig result = new ThermostatConfig();
    DebugLog.debug("Optimus:TinyCodeParser", "formZoneStatusScreenObject...." + command);
    Response parsed = result;
    // The switch keys on a remapped ordinal from commandOrdinals(), not on command.ordinal()
    // itself, so the case numbers follow that table and not the enum order.
    switch (commandOrdinals()[command.ordinal()]) {
      // GET_ACTIVE_ZONE_NUMBERS: field 3 is the Celsius flag and each later field is a number.
      // Example: fields "1","5","7" from index 3 give celsius true and setpoints {5, 7}.
      case 19:
      {
        if (parts.length <= 3) {
          return null;
        }
        result.celsius = isTrue(parts[3]);
        int[] values = new int[parts.length - 4];
        for (int i = 4; i < parts.length; i++) {
          values[i - 4] = Integer.valueOf(parts[i]);
        }
        result.setpoints = values;
        return parsed;
      }
      case 71:
      {
        DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZONE_STATUS_LIST...message" + responseText);
        // Unlike case 19, a short zone status reply returns the empty config instead of null.
        if (parts.length <= 4) {
          return parsed;
        }
        result.lockout = true;
        result.celsius = isTrue(parts[3]);
        result.offset = Integer.valueOf(parts[4]);
        // The first 14 characters of the raw text are skipped, then the text is split on double
        // quotes. Record bodies land at the odd indices 1, 3, 5 and so on, and the commas between
        // quotes land at the even ones. Example: `..."3~0~1~2,BT4","5~..."` puts `3~0~1~2,BT4` at
        // index 1.
        String[] entries = responseText.substring(14, responseText.length()).split("\"");
        TreeMap zoneMap = new TreeMap();
        for (int i = 1; i < entries.length; i += 2) {
          ZoneConfig zone = new ZoneConfig();
          // The battery level is read from the whole record, including its comma parts. The zone
          // fields come only from the first comma part, split on '~': number, bypass flag, status
          // token and timeout.
          zone.scope = parseBatteryState(entries[i]);
          DebugLog.info("Optimus:TinyCodeParser", "Start>>GET_ZONE_STATUS_LIST..zoneBatteryStatus" + zone.scope);
          String[] deviceParts = entries[i].split(",");
          DebugLog.info("Optimus:TinyCodeParser", "Start>>GET_ZONE_STATUS_LIST..zoneBatteryStatus split" + deviceParts[0]);
          deviceParts[0] = deviceParts[0].substring(0, deviceParts[0].length());
          String[] fields = deviceParts[0].split("~");
          int zoneNumber = Integer.valueOf(fields[0]);
          zone.zoneNumber = zoneNumber;
          zone.bypass = isTrue(fields[1]);
          // parseZoneStatus is an instance method and rewrites accountId, firmware and connected
          // on every call, so zones must be parsed one at a time on a given parser.
          zone.zoneType = parseZoneStatus(fields[2], zone.zoneNumber);
          DebugLog.info("Optimus:TinyCodeParser", "zone zoneStatusDetails" + zone.zoneType.batteryLow + "zone number" + zone.zoneType.zoneNumber);
          // parseZoneStatus sets its own zoneNumber from the status token, which can be 0 or
          // negative, so the record's zone number is copied back over it.
          zone.zoneType.zoneNumber = zoneNumber;
          zone.timeout = Integer.valueOf(fields[3]);
          DebugLog.info("Optimus:TinyCodeParser", "ZoneInputType...." + zone.timeout + "zoneNumber.." + zoneNumber + "isBypassable" + zone.bypass);
          // Zones 95, 96 and 99 go under zoneKey values, so a later record with the same key
          // replaces an earlier one in the map.
          zoneMap.put(zoneKey(zone.zoneNumber), zone);
        }
        result.schedule = zoneMap;
        DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZONE_STATUS_LIST");
        return parsed;
      }
      case 18:
      {
        DebugLog.info("Optimus:TinyCodeParser", "GET_ACTIVE_ZONE_LIST");
        if (parts.length <= 3) {
          return null;
        }
        // GET_ACTIVE_ZONE_LIST records are '~' fields: a number that is checked but not kept, zone
        // number, status token and bypass flag.
        String[] entries = responseText.split(",\"\\r\",");
        ZoneConfig[] zones = new ZoneConfig[entries.length - 1];
        for (int i = 1; i < entries.length; i++) {
          DebugLog.info("Optimus:TinyCodeParser", "fullData: " + entries);
          String[] fields = entries[i].substring(1, entries[i].length() - 1).split("~");
          ZoneConfig zone = new ZoneConfig();
          Integer.valueOf(fields[0]).intValue();
          zone.zoneNumber = Integer.valueOf(fields[1]);
          // The target zone is passed as 0, which only appears in parseZoneStatus's debug log; the
          // number is set on the next lines instead.
          zone.zoneType = parseZoneStatus(fields[2], 0);
          zone.bypass = isTrue(fields[3]);
          zone.zoneType.zoneNumber = zone.zoneNumber;
          zones[i - 1] = zone;
        }
        return parsed;
      }
      case 113:
      {
        DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_BYPASS_STAUS_FOR_UPDATED_ZONE...message" + responseText);
        // GET_BYPASS_STAUS_FOR_UPDATED_ZONE returns a ZoneConfig instead of the default config.
        // Field 3 must exist; with no field 4, bypass keeps its default.
        ZoneConfig zone = new ZoneConfig();
        parsed = zone;
        zone.zoneNumber = Integer.valueOf(parts[3]);
        if (parts.length > 4) {
          zone.bypass = isTrue(parts[4]);
        }
        return parsed;
      }
      case 116:
      case 187:
      {
        Log.i("Optimus:TinyCodeParser", "Start>>CHECK_VALID_USER");
        // CHECK_VALID_USER and CREATE_SESSION share this branch: running is true only when field 3
        // is exactly "1".
        TimerState timer = new TimerState();
        parsed = timer;
        timer.running = isTrue(parts[3]);
        DebugLog.info("Optimus:TinyCodeParser", "Is Valid User" + timer.running);
        Log.i("Optimus:TinyCodeParser", "END>>CHECK_VALID_USER");
        return parsed;
      }
    }
    parsed = result;
    return parsed;
  }

  // Parses a lock list reply into lock entries.
  public final Response parseZoneList(String[] parts, String responseText) {
    LockState lockMode = LockState.UNLOCKED;
    LockInfoListHolder result = new LockInfoListHolder();
    // A reply with three fields or fewer returns a holder with enabled false and no lock list.
    if (parts.length <= 3) {
      return result;
    }
    result.enabled = true;
    String[] locks = responseText.split(",\"\\r\",");
    LockInfo[] lockList = new LockInfo[locks.length - 1];
    for (int i = 1; i < locks.length; i++) {
      // Each lock record's '~' fields are number, index, locked flag, name, battery code, then an
      // optional mode and an optional enabled flag.
      String[] fields = locks[i].substring(1, locks[i].length() - 1).split("~");
      LockInfo lock = new LockInfo();
      lock.lockNumber = Integer.valueOf(fields[0]);
      lock.lockIndex = Integer.valueOf(fields[1]);
      lock.locked = isTrue(fields[2]);
      lock.lockName = fields[3];
      lock.lockName = lock.lockName.replace("\\\"", "\"");
      lock.lockName = lock.lockName.replace("\\\\", "\\");
      lock.lockName = lock.lockName.replace('\n', ' ');
      // A battery code of 255 means low; any other number, including 0, means normal.
      lock.lockState = Integer.valueOf(fields[4]).intValue() == 255 ? BatteryLevel.LOW : BatteryLevel.NORMAL;
      if (fields.length > 5 && !fields[5].equals("")) {
        int mode = Integer.valueOf(fields[5]);
        // Modes outside 0 to 2 fall back to 0. Example: "5" gives LockState.fromValue(0), while
        // "2" passes through.
        lock.lockMode = LockState.fromValue(mode >= 0 && mode <= 2 ? mode : 0);
      } else {
        lock.lockMode = LockState.UNLOCKED;
      }
      // Only "1" enables the lock; a missing or empty sixth field leaves enabled false.
      if (fields.length > 6 && !fields[6].equals("") && fields[6].equals("1")) {
        lock.enabled = true;
      }
      lockList[i - 1] = lock;
    }
    result.lockInfos = lockList;
    return result;
  }

  // Decodes a zone status token into state flags and alarm, trouble, bypass and fault details.
  ZoneStatus2 parseZoneStatus(String responseText, int targetId) {
    DebugLog.debug("Optimus:TinyCodeParser", "zonenumber" + targetId + "parseZoneStatus: " + responseText);
    ZoneStatus2 result = new ZoneStatus2();
    // The exact token "1" means ready. Every other token goes through the marker sections below.
    // The "++", "+" and "!!" checks at the end run for both paths.
    if (responseText.equals("1")) {
      result.status = ZoneStatus.READY;
      result.stateFlags |= SystemStateType.READY_STATE.getCode();
    } else {
      // zoneNumber holds the first zone number read from a marker. Each later section reads its
      // own number only while zoneNumber is still 0, so the earliest section with a non-zero
      // number decides both the zone and whether later sections may restore.
      int zoneNumber = 0;
      if (responseText.contains("@")) {
        result.status = ZoneStatus.ALARM;
        result.alarmActive = true;
        result.stateFlags |= SystemStateType.ALARM_STATE.getCode();
        // A negative number after '@' marks a restored alarm. Example: "@-5A" reads -5, clears
        // alarmActive and ANDs stateFlags with the alarm-restore code, which keeps only the bits
        // set in that code.
        zoneNumber = parseIntAfter(responseText, "@");
        if (zoneNumber < 0) {
          result.alarmActive = false;
          result.stateFlags &= SystemStateType.ALARM_RESTORE_STATE.getCode();
        }
        // The first letter in this order decides the alarm kind. The whole token is searched, so a
        // capital letter from another section can match too.
        if (responseText.contains("A")) {
          result.alarmKind = ZoneAlarmKind.BURGLARY_ALARM;
        } else if (responseText.contains("S")) {
          result.alarmKind = ZoneAlarmKind.SYSTEM_ZONE_ALARM;
        } else if (responseText.contains("F")) {
          result.alarmKind = ZoneAlarmKind.FIRE_ALARM;
        } else if (responseText.contains("T")) {
          result.alarmKind = ZoneAlarmKind.TAMPER_ALARM;
        } else if (responseText.contains("TF")) {
          result.alarmKind = ZoneAlarmKind.FIRE_TAMPER_ALARM;
        } else if (responseText.contains("TA")) {
          result.alarmKind = ZoneAlarmKind.BURGLARY_TAMPER_ALARM;
        } else if (responseText.contains("C")) {
          result.alarmKind = ZoneAlarmKind.CO_ALARM;
        } else if (responseText.contains("W")) {
          result.alarmKind = ZoneAlarmKind.MONITOR_ALARM;
        }
      }
      if (responseText.contains("`")) {
        result.status = ZoneStatus.TROUBLE;
        result.troubleActive = true;
        result.stateFlags |= SystemStateType.TROUBLE_STATE.getCode();
        // Both copies start as the full token. accountId loses restored tokens in the loop, while
        // firmware stays whole for splitting.
        accountId = responseText;
        firmware = responseText;
        String[] tokens = firmware.split("`");
        // The per-token restore scan only runs when no alarm number was read; after an alarm, the
        // trouble kind is taken from the full token.
        if (zoneNumber == 0) {
          // maxZone starts at the first number after a backtick and ends up as the smallest number
          // seen across all tokens.
          int maxZone = parseIntAfter(responseText, "`");
          DebugLog.info("Optimus:TinyCodeParser", "ZoneNumber Is Now" + maxZone + "message" + responseText);
          // Restored trouble tokens are stripped so only active troubles decide the trouble kind.
          for (String token : tokens) {
            String candidate = "`" + token;
            DebugLog.info("Optimus:TinyCodeParser", "strnew before" + candidate);
            if (candidate.contains("\"")) {
              candidate = candidate.replace("\"", "");
            }
            DebugLog.info("Optimus:TinyCodeParser", "strnew after" + candidate);
            // Only tokens containing t, b or c have their number read; any other token counts as
            // 0. Example: for "`-3t`4b", the tokens are "", "-3t" and "4b". "-3t" reads -3 and is
            // cut from accountId, leaving "`4b". "4b" reads 4 and sets connected true again.
            int parsedZone = token.contains("t") || token.contains("b") || token.contains("c") ? parseIntAfter(candidate, "`") : 0;
            DebugLog.info("Optimus:TinyCodeParser", "ZoneNumber Is Now tempTamperZoneNo" + parsedZone);
            if (parsedZone < 0) {
              accountId = accountId.replace(candidate, "");
              connected = false;
            } else {
              connected = true;
            }
            maxZone = parsedZone >= maxZone ? maxZone : parsedZone;
          }
          // Trouble is cleared only when the smallest number was negative and the last token read
          // was a restore. In the "`-3t`4b" example the last token is active, so trouble stays set
          // and zoneNumber becomes -3.
          if (maxZone < 0 && !connected) {
            result.troubleActive = false;
            result.stateFlags &= SystemStateType.TROUBLE_RESTORE_STATE.getCode();
          }
          zoneNumber = parseIntAfter(responseText, "`");
        }
        // The kind comes from accountId after restored tokens are cut, so only active troubles
        // count. In the example the remaining "`4b" matches none of a, f, tf, ta, c, t or w, so
        // 'b' gives RF_LOW_BATTERY.
        result.troubleKind = TroubleType.DEFAULT_TROUBLE;
        // Any 't' left in the active text sets tamperActive, separately from the trouble kind
        // chosen below.
        if (accountId.contains("t")) {
          result.tamperActive = true;
        }
        if (accountId.contains("a")) {
          result.troubleKind = TroubleType.BURGLARY_TROUBLE;
        } else if (accountId.contains("f")) {
          result.troubleKind = TroubleType.FIRE_TROUBLE;
        } else if (accountId.contains("tf")) {
          result.troubleKind = TroubleType.FIRE_TAMPER_TROUBLE;
        } else if (accountId.contains("ta")) {
          result.troubleKind = TroubleType.BURGLARY_TAMPER_TROUBLE;
        } else if (accountId.contains("c")) {
          result.troubleKind = TroubleType.CO_TROUBLE;
        } else if (accountId.contains("t")) {
          result.troubleKind = TroubleType.TAMPER_TROUBLE;
        } else if (accountId.contains("w")) {
          result.troubleKind = TroubleType.MONITOR_TROUBLE;
        } else if (accountId.contains("b")) {
          result.troubleKind = TroubleType.RF_LOW_BATTERY;
        } else if (accountId.contains("k")) {
          result.troubleKind = TroubleType.KEYPAD_LOW_BATTERY;
        } else if (accountId.contains("s")) {
          result.troubleKind = TroubleType.RF_SUPERVISION;
        } else if (accountId.contains("z")) {
          result.troubleKind = TroubleType.DEFAULT_TROUBLE;
        }
        // Battery low follows whether an active 'b' or 'k' token remains, so a restored battery
        // trouble clears the flag.
        if (accountId.contains("b") || accountId.contains("k")) {
          result.batteryLow = true;
        } else {
          result.batteryLow = false;
        }
        DebugLog.info("Optimus:TinyCodeParser", " zoneObj isBatteryLow" + result.batteryLow);
      }
      if (responseText.contains("*")) {
        DebugLog.debug("Optimus:TinyCodeParser", "zonenumber message" + targetId);
        // A bypass sets its status after alarm and trouble, so a bypassed zone shows BYPASSED even
        // if it also has an alarm or trouble.
        result.status = ZoneStatus.BYPASSED;
        result.bypassActive = true;
        result.stateFlags |= SystemStateType.BYPASS_STATE.getCode();
        // The bypass number is read only when no earlier section gave a zone number, so "@5*-5"
        // keeps zone 5 and does not treat the bypass as restored.
        if (zoneNumber == 0) {
          zoneNumber = parseIntAfter(responseText, "*");
          if (zoneNumber < 0) {
            result.bypassActive = false;
            result.stateFlags &= SystemStateType.BYPASS_RESTORE_STATE.getCode();
          }
        }
      }
      if (responseText.contains("'")) {
        // A quote mark ANDs the flags with the ready-restore code, keeping only the bits that code
        // has set.
        result.stateFlags &= SystemStateType.READY_RESTORE_STATE.getCode();
      }
      if (responseText.contains("_")) {
        result.stateFlags |= SystemStateType.SILENT_ALARM_STATE.getCode();
        if (zoneNumber == 0) {
          zoneNumber = parseIntAfter(responseText, "_");
          if (zoneNumber < 0) {
            result.stateFlags &= SystemStateType.SILENT_ALARM_RESTORE_STATE.getCode();
          }
        }
      }
      if (responseText.contains("!")) {
        DebugLog.info("Optimus:TinyCodeParser", "Tempzonesate...parser" + result.status);
        // Fault replaces any status except TROUBLE. Because bypass has already replaced trouble,
        // "`3t*!" ends as Fault, while "`3t!" stays TROUBLE.
        if (result.status != ZoneStatus.TROUBLE) {
          result.status = ZoneStatus.Fault;
        }
        result.faultActive = true;
        result.stateFlags |= SystemStateType.FAULT_STATE.getCode();
        if (zoneNumber == 0) {
          zoneNumber = parseIntAfter(responseText, "!");
          if (zoneNumber < 0) {
            result.faultActive = false;
            result.stateFlags &= SystemStateType.FAULT_RESTORE_STATE.getCode();
          }
        }
      }
      if (responseText.contains("%")) {
        // The '%' section sets only a state bit and does not change status or any boolean field.
        result.stateFlags |= SystemStateType.NON_DISPLAY_FAULT_STATE.getCode();
        if (zoneNumber == 0) {
          zoneNumber = parseIntAfter(responseText, "%");
          if (zoneNumber < 0) {
            result.stateFlags &= SystemStateType.NON_DISPLAY_FAULT_RESTORE_STATE.getCode();
          }
        }
      }
      // When a restore was read and the masks left no bit set, the zone is reported as ready.
      if (zoneNumber < 0 && result.stateFlags == 0) {
        result.stateFlags |= SystemStateType.READY_STATE.getCode();
      }
      result.zoneNumber = zoneNumber;
    }
    // "++" sets confirmationZone, and a single "+" sets noConfirmationZone instead. A "!!" token
    // also contains "!", so it runs the fault section above before its number replaces zoneNumber
    // here.
    if (responseText.contains("++")) {
      result.confirmationZone = parseIntAfter(responseText, "++");
    } else if (responseText.contains("+")) {
      result.noConfirmationZone = parseIntAfter(responseText, "+");
    }
    if (responseText.contains("!!")) {
      result.zoneNumber = parseIntAfter(responseText, "!!");
    }
    return result;
  }

    /**
     * Parses panel-level replies by switching on the CommandType itself, not on commandOrdinals().
     * Any reply with three fields or fewer returns null before the switch.
     */
    public final Response parseResponse(String[] response, CommandType cID) {

        Log.d("Optimus:TinyCodeParser", "response length:" + response.length);
        if (response.length > 3) {

            Response result = null;

            DebugLog.info("Optimus:TinyCodeParser", "cID.." + cID);

            switch (cID) {
                case PRE_ARM_DISARM:
                    Log.d("Optimus:TinyCodeParser", "Start>>PRE_ARM_DISARM");
                    TemperatureUnit defaultUnit = TemperatureUnit.CELSIUS;
                    SecurityConfig newPanelConfig = new SecurityConfig();
                    int someValue = 0;
                    String input = "";

                    // Fields 3 and 16 are read but their result is dropped; fields 10 and 11 are
                    // parsed only to check they are numbers and are not stored. A non-numeric
                    // value still throws here.
                    isTrue(response[3]);
                    // Fields 4 to 7 are "1"-only booleans. Fields 8 and 9 are delays parsed with
                    // Integer.valueOf, which throws on non-numeric text.
                    newPanelConfig.quickArmEnabled = isTrue(response[4]);
                    newPanelConfig.quickExitEnabled = isTrue(response[5]);
                    newPanelConfig.restartExitTimeEnabled = isTrue(response[6]);
                    newPanelConfig.silentExitEnabled = isTrue(response[7]);
                    newPanelConfig.restartExitDelay = Integer.valueOf(response[8]);
                    newPanelConfig.preArmDelay = Integer.valueOf(response[9]);
                    someValue = Integer.valueOf(response[10]);
                    someValue = Integer.valueOf(response[11]);
                    newPanelConfig.abortEnabled = isTrue(response[12]);
                    input = response[13];
                    Log.d("Optimus:TinyCodeParser", "Contains S is " + input);
                    // The same arm codes as parseStatus, tested in a different order, so a field
                    // holding two codes can resolve to a different mode here.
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
                    newPanelConfig.countdownEnabled = isTrue(response[14]);
                    newPanelConfig.preArmEnabled = isTrue(response[15]);
                    isTrue(response[16]);
                    // Field 17 is a numeric temperature unit code and field 18 the arm-night flag;
                    // a reply with fewer than 19 fields throws ArrayIndexOutOfBoundsException.
                    newPanelConfig.temperatureUnit = TemperatureUnit.fromValue(Integer.valueOf(response[17]));
                    input = response[18];
                    newPanelConfig.armNightEnabled = isTrue(input);
                    result = newPanelConfig;
                    Log.d("Optimus:TinyCodeParser", "End>>PRE_ARM_DISARM" + newPanelConfig.armMode);
                    break;
                case AUTH_USER:
                    // AUTH_USER has no entry in commandOrdinals(), so parseStatusResponse takes
                    // its default path and returns an empty ThermostatConfig.
                    result = parseStatusResponse(response, cID, null);
                    break;
                case GET_USER_PRIVELEGE_LEVEL:
                    DebugLog.debug("Optimus:TinyCodeParser", "Start GET_USER_PRIVELEGE_LEVEL");
                    if (response.length > 3) {
                        TimerState user = new TimerState();
                        // The privilege level goes into count; a non-numeric field throws
                        // NumberFormatException, which is not caught here.
                        user.count = Integer.parseInt(response[3]);

                        DebugLog.debug("Optimus:TinyCodeParser", "user.userPrivilegeLevel" + user.count);
                        DebugLog.debug("Optimus:TinyCodeParser", "End GET_USER_PRIVELEGE_LEVEL");
                        result = user;
                    }
                    break;
                case GET_PANEL_TIME:
                    try {

                        // Field 3 loses its opening quote and its last two characters before
                        // parsing. Field 4 plus one indexes the full month names, so field 4
                        // counts from 0. Any exception, from a malformed time to a missing field,
                        // makes this command return null.
                        PanelTime panelTime = parsePanelTime(response[3].substring(1, response[3].length() - 2));
                        int disabledDaysBitmask = Integer.valueOf(response[4]) + 1;

                        panelTime.label = (String) cachedStatuses.get(disabledDaysBitmask);
                        result = panelTime;
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = null;
                    }
                    break;
                case GET_PARTITION_STATUS:
                    Log.d("Optimus:TinyCodeParser", "Start>>GET_PARTITION_STATUS");
                    // Surrounding quotes are stripped so the arm-code and flag tests in
                    // parseStatus see only the status characters.
                    String status = response[3].substring(1, response[3].length() - 1);
                    result = parseStatus(status);
                    Log.d("Optimus:TinyCodeParser", "End>>GET_PARTITION_STATUS");
                    break;
                case GET_LAST_UPDATE_WEBCONTENT_TIME:
                    DebugLog.info("Optimus:TinyCodeParser", "GET_LAST_UPDATE_WEBCONTENT_TIME");
                    PanelTime updateTime = new PanelTime();
                    // Field 5 counts years from 1900, field 3 is a month counted from 0, field 4
                    // the day, field 6 the hour and field 7 the minute.
                    int year = Integer.valueOf(response[5]) + 1900;
                    dayNames.get(Integer.valueOf(response[3]) + 1);
                    String date = (String) monthNames.get(Integer.valueOf(response[3]) + 1) + " " + response[4] + ", "
                            + Integer.toString(year);
                    // convert the 24-hour value to a 12-hour clock
                    int hour = Integer.valueOf(response[6]);
                    String amPm;
                    // Same 12-hour conversion as formatTime: hour 0 gives 12 AM and 14 gives 2 PM.
                    if (hour < 12) {
                        amPm = "AM";
                    } else {
                        hour -= 12;
                        amPm = "PM";
                    }
                    if (hour == 0) {
                        hour = 12;
                    }
                    // The minute text is padded with one "0" when its value is 9 or less, so "7"
                    // shows as ":07".
                    String time = Integer.valueOf(response[7]) <= 9
                            ? String.valueOf(hour) + ":0" + response[7] + " " + amPm
                            : String.valueOf(hour) + ":" + response[7] + " " + amPm;
                    updateTime.dateTimeText = date + " " + time;
                    result = updateTime;
                    break;
                case GET_WEBCONTENT_STATUS:
                    DebugLog.info("Optimus:TinyCodeParser", "GET_WEBCONTENT_STATUS" + response.length);
                    // GET_WEBCONTENT_STATUS: field 3 is a quoted string of two-digit access modes
                    // and field 5 carries the allow-empty flag in its last character.
                    result = new AccessRule();
                    String modeStr = response[3];
                    String emptyStr = response[5];
                    // The literal `""` (two quote characters) means no modes, and the list stays
                    // null.
                    if (!modeStr.equals("\"\"")) {
                        // A length of 4 is a quoted string with exactly one two-digit mode, and
                        // only that case allows master. Example: "\"0102\"" has length 6, so
                        // allowMaster is false and the modes are fromValue(1) and fromValue(2).
                        if (response[3].length() == 4) {
                            ((AccessRule) result).allowMaster = true;
                        } else {
                            ((AccessRule) result).allowMaster = false;
                        }
                        modeStr = response[3].substring(1, response[3].length() - 1);
                        AccessMode mode = AccessMode.EMPTY_OR_MASTER;
                        int i = 0;
                        int j = 0;
                        int len = modeStr.length();
                        // every mode is a two-digit value
                        AccessMode modes[] = new AccessMode[len / 2];
                        // An odd number of digits throws StringIndexOutOfBoundsException on the
                        // last pair, because substring(i, i + 2) runs past the end.
                        while (i < len) {
                            modes[j] = AccessMode.fromValue(Integer.valueOf(modeStr.substring(i, i + 2)));
                            i += 2;
                            j++;
                        }
                        ((AccessRule) result).modes = modes;
                    } else {
                        ((AccessRule) result).modes = null;
                    }
                    // Only the last character is checked, so any field ending in "1", quoted or
                    // not, allows empty.
                    if (emptyStr.endsWith("1")) {
                        ((AccessRule) result).allowEmpty = true;
                    } else {
                        ((AccessRule) result).allowEmpty = false;
                    }
                    break;
                case GET_NOTICES_READ_STATUS:

                    ZoneListHolder zoneListHolder = new ZoneListHolder();
                    // GET_NOTICES_READ_STATUS keeps a single flag: enabled is true only when field
                    // 3 is "1".
                    zoneListHolder.enabled = isTrue(response[3]);
                    result = zoneListHolder;

                    break;
                case GET_ALL_USERS_LIST:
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
     * Parses smart action lists; static, so it needs no parser instance. Each record's '~' fields
     * are priority, type, scope, label and paused flag at 0 to 4. Field 5 is not read. Triggered
     * actions carry device fields from 6 on, and scheduled actions carry frequency, hour and
     * minutes at 6 to 8.
     */
    public static Response parseSmartActionList(String[] response, CommandType cID, String arra) {

        DebugLog.debug("Optimus:TinyCodeParser", "formSmartActionListScreenObject cID: " + cID);
        Response smartActionObject = null;
        ScheduleData smartActionGroup = new ScheduleData();
        // The group always starts with an empty map, so every returned group has non-null entries,
        // including the short-reply case of GET_SMART_ACTION_INDEXES.
        smartActionGroup.entries = new TreeMap<Integer, RuleConfig>();
        switch (cID) {
            case GET_ALL_SMART_ACTIONS_LIST:
                DebugLog.info("Optimus:TinyCodeParser", "Start >> GET_ALL_SMART_ACTIONS_LIST.." + arra);
                smartActionGroup.active = true;
                // The all-actions list has no length check, so a reply with three fields or fewer
                // throws ArrayIndexOutOfBoundsException here.
                smartActionGroup.mode = Integer.valueOf(response[3]);
                String[] smartActionsArray1 = arra.split(",\"\\r\",");
                RuleConfig smartActionInfo = null;
                int priority = 0;
                TreeMap smartActionsHashList = new TreeMap<Integer, RuleConfig>();
                for (int i = 1; i < smartActionsArray1.length; i++) {
                    String[] smartActionData = smartActionsArray1[i].substring(1, smartActionsArray1[i].length() - 1).split("~");
                    smartActionInfo = new RuleConfig();
                    smartActionInfo.priority = Integer.valueOf(smartActionData[0]);
                    priority = smartActionInfo.priority;
                    smartActionInfo.timing = SmartActionType.fromValue(Integer.parseInt(smartActionData[1]));
                    smartActionInfo.scope = Scope.fromValue(Integer.parseInt(smartActionData[2]));
                    smartActionInfo.label = smartActionData[3];
                    // A paused flag of "1" gives PAUSED; any other number gives RESUMED, and
                    // non-numeric text throws.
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
                        // Field 11, a device name, is kept only for lock and light trigger usages,
                        // and only when the record has it.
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
                        scheduleEdit.updateScheduleType();
                        scheduleEdit.startHour = Integer.valueOf(smartActionData[7]);
                        scheduleEdit.startMinutes = Integer.valueOf(smartActionData[8]);
                        smartActionInfo.actions = scheduleEdit;
                    }
                    // Entries are keyed by priority, so two records with the same priority keep
                    // only the later one.
                    smartActionsHashList.put(priority, smartActionInfo);
                }
                DebugLog.info("Optimus:TinyCodeParser", "smartActionGroup.size: " + smartActionsHashList.size());
                smartActionGroup.entries = smartActionsHashList;
                smartActionObject = smartActionGroup;

                DebugLog.info("Optimus:TinyCodeParser", "END >> GET_ALL_SMART_ACTIONS_LIST");
                break;
            case GET_USER_PRIVELEGE_LEVEL:
                // A short privilege reply returns null here, while parseResponse checks the length
                // first and leaves the result null for the same command.
                if (response.length <= 3) return null;
                TimerState user = new TimerState();
                smartActionObject = user;
                user.count = Integer.parseInt(response[3]);
                DebugLog.debug("Optimus:TinyCodeParser", "user.userPrivilegeLevel" + user.count);
                break;
            case GET_TRIGGERED_SMART_ACTIONS_LIST:
                DebugLog.info("Optimus:TinyCodeParser", "Triggered Is Called..GET_TRIGGERED_SMART_ACTIONS_LIST" + arra);
                smartActionGroup.active = true;
                // The triggered list reads field 3 without a length check. Every record is treated
                // as triggered, whatever its type field says.
                smartActionGroup.mode = Integer.valueOf(response[3]);
                DebugLog.info("Optimus:TinyCodeParser", "setDefaultText..requestCycleCounter" + smartActionGroup.mode);
                String[] smartActionsArray2 = arra.split(",\"\\r\",");
                RuleConfig smartActionInfo1 = null;
                TreeMap smartActionsHashList1 = new TreeMap<Integer, RuleConfig>();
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
            case GET_SCHEDULED_SMART_ACTIONS_LIST:
                DebugLog.info("Optimus:TinyCodeParser", "Scheduled is Called...GET_SCHEDULED_SMART_ACTIONS_LIST" + arra);
                if (response.length <= 3) return null;
                // The scheduled list checks the length first and treats every record as scheduled,
                // reading frequency, hour and minutes from fields 6 to 8.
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
            case GET_ANYTIME_SMART_ACTIONS_LIST:
                DebugLog.info("Optimus:TinyCodeParser", "Anytime is Called...GET_ANYTIME_SMART_ACTIONS_LIST" + arra);
                if (response.length <= 3) return null;
                smartActionGroup.active = true;
                smartActionGroup.mode = Integer.valueOf(response[3]);
                TreeMap smartActionsHashList3 = new TreeMap<Integer, RuleConfig>();
                // Anytime actions come from response fields 4 onward, each a quoted record,
                // instead of from the raw arra text.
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
            case GET_SMART_ACTION_INDEXES:
                DebugLog.info("Optimus:TinyCodeParser", "GET_SMART_ACTION_INDEXES" + arra + "response.length" + response.length + "header3");

                // A short index reply returns the group with active false and no days array,
                // instead of null.
                if (response.length <= 3) {
                    smartActionGroup.active = false;
                    return smartActionGroup;
                }
                smartActionGroup.active = true;
                // Every field from index 3 is a smart action number. Example: fields "2","5" give
                // days {2, 5}.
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

    public final Response parseBackgroundStatus(String[] args, CommandType command, String data) {
        Response response = null;
        // Case labels are the values that commandOrdinals() maps each CommandType ordinal to,
        // not the ordinals themselves. Renumbering that table changes which branch a command
        // reaches.
        switch (commandOrdinals()[command.ordinal()]) {
            case 20:
                // GET_ZONE_DESCRIPTION needs more than 11 fields; a shorter reply leaves the
                // response null.
                if (args.length <= 11) {
                    break;
                }
                DebugLog.info("Optimus:TinyCodeParser", "GET_ZONE_DESCRIPTION" + args);
                ConfirmationState confirmationState = ConfirmationState.NO_CONFIRMATION;
                ZoneInfo2 zoneInfo = new ZoneInfo2();
                // Field order: 3 confirmation state, 4 partition, 5 general-response flag, 6 zone
                // number, 7 zone type, 8 status token, 9 to 11 descriptor and device-type indexes,
                // and 12 onward the description.
                zoneInfo.confirmationState = ConfirmationState.fromValue(Integer.valueOf(args[3]).intValue());
                zoneInfo.partition = Integer.valueOf(args[4]);
                zoneInfo.isGeneralResponse = isTrue(args[5]);
                zoneInfo.zoneNumber = Integer.valueOf(args[6]);
                zoneInfo.zoneTypeCode = Integer.valueOf(args[7]);
                String tempString = args[8];
                String abbreviatedSignature = "";
                DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString" + zoneInfo.zoneNumber + "zoneDesc isGeneralResponse" + zoneInfo.isGeneralResponse);
                // A status token with a backtick chooses one localized prefix, taking the first of
                // t, s, b or ! that it contains. Example: "`3b" gives the "Low Batt" text. The
                // exact token "1" or a null abbreviations map gives no prefix.
                if (!tempString.equals("1") && (abbreviations != null) && (tempString.contains("`"))) {
                    if (tempString.contains("t")) {
                        abbreviatedSignature = ((String)abbreviations.get("Tamper"));
                    } else if (tempString.contains("s")) {
                        abbreviatedSignature = ((String)abbreviations.get("Supervision"));
                    } else if (tempString.contains("b")) {
                        abbreviatedSignature = ((String)abbreviations.get("Low Batt"));
                    } else if (tempString.contains("!")) {
                        abbreviatedSignature = ((String)abbreviations.get("Fault"));
                    }
                }
                zoneInfo.descriptorIndex1 = Integer.parseInt(args[9]);
                zoneInfo.descriptorIndex2 = Integer.parseInt(args[10]);
                zoneInfo.deviceTypeIndex = Integer.parseInt(args[11]);
                // An empty description ends the branch with a null response; with no language set
                // yet, buildDescription always returns "".
                tempString = buildDescription(args, 12);
                DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString..tempDesc" + tempString);
                if ((tempString == null) || (tempString.equals(""))) {
                    break;
                }
                // The first and last characters are the quotes added by buildDescription. The
                // encoded form turns each '~' into '+'.
                tempString = tempString.substring(1, tempString.length() - 1);
                String str = tempString.replace("~", "+");
                // String.replace changes every "++", not just the leading one. Example: "~~A~~"
                // becomes "++A++", then "&+&+A&+&+". It no longer ends in "++", so the second rule
                // does not run.
                if (str.startsWith("++")) {
                    str = str.replace("++", "&+&+");
                }
                if (str.endsWith("++")) {
                    str = str.replace("++", "+&+&");
                }
                // The display form uses spaces where the encoded form uses '+'.
                tempString = tempString.replace("~", " ");
                if (abbreviatedSignature.length() > 0) {
                    zoneInfo.description = (abbreviatedSignature + "  " + zoneInfo.zoneNumber + " " + tempString);
                } else {
                    zoneInfo.description = (zoneInfo.zoneNumber + " " + tempString);
                }
                // The encoded text gets the prefix only for a chime-enabled, non-general reply
                // whose prefix is not the Fault text. Every other case keeps the bare encoded
                // description.
                if ((zoneInfo.confirmationState != ConfirmationState.CHIME_ENABLED) || (zoneInfo.isGeneralResponse) || (abbreviatedSignature.length() <= 0) || (abbreviatedSignature.equals(abbreviations.get("Fault")))) {
                    zoneInfo.encodedDescription = (str);
                } else {
                    zoneInfo.encodedDescription = (abbreviatedSignature + "+" + str);
                }
                // Backslashes are removed from the display text only; the encoded text keeps them.
                zoneInfo.description = stripBackslashes(zoneInfo.description);
                response = zoneInfo;
                break;
            case 23:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZONE_NUMBERS_FOR_STATUS_ICON");
                if (args.length <= 3) break;
                DisplayList displayList = new DisplayList();

                // GET_ZONE_NUMBERS_FOR_STATUS_ICON: every field from index 3 is a zone number,
                // kept in reply order.
                int [ ] nums = new int [ args.length - 3 ];

                for ( int idx = 3; idx < args.length; idx ++ )
                {
                    nums [ idx - 3 ] =  Integer.valueOf( args [ idx ] );
                }

                displayList.ids =  nums ;

                response = displayList;
                DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZONE_NUMBERS_FOR_STATUS_ICON");
                break;
            case 24:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZONE_LIST_FOR_STATUS_ICON");
                if (args.length <= 3) break;
                DisplayList panel = new DisplayList();
                // Field 3 is only read as a flag and is not kept; all zone data comes from the raw
                // text records.
                isTrue(args[3]);
                String [ ] datas = data
                        .split( ",\"\\r\"," );
                // Each record's '~' fields are zone number, status token, active flag, two name
                // parts, area and icon code.
                DisplayItem [ ] zones = new DisplayItem [ datas.length - 1 ];


                boolean isFire = false;
                boolean isCO   = false;
                boolean isPanel= false;
                // keeps its value from the previous zone when a zone has no icon code
                int iconCode = 0;

                StringBuilder sb;

                // Three possible summary items for the alarm types. At most one of them is put in
                // front of the list, chosen after every zone is read.
                DisplayItem zoneInFire1 = new DisplayItem ( );
                zoneInFire1.icon = ZoneType.ALARM;
                zoneInFire1.notificationText = NotificationText.ALARM;
                zoneInFire1.description = "";
                zoneInFire1.state = SystemStateType.ALARM_STATE;

                DisplayItem zoneInFire2 = new DisplayItem ( );
                zoneInFire2.icon = ZoneType.FIRE_ALARM;
                zoneInFire2.notificationText = NotificationText.FIRE;
                zoneInFire2.description = "";
                zoneInFire2.state = SystemStateType.ALARM_STATE;

                DisplayItem zoneInFire3 = new DisplayItem ( );
                zoneInFire3.icon = ZoneType.CARBON_MONOXIDE;
                zoneInFire3.notificationText = NotificationText.CARBON_MONOXIDE;
                zoneInFire3.description = "";
                zoneInFire3.state = SystemStateType.ALARM_STATE;


                for ( int idx = 1; idx < datas.length; idx ++ )
                {
                    String [ ] parts = datas [ idx ].substring( 1, datas[ idx ].length() - 1 ).split("~");
                    int partLength = parts.length;
                    DisplayItem zone = new DisplayItem ( );

                    zone.zoneNumber =  Integer.valueOf( parts [ 0 ] ) ;

                    // Name parts 3 and 4 are joined with a space. Part 4 gets its space even when
                    // part 3 is empty, which leaves a leading space.
                    sb = new StringBuilder("");
                    if ( partLength > 2 )
                    {
                        DebugLog.logError( "Data", "Data is Zone " + parts[1]);
                        zone.hasQuoteMark = parts [ 1 ].contains("'");
                        zone.active = parts[2].equals("1");
                    }

                    if ( ( partLength > 3 ) && ( !parts [ 3 ].equals( "" ) ) )
                    {
                        sb.append(parts[3]);
                    }

                    if ( ( partLength > 4 ) && ( !parts [ 4 ].equals( "" ) ) )
                    {
                        sb.append( " " + parts[ 4 ] );
                    }

                    String area = "";

                    if ( language != null )
                    {
                        if ( ( partLength > 5 ) && ( !parts [ 5 ].equals( "" ) ) )
                        {
                            // English puts the area after the name and other languages put it
                            // first. Example: name "Front Door" and area "Hall" give "Front Door
                            // Hall" or "Hall Front Door". The text is appended to the item's
                            // existing description.
                            if ( language.equalsIgnoreCase("en") )
                            {
                                zone.description += sb + " " + parts[5];
                            }
                            else
                            {
                                zone.description += parts[5] + " " + sb;
                            }

                            area = parts[5];
                        }
                        else
                        {
                            zone.description += sb;
                        }

                        zone.description = stripBackslashes(zone.description);

                    }

                    if ( partLength > 6 )
                    {
                        iconCode = Integer.parseInt( parts[6]);
                    }


                    // A status token starting with "0" describes the panel rather than a zone. It
                    // gets no notification text, and its icon comes from the trouble letters.
                    if ( parts [ 1 ].startsWith("0"))
                    {
                        zone.notificationText = NotificationText.NO_TEXT;

                        if ( parts[1].contains("@") )
                        {
                            zone.state = SystemStateType.ALARM_STATE;
                            if ( parts [ 1 ].contains("A") )
                            {
                                zone.icon = ZoneType.COVER_TAMPER;
                            }
                        }
                        else if ( parts[1].contains("`"))
                        {
                            zone.state = SystemStateType.TROUBLE_STATE;
                            // Low battery, AC loss and reporter failure set zoneNumber to 0, so no
                            // zone number is put in front of the description below.
                            if ( parts [1].contains ( "b" ) )
                            {
                                zone.icon = ZoneType.LOW_BATTERY;
                                zone.zoneNumber = 0;
                            }
                            else if ( parts [ 1 ].contains ( "p" ) )
                            {
                                zone.icon = ZoneType.AC_LOSS;
                                zone.zoneNumber = 0;
                            }
                            else if ( parts [ 1 ].contains ( "t" ) )
                            {
                                zone.icon = ZoneType.COVER_TAMPER;
                            }
                            else if ( parts [ 1 ].contains ( "z" ) )
                            {
                                zone.icon = ZoneType.COVER_TAMPER;
                            }
                            else if ( parts [ 1 ].contains ( "c" ) )
                            {
                                zone.icon = ZoneType.REPORTER_FAILURE;
                                zone.zoneNumber = 0;
                            }
                            else if ( parts [ 1 ].contains ( "j" ) )
                            {
                                zone.icon = ZoneType.RF_JAM;
                            }
                            else if ( parts [ 1 ].contains ( "l" ) )
                            {
                                zone.icon = ZoneType.PHONE_LINE_CUT;
                            }
                            else if ( parts [ 1 ].contains ( "g" ) )
                            {
                                zone.icon = ZoneType.PHONE_LINE_CUT;
                            }
                        }

                    }
                    else
                    {
                        // Icon codes are read only when the record has a non-empty area; otherwise
                        // the icon stays at its default until the alarm or trouble fallbacks
                        // below.
                        if ( !area.equals( "" ) )
                        {
                            if (iconCode == 858)
                            {
                                zone.icon = ZoneType.DOOR_OPEN;
                            }
                            else if (iconCode == 878)
                            {
                                zone.icon = ZoneType.WINDOW_OPEN;
                            }
                            else if ( iconCode == 876 )
                            {
                                zone.icon = ZoneType.SMOKE_DETECTION;
                            }
                            else if ( iconCode == 867 )
                            {
                                zone.icon = ZoneType.MOTION_DETECTION;
                            }
                            else if ( iconCode == 856 )
                            {
                                zone.icon = ZoneType.CARBON_MONOXIDE;
                            }
                            else if ( iconCode == 862 )
                            {
                                zone.icon = ZoneType.GLASS_BREAK;
                            }
                            else if ( iconCode == 864 )
                            {
                                zone.icon = ZoneType.HEAT_SENSOR;
                            }
                            else if ( ( iconCode == 859 ) || ( iconCode == 869 ) )
                            {
                                zone.icon = ZoneType.CHECK_ZONES;
                            }
                            else if ( iconCode == 861 )
                            {
                                zone.icon = ZoneType.FLOOD;
                            }
                            else if ( iconCode == 877 )
                            {
                                zone.icon = ZoneType.TEMPERATURE;
                            }
                            else if ( iconCode == 860 )
                            {
                                zone.icon = ZoneType.FIRE_ALARM;
                            }
                            else if ( iconCode == 866 )
                            {
                                zone.icon = ZoneType.MEDICAL_ALARM;
                            }
                            else if ( iconCode == 854 )
                            {
                                zone.icon = ZoneType.POLICE_ALARM;
                            }
                            else if ( ( iconCode == 848 ) || ( iconCode == 849 ) || ( iconCode == 850 ) ||
                                    ( iconCode == 851 ) || ( iconCode == 852 ) )
                            {
                                zone.icon = ZoneType.TROUBLE;
                            }
                            else if ( iconCode == 879 )
                            {
                                zone.icon = ZoneType.GARAGE;
                            }
                            else if ( iconCode == 880 )
                            {
                                zone.icon = ZoneType.RF_BELL;
                            }
                        }

                        // '@' means alarm. An icon not yet chosen becomes LOCAL_ALARM, and the
                        // text becomes fire, CO or tamper from the first matching capital letter.
                        if ( parts[1].contains("@"))
                        {
                            zone.notificationText = NotificationText.ALARM;
                            zone.state = SystemStateType.ALARM_STATE;
                            if ( zone.icon == ZoneType.NO_IMAGE_DEFINED )
                            {
                                zone.icon = ZoneType.LOCAL_ALARM;
                            }
                            if ( parts [ 1 ].contains ("F" ))
                            {
                                zone.notificationText = NotificationText.FIRE_ALARM;
                            }
                            else if (parts[1].contains("C"))
                            {
                                zone.notificationText = NotificationText.CO_ALARM;
                            }
                            else if (parts[1].contains("T"))
                            {
                                zone.notificationText = NotificationText.TAMPER;
                            }
                        }
                        else if (parts[1].contains( "`"))
                        {
                            // Trouble starts with the generic text, and the first matching letter
                            // then refines it in this order: f, c, t, s, b, k, z, p.
                            zone.state = SystemStateType.TROUBLE_STATE;
                            zone.notificationText = NotificationText.TROUBLE;
                            if ( parts [ 1 ].contains( "f"))
                            {
                                zone.notificationText = NotificationText.FIRE_TROUBLE;
                            }
                            else if (parts[1].contains("c"))
                            {
                                // A 'c' token that also has 't' is shown as CO tamper, not CO
                                // trouble.
                                if (parts[1].contains("t"))
                                {
                                    zone.notificationText = NotificationText.CO_TAMPER;
                                } else {
                                    zone.notificationText = NotificationText.CO_TROUBLE;
                                }
                            }
                            else if ( parts [ 1 ].contains( "t"))
                            {
                                zone.notificationText = NotificationText.TAMPER;
                            }
                            else if ( parts [ 1 ].contains ("s" ) )
                            {
                                zone.notificationText = NotificationText.SUPERVISION;
                            }
                            else if (parts[1].contains("b"))
                            {
                                zone.notificationText = NotificationText.LOW_BATTERY;
                                // A low-battery token that also has '!' is shown as a fault. Its
                                // text is then refined by icon code to door, window or motion
                                // text.
                                if (parts[1].contains("!"))
                                {
                                    zone.notificationText = NotificationText.FAULT;
                                    zone.state = SystemStateType.FAULT_STATE;
                                    DebugLog.info("Optimus:TinyCodeParser", "iconText now is" + iconCode);

                                    if ( zone.icon == ZoneType.NO_IMAGE_DEFINED )
                                    {
                                        zone.icon = ZoneType.FAULT;
                                    }

                                    if (iconCode == 858)
                                    {
                                        zone.notificationText = NotificationText.DOOR_OPEN;
                                    }
                                    else if (iconCode == 878)
                                    {
                                        zone.notificationText = NotificationText.WINDOW_OPEN;
                                    }
                                    else if (iconCode == 867)
                                    {
                                        zone.notificationText = NotificationText.MOTION_DETECTION;
                                    }
                                    else if (iconCode == 879)
                                    {
                                        zone.notificationText = NotificationText.DOOR_OPEN;
                                    }
                                }
                            }
                            else if ( parts [1].contains ( "k" ) )
                            {
                                zone.icon = ZoneType.LOW_BATTERY;
                                zone.notificationText = NotificationText.TROUBLE;
                            }
                            else if ( parts [1].contains ( "z" ) )
                            {
                                zone.notificationText = NotificationText.TROUBLE;
                            }
                            else if ( parts [1].contains ( "p" ) )
                            {
                                zone.notificationText = NotificationText.AC_LOSS;
                            }
                            // Any trouble still without an icon after the letter tests gets the
                            // generic TROUBLE icon.
                            if ( zone.icon == ZoneType.NO_IMAGE_DEFINED )
                            {
                                zone.icon = ZoneType.TROUBLE;
                            }
                        }
                        else if (parts[1].contains( "!"))
                        {
                            // A fault without alarm or trouble sets FAULT_STATE. Door, window and
                            // garage icon codes show door or window text, and motion shows motion
                            // text.
                            zone.notificationText = NotificationText.FAULT;
                            zone.state = SystemStateType.FAULT_STATE;
                            DebugLog.info("Optimus:TinyCodeParser", "iconText now is" + iconCode);

                            if ( zone.icon == ZoneType.NO_IMAGE_DEFINED )
                            {
                                zone.icon = ZoneType.FAULT;
                            }

                            if (iconCode == 858)
                            {
                                zone.notificationText = NotificationText.DOOR_OPEN;
                            }
                            else if (iconCode == 878)
                            {
                                zone.notificationText = NotificationText.WINDOW_OPEN;
                            }
                            else if (iconCode == 867)
                            {
                                zone.notificationText = NotificationText.MOTION_DETECTION;
                            }
                            else if (iconCode == 879)
                            {
                                zone.notificationText = NotificationText.DOOR_OPEN;
                            }
                        }
                    }

                    // Zone numbers are put in front of the description: with a space when there is
                    // no notification text, otherwise with a newline. Example: zone 12 in trouble
                    // gives "12\n<description>".
                    if ( zone.zoneNumber != 0 )
                    {
                        if ( zone.notificationText == NotificationText.NO_TEXT )
                        {
                            zone.description = zone.zoneNumber +" " + zone.description;
                        }
                        else
                        {
                            zone.description = zone.zoneNumber + "\n" + zone.description;
                        }

                        DebugLog.logError("Optimus:TinyCodeParser", "Desc now is:" + zone.description);

                    }
                    zones [ idx - 1 ] = zone  ;
                    // Alarm kinds are noted across all zones so one summary item can be chosen
                    // after the loop.
                    if( zone.state == SystemStateType.ALARM_STATE )
                    {
                        if( zone.notificationText == NotificationText.FIRE_ALARM )
                        {
                            isFire = true;
                        }
                        else
                        {
                            if( zone.notificationText == NotificationText.CO_ALARM )
                            {
                                isCO = true;
                            }
                            else
                            {
                                isPanel = true;
                            }
                        }
                    }
                    DebugLog.debug("Optimus:TinyCodeParser", "ZOneDescription is: " + zone.description );
                }

                if( isFire || isCO || isPanel )
                {
                    // a summary item for the alarm type goes in front of the zones
                    DisplayItem[] zoneInAlarm = new DisplayItem[ zones.length + 1 ];
                    int zoneInAlarmIndex = 0;

                    // Fire wins over CO, and CO wins over any other alarm, so only one summary
                    // item goes in front even when zones are in several alarm types.
                    if( isFire )
                    {
                        zoneInAlarm [ zoneInAlarmIndex ] = zoneInFire2;
                        zoneInAlarmIndex = 1;
                    }
                    else
                    {
                        if( isCO )
                        {
                            zoneInAlarm [ zoneInAlarmIndex ] = zoneInFire3;
                            zoneInAlarmIndex = 1;
                        }
                        else
                        {
                            if( isPanel )
                            {
                                zoneInAlarm [ zoneInAlarmIndex ] = zoneInFire1;
                                zoneInAlarmIndex = 1;
                            }
                        }
                    }

                    // zoneInAlarmIndex is always 1 here, so every zone moves back one place.
                    // Example: three zones with a fire alarm give [fire summary, zone 1, zone 2,
                    // zone 3].
                    for( int index = zoneInAlarmIndex; index < zoneInAlarm.length; index++ )
                    {
                        zoneInAlarm[ index ] = zones[ index - 1 ];
                    }
                    panel.items = zoneInAlarm;
                }
                else
                {
                    panel.items = zones ;
                }
                DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZONE_LIST_FOR_STATUS_ICON");
                response = panel;
                break;


            case 69:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZONE_LIST_FOR_STATUS_ICON" + data);

                ThermostatConfig thermostatConfig = new ThermostatConfig();
                response = thermostatConfig;
                if (args.length > 3)
                {
                    // GET_ZONE_NUMBER_LIST_FOR_GLOBAL: field 3 becomes offset and is also the
                    // first entry of the number list. Example: "4","7","9" give offset 4 and
                    // setpoints {4, 7, 9}.
                    thermostatConfig.offset = Integer.valueOf(args [3]);
                    DebugLog.verbose("Optimus:TinyCodeParser", "parseBroadcastStatus: valuenetValue: Recycler Value" + thermostatConfig.offset);
                    thermostatConfig.lockout =  true ;

                } else {
                    break;
                }

                int [ ] zoneNumbers = new int [ args.length - 3];

                for ( int i = 3; i < args.length; i++ )
                {
                    zoneNumbers [ i - 3 ] = Integer.valueOf( args [ i ] );

                }

                thermostatConfig.setpoints = zoneNumbers;

                DebugLog.debug("Optimus:TinyCodeParser", "ZoneNumbers.." + thermostatConfig.setpoints.length);
                DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZONE_LIST_FOR_STATUS_ICON");
                response = thermostatConfig;
                break;

            case 70:
                DebugLog.debug("Optimus:TinyCodeParser", "Zone Name Description...Global" + data);
                String [ ] parts = null;

                if (args.length <= 3) break;
                ThermostatConfig propertiesList = new ThermostatConfig();

                // GET_ZONE_DESCRIPTION_LIST_FOR_GLOBAL: field 3 is a count kept as offset, and the
                // zones come from the raw text records.
                propertiesList.offset = Integer.valueOf( args [ 3 ] );

                datas = data
                        .split( ",\"\\r\"," );
                ZoneInfo2 [ ] zoneInfos = new ZoneInfo2 [ datas.length - 1 ];



                for ( int idx = 1; idx < datas.length; idx ++ )
                {
                    parts = datas[ idx ].substring(1, datas[ idx ].length() - 1).split("~");
                    ZoneInfo2 zone = new ZoneInfo2 ( );
                    zone.zoneNumber =  Integer.valueOf( parts [ 0 ] );
                    String area = "";
                    String tempString2 = "";
                    // Name parts 1 and 2 build the display area with a leading space each, and the
                    // encoded form joined with '+'. Example: "Front" and "Door" give area " Front
                    // Door" and encoded "Front+Door".
                    if (parts.length > 1)
                    {
                        if ( parts [ 1 ].length() > 0 )
                        {
                            area += " " + parts[ 1 ];
                        }
                        tempString2 = parts[1];
                    }


                    if (parts.length > 2)
                    {
                        if (parts[2].length() > 0)
                        {
                            area += " " + parts[2];
                        }
                        tempString2 = tempString2 + "+"+ parts[2];
                    }

                    if ((parts.length > 3) && (language != null))
                    {
                        zone.zoneName = area;

                        if (area.length() > 0)
                        {
                            // lastCommand takes part 3 and the area as it stands before
                            // reordering. Example: "Hall, Front Door".
                            lastCommand = parts[3] + "," + area;
                            DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString...length more" + zone.zoneName);
                        }
                        else
                        {
                            lastCommand = parts[3] + ",";
                            DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString...length less" + zone.zoneName);
                        }

                        // English appends part 3, giving " Front Door Hall" and "Front+Door+Hall".
                        // Other languages put it first, giving "Hall  Front Door" with two spaces
                        // because area already starts with one, and "Hall+Front+Door".
                        if (language.equalsIgnoreCase("en"))
                        {   DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString" + zone.zoneName);

                            area += " " + parts[3];
                            tempString2 += "+" + parts[3];
                        }
                        else
                        {
                            area = parts[3] + " " + area;
                            DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString description" + area);
                            tempString2 = parts[3] + "+" + tempString2;
                        }
                    }
                    zone.description = stripBackslashes(area);
                    zone.label = zone.description;
                    zone.typeAndName = lastCommand;

                    // Descriptor and device-type indexes are read only when all three fields are
                    // present, that is with more than six parts.
                    if (parts.length > 6)
                    {
                        zone.descriptorIndex1 = Integer.parseInt( parts [4] );
                        zone.descriptorIndex2 = Integer.parseInt( parts [5] );
                        zone.deviceTypeIndex = Integer.parseInt( parts [6] );
                    }
                    zone.encodedDescription = tempString2;
                    zoneInfos [ idx - 1 ] = zone;
                }
                propertiesList.modes = zoneInfos;
                response = propertiesList;
                break;
            case 114:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_CONFIGURED_LANGUAGE");
                if (args.length <= 3) break;
                TextHolder textHolder = new TextHolder();
                // GET_CONFIGURED_LANGUAGE: the quoted language name is matched against the map
                // keys ignoring case, so "english" gives "en".
                String lang =  (args [3]).replaceAll("\"","");

                if ((lang != null) && (!lang.equals("")))
                {
                    String langValue = "";
                    Iterator keys = languageCodes.keySet().iterator();

                    while (keys.hasNext()) {
                        String key =  (String)keys.next();
                        if (key.equalsIgnoreCase(lang)) {
                            langValue = ( ((String)languageCodes.get(key)));
                            break;
                        }

                    }
                    // A name with no match falls back to "en", so any non-empty reply leaves
                    // language set and descriptions enabled.
                    String temp = "en";
                    if (( langValue != null) && (!langValue.equals("")))
                    {
                        temp = langValue;
                    }

                    // Stored in the static field, so every parser instance switches its
                    // description order from this point on.
                    language=  (temp);
                    textHolder.text = language;
                }
                else
                {
                    // An empty name leaves the response null and language unchanged.
                    break;
                }

                DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_CONFIGURED_LANGUAGE");
                response = textHolder;
                break;

            case 121:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_PANEL_VERSION");
                if (args.length <= 3) break;
                BoundsRect panelVersion = new BoundsRect();
                if (args [ 3 ].length() < 2) break;
                // GET_PANEL_VERSION: field 3 holds a quoted "HEX MAJOR.MINOR[BUILD]". The first
                // word is hexadecimal, and the minor is the first two digits after the dot,
                // followed by an optional build number. Example: "\"1A 4.1203\"" gives bottom 26,
                // left 4, top 12 and right 3.
                lang = args [ 3 ].substring( 1, args [ 3 ].length() - 1 );
                String [ ] arr = lang
                        .split( " " );
                if (arr.length < 2) break;
                panelVersion.bottom = Integer
                        .valueOf( arr [ 0 ], 16);

                String [ ] versionArray = arr [ 1 ].split("\\.");
                // A version without a dot or with fewer than two minor digits leaves the response
                // null.
                if ((versionArray.length < 2) || (versionArray [ 1 ].length() < 2)) break;

                panelVersion.left = Integer.valueOf( versionArray [ 0 ] );
                panelVersion.top = Integer
                        .valueOf( versionArray [ 1 ].substring( 0, 2));
                if (versionArray [1].length() > 2)
                {
                    panelVersion.right = Integer
                            .valueOf( versionArray [ 1 ].substring( 2, versionArray[1].length()));
                }

                DebugLog.debug("Optimus:TinyCodeParser", "End>>_PANEL_VERSION");
                response = panelVersion;
                break;

            case 134:
                if (args.length <= 3) break;
                ItemList panelStatList = new ItemList ( ) ;
                // GET_SEVERE_WEATHER_INFO: field 3 is the item count, and the items come from the
                // raw text records.
                panelStatList.count = Integer.valueOf( ( args [ 3 ] ) ) ;

                datas = data
                        .split( ",\"\\r\"," );
                ItemInfo [ ] panelStatuses = new ItemInfo [ datas.length - 1 ];

                for ( int idx = 1; idx < datas.length; idx ++ )
                {
                    parts = datas [ idx ].substring( 1, datas[ idx ].length() - 1).split("~");
                    ItemInfo panelStatus = new ItemInfo ( );
                    // A record with 11 fields or fewer still adds an item, left with its defaults.
                    if ( parts.length > 11 )
                    {
                        // Field order: index, key, visible flag, kind, width, height, a checked
                        // number, title, subtitle, priority, a second checked number, value.
                        panelStatus.index =  Integer.valueOf( ( parts [ 0 ] ) ) ;
                        panelStatus.key =  parts[ 1 ];
                        panelStatus.visible =  isTrue (parts[2] ) ;
                        panelStatus.kind =  Integer.valueOf( parts[3]) ;
                        panelStatus.width =  Integer.valueOf( parts[4]) ;
                        panelStatus.height =  Integer.valueOf( parts[5]) ;


                        Integer.valueOf(parts[6]).intValue();

                        panelStatus.title =  parts[7] ;
                        panelStatus.subtitle = parts[8];
                        panelStatus.priority = Integer.valueOf(parts[9]).intValue();
                        Integer.valueOf (parts[10]).intValue();
                        panelStatus.value = parts [11];
                    }
                    DebugLog.info("Optimus:TinyCodeParser", "alert.startTime" + panelStatus.title + "alert.endTime" + panelStatus.subtitle);
                    panelStatuses [ idx - 1 ] = panelStatus  ;
                }

                panelStatList.items =  panelStatuses ;
                response = panelStatList;
                break;

        }


        return ( response );
    }

/*
 * Parses device, scene, schedule and action records from a response.
 */
    public final Response parseRecord(String[] parts, CommandType type, String text) {
        Response result = null;
        switch (commandOrdinals()[type.ordinal()]) {
            // GET_SCHEDULES_LIST: each record is a numeric id, a name that is trimmed with
            // newlines turned to spaces, and an optional value that is unescaped.
            case 28: {
                if (parts.length > 3) {
                    String[] rows = text.split(",\"\\r\",");
                    int total = rows.length - 1;
                    EmptyItem eventCollection = new EmptyItem();
                    NamePair[] collection = new NamePair[total];
                    for (int i = 1; i < rows.length; i++) {
                        String[] pgms = ((rows[i]).substring(1, rows[i].length() - 1)).split("~");
                        NamePair desc = new NamePair();
                        Integer.valueOf(pgms[0]).intValue();
                        desc.name = pgms[1];
                        desc.name = desc.name.replace('\n', ' ');
                        desc.name = desc.name.trim();
                        if (pgms.length > 2) {
                            desc.value = pgms[2];
                            desc.value = desc.value.replace("\\\"", "\"");
                            desc.value = desc.value.replace("\\\\", "\\");
                            desc.value = desc.value.replace('\n', ' ');
                        }
                        collection[i - 1] = desc;
                    }
                    result = eventCollection;
                } else {
                    result = null;
                }
            }
            break;
            case 30:
            case 85:
                // LOAD_EDIT_SCHEDULE and GET_NEW_SCHEDULE_DATA share one format, fields 3 to 16,
                // and need at least 17 fields once the length check passes.
                if (parts.length > 3) {
                    ScheduleEditData scheduleEditData = new ScheduleEditData();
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
                        // The length shows which parts are present. 5 is a one-digit day and four
                        // year digits with month 0. 6 is a two-digit day and four year digits. 7
                        // is a one-digit month, two day digits and four year digits. 8 or more is
                        // a two-digit month and day. The year digits are always added to 1900.
                        scheduleEditData.month = 0;
                        scheduleEditData.day = Integer.valueOf(date.substring(0, 1));
                        scheduleEditData.year = Integer.valueOf(date.substring(1)).intValue() + 1900;
                    } else if (date.length() == 6) {
                        scheduleEditData.month = 0;
                        scheduleEditData.day = Integer.valueOf(date.substring(0, 2));
                        scheduleEditData.year = Integer.valueOf(date.substring(2)).intValue() + 1900;
                    } else if (date.length() == 7) {
                        scheduleEditData.month = Integer.valueOf(date.substring(0, 1));
                        scheduleEditData.day = Integer.valueOf(date.substring(1, 3));
                        scheduleEditData.year = Integer.valueOf(date.substring(3)).intValue() + 1900;
                    } else {
                        scheduleEditData.month = Integer.valueOf(date.substring(0, 2));
                        scheduleEditData.day = Integer.valueOf(date.substring(2, 4));
                        scheduleEditData.year = Integer.valueOf(date.substring(4)).intValue() + 1900;
                    }
                    // The month counts from 0, so one is added to find the short name; dateText
                    // reads "<month> <day>, <year>".
                    scheduleEditData.dateText = new StringBuilder(String.valueOf((String) monthNames.get(Integer.valueOf(scheduleEditData.month + 1)))).append(" ").append(scheduleEditData.day).append(", ").append(scheduleEditData.year).toString();
                    scheduleEditData.column13 = Integer.valueOf(parts[13]);
                    scheduleEditData.column14 = Integer.valueOf(parts[14]);
                    scheduleEditData.column15 = Integer.valueOf(parts[15]);
                    // Any value other than "0" in field 16 sets the flag.
                    if (!parts[16].equals("0")) {
                        scheduleEditData.column16Flag = true;
                    }
                    // Up to four optional text records follow the header. The first, second and
                    // fourth are unescaped, while the third keeps its escapes.
                    String[] scheduleEdittData = text.split(",\"\\r\",");
                    if (scheduleEdittData.length > 1 && !scheduleEdittData[1].equals("")) {
                        scheduleEditData.firstText = scheduleEdittData[1].substring(1, scheduleEdittData[1].length() - 1);
                        scheduleEditData.firstText = scheduleEditData.firstText.replace("\\\"", "\"");
                        scheduleEditData.firstText = scheduleEditData.firstText.replace("\\\\", "\\");
                    }
                    if (scheduleEdittData.length > 2 && !scheduleEdittData[2].equals("")) {
                        scheduleEditData.secondText = scheduleEdittData[2].substring(1, scheduleEdittData[2].length() - 1);
                        scheduleEditData.secondText = scheduleEditData.secondText.replace("\\\"", "\"");
                        scheduleEditData.secondText = scheduleEditData.secondText.replace("\\\\", "\\");
                    }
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
                // GET_SCHEDULE_NUMBERS always returns an empty item. Each number is still parsed,
                // so non-numeric text throws.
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

    /**
     * Parses scene replies: list (66), next scene (78), mapping flags (68), scene devices (67) and
     * security action (170). Unknown case numbers return null.
     */
    public final Response parseSceneCommand(String[] strings, CommandType type, String string) {
        Object data = null;
        ActionInfo actionInfo;
        switch (commandOrdinals()[type.ordinal()]) {
            case 66: {
                ScheduleInfo scheduleInfo = new ScheduleInfo();
                data = scheduleInfo;
                // GET_SCENES_LIST: field 3 is the quoted name, and each record is a numeric tag
                // with an optional description stored in a TreeMap by tag.
                if (strings.length > 3) {
                    scheduleInfo.hasData = true;
                    scheduleInfo.name = strings[3].substring(1, strings[3].length() - 1);
                    scheduleInfo.name = scheduleInfo.name.replace('\n', ' ');
                    String[] metaData = string.split(",\"\\r\",");
                    TreeMap descriptions = new TreeMap();
                    for (int i = 1; i < metaData.length; i++) {
                        String[] data1 = metaData[i].substring(1, metaData[i].length() - 1).split("~");
                        int tag = Integer.valueOf(data1[0]);
                        String desc = "";
                        if (data1.length > 1) {
                            desc = data1[1];
                            desc = desc.replace("\\\"", "\"");
                            desc = desc.replace("\\\\", "\\");
                            desc = desc.replace('\n', ' ');
                        }
                        descriptions.put(tag, desc);
                    }
                    scheduleInfo.map = descriptions;
                    data = scheduleInfo;
                }
            }
            break;
            case 78: {
                if (strings.length > 3) {
                    actionInfo = new ActionInfo();
                    data = actionInfo;
                    actionInfo.actionId = Integer.valueOf(strings[3]);
                    // GET_NEXT_SCENE_TO_ADD: an id of -1 gets empty text. Otherwise field 4, if
                    // not empty, loses its surrounding quotes.
                    if (actionInfo.actionId == -1)
                        actionInfo.actionText = "";
                    else {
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
                    // GET_SCENE_IS_MAPPED needs at least six fields; fields 4 and 5 are "1"-only
                    // flags.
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
                    sceneEditData.sceneType = Integer.valueOf(strings[3]);
                    sceneEditData.sceneNumber = Integer.valueOf(strings[4]);
                    String[] sceneData = string.split(",\"\\r\",");
                    // Record 1 is the scene name, and records 2 onward are devices; a reply with
                    // no records throws ArrayIndexOutOfBoundsException here.
                    sceneEditData.sceneName = sceneData[1].substring(1, sceneData[1].length() - 1);
                    sceneEditData.sceneName = sceneEditData.sceneName.replace("\\\"", "\"");
                    sceneEditData.sceneName = sceneEditData.sceneName.replace("\\\\", "\\");
                    sceneEditData.sceneName = sceneEditData.sceneName.replace('\n', ' ');
                    ArrayList deviceDataList = new ArrayList();
                    for (int i = 2; i < sceneData.length; i++) {
                        String[] scene = sceneData[i].substring(1, sceneData[i].length() - 1).split("~");
                        DeviceData deviceData = new DeviceData();
                        deviceData.deviceIndex = Integer.valueOf(scene[0]);
                        deviceData.deviceNumber = Integer.valueOf(scene[1]);
                        // A device is kept when its number is 229 or above 252, or when field 2 is
                        // non-zero. Device 229 also needs field 4, which is stored as
                        // specialValue.
                        if (deviceData.deviceNumber == 229 || deviceData.deviceNumber > 252 || (Integer.valueOf(scene[2])).intValue() != 0) {
                            if (scene.length > 3) {
                                deviceData.name = scene[3];
                                deviceData.name = deviceData.name.replace("\\\"", "\"");
                                deviceData.name = deviceData.name.replace("\\\\", "\\");
                                deviceData.name = deviceData.name.replace('\n', ' ');
                            }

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
                    // An empty device list leaves devices at its default instead of a zero-length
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
                    data = new SecurityStateMapper();
                } else {
                    data = null;
                }
            }
            break;
        }
        return (Response) data;
    }

    public final Response parseResponse2(String[] parts, CommandType commandType, String payload) {
        Response result = null;

        // Every branch needs more than three fields; a shorter reply returns null for all of them.
        if (parts.length > 3) switch (commandOrdinals()[commandType.ordinal()]) {
            case 79:
            {
                DebugLog.info("Optimus:TinyCodeParser", "Current Switch..GET_SWITCH_DATA_FOR_SCENE" + payload);
                ActionItem switchData = new ActionItem();
                switchData.deviceNumber = Integer.valueOf(parts[3]);
                // Field 4 is compared with its quotes kept: "\"WV\"" sets pending and "\"SR\""
                // sets required.
                if (parts[4].equals("\"WV\"")) {
                    switchData.pending = true;
                } else if (parts[4].equals("\"SR\"")) {
                    switchData.required = true;
                }
                // A quoted "-1" in field 5 means no dimmer data, and checkable comes from field 6.
                // Otherwise field 5 is the action index, fields 7 and 8 the range with a trailing
                // quote cut from field 8, and field 10 the checkable flag.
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
                    switchData.maxValue = Integer.valueOf(parts[8].substring(0, parts[8].length() - 1));
                    DebugLog.info("Optimus:TinyCodeParser", "DataIndex Three" + Integer.valueOf(parts[10]));
                    if (Integer.valueOf(parts[10]).intValue() == 1) {
                        switchData.checkable = true;
                    }
                    DebugLog.info("Optimus:TinyCodeParser", "Dimmerlevels" + switchData.actionIndex + "Low range" + switchData.minValue + "High Range" + switchData.maxValue);
                }
                String[] splitData = payload.split(",\"\\r\",");
                switchData.name = splitData[1].substring(1, splitData[1].length() - 1);
                switchData.name = switchData.name.replace("\\\"", "\"");
                switchData.name = switchData.name.replace("\\\\", "\\");
                switchData.name = switchData.name.replace('\n', ' ');
                switchData.parameters = new HashMap(splitData.length - 2);
                boolean hasBinarySwitchToken = false;
                boolean hasMultilevelSwitchToken = false;
                boolean hasEmptyToken = false;
                int binaryEmptyActionIndex = 0;
                int emptySwitchNumber = 0;
                // Records 2 onward are "number~command~action". "MS,min,max" marks a multilevel
                // switch, "BS" binary, "MO" sets flagged, and an empty command is remembered for
                // the fallback below.
                for (int i = 2; i < splitData.length; i++) {
                    String[] parseData = splitData[i].substring(1, splitData[i].length() - 1).split("~");
                    int switchNumber = Integer.valueOf(parseData[0]).intValue();
                    String command = parseData[1];
                    int actionIndex = Integer.valueOf(parseData[2]).intValue();
                    DeviceType deviceType = null;
                    if (command.contains("MS")) {
                        deviceType = DeviceType.MULTILEVEL_SWITCH;
                        switchData.locked = true;
                        switchData.actionIndex = actionIndex;
                        String[] parameterValues = command.split(",");
                        switchData.minValue = Integer.valueOf(parameterValues[1]);
                        switchData.maxValue = Integer.valueOf(parameterValues[2]);
                        if (actionIndex == 0) {
                            switchData.type = SwitchState.OFF;
                            hasMultilevelSwitchToken = true;
                        } else {
                            switchData.type = SwitchState.ON;
                            hasMultilevelSwitchToken = true;
                        }
                    } else if (command.contains("BS")) {
                        deviceType = DeviceType.BINARY_SWITCH;
                        switchData.enabled = true;
                        if (actionIndex == 0) {
                            switchData.type = SwitchState.OFF;
                        } else {
                            switchData.type = SwitchState.ON;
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
                        // parameters holds one switch number per device type, so a second record
                        // of the same type replaces the first.
                        switchData.parameters.put(deviceType, switchNumber);
                    }
                }
                // An entry without a command stands for the switch kind not named by the other entries
                if (hasEmptyToken) {
                    // Example: "3~MS,0,99~50" then "4~~0" gives a locked multilevel switch 3 with
                    // range 0 to 99. The empty record then adds binary switch 4, sets enabled and
                    // overwrites the type with OFF from action 0.
                    if (hasMultilevelSwitchToken) {
                        switchData.enabled = true;
                        if (binaryEmptyActionIndex == 0) {
                            switchData.type = SwitchState.OFF;
                        } else {
                            switchData.type = SwitchState.ON;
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
                LockInfo lockData = new LockInfo();
                // GET_LOCK_DATA_FOR_SCENE: field 3 is the lock index, field 4 the battery code
                // (255 means low) and field 5 the enabled flag.
                lockData.lockIndex = Integer.valueOf(parts[3]);
                lockData.lockState = BatteryLevel.NORMAL;
                if (!parts[4].equals("") && Integer.valueOf(parts[4]).intValue() == 255) {
                    lockData.lockState = BatteryLevel.LOW;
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
                    // A "DL" record sets the mode: value 2 means locked, and any other value
                    // unlocked.
                    if (commandCode.contains("DL")) {
                        deviceType2 = DeviceType.LOCK;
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
                SceneAction thermostatData = new SceneAction();
                // GET_THERMOSTAT_DATA_FOR_SCENE: fields 3 to 11 are device, mode, heat and cool
                // setpoints, delay, duration, fan mode, battery and auto flag. Empty numeric
                // fields leave their defaults.
                thermostatData.systemMode = BatteryLevel.NORMAL;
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
                // Here the not-available marker arrives with its quotes, "\"*\"", and gives -999
                // for delay and duration or -1 for fan mode.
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
                if (parts[9].equals("\"*\"")) {
                    thermostatData.enabled = false;
                    thermostatData.fanMode = -1;
                } else {
                    thermostatData.enabled = true;
                    thermostatData.fanMode = Integer.valueOf(parts[9]);
                }
                if (!parts[10].equals("") && Integer.valueOf(parts[10]).intValue() == 255) {
                    thermostatData.systemMode = BatteryLevel.LOW;
                }
                if (parts[11].equals("1")) {
                    thermostatData.autoMode = true;
                }
                String[] tsSplit = payload.split(",\"\\r\",");
                // Record 1 is the fan mode list and record 2 the label; the device action records
                // start at index 3.
                String fanModes = tsSplit[1].substring(1, tsSplit[1].length() - 1);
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
                    // Device records set one value each by code: TM sets the mode list with
                    // SETBACK added, FM the fan mode, T1 heat, T2 cool, and BA energy saving,
                    // where 0 turns saving on.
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
                        thermostatData.optionMap = parseFanModes(parameters);
                    } else if (parameters.contains("T1")) {
                        deviceType3 = DeviceType.TS_HEATSETPOINT;
                        thermostatData.heatSetpoint = arg;
                    } else if (parameters.contains("T2")) {
                        deviceType3 = DeviceType.TS_COOLSETPOINT;
                        thermostatData.coolSetpoint = arg;
                    } else if (parameters.contains("BA")) {
                        deviceType3 = DeviceType.BASIC_COMMAND_STATUS;
                        if (arg == 0) {
                            thermostatData.energySaving = PowerSaving.SAVING_ON;
                        } else {
                            thermostatData.energySaving = PowerSaving.SAVING_OFF;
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
                DebugLog.info("Optimus:TinyCodeParser", "GET_NEXT_DEVICE_FOR_SCENE..message" + parts[0] + "response[1]" + parts[1] + "response[2]" + parts[2] + "response" + parts[3]);
                DeviceData deviceIndexResponse = new DeviceData();
                result = deviceIndexResponse;
                // GET_NEXT_DEVICE_FOR_SCENE keeps only the device index from field 3 and never
                // reads the payload.
                deviceIndexResponse.deviceIndex = Integer.valueOf(parts[3]);
                break;
            }
            case 131:
            {
                DebugLog.info("Optimus:TinyCodeParser", "msg.what...GARGARE ACTIONLIST...message" + payload);
                DeviceState garageInfo = new DeviceState();
                DoorState doorMode = DoorState.DOOR_CLOSED;
                // GET_GARAGE_DATA_FOR_SCENE: field 3 is the number and field 4 the active flag.
                // Record 1 is the name, and later "GD" records set the door state and map GARAGE
                // to their action index.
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
                FanSetting modeFlag = FanSetting.NORMAL;
                if (parts.length <= 3) {
                    result = null;
                    break;
                }
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_NEW_THERMOSTAT_DATA_FOR_SCENE" + payload);
                SceneAction thermostatData2 = new SceneAction();
                result = thermostatData2;
                String[] tsSplit2 = payload.split(",\"\\r\",");
                // GET_NEW_THERMOSTAT_DATA_SA_SCENE reads one record of at least 14 '~' fields. Its
                // not-available marker is a bare "*", unlike the quoted one in case 81.
                String[] parameterValues2 = tsSplit2[1].substring(1, tsSplit2[1].length() - 1).split("~");
                thermostatData2.deviceNumber = Integer.valueOf(parameterValues2[0]);
                thermostatData2.fanSetting = FanSetting.fromValue(Integer.valueOf(parameterValues2[1]).intValue());
                if (Integer.valueOf(parameterValues2[2]).intValue() == 255) {
                    thermostatData2.systemMode = BatteryLevel.LOW;
                } else {
                    thermostatData2.systemMode = BatteryLevel.NORMAL;
                }
                if (!parameterValues2[3].equals("")) {
                    thermostatData2.zwaveStatus = Integer.valueOf(parameterValues2[3]);
                }
                if (!parameterValues2[4].equals("")) {
                    thermostatData2.mode = Integer.valueOf(parameterValues2[4]);
                }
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
                // An optional field 14 of "0" turns energy saving on; any other value leaves the
                // default.
                if (parameterValues2.length > 14 && parameterValues2[14].equals("0")) {
                    thermostatData2.energySaving = PowerSaving.SAVING_ON;
                    break;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Parses the switch, valve and siren device lists. Field 3 is a count, and each record has
     * index, number, name, then underscore-joined multichannel, binary and multilevel groups and a
     * checkable flag.
     */
    public final Response parseSwitchFailure(String[] parts, CommandType commandType, String payload) {
        DebugLog.info("Optimus:TinyCodeParser", "cID" + commandType + "Switch Failed List" + payload + "response.length" + parts.length + "headerLength3");
        ZoneGroup2 responseSwitchFailedData = new ZoneGroup2();
        if (parts.length <= 3) {
            return responseSwitchFailedData;
        }
        responseSwitchFailedData.armed = true;
        responseSwitchFailedData.count = Integer.valueOf(parts[3]);
        // A count with no further fields is reported with armed false and no zones.
        if (parts.length <= 4) {
            responseSwitchFailedData.armed = false;
            return responseSwitchFailedData;
        }
        String[] splitData = payload.split(",\"\\r\",");
        ActionItem[] switchData = new ActionItem[splitData.length - 1];
        for (int i = 1; i < splitData.length; i++) {
            String[] params = splitData[i].substring(1, splitData[i].length() - 1).split("~");
            switchData[i - 1] = new ActionItem();
            switchData[i - 1].deviceIndex = Integer.valueOf(params[0]);
            switchData[i - 1].deviceNumber = Integer.valueOf(params[1]);
            switchData[i - 1].name = params[2];
            switchData[i - 1].name = switchData[i - 1].name.replace("\\\"", "\"");
            switchData[i - 1].name = switchData[i - 1].name.replace("\\\\", "\\");
            switchData[i - 1].name = switchData[i - 1].name.replace('\n', ' ');
            // The multichannel group is "flag_action". A set flag stores the action index, which
            // the binary group can then overwrite.
            String[] zwaveMultiChannelSwitchData = params[3].split("_");
            switchData[i - 1].flagged = isTrue(zwaveMultiChannelSwitchData[0]);
            if (switchData[i - 1].flagged) {
                switchData[i - 1].actionIndex = Integer.valueOf(zwaveMultiChannelSwitchData[1]);
            }
            String[] zwaveBinarySwitchData = params[4].split("_");
            switchData[i - 1].locked = isTrue(zwaveBinarySwitchData[0]);
            if (switchData[i - 1].locked) {
                switchData[i - 1].actionIndex = Integer.valueOf(zwaveBinarySwitchData[1]);
            }
            // The binary group's third part is "0" or "code,min,max". Example: "1_7_MS,0,99" gives
            // locked, action 7, min 0 and max 99.
            if (!zwaveBinarySwitchData[2].equals("0")) {
                String[] parameterValues2 = zwaveBinarySwitchData[2].split(",");
                switchData[i - 1].minValue = Integer.valueOf(parameterValues2[1]);
                switchData[i - 1].maxValue = Integer.valueOf(parameterValues2[2]);
            }
            // The type follows the action index and then the multilevel group. A set multilevel
            // flag with level "0" turns a switch with action 7 back to OFF.
            if (switchData[i - 1].actionIndex == 0) {
                switchData[i - 1].type = SwitchState.OFF;
            } else {
                switchData[i - 1].type = SwitchState.ON;
            }
            String[] zwaveMultiLevelSwitchData = params[5].split("_");
            switchData[i - 1].enabled = isTrue(zwaveMultiLevelSwitchData[0]);
            if (switchData[i - 1].enabled) {
                if (zwaveMultiLevelSwitchData[1].equals("0")) {
                    switchData[i - 1].type = SwitchState.OFF;
                } else {
                    switchData[i - 1].type = SwitchState.ON;
                }
            }
            if (params[6].equals("1")) {
                switchData[i - 1].checkable = true;
            }
        }
        responseSwitchFailedData.zones = switchData;
        return responseSwitchFailedData;
    }

    /**
     * Parses thermostat lists (49, 184, 181), setpoint limits (50), one thermostat's data (57) and
     * the scene variant (94); other commands return null.
     */
    public final Response parseThermostat(final String[] parts, final CommandType commandType, final String rawData) {
        Response result = null;
        
        TemperatureUnit scheduleTemperatureType = TemperatureUnit.CELSIUS;
        FanSetting scheduleActionType = FanSetting.NORMAL;
        
        switch (commandOrdinals()[commandType.ordinal()]) {
            case 49:
            case 184:
            {
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_THERMOSTAT_LIST" + rawData);
                
                ActionGroup group = new ActionGroup();
                result = group;
                
                // A short list reply returns an ActionGroup with done false and no actions.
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
                    // List records hold scene number, device number, label and fan setting, then
                    // optional status, mode, heat, cool, enabled flag, fan mode ("*" gives -1),
                    // mode list, fan list and an auto flag at field 12. An optional field 13 of
                    // "HB" (any case) sets hasPending.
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
                        // Plain thermostat lists pass false, so no SETBACK entry is added; the
                        // scene list in case 181 passes true.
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
            
            case 50: {
                if (parts.length <= 3) {
                    result = null;
                    break;
                }
                
                SetpointRange s = new SetpointRange();
                s.enabled = true;
                s.celsius = true;
                // GET_THRESHOLD_DATA: fields 3 to 5 are min, max and step. A max of 0 clears the
                // Celsius flag and a step of 0 disables the range.
                s.min = Integer.valueOf(parts[3]);
                s.max = Integer.valueOf(parts[4]);
                s.step = Integer.valueOf(parts[5]);
                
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
                
                String[] lines = rawData.split(",\"\\r\",");
                // Only the first record is read, and it needs at least 18 '~' fields up to the
                // duration at field 17.
                String data = lines[1].substring(1, lines[1].length() - 1);
                
                String[] temp = data.split("~");
                
                DebugLog.info("Optimus:TinyCodeParser", "Start GET_THERMOSTAT_DATA" + temp.length  + "thermostatNumber" +  Integer.valueOf(temp[0]));
                
                a.deviceNumber = Integer.valueOf(temp[0]);
                a.fanSetting = FanSetting.fromValue(Integer.valueOf(temp[1]));
                
                // Integer.valueOf(...) == 255 unboxes before comparing, so the test compares
                // values, not object identity.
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
                
                // A bare "*" marks a missing setpoint, stored as -999.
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
                
                boolean forScene = commandType == CommandType.GET_NEW_THERMOSTAT_DATA_FOR_SCENE;
                
                if (!temp[9].equals("")) {
                    a.statusMap = TinyCodeParser.parseModes(temp[9], forScene);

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

                // Fields 12 to 15 are "1"-only flags for fan, heat, cool and auto.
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

                // Delay and duration also decide the smartAway and energyOn flags: "*" clears
                // them, and a number sets them. This overrides what the EH and EC mode codes set
                // above.
                if (temp[16].equals("*")) {
                    a.delay = -999;
                    a.smartAway = false;
                } else {
                    a.delay = Integer.valueOf(temp[16]);
                    a.smartAway = true;
                }

                if (temp[17].equals("*")) {
                    a.duration = -999;
                    a.energyOn = false;
                } else {
                    a.duration = Integer.valueOf(temp[17]);
                    a.energyOn = true;
                }

                if (temp.length > 18 && temp[18].equals("0")) {
                    a.energySaving = PowerSaving.SAVING_ON;
                }

                DebugLog.info("Optimus:TinyCodeParser", "End GET_THERMOSTAT_DATA");

                result = a;
                break;
            }
            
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
                
                // Same layout as case 57 up to the label, without the four on flags, so delay,
                // duration and energy saving sit at fields 12 to 14.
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
                    // Same record layout as case 49, except that modes are read with the SETBACK
                    // entry added.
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
    
    public final Response parseMessages(final String[] parts, final CommandType commandType, final String rawData) {
        Response result = null;
        
        switch (commandOrdinals()[commandType.ordinal()]) {
            // For this list, field 1 is the new (unread) flag, field 2 the importance flag, field 3
            // a timestamp and field 4 the text.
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
                    // Example: new flag "1" with importance "1" gives IMP_UNREAD, and new "0" with
                    // importance "0" gives READ.
                    z.index = Integer.valueOf(temp[0]);
                    
                    // "1" marks an important message, and a new flag of "1" one not read yet.
                    if (temp[2].equals("1")) {
                        z.kind = temp[1].equals("1") ? MessageState.IMP_UNREAD : MessageState.IMP_READ;
                    } else {
                        z.kind = temp[1].equals("1") ? MessageState.UNREAD : MessageState.READ;
                    }
                    
                    // Field 3 is formatted with a Today or weekday prefix, so this branch needs a
                    // parser built with abbreviations.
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
                
                // READ_MESSAGE: field 3 marks importance, and the message is always shown as read.
                if (parts[3].equals("1")) {
                    z.kind = MessageState.IMP_READ;
                } else {
                    z.kind = MessageState.READ;
                }
                
                String code = "";
                
                // The message text was split on commas, so fields 4 onward are joined back with
                // commas before the outer quotes come off. Example: "\"Hi" and " there\"" give
                // "Hi, there".
                for (int i = 4; i < parts.length; ++i) {
                    code += parts[i];

                    if (i != parts.length - 1) {
                        code += ",";
                    }
                }
                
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
                    
                    // Outbox entries are always unread; field 1 chooses the important or plain
                    // kind.
                    if (temp[1].equals("1")) {
                        z.kind = MessageState.IMP_UNREAD;
                    } else {
                        z.kind = MessageState.UNREAD;
                    }
                    
                    // An empty field 2 leaves name unset. Text that is not a date-time is shown as
                    // given, and date-time text goes through formatTime.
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
                
                // SEND_MESSAGE reads field 3 with no length check; "1" sets enabled.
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

    public final Response parseNews(final String[] parts, final CommandType commandType, final String rawData) {
        Response result = null;
        
        switch (commandOrdinals()[commandType.ordinal()]) {
            case 40: {
                ZoneDetail d = new ZoneDetail();
                
                result = d;
                
                if (parts.length <= 3) {
                    break;
                }
                
                d.selected = true;
                
                // GET_NEWS_DESCRIPTION: record 1 is the text. After unescaping, every run of
                // whitespace, newlines included, becomes one space.
                String line = rawData.split(",\"\\r\",")[1];
                d.description = line.substring(1, line.length() - 1);
                d.description = d.description.replace("\\\"", "\"");
                d.description = d.description.replace("\\\\", "\\");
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
                // GET_NEWS_HEADER: field 3 is a quoted UTC time turned into epoch seconds, and
                // field 4 the item count.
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
                // GET_NEWS_LIST: the header time is converted the same way, and each record is
                // index, code, a name with whitespace collapsed, and an optional number that is
                // only checked.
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

/** Parses tiny-code protocol responses into typed model objects. */
	public final Response parseForecast(String[] response, CommandType cmd, String fullData) {
		Object ev;
		switch (commandOrdinals()[cmd.ordinal()]) {
		case 41:
			 {
				// GET_TODAY_FORECAST: an empty field 3 leaves the day type at its default. Fields
				// 4 to 7 are the active flag, quoted description, end hour and start hour; a short
				// reply returns null.
				if (response.length > 3) {
					ScheduleEntry ds = new ScheduleEntry();
					ev = ds;
					DayType dt = DayType.CLOUDY;
					if (!response[3].isEmpty()) {
						ds.repeat = DayType.fromCode(Integer.valueOf(response[3]));
					}
					ds.active = isTrue(response[4]);
					ds.description = response[5].substring(1, response[5].length() - 1);
					ds.endHour = Integer.valueOf(response[6]);
					ds.startHour = Integer.valueOf(response[7]);
				} else {
					ev = null;
				}
				break;
			}
		case 42:
			 {
				DebugLog.info("Optimus:TinyCodeParser", "GET_5DAYS_FORECAST" + fullData);
				ScheduleGroup wf = new ScheduleGroup();
				ev = wf;
				if (response.length > 3) {
					wf.enabled = true;
					// GET_5DAYS_FORECAST: field 3 is a UTC time converted to epoch seconds. Fields
					// 4 to 6 must be present but are not kept.
					wf.name = toUnixTimeString(response[3].substring(1, response[3].length() - 1));
					response[4].substring(1, response[4].length() - 1);
					response[5].substring(1, response[5].length() - 1);
					response[6].substring(1, response[6].length() - 1);
					String[] dayResponses = fullData.split(",\"\\r\",");
					ScheduleEntry[] daysForecast = new ScheduleEntry[dayResponses.length - 1];
					int j = 1;
					while (j < dayResponses.length) {
						String mdata = dayResponses[j].substring(1, dayResponses[j].length() - 1);
						String[] tdata = mdata.split("~");
						ScheduleEntry ds = new ScheduleEntry();
						DayType dt = DayType.CLOUDY;
						// Day records hold icon code, active flag, description, end hour, start
						// hour, title and "M/D".
						ds.repeat = DayType.fromCode(Integer.valueOf(tdata[0]));
						ds.active = isTrue(tdata[1]);
						ds.description = tdata[2];
						ds.endHour = Integer.valueOf(tdata[3]);
						ds.startHour = Integer.valueOf(tdata[4]);
						ds.title = tdata[5];
						String[] mdMonth = tdata[6].split("/");
						// The month in "M/D" counts from 1 and is used as the short-name key
						// directly. Example: "3/14" gives the third month's short name, then "
						// 14".
						int san = Integer.valueOf(mdMonth[0]);
						ds.note = monthNames.get(Integer.valueOf(san)) + " " + mdMonth[1];
						daysForecast[j - 1] = ds;
						++j;
					}
					wf.entries = daysForecast;
					ev = wf;
				}
				break;
			}
		default:
			ev = null;
		}
		return (Response) ev;
	}

	public final Response parseLog(String[] response, CommandType cmd, String fullData) {
		TrafficData traffic = null;
		switch (commandOrdinals()[cmd.ordinal()]) {
		case 43:
			 {
				// GET_TRAFFIC_LIST: each record holds a checked id at field 0, a start time at 4
				// and an end time at 5, formatted without a day prefix. Field 6 is an optional
				// number, and fields 7 onward hold the text.
				traffic = new TrafficData();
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
							// Text fields are glued together without the '~' that separated them.
							// A text that already starts with a value has the pieces appended to
							// it.
							super4.text = String.valueOf(super4.text) + tdata[i];
							++i;
						}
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
				traffic = new TrafficData();
				// An empty TrafficData with available left false is returned for short
				// responses, not null.
				if (response.length <= 3) {
					break;
				}
				traffic.available = true;
				// GET_TRAFFIC_HEADER: field 3 is a quoted UTC time, fields 4 to 6 are quoted city,
				// state and zip code, and field 7 the item count.
				traffic.contentId = toUnixTimeString(response[3].substring(1, response[3].length() - 1));
				traffic.city = response[4].substring(1, response[4].length() - 1);
				traffic.state = response[5].substring(1, response[5].length() - 1);
				traffic.zipCode = response[6].substring(1, response[6].length() - 1);
				traffic.itemCount = Integer.valueOf(response[7]);
				break;
			}
		default :
			break;
		}
		return traffic;
	}

	public final Response parseDeviceStatus(String[] response, CommandType cmd, String fullData) {
		Object ev;
		switch (commandOrdinals()[cmd.ordinal()]) {
		case 84:
			 {
				DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZWAVE_STATUS..." + "formAutomationScreenObject"
						+ fullData + "Fifith" + (response.length > 8 ? Integer.valueOf(response[8]) : ""));
				// GET_ZWAVE_STATUS needs at least 13 fields. Field 3 turns the service on, and
				// field 8 set to 0 turns it off again whatever field 3 said.
				if (response.length > 3) {
					DeviceConfig zws = new DeviceConfig();
					ev = zws;
					if (Integer.valueOf(response[3]).intValue() == 1) {
						zws.enabled = true;
					}
					DebugLog.info("Optimus:TinyCodeParser",
							"Start>>GET_ZWAVE_STATUS......" + "formAutomationScreenObject" + "[1]"
									+ Integer.valueOf(response[4]));
					if (Integer.valueOf(response[4]).intValue() == 1) {
						zws.serviceAvailable = true;
					}
					// Field 5 is only checked to be numeric.
					Integer.valueOf(response[5]).intValue();
					if (Integer.valueOf(response[6]).intValue() == 1) {
						zws.hasFailedDevices = true;
					}
					if (Integer.valueOf(response[7]).intValue() == 1) {
						zws.locksNotReady = true;
					}
					if (Integer.valueOf(response[8]).intValue() == 0) {
						zws.enabled = false;
					}
					if (Integer.valueOf(response[9]).intValue() == 1) {
						zws.switchFailed = true;
					}
					if (Integer.valueOf(response[10]).intValue() == 1) {
						zws.thermostatFailed = true;
					}
					if (Integer.valueOf(response[11]).intValue() == 1) {
						zws.lockFailed = true;
					}
					if (Integer.valueOf(response[12]).intValue() == 1) {
						zws.waterValveFailed = true;
					}
					DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZWAVE_STATUS");
				} else {
					ev = null;
				}
				break;
			}
		case 119:
			 {
				ZoneSchedule ss = new ZoneSchedule();
				ev = ss;
				if (response.length > 3) {
					ss.active = true;
					// GET_UNKNOWN_DEVICE_NUMBERS: every field from index 3 is a device number; a
					// short reply returns an inactive schedule.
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
					ZoneSchedule ss = new ZoneSchedule();
					int k = 1;
					DeviceInfo2[] scenes = new DeviceInfo2[sceneCnt];
					while (k < data.length) {
						String mdata = data[k].substring(1, data[k].length() - 1);
						String[] tdata = mdata.split("~");
						DeviceInfo2 sc = new DeviceInfo2();
						int j = 0;
						// GET_UNKNOWN_DEVICE_LIST records are index, name, type, category, status
						// and a comma-separated trigger field.
						sc.index = Integer.valueOf(tdata[j++]);
						sc.name = tdata[j++];
						sc.type = tdata[j++];
						sc.category = tdata[j++];
						sc.status = tdata[j++];
						// The trigger field is split on commas. If the last part is all digits, it
						// is stored as lastCode and excluded. Otherwise all parts are rejoined
						// with commas into deviceList.
						String[] triggers = tdata[j].split(",");
						// Example, with deviceList starting empty: "7,12" gives lastCode "12" and
						// secondCode "7" and leaves deviceList "". "A,B" gives deviceList "A,B".
						// split drops trailing empty parts, so "A," has one part and is kept raw.
						if (triggers.length > 1) {
							int n = triggers.length - 1;
							if (isAllDigits(triggers[n].trim())) {
								sc.lastCode = triggers[n].trim();
								--n;
							} else {
								int j2 = 0;
								while (j2 <= n) {
									if (j2 == n) {
										sc.deviceList = String.valueOf(sc.deviceList) + triggers[j2];
									} else {
										sc.deviceList = String.valueOf(sc.deviceList) + triggers[j2] + ",";
									}
									++j2;
								}
							}
							// Only when deviceList is exactly empty is a second trailing digit
							// part peeled off as secondCode before the remaining parts are
							// rejoined.
							if (sc.deviceList.equals("")) {
								if (isAllDigits(triggers[n].trim())) {
									sc.secondCode = triggers[n].trim();
									--n;
								}
								int x = 0;
								while (x <= n) {
									if (x == n) {
										sc.deviceList = String.valueOf(sc.deviceList) + triggers[x];
									} else {
										sc.deviceList = String.valueOf(sc.deviceList) + triggers[x] + ",";
									}
									++x;
								}
							}
						} else {
							// With no comma, the raw field is kept unchanged as deviceList.
							sc.deviceList = tdata[j];
						}
						scenes[k - 1] = sc;
						++k;
					}
					ss.entries = scenes;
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
		DeviceStatusList ev = null;
		switch (commandOrdinals()[cmd.ordinal()]) {
		case 145:
			 {
				// GET_CAMERA_DB_VERSION: field 3 is the last index and field 4 the enabled flag; a
				// short reply returns null.
				if (response.length > 3) {
					ev = new DeviceStatusList();
					ev.lastIndex = Integer.valueOf(response[3]);
					ev.enabled = isTrue(response[4]);
				}
				break;
			}
		case 136:
			 {
				if (response.length > 3) {
					// GET_CAMERA_LIST: field 3 is checked, field 4 is the enabled flag and field 5
					// the first index. Each record needs 12 '~' fields.
					ev = new DeviceStatusList();
					Integer.valueOf(response[3]).intValue();
					ev.enabled = isTrue(response[4]);
					ev.firstIndex = Integer.valueOf(response[5]);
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
						// Field order: id, type, HTTP port, a checked number, address, name, user
						// name, password, path, hardware address, then the directions and LED
						// flags.
						ci.cameraId = Integer.valueOf(tdata[j++]);
						ci.cameraType = Integer.valueOf(tdata[j++]);
						ci.httpPort = Integer.valueOf(tdata[j++]);
						String type = tdata[j++];
						Integer.valueOf(type).intValue();
						ci.ipAddress = tdata[j++];
						ci.name = tdata[j++];
						ci.username = tdata[j++];
						ci.password = tdata[j++];
						ci.path = tdata[j++];
						ci.macAddress = tdata[j++];
						ci.hasDirections = isTrue(tdata[j++]);
						ci.ledOn = isTrue(tdata[j++]);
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
					ev = new DeviceStatusList();
					String[] data = fullData.split(",\"\\r\",");
					int count = data.length - 1;
					ArrayList cameras = new ArrayList(count);
					int i = 1;
					while (i < data.length) {
						String mdata = data[i].substring(1, data[i].length() - 1);
						String[] tdata = mdata.split("~");
						CameraInfo ci = new CameraInfo();
						int j = 0;
						// GET_CAMERA_NAME: a record with only an id gets an empty name.
						ci.cameraId = Integer.valueOf(tdata[j]);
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
		// value and obj are one ThermostatConfig, given an empty schedule map before the switch. A
		// command with no branch here returns null because ev stays null.
		Object value = obj = new ThermostatConfig();
		((ThermostatConfig) value).schedule = new TreeMap();
		DebugLog.debug("Optimus:TinyCodeParser", " response.length..." + response.length);
		switch (commandOrdinals()[cmd.ordinal()]) {
		case 150:
			 {
				DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ACTIVE_BYPASSABLE_ZONE_LIST" + fullData
						+ "response.length" + response.length + "message" + fullData.length());
				if (response.length <= 3) {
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
				// Splitting on quotes puts record bodies at odd indices, as in the zone status
				// list, and the loop steps by 2.
				String fullzoneData = fullData.substring(14, fullData.length());
				DebugLog.debug("Optimus:TinyCodeParser", "ZoneValues....Is" + fullzoneData);
				String[] zones = fullzoneData.split("\"");
				TreeMap ss = new TreeMap();
				int users = 1;
				while (users < zones.length) {
					ZoneConfig zoneInfo = new ZoneConfig();
					zoneInfo.scope = parseBatteryState(zones[users]);
					String[] zoneaSB = zones[users].split(",");
					String zoneaBeforeSemicolan = zoneaSB[0].substring(
							0, zoneaSB[0].length());
					// Fields: a checked number, zone number, a second checked number, status
					// token, bypass flag and input type.
					String[] zoneList = zoneaBeforeSemicolan.split("~");
					int x = 0;
					String dateTime = zoneList[x++];
					Integer.valueOf(dateTime).intValue();
					String zn = zoneList[x++];
					int userZone = zoneInfo.zoneNumber = Integer.valueOf(zn);
					String dateSTreamId = zoneList[x++];
					Integer.valueOf(dateSTreamId).intValue();
					String zoneStatusDetails = zoneList[x++];
					zoneInfo.zoneType = parseZoneStatus(zoneStatusDetails, 0);
					String bypass = zoneList[x++];
					zoneInfo.bypass = isTrue(bypass);
					String inputType = zoneList[x++];
					zoneInfo.timeout = Integer.valueOf(inputType);
					DebugLog.info("Optimus:TinyCodeParser", "Start>>GET_ACTIVE_BYPASSABLE_ZONE_LIST" + ".....tempZone"
							+ zoneInfo.zoneNumber + "isBypassable" + zoneInfo.bypass + "zone.zoneStatusDetails" + zoneInfo.zoneType
							+ "ZoneInputType" + zoneInfo.timeout);
					// Zones 280 to 291 are left out; all other zones go into the schedule under
					// their zoneKey, so later duplicates replace earlier ones.
					if (zoneInfo.zoneNumber < 280 || zoneInfo.zoneNumber > 291) {
						((ThermostatConfig) ev).schedule.put(Integer.valueOf(zoneKey(userZone)), zoneInfo);
					}
					if (zoneInfo.zoneNumber < 280 || zoneInfo.zoneNumber > 291) {
						ss.put(Integer.valueOf(zoneInfo.zoneNumber), zoneInfo);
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
				// GET_ENTRY_DELAY reads field 3 with no length check; "1" sets visible.
				cs.visible = isTrue(response[3]);
				break;
			}
		case 187:
			 {
				// Both user-check commands are passed to parseStatusResponse, which returns a
				// TimerState for them.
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


// Turns device, scene, thermostat, schedule and weather replies into response objects.
	public final Response parseCreateScreen(final String[] tokens,
			final CommandType cID, final String message) {
		DebugLog.debug(TinyCodeParser.TAG,
				"formSmartActionEditCreateScreenObject cID: " + cID);
		final RuleConfig ruleConfig = new RuleConfig();
		String title = "";
		int endindex = 0;
		// Case values are taken from the command-type switch table.
		switch (commandOrdinals()[cID.ordinal()]) {
		case 157:
			if (tokens.length <= 3) {
				return null;
			}
			for (final String temp : tokens) {
				DebugLog.info(TinyCodeParser.TAG,
						"GET_NEXT_SMART_ACTION_TO_ADD..Response" + temp);

			}

			// GET_NEXT_SMART_ACTION_TO_ADD keeps only the next priority number from field 3.
			ruleConfig.priority = Integer.valueOf(tokens[3]);
			DebugLog.info(TinyCodeParser.TAG,
					"GET_NEXT_SMART_ACTION_TO_ADD..." + ruleConfig.priority);
			return ruleConfig;

		case 170:
		case 67:
			return parseSceneCommand(tokens, cID, message);

		case 79:
		case 80:
		case 81:
		case 131:
		case 182:
			return parseResponse2(tokens, cID, message);

		case 82:
			DebugLog.info(TinyCodeParser.TAG, "GET_NEXT_DEVICE_FOR_SCENE");
			// The next-device branch of parseResponse2 reads only field 3, so the payload is
			// passed as null.
			final DeviceData devicedata = (DeviceData) parseResponse2(tokens,
					cID, null);
			DebugLog.info(TinyCodeParser.TAG,
					"GET_NEXT_DEVICE_FOR_SCENE deviceIndex: "
							+ devicedata.deviceIndex);
			return devicedata;

		case 165:
			DebugLog.info(TinyCodeParser.TAG,
					"GET_SMART_ACTION_SCHEDULE..Message" + message);
			// The parsed schedule is also kept in callback, which the solar-time branch logs.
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
			// GET_SOLAR_CONVERTEDTIME: field 3 is a month counted from 0, field 4 the day, field 5
			// the years since 1900, field 6 the hour and field 7 the minute.
			final int year = Integer.valueOf(tokens[5]).intValue() + 1900;
			int hour = Integer.valueOf(tokens[6]).intValue();
			final Calendar cal = Calendar.getInstance();
			// Calendar months also count from 0, so field 3 is passed unchanged. The time of day
			// is left at the current time, and only the weekday is read.
			cal.set(year, Integer.valueOf(tokens[3]).intValue(), Integer
					.valueOf(tokens[4]).intValue());
			final String dayName = (String) this.dayNames.get(cal
					.get(Calendar.DAY_OF_WEEK));
			// The date text is "<weekday> <short month> <day>", with the month key taking field 3
			// plus one.
			final String dateTxt = new StringBuilder(String.valueOf(dayName))
					.append(" ")
					.append((String) this.monthNames.get(Integer.valueOf(Integer
							.valueOf(tokens[3]) + 1))).append(" ")
					.append(tokens[4]).toString();
			// hour keeps the 24-hour value. The text uses the 12-hour value, so 0 shows as 12 AM
			// and 13 as 1 PM.
			panelTime.hour = hour;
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
			// One-digit minutes get a leading zero, so "5" shows as ":05".
			if (Integer.valueOf(tokens[7]).intValue() <= 9) {
				final String timeTxt = new StringBuilder(String.valueOf(String
						.valueOf(hour))).append(":0").append(tokens[7])
						.append(" ").append(amPm).toString();
				panelTime.timeText = timeTxt;
				panelTime.minute = Integer.valueOf(tokens[7]);

			} else {
				final String timeTxt = new StringBuilder(String.valueOf(String
						.valueOf(hour))).append(":").append(tokens[7])
						.append(" ").append(amPm).toString();
				panelTime.timeText = timeTxt;
				panelTime.minute = Integer.valueOf(tokens[7]);
			}

			panelTime.dateText = dateTxt;
			return panelTime;

		case 178:
			DebugLog.debug(TinyCodeParser.TAG, "GET_SOLAR_TIME" + message
					+ "smartaction_scheduleEditData" + callback);
			final TitlePair niText = new TitlePair();
			// GET_SOLAR_EPOCHTIME keeps fields 3 and 4 as raw text in title and subtitle.
			title = tokens[3];
			final String description = tokens[4];
			niText.title = title;
			niText.subtitle = description;
			return niText;

		case 166:
			DebugLog.debug(TinyCodeParser.TAG, "GET TRIGGERED MESSAGE"
					+ message);
			final DeviceEntry ruleEditData = new DeviceEntry();

			// GET_SMART_ACTION_TRIGGER: field 3 is checked only, and fields 4 to 8 are zone,
			// group, partition, usage code and type code.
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
				// The name starts after the first nine fields, each counted with one separator
				// character. Example: nine one-character fields give index 18. Reading the raw
				// message keeps any commas inside the name.
				for (int i = 0; i < 9; i++) {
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

			// GET_HB_THERMOSTAT_DATA_FOR_SCENE: like the scene thermostat branch of
			// parseResponse2, plus extra info at field 11, a smart-away state at 12, and an "SA"
			// device record that also sets the smart-away state.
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
			// Here too the not-available marker comes quoted as "\"*\"".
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
			// Record 1 is the fan mode list, record 2 the label, and records 3 onward the device
			// actions.
			final String[] tok = message.split(",\"\\r\",");
			String temp = tok[1].substring(1, tok[1].length() - 1);
			if (!temp.equals("\"*\"")) {

				ruleEditResponse.optionMap = TinyCodeParser.parseFanModes(temp);
			}
			ruleEditResponse.label = tok[2].substring(1,
					tok[2].length() - 1);
			ruleEditResponse.label = ruleEditResponse.label.replace("\\\"", "\"");
			ruleEditResponse.label = ruleEditResponse.label.replace("\\\\", "\\");
			ruleEditResponse.label = ruleEditResponse.label.replace('\n', ' ');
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
		switch (commandOrdinals()[cID.ordinal()]) {
		// GET_LOCK_LIST and GET_LOCK_LIST_ZWAVE_DEVICES both go to parseZoneList, which reads lock
		// records.
		case 31:
		case 185:
			return parseZoneList(tokens, message);

		case 45:
		case 133:
		case 139:
		case 141:
		case 183:
		case 186:
			// Switch, valve and siren lists need more than four fields to reach
			// parseSwitchFailure.
			if (tokens.length > 4) {
				return parseSwitchFailure(tokens, cID, message);
			}
			// shorter replies fall through to the next parser

		case 49:
		// parseThermostat has no branch for the switch-list case numbers, so a short switch reply
		// that falls through here returns null.
		case 181:
			return parseThermostat(tokens, cID, message);
		case 130:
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
			// A shorter status than parseDeviceStatus case 84: only fields 3 to 8 are read, and no
			// per-device failure flags are set.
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
			// Field 5 is only checked to be numeric.
			final int zwstatus = Integer.valueOf(tokens[5]);

			if (Integer.valueOf(tokens[6]).intValue() == 1) {
				dimmerConfig.hasFailedDevices = true;
			}

			if (Integer.valueOf(tokens[7]).intValue() == 1) {
				dimmerConfig.locksNotReady = true;
			}
			// Field 8 set to 0 disables the service even when field 3 enabled it.
			if (Integer.valueOf(tokens[8]).intValue() == 0) {
				dimmerConfig.enabled = false;
			}

			DebugLog.debug(TinyCodeParser.TAG, "End>>GET_ZWAVE_STATUS");
			return dimmerConfig;
		case 120:
			if (tokens.length <= 3) {
				return null;
			}
			// Same trigger handling as parseDeviceStatus case 120: a trailing number becomes
			// lastCode, a second one secondCode when the list is still empty, and the other parts
			// are joined back with commas.
			final String[] zwaveToken = message.split(",\"\\r\",");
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
					if (entry.deviceList.equals("")) {

						if (TinyCodeParser
								.isAllDigits(splitdevicelist1[validcount]
										.trim())) {
							entry.secondCode = splitdevicelist1[validcount].trim();
							validcount = validcount - 1;
						}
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
			// Unlike most branches, a short reply returns an inactive schedule instead of null.
			final ZoneSchedule zoneScheduleData = new ZoneSchedule();
			if (tokens.length <= 3) {
				return zoneScheduleData;
			}
			zoneScheduleData.active = true;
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
		switch (commandOrdinals()[cID.ordinal()]) {
		
		case 177:
			DebugLog.info(TinyCodeParser.TAG, "Start GET_HB_WEATHER_DATA"
					+ message);
			try {
				
				final ScheduleGroup scheduleGroup = new ScheduleGroup();
				if (tokens.length <= 3) {
					return scheduleGroup;
				}
				scheduleGroup.enabled = true;
				// The JSON list is the text between the first and the last double quote, split on
				// `","` into one object per day.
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
					// Backslash escapes are removed so each piece parses as plain JSON.
					weather = weather.replace("\\", "");
					// An empty object ends the list. The array is sized to every piece, so it and
					// every slot after it stay null. Example: `{a}`, `{}`, `{b}` give [a, null,
					// null].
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

			// GET_HB_THERMOSTAT_DATA reads record 1 with the same fields as GET_THERMOSTAT_DATA,
			// using NA_FLAG_BAR as the bare not-available marker.
			final String[] tok2 = message.split(",\"\\r\",");
			final String temp = tok2[1].substring(1, tok2[1].length() - 1);
			final String[] splitMsg = temp.split("~");
			DebugLog.info(TinyCodeParser.TAG, "Start GET_HB_THERMOSTAT_DATA"
					+ splitMsg.length);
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

				// Heartbeat data passes false, so no SETBACK entry is added to the modes.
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
				// Field 18 of "0" turns energy saving on. Extra info and the smart-away state need
				// at least 21 fields.
				if (splitMsg[18].equals("0")) {
					retVal.energySaving = PowerSaving.SAVING_ON;
				}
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


	/**
	 * Maps each CommandType ordinal to the case number of the branch that parses its reply;
	 * commands without a reply branch map to 0.
	 */
	static int[] commandOrdinals() {
		// Built on first use and cached in codeIds. The array is sized to the enum, so every
		// ordinal is a valid index. The numbers are labels shared with the switch cases, and
		// changing one here means changing the matching case.
		if (codeIds == null) {
			int[] table = new int[CommandType.values().length];
			table[CommandType.GET_ACTIVE_ZONE_LIST.ordinal()] = 18;
			table[CommandType.GET_ACTIVE_ZONE_NUMBERS.ordinal()] = 19;
			table[CommandType.GET_ZONE_DESCRIPTION.ordinal()] = 20;
			table[CommandType.GET_ZONE_NUMBERS_FOR_STATUS_ICON.ordinal()] = 23;
			table[CommandType.GET_ZONE_LIST_FOR_STATUS_ICON.ordinal()] = 24;
			table[CommandType.GET_RULES_LIST.ordinal()] = 25;
			table[CommandType.LOAD_EDIT_RULE.ordinal()] = 27;
			table[CommandType.GET_SCHEDULES_LIST.ordinal()] = 28;
			table[CommandType.LOAD_EDIT_SCHEDULE.ordinal()] = 30;
			table[CommandType.GET_LOCK_LIST.ordinal()] = 31;
			table[CommandType.GET_INBOX_MESSAGES.ordinal()] = 34;
			table[CommandType.READ_MESSAGE.ordinal()] = 35;
			table[CommandType.GET_OUTBOX_MESSAGES.ordinal()] = 36;
			table[CommandType.SEND_MESSAGE.ordinal()] = 37;
			table[CommandType.GET_NEWS_LIST.ordinal()] = 39;
			table[CommandType.GET_NEWS_DESCRIPTION.ordinal()] = 40;
			table[CommandType.GET_TODAY_FORECAST.ordinal()] = 41;
			table[CommandType.GET_5DAYS_FORECAST.ordinal()] = 42;
			table[CommandType.GET_TRAFFIC_LIST.ordinal()] = 43;
			table[CommandType.GET_TRAFFIC_HEADER.ordinal()] = 44;
			table[CommandType.GET_SWITCH_LIST.ordinal()] = 45;
			table[CommandType.GET_THERMOSTAT_LIST.ordinal()] = 49;
			table[CommandType.GET_THRESHOLD_DATA.ordinal()] = 50;
			table[CommandType.GET_THERMOSTAT_DATA.ordinal()] = 57;
			table[CommandType.GET_SCENES_LIST.ordinal()] = 66;
			table[CommandType.LOAD_SCENE_DEVICES.ordinal()] = 67;
			table[CommandType.GET_SCENE_IS_MAPPED.ordinal()] = 68;
			table[CommandType.GET_ZONE_NUMBER_LIST_FOR_GLOBAL.ordinal()] = 69;
			table[CommandType.GET_ZONE_DESCRIPTION_LIST_FOR_GLOBAL.ordinal()] = 70;
			table[CommandType.GET_ZONE_STATUS_LIST.ordinal()] = 71;
			table[CommandType.GET_SCHEDULE_NUMBERS.ordinal()] = 72;
			table[CommandType.GET_NEXT_SCENE_TO_ADD.ordinal()] = 78;
			table[CommandType.GET_SWITCH_DATA_FOR_SCENE.ordinal()] = 79;
			table[CommandType.GET_LOCK_DATA_FOR_SCENE.ordinal()] = 80;
			table[CommandType.GET_THERMOSTAT_DATA_FOR_SCENE.ordinal()] = 81;
			table[CommandType.GET_NEXT_DEVICE_FOR_SCENE.ordinal()] = 82;
			table[CommandType.GET_ZWAVE_STATUS.ordinal()] = 84;
			table[CommandType.GET_NEW_SCHEDULE_DATA.ordinal()] = 85;
			table[CommandType.GET_NEW_THERMOSTAT_DATA_FOR_SCENE.ordinal()] = 94;
			table[CommandType.GET_RULE_TYPE_LIST.ordinal()] = 95;
			table[CommandType.GET_RULE_ACTION_TRIGGER.ordinal()] = 96;
			table[CommandType.GET_RULE_ACTION_COMMUNICATION.ordinal()] = 97;
			table[CommandType.GET_RULE_ACTION_SCENES.ordinal()] = 98;
			table[CommandType.GET_RULE_ZONE_TYPE_TRIGGER.ordinal()] = 99;
			table[CommandType.GET_RULE_ZONE_TYPE_COMMUNICATION.ordinal()] = 100;
			table[CommandType.GET_RULE_ZONE_TYPE_OTHERS.ordinal()] = 101;
			table[CommandType.GET_RULE_SYS_OPERATION_TRIGGER.ordinal()] = 102;
			table[CommandType.GET_RULE_SYS_OPERATION_COMMUNICATION.ordinal()] = 103;
			table[CommandType.GET_RULE_SYS_OPERATION_OTHERS.ordinal()] = 104;
			table[CommandType.GET_NEWS_HEADER.ordinal()] = 110;
			table[CommandType.GET_BYPASS_STAUS_FOR_UPDATED_ZONE.ordinal()] = 113;
			table[CommandType.GET_CONFIGURED_LANGUAGE.ordinal()] = 114;
			table[CommandType.CHECK_VALID_USER.ordinal()] = 116;
			table[CommandType.GET_UNKNOWN_DEVICE_NUMBERS.ordinal()] = 119;
			table[CommandType.GET_UNKNOWN_DEVICE_LIST.ordinal()] = 120;
			table[CommandType.GET_PANEL_VERSION.ordinal()] = 121;
			table[CommandType.GET_GARAGE_LIST.ordinal()] = 122;
			table[CommandType.GET_GARAGE_DATA.ordinal()] = 123;
			table[CommandType.GET_GARAGE_LIST_FOR_SCENE.ordinal()] = 130;
			table[CommandType.GET_GARAGE_DATA_FOR_SCENE.ordinal()] = 131;
			table[CommandType.GET_SWITCH_LIST_NOT_IN_GARAGE.ordinal()] = 133;
			table[CommandType.GET_SEVERE_WEATHER_INFO.ordinal()] = 134;
			table[CommandType.GET_CAMERA_LIST.ordinal()] = 136;
			table[CommandType.GET_WATER_VALVE_LIST.ordinal()] = 139;
			table[CommandType.GET_GARAGE_SIREN_LIST.ordinal()] = 141;
			table[CommandType.GET_CAMERA_DB_VERSION.ordinal()] = 145;
			table[CommandType.GET_CAMERA_NAME.ordinal()] = 146;
			table[CommandType.GET_ACTIVE_BYPASSABLE_ZONE_LIST.ordinal()] = 150;
			table[CommandType.GET_ENTRY_DELAY.ordinal()] = 151;
			table[CommandType.GET_NEXT_SMART_ACTION_TO_ADD.ordinal()] = 157;
			table[CommandType.GET_SMART_ACTION_SCHEDULE.ordinal()] = 165;
			table[CommandType.GET_SMART_ACTION_TRIGGER.ordinal()] = 166;
			table[CommandType.GET_SECURITY_ACTION_FOR_SCENE.ordinal()] = 170;
			table[CommandType.GET_HB_THERMOSTAT_DATA.ordinal()] = 173;
			table[CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE.ordinal()] = 175;
			table[CommandType.GET_HB_WEATHER_DATA.ordinal()] = 177;
			table[CommandType.GET_SOLAR_EPOCHTIME.ordinal()] = 178;
			table[CommandType.GET_SOLAR_CONVERTEDTIME.ordinal()] = 179;
			table[CommandType.GET_THERMOSTAT_SCENE_LIST.ordinal()] = 181;
			table[CommandType.GET_NEW_THERMOSTAT_DATA_SA_SCENE.ordinal()] = 182;
			table[CommandType.GET_SWITCH_LIST_ZWAVE_DEVICES.ordinal()] = 183;
			table[CommandType.GET_THERMOSTAT_LIST_ZWAVE_DEVICES.ordinal()] = 184;
			table[CommandType.GET_LOCK_LIST_ZWAVE_DEVICES.ordinal()] = 185;
			table[CommandType.GET_WATER_VALVE_ZWAVE_DEVICES.ordinal()] = 186;
			table[CommandType.CREATE_SESSION.ordinal()] = 187;
			// The table is published only after every entry is written.
			codeIds = table;
		}
		return codeIds;
	}
}
