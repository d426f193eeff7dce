package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

/**
 * Starts one camera view when the dialog is confirmed. The activity argument is not kept.
 */
public final class StartStreamOnClickListener implements DialogInterface.OnClickListener {
	private final CVideoView videoView;

	/**
	 * @param view - the camera view that is started when the dialog is confirmed.
	 */
	public StartStreamOnClickListener(final VideoStreamingActivity activity,
			final CVideoView view) {
		videoView = view;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog is dismissed before playback starts.
		dialog.dismiss();
		videoView.start();

	}
}
