package unnamed;

/**
 * Description of one zone: number, names, device type and how its events are announced.
 */
public class ZoneInfo2 implements Response {

	/** Zone number */
	public int zoneNumber;

	/** Zone name */
	public String zoneName;

	/** Description as shown */
	public String description;

	/** Description words joined by "+", abbreviated where the panel abbreviates */
	public String encodedDescription;

	/** Type word and name, comma separated */
	public String typeAndName;

	/** Device type code */
	public int deviceType;

	/** Device subtype code */
	public int deviceSubtype;

	/** Icon code */
	public int iconCode;

	/** Zone type code */
	public int zoneTypeCode;

	/** Partition */
	public int partition;

	/** How the event is announced, echoed from the request */
	public ConfirmationState confirmationState;

	/** The reply is a general one */
	public boolean isGeneralResponse;

	/** Description to announce */
	public String zoneDescription;

	/** First descriptor word index */
	public int descriptorIndex1;

	/** Second descriptor word index */
	public int descriptorIndex2;

	/** Device type word index */
	public int deviceTypeIndex;

	/** Chime to play */
	public int chimeSound;

	/** Number of beeps */
	public int beepCount;

	/** Activity is announced */
	public boolean announceActivity;

	/** Label shown in zone lists */
	public String label;
}
