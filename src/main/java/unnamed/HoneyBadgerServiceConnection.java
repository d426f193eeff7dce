package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerActivity;

/**
 * The Class HoneyBadgerServiceConnection.
 */
public final class HoneyBadgerServiceConnection implements ServiceConnection {
    
    /**
     * Instantiates a new simple service connection.
     *
     * @param activity the activity
     */
    public HoneyBadgerServiceConnection(
            final HoneyBadgerActivity activity) {
        // The connection only holds the activity and writes its service fields.
        this.activity = activity;
    }

    /**
     * The activity.
     */
    private HoneyBadgerActivity activity;

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public final void onServiceConnected(final ComponentName arg0,
            final IBinder arg1) {
        // The binder must be this app's ServiceBinder; the cast fails on any other.
        this.activity.statusService = ((ServiceBinder) arg1).getService();
        
        // Set the background view
        this.activity.statusService.sidebarIconView =
            (ImageView) this.activity.findViewById(R.id.home_imgvw);
        
        // Attach the activity to the status service
        this.activity.statusService.registerActivity(
                this.activity, this.activity.statusHandler,
                (TextView) this.activity.findViewById(R.id.txtVw_status_text),
                (TextView) this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
        
        // Get the scene number from the intent and consume it
        HoneyBadgerActivity.consumeInt(this.activity,
                this.activity.getIntent().getExtras().getInt("scene_number"));
        
        // Get the device number from the intent and consume it
        HoneyBadgerActivity.setDeviceNumber(this.activity,
                this.activity.getIntent().getExtras().getInt("device_number"));
        
        // Get the device index from the intent and consume it
        HoneyBadgerActivity.setDeviceIndex(this.activity,
                this.activity.getIntent().getExtras().getInt("device_index"));
        
        // Get the thermostat object from the intent and consume it
        HoneyBadgerActivity.setThermostatInfo(this.activity,
                (SceneAction) this.activity.getIntent().getParcelableExtra("thermostat_info"));
        
        // Get the add new flag from the intent and consume it
        HoneyBadgerActivity.setAddNew(this.activity,
                this.activity.getIntent().getBooleanExtra("add_new", false));
        
        // Get the unit type
        String type =
            this.activity.getIntent().getExtras().getString("unit_type");
        
        // Set the unit type
        if (type != null && type.equalsIgnoreCase("CELSIUS")) {
            // Any unit other than "CELSIUS", ignoring case, including null, falls back to
            // Fahrenheit and resets the set point trend to 0 first.
            HoneyBadgerActivity.setUnitType(this.activity, TemperatureUnit.CELSIUS);
        } else {
            HoneyBadgerActivity.resetSetpointTrend(this.activity, 0);
            HoneyBadgerActivity.setUnitType(this.activity, TemperatureUnit.FAHRENHEIT);
        }
        
        // Check whether thermostat info was passed in
        if (HoneyBadgerActivity.getThermostatInfo(this.activity) == null) {
            // No thermostat info in the intent means the screen works on the live device, so data
            // is requested from the panel.
            DebugLog.info("Optimus:HoneyBadgerActivity",
                "isNotForSmartAction true");
            
            // Set the smart actions flag
            HoneyBadgerActivity.setNotForSmartAction(this.activity, true);
            
            // Initiate the request
            HoneyBadgerActivity.triggerRequestData(this.activity);
        } else {
            // Thermostat info in the intent means a smart action is being edited, so the menu and
            // Save button are shown.
            DebugLog.info("Optimus:HoneyBadgerActivity",
                "isNotForSmartAction false");
            
            // Set the smart actions flag
            HoneyBadgerActivity.setNotForSmartAction(this.activity, false);
            
            // Show the menu layout
            LinearLayout menuLayout = (LinearLayout) this.activity
                    .findViewById(R.id.empty_l_layout);
            menuLayout.setVisibility(View.VISIBLE);
            
            // Show the save button
            TextView saveButton = (TextView) this.activity
                    .findViewById(R.id.zones_btn_selectall);
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText(this.activity.getString(R.string.strv_save));
            
            // Check if the action is a new addition
            if (HoneyBadgerActivity.isAddNew(this.activity)) {
                
                // Initiate the request
                HoneyBadgerActivity.triggerRequestData(this.activity);
            } else {
                // An existing action is drawn from the passed info; a redraw failure is only
                // logged.
                try {
                    DebugLog.info("Optimus:HoneyBadgerActivity",
                        "Update Screen Called...Onservice");
                    
                    // Method to update screen
                    HoneyBadgerActivity.triggerUpdateScreen(this.activity);
                } catch (Exception ex) {
                    DebugLog.logException(
                            "Optimus:HoneyBadgerActivity",
                            "Exception", ex);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        // After disconnect both references are cleared, so the activity must check statusService
        // for null before using it.
        this.activity.statusService.unregisterActivity(this.activity);
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
