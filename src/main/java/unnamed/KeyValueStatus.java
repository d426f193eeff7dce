package unnamed;

/**
 * The camera part of a status broadcast, "V<camera>,<key>,<value>".
 */
public final class KeyValueStatus {
	/**
	 * cameraId, type and value hold the three comma-separated parts in order.
	 */
	public int cameraId = 0;
	public String type = null;
	public String value = null;
}
