package unnamed;

/**
 * Weather alert features the panel reports with its version.
 */
public final class SevereWeatherState {
	/**
	 * All flags start false, so a feature stays off until it is set from the panel's report.
	 */
	public boolean active;
	public boolean cancelFlag;
	public boolean severeWeatherInfoSupported;
	public boolean primary;
	public boolean secondary;
	public boolean alertActive;
	public boolean rulesRequested;
	/** Device features of panels past version 5: Celsius in tenths with the "Normal" hold text,
	 * thermostat energy saving, garage doors (own list, apart from the switches), the batched
	 * Z-Wave switch list and unknown Z-Wave devices. */
	public boolean useCelsius;
	public boolean energySavingSupported;
	public boolean garageAvailable;
	public boolean separatesGarageSwitches;
	public boolean zwaveListEnabled;
	public boolean supportsUnknownDevices;
}
