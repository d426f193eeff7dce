package unnamed;

import android.media.MediaPlayer;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

/**
 * Video prepared event listener.
 * 
 */
public final class VideoPreparedListener implements
		MediaPlayer.OnPreparedListener
{

	/**
	 * Constructor function.
	 * 
	 * @param videoView The reference to parent activity.
	 */
	public VideoPreparedListener(CVideoView videoView)
	{
	}

	/**
	 * Nothing happens when preparation completes; the listener and its argument are unused.
	 */
	@Override
	public final void onPrepared(MediaPlayer player)
	{
	}

}
