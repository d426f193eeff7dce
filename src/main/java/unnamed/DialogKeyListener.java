package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;

/* Listener class for Key Click / Dialog Cancellation  */
public final class DialogKeyListener implements DialogInterface.OnKeyListener{
	
	/**
	 * DialogKeyListener
	 * @param activityContext SelectedActionListPage
	 */
	public DialogKeyListener(SelectedActionListPage activityContext) {
		
	}
	
	/*	 
	 * Listener class for listening on hardware key click event
	 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consuming event for menu, back and search key  
		if ((keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) ||
				(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) ||
				(keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0)) {	
			// Consumes only non-repeated events of the menu, back and search keys, so these keys
			// cannot cancel or close the dialog.
			return true;
		}
		else{
			// Every other key, and held-key repeats, get the dialog's default handling.
			return false;
		}
	}
}
