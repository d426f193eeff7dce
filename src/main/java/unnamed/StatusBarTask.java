/*
 * Captures a layout, a text view, a background resource id and a description when built, and
 * applies them to those views each time it runs.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * Sets the status bar background and its description text on the UI thread.
 */
public final class StatusBarTask implements Runnable {
	private StatusService service;
	private TextView textView;
	private RelativeLayout layout;
	private int backgroundId;
	private String description;

	public StatusBarTask(StatusService service, TextView textView, RelativeLayout layout,
			int backgroundId, String description) {
		this.service = service;
		this.textView = textView;
		this.layout = layout;
		this.backgroundId = backgroundId;
		this.description = description;
	}

	public final void run() {
		layout.setBackgroundResource(backgroundId);
		textView.setText(description);
		// The colour comes from the service when run, not when built, so it reflects the service's
		// state at that moment.
		textView.setTextColor(StatusService.getStatusTextColor(service));
	}
}
