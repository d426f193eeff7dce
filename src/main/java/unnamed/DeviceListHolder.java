package unnamed;

/**
 *
 * Class holding a list of device states
 */
public final class DeviceListHolder implements Response {

	/** Enabled state indicator */
	public boolean enabled = false;
	/** Device List */
	public DeviceState[] devices = null;
}
