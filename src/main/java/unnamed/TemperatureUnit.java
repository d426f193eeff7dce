package unnamed;

/**
 * Temperature unit of the panel and its thermostats; the code is the unit flag u.
 */
public enum TemperatureUnit {
	FAHRENHEIT(0),
	CELSIUS(1);

	private final int code;

	private TemperatureUnit(int code) {
		this.code = code;
	}

	/** The constant with the given code, or null when none has it. */
	public static TemperatureUnit fromValue(int code) {
		for (TemperatureUnit value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		// An unknown unit flag gives null, not FAHRENHEIT, so callers must choose a default.
		return null;
	}

	public static TemperatureUnit[] allValues() {
		return values();
	}
}
