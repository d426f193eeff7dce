/*
 * Runnable that sends a light-control request to the camera selected in the activity when it runs.
 * The action string from the constructor is added to the request's query, and the activity's
 * request sender delivers it. An IOException is logged and not rethrown.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.io.IOException;

public final class LightControlTask implements Runnable {
	
	private final String action;
	private VideoPlayerActivity activity;
	
	public LightControlTask(VideoPlayerActivity videoPlayerActivity,String action) {
		this.activity = videoPlayerActivity;
		this.action=action;
	}
	
	public final void run() {
			
		try
		{
		// The action text is appended as is, with no encoding, so the caller must pass a value the
		// query already accepts.
		String str = "http://" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
		        .get(VideoPlayerActivity.getSelectedIndex(this.activity))).ipAddress + ":" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
		        .get(VideoPlayerActivity.getSelectedIndex(this.activity))).httpPort + "/io/wlledctrl.cgi?action="+action;
	
		VideoPlayerActivity.sendCameraRequest(this.activity, str);
		}
		catch (IOException exception)
		{
			DebugLog.logException("VideoActivity", "Exception", exception);
	
		}
	}

}
