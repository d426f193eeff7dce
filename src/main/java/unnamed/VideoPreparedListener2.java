/*
 * Once the media player is prepared, this mutes it and starts playback through VideoPostRunnable
 * and VideoStartRunnable. It then switches the streaming screen to its playing state: it shows the
 * video layout, hides the direction controls, auto-pan layout and LED frame, shows the camera name
 * in black, and hides the edit button. It reaches these screen views through the task's activity.
 */
package unnamed;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

final class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener
{

	private VideoStreamingTask task;

	private final LinearLayout layout;

	private final TextView statusText;

	private final CameraInfo camera;

	private final CVideoView videoView;

	VideoPreparedListener2(VideoStreamingTask task,
						   final LinearLayout layout, final TextView statusText,
						   final CameraInfo camera, final CVideoView videoView)
	{
		super();
		this.task = task;
		this.layout = layout;
		this.statusText = statusText;
		this.camera = camera;
		this.videoView = videoView;
	}

	@Override
	public final void onPrepared(MediaPlayer mp)
	{

		mp.setVolume(0,0);
		// The new thread only posts a start request back to the view, so start() runs later from
		// the view's queue, not inside this callback.
		new Thread(new VideoPostRunnable(this,videoView)).start();

		layout.setVisibility(View.VISIBLE);
		task.activity.findViewById(R.id.video1_lineartLayout_directions).setVisibility(View.INVISIBLE);
		VideoStreamingActivity.getAutoPanLayout(task.activity).setVisibility(View.INVISIBLE);
		VideoStreamingActivity.getLedFrame(task.activity).setVisibility(View.INVISIBLE);

		statusText.setTextColor(Color.BLACK);
		// The status text is reused to show the camera name, with its color reset to black.
		statusText.setText(camera.name);

		// isShown is also false when an ancestor is hidden, while setVisibility changes only this
		// view's own flag.
		if (!statusText.isShown())
		{
			statusText.setVisibility(View.VISIBLE);
		}
		if (VideoStreamingActivity.getEditButton(task.activity).isShown())
		{
			VideoStreamingActivity.getEditButton(task.activity).setVisibility(View.INVISIBLE);
		}

	}



}
