/*
 * A dialog click listener whose onClick is empty, so pressing its button sends no command and
 * changes no screen state.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessagesPreloaded;

public final class SendCancelListener implements DialogInterface.OnClickListener {
	public SendCancelListener(MessagesPreloaded paramMessagesPreloaded) {
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
