package unnamed;

/**
 * On/off state of a Z-Wave switch; the code is the BS value sent and broadcast.
 */
public enum SwitchState {
	OFF(0),
	ON(1);

	private final int code;

	private SwitchState(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	public int getCode() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static SwitchState fromValue(int code) {
		// Codes other than 0 and 1 give null. getValue and getCode are the same.
		for (SwitchState value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return null;
	}
}
