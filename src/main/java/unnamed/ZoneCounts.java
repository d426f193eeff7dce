/*
 * Holds three public zone counters; the constructor keeps nothing from its argument.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

public final class ZoneCounts
{
	public ZoneCounts(ZonesPage zonesPage) {
	}

	public int zoneTotal;

    public int zoneIndex;

    public int zoneCount;
}
