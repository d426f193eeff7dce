/*
 * Binds RulesZoneList to the status service. On connect it stores the service taken from the
 * binder, gives it the screen's home icon view, and registers the screen with its handler and two
 * status text views. On disconnect it reverses this.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesZoneList;

public final class ZoneServiceConnection implements ServiceConnection {
	private RulesZoneList zoneList;
	
     public ZoneServiceConnection(RulesZoneList rulesZoneList) {
		this.zoneList = rulesZoneList;
	}

	public final void onServiceConnected(ComponentName componentname,
            IBinder ibinder) {
        zoneList.statusService = 
        ((ServiceBinder) ibinder).getService();
        zoneList.statusService.sidebarIconView = (ImageView) zoneList
                .findViewById(R.id.home_imgvw);

        zoneList.statusService.registerActivity(
        		zoneList, zoneList.handler,
                (TextView) zoneList
                        .findViewById(R.id.txtVw_status_text),
                (TextView) zoneList
                        .findViewById(R.id.sec_txtvw_MainStatusTxt));
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        // Unregistering must come before the field is nulled, since the call goes through
        // zoneList.statusService; serviceConnection is cleared as well, dropping both references
        // the screen keeps for the binding.
        zoneList.statusService
                .unregisterActivity(zoneList);
        zoneList.statusService = null;
        zoneList.serviceConnection = null;
    }
}
