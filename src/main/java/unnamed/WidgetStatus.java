package unnamed;

/**
 * The web content part of a status broadcast, "W<module>": the module that changed, and for a
 * severe weather acknowledgment the number after '-'.
 */
public final class WidgetStatus {
	public AccessMode moduleType = null;
	/**
	 * Stays 0 unless the module part carries a number after '-'.
	 */
	public int value = 0;
}
