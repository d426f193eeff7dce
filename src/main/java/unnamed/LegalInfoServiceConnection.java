/*
 * Attaches LegalInfoActivity to the bound service and, once it is attached, hands the service the
 * activity's language and applies the status list. On disconnect it unregisters the activity first
 * and then clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.LegalInfoActivity;

/**
 * The Class LegalInfoServiceConnection.
 */
public final class LegalInfoServiceConnection implements ServiceConnection {

    /** The activity. */
    private LegalInfoActivity activity;
    
    /**
     * Instantiates a new legal info service connection.
     *
     * @param activity the activity
     */
    public LegalInfoServiceConnection(
            final LegalInfoActivity activity) {
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public final void onServiceConnected(final ComponentName className,
            final IBinder service) {
        this.activity.statusService = ((ServiceBinder) service)
                .getService();
        // Registered with a null handler and null status views, unlike the other screens'
        // connections, which pass both.
        this.activity.statusService.registerActivity(this.activity, null,
                null, null);
        
        // The language is set only after statusService is assigned and registered, since both
        // calls go through that reference.
        this.activity.statusService
                .setLanguage(LegalInfoActivity.getLanguage(this.activity));
        LegalInfoActivity.applyStatusList(this.activity);
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        // Unregisters before statusService is nulled, because the call needs the reference.
        this.activity.statusService.unregisterActivity(this.activity);
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
