/*
 * On connecting to the status service, registers the lock edit screen for status updates and picks
 * the lock to edit. A "lock_info" parcelable means an existing lock, which is loaded directly with
 * edit mode off. Without it the screen enters edit mode. If "open_for" is "add_new", a new
 * LockInfo is filled from intent extras. Otherwise GET_LOCK_DATA_FOR_SCENE is requested, and the
 * reply is handled when it reaches the screen's handler. Disconnecting unregisters the screen and
 * clears its service and connection references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesLockEdit;

public final class LockEditServiceConnection2 implements ServiceConnection {
    private ScenesLockEdit activity;

    public LockEditServiceConnection2(ScenesLockEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.statusService = ((ServiceBinder) service).getService();
        this.activity.statusService.sidebarIconView = (ImageView) this.activity.findViewById(R.id.home_imgvw);
        this.activity.statusService.registerActivity(this.activity, this.activity.statusHandler, (TextView) this.activity.findViewById(R.id.txtVw_status_text), (TextView) this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
        // Identifiers are read before the branch because each load path uses them.
        ScenesLockEdit.setSceneNumber(this.activity, this.activity.getIntent().getExtras().getInt("scene_number"));
        ScenesLockEdit.setDeviceNumber(this.activity, this.activity.getIntent().getExtras().getInt("device_number"));
        ScenesLockEdit.setDeviceIndex(this.activity, this.activity.getIntent().getExtras().getInt("device_index"));
        // A null result here, meaning the intent had no "lock_info" extra, selects edit mode
        // below.
        ScenesLockEdit.setLockInfo(this.activity, (LockInfo) this.activity.getIntent().getParcelableExtra("lock_info"));
        if (ScenesLockEdit.getLockInfo(this.activity) != null) {
            ScenesLockEdit.setEditMode(this.activity, false);
            try {
                ScenesLockEdit.loadLockSettings(this.activity);
            } catch (Exception ex) {
                // A failure while loading an existing lock is only logged.
                DebugLog.logException("Optimus:ScenesLockEdit", "Exception", ex);
            }
        } else {
            ScenesLockEdit.setEditMode(this.activity, true);
            if (this.activity.getIntent().getExtras().getString("open_for").equalsIgnoreCase("add_new")) {
                ScenesLockEdit.setAddNew(this.activity, true);
                ScenesLockEdit.setLockInfo(this.activity, new LockInfo());
                // lockIndex takes the device index, not the device number.
                ScenesLockEdit.getLockInfo(this.activity).lockIndex = ScenesLockEdit.getDeviceIndex(this.activity);
                ScenesLockEdit.getLockInfo(this.activity).lockName = this.activity.getIntent().getExtras().getString("lock_desc");
                LockState lockState = LockState.LOCKED;
                // The mode comes from the "current_state" int mapped through LockState.fromValue,
                // and is logged for tracing.
                ScenesLockEdit.getLockInfo(this.activity).lockMode = LockState.fromValue(this.activity.getIntent().getExtras().getInt("current_state"));
                DebugLog.debug("Optimus:ScenesLockEdit", "Current Locked...State..." + ScenesLockEdit.getLockInfo(this.activity).lockMode);
                BatteryLevel batteryLevel = BatteryLevel.NO_SUPPORT;
                // The battery extra is mapped through BatteryLevel.fromValue and stored in the
                // lockState field.
                ScenesLockEdit.getLockInfo(this.activity).lockState = BatteryLevel.fromValue(this.activity.getIntent().getExtras().getInt("lock_battery_state"));
                try {
                    ScenesLockEdit.loadLockSettings(this.activity);
                } catch (Exception ex2) {
                    DebugLog.logException("Optimus:ScenesLockEdit", "Exception", ex2);
                    // In the add-new path a load failure is also shown to the user as an alert
                    // with the exception text.
                    this.activity.showAlert(this.activity.getString(R.string.strv_error), ex2.toString());
                }
            } else {
                // Parameters are the scene number then the device number as strings; for example,
                // scene 2 and device 5 send {"2", "5"}.
                String[] paramData = new String[]{Integer.toString(ScenesLockEdit.getSceneNumber(this.activity)), Integer.toString(ScenesLockEdit.getDeviceNumber(this.activity))};
                this.activity.sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.GET_LOCK_DATA_FOR_SCENE, paramData);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service connection is lost, so the screen is unregistered
        // before the references are cleared.
        this.activity.statusService.unregisterActivity(this.activity);
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
