/*
 * Response with a count and three EmergencyService statuses; each status stays NOT_PRESENT until a
 * caller assigns it.
 */
package unnamed;

public final class DeviceStatus implements Response {

	/**
	 * Count
	 */
	public int count = 0;
	/**
	 * Primary status
	 */
	public EmergencyService primaryStatus = EmergencyService.NOT_PRESENT;
	/**
	 * Secondary status
	 */
	public EmergencyService secondaryStatus = EmergencyService.NOT_PRESENT;
	/**
	 * Tertiary status
	 */
	public EmergencyService tertiaryStatus = EmergencyService.NOT_PRESENT;
}
