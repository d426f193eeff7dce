package unnamed;

/**
 * Door lock state; the code is the DL value: 0 unlocked, 1 unlocked with timeout,
 * 2 locked (3, jammed, is only read as a number).
 */
public enum LockState {
	/**
	 * getValue and getCode return the same code.
	 */
	UNLOCKED(0),
	UNLOCKED_WITH_TIMEOUT(1),
	LOCKED(2);

	private final int code;

	private LockState(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	public int getCode() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static LockState fromValue(int code) {
		for (LockState value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		// Code 3 (jammed) and any other unlisted code give null.
		return null;
	}
}
