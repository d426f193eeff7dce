/*
 * Connects the traffic screen to the status service by registering its handler and status text
 * views. It then sends GET_TRAFFIC_HEADER with no arguments, which starts the header-then-list
 * sequence. Disconnection unregisters the screen and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Traffic;

public final class TrafficServiceConnection implements ServiceConnection {
    private Traffic traffic;

    public TrafficServiceConnection(Traffic traffic) {
        super();
        this.traffic = traffic;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.traffic.statusService = ((ServiceBinder)binder).getService();
        this.traffic.statusService.sidebarIconView = ((ImageView)this.traffic.findViewById(R.id.home_imgvw));
        this.traffic.statusService.registerActivity(this.traffic, this.traffic.handler, ((TextView)this.traffic.findViewById(R.id.txtVw_status_text)), ((TextView)this.traffic.findViewById(R.id.sec_txtvw_MainStatusTxt)));
        // The header needs no arguments; the content id used by later requests comes from its
        // reply.
        this.traffic.sendCommand(ScreenType.TRAFFIC_SCREEN, CommandType.GET_TRAFFIC_HEADER, null);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.traffic.statusService.unregisterActivity(this.traffic);
        this.traffic.statusService = null;
        this.traffic.serviceConnection = null;
    }
}
