/*
 * Dialog button listener for ScenesDevices; any button it is set on deletes the selected device,
 * and the which value is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevices;

public final class ScenesDevicesDialogListener implements
		DialogInterface.OnClickListener {

	private ScenesDevices activity;

	public ScenesDevicesDialogListener(ScenesDevices a) {

		this.activity = a;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		ScenesDevices.deleteSelectedDevice(activity);
	}
}
