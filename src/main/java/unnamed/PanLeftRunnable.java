package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

import java.io.IOException;

/**
 * Pans the camera left by the given amount through an authenticated request.
 */
public final class PanLeftRunnable implements Runnable
{

	// Reference to parent activity
	private CVideoView videoView;

	// Move value
	private final int amount;

	/**
	 * Constructor function.
	 * 
	 * @param videoView Reference to the parent activity.
	 * @param amount The move amount.
	 */
	public PanLeftRunnable(CVideoView videoView, final int amount)
	{
		this.videoView = videoView;
		this.amount = amount;
	}

	@Override
	public final void run()
	{
		try
		{
			// For an amount of 4 the path ends in "?mv=L,4".
			String httpRequest = "http://" + CVideoView.getCameraIp(videoView) + ":" + CVideoView.getPort(videoView)
					+ "/pt/ptctrl.cgi?mv=L," + amount;
			// Send the request
			CVideoView.sendAuthenticatedRequest(videoView, httpRequest);
		} catch (IOException ex)
		{
			DebugLog.logException("LynxConnect:CVideoView", "Exception", ex);
		}

	}

}
