/*
 * Connects the threshold screen to the status service and registers the screen's handler and
 * status text views. It copies the thermostat description from the intent into the screen and
 * requests threshold data for the thermostat number. It then sets the temperature unit.
 * Disconnection unregisters the screen and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermoThreshold;

public final class ThermoThresholdServiceConnection implements ServiceConnection {
    private ThermoThreshold threshold;

    public ThermoThresholdServiceConnection(ThermoThreshold threshold) {
        super();
        this.threshold = threshold;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.threshold.statusService = ((ServiceBinder)binder).getService();
        this.threshold.statusService.sidebarIconView = ((ImageView)this.threshold.findViewById(R.id.home_imgvw));
        this.threshold.statusService.registerActivity(this.threshold, this.threshold.handler, ((TextView)this.threshold.findViewById(R.id.txtVw_status_text)), ((TextView)this.threshold.findViewById(R.id.sec_txtvw_MainStatusTxt)));
        // The thermostat number is read as a String and sent unchanged as the single argument.
        String thermostatNumber = this.threshold.getIntent().getExtras().getString("thermostat_number");
        ThermoThreshold.setData(this.threshold, this.threshold.getIntent().getExtras().getString("thermostat_desc"));
        String[] args = new String[1];
        args[0] = thermostatNumber;
        // Only the number goes to the service; the description and the unit stay local to the
        // screen.
        this.threshold.sendCommand(ScreenType.THERMOSTAT_SCREEN, CommandType.GET_THRESHOLD_DATA, args);
        // unit_type must be present. Any value other than CELSIUS, ignoring case, selects
        // Fahrenheit.
        if(this.threshold.getIntent().getExtras().getString("unit_type").equalsIgnoreCase("CELSIUS")) {
            ThermoThreshold.setUnit(this.threshold, TemperatureUnit.CELSIUS);
        }
        else {
            ThermoThreshold.setUnit(this.threshold, TemperatureUnit.FAHRENHEIT);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.threshold.statusService.unregisterActivity(this.threshold);
        this.threshold.statusService = null;
        this.threshold.serviceConnection = null;
    }
}
