package unnamed;

/**
 *
 * Class representing an action information
 */
public final class ActionInfo implements Response {

	/**
	 * Action index
	 */
	public int index = 0;
	/**
	 * Action label
	 */
	public String label = null;
	/**
	 * Enabled indicator
	 */
	public boolean enabled = false;
	/**
	 * Selected indicator
	 */
	public boolean selected = false;
}
