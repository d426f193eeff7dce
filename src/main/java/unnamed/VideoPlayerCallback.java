package unnamed;

import android.view.View;

import com.honeywell.libvlc.wrappers.PlayerCallBack;

/**
 * Restarts the stream on error, on stop and at end of stream. Unhandled events do nothing.
 */
final class VideoPlayerCallback implements PlayerCallBack {

	// Save a reference to the VideoFragment2 used
	private VideoFragment2 owner;

	// Obtain the VideoFragment2 to perform operations within the PlayerCallBack
	VideoPlayerCallback(VideoFragment2 fragment) {
		super();
		this.owner = fragment;
	}

	public final void finishActivity() {
		
	}

	public final void handleVideoError(String error) {

	}

	public final void eventHardwareAccelerationError() {

	}

	// If the video is buffering,
	public final void mediaPlayerBuffering() {
		// Buffering only shows the surface; the status text stays as it was.
		this.owner.surfaceView.setVisibility(View.VISIBLE);
	}

	// If the video encounters an error, try to recover the stream automatically
	public final void mediaPlayerErrorOccured() {
		
		// The status text's visibility is not changed, so once playback has hidden it, this text
		// stays hidden.
		this.owner.statusText.setText("Recovering...");
		// Restart the stream
		this.owner.player.startStreaming(this.owner.videoUrl);
		
		// Log that the video has attempted recovery due to error
		DebugLog.logError("VLCDebug", "VLC Player MediaPlayerEncounteredError");
	}

	// Display what occurs if the player is playing normally
	public final void mediaPlayerPlaying() {
		
		// Hide the status text
		this.owner.statusText.setVisibility(View.GONE);
		
		// Show the video surface view once video starts playing
		this.owner.surfaceView.setVisibility(View.VISIBLE);
		
		// Log that the video is playing normally to logcat
		DebugLog.logError("VLCDebug", "VLC Player MediaPlayerPlaying");
	}

	public final void mediaPlayerPositionChanged() {

	}

	// If the video is stopped, restart the stream
	public final void mediaPlayerStopped() {
		
		// Restart the stream
		this.owner.player.startStreaming(this.owner.videoUrl);
	}
	
	// The end of the stream has been reached (mediaPlayerEndReached event)
	public final void playerEndReached() {
		
		// Log that the end of the stream has been reached
		DebugLog.logError("VLCDebug", "VLC Player MediaPlayerEndReached");

		// Show that the player is recovering and hide the video
		this.owner.statusText.setVisibility(View.VISIBLE);
		this.owner.statusText.setText("Recovering...");
		// The surface stays hidden until mediaPlayerBuffering or mediaPlayerPlaying shows it
		// again.
		this.owner.surfaceView.setVisibility(View.GONE);
		
		// Attempt to restart the stream
		this.owner.player.startStreaming(this.owner.videoUrl);
	}

	public final void playerInitialiseFailed() {

	}
}
