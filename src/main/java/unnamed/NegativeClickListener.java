package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

/**
 * Cancel on the video error dialog: closes the dialog and leaves the pane as it is.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {

	/**
	 * The activity argument is not kept. The click only cancels the dialog.
	 */
	public NegativeClickListener(final VideoStreamingActivity activity) {
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
