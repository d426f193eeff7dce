/*
 * Runnable that sends an up-tilt request at a given speed to the camera selected in the activity.
 * The camera is read at run time and the request goes through the activity's request sender. An
 * IOException is logged and not rethrown.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.io.IOException;

public final class TiltUpTask implements Runnable {
	
	private VideoPlayerActivity activity;
	private final int speed;

	public TiltUpTask(VideoPlayerActivity videoPlayerActivity, int speed) {
		this.activity=videoPlayerActivity;
		this.speed=speed;
	}
	
	public final void run() {
		
	try
	{
		
		// For example, speed 7 yields "U,7" after the move parameter.
		String str = "http://" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
        .get(VideoPlayerActivity.getSelectedIndex(this.activity))).ipAddress + ":" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
        .get(VideoPlayerActivity.getSelectedIndex(this.activity))).httpPort + "/pt/ptctrl.cgi?mv=U," + this.speed;
		
	VideoPlayerActivity.sendCameraRequest(this.activity, str);
	}
	
	catch (IOException exception)
	{
		DebugLog.logException("VideoActivity", "Exception", exception);
	}
	}

}
