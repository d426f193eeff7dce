package unnamed;

/**
 * Arming options and arm mode from a PRE_ARM_DISARM reply (fields 4-9, 12-15, 17, 18).
 */
public class SecurityConfig implements Response {
	/** Field 4: quick arm allowed */
	public boolean quickArmEnabled;
	/** Field 5: quick exit allowed */
	public boolean quickExitEnabled;
	/** Field 6: exit time may be restarted */
	public boolean restartExitTimeEnabled;
	/** Field 7: silent exit allowed */
	public boolean silentExitEnabled;
	/** Field 8: exit delay a restart runs */
	public int restartExitDelay;
	/** Field 9: pre-arm delay */
	public int preArmDelay;
	/** Field 12: abort allowed */
	public boolean abortEnabled;
	/** Arm mode, from the mode code in field 13 */
	public ArmMode armMode;
	/** Field 14: exit countdown shown */
	public boolean countdownEnabled;
	/** Field 15: pre-arm allowed */
	public boolean preArmEnabled;
	/** Unit, from field 17 */
	public TemperatureUnit temperatureUnit;
	/** Field 18: a zone is set for night arming */
	public boolean armNightEnabled;
}
