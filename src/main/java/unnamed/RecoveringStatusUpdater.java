/*
 * Shows "Recovering" in the video view's start text. It touches views, so it must run on the UI
 * thread, and VideoPlaybackTask posts it there with runOnUiThread.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

final class RecoveringStatusUpdater implements Runnable {
    private VideoPlaybackTask task;

    RecoveringStatusUpdater(VideoPlaybackTask task) {
        this.task = task;
    }

    public final void run() {
        CVideoView.getStartText(task.videoView).setText("Recovering");
        CVideoView.getStartText(task.videoView).setVisibility(View.VISIBLE);
    }
}
