package unnamed;

/**
 * Users a smart action is for; the code is the u field of a smart action.
 */
public enum Scope {
	/**
	 * Code 1 is not assigned, so fromValue(1) and other unlisted codes give null.
	 */
	UNDEFINED(0),
	MASTER(2),
	ORDINARY_USERS(3),
	BABYSITTER(4);

	private final int code;

	private Scope(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static Scope fromValue(int code) {
		for (Scope value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return null;
	}
}
