package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Listener class to handle User Key click and Cancellation */
public final class SmartActionKeyListener implements DialogInterface.OnKeyListener {

	
	/**
	 * SmartActionKeyListener
	 * @param activityContext SmartActionListActivity
	 */
	public SmartActionKeyListener(SmartActionListActivity activityContext) {
		
	}
	
	/**
	 *  Listener class for listening on hardware key click event
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consuming event for menu, back and search key  
		if ((keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) ||
				(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) ||
				(keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0)) {	
			// Consumes only non-repeated menu, back and search events, so these keys cannot close
			// the dialog. Other keys and repeats get default handling.
			return true;
		}
		else{
			return false;
		}
	}
}
