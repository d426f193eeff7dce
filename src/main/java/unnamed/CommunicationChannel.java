package unnamed;

/**
 * Transport to the panel: connect first, then send string commands; both report success as a
 * boolean.
 */
public interface CommunicationChannel {

    boolean connect();

    /**
     * Sends a command to the panel
     * 
     * @param data
     *            Packet to send
     * @return true if packet was sent, false otherwise
     */
    public abstract boolean send(String data);

}
