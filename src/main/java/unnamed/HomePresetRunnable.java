package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

import java.io.IOException;

/**
 * Moves the camera to preset 102 rather than sending the mv=H home command; failures are only
 * logged.
 */
public final class HomePresetRunnable implements Runnable
{

	// Reference to parent activity
	private CVideoView videoView;

	/**
	 * Constructor function.
	 * 
	 * @param videoView Reference to the parent activity.
	 */
	public HomePresetRunnable(CVideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public final void run()
	{
		try
		{
			String httpRequest = "http://" + CVideoView.getCameraIp(videoView) + ":"
					+ CVideoView.getPort(videoView)
					+ "/pt/ptctrl.cgi?preset=move,102";
			// Send the request
			CVideoView.sendAuthenticatedRequest(videoView, httpRequest);
		}
		catch (IOException ex)
		{
			DebugLog.logException("LynxConnect:CVideoView", "Exception", ex);
		}

	}

}
