/*
 * Logs media player error codes and reports the error as unhandled.
 */
package unnamed;

import android.media.MediaPlayer;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

	public MediaErrorListener(VideoStreamingActivity activity) {
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int onInfo123) {
		DebugLog.info("Optimus:VideoStreamingActivity", "Mediaplayer What..." + "Error" + what + "onInfo"
				+ onInfo123);
		// False marks the error as unhandled, so MediaPlayer then calls its completion listener,
		// if one is set.
		return false;
	}

}
