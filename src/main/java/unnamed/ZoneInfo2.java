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




	/** Zone type code */
	public int zoneTypeCode;

	/** Partition */
	public int partition;

	/** How the event is announced, echoed from the request */
	public ConfirmationState confirmationState;

	/** The reply is a general one */
	public boolean isGeneralResponse;


	/** Descriptor index of the first word (description field 4) */
	public int descriptorIndex1;

	/** Descriptor index of the second word (field 5) */
	public int descriptorIndex2;

	/** Descriptor index of the device type word (field 6); ZoneType2 code */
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
