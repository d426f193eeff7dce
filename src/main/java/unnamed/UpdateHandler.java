package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Handler class to update the User Interface */
final public class UpdateHandler extends Handler {
	/**
	 * UpdateHandler
	 * @param activity
	 */
	public UpdateHandler(SmartActionListActivity activity) {

		this.activity = activity;
	}

	/* 
	 * Handler for message coming from different screen 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 101 redraws the rows so progress changes show.
		case 101:
			DebugLog.debug("Optimus:SmartActionListActivity",
					"UPDATE_PROGRESS");
			SmartActionListActivity.getActionAdapter(activity).notifyDataSetChanged();
			
			break;
		// 100 closes the run dialog; any other code is ignored.
		case 100:
			DebugLog.debug("Optimus:SmartActionListActivity",
					"DISMISS_PROGRESS_DIALOG");
			// Dismiss dialog
			SmartActionListActivity.getRunDialog(activity).dismiss();
			break;
		default:
			break;
		}
	}

	/* SmartActionListActivity context */
	private SmartActionListActivity activity;
}
