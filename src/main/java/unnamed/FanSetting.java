package unnamed;

/**
 * Thermostat hold setting; the code is the o value sent with SET_HOLD_MODE.
 */
public enum FanSetting {
	/**
	 * Codes must stay unique, since fromValue returns the first match and maps each hold code
	 * back.
	 */
	NORMAL(0),
	HOLD(1),
	NO_SCHED(2);

	private final int code;

	private FanSetting(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static FanSetting fromValue(int code) {
		for (FanSetting value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		// An unknown hold code gives null, so callers must check before use.
		return null;
	}

	public static FanSetting[] allValues() {
		return values();
	}
}
