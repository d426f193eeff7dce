/*
 * Panel operating modes NORMAL, PROGRAMMING_MODE and SYSTEM_STANDBY, tagged 0 to 2.
 */
package unnamed;

public enum PanelMode {
    NORMAL(0), PROGRAMMING_MODE(1), SYSTEM_STANDBY(2);

    PanelMode(int code) {}
}
