/*
 * Recovers a video view's playback. The background step shows "Recovering" on the UI thread and
 * stops playback, then the completion step on the UI thread starts a PlaybackTimeoutTimer that
 * restarts the stream ten seconds later. The input array is returned unchanged.
 */
package unnamed;

import android.os.AsyncTask;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;

public final class VideoPlaybackTask extends AsyncTask<Object, Object, Object[]> {
    CVideoView videoView;

    VideoPlaybackTask(CVideoView cVideoView) {
        videoView = cVideoView;
    }

    VideoPlaybackTask(CVideoView cVideoView, byte b) {
        this(cVideoView);
    }

    public final Object[] doInBackground(Object[] objArr) {
        try {
            // Views can only be changed on the UI thread, so the status text is posted there while
            // stopPlayback runs on this background thread.
            CVideoView.getActivity(videoView).runOnUiThread(new RecoveringStatusUpdater(this));
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objArr;
    }

    public final void onPostExecute(Object[] objArr) {
        super.onPostExecute(objArr);
        // The new timer is stored on the view through setCallback and started through getCallback,
        // so the view holds the running timer.
        CVideoView.setCallback(videoView, new PlaybackTimeoutTimer(videoView, 10000L, 1000L));
        CVideoView.getCallback(videoView).start();
    }
}
