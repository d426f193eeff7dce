package unnamed;

/**
 * Outcome of one action of a running smart action, as the run dialog shows it.
 */
public enum ActionResult {
    /**
     * Same four constants as ActionState2, but a distinct type.
     */
    NOT_STARTED, SUCCESSFUL, FAILED, FAILED_DEVICE;
}
