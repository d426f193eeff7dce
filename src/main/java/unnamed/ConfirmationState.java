package unnamed;

/**
 * How a zone event is announced; the code is sent with GET_ZONE_DESCRIPTION and echoed
 * back in its reply.
 */
public enum ConfirmationState {
	NO_CONFIRMATION(0),
	CONFIRMATION(1),
	CHIME_ENABLED(2);

	private final int code;

	private ConfirmationState(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/** The constant with the given code, or null when none has it. */
	public static ConfirmationState fromValue(int code) {
		// Only 0, 1 and 2 map; a reply echoing any other code gives null.
		for (ConfirmationState value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return null;
	}
}
