/*
 * Callback told when a camera's video opens or closes in a video view.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

public interface VideoListener {

    void onVideoOpened(CameraInfo camera, CVideoView videoView);

    void onVideoClosed(CameraInfo camera, CVideoView videoView);

}
