/*
 * Acts on the user's answer on the legal terms screen by comparing the checked radio button's
 * text, ignoring case, with the text of the agree and disagree buttons. Agreeing saves flags
 * marking the terms accepted, opens the next screen and finishes the activity; if the service is
 * bound, it also applies the language and starts keep-alive. Disagreeing saves the flags as false
 * and kills the app's process. Text matching neither button does nothing.
 */
package unnamed;

import android.os.Process;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LegalInfoActivity;

import java.util.HashMap;

/**
 * The Class LegalInfoCheckedListener.
 */
public final class LegalInfoCheckedListener implements RadioGroup.OnCheckedChangeListener {

    /** The activity. */
    private LegalInfoActivity activity;
    
    /**
     * Instantiates a new legal info checked listener.
     *
     * @param activity the activity
     */
    public LegalInfoCheckedListener(final LegalInfoActivity activity) {
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
     */
    @Override
    public final void onCheckedChanged(final RadioGroup group,
            final int checkedId) {
        // The button is looked up by the checkedId passed in, so the comparison uses whichever
        // button the group just checked.
        RadioButton checked = (RadioButton) this.activity
                .findViewById(checkedId);
        HashMap<String, String> eulaFlags = new HashMap<String, String>();
        
        // Check if the selection is I agree
        if (checked.getText().toString()
                .equalsIgnoreCase(
                        LegalInfoActivity.getAgreeButton(this.activity).getText().toString())) {
            
            // Set language
            if (StatusService.languageCode != null) {
                // The service's language code, when present, overrides the selected language
                // before it is written into the flags.
                LegalInfoActivity.setSelectedLanguage(this.activity, StatusService.languageCode);
            }
            
            // Set EULA flag
            eulaFlags.put("AGREEMENT", "true");
            // All four flag values are strings. AGREEMENT and LAUNCHED hold true here and false on
            // disagreement, while LANGUAGE and APPREGISTERED are copied from the activity in both
            // cases.
            eulaFlags.put("LAUNCHED", "true");
            eulaFlags.put("LANGUAGE", LegalInfoActivity.getLanguage(this.activity));
            eulaFlags.put("APPREGISTERED", LegalInfoActivity.getAppRegister(this.activity));
            LegalInfoActivity.refreshEula(this.activity);
            // In both branches the flags are saved after refreshEula, with the same four keys.
            this.activity.saveLegalInfo(eulaFlags);
            DebugLog.debug("Optimus:LegalInfoActivity",
                    "helpFlag : " + LegalInfoActivity.isRegistrationRequired(this.activity));
            
            //Launch next screen
            this.activity.showSplashIfNotTop();
            // finish does not end this method, so the service steps below still run after it.
            this.activity.finish();

            // Start discovery protocol
            if (this.activity.statusService != null) {
                // Start Discovery
                DebugLog.info("Optimus:LegalInfoActivity",
                        "Service Start Discovery");
                // Skipped when statusService is null, which is the case until
                // LegalInfoServiceConnection has connected or after it has disconnected.
                this.activity.statusService.changeLanguage(LegalInfoActivity
                        .getLanguage(this.activity));
                this.activity.statusService.startKeepAlive();
            }
        } else  if (checked.getText().toString()
                .equalsIgnoreCase(
                        LegalInfoActivity.getDisagreeButton(this.activity).getText().toString())) {
            // Clear status map
            eulaFlags.clear();
            
         // Set EULA flag
            eulaFlags.put("AGREEMENT", "false");
            eulaFlags.put("LAUNCHED", "false");
            eulaFlags.put("LANGUAGE", LegalInfoActivity.getLanguage(this.activity));
            eulaFlags.put("APPREGISTERED", LegalInfoActivity.getAppRegister(this.activity));
            LegalInfoActivity.refreshEula(this.activity);
            // Flags are saved before killProcess, because killing the current process ends it.
            this.activity.saveLegalInfo(eulaFlags);

            // Kill the process
            Process.killProcess(Process.myPid());
            this.activity.finish();
        }        
    }
}
