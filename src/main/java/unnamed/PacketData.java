package unnamed;

/**
 * Plain holder for one packet's header, body and footer bytes plus its type code.
 */
public final class PacketData {

	/**
	 * Packet type code
	 */
	public int code = 0;
	/**
	 * Data
	 */
	public byte[] data = null;
	/**
	 * Data label
	 */
	public String label = "";
	/**
	 * Size
	 */
	public int count = 0;
	/**
	 * Packet header
	 */
	public byte[] header = null;
	/**
	 * Packet footer
	 */
	public byte[] footer = null;
}
