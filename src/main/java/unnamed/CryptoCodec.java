/*
 * Contract to verify data or a tag, get a response, and reset.
 */
package unnamed;

public interface CryptoCodec {

    PacketData getResponse();

    boolean verify(byte[] data);

    boolean verifyBlock(byte[] tag, int tagLen);

    void reset();

}
