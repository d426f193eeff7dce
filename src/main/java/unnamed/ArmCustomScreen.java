package unnamed;

/**
 * Partition status decoded from a status string: the arm mode and one flag per marker
 * character it holds.
 */
public class ArmCustomScreen implements Response {

	/** Arm mode, from the first mode code found */
	public ArmMode armMode;

	/** "*": a zone is bypassed */
	public boolean bypassActive;

	/** ".": chime is on */
	public boolean chimeActive;

	/** ";": exit error */
	public boolean exitErrorFlag;

	/** ":": entry delay, disarm now */
	public boolean disarmNow;

	/** "=": alarm report aborted */
	public boolean messageAbort;

	/** "+": monitor alert */
	public boolean monitorAlert;

	/** "_": alarm silenced */
	public boolean alarmSilenced;

	/** "/": the last user code was wrong */
	public boolean userCodeError;

	/** "@": alarm; the flags below it are read after it */
	public boolean alarmActive;

	/** "F" after "@": fire alarm */
	public boolean fireAlarm;

	/** "T" after "@": tamper alarm */
	public boolean tamperAlarm;

	/** "A" after "@": burglary alarm */
	public boolean alarmType;

	/** "^" after "@": system alarm */
	public boolean systemAlarm;

	/** "C" after "@": CO alarm */
	public boolean coAlarm;

	/** "`": trouble; the lower-case flags below are read with it */
	public boolean troubleActive;

	/** "f": fire trouble */
	public boolean fireTrouble;

	/** "t" present */
	public boolean lowerT;

	/** "~": system trouble */
	public boolean systemTrouble;

	/** "c": CO trouble */
	public boolean coTrouble;

	/** "k" present */
	public boolean lowerK;

	/** Keypad entry timed out */
	public boolean timedOut;


	/** Partition ready to arm */
	public boolean ready;

	/** Partition in a test mode */
	public boolean testMode;
	/** The shared request counter is to be reset */
	public boolean resetCounter;
	/** An arm custom session is open */
	public boolean sessionEnabled;
	/** User level of the smart action the keypad was opened for */
	public int smartActionLevel;
	/** Number of system events the system page last listed for this partition */
	public int eventCount;


}
