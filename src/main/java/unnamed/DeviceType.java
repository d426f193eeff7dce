package unnamed;

/**
 * Kind of a Z-Wave device or of a value it reports; a broadcast "Z<node>,<code>,<value>"
 * names it by its code (BS, MS, DL, TM, T1, T2, t1, FM, DS, OH, tH, tL, @@, ##, BA, GD, SA).
 */
public enum DeviceType {
	/**
	 * Codes run 0..21 in declaration order. fromValue matches on the code, not the ordinal, and
	 * gives null outside that range.
	 */
	DEVICE_DELETED(0),
	BINARY_SWITCH(1),
	MULTILEVEL_SWITCH(2),
	LOCK(3),
	TS_MODE(4),
	TS_HEATSETPOINT(5),
	TS_COOLSETPOINT(6),
	TS_CURRENTPOINT(7),
	TS_FAN_MODE(8),
	USER_DESCRIPTION(9),
	TS_HOLD(10),
	TS_HIGH_THRESHOLD(11),
	TS_LOW_THRESHOLD(12),
	TS_HIGH_THRESHOLD_ENABLE(13),
	TS_LOW_THRESHOLD_ENABLE(14),
	GENERAL_FAILURE_RESTORE(15),
	DEVICE_BUSY_STATUS(16),
	BASIC_COMMAND_STATUS(17),
	GARAGE(18),
	TS_SMART_AWAY(19),
	WATER_VALVE(20),
	SIREN(21);

	private final int code;

	private DeviceType(int code) {
		this.code = code;
	}

	/**
	 * getValue and getCode return the same number.
	 */
	public int getValue() {
		return code;
	}

	public int getCode() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static DeviceType fromValue(int code) {
		for (DeviceType value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return null;
	}
}
