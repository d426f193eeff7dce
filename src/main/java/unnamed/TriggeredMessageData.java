package unnamed;

/**
 * Triggered message read from a panel reply: its codes and its text.
 */
public class TriggeredMessageData implements Response {

	/** Field 7 */
	public int primaryCode;

	/** Field 8 */
	public int secondaryCode;

	/** Field 9 */
	public int tertiaryCode;

	/** Field 12 */
	public int stateCode;

	/** Text of the first record */
	public String message;
}
