/*
 * Binds RulesSysOpList to the status service. On connect it stores the service taken from the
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
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesSysOpList;

public final class SysOpServiceConnection implements ServiceConnection {
	private RulesSysOpList sysOpList;
	
     public SysOpServiceConnection(RulesSysOpList rulesSysOpList) {
		 this.sysOpList = rulesSysOpList;
	}

	public final void onServiceConnected(ComponentName componentname,
            IBinder ibinder) {
        sysOpList.statusService = 
        ((ServiceBinder) ibinder).getService();
        sysOpList.statusService.sidebarIconView = (ImageView) sysOpList
                .findViewById(R.id.home_imgvw);

        sysOpList.statusService.registerActivity(
        		sysOpList, sysOpList.handler,
                (TextView) sysOpList
                        .findViewById(R.id.txtVw_status_text),
                (TextView) sysOpList
                        .findViewById(R.id.sec_txtvw_MainStatusTxt));
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        // Unregistering must come before the field is nulled, since the call goes through
        // sysOpList.statusService; serviceConnection is cleared as well, dropping both references
        // the screen keeps for the binding.
        sysOpList.statusService
                .unregisterActivity(sysOpList);
        sysOpList.statusService = null;
        sysOpList.serviceConnection = null;
    }
}
