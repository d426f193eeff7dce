package unnamed;

/**
 * Holds one text value; the field has no default, so it starts as null.
 */
public final class TextHolder implements ParsedResponse {

	/**
	 * Text
	 */
	public String text;
}
