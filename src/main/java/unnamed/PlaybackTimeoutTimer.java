/*
 * Counts down ten seconds and logs each one-second tick, then asks the video view to start its
 * stream again. VideoPlaybackTask creates and starts it after playback has been stopped.
 */
package unnamed;

import android.os.CountDownTimer;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

public final class PlaybackTimeoutTimer extends CountDownTimer {
    private CVideoView videoView;

    // Timeout and tick interval are fixed, whatever values are passed in.
    public PlaybackTimeoutTimer(CVideoView videoView, long millisInFuture, long countDownInterval) {
        super(10000L, 1000L);
        this.videoView = videoView;
    }

    public final void onFinish() {
        DebugLog.info("LynxConnect:CVideoView", "Mediaplayer What..Onfinish called");
        // Runs on the thread that built the timer, which is the UI thread when VideoPlaybackTask
        // builds it in onPostExecute.
        videoView.startStream();
    }

    public final void onTick(long millisUntilFinished) {
        DebugLog.info("LynxConnect:CVideoView", "Ontick called again");
    }
}
