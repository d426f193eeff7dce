/*
 * Response holding an item count and the array of item details.
 */
package unnamed;

public final class ItemList implements Response {
   public int count;
   public ItemInfo[] items;
}
