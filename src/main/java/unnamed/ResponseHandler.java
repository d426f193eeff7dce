package unnamed;

import java.util.HashMap;

public interface ResponseHandler {
    boolean handleFrame(String source, int messageType, byte[] header, byte[] payload);

    boolean handleCommand(ScreenType screen, CommandType command, String args[]);

    void onResult(HashMap results);
}
