package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Listener class for Dialog Dismissing */
public final class DismissListener implements DialogInterface.OnDismissListener {
	
	/**
	 * DismissListener
	 * @param activityContext SmartActionListActivity
	 */
	public DismissListener(SmartActionListActivity activityContext) {
		
	}
	
	
	/*
	 * Nothing to do when the dialog is dismissed
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
