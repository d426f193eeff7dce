/*
 * Pairs a device number with its category as a value in the devices page's automation device map.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;

public final class DeviceEntry2
{

    public DeviceEntry2(DevicesPage devicespage)
    {
    }

    public int deviceNumber;
    public DeviceCategory deviceType;
}
