/*
 * Response pairing an index and a status type with a display label.
 */
package unnamed;

public final class TriggerInfo implements Response {
   public int index;
   public DeviceType statusType;
   public String label;
}
