package unnamed;

/**
 * Partition arm mode, read from the mode letters of a partition status
 * (AW, AI, ST, SI, DR, DN, Dn, DW, DS, DG, PM, NS, NI, AC, CI, "-").
 */
public enum ArmMode {
	ARM_AWAY, ARM_AWAY_INSTANT, ARM_STAY, ARM_STAY_INSTANT, DISARM_READY_ARM, DISARM_NOTREADY_ARM, PROGRAMMING_MODE, SYSTEM_STANDBY, WALK_TEST_MODE, RF_SNIFFER_MODE, GO_NO_GO_TEST, DISARM_NOTREADY_ARM_AWAY, ARM_NIGHT_STAY, ARM_NIGHT_STAY_INSTANT, ARM_CUSTOM, ARM_CUSTOM_INSTANT, DEFAULT_MODE;

	/**
	 * values() returns a new array on each call, so callers may change it freely.
	 */
	public static ArmMode[] allValues() {
		return values();
	}
}
