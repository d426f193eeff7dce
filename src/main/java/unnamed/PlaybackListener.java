package unnamed;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * Ends a generated tone loop: at its marker the music volume from before the tone is restored and
 * the sound state is cleared.
 */
public final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
	private StatusService service;
	private int volume;

	public PlaybackListener(StatusService service, int volume) {
		this.service = service;
		this.volume = volume;
	}

	public final void onMarkerReached(AudioTrack track) {
		// Without an audio manager the volume stays as the tone left it. The sound state is
		// cleared either way.
		if (service.audioManager != null) {
			service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
		StatusService.resetSoundState(service, 0);
	}

	/**
	 * Periodic updates are not used. Only the marker ends the loop.
	 */
	public final void onPeriodicNotification(AudioTrack track) {
	}
}
