/*
 * Binds LockEdit to the status service. On connection it stores the service, gives it the sidebar
 * image view, and registers the screen with its handler and status text views. On disconnect it
 * unregisters the screen and clears both references. No request is sent when the connection is
 * made.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LockEdit;

/**
 * The Class LockEditServiceConnection.
 */
public final class LockEditServiceConnection implements ServiceConnection {
    
    /** The edit. */
    private LockEdit edit;
    
    /**
     * Instantiates a new lock edit service connection.
     *
     * @param lockEdit the lock edit
     */
    public LockEditServiceConnection(final LockEdit lockEdit) {
        this.edit = lockEdit;
    }
    
    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public final void onServiceConnected(final ComponentName className,
            final IBinder service) {
        // The IBinder must be a ServiceBinder, or the cast throws.
        this.edit.statusService = ((ServiceBinder) service).getService();
        // Set before registerActivity, so the service already holds this screen's image view when
        // the screen is registered.
        this.edit.statusService.sidebarIconView =
            (ImageView) this.edit.findViewById(R.id.home_imgvw);
        // The handler given to the service here is edit.handler, together with the two status text
        // views found by id.
        this.edit.statusService.registerActivity(this.edit, this.edit.handler,
                (TextView) this.edit.findViewById(R.id.txtVw_status_text),
                (TextView) this.edit.findViewById(R.id.sec_txtvw_MainStatusTxt));
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        // Unregister runs first while statusService is still set; after that, the service and
        // connection references are cleared.
        this.edit.statusService.unregisterActivity(this.edit);
        this.edit.statusService = null;
        this.edit.serviceConnection = null;
    }
}
