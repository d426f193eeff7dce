package unnamed;

/**
 * Web content module of the panel (widget); the code is the module number of the
 * widget list and of the "W<n>" broadcasts.
 */
public enum AccessMode {
	EMPTY_OR_MASTER(0),
	WEATHER(1),
	NEWS(2),
	TRAFFIC(3),
	STOCKS(4),
	HOROSCOPE(5),
	SPORTS(6),
	NOTICES(7),
	NOTICES_OUTBOX(13),
	SEVERE_WEATHER_AlERT(15),
	SEVERE_WEATHER_ACKNOWLEDGMENT(16);

	private final int code;

	private AccessMode(int code) {
		this.code = code;
	}

	/** The constant with the given code, or null when none has it. */
	public static AccessMode fromValue(int code) {
		for (AccessMode value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return null;
	}

	public static AccessMode[] allValues() {
		return values();
	}
}
