/*
 * Lets the user pick a date in a date-picker dialog that starts from the year, month and day
 * passed as string extras. onCreate parses the extras and calls showDialog(1), and the framework
 * then calls onCreateDialog(1) to build the picker with Cancel and Save buttons. The chosen date
 * is delivered to DateEditDateSetListener.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.DateEditCancelListener;
import unnamed.DateEditDateSetListener;
import unnamed.DateEditDialog;

/**
 * The Class DateEdit.
 */
public class DateEdit extends PageActivity {

    /** The year. */
    private int year;

    /** The month. */
    private int month;

    /** The day. */
    private int day;

    /** The date set listener. */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateEditDateSetListener(this);

    /**
     * On back clicked.
     * 
     * @param view
     *            the view
     */
    public void onBackClicked(View view) {
        muteTroubleSoundIfNeeded();
        finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_keypad);

        if (isAgreementAccepted()) {
            finish();
        }
        // Each extra must be present and numeric, or parseInt throws and onCreate does not
        // complete.
        year = Integer.parseInt(getIntent().getExtras().getString("year"));
        month = Integer.parseInt(getIntent().getExtras().getString("month"));
        day = Integer.parseInt(getIntent().getExtras().getString("day"));
        showDialog(1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dg = null;
        // Only id 1 is handled; any other id returns null, so no dialog is created for it.
        switch (id) {
        case 1:

            DateEditDialog myDg = new DateEditDialog(this, this, dateSetListener, year, month, day);
            myDg.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.strv_cancel), new DateEditCancelListener(this));
            // The dialog itself serves as the Save button's click listener, while Cancel uses a
            // separate listener bound to this activity.
            myDg.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.strv_save), myDg);

            dg = myDg;
            break;

        }
        return dg;
    }

    /**
     * On save clicked.
     * 
     * @param view
     *            the view
     */
    public void onSaveClicked(View view) {
        muteTroubleSoundIfNeeded();
        finish();
    }
}
