/*
 * Response holding a count and a running flag that starts false.
 */
package unnamed;

public final class TimerState implements Response {
   public int count;
   public boolean running = false;
}
