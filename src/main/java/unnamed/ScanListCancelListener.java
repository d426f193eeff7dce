/*
 * Dialog click listener that cancels its dialog and then sets the scan list activity's isSelecting
 * flag to true, whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;

public final class ScanListCancelListener implements DialogInterface.OnClickListener {

	private ScanListActivity activity;

	public ScanListCancelListener(ScanListActivity mActivity) {

		this.activity = mActivity;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.cancel();

		activity.isSelecting = true;

	}
	
}
