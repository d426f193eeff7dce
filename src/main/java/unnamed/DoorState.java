package unnamed;

/**
 * Garage door state; the code is the GD value: 0 open, 1 closed, 2 toggle.
 */
public enum DoorState {
	DOOR_OPENED(0),
	DOOR_CLOSED(1),
	DOOR_TOGGLE(2);

	private final int code;

	private DoorState(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	public int getCode() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static DoorState fromValue(int code) {
		// Any GD value other than 0, 1 or 2 gives null.
		for (DoorState value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return null;
	}
}
