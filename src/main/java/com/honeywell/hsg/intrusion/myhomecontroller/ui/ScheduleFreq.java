/*
 * Screen for picking a schedule frequency; it returns the tag of the tapped view as a string under
 * "freq" with RESULT_OK, while back just finishes.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

public class ScheduleFreq extends PageActivity {

	public void onBackClicked(View view) {
		muteTroubleSoundIfNeeded();

		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_freq);

		// Closes at once whenever isAgreementAccepted returns true.
		if (isAgreementAccepted()) {
			finish();
		}
	}

	public void onFreqClicked(View view) {
		muteTroubleSoundIfNeeded();
		String freg = view.getTag().toString();
		Intent data = new Intent();
		data.putExtra("freq", freg);
		setResult(RESULT_OK, data);
		finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request code 1000 passes its "Data" string to handleArmRequest.
		if (resultCode == RESULT_OK && requestCode == 1000) {
			Bundle extras = data.getExtras();
			String userCode = extras.getString("Data");

			handleArmRequest(userCode);
		}
	}
}
