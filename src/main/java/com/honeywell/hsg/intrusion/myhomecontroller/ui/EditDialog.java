/*
 * Shows one text field, prefilled from the "text" extra and optionally limited to "length"
 * characters, and hands the edited string back to the activity that started it. Save returns it
 * under "Data" with result -1 (RESULT_OK), and Cancel returns an empty intent with result 0
 * (RESULT_CANCELED). While the dialog is started it registers with the status service, so the
 * shared status texts and its handler keep getting updates. A -1 result for request 1000 passes
 * the returned "Data" on to the arm-request handling.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.ActivityFlags;
import unnamed.DebugLog;
import unnamed.EditDialogHandler;
import unnamed.EditDialogServiceConnection;

public class EditDialog extends PageActivity {
    private boolean fromSmartAction;
    /**
     * Passed to the status service in onStart so that service messages reach this screen.
     */
    public Handler handler = new EditDialogHandler(this);

    @Override
    protected final ServiceConnection createServiceConnection() {
        return new EditDialogServiceConnection(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1000 is acted on; other results are dropped.
        if (resultCode == -1 && requestCode == 1000) {
            handleArmRequest(data.getExtras().getString("Data"));
        }
    }

    public void onCancelClicked(View v) {
        muteTroubleSoundIfNeeded();
        // Result code 0 with no extras tells the caller to keep its current value.
        setResult(0, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dialog);
        if (isAgreementAccepted()) {
            finish();
        }
        ((EditText) findViewById(R.id.editdialog_txtVw_Edit)).setText(getIntent().getExtras().getString("text"));
        int maxLen = getIntent().getExtras().getInt("length");
        this.fromSmartAction = getIntent().getBooleanExtra("from_smart_action", false);
        // Only a positive length limits the input
        if (maxLen > 0) {
            // LengthFilter cuts typed or pasted input at maxLen, so GarageEdit's 14 lets a
            // 20-character paste keep only its first 14. The text set above came before the
            // filter, so it is not shortened.
            InputFilter[] FilterArray = new InputFilter[]{new InputFilter.LengthFilter(maxLen)};
            ((EditText) findViewById(R.id.editdialog_txtVw_Edit)).setFilters(FilterArray);
        }
    }

    @Override
    public void onLowMemory() {
    }

    public void onSaveClicked(View v) {
        muteTroubleSoundIfNeeded();
        Intent intent = new Intent();
        String str = ((EditText) findViewById(R.id.editdialog_txtVw_Edit)).getText().toString();
        if (this.fromSmartAction) {
            // Flags the smart action as having unsaved changes, so a save from there is
            // remembered.
            ActivityFlags.unsaved = true;
        }
        intent.putExtra("Data", str);
        DebugLog.debug("Optimus:EditDialog", "DataIs Edit..." + str);
        // Result -1 plus "Data" is what GarageEdit reads as the new garage name for its request
        // code 1.
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is skipped while no status service is held.
        if (this.statusService != null) {
            this.statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            this.statusService.registerActivity(this, this.handler, (TextView) findViewById(R.id.txtVw_status_text), (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
        }
    }
}
