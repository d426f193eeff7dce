/*
 * Response holding schedule days, a map of entries, an active flag and a mode; days and entries
 * start null and mode starts at 0.
 */
package unnamed;

import java.util.TreeMap;

public final class ScheduleData implements Response {
   public int[] days;
   public TreeMap entries;
   public boolean active;
   public int mode;

   public ScheduleData() {
      this.days = null;
      this.entries = null;
      this.active = false;
      this.mode = 0;
   }
}
