package unnamed;

/**
 *
 * Class holding a name
 */
public final class NameHolder implements ParsedResponse {

	/**
	 * Name
	 */
	public String name = null;
}
