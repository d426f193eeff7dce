/*
 * Twenty notification message kinds, tagged 0 for NO_TEXT through 19 for AC_LOSS, so each tag
 * equals the constant's declaration ordinal.
 */
package unnamed;

public enum NotificationText {
    NO_TEXT(0), ALARM(1), FIRE_ALARM(2), CO_ALARM(3), TAMPER(4), SUPERVISION(5), FAULT(6), FIRE_TROUBLE(7), CO_TROUBLE(8), FIRE(9), CARBON_MONOXIDE(10), DISARM_NOW(11), LOW_BATTERY(12), CO_TAMPER(13), TROUBLE(14), DOOR_OPEN(15), WINDOW_OPEN(16),
    MOTION_DETECTION(17), LOCAL_ALARM(18), AC_LOSS(19);

    NotificationText(int code) {}
}
