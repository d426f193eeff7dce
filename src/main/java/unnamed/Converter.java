package unnamed;

/**
 * Reply to GET_ENTRY_DELAY (whether the entry delay is on), also carried by a status broadcast
 * with the action the home page passes on to the keypad.
 */
public class Converter implements Response {

	/** Entry delay on */
	public boolean visible;

	/** Action the keypad is opened for */
	public String action;
}
