/*
 * Media player completion callback that only writes a log line; the activity passed to the
 * constructor is not kept.
 */
package unnamed;

import android.media.MediaPlayer;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	public MediaCompletionListener(VideoStreamingActivity activity) {
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		DebugLog.info("Optimus:VideoStreamingActivity", "Mediaplayer What..." + "Complere");

	}
}
