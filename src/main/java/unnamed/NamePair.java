package unnamed;

/**
 * Title and subtitle pair, both defaulting to empty strings.
 */
public final class NamePair implements ParsedResponse {

	/**
	 * Title
	 */
	public String title = "";
	/**
	 * Subtitle
	 */
	public String subtitle = "";
}
