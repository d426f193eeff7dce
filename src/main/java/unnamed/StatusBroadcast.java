package unnamed;

/**
 * A status broadcast pushed by the panel: the partition status (0P=), or one 0S= part (status
 * flags, zone, Z-Wave device, web content module, camera key/value), with the markers that
 * follow it. Numbers whose marker is absent stay -1.
 */
public final class StatusBroadcast implements Response {
	/**
	 * Each flag pairs with the holder after it. A holder stays null unless that part was parsed.
	 */
	public boolean isPartition = false;
	public ArmCustomScreen partition = null;
	public boolean serviceUpdate = false;
	public NotificationInfo serviceStatus = null;
	public boolean isZone = false;
	public ZoneStatus2 zoneStatus = null;
	public boolean deviceUpdate = false;
	public TriggerInfo deviceInfo = null;
	public boolean moduleUpdated = false;
	public WidgetStatus moduleInfo = null;
	public boolean isVideo = false;
	public KeyValueStatus videoStatus = null;
	public boolean toggleFlag = false;
	public boolean faultFlag = false;
	public boolean forceFlag = false;
	public boolean busy = false;
	/**
	 * Check for -1 before use, because it means the marker was absent.
	 */
	public int bellNumber = -1;
	public int beepCode = -1;
	public int exitSeconds = -1;
	public int entryDelaySeconds = -1;
}
