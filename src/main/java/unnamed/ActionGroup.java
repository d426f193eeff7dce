/*
 * Response holding a list of scene actions, a done flag and a schedule value.
 */
package unnamed;

public final class ActionGroup implements Response {
   public SceneAction[] actions;
   public boolean done;
   public TemperatureUnit schedule;

   public ActionGroup() {
      this.actions = null;
      this.done = false;
   }
}
