package unnamed;

import android.media.MediaPlayer;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * Sound supervision every 3 s: a chime that has finished playing no longer holds back the next
 * stop, and once the alarm is over its announcement may be spoken again.
 */
public final class MonitorTask extends java.util.TimerTask {
	private StatusService service;

	public MonitorTask(StatusService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		MediaPlayer player = StatusService.getMediaPlayer();
		// A chime is over when no player exists or it has stopped. Resetting to 0 lets the next
		// chime through.
		if (StatusService.getLastChime(service) != 0 && (player == null || !player.isPlaying())) {
			StatusService.resetLastChime(service, 0);
		}
		// The spoken flag stays set while the dialog shows, so the announcement is not repeated
		// during it.
		if (StatusService.isAlarmSpoken(service) && !StatusService.isDialogShowing(service)) {
			StatusService.clearAlarmSpoken(service, false);
		}
	}
}
