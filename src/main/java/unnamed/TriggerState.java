package unnamed;

/**
 * Event that triggers a smart action; the code is the e field of its trigger (4 to 7 name
 * a device).
 */
public enum TriggerState {
	NOT_USED(0),
	ALARM(1),
	FAULT(2),
	TROUBLE(3),
	LIGHTS_OFF(4),
	LIGHTS_ON(5),
	DOOR_LOCKED(6),
	DOOR_UNLOCKED(7);

	private final int code;

	private TriggerState(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static TriggerState fromValue(int code) {
		for (TriggerState value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		// An unknown e code gives null, so check before reading the trigger.
		return null;
	}
}
