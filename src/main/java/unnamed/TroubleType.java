/*
 * Lists twelve trouble kinds, declared in order with codes 0 through 11, so each code matches the
 * constant's ordinal.
 */
package unnamed;

public enum TroubleType {

    BURGLARY_TROUBLE(0), SYSTEM_ZONE_TROUBLE(1), FIRE_TROUBLE(2),
    TAMPER_TROUBLE(3), FIRE_TAMPER_TROUBLE(4), BURGLARY_TAMPER_TROUBLE(5),
    CO_TROUBLE(6), MONITOR_TROUBLE(7), RF_LOW_BATTERY(8),
    KEYPAD_LOW_BATTERY(9), RF_SUPERVISION(10), DEFAULT_TROUBLE(11);

    private TroubleType(int code) {
    }
}
