/*
 * Dialog button handler that leaves the streaming screen: it dismisses the dialog, finishes the
 * activity and opens the home page.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

public final class ExitToHomeOnClickListener implements DialogInterface.OnClickListener {
	private VideoStreamingActivity activity;

	/**
	 * @param activity -
	 *            Activity from which user is exiting.
	 */
	public ExitToHomeOnClickListener(final VideoStreamingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		activity.finish();
		// finish() only schedules teardown, so the activity can still serve as the Context for
		// this intent and the startActivity call.
		final Intent intent = new Intent(activity, HomePage.class);
		activity.startActivity(intent);

	}
}
