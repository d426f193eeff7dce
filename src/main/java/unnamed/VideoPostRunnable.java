/*
 * When run on its own thread, this posts a VideoStartRunnable to the video view, so start() runs
 * through the view's message queue.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

final class VideoPostRunnable implements Runnable{

	private final CVideoView videoView;
	
	VideoPostRunnable(VideoPreparedListener2 obj , CVideoView videoView2) 
	{
		videoView = videoView2;
	}

	@Override
	public final void run()
	{
		videoView.post(new VideoStartRunnable(this, videoView));
	}

}
