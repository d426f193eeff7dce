package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

import java.io.IOException;

/**
 * Sends the camera to its home position with the mv=H command; failures are only logged.
 */
public final class HomePositionRunnable implements Runnable
{

	// Reference to parent activity
	private CVideoView videoView;

	/**
	 * Constructor function.
	 * 
	 * @param videoView Reference to the parent activity.
	 */
	public HomePositionRunnable(CVideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public final void run()
	{
		try
		{
			String httpRequest = "http://" + CVideoView.getCameraIp(videoView) + ":"
					+ CVideoView.getPort(videoView) + "/pt/ptctrl.cgi?mv=H";
			// Send the request
			CVideoView.sendAuthenticatedRequest(videoView, httpRequest);
		}
		catch (IOException ex)
		{
			DebugLog.logException("LynxConnect:CVideoView", "Exception", ex);
		}

	}

}
