/*
 * Contract to connect with a header and payload, send screen commands, and set localized names.
 */
package unnamed;

import java.util.HashMap;

public interface ResponseHandler {
    boolean connect(String source, int messageType, byte[] header, byte[] payload);

    boolean sendCommand(ScreenType screen, CommandType command, String args[]);

    void setLocalizedNames(HashMap results);
}
