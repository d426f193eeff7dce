/*
 * Thirty zone event and sensor kinds, from ALARM tagged 0 to RF_BELL tagged 29; the tags follow
 * declaration order, so each constant's tag equals its ordinal.
 */
package unnamed;

public enum ZoneType {
    ALARM(0), FIRE_ALARM(1), MEDICAL_ALARM(2), POLICE_ALARM(3), DOOR_OPEN(4), WINDOW_OPEN(5), COVER_TAMPER(6), REPORTER_FAILURE(7), LOW_BATTERY(8), RF_JAM(9), PHONE_LINE_CUT(10), AC_LOSS(11),
    SMOKE_DETECTION(12), MOTION_DETECTION(13), CARBON_MONOXIDE(14), GLASS_BREAK(15), HEAT_SENSOR(16), DISARM_NOW(17), DOOR_CLOSE(18), WINDOW_CLOSE(19), CHECK_ZONES(20), COMMUNICATION_FAILURE(21), FLOOD(22), TEMPERATURE(23), TROUBLE(24),
    FAULT(25), GARAGE(26), NO_IMAGE_DEFINED(27), LOCAL_ALARM(28), RF_BELL(29);

    ZoneType(int code) {}
}
