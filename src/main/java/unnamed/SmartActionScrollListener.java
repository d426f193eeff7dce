package unnamed;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Listener class for scroll event */
public final class SmartActionScrollListener implements AbsListView.OnScrollListener {
	/* Handler to send messages */
	private final Handler handler;
	/* Button to handle bottom scrolling */
	private final ImageButton bottomButton;
	/* Button to handle top Scrolling */
	private final ImageButton topButton;

	/**
	 * SmartActionScrollListener
	 * @param activity
	 * @param handler
	 * @param bottomButton
	 * @param topButton
	 */
	public SmartActionScrollListener(SmartActionListActivity activity,
			final Handler handler, final ImageButton bottomButton,
			final ImageButton topButton) {
		// Kept in the package-visible field at the bottom of this class, which
		// RundownVisibilityRunnable reads.
		this.activity = activity;
		this.handler = handler;
		this.bottomButton = bottomButton;
		this.topButton = topButton;
	}

	/*
	 * Listener method to handle the scroll event
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.
	 * AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		DebugLog.info("Optimus:SmartActionListActivity", "firstVisibleItem"
				+ firstVisibleItem);

		// Posted rather than run inline, so the check runs on the UI thread after this callback
		// returns and reads the list's positions after the scroll step.
		SmartActionListActivity.getDialogListView(activity).post(
				new RundownVisibilityRunnable(this, bottomButton, topButton));

		// Scrolling restarts the same 20 s inactivity timeout as touching.
		handler.removeMessages(100);
		handler.sendMessageDelayed(handler.obtainMessage(100), 20000);
	}

	/* 
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only logs; no state changes when scrolling stops.
		if (SmartActionListActivity.getPlaceholder(activity) > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			DebugLog.info("Optimus:SmartActionListActivity", "Scroll Completed Now");
		}
	}	
	
	/* Activity whose list is scrolled */
	SmartActionListActivity activity;
}
