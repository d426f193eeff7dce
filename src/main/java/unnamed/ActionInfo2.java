/*
 * Holds one action row of the custom list dialog: number, endpoint, name, state text, per-device
 * data and progress state.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomListDialog;

public final class ActionInfo2 {

    public int number;
    public int endpoint;
    public String name;

    public ActionInfo2(CustomListDialog dialog) {
        // New rows start as NOT_STARTED, so a freshly built entry reaches the adapter's icon
        // switch with a non-null state.
        actionState = ActionState2.NOT_STARTED;
    }
    public ActionInfo2(CustomListDialog dialog, byte b) {
        this(dialog);
    }
    public String currentState;
    public ActionDetails levelInfo;
    public ActionItem switchData;
    public LockInfo lockData;
    public SceneAction thermostatData;
    public DeviceState garageData;
    public SecurityActionType sceneData;
    public ActionState2 actionState;
}
