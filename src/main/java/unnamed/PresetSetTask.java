/*
 * Runnable that sends a preset set request to the selected camera, using the preset id fixed when
 * the task was made. The camera is read from the activity when run() executes, and the activity's
 * request sender delivers the request. An IOException is logged and not rethrown.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.io.IOException;

public final class PresetSetTask implements Runnable {
	
	private final int presetId;
	private VideoPlayerActivity activity;
	
	public PresetSetTask(VideoPlayerActivity videoPlayerActivity, int presetId) {
		this.activity=videoPlayerActivity;
		this.presetId=presetId;
	}
	
	public final void run() {
		
		try
		{
		
	// For example, presetId 3 yields "set,3" in the query.
	String str = "http://" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
      .get(VideoPlayerActivity.getSelectedIndex(this.activity))).ipAddress + ":" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
      .get(VideoPlayerActivity.getSelectedIndex(this.activity))).httpPort + "/pt/ptctrl.cgi?preset=set," + this.presetId;
		VideoPlayerActivity.sendCameraRequest(this.activity, str);
	}
	catch (IOException exception)
	{
		DebugLog.logException("VideoActivity", "Exception", exception);
	}
	}
}
