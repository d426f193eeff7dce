/*
 * Binds the smart-away fragment to the status service. On connect it registers the fragment, its
 * handler and two status text views with the service, then asks for the panel time, and the reply
 * reaches SmartAwayHandler. On disconnect it unregisters the fragment and clears both the service
 * and the connection references on the fragment.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ConfigureSmartAwayFragment;

public final class SmartAwayServiceConnection implements ServiceConnection {
    private ConfigureSmartAwayFragment fragment;

    public SmartAwayServiceConnection(ConfigureSmartAwayFragment fragment) {
        this.fragment = fragment;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.fragment.statusService = ((ServiceBinder) service).getService();
        this.fragment.statusService.sidebarIconView = (ImageView) this.fragment.findViewById(R.id.home_imgvw);
        this.fragment.statusService.registerActivity(this.fragment, this.fragment.handler, (TextView) this.fragment.findViewById(R.id.txtVw_status_text), (TextView) this.fragment.findViewById(R.id.sec_txtvw_MainStatusTxt));
        // The panel time request is sent after registration, so its reply has a registered handler
        // to go to.
        this.fragment.sendCommand(ScreenType.SMART_AWAY_SCREEN, CommandType.GET_PANEL_TIME, null);
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.fragment.statusService.unregisterActivity(this.fragment);
        this.fragment.statusService = null;
        this.fragment.serviceConnection = null;
    }
}
