/*
 * Response type with no fields, so its instances carry no data.
 */
package unnamed;

public final class EmptyItem implements Response {

	/**
	 * Base constructor
	 *
	 */
	public EmptyItem() {
	}
}
