package unnamed;

import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * Sets the status line on the UI thread: the status icon at its left and the armed text, or the
 * given text (exit countdown, disarm now) when there is one.
 */
public final class StatusTextTask implements Runnable {
	private StatusService service;
	private int iconResource;
	private String text;
	private TextView view;

	public StatusTextTask(StatusService service, int iconResource, String text, TextView view) {
		this.service = service;
		this.iconResource = iconResource;
		this.text = text;
		this.view = view;
	}

	public final void run() {
		// The icon goes on the left. 0 for the other sides leaves them without a drawable.
		view.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
		// A null or empty text falls back to the armed text. The color is the armed color either
		// way.
		if (text != null && text.length() > 0) {
			view.setText(text);
		} else {
			view.setText(StatusService.getArmedText(service));
		}
		view.setTextColor(StatusService.getArmedTextColor(service));
	}
}
