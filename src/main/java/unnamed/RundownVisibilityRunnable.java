/*
 * Decides whether the two scroll buttons of the activity's dialog list should show, and runs on
 * the list's own queue after each scroll. SmartActionScrollListener posts it with its buttons, and
 * it reaches the list through that listener's activity field. Each button is hidden when its end
 * of the list is fully on screen and shown otherwise.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

final class RundownVisibilityRunnable implements Runnable {
	/**
	 * RundownVisibilityRunnable
	 * @param currentListener (SmartActionScrollListener)
	 * @param bottomButton (ImageButton)
	 * @param topButton (ImageButton)
	 */
	RundownVisibilityRunnable(final SmartActionScrollListener currentListener,
			final ImageButton bottomButton, final ImageButton topButton) {
		this.scrollListener = currentListener;
		this.bottomButton = bottomButton;
		this.topButton = topButton;
	}

	/*
	 * Method to check rundown button visibility
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
			// The bottom end counts as on screen when the last adapter position is visible and the
			// last child's bottom lies within the list height. With 6 items, last visible position
			// 5 and a bottom of 400 in a 420-pixel list, the button hides; a bottom of 430 shows
			// it.
			if ((SmartActionListActivity.getDialogListView(scrollListener.activity)
					.getLastVisiblePosition() == (SmartActionListActivity.getDialogListView(
					scrollListener.activity).getAdapter().getCount() - 1))
					&& (SmartActionListActivity.getDialogListView(
							scrollListener.activity)
							.getChildAt(
									SmartActionListActivity.getDialogListView(
											scrollListener.activity)
											.getChildCount() - 1).getBottom() <= SmartActionListActivity.getDialogListView(
							scrollListener.activity).getHeight())) {
				DebugLog.info("Optimus:SmartActionListActivity",
						"rundownButton is visible");
				bottomButton.setVisibility(LinearLayout.INVISIBLE);
			} else {
				bottomButton.setVisibility(LinearLayout.VISIBLE);
				DebugLog.info("Optimus:SmartActionListActivity",
						"rundownButton is invisible");
			}

			// The top end needs position 0 visible with its top at or below 0; a top of -12 means
			// the list is partly scrolled past it, so the button shows.
			if ((SmartActionListActivity.getDialogListView(scrollListener.activity)
					.getFirstVisiblePosition() == 0)
					&& (SmartActionListActivity.getDialogListView(
							scrollListener.activity).getChildAt(0).getTop() >= 0)) {
				DebugLog.info("Optimus:SmartActionListActivity",
						"rundownButton is visible");
				topButton.setVisibility(LinearLayout.INVISIBLE);
			} else {
				topButton.setVisibility(LinearLayout.VISIBLE);
				DebugLog.info("Optimus:SmartActionListActivity",
						"rundownButton is invisible");
			}
	}

	/* Scroll listener that posted this task */
	private SmartActionScrollListener scrollListener;
	/* Button for bottom Scrolling */
	private final ImageButton bottomButton;
	/* Button for top Scrolling */
	private final ImageButton topButton;
}
