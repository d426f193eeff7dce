package unnamed;

/**
 *
 * Class holding a name
 */
public final class NameHolder implements Response {

	/**
	 * Name
	 */
	public String name = null;
}
