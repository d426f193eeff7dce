package unnamed;

/**
 * Packet codec of the panel discovery: keeps the last packet it verified.
 */
public final class CryptoCodecImpl implements CryptoCodec {
	private PacketData response = new PacketData();

	public PacketData getResponse() {
		return response;
	}

	/** Accepts a packet of at least a type byte and keeps it as the response. */
	public boolean verify(byte[] data) {
		// Null or empty input returns false and keeps the previously kept response.
		if (data == null || data.length == 0) {
			return false;
		}
		// A new PacketData is built each time, so one obtained earlier from getResponse is not
		// altered. The data array is kept, not copied.
		response = new PacketData();
		response.code = data[0];
		response.data = data;
		response.count = data.length;
		return true;
	}

	/** True when the kept packet starts with the first tagLen bytes of tag. */
	public boolean verifyBlock(byte[] tag, int tagLen) {
		// A tagLen of 0 or less matches any kept packet.
		if (response.data == null || tag == null || tagLen > tag.length || tagLen > response.data.length) {
			return false;
		}
		for (int i = 0; i < tagLen; i++) {
			if (response.data[i] != tag[i]) {
				return false;
			}
		}
		return true;
	}

	public void reset() {
		response = new PacketData();
	}
}
