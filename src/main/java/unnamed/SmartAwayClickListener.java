/*
 * Opens ConfigureSmartAwayFragment for the thermostat shown in HoneyBadgerActivity. It passes the
 * thermostat's label, smart-away state and extra info, the device number, and whether the screen
 * is being used for a smart action. Nothing happens while the activity has no thermostat info.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ConfigureSmartAwayFragment;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerActivity;

/**
 * The Class SmartAwayClickListener.
 */
public final class SmartAwayClickListener implements View.OnClickListener {
    
    /** The activity. */
    private HoneyBadgerActivity activity;
    
    /**
     * Instantiates a new smart away click listener.
     *
     * @param activity the activity
     */
    public SmartAwayClickListener(final HoneyBadgerActivity activity) {
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        
        // Check if the thermostat object is available
        if (HoneyBadgerActivity.getThermostatInfo(this.activity) != null) {
            
            DebugLog.info(
                    "Optimus:HoneyBadgerActivity",
                    "thermostatObj.isSmartAwayEnabled"
                    + HoneyBadgerActivity.getThermostatInfo(this.activity).smartAwayState);
            DebugLog.info(
                    "Optimus:HoneyBadgerActivity",
                    "thermostatObj.currentSAtime"
                    + HoneyBadgerActivity.getThermostatInfo(this.activity).extraInfo);
            
            // Navigate to the activity
            Intent intent =
                new Intent(this.activity,
                        ConfigureSmartAwayFragment.class);
            intent.putExtra(
                    "sa_name",
                    HoneyBadgerActivity.getThermostatInfo(this.activity).label);
            // smartAwayState is a string parsed to an int, so 1 is sent for a value of 1; a
            // non-numeric value makes parseInt throw, and no activity is started.
            intent.putExtra(
                    "sa_enabled",
                    Integer.parseInt(
                            HoneyBadgerActivity.getThermostatInfo(this.activity)
                            .smartAwayState));
            intent.putExtra(
                    "sa_info",
                    HoneyBadgerActivity.getThermostatInfo(this.activity).extraInfo);
            intent.putExtra("device_number", HoneyBadgerActivity.getDeviceNumber(this.activity));
            // The inverse of isNotForSmartAction, which HoneyBadgerServiceConnection sets to false
            // only when thermostat info arrived with the intent.
            intent.putExtra("is_for_smart_action", !HoneyBadgerActivity.isNotForSmartAction(
                    this.activity));
            // Started for a result with request code 1000, so the outcome comes back through the
            // activity's onActivityResult with that code.
            this.activity.startActivityForResult(intent, 1000);
        }
    }
}
