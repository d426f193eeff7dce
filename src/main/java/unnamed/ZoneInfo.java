package unnamed;

/**
 * Describes one zone; the string fields default to empty rather than null.
 */
public final class ZoneInfo implements Response {

	/** Zone index */
	public int index = 0;
	/** Zone kind */
	public MessageState kind = null;
	/** Zone name */
	public String name = "";
	/** Zone description */
	public String description = "";
	/** Zone code */
	public String code = "";
	/** Zone enabled indicator */
	public boolean enabled = false;
	/** Zone visible indicator */
	public boolean visible = false;
}
