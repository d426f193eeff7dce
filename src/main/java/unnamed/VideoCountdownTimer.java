package unnamed;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

/**
 * The video count down timer.
 * 
 */
public final class VideoCountdownTimer extends CountDownTimer
{

	// Reference to parent activity
	private CVideoView	videoView;

	/**
	 * Constructor function.
	 * 
	 * @param videoView The reference to parent activity.
	 */
	public VideoCountdownTimer(CVideoView videoView, long millisInFuture,
			long countDownInterval)
	{
		// The arguments are ignored: the timer always runs for 15 s and ticks every 1 s.
		super(15000L, 1000L);
		this.videoView = videoView;
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
		DebugLog.info("LynxConnect:CVideoView", "Ontick called");
	}

	@Override
	public final void onFinish()
	{
		// Video rendering has not started yet
		if (CVideoView.getMediaInfoWhat(videoView) != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
		{
			// If rendering has not started when the 15 s end, playback is started again with a new
			// task.
			new VideoPlaybackTask(videoView).execute();
		}
		else
		{
			// Once rendering has started, the timer is stopped and the status text hidden, but
			// only when a callback exists.
			cancel();
			if (CVideoView.getCallback(videoView) != null)
			{
				CVideoView.getCallback(videoView).cancel();
				// Hide the status message
				CVideoView.getStartText(videoView).setVisibility(View.INVISIBLE);
			}
		}
	}

}
