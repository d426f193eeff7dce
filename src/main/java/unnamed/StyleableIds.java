/*
 * Holds a static array of nine integer attribute ids, set once in a static initializer when the
 * class loads. The order of its entries fixes what each index refers to, so reordering them
 * changes the meaning of every position.
 */
package unnamed;

public final class StyleableIds {
   public static final int[] styleableAttrs;

   static {
      (new int[1])[0] = 2130771968;
      (new int[1])[0] = 2130771968;
      (new int[1])[0] = 2130771968;
      styleableAttrs = new int[]{16842948, 16842964, 2130771984, 2130771986, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992};
      int[] tripleAttrs = {2130771974, 2130771975, 2130771976};
      int[] baseAttrs = {2130771968, 2130771972};
      (new int[1])[0] = 2130771969;
      (new int[1])[0] = 2130771977;
      (new int[1])[0] = 2130771973;
      int[] pairedAttrs = {2130771970, 2130771971};
      int[] extraAttrs = {2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
   }
}
