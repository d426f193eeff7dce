package unnamed;

/**
 * Describes one selectable zone; the string fields default to empty rather than null.
 */
public final class ZoneDetail implements Response {

	/**
	 * Zone index
	 */
	public int index = 0;
	/**
	 * Zone name
	 */
	public String name = "";
	/**
	 * Zone description
	 */
	public String description = "";
	/**
	 * Zone code
	 */
	public String code = "";
	/**
	 * Zone selected indicator
	 */
	public boolean selected = false;
}
