package unnamed;

/**
 * Whether a smart action is paused (p = 1) or running.
 */
public enum SmartActionState {
	/**
	 * Only p = 1 means PAUSED, and any other p means RESUMED.
	 */
	PAUSED, RESUMED;
}
