package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevices;

public final class ScenesDevicesKeyListener implements DialogInterface.OnKeyListener {
	
	public ScenesDevicesKeyListener(ScenesDevices a) {
		
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		
		// A first press of search, back or menu is consumed so the dialog stays up; repeats are
		// not consumed.
		if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
			// Don't allow search to pop up
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Don't allow back to dismiss the dialog
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			// Don't allow menu to pop up
			return true;
		}

		// Other keys keep their default handling.
		return false;
	}
}
