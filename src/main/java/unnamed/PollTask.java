package unnamed;

import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * Status line ticker, every second on the status view's thread: cycles the icons of the active
 * zones, puts the armed text back once no zone is shown, and counts the exit delay down.
 */
public final class PollTask extends java.util.TimerTask {
	private StatusService service;

	public PollTask(StatusService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		final TextView view = StatusService.getStatusTextView(service);
		if (view != null) {
			// A TimerTask runs on the timer thread, so posting moves the view updates onto the
			// view's thread.
			view.post(new Runnable() {
				public void run() {
					tick(view);
				}
			});
		}
	}

	private void tick(TextView view) {
		// Zone icons take priority. The armed text is restored once only, because its flag is
		// cleared first.
		if (StatusService.getActiveZones(service) != null && StatusService.getActiveZones(service).size() > 0) {
			StatusService.cycleActiveZoneIcon(service);
		} else if (StatusService.isStatusTextSet(service)) {
			StatusService.clearStatusTextSet(service, false);
			view.setText(StatusService.getArmedText(service));
			view.setTextColor(StatusService.getArmedTextColor(service));
		}
		int exitCountdown = StatusService.getExitCountdown(service);
		long now = System.currentTimeMillis();
		// Steps at most once per second of wall clock, e.g. 30 becomes 29, even if ticks come
		// sooner.
		if (exitCountdown > 0 && now - StatusService.getLastExitTime(service) >= 1000L) {
			StatusService.setLastExitTime(service, now);
			StatusService.setExitCountdown(service, exitCountdown - 1);
			// The countdown is shown only when enabled and no other text holds the line.
			if (StatusService.panelConfig != null && StatusService.panelConfig.countdownEnabled
					&& !StatusService.isStatusTextSet(service)) {
				view.setText(service.formatExitCountdown(exitCountdown - 1));
			}
		}
	}
}
