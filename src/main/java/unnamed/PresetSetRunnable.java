package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

import java.io.IOException;

/**
 * Stores the current camera position as the given preset number through an authenticated request.
 */
public final class PresetSetRunnable implements Runnable
{

	// Reference to parent activity
	private CVideoView	videoView;

	// Preset position
	private final int	presetNumber;

	/**
	 * Constructor function.
	 * 
	 * @param videoView Reference to the parent activity.
	 * @param presetNumber The preset position.
	 */
	public PresetSetRunnable(CVideoView videoView, final int presetNumber)
	{
		this.videoView = videoView;
		this.presetNumber = presetNumber;
	}

	@Override
	public final void run()
	{
		try
		{
			// For preset 3 the path ends in "/pt/ptctrl.cgi?preset=set,3".
			String httpRequest = "http://" + CVideoView.getCameraIp(videoView) + ":"
					+ CVideoView.getPort(videoView) + "/pt/ptctrl.cgi?preset=set,"
					+ presetNumber;
			// Send the request
			CVideoView.sendAuthenticatedRequest(videoView, httpRequest);
		}
		catch (IOException ex)
		{
			// A failed request is only logged; the caller is not told.
			DebugLog.logException("LynxConnect:CVideoView", "Exception", ex);
		}

	}

}
