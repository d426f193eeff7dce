package unnamed;

/**
 * Thermostat fan mode, read from the FM list (AU, ON, CL).
 */
public enum FanMode {
	AUTO(0),
	ON(1),
	CIRCULATE(2),
	UNKNOWN(3);

	private final int code;

	private FanMode(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static FanMode fromValue(int code) {
		// UNKNOWN (3) has no letter in the FM list; codes outside 0..3 give null.
		for (FanMode value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return null;
	}

	public static FanMode[] allValues() {
		return values();
	}
}
