/*
 * Captures an image view and a drawable resource id when built, and sets that resource on the view
 * each time it runs.
 */
package unnamed;

import android.widget.ImageView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * Sets a status icon on the UI thread.
 */
public final class StatusIconTask implements Runnable {
	private ImageView view;
	private int iconResource;

	public StatusIconTask(StatusService service, ImageView view, int iconResource) {
		this.view = view;
		this.iconResource = iconResource;
	}

	public final void run() {
		view.setImageResource(iconResource);
	}
}
