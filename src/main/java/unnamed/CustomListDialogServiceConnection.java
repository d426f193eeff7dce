/*
 * Connects the custom list dialog to the status service. On binding it stores the service, hands
 * it the sidebar icon and two status text views, registers the dialog's update handler, then
 * starts the first data load. When the connection is lost it unregisters the dialog and clears
 * both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomListDialog;

public final class CustomListDialogServiceConnection implements ServiceConnection {

    private CustomListDialog dialog;

    public CustomListDialogServiceConnection(CustomListDialog customListDialog){
        dialog = customListDialog;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.dialog.statusService = ((ServiceBinder) service).getService();
        this.dialog.statusService.sidebarIconView = (ImageView) this.dialog.findViewById(R.id.home_imgvw);
        // Registration comes before the load, so the service already holds the dialog's handler
        // when loading starts.
        this.dialog.statusService.registerActivity(this.dialog, this.dialog.updateHandler,
                (TextView) this.dialog.findViewById(R.id.txtVw_status_text), (TextView) this.dialog.findViewById(R.id.sec_txtvw_MainStatusTxt));
        if (StatusService.zwaveStatus.enabled) {
            CustomListDialog.loadScene(this.dialog);
        } else {
            CustomListDialog.loadSecurityNGarage(this.dialog);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // After this both fields are null, so later code must check statusService before using it.
        this.dialog.statusService.unregisterActivity(this.dialog);
        this.dialog.statusService = null;
        this.dialog.serviceConnection = null;
    }
}
