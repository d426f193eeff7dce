package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

import java.io.IOException;

/**
 * Runnable for camera pan and tilt moves.
 *
 */
public final class MoveRunnable implements Runnable
{

	/** Reference to parent activity. */
	private CVideoView videoView;

	// Move direction and speed
	private final String moveDirection;
	/**
	 * Builds and sends a pan or tilt command using the given direction and speed.
	 */
	private final int moveSpeed;

	/**
	 * Constructor function which initializes the move direction and speed
	 * values.
	 *
	 * @param videoView Reference to the parent activity.
	 * @param moveDirection The move direction information.
	 * @param moveSpeed The move speed information.
	 */
	public MoveRunnable(CVideoView videoView, final String moveDirection,
			final int moveSpeed)
	{
		this.videoView = videoView;
		this.moveDirection = moveDirection;
		this.moveSpeed = moveSpeed;
	}

	@Override
	public final void run()
	{
		// Build the camera move request
		String httpRequest = "http://" + CVideoView.getCameraIp(videoView) + ":"
				+ CVideoView.getPort(videoView) + "/pt/ptctrl.cgi?mv=" + moveDirection
				+ "," + moveSpeed;
		try
		{
			// Send the request
			CVideoView.sendAuthenticatedRequest(videoView, httpRequest);
		}
		catch (IOException ex)
		{
			// A failed request is only logged; the move is not retried.
			DebugLog.logException("LynxConnect:CVideoView", "Exception", ex);
		}

	}

}
