/*
 * Runnable that sends a home-position command to whichever camera is selected in the activity when
 * it runs. It builds the request from that camera's address and port and hands it to the
 * activity's request sender. An IOException is logged and swallowed, so the caller gets no signal
 * of failure.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.io.IOException;

public final class HomePositionTask implements Runnable
{
  private VideoPlayerActivity activity;
  
  public HomePositionTask(VideoPlayerActivity videoPlayerActivity)
  {
    this.activity = videoPlayerActivity;
  }
  
  public final void run()
  {
    try
    {
      // The camera is looked up by the activity's selected index at run time, not when the task
      // was built.
      String str = "http://" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
        .get(VideoPlayerActivity.getSelectedIndex(this.activity))).ipAddress + ":" + ((CameraInfo)VideoPlayerActivity.getCameras(this.activity)
        .get(VideoPlayerActivity.getSelectedIndex(this.activity))).httpPort + "/pt/ptctrl.cgi?mv=H";
      VideoPlayerActivity.sendCameraRequest(this.activity, str);
      return;
    }
    catch (IOException exception)
    {
      // Failure is only logged; the command is not retried.
      DebugLog.logException("VideoActivity", "Exception", exception);
    }
  }
}
