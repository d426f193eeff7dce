package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * The status-bar icon shown for one zone type.
 */
public final class ZoneIconEntry {
	public int iconResId;

	/**
	 * Both arguments are ignored. iconResId stays 0 until assigned.
	 */
	public ZoneIconEntry(StatusService service, byte unused) {
	}
}
