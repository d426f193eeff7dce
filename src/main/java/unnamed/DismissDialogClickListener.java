package unnamed;

import android.os.Handler;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Listener Class for Dialog Dissmiss . */
public final class DismissDialogClickListener implements View.OnClickListener {
	private SmartActionListActivity activity;
	/* Handler to send messages */
	private final Handler handler;
	/* Helper class for runnable */
	private final Runnable dismissTask;

	/**
	 * DismissDialogClickListener
	 * @param activity
	 * @param handler
	 * @param dismissTask
	 */
	public DismissDialogClickListener(SmartActionListActivity activity,
			final Handler handler, final Runnable dismissTask) {
		this.activity = activity;
		this.handler = handler;
		this.dismissTask = dismissTask;
	}

	/*
	 * Dismisses the run dialog, resumes the held smart action if needed and
	 * cancels the pending dismiss task
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		// Dismisses first. If hold was clicked, the clicked smart action is loaded in the
		// background with true.
		SmartActionListActivity.getRunDialog(activity).dismiss();
		
	if ( SmartActionListActivity.isHoldClicked(activity) )
		SmartActionListActivity.loadInBackgroundFor(activity,true,SmartActionListActivity.getClickedIndex(activity));

		// Cancels the pending dismiss task so it cannot fire later on the dialog that is already
		// closed.
		handler.removeCallbacks(dismissTask);
	}
}
