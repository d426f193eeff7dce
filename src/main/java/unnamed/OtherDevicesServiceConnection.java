/*
 * Connects the device edit screen to the status service. On connection it stores the service on
 * the screen, gives the service the sidebar icon view, and registers the screen with its handler
 * and two status text views. Unlike the list connection, it sends no request once connected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesEdit;

public final class OtherDevicesServiceConnection implements ServiceConnection {

    private OtherDevicesEdit edit;

    public OtherDevicesServiceConnection(OtherDevicesEdit edit) {
        this.edit = edit;
    }

    /*otherdevicesServiceConnnection*/
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        /*get the service from the service binder*/
        edit.statusService = ((ServiceBinder) service).getService();
        edit.statusService.sidebarIconView = (ImageView) edit.findViewById(R.id.home_imgvw);
        /*issue attach*/
        edit.statusService.registerActivity(edit, edit.handler, 
                (TextView) edit.findViewById(R.id.txtVw_status_text),
                (TextView) edit.findViewById(R.id.sec_txtvw_MainStatusTxt));

    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {

    }
}
