/*
 * Response holding action items as zones, an armed flag and a count.
 */
package unnamed;

public final class ZoneGroup2 implements Response {
   public ActionItem[] zones = null;
   public boolean armed = false;
   public int count = 0;
}
