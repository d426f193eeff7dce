package unnamed;

/**
 * Garage door opener kind: GO (without sensor) or SW (with sensor).
 */
public enum GarageSensorType {
	GARAGE_WITHOUT_SENSOR(0),
	GARAGE_WITH_SENSOR(1);

	private final int code;

	private GarageSensorType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static GarageSensorType fromCode(int code) {
		for (GarageSensorType value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		// Any code other than 0 or 1 gives null rather than a default.
		return null;
	}
}
