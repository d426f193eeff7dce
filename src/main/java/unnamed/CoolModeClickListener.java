package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerActivity;

/**
 * The Class CoolModeClickListener.
 */
public final class CoolModeClickListener implements View.OnClickListener {
    
    /** The activity. */
    private HoneyBadgerActivity activity;
    
    /**
     * Instantiates a new cool mode click listener.
     *
     * @param activity the activity
     */
    public CoolModeClickListener(final HoneyBadgerActivity activity) {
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
                HoneyBadgerActivity.findModeId(this.activity, ThermostatMode.COOL)) {
            
            // Set mode
            HoneyBadgerActivity.getThermostatInfo(this.activity).zwaveStatus =
                HoneyBadgerActivity.findModeId(this.activity, ThermostatMode.OFF);
        } else {
            
            // Set mode
            HoneyBadgerActivity.getThermostatInfo(this.activity).zwaveStatus =
                HoneyBadgerActivity.findModeId(this.activity, ThermostatMode.COOL);
        }
        
        // Trigger update screen
        HoneyBadgerActivity.triggerRender(this.activity);
        // Pressing Cool while in Cool turns the thermostat Off, any other mode goes to Cool. The
        // screen is redrawn before the command is sent, and the pending command is set before
        // forwarding so the reply can be matched.
        HoneyBadgerActivity.setPendingCommand(this.activity,
                CommandType.SET_THERMOSTAT_MODE);
        HoneyBadgerActivity.forwardRequest(this.activity,
                Integer.toString(HoneyBadgerActivity.getThermostatInfo(this.activity).zwaveStatus));
    }
}
