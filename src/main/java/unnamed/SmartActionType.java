package unnamed;

/**
 * Kind of smart action; the code is the t field (1 anytime, 2 triggered, 3 scheduled),
 * 0 standing for all kinds in a list request.
 */
public enum SmartActionType {
	/**
	 * ALL is only for list requests. A smart action's own t field is 1 to 3.
	 */
	ALL(0),
	ANYTIME(1),
	TRIGGERED(2),
	SCHEDULED(3);

	private final int code;

	private SmartActionType(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static SmartActionType fromValue(int code) {
		for (SmartActionType value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		// Unknown t codes give null.
		return null;
	}
}
