package unnamed;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Runnable class to update the Visibility of the Rundown Button */
public final class RundownVisibilityUpdater implements Runnable {

	/**
	 * RundownVisibilityUpdater
	 * @param activity
	 * @param bottomButton
	 * @param topButton
	 */
	public RundownVisibilityUpdater(SmartActionListActivity activity,
			final ImageButton bottomButton, final ImageButton topButton) {
		this.activity = activity;
		this.bottomButton = bottomButton;
		this.topButton = topButton;
	}

	/* 
	 * Method to check for visibility of the rundown button
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
			// Logs the last visible position against the last adapter index; the bottom check
			// below compares these two values.
			DebugLog.info("Optimus:SmartActionListActivity",
					"ChildCount"
							+ SmartActionListActivity.getDialogListView(activity)
									.getLastVisiblePosition()
							+ "Listview"
							+ (SmartActionListActivity.getDialogListView(activity)
									.getAdapter().getCount() - 1));
			// The last item must be the last visible row and end within the list height. With 6
			// items the last visible position must be 5 and its bottom must not exceed
			// getHeight().
			if ((SmartActionListActivity.getDialogListView(activity)
					.getLastVisiblePosition() == (SmartActionListActivity.getDialogListView(
					activity).getAdapter().getCount() - 1))
					&& (SmartActionListActivity.getDialogListView(activity).getChildCount() == 0
							|| SmartActionListActivity.getDialogListView(activity).getChildAt(
							SmartActionListActivity.getDialogListView(activity)
									.getChildCount() - 1).getBottom() <= SmartActionListActivity.getDialogListView(
							activity).getHeight())) {
				bottomButton.setVisibility(LinearLayout.INVISIBLE);
			} else {
				bottomButton.setVisibility(LinearLayout.VISIBLE);
				DebugLog.info("Optimus:SmartActionListActivity",
						"rundownButton is invisible");
			}

			// The top button hides when the list has no rows, or when the first item is visible and
			// its top is at or below the list's top edge.
			if (SmartActionListActivity.getDialogListView(activity)
					.getFirstVisiblePosition() == 0
					&& (SmartActionListActivity.getDialogListView(activity).getChildCount() == 0
							|| SmartActionListActivity.getDialogListView(activity)
							.getChildAt(0).getTop() >= 0)) {
				DebugLog.info("Optimus:SmartActionListActivity",
						"rundownButton is visible");
				topButton.setVisibility(LinearLayout.INVISIBLE);
			} else {
				topButton.setVisibility(LinearLayout.VISIBLE);
				DebugLog.info("Optimus:SmartActionListActivity",
						"rundownButton is invisible");
			}

	}

	/* Activity Context */
	private SmartActionListActivity activity;

	/* Button for bottom scrolling */
	private final ImageButton bottomButton;
	/* Button for top Scrolling */
	private final ImageButton topButton;
}
