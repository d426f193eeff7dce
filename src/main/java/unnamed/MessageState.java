package unnamed;

/**
 * Read state of a panel message; important messages (X = 1) have their own pair.
 */
public enum MessageState {
	/**
	 * These carry no code, so allStates returns them in declaration order.
	 */
	IMP_UNREAD, IMP_READ, UNREAD, READ;

	public static MessageState[] allStates() {
		return values();
	}
}
