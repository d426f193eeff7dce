package unnamed;

/**
 * Battery level of a security zone, from its battery percentage.
 */
public enum BatteryLevel2 {
	/**
	 * NO_STATUS comes after FULL, so ordinal order follows the charge level only up to FULL.
	 */
	NO_CHARGE, VERY_LOW, LOW, MEDIUM, HIGH, FULL, NO_STATUS;
}
