/*
 * Response holding schedule entries, day numbers and an active flag, all empty by default.
 */
package unnamed;

public final class ZoneSchedule implements Response {
   public DeviceInfo2[] entries = null;
   public int[] days = null;
   public boolean active = false;
}
