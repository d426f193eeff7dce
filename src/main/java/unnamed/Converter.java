package unnamed;

/**
 * Reply to GET_ENTRY_DELAY: whether the entry delay is on.
 */
public class Converter implements Response {

	/** Entry delay on */
	public boolean visible;
}
