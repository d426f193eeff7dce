package unnamed;

public final class DisplayItem implements Response {
   public int zoneNumber;
   public boolean hasQuoteMark;
   public boolean active;
   public SystemStateType state;
   public ZoneType icon;
   public String description;
   public NotificationText notificationText;

   /**
    * Defaults mean no state, no image, no text and an empty description, so readers need no null
    * checks on them.
    */
   public DisplayItem() {
      this.state = SystemStateType.DEFAULT_STATE;
      this.icon = ZoneType.NO_IMAGE_DEFINED;
      this.description = "";
      this.notificationText = NotificationText.NO_TEXT;
   }
}
