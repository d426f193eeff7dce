package unnamed;

/**
 * Battery state of a Z-Wave device; the code is the BL value, 255 meaning low.
 */
public enum BatteryLevel {
	NO_SUPPORT(-1),
	NORMAL(0),
	LOW(255);

	private final int code;

	private BatteryLevel(int code) {
		this.code = code;
	}

	/**
	 * getValue and getCode return the same number. fromValue gives null for any code other than
	 * -1, 0 and 255.
	 */
	public int getValue() {
		return code;
	}

	public int getCode() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static BatteryLevel fromValue(int code) {
		for (BatteryLevel value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return null;
	}
}
