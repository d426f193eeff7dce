/*
 * Seven alarm categories; INVALID is declared first, so its ordinal is zero.
 */
package unnamed;

public enum AlarmType {
    INVALID, FIRE_ALARM, CO_ALARM, SYSTEM_ALARM, TAMPER_ALARM, ALARM, EXIT_ERROR;
}
