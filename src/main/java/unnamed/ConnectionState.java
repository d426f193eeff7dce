/*
 * Link states from NOT_CONNECTED through NONCOMPATIBLE, tagged 0 to 3 in declaration order.
 */
package unnamed;

public enum ConnectionState {
    NOT_CONNECTED(0), DISCOVERYING(1), CONNECTED(2), NONCOMPATIBLE(3);

    ConnectionState(int code) {}
}
