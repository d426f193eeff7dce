/*
 * Six zone states, READY through DEFAULT, tagged 0 to 5 in declaration order.
 */
package unnamed;

public enum ZoneStatus {
    READY(0), BYPASSED(1), Fault(2), TROUBLE(3), ALARM(4), DEFAULT(5);

    ZoneStatus(int code) {}
}
