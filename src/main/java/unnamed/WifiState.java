/*
 * Wi-Fi states from disabled to enabled-and-connected, tagged 0 through 4 in order.
 */
package unnamed;

public enum WifiState {
    WIFI_DISABLED(0), WIFI_SCANNING(1), WIFI_ENABLED(2), WIFI_ENABLED_BUT_DISCONNECTED(3), WIFI_ENABLED_AND_CONNECTED(4);

    WifiState(int code) {}
}
