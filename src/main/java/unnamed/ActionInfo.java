package unnamed;

/**
 *
 * Class representing an action information
 */
public final class ActionInfo implements Response {

	/**
	 * Action index
	 */
	public int actionId = 0;
	/**
	 * Action label
	 */
	public String actionText = null;
	/**
	 * Enabled indicator
	 */
	public boolean firstEnabled = false;
	/**
	 * Selected indicator
	 */
	public boolean secondEnabled = false;
}
