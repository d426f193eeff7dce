/*
 * Sends one action command to the camera's control CGI over HTTP with the view's authenticated
 * request helper. As a Runnable it can be handed to a thread or executor, and an IOException is
 * only logged, so the caller gets no failure signal.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

import java.io.IOException;

public final class CameraCommandTask implements Runnable {
    private final String command;
    private CVideoView videoView;

    public CameraCommandTask(CVideoView videoView, String command) {
        this.videoView = videoView;
        this.command = command;
    }

    public final void run() {
        try {
            // The camera IP and port are read from the view each time the task runs, and the
            // command is appended as-is as the action query value.
            String cmd = "http://" + CVideoView.getCameraIp(videoView) + ":" + CVideoView.getPort(videoView) + "/io/wlledctrl.cgi?action=" + command;
            CVideoView.sendAuthenticatedRequest(videoView, cmd);
        } catch (IOException e) {
            DebugLog.logException("LynxConnect:CVideoView", "Exception", e);
        }
    }
}
