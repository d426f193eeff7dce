/*
 * Reacts to LibVlcPlayer events for a VideoFragment by switching between its status text and its
 * video surface. When playback starts, it shows the picture. When an error occurs or the stream
 * ends, it shows "Recovering..." and calls startStreaming again with the same videoUrl, so each
 * such event starts a new attempt. All other events are ignored.
 */
package unnamed;

import android.view.View;

import com.honeywell.libvlc.wrappers.PlayerCallBack;

final class Player1CallBack implements PlayerCallBack {
    private VideoFragment fragment;

    Player1CallBack(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public final void mediaPlayerPlaying() {
        // The text is hidden and then emptied, so no stale message shows if the text is made
        // visible again later.
        this.fragment.statusText.setVisibility(View.GONE);
        this.fragment.surfaceView.setVisibility(View.VISIBLE);
        this.fragment.statusText.setText("");
        DebugLog.logError("VLCDebug", "VLC Player MediaPlayerPlaying");
    }

    @Override
    public final void mediaPlayerPositionChanged() {
    }

    @Override
    public final void mediaPlayerErrorOccured() {
        // Only the text changes here and visibility is left as it was, unlike playerEndReached,
        // which also swaps the text and the surface.
        this.fragment.statusText.setText("Recovering...");
        this.fragment.player.startStreaming(this.fragment.videoUrl);
        DebugLog.logError("VLCDebug", "VLC Player 1 MediaPlayerEncounteredError");
    }

    @Override
    public final void eventHardwareAccelerationError() {
    }

    @Override
    public final void playerEndReached() {
        DebugLog.logError("VLCDebug", "VLC Player 1 MediaPlayerEndReached");
        // The surface stays hidden and the text stays shown until mediaPlayerPlaying swaps them
        // back.
        this.fragment.statusText.setVisibility(View.VISIBLE);
        this.fragment.statusText.setText("Recovering...");
        this.fragment.surfaceView.setVisibility(View.GONE);
        this.fragment.player.startStreaming(this.fragment.videoUrl);
    }

    @Override
    public final void finishActivity() {
    }

    @Override
    public final void mediaPlayerStopped() {
    }

    @Override
    public final void handleVideoError(String msg) {
    }

    @Override
    public final void playerInitialiseFailed() {
    }

    @Override
    public final void mediaPlayerBuffering() {
    }
}
