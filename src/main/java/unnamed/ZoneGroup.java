package unnamed;

/**
 * Groups zone details under a title; count is stored separately from the array length.
 */
public final class ZoneGroup implements Response {

	/**
	 * Zone array
	 */
	public ZoneDetail[] zones = null;
	/**
	 * Zone title
	 */
	public String title = "";
	/**
	 * Zone count
	 */
	public int count = 0;
	/**
	 * Expanded state indicator
	 */
	public boolean expanded = false;
}
