/*
 * Dialog button listener that discards the current edit: it clears the shared unsaved flag and
 * closes the create/edit screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

public final class FinishActivityListener implements android.content.DialogInterface.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public FinishActivityListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The flag is static, so without this reset it would still read true after the screen has
		// finished.
		ActivityFlags.unsaved = false;
		activity.finish();
	}
	
}
