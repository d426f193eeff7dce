/*
 * Response for one zone: number, type, timeout, and bypass, selection and tamper flags, with scope
 * defaulting to FULL.
 */
package unnamed;

public final class ZoneConfig implements Response {
   public int zoneNumber;
   public ZoneStatus2 zoneType;
   public boolean bypass = false;
   public int timeout;
   public boolean isSelected = false;
   public BatteryLevel2 scope = BatteryLevel2.FULL;
   public boolean tamper = false;
}
