/*
 * Orders camera entries by ascending cameraId; each argument is cast to CameraInfo, so any other
 * element type throws ClassCastException.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.util.Comparator;

public final class ChannelComparator implements Comparator
{
  public ChannelComparator(VideoPlayerActivity videoPlayerActivity) {}
  
  public final int compare(Object first, Object second)
  {
    CameraInfo firstCamera = (CameraInfo)first;
    CameraInfo secondCamera = (CameraInfo)second;
    // Example: ids 3 and 7 give -4, so 3 sorts first; equal ids give 0.
    return firstCamera.cameraId - secondCamera.cameraId;
  }
}
