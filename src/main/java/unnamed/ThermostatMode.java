package unnamed;

/**
 * Thermostat system mode, read from the TM list (OF, HE, CO, AU, AX, EH, EC, OH, SH,
 * OC, SC, OO, CL).
 */
public enum ThermostatMode {
	/**
	 * Codes run from 0 to 14 in declaration order, so each code equals its ordinal.
	 */
	OFF(0),
	HEAT(1),
	COOL(2),
	AUTO(3),
	EMERGENCY_HEAT(4),
	UNKNOWN(5),
	SETBACK(6),
	ENERGY_SAVING_HEAT(7),
	ENERGY_SAVING_COOL(8),
	OFFLINE_HEAT(9),
	OFFLINE_SMARTAWAY_HEAT(10),
	OFFLINE_COOL(11),
	OFFLINE_SMARTAWAY_COOL(12),
	OFFLINE_OFF(13),
	CONNECTION_LOST(14);

	private final int code;

	private ThermostatMode(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static ThermostatMode fromValue(int code) {
		for (ThermostatMode value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		// Codes outside 0-14 give null, so callers must check before use.
		return null;
	}

	public static ThermostatMode[] allValues() {
		return values();
	}
}
