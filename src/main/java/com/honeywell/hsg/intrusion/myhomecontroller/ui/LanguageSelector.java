/*
 * Lets the user pick a language, stores it as a two-letter code in PageActivity.language, and
 * opens LegalInfoActivity with that code unless that screen is already on top, then closes itself.
 * onNextClicked turns the name last passed to setSelectedLanguage into the code.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.LanguageSelectorCheckedListener;

public class LanguageSelector extends PageActivity {
    private String selectedLanguageName;
    private android.widget.RadioGroup.OnCheckedChangeListener checkedChangeListener;

    public LanguageSelector() {
        checkedChangeListener = new LanguageSelectorCheckedListener(this);
    }

    public static void setSelectedLanguage(LanguageSelector selector, String name) {
        selector.selectedLanguageName = name;
    }

    /**
     * Key code 4 is the back key; returning false without calling super skips the default back
     * handling, so back does nothing on this screen.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag;
        if (i == 4)
            flag = false;
        else
            flag = super.onKeyDown(i, keyevent);
        return flag;
    }

    /**
     * The name is compared case-insensitively with the French, Spanish and Portuguese label
     * strings, and any other name, English included, gives "en". selectedLanguageName must already
     * be set when this runs.
     */
    public void onNextClicked(View view) {
        String s;

        if (selectedLanguageName.equalsIgnoreCase(getString(R.string.strv_selector_language_french)))
            s = "fr";
        else
            if (selectedLanguageName.equalsIgnoreCase(getString(R.string.strv_selector_language_spanish)))
                s = "es";
            else
                if (selectedLanguageName.equalsIgnoreCase(getString(R.string.strv_selector_language_portugues)))
                    s = "pt";
                else
                    s = "en";
        PageActivity.language = s;
        // Only open the legal info screen if it is not already on top.
        if (!((ActivityManager.RunningTaskInfo) ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity.getClassName().equals("com.honeywell.hsg.intrusion.myhomecontroller.ui.LegalInfoActivity")) {
            Intent intent = new Intent(getBaseContext(), com.honeywell.hsg.intrusion.myhomecontroller.ui.LegalInfoActivity.class);
            intent.putExtra("selected_language", s);
            // NEW_TASK is required because the activity is started through the application
            // context, not through an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            getApplication().startActivity(intent);
        }
        // This screen finishes after Next whether or not a new screen was started.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated first so the group and buttons below can be found; the listener
        // is attached before English is checked, so checking the default fires it.
        setContentView(R.layout.language_selector);


        ((RadioGroup) findViewById(R.id.language_btn_Group)).setOnCheckedChangeListener(checkedChangeListener);
        ((RadioButton) findViewById(R.id.language_btn_English)).setChecked(true);
        findViewById(R.id.language_btn_French).setVisibility(View.VISIBLE);
        findViewById(R.id.language_btn_Spanish).setVisibility(View.VISIBLE);
        findViewById(R.id.language_btn_Portuguese).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        // Finishing on stop means this screen is not kept once another screen covers it.
        super.onStop();
        finish();
    }
}
