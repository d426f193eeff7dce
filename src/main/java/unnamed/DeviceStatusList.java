package unnamed;

import java.util.List;

/**
 * Holds one page of a device list bounded by firstIndex and lastIndex.
 */
public final class DeviceStatusList implements Response {

	/** Enabled state indicator */
	public boolean enabled = false;
	/** Possible devices */
	public List devices = null;
	/** First index */
	public int firstIndex = 0;
	/** Last index */
	public int lastIndex = 0;
}
