/*
 * Response holding an access mode, an optional list of modes, a limit and two permission flags,
 * defaulting to EMPTY_OR_MASTER, no list, limit -1 and both flags off.
 */
package unnamed;

public final class AccessRule implements Response {
   public AccessMode mode;
   public AccessMode[] modes;
   public int limit;
   public boolean allowEmpty;
   public boolean allowMaster;

   public AccessRule() {
      this.mode = AccessMode.EMPTY_OR_MASTER;
      this.modes = null;
      this.limit = -1;
      this.allowEmpty = false;
      this.allowMaster = false;
   }
}
