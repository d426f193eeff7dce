/*
 * Response for one schedule slot, with title, repeat day type, start and end hours, texts and
 * numeric extras. Title, description and note start empty, not null, and the entry starts
 * inactive.
 */
package unnamed;

public final class ScheduleEntry implements Response {
   public int slot;
   public String title;
   public DayType repeat;
   public int startHour;
   public int endHour;
   public String description;
   public boolean active;
   public String note;
   public int weight;
   public int humidity;
   public int iconCode;

   public ScheduleEntry() {
      this.title = "";
      this.description = "";
      this.active = false;
      this.note = "";
   }
}
