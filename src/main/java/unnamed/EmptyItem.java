package unnamed;

/**
 * Response type carrying no data at all.
 */
public final class EmptyItem implements ParsedResponse {

	/**
	 * Base constructor
	 *
	 */
	public EmptyItem() {
	}
}
