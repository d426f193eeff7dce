/*
 * Long-press handler that saves preset 1 for the current camera. It logs the press and takes the
 * view at the activity's camera index in its video view list, then sends the preset position. It
 * shows a saving toast on success, or an error alert on IOException.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

import java.io.IOException;

public final class PresetOneLongClickListener implements View.OnLongClickListener {
	private VideoStreamingActivity activity;

	public PresetOneLongClickListener(final VideoStreamingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(final View v) {
		DebugLog.debug("Optimus:VideoStreamingActivity", "onLongClick mPresetOneButtonLayout");
		try {
			((CVideoView) VideoStreamingActivity.getVideoViews(activity)
					.get(VideoStreamingActivity.getCameraIndex(activity)))
					.setCameraPresetPosition(1);
		} catch (final IOException e) {
			DebugLog.logException("Optimus:VideoStreamingActivity", "IOException", e);
			activity.showAlert(activity.getString(R.string.strv_error),
					e.toString());
			// Returning false reports the long press as not consumed, and the saving toast is
			// skipped.
			return false;
		}
		VideoStreamingActivity.showSavingPresetToast(activity, 1);
		return true;

	}

}
