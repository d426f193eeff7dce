package unnamed;
import java.util.HashMap;
import java.util.TreeMap;

public final class TinyCodeParser {
	public static boolean enabled;

	public static int requestCounter;
	private static String language;

	static int[] codeIds;
	private String lastCommand;
	private ScheduleEditData callback;
	private boolean connected;
	private String accountId;
	private String firmware;

	private HashMap abbreviations;
	private HashMap monthNames;
	private HashMap cachedStatuses;
	private HashMap dayNames;
	private HashMap languageCodes;

	/**
	 * The month and day maps are only built when abbreviations is non-null and stay null
	 * otherwise. A missing key stores null for that number. The language code map is always built.
	 */
	public TinyCodeParser(HashMap abbreviations) {
		this.abbreviations = abbreviations;

		if (this.abbreviations != null) {
			monthNames = new HashMap();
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

			cachedStatuses = new HashMap();
			// Keyed 1 to 12 with full month names, in parallel to monthNames, which holds the
			// short forms.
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

			dayNames = new HashMap();
			// Days are numbered 1 to 7 starting from Sunday.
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
		languageCodes = new HashMap();
		languageCodes.put("English", "en");
		languageCodes.put("French", "fr");
		languageCodes.put("Spanish", "es");
		languageCodes.put("Portuguese", "pt");
	}

	/**
	 * Unknown codes, like 0, map to NOT_PRESENT.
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
		int val = 0;
		if (s != null) {
			int i = 0;
			char b = 0;
			boolean multiplier = false;
			i = 0;
			if ((prefix != null) && (prefix.length() > 0)) {
				// If the prefix is absent, indexOf returns -1 and the range check below skips
				// parsing, so the result is 0.
				i = s.indexOf(prefix);
				if (i >= 0) {
					i += prefix.length();
				}
			}
			if ((i >= 0) && (i < s.length())) {
				b = s.charAt(i);
				if (b == '-') {
					multiplier = true;
					b = '0';
				} else if ((b < '0') || (b > '9')) {
					return val;
				}
				while (true) {
					// Accumulates digits left to right; 48 is the code of '0'. For "T=-12": '0'
					// gives 0, then '1' gives 1, then '2' gives 12, negated to -12. Long digit
					// runs overflow int silently.
					val = val * 10 + b - 48;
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
	 * Builds an ArmCustomScreen from a status string: one arm mode from the first matching code,
	 * plus independent flags for each marker character found. Throws if status is null.
	 */
	static ArmCustomScreen parseStatus(String status) {
		ArmCustomScreen dataCamera = new ArmCustomScreen();

		// Checks run in a fixed order and the first match wins, so a string holding both "-" and
		// "AW" is read as standby. Matching is case-sensitive: "DN" and "Dn" select different
		// modes.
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

		if (status.contains("*")) {
			dataCamera.star = true;
		}
		if (status.contains(".")) {
			dataCamera.dot = true;
		}
		if (status.contains(";")) {
			dataCamera.semicolon = true;
		}
		if (status.contains(":")) {
			dataCamera.colon = true;
		}
		if (status.contains("=")) {
			dataCamera.equals = true;
		}
		status.contains("'");
		if (status.contains("+")) {
			dataCamera.plus = true;
		}
		if (status.contains("_")) {
			dataCamera.underscore = true;
		}
		status.contains("(");
		if (status.contains("/")) {
			dataCamera.slash = true;
			
			DebugLog.info("Optimus:TinyCodeParser", "usererrormediaPlayer parser");
		}

		// Only the text after the first '@' is searched for the upper-case flags, so an 'F' or 'C'
		// before the '@' is ignored.
		int stdFlagsIndex = status.indexOf("@");
		if (stdFlagsIndex >= 0) {
			String stdFlagsStr;
			dataCamera.at = true;
			stdFlagsIndex++;
			stdFlagsStr = status.substring(stdFlagsIndex);
			if (stdFlagsStr.contains("F")) {
				dataCamera.fFlag = true;
			}
			if (stdFlagsStr.contains("T")) {
				dataCamera.tFlag = true;
			}
			if (stdFlagsStr.contains("A")) {
				dataCamera.aFlag = true;
			}
			if (stdFlagsStr.contains("^")) {
				dataCamera.caret = true;
			}
			if (stdFlagsStr.contains("C")) {
				dataCamera.cFlag = true;
			}
		}

		// Once a backtick is present, the lower-case flags are searched across the whole string,
		// not only after the backtick.
		if (status.indexOf("`") >= 0) {
			dataCamera.backtick = true;
			if (status.contains("f")) {
				dataCamera.lowerF = true;
			}
			if (status.contains("t")) {
				dataCamera.lowerT = true;
			}
			status.contains("z");
			if (status.contains("~")) {
				dataCamera.tilde = true;
			}
			if (status.contains("c")) {
				dataCamera.lowerC = true;
			}
			if (status.contains("k")) {
				dataCamera.lowerK = true;
			}
		}
		return dataCamera;
	}

	/**
	 * Only the "en" language uses i-independent concatenation of fields from index 12 onward;
	 * other languages reorder the three '~'-separated parts of the last field. Returns "" when
	 * language is null.
	 */
	private static String buildDescription(String[] input, int i) {
		String tempDesc = "";
		if (language != null) {
			if (language.equalsIgnoreCase("en")) {
				for (int j = 12; j < input.length; j++) {
					tempDesc += input[j];
				}
			} else {
				String deviceId = input[input.length - 1].replaceAll("\"", "");
				DebugLog.debug("Optimus:TinyCodeParser", "deviceId" + deviceId);
				// Needs at least three '~'-separated parts, or the index access below throws.
				String[] str = deviceId.split("~");
				// For a last field of "a~b~c" the result is "c~a~b" wrapped in double quotes.
				tempDesc = '"' + str[2] + '~' + str[0] + '~' + str[1] + '"';
			}
			DebugLog.logError("Optimus:TinyCodeParser", "TempDesc:" + tempDesc);
		}

		return tempDesc;

	}

	private static TreeMap parseModes(String desiredIdString_, boolean noProjection) {
		TreeMap map;
		// A lone "*" gives null rather than an empty map, so callers must check for null.
		if (desiredIdString_.equals("*")) {
			map = null;
		} else {
			// Token 0 is skipped; token i is stored under key i - 1. For "X,HE,CO" the result is
			// {0=HEAT, 1=COOL}. Unknown tokens leave a gap in the keys.
			String[] modes = desiredIdString_.split(",");
			int length = modes.length;
			map = new TreeMap();
			// When enabled is set, only OF, HE, CO, EH and EC are recognised; AU, AX and the
			// offline codes are dropped.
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

			// Key 255 sits past any index taken from the token list, so it sorts last in the
			// TreeMap.
			if (noProjection) {
				map.put(new Integer(255), ThermostatMode.SETBACK);
			}
		}

		return map;
	}
}
