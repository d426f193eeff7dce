package unnamed;

/**
 * System status and its troubles: the flag letters after "`" (p AC loss, b low battery, e ECP
 * failure, T system tamper, l phone line cut, j RF jam, g GSM failure, r reporter failure, c
 * communication trouble; t send to host, not counted) and, in a GET_SYSTEM_EVENTS reply, the
 * RF keypad, cover tamper and expansion module tamper fields after them.
 */
public class NotificationInfo implements Response {

	/** "=" in the flags */
	public boolean equalsMarker;

	/** "," in the flags */
	public boolean commaMarker;

	/** The flags hold a "`" section */
	public boolean hasFlagSection;

	/** Number of troubles reported */
	public int count;

	/** At least one trouble */
	public boolean hasNotifications;

	/** Cover tamper alarm */
	public boolean coverTamperAlarm;

	/** Cover tamper trouble */
	public boolean coverTamperTrouble;

	/** System tamper trouble */
	public boolean systemTamperTrouble;

	/** AC power lost */
	public boolean acLoss;

	/** Low system battery */
	public boolean lowBattery;

	/** Keypad bus (ECP) failure */
	public boolean ecpFailure;

	/** Phone line cut */
	public boolean phoneLineCut;

	/** RF jam */
	public boolean rfJam;

	/** Communication trouble */
	public boolean commTrouble;

	/** GSM failure */
	public boolean gsmFailure;

	/** Reporter failure */
	public boolean reporterFailure;

	/** RF keypad trouble */
	public boolean rfKeypad;

	/** Expansion module tamper alarm */
	public boolean expModuleTamperAlarm;

	/** Expansion module tamper trouble */
	public boolean expModuleTamperTrouble;

	/** Events are sent to the host */
	public boolean sendToHost;

	/** A status request is pending */
	public boolean pendingFlag;

	/** Status requests sent */
	public int pendingCount;

	/** More events are pending */
	public boolean hasPending;
}
