/*
 * PageActivity screen that adds only the custom_dialog_new layout on top of the base setup.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.os.Bundle;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

public class PanicPage extends PageActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_new);
	}

}
