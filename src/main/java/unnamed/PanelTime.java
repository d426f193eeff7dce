package unnamed;

/**
 * Panel clock or an update time, as the panel reports it.
 */
public class PanelTime implements Response {

	/** Month name as the panel writes it */
	public String month;

	/** Day of month */
	public String day;

	/** Year */
	public String year;

	/** Day of week */
	public String weekday;

	/** Hour, 0-23 */
	public int hour;

	/** Minute */
	public int minute;

	/** Second */
	public int second;

	/** "AM" or "PM" */
	public String amPm;

	/** Time as h:mm on a 12-hour clock */
	public String displayTime;

	/** Panel time in milliseconds since the epoch */
	public long timestamp;

	/** Localized text for the panel's day code */
	public String label;

	/** Update date and time as shown */
	public String dateTimeText;

	/** Hour with AM/PM */
	public String timeText;

	/** Day name, month and day */
	public String dateText;

	/** Time of day in milliseconds */
	public int timeValue;
}
