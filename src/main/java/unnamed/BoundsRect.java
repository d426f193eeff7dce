package unnamed;

/**
 * Rectangle edges stored as integer coordinates, all defaulting to zero.
 */
public final class BoundsRect implements Response {

	/**
	 * Left coordinate
	 */
	public int left = 0;
	/**
	 * Top coordinate
	 */
	public int top = 0;
	/**
	 * Right coordinate
	 */
	public int right = 0;
	/**
	 * Bottom coordinate
	 */
	public int bottom = 0;
}
