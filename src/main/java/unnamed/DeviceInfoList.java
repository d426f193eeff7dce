package unnamed;

/**
 * Holds the device items together with a single enabled flag for the list.
 */
public final class DeviceInfoList implements Response {

	/**
	 * Zone list
	 */
	public DeviceInfo[] items = null;
	/**
	 * Zone enabled indicator
	 */
	public boolean enabled = false;
}
