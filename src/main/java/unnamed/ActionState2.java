package unnamed;

/**
 * Outcome of one action in the list dialog's run of a smart action.
 */
public enum ActionState2 {
    /**
     * Same four constants as ActionResult, but a distinct type.
     */
    NOT_STARTED, SUCCESSFUL, FAILED, FAILED_DEVICE;
}
