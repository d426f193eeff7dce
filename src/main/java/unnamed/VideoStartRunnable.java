/*
 * When run, this calls start() on the given video view; VideoPostRunnable posts it to the view's
 * queue.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

final class VideoStartRunnable implements Runnable{

	private final CVideoView videoView;

	VideoStartRunnable(VideoPostRunnable obj ,CVideoView videoView2) 
	{
		videoView = videoView2;
	}

	@Override
	public final void run()
	{
		videoView.start();
	}

}
