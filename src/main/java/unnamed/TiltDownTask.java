/*
 * Runnable that builds a down-tilt request from the selected camera's address and port plus a
 * speed. The camera is resolved from the activity when run() executes, and the activity's request
 * sender delivers the request. An IOException is logged and dropped without retry.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.io.IOException;

//Sends a tilt down command to the selected camera
public final class TiltDownTask implements Runnable {

	private VideoPlayerActivity activity;
	private final int speed;
	
	public TiltDownTask(VideoPlayerActivity videoPlayerActivity, int speed) {
		this.activity=videoPlayerActivity;
		this.speed=speed;
	}
	
	public final void run() {
		
		try 
		{			
		// The speed follows the direction letter after a comma; for example, speed 4 yields "D,4"
		// in the query.
		String str = "http://" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
        .get(VideoPlayerActivity.getSelectedIndex(this.activity))).ipAddress + ":" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
        .get(VideoPlayerActivity.getSelectedIndex(this.activity))).httpPort + "/pt/ptctrl.cgi?mv=D," + this.speed;
		
		VideoPlayerActivity.sendCameraRequest(this.activity, str);

		}	
		catch (IOException exception)
		{
		DebugLog.logException("VideoActivity", "Exception", exception);
		}
	}

}
