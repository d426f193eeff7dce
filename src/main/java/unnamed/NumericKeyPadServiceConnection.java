/*
 * Binds the keypad activity to the status service. On connection it stores the service on the pad,
 * hands it the sidebar icon view, and registers the pad with its handler and two text views. On
 * disconnection it unregisters the pad and clears both the service and connection references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;

public final class NumericKeyPadServiceConnection implements ServiceConnection {
    private NumericKeyPad pad;

    public NumericKeyPadServiceConnection(NumericKeyPad pad) {
        this.pad = pad;
    }

    /**
     * Attaches the activity to the status service on connection
     *
     * @see ServiceConnection#onServiceConnected(ComponentName, IBinder)
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // get the service from the service binder
        pad.statusService = ((ServiceBinder) service).getService();
        pad.statusService.sidebarIconView = (ImageView) pad.findViewById(R.id.home_imgvw);
        // issue attach
        if (pad.getIntent().getExtras().getBoolean("StatusUpdate")) {
            pad.statusService.registerActivity(pad, pad.mHandler,
                    (TextView) pad.findViewById(R.id.txtVw_status_text),
                    (TextView) pad.findViewById(R.id.numeric_txtVw_Description));
            // The status icon view is assigned only in this branch, after registration.
            pad.statusService.statusIconView = (ImageView) pad.findViewById(R.id.numeric_txtVw_MainStatusVw);
        } else {
            pad.statusService.registerActivity(pad, pad.mHandler,
                    (TextView) pad.findViewById(R.id.txtVw_status_text),
                    (TextView) pad.findViewById(R.id.sec_txtvw_MainStatusTxt));
        }
    }

    /**
     * releases the status service on disconnection
     *
     * @see ServiceConnection#onServiceDisconnected(ComponentName)
     */
    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // contact the statusService disconnecting
        pad.statusService.unregisterActivity(pad);
        // release the service object
        pad.statusService = null;
        // The pad drops its connection reference as well as the service.
        pad.serviceConnection = null;
    }

}
