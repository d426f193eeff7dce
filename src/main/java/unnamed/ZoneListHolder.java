package unnamed;

/**
 * Holds the zone list along with its enabled and expanded display flags.
 */
public final class ZoneListHolder implements Response {

	/**
	 * Zone List
	 */
	public ZoneInfo[] zones = null;
	/**
	 * Enabled State Indicator
	 */
	public boolean enabled = false;
	/**
	 * Zone Expanded State Indicator
	 */
	public boolean expanded = false;
}
