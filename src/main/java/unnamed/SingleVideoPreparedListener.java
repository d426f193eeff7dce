/*
 * Prepared callback for the single-camera view. Once the stream is ready, it mutes and starts
 * playback and shows the pending camera's name, or a default label string when that name is null
 * or empty. If the view then reports that it is playing, it applies that camera's layout, and it
 * always reveals the edit button.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

public final class SingleVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	private VideoStreamingActivity activity;
	private final CVideoView videoView;

	public SingleVideoPreparedListener(VideoStreamingActivity activity, CVideoView videoView) {
		this.activity = activity;
		this.videoView = videoView;
	}

	@Override
	public final void onPrepared(final MediaPlayer mediaPlayer) {

		// Setting both channel volumes to 0 silences the stream's audio.
		mediaPlayer.setVolume(0, 0);
		videoView.start();
		
		if (VideoStreamingActivity.getPendingCamera(activity).name == null
				|| VideoStreamingActivity.getPendingCamera(activity).name.equals("")) {
			VideoStreamingActivity.getSingleCameraName(activity).setText(activity.getString(R.string.strv_name));
		} else {
			VideoStreamingActivity.getSingleCameraName(activity).setText(
					VideoStreamingActivity.getPendingCamera(activity).name);
		}
		// Only a label that is not shown gets made visible and recoloured; a label already on
		// screen keeps its colour.
		if (!VideoStreamingActivity.getSingleCameraName(activity).isShown()) {
			VideoStreamingActivity.getSingleCameraName(activity).setVisibility(View.VISIBLE);
           VideoStreamingActivity.getSingleCameraName(activity).setTextColor(-16777216);
		}

		if (videoView.isPlaying()) {
			activity.applyCameraLayout(VideoStreamingActivity.getPendingCamera(activity));
		}
		VideoStreamingActivity.getEditButton(activity).setVisibility(View.VISIBLE);

	}

}
