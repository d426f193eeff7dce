/*
 * Runnable that moves the selected camera to the preset index the activity holds when the task
 * runs. It reads the camera and the index from the activity at run time, and the activity's
 * request sender delivers the request. An IOException is logged and swallowed.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.io.IOException;

public final class PresetMoveTask implements Runnable
{
  private VideoPlayerActivity activity;
  
  public PresetMoveTask(VideoPlayerActivity videoPlayerActivity)
  {
	this.activity=videoPlayerActivity;
  }
  
  public final void run()
  {
    try
    {
      // The preset index comes from getPresetIndex at run time, so a change made after the task is
      // queued but before it runs is the one sent.
      String str = "http://" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity).get(VideoPlayerActivity.getSelectedIndex(this.activity))).ipAddress + ":" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity).get(VideoPlayerActivity.getSelectedIndex(this.activity))).httpPort + "/pt/ptctrl.cgi?preset=move," + VideoPlayerActivity.getPresetIndex(this.activity);
      VideoPlayerActivity.sendCameraRequest(activity, str);
      return;
    }
    catch (IOException exception)
    {
      DebugLog.logException("VideoActivity", "Exception", exception);
    }
  }
}
