/*
 * Binds the smart action selector to the status service. On connect it stores the service and
 * gives it the sidebar icon, the activity's uiHandler and two status text views. It then asks for
 * the smart action indexes at the user's privilege level. On disconnect it unregisters and clears
 * both the service field and the connection field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionSelectorActivity;

public final class SmartActionSelectorConnection
    implements ServiceConnection
{

    public SmartActionSelectorConnection(SmartActionSelectorActivity smartactionselectoractivity)
    {
        activity = smartactionselectoractivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder must be a ServiceBinder; any other binder type throws ClassCastException
        // here.
        activity.statusService = ((ServiceBinder)ibinder).getService();
        activity.statusService.sidebarIconView = (ImageView)activity.findViewById(R.id.home_imgvw);
        activity.statusService.registerActivity(activity, activity.uiHandler, (TextView)activity.findViewById(R.id.txtVw_status_text), (TextView)activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
        // The privilege level is sent as the only string argument; for example, level 2 becomes
        // {"2"}.
        String args[] = {
            String.valueOf(SmartActionSelectorActivity.getUserPrivilegeLevel(activity))
        };
        activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN, CommandType.GET_SMART_ACTION_INDEXES, args);
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.statusService.unregisterActivity(activity);
        // Clearing these fields lets other code see that no service is bound.
        activity.statusService = null;
        activity.serviceConnection = null;
    }

    private SmartActionSelectorActivity activity;
}
