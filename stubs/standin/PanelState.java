package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Part of the panel stand-in: the panel state every area shares (partition, zones, users, clock,
 * language, version, widgets). Areas keep their own state in their modules.
 */
public class PanelState {

	/** One zone: index I (what the zone lists count by) and number N (what the user sees). */
	public static class Zone {
		public int index;
		public int number;
		/** The three description words and the device-type, subtype and icon codes. */
		public String[] words = { "", "", "" };
		public int deviceType;
		public int subtype;
		public int icon;
		public boolean faulted;
		public boolean bypassed;
		public boolean bypassable = true;
		public boolean alarm;
		public boolean trouble;

		public Zone(int index, int number, String word1, String word2, String word3) {
			this.index = index;
			this.number = number;
			this.words = new String[] { word1, word2, word3 };
		}
	}

	/** The partition status text of "0P=s,\"...\"": mode code and flags, e.g. "DR" or "AW". */
	public volatile String partition = "DR";
	public final TreeMap<Integer, Zone> zones = new TreeMap<Integer, Zone>();
	/** User code -> privilege level. */
	public final Map<String, Integer> users = new LinkedHashMap<String, Integer>();
	/** Added to the host clock to give the panel clock. */
	public volatile long clockOffsetMillis;
	public volatile String language = "English";
	/** Model (hex) and version, as GET_PANEL_VERSION reports it. */
	public volatile String version = "1A 3.0512";
	/** Widget codes, two digits each, as GET_WEBCONTENT_STATUS reports them. */
	public volatile String widgets = "0102030713";
	/** 0 or 1, as PRE_ARM_DISARM reports the temperature unit. */
	public volatile int temperatureUnit = 0;
	public volatile int unreadNotices = 0;

	public PanelState() {
		zones.put(1, new Zone(1, 1, "Front", "Door", "Door"));
		zones.put(2, new Zone(2, 2, "Back", "Door", "Door"));
		zones.put(3, new Zone(3, 3, "Living", "Room", "Motion"));
		users.put("1234", 1);
	}

	/** The zone the app reads the panel clock text in (four hours behind GMT). */
	static final TimeZone CLOCK_ZONE = TimeZone.getTimeZone("GMT-4:00");

	/** The panel clock's month, 0 for January. */
	public int clockMonth() {
		java.util.Calendar c = java.util.Calendar.getInstance(CLOCK_ZONE);
		c.setTimeInMillis(System.currentTimeMillis() + clockOffsetMillis);
		return c.get(java.util.Calendar.MONTH);
	}

	/** The panel clock in the form the app parses: "Tue Mar  5 14:07:00 2024". */
	public String clockText() {
		Date now = new Date(System.currentTimeMillis() + clockOffsetMillis);
		String day = String.format(Locale.ENGLISH, "%2d", Integer.valueOf(clock("d", now)));
		return clock("EEE MMM", now) + " " + day + " " + clock("HH:mm:ss yyyy", now);
	}

	private static String clock(String pattern, Date time) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
		f.setTimeZone(CLOCK_ZONE);
		return f.format(time);
	}
}
