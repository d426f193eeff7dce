/*
 * Connects the scene lock list screen to the status service and registers it for status updates.
 * It records the scene number, device index and "mapped_device_numbers" string from the intent,
 * then requests the lock list. The mapped string is parsed only when the intent supplied one.
 * Disconnecting unregisters the screen and clears its service and connection references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesLocksList;

public final class LocksListServiceConnection implements ServiceConnection {

    private ScenesLocksList activity;

    public LocksListServiceConnection(ScenesLocksList activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.statusService = ((ServiceBinder) service).getService();
        this.activity.statusService.sidebarIconView = (ImageView) this.activity.findViewById(R.id.home_imgvw);
        this.activity.statusService.registerActivity(this.activity, this.activity.statusHandler, (TextView) this.activity.findViewById(R.id.txtVw_status_text), (TextView) this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
        ScenesLocksList.setSceneNumber(this.activity, this.activity.getIntent().getExtras().getInt("scene_number"));
        ScenesLocksList.setDeviceIndex(this.activity, this.activity.getIntent().getExtras().getInt("device_index"));
        // May store null when the intent has no "mapped_device_numbers" string, which the check
        // below relies on.
        ScenesLocksList.setSelectedIds(this.activity, this.activity.getIntent().getExtras().getString("mapped_device_numbers"));
        // The request carries no parameter array; the list itself arrives later as a GET_LOCK_LIST
        // message for the screen's handler.
        this.activity.sendCommand(ScreenType.LOCK_SCREEN, CommandType.GET_LOCK_LIST, null);
        if (ScenesLocksList.getSelectedIds(this.activity) != null) {
            ScenesLocksList.parseSelectedIds(this.activity);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service connection is lost, so the screen is unregistered
        // before its references are cleared.
        this.activity.statusService.unregisterActivity(this.activity);
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
