package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

import java.io.IOException;

/**
 * Moves the camera to the preset position stored in the view when the task runs.
 */
public final class PresetMoveRunnable implements Runnable
{

	// Reference to parent activity
	private CVideoView	videoView;

	/**
	 * Constructor function.
	 * 
	 * @param videoView Reference to the parent activity.
	 */
	public PresetMoveRunnable(CVideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public final void run()
	{
		try
		{
			// The preset is read at run time, so a change made after construction is used.
			String httpRequest = "http://" + CVideoView.getCameraIp(videoView) + ":"
					+ CVideoView.getPort(videoView) + "/pt/ptctrl.cgi?preset=move,"
					+ CVideoView.getPresetPosition(videoView);
			// Send the request
			CVideoView.sendAuthenticatedRequest(videoView, httpRequest);
		}
		catch (IOException ex)
		{
			DebugLog.logException("LynxConnect:CVideoView", "Exception", ex);
		}

	}

}
