/*
 * Response pairing an array of ids with display items, both starting null.
 */
package unnamed;

public final class DisplayList implements Response {
   public int[] ids;
   public DisplayItem[] items;

   public DisplayList() {
      this.ids = null;
      this.items = null;
   }
}
