/*
 * Connects the thermostat list screen to the status service by registering its update handler and
 * status text views. It then requests the Z-Wave thermostat list with one argument. Disconnection
 * unregisters the screen and then clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermostatList;

public final class ThermostatListServiceConnection implements ServiceConnection {
    private ThermostatList list;

    public ThermostatListServiceConnection(ThermostatList list) {
        super();
        this.list = list;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.list.statusService = ((ServiceBinder)binder).getService();
        this.list.statusService.sidebarIconView = ((ImageView)this.list.findViewById(R.id.home_imgvw));
        this.list.statusService.registerActivity(this.list, this.list.updateHandler, ((TextView)this.list.findViewById(R.id.txtVw_status_text)), ((TextView)this.list.findViewById(R.id.sec_txtvw_MainStatusTxt)));
        String[] args = new String[1];
        // The single argument is an empty string rather than null.
        args[0] = "";
        this.list.sendCommand(ScreenType.THERMOSTAT_SCREEN, CommandType.GET_THERMOSTAT_LIST_ZWAVE_DEVICES, args);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.list.statusService.unregisterActivity(this.list);
        this.list.statusService = null;
        this.list.serviceConnection = null;
    }
}
