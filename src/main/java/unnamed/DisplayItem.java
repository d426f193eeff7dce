package unnamed;

public final class DisplayItem implements Response {
   public int position;
   public boolean visible;
   public boolean selected;
   public SystemStateType state;
   public ZoneType imageType;
   public String caption;
   public NotificationText textType;

   /**
    * Defaults mean no state, no image, no text and an empty caption, so readers need no null
    * checks on them.
    */
   public DisplayItem() {
      this.state = SystemStateType.DEFAULT_STATE;
      this.imageType = ZoneType.NO_IMAGE_DEFINED;
      this.caption = "";
      this.textType = NotificationText.NO_TEXT;
   }
}
