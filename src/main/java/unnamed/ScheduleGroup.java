/*
 * Response naming a group of schedule entries, with an enabled flag that starts false.
 */
package unnamed;

public final class ScheduleGroup implements Response {
   public String name;
   public ScheduleEntry[] entries;
   public boolean enabled;

   public ScheduleGroup() {
      this.entries = null;
      this.enabled = false;
   }
}
