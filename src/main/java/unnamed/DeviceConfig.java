package unnamed;

/**
 * Z-Wave status of the panel, from the GET_ZWAVE_STATUS reply: Z-Wave on, its service
 * available, any failed device, locks not ready, and a failed flag per device kind.
 */
public final class DeviceConfig implements Response {
	/**
	 * All flags start false, Java's default for boolean fields.
	 */
	public boolean enabled;
	public boolean serviceAvailable;
	public boolean hasFailedDevices;
	public boolean locksNotReady;
	public boolean switchFailed;
	public boolean thermostatFailed;
	public boolean lockFailed;
	public boolean waterValveFailed;
	public boolean busy;
}
