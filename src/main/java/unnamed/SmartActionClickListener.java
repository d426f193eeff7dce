package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

/**
 * The Class SmartActionClickListener.
 */
public final class SmartActionClickListener implements View.OnClickListener {
    
    /** The home page. */
    private HomePage homePage;
    
    /**
     * Instantiates a new smart action click listener.
     *
     * @param parent the parent
     */
    public SmartActionClickListener(final HomePage parent) {
        // Holds the page for the listener's lifetime; every click goes through it.
        this.homePage = parent;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        
        // Proceed only when the Z-Wave status is known
        this.homePage.muteTroubleSoundIfNeeded();
        // Popups are cleared on every click, even when the Z-Wave status is still unknown and
        // nothing else happens.
        if (StatusService.zwaveStatus != null) {
            
            // Send request to get Zwave status
            this.homePage.sendCommand(
                    ScreenType.AUTOMATION_SCREEN, CommandType.GET_ZWAVE_STATUS, null);
            
            // The availability test reads the status already cached, not the reply to the request
            // just sent, so a click acts on the last known state.
            if (StatusService.zwaveStatus.serviceAvailable) {
                
                // Set target action
                HomePage.setTargetAction(this.homePage, "SmartAction");
                
                // Display numeric keypad
                HomePage.showNumericKeyPad(this.homePage,
                        "false", "", "true", false, "SmartAction");
            } else {
                
                // Display an alert with a warning
                this.homePage.showAlert("",
                        this.homePage.getString(
                                R.string.strv_alert_smart_actions_zwave_not_available));
            }
        }
    }
}
