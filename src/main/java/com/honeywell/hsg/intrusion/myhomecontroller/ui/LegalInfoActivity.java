/*
 * Shows the licence agreement in a WebView, in the language passed as the "selected_language"
 * extra, with agree and disagree radio buttons. onCreate reads the language, applies it through
 * updateEula and sets StatusService.programmingFlag, which onDestroy clears again. applyStatusList
 * reads the stored legal info list. When its first element is "true" it only checks the agree
 * button. Otherwise it shows both buttons, loads the agreement page for the language and reads the
 * registration value. saveLegalInfo writes a map to a private file, the back key is ignored, and
 * the page finishes whenever it stops.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DebugLog;
import unnamed.LegalInfoCheckedListener;
import unnamed.LegalInfoLongClickListener;
import unnamed.LegalInfoServiceConnection;
import unnamed.LegalInfoWebViewClient;

public class LegalInfoActivity extends PageActivity {
    private RadioButton agreeButton;
    private RadioButton disagreeButton;
    /**
     * Two-letter language code such as "fr"; empty until onCreate reads the intent extra.
     */
    private String language2;
    /**
     * Third element of the stored list, read in applyStatusList; the value "true" clears
     * registrationPending.
     */
    private String appRegister;
    private WebView eulaView;
    private android.widget.RadioGroup.OnCheckedChangeListener checkedListener;
    private boolean registrationPending;

    public LegalInfoActivity() {
        language2 = "";
        appRegister = "";
        checkedListener = new LegalInfoCheckedListener(this);
    }

    public static RadioButton getAgreeButton(LegalInfoActivity activity) {
        return activity.agreeButton;
    }

    public static RadioButton getDisagreeButton(LegalInfoActivity activity) {
        return activity.disagreeButton;
    }

    public static void setSelectedLanguage(LegalInfoActivity legalinfoactivity, String s) {
        legalinfoactivity.language2 = s;
    }

    public static String getLanguage(LegalInfoActivity legalinfoactivity) {
        return legalinfoactivity.language2;
    }

    public static String getAppRegister(LegalInfoActivity legalinfoactivity) {
        return legalinfoactivity.appRegister;
    }

    public static void refreshEula(LegalInfoActivity activity) {
        activity.updateEula();
    }

    /**
     * Ignores its argument and returns false in every case.
     */
    public static boolean isRegistrationRequired(LegalInfoActivity activity) {
        return false;
    }

    public static void applyStatusList(LegalInfoActivity legalinfoactivity) {
        ArrayList arraylist = legalinfoactivity.loadLegalInfo();
        // Does nothing when the list is null or empty; otherwise the list needs at least three
        // elements, because index 2 is read on the not-yet-accepted path.
        if (arraylist != null && arraylist.size() > 0) {
            String s = (String) arraylist.get(0);
            // Any first element other than "true" counts as not yet accepted, and the agreement is
            // shown.
            if (s == null || s.equals("") || !s.equals("true")) {
                DebugLog.debug("Optimus:LegalInfoActivity", (new StringBuilder()).append("Language is ").append(legalinfoactivity.language2).toString());
                legalinfoactivity.agreeButton.setVisibility(View.VISIBLE);
                legalinfoactivity.disagreeButton.setVisibility(View.VISIBLE);
                if (s.equals("true")) {
                    // Picks the agreement asset by code: "es", "fr" and "pt" have their own pages,
                    // matched ignoring case, and any other code loads the English page.
                    if (legalinfoactivity.language2.equalsIgnoreCase("es"))
                        legalinfoactivity.eulaView.loadUrl("file:///android_asset/eula_es.html");
                    else
                    if (legalinfoactivity.language2.equalsIgnoreCase("fr"))
                        legalinfoactivity.eulaView.loadUrl("file:///android_asset/eula_fr.html");
                    else
                    if (legalinfoactivity.language2.equalsIgnoreCase("pt"))
                        legalinfoactivity.eulaView.loadUrl("file:///android_asset/eula_pt.html");
                    else
                        legalinfoactivity.eulaView.loadUrl("file:///android_asset/eula_en.html");
                } else
                if (legalinfoactivity.language2.equalsIgnoreCase("es"))
                    legalinfoactivity.eulaView.loadUrl("file:///android_asset/eula_es.html");
                else
                if (legalinfoactivity.language2.equalsIgnoreCase("fr"))
                    legalinfoactivity.eulaView.loadUrl("file:///android_asset/eula_fr.html");
                else
                if (legalinfoactivity.language2.equalsIgnoreCase("pt"))
                    legalinfoactivity.eulaView.loadUrl("file:///android_asset/eula_pt.html");
                else
                    legalinfoactivity.eulaView.loadUrl("file:///android_asset/eula_en.html");
                legalinfoactivity.appRegister = (String) arraylist.get(2);
                DebugLog.debug("Optimus:LegalInfoActivity", (new StringBuilder()).append("mAppRegister.. ").append(legalinfoactivity.appRegister).toString());
                // Only the exact string "true" clears the pending flag; any other value leaves it
                // as it was.
                if (legalinfoactivity.appRegister.equals("true"))
                    legalinfoactivity.registrationPending = false;
            } else {
                // Already accepted: only the agree button is checked, and the button visibility
                // and the page are left unchanged.
                legalinfoactivity.agreeButton.setChecked(true);
            }
        }
    }

    /**
     * Applies language2 through PageActivity.setLanguage, then passes StatusService.lastMessage on
     * to the service only when that message equals the code and the service is non-null.
     */
    private void updateEula() {
        setLanguage(language2);
        if (StatusService.lastMessage != null && StatusService.lastMessage.equals(language2) && statusService != null)
            statusService.setLanguage(StatusService.lastMessage);

    }

    @Override
    protected final ServiceConnection createServiceConnection() {
        return new LegalInfoServiceConnection(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag;

        // Key code 4 is the back key; returning false without calling super leaves back unhandled
        // on this screen.
        if (i == 4)
            flag = false;
        else
            flag = super.onKeyDown(i, keyevent);
        return flag;
    }

    @Override
    public final void saveLegalInfo(HashMap map) {
        try {
            // Mode 0 is MODE_PRIVATE, so each save replaces the file's content and the file stays
            // private to the app. The map and everything in it must be serializable; a failure is
            // logged and not passed back to the caller.
            FileOutputStream fileoutputstream = getBaseContext().openFileOutput("Legal_Info.txt",
                    0);
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(fileoutputstream);
            objectoutputstream.writeObject(map);
            objectoutputstream.close();
        } catch (FileNotFoundException e) {
            DebugLog.logException("Optimus:LegalInfoActivity", "FileNotFoundException", e);
        } catch (IOException e) {
            DebugLog.logException("Optimus:LegalInfoActivity", "IOException", e);
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extra is required: getExtras returns null when no extras were sent, and this line
        // would then throw. LanguageSelector supplies the extra when it starts this screen.
        language2 = (String) getIntent().getExtras().get("selected_language");
        // updateEula runs before setContentView, so it must not look up views; it only touches the
        // language and the service.
        updateEula();

        setContentView(R.layout.legal_info);


        agreeButton = (RadioButton) findViewById(R.id.legal_btn_agree);
        disagreeButton = (RadioButton) findViewById(R.id.legal_btn_disagree);

        ((RadioGroup) findViewById(R.id.legal_btn_radioGroup)).setOnCheckedChangeListener(checkedListener);
        // Static flag, so other code can read it; it stays set while this page exists and is
        // cleared in onDestroy.
        StatusService.programmingFlag = true;

        eulaView = (WebView) findViewById(R.id.eulaView);
        // The long-click listener is registered, and long clicks are then turned off on the view.
        eulaView.setWebViewClient(new LegalInfoWebViewClient(this));
        eulaView.setOnLongClickListener(new LegalInfoLongClickListener(this));
        eulaView.setLongClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, undoing the set made in onCreate.
        StatusService.programmingFlag = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop removes the page once it is hidden, so a later visit has to start it
        // again with the language extra.
        finish();
    }
}
