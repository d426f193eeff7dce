package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Listener Class that restarts the inactivity timeout on every touch */
public final class TouchTimeoutListener implements View.OnTouchListener {
	/* Handler to send messages */
	private final Handler handler;

	/**
	 * TouchTimeoutListener
	 * @param activity
	 * @param handler
	 */
	public TouchTimeoutListener(SmartActionListActivity activity,
			final Handler handler) {
		this.handler = handler;

	}

	/*
	 * Listener method to check for touch event on the screen
	 * 
	 * @see
	 * android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View view, MotionEvent evt) {
		// Each touch replaces the pending message 100 with one due 20000 ms later, so it fires
		// only after 20 s without touches.
		handler.removeMessages(100);
		handler.sendMessageDelayed(handler.obtainMessage(100), 20000);
		// Returning false lets the touch still reach the view's normal handling.
		return false;
	}
}
