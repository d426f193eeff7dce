/*
 * Response holding a setpoint minimum, maximum, step, unit flag and enabled flag.
 */
package unnamed;

public final class SetpointRange implements Response {
   public int min;
   public int max;
   public int step;
   public boolean celsius;
   public boolean enabled;
}
