/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed; the
 * activity passed to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	
	public DismissDialogListener(CreateEditSmartActionActivity activity){
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
