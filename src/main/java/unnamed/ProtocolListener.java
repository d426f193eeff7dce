/*
 * Callback for a connection becoming ready and for commands tagged by screen and type.
 */
package unnamed;

public interface ProtocolListener {

    void onConnected();

    void onCommand(ScreenType s, CommandType c, Response data);

}
