/*
 * Frequency picker that returns the tag of the tapped view, parsed as an int, under
 * "frequency_type" with RESULT_OK; back just finishes.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

public class ScheduleFreqSelectorActivity extends PageActivity {

	public void onBackClicked(View view) {
		muteTroubleSoundIfNeeded();

		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_frequency_selector);

		if (isAgreementAccepted()) {
			finish();
		}
	}

	public void onFreqClicked(View view) {
		muteTroubleSoundIfNeeded();
		// The tag must be a decimal integer string; otherwise Integer.parseInt throws
		// NumberFormatException, and a view with no tag throws NullPointerException.
		int freg = Integer.parseInt(view.getTag().toString());

		Intent data = new Intent();
		data.putExtra("frequency_type", freg);
		setResult(RESULT_OK, data);
		finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Works as in ScheduleFreq: an OK result for request 1000 passes its "Data" string to
		// handleArmRequest.
		if (resultCode == RESULT_OK && requestCode == 1000) {
			Bundle extras = data.getExtras();
			String userCode = extras.getString("Data");

			handleArmRequest(userCode);
		}
	}
}
