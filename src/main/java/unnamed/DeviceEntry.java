package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

public final class DeviceEntry implements Response {

	/**
	 * Zone number
	 */
	public int zoneNumber = 0;
	/**
	 * Partition
	 */
	public int partition = 0;
	/**
	 * Group number
	 */
	public int groupNumber = 0;
	/**
	 * Type code
	 */
	public int typeCode = 0;
	/**
	 * Display name
	 */
	public String displayName = "";
	/**
	 * Usage
	 */
	public TriggerState usage = TriggerState.NOT_USED;
	/**
	 * Raw name
	 */
	public String rawName = null;

	/**
	 * <p>
	 * Method to get name for zone.
	 * </p>
	 *
	 * @return String
	 */
	public final String getRawName() {

		// Never returns null; a missing raw name becomes an empty string.
		String name = "";

		if(this.rawName == null)
		{
			name = "";
		}
		else
		{
			name = this.rawName;
		}

        return name;
	}

	/**
	 * <p>
	 * Method to get type label.
	 * </p>
	 *
	 * @return String
	 */
	public final String getTypeLabel() {

		// Returns an empty label when the type code has no entry in the shared zone type map.
		if (StatusService.zoneMap.get(Integer.valueOf(this.typeCode)) != null) {
			return ((ZoneInfo2) (StatusService.zoneMap.get(Integer.valueOf(this.typeCode)))).label;
		}
        return "";
	}
}
