/*
 * Binds RuleList to the status service. On connect it stores the service, gives it the home icon
 * view, registers the list with its uiHandler and two status text views, then requests the rules.
 * On disconnect it undoes the binding.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RuleList;

public final class RuleListServiceConnection implements ServiceConnection {
	private RuleList ruleList;
	
    public RuleListServiceConnection(RuleList ruleList) {
		this.ruleList = ruleList;
	}
    public final void onServiceConnected(ComponentName componentname,
            IBinder ibinder) {
        ruleList.statusService = ((ServiceBinder) ibinder)
                .getService();
        ruleList.statusService.sidebarIconView = (ImageView) ruleList
                .findViewById(R.id.home_imgvw);

        ruleList.statusService.registerActivity(
                ruleList, ruleList.uiHandler,
                (TextView) ruleList
                        .findViewById(R.id.txtVw_status_text),
                (TextView) ruleList
                        .findViewById(R.id.sec_txtvw_MainStatusTxt));
        // Called last, so the screen's statusService is already stored and registered when the
        // rule request is made.
        RuleList.requestRules(ruleList);
        
     }

    public final void onServiceDisconnected(ComponentName componentname) {
        // Unregister first, while statusService is still non-null; nulling it before this call
        // would leave nothing to call through.
        ruleList.statusService
        .unregisterActivity(ruleList);
        ruleList.statusService = null;
        ruleList.serviceConnection = null;
    }
}
