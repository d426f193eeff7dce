package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.io.IOException;

/**
 * Runnable that sends a preset move request with a fixed preset number to the camera selected in
 * the activity. The camera is resolved at run time and the request goes through the activity's
 * request sender. An IOException is logged and not rethrown.
 */
public final class PresetRecallTask implements Runnable {

private VideoPlayerActivity activity;

public PresetRecallTask(VideoPlayerActivity videoPlayerActivity) {
	
	activity = videoPlayerActivity;
}

public final void run() {
	try
	{
		// The preset number is hard-coded in the query and does not come from the activity.
		String str = "http://" + ((CameraInfo)VideoPlayerActivity.getCameras(activity).get(VideoPlayerActivity.getSelectedIndex(activity))).ipAddress + ":" + ((CameraInfo)VideoPlayerActivity.getCameras(activity).get(VideoPlayerActivity.getSelectedIndex(activity))).httpPort + "/pt/ptctrl.cgi?preset=move,102";
		//Send the request to the selected camera
		VideoPlayerActivity.sendCameraRequest(activity, str);
		return;
	}
	//Catch any IOExceptions if they happen for logging
	catch (IOException exception)
	{
		DebugLog.logException("VideoActivity", "Exception", exception);
	}
}
}
