package unnamed;

import java.util.TreeMap;

/**
 *
 * Class representing a schedule settings
 */
public final class ScheduleInfo implements Response {

	/**
	 * Name
	 */
	public String name = null;
	/**
	 * Device settings map
	 */
	public TreeMap map = null;
	/**
	 * Enabled indicator
	 */
	public boolean hasData = false;
}
