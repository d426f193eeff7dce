package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

public final class PageServiceConnection implements ServiceConnection {

    private PageActivity activity;

    public PageServiceConnection(PageActivity activity) {
        this.activity = activity;
    }

    /**
     * Attaches the activity to the status service on connection
     *
     * @see ServiceConnection#onServiceConnected(ComponentName, IBinder)
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // get the service from the service binder
        activity.statusService = ((ServiceBinder) service).getService();
        activity.statusService.sidebarIconView = (ImageView) activity.findViewById(R.id.home_imgvw);
        // issue attach
        activity.statusService.registerActivity(activity, PageActivity.getHandler(activity), 
                (TextView) activity.findViewById(R.id.txtVw_status_text), null);
    }

    /**
     * releases the status service on disconnection
     *
     * @see ServiceConnection#onServiceDisconnected(ComponentName)
     */
    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // contact the pageService disconnecting
        activity.statusService.unregisterActivity(activity);
        // release the service object
        activity.statusService = null;
        // Both references are cleared, so later code must check for null before use.
        activity.serviceConnection = null;
    }

}
