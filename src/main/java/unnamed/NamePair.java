/*
 * Response pairing a name with a value; both start as empty strings.
 */
package unnamed;

public final class NamePair implements Response {

	/**
	 * Title
	 */
	public String name = "";
	/**
	 * Subtitle
	 */
	public String value = "";
}
