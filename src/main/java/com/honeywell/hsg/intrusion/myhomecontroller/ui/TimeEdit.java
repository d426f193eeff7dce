/*
 * Shows a time picker dialog over an otherwise bare page, seeded with the Hours and Mins extras of
 * the launching intent. onCreate asks for dialog 1, and the framework calls onCreateDialog to
 * build it; the save button hands its clicks to the dialog itself, which passes the chosen time to
 * mTimeSetListener.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.TimeEditCancelListener;
import unnamed.TimeEditPickerDialog;
import unnamed.TimeEditTimeSetListener;

public class TimeEdit extends PageActivity {
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimeEditTimeSetListener(this);

	public void onBackClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_edit);

		// Close this page when the agreement check says so.
		if (isAgreementAccepted()) {
			// finish does not return, so the rest of onCreate still runs.
			finish();
		}

		// Hide the scroll up and down buttons.
		View upButton = findViewById(R.id.scroll_up_l_layout);
		upButton.setVisibility(View.INVISIBLE);
		View downButton = findViewById(R.id.scroll_down_l_layout);
		downButton.setVisibility(View.INVISIBLE);

		// Open the time edit dialog box (dialog id 1).
		showDialog(1);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		TimePickerDialog timePickerDialog = null;
		// Missing Hours or Mins keys read as 0; the intent must carry extras, or bundle is null
		// here.
		Bundle bundle = getIntent().getExtras();

		switch (id) {
		case 1:
			timePickerDialog = new TimeEditPickerDialog(this, TimeEdit.this,
					mTimeSetListener, bundle.getInt("Hours"),
					bundle.getInt("Mins"), false);

			// Display the cancel and save button.
			timePickerDialog.setButton(Dialog.BUTTON_NEGATIVE,
					getString(R.string.strv_cancel),
					new TimeEditCancelListener(this));
			timePickerDialog.setButton(Dialog.BUTTON_POSITIVE,
					getString(R.string.strv_save), timePickerDialog);

			// Prevent cancel on touch outside.
			timePickerDialog.setCanceledOnTouchOutside(false);

			break;
		}

		// Any id other than 1 yields null.
		return timePickerDialog;
	}

	public void onSaveClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		finish();
	}

}
