package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerActivity;

/**
 * The Class HeatModeClickListener.
 */
public final class HeatModeClickListener implements View.OnClickListener {
    
    /** The activity. */
    private HoneyBadgerActivity activity;
    
    /**
     * Instantiates a new heat mode click listener.
     *
     * @param activity the activity
     */
    public HeatModeClickListener(final HoneyBadgerActivity activity) {
        // The mode id is kept in the zwaveStatus field of the thermostat info.
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        
        // Selected as current mode then switch to off mode
        if (HoneyBadgerActivity.getThermostatInfo(this.activity).zwaveStatus ==
                HoneyBadgerActivity.findModeId(this.activity, ThermostatMode.HEAT)) {
            
            // Set mode
            HoneyBadgerActivity.getThermostatInfo(this.activity).zwaveStatus =
                HoneyBadgerActivity.findModeId(this.activity, ThermostatMode.OFF);
        } else {
            
            // Set mode
            HoneyBadgerActivity.getThermostatInfo(this.activity).zwaveStatus =
                HoneyBadgerActivity.findModeId(this.activity, ThermostatMode.HEAT);
        }
        
        // Trigger update screen
        HoneyBadgerActivity.triggerRender(this.activity);
        // Pressing Heat while in Heat turns the thermostat Off, any other mode goes to Heat. The
        // screen is redrawn before the command is sent, so it shows the new mode before the panel
        // confirms. The pending command is set before forwarding so the reply can be matched;
        // getThermostatInfo must not be null or this throws.
        HoneyBadgerActivity.setPendingCommand(this.activity,
                CommandType.SET_THERMOSTAT_MODE);
        HoneyBadgerActivity.forwardRequest(this.activity,
                Integer.toString(HoneyBadgerActivity.getThermostatInfo(this.activity).zwaveStatus));
    }
}
