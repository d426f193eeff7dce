/*
 * Response describing one item's position, kind, key, size, texts, visibility and priority; key
 * and value start as empty strings rather than null.
 */
package unnamed;

public final class ItemInfo implements Response {
   public int index;
   public int kind;
   public String key;
   public int width;
   public int height;
   public String title;
   public String subtitle;
   public String value;
   public boolean visible;
   public int priority;

   public ItemInfo() {
      this.key = "";
      this.value = "";
   }
}
