package unnamed;

/**
 * Kind of alarm a zone status reports.
 */
public enum ZoneAlarmKind {
	/**
	 * No codes are stored, so reordering these constants changes their ordinals.
	 */
	BURGLARY_ALARM, SYSTEM_ZONE_ALARM, FIRE_ALARM, TAMPER_ALARM, FIRE_TAMPER_ALARM, BURGLARY_TAMPER_ALARM, CO_ALARM, MONITOR_ALARM;
}
