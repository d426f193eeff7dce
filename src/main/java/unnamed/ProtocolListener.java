package unnamed;

public interface ProtocolListener {

    void onConnected();

    void onCommand(Screen s, CommandType c, ParsedResponse data);

}
