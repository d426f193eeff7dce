package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.Scenes;

public final class ScenesKeyListener implements DialogInterface.OnKeyListener {
	
	public ScenesKeyListener(Scenes a) {
		
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		
		// Only the first press of each key is consumed; repeats fall through to the default
		// handling.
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
