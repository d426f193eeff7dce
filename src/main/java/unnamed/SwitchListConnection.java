/*
 * Binds the switch list to the status service. On connect it stores the service, gives it the
 * sidebar icon, and registers the activity with its handler and two status text views. It then
 * asks for the switches. On disconnect it unregisters and clears the service and connection
 * fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SwitchList;

public final class SwitchListConnection
    implements ServiceConnection
{

    public SwitchListConnection(SwitchList switchlist)
    {
        activity = switchlist;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.statusService = ((ServiceBinder)ibinder).getService();
        activity.statusService.sidebarIconView = (ImageView)activity.findViewById(R.id.home_imgvw);
        activity.statusService.registerActivity(activity, activity.handler, (TextView)activity.findViewById(R.id.txtVw_status_text), (TextView)activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
        // Registration comes first, so the service already has the handler before the request goes
        // out.
        SwitchList.requestSwitchesOf(activity);
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.statusService.unregisterActivity(activity);
        activity.statusService = null;
        activity.serviceConnection = null;
    }

    private SwitchList activity;
}
