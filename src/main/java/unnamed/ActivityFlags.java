/*
 * Holds shared static flags and helpers for schedule and temperature values. A days-of-week array
 * packs into a bit mask and unpacks again, a 24-hour time becomes 12-hour text, and Fahrenheit
 * becomes whole or tenth-degree Celsius. Loading the class sets DebugLog.enabled.
 */
package unnamed;

public final class ActivityFlags {
	public static boolean debugEnabled;
	public static boolean verboseEnabled;
	public static boolean logEnabled;
	public static boolean trackingEnabled;
	public static boolean tracingEnabled;
	/** Set while a smart action has changes that are not saved yet. */
	public static boolean unsaved;
	/** Per-player flags of the video screen, reset when it is created. */
	public static boolean firstFlag;
	public static boolean secondFlag;
	public static boolean thirdFlag;
	public static boolean fourthFlag;

	static {
		DebugLog.enabled = true;
	}

	/**
	 * Bit i of the result is set only when element i equals exactly 1; any other value leaves it
	 * clear. Example: {1,0,1} gives binary 101 = 5.
	 */
	public static int fromDaysOfWeek(int[] paramArrayOfInt) {
		int i = 0;
		int j = 0;
		for (int k : paramArrayOfInt) {
			if (k == 1)
				j |= 1 << i;
			i++;
		}
		return j;
	}

	/**
	 * Gives 12-hour text with no AM/PM mark and pads minutes below 10 with a zero. Examples:
	 * (13,5) gives "1:05", (12,30) stays "12:30" and (0,7) gives "12:07".
	 */
	public static String formatTime(int hour, int minute) {
		String hourString;
		if (hour > 12) {
			hour -= 12;
			if (minute < 10)
				hourString = new StringBuilder(String.valueOf(hour)).append(":0")
						.append(minute).toString();
			else
				hourString = new StringBuilder(String.valueOf(hour)).append(":")
						.append(minute).toString();
		} else if (hour == 12) {
			if (minute < 10)
				hourString = new StringBuilder(String.valueOf(hour)).append(":0")
						.append(Integer.toString(minute)).toString();
			else
				hourString = new StringBuilder(String.valueOf(hour)).append(":")
						.append(Integer.toString(minute)).toString();
		} else {
			if (hour == 0)
				hour = 12;
			if (minute < 10)
				hourString = new StringBuilder(String.valueOf(hour)).append(":0")
						.append(Integer.toString(minute)).toString();
			else
				hourString = new StringBuilder(String.valueOf(hour)).append(":")
						.append(Integer.toString(minute)).toString();
		}
		return hourString;
	}

	/**
	 * Always returns eight entries, one for each of the low eight bits in order, so it undoes
	 * fromDaysOfWeek for eight 0/1 entries. Example: 5 gives {1,0,1,0,0,0,0,0}.
	 */
	public static int[] toDaysOfWeek(int value) {
		return new int[] { (value & 0x1) > 0 ? 1 : 0,
				(value & 0x2) > 0 ? 1 : 0,
				(value & 0x4) > 0 ? 1 : 0,
				(value & 0x8) > 0 ? 1 : 0,
				(value & 0x10) > 0 ? 1 : 0,
				(value & 0x20) > 0 ? 1 : 0,
				(value & 0x40) > 0 ? 1 : 0,
				(value & 0x80) > 0 ? 1 : 0 };
	}

	// Celsius rounded to the nearest whole degree
	public static int toCelsius(int fahrenheit) {
		// Adding 9 before dividing by 18 adds half a degree, so the truncating division rounds.
		// Example: 75°F gives 439/18 = 24, where the exact value is 23.9.
		return ((fahrenheit - 32) * 10 + 9) / 18;
	}

	// Celsius in tenths of a degree, rounded to the nearest half degree
	public static int toCelsiusRounded(int fahrenheit) {
		// i is Celsius in hundredths. k drops i to a multiple of 50, which is half a degree, and a
		// remainder of 25 or more bumps it up by 50. Example: 75°F gives i = 2388, j = 38, k =
		// 2350, and the result is 2400/10 = 240, meaning 24.0.
		int i = (fahrenheit - 32) * 500 / 9;
		int j = i % 50;
		int k = i - j;
		return (j >= 25 ? k + 50 : k) / 10;
	}
}
