package unnamed;

import android.view.View;

import com.honeywell.libvlc.wrappers.PlayerCallBack;

/**
 * Only the error, playing and end-of-stream events act; every other callback does nothing.
 */
final class PlayerRecoveryCallback implements PlayerCallBack {

	// PlayerCallback that tries to recover the stream automatically
	// when the video fails or its end is reached
	
	// Save a reference to the cameraFragment used
	private VideoFragmentPlayer4 owner;
	
	PlayerRecoveryCallback(VideoFragmentPlayer4 fragment) {
		super();
		this.owner = fragment;
	}
	
	public final void finishActivity() {

	}

	public final void handleVideoError(String error) {

	}

	public final void eventHardwareAccelerationError() {

	}

	public final void mediaPlayerBuffering() {

	}

	/**
	 * Every error restarts the same videoUrl, with no limit or delay, so a stream that keeps
	 * failing keeps restarting. The status text's visibility is left as it was.
	 */
	public final void mediaPlayerErrorOccured() {
		
		// Show that the player is trying to recover from an error with the video
		this.owner.statusText.setText("Recovering...");
		
		// Restart the stream
		this.owner.player.startStreaming(this.owner.videoUrl);
		
		// Log that an error with the video has occurred
		DebugLog.logError("VLCDebug", "VLC Player 4 MediaPlayerEncounteredError");
	}

	/**
	 * Undoes what playerEndReached sets up: the status text is hidden and the surface shown.
	 */
	public final void mediaPlayerPlaying() {
		
		// Hide the status text
		this.owner.statusText.setVisibility(View.GONE);
		
		// Show the video (the surfaceview)
		this.owner.surfaceView.setVisibility(View.VISIBLE);
		
		// Clear the status text
		this.owner.statusText.setText("");
		
		// Log that the video is playing normally
		DebugLog.logError("VLCDebug", "VLC Player MediaPlayerPlaying");
	}

	public final void mediaPlayerPositionChanged() {

	}

	public final void mediaPlayerStopped() {

	}

	/**
	 * Unlike the error path, this also makes the status text visible and hides the surface before
	 * restarting.
	 */
	public final void playerEndReached() {
		
		// Log that the end of the stream has been reached
		DebugLog.logError("VLCDebug", "VLC Player 4 MediaPlayerEndReached");
		
		// Show that the player is recovering
		this.owner.statusText.setVisibility(View.VISIBLE);
		this.owner.statusText.setText("Recovering...");
		
		// Hide the video
		this.owner.surfaceView.setVisibility(View.GONE);
		
		// Restart the stream from the url
		this.owner.player.startStreaming(this.owner.videoUrl);
	}

	public final void playerInitialiseFailed() {

	}
}
