/*
 * Response wrapping a single text string, which is null until assigned.
 */
package unnamed;

public final class TextHolder implements Response {

	/**
	 * Text
	 */
	public String text;
}
