/*
 * Connects the thermostat edit screen to the status service and starts the first data request.
 * After registering the screen's handler and status views, it reads the device number, unit type
 * and honeybadger flag from the launching intent and sets the unit. The honeybadger path hides the
 * fan, hold, threshold and select-all controls and then requests that thermostat. The other path
 * sends GET_THERMOSTAT_DATA with three arguments derived from the device number. Disconnection
 * unregisters the screen and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermoEdit;

public final class ThermoEditServiceConnection2 implements ServiceConnection {
    private ThermoEdit edit;

    public ThermoEditServiceConnection2(ThermoEdit edit) {
        super();
        this.edit = edit;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.edit.statusService = ((ServiceBinder)binder).getService();
        this.edit.statusService.sidebarIconView = ((ImageView)this.edit.findViewById(R.id.home_imgvw));
        this.edit.statusService.registerActivity(this.edit, this.edit.uiHandler, ((TextView)this.edit.findViewById(R.id.txtVw_status_text)), ((TextView)this.edit.findViewById(R.id.sec_txtvw_MainStatusTxt)));
        // The intent must carry extras with device_number and unit_type; without unit_type,
        // equalsIgnoreCase below throws a NullPointerException.
        int deviceNumber = this.edit.getIntent().getExtras().getInt("device_number");
        String unitType = this.edit.getIntent().getExtras().getString("unit_type");
        // The honeybadger extra defaults to false and chooses the request path below.
        ThermoEdit.setAwaitingResponse(this.edit, this.edit.getIntent().getBooleanExtra("honeybadger", false));
        // Any value other than CELSIUS, compared ignoring case, falls back to Fahrenheit, and on
        // that path the track state is first reset to 0.
        if(unitType.equalsIgnoreCase("CELSIUS")) {
            ThermoEdit.setUnit(this.edit, TemperatureUnit.CELSIUS);
        }
        else {
            ThermoEdit.resetTrackState(this.edit, 0);
            ThermoEdit.setUnit(this.edit, TemperatureUnit.FAHRENHEIT);
        }

        String[] args;
        // This path hides controls before it requests the thermostat.
        if(ThermoEdit.isAwaitingResponse(this.edit)) {
            ((LinearLayout)this.edit.findViewById(R.id.thermo_lnrlayout_Fan)).setVisibility(View.INVISIBLE);
            ((Button)this.edit.findViewById(R.id.thermo_btn_Hold)).setVisibility(View.GONE);
            ((Button)this.edit.findViewById(R.id.thermo_btn_threshold)).setVisibility(View.GONE);
            ((TextView)this.edit.findViewById(R.id.zones_btn_selectall)).setVisibility(View.INVISIBLE);
            ThermoEdit.requestHoneybadgerThermostat(this.edit, deviceNumber);
        }
        else {
            args = new String[3];
            args[0] = new StringBuilder(String.valueOf(deviceNumber)).toString();
            // For device 231 the extra arguments are (231-230)*2+280 = 282 and 283. For 230 they
            // are 280 and 281.
            args[1] = Integer.toString((deviceNumber - 230) * 2 + 280);
            args[2] = Integer.toString((deviceNumber - 230) * 2 + 280 + 1);
            // enabled is a static flag on TinyCodeParser, so turning it off affects every reader
            // of it, not only this screen.
            TinyCodeParser.enabled = false;
            ((TextView)this.edit.findViewById(R.id.zones_btn_selectall)).setVisibility(View.VISIBLE);
            this.edit.sendCommand(ScreenType.THERMOSTAT_SCREEN, CommandType.GET_THERMOSTAT_DATA, args);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.edit.statusService.unregisterActivity(this.edit);
        this.edit.statusService = null;
        this.edit.serviceConnection = null;
    }
}
