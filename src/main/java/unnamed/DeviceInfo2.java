package unnamed;

/**
 * One unknown (other) Z-Wave device from a GET_UNKNOWN_DEVICE_LIST record.
 */
public class DeviceInfo2 implements Response {

	/** Index */
	public int index;

	/** Name */
	public String name;

	/** Field 2 */
	public String type;

	/** Field 3 */
	public String category;

	/** Field 4 */
	public String status;

	/** Device list */
	public String deviceList = "";

	/** Last code of the device list */
	public String lastCode;

	/** Second code of the device list */
	public String secondCode;
}
