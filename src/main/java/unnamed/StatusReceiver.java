package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * System broadcasts the service follows: screen on/off, headset plug (the alarm volume is not
 * forced to maximum while a headset is in) and locale changes (the app language is applied
 * again).
 */
public final class StatusReceiver extends BroadcastReceiver {
	private StatusService service;

	public StatusReceiver(StatusService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// These are static flags on StatusService, shared by every user rather than held per
			// instance.
			StatusService.screenOff = true;
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			StatusService.screenOff = false;
		} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			// The state extra is 1 when plugged and 0 when unplugged. A missing extra counts as
			// unplugged.
			StatusService.headsetPlugged = intent.getIntExtra("state", 0) == 1;
			StatusService.setKeepCurrentVolume(service, StatusService.headsetPlugged);
		} else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
			// With no app language chosen, nothing is reapplied after a system locale change.
			if (StatusService.languageCode != null) {
				service.changeLanguage(StatusService.languageCode);
			}
		}
	}
}
