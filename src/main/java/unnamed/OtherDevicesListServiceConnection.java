/*
 * Connects the other-devices list to the status service. On connection it stores the service,
 * gives it the sidebar icon view, and registers the list with its handler and two text views. It
 * then sends the request for unknown device numbers, whose reply OtherDevicesListHandler
 * processes. On disconnection it unregisters the list and clears the service and connection
 * references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList;

public final class OtherDevicesListServiceConnection implements ServiceConnection {

    private OtherDevicesList list;

    public OtherDevicesListServiceConnection(OtherDevicesList list) {
        this.list = list;
    }

    /*otherdeviceslistServiceConnnection*/
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        /*get the service from the service binder*/
        list.statusService = ((ServiceBinder) service).getService();
        list.statusService.sidebarIconView = (ImageView) list.findViewById(R.id.home_imgvw);
        /*issue attach*/
        list.statusService.registerActivity(list, list.handler, (TextView) list.findViewById(R.id.txtVw_status_text),
                (TextView) list.findViewById(R.id.sec_txtvw_MainStatusTxt));
        /*request the unknown device numbers*/
        list.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_UNKNOWN_DEVICE_NUMBERS, null);

    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        /* contact the statusService disconnecting */
        list.statusService.unregisterActivity(list);
        /* release the service object */
        list.statusService = null;
        // The list drops its connection reference along with the service.
        list.serviceConnection = null;
    }
}
