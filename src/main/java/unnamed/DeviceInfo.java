package unnamed;

/**
 *
 * Class representing a device information
 */
public final class DeviceInfo implements Response {

	/** Zone index */
	public int index = 0;
	/** Device Name */
	public String name = "";
	/** Device description */
	public String description = "";
	/** Zone code */
	public String code = "";
	/** Zone enabled indicator */
	public boolean enabled = false;
}
