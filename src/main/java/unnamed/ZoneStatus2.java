package unnamed;

/**
 * Status of one zone, decoded from a zone status token.
 */
public class ZoneStatus2 implements Response {

	/** Zone number */
	public int zoneNumber;

	/** SystemStateType codes or-ed together */
	public int stateFlags;

	/** Zone state from the first marker found: ready, alarm, trouble, bypassed or fault. */
	public ZoneStatus status;

	/** In alarm */
	public boolean alarmActive;

	/** Kind of alarm */
	public ZoneAlarmKind alarmKind;

	/** In trouble */
	public boolean troubleActive;

	/** Kind of trouble */
	public TroubleType troubleKind;

	/** Tampered */
	public boolean tamperActive;

	/** Low battery */
	public boolean batteryLow;

	/** Bypassed */
	public boolean bypassActive;

	/** Faulted */
	public boolean faultActive;



	/** Open */
	public boolean open;

	/** Status text */
	public String info;

	/** Status details */
	public String details;

	/** Zone after "+": announce without confirmation */
	public int noConfirmationZone;

	/** Zone after "++": announce with confirmation */
	public int confirmationZone;
}
