/*
 * On the dialog click, sends the outbox message of the selected visible row as a SEND_MESSAGE
 * command. It then clears that row's selected flag and restores its plain background.
 * MessagesHandler raises an alert if the reply says the message was not sent.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessagesPreloaded;

public final class SendConfirmListener implements
		DialogInterface.OnClickListener {
	private MessagesPreloaded preloaded;

	public SendConfirmListener(MessagesPreloaded paramMessagesPreloaded) {
		preloaded = paramMessagesPreloaded;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		String[] arrayOfString = new String[1];
		// Rows are checked in order from one to four, and only the first selected row is handled.
		// Row n maps to zones[firstIndex + n - 1]; with firstIndex 4 and row three selected,
		// zones[6].index is sent.
		if (MessagesPreloaded.isFirstSelected(preloaded)) {
			arrayOfString[0] = Integer.toString(MessagesPreloaded.getMessages(
					preloaded).zones[MessagesPreloaded.getFirstIndex(preloaded)].index);
			MessagesPreloaded.clearFirstSelected(preloaded, false);
			preloaded
					.findViewById(R.id.messagespre_lnrLayoutHor_One)
					.setBackgroundResource(
							R.drawable.grid_single_1_row);
		} else if (MessagesPreloaded.isSecondSelected(preloaded)) {
			arrayOfString[0] = Integer.toString(MessagesPreloaded.getMessages(
					preloaded).zones[(1 + MessagesPreloaded
					.getFirstIndex(preloaded))].index);
			MessagesPreloaded.clearSecondSelected(preloaded, false);
			preloaded
					.findViewById(R.id.messagespre_lnrLayoutHor_Two)
					.setBackgroundResource(
							R.drawable.grid_single_1_row);
		} else if (MessagesPreloaded.isThirdSelected(preloaded)) {
			arrayOfString[0] = Integer.toString(MessagesPreloaded.getMessages(
					preloaded).zones[(2 + MessagesPreloaded
					.getFirstIndex(preloaded))].index);
			MessagesPreloaded.clearThirdSelected(preloaded, false);
			preloaded
					.findViewById(R.id.messagespre_lnrLayoutHor_Three)
					.setBackgroundResource(
							R.drawable.grid_single_1_row);
		} else if (preloaded.hasFourthSelected) {
			arrayOfString[0] = Integer.toString(MessagesPreloaded.getMessages(
					preloaded).zones[(3 + MessagesPreloaded
					.getFirstIndex(preloaded))].index);
			preloaded.hasFourthSelected = false;
			preloaded
					.findViewById(R.id.messagespre_lnrLayoutHor_Four)
					.setBackgroundResource(
							R.drawable.grid_single_1_row);
		}
		// This runs even when no row was selected, and the single argument is then null.
		preloaded.sendCommand(ScreenType.MESSAGE_SCREEN, CommandType.SEND_MESSAGE,
				arrayOfString);
	}
}
