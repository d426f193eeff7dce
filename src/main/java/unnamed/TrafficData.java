package unnamed;

/**
 * Traffic header (city, state, zip code, item count) or one block of traffic items.
 */
public class TrafficData implements Response {

	/** True when the reply carried content */
	public boolean available;

	/** Update time of the content, sent to ask for its update time */
	public String contentId;

	/** City */
	public String city;

	/** State */
	public String state;

	/** Zip code */
	public String zipCode;

	/** Number of items */
	public int itemCount;

	/** Items of one block */
	public LabelSet[] items;
}
