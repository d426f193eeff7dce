/*
 * Response for one rule's trigger, condition, timing, scope, options and actions. It defaults to
 * priority -1, an empty label, ANYTIME timing, MASTER scope and disabled, with fresh options and
 * actions objects so both are non-null from the start.
 */
package unnamed;

public final class RuleConfig implements Response {
   public SmartActionState trigger;
   public SceneEditData condition;
   public int priority;
   public String label;
   public SmartActionType timing;
   public boolean enabled;
   public Scope scope;
   public DeviceEntry options;
   public ScheduleEditData actions;

   public RuleConfig() {
      this.priority = -1;
      this.label = "";
      this.timing = SmartActionType.ANYTIME;
      this.enabled = false;
      this.scope = Scope.MASTER;
      this.options = new DeviceEntry();
      this.actions = new ScheduleEditData();
   }
}
