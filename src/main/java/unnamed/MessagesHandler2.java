/*
 * Handles replies for the inbox screen. An inbox list reply either refreshes the buttons, or shows
 * the first item, marks notices read and fills the list. A notices-module status broadcast
 * requests the inbox again and resets paging, and ERROR shows an alert. Unlike in MessagesHandler,
 * obj is not checked for null first.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Messages;

public final class MessagesHandler2 extends Handler {
	private Messages messages;

	public MessagesHandler2(Messages paramMessages) {
		messages = paramMessages;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		try {
			if (paramMessage.what == CommandType.GET_INBOX_MESSAGES.getCode()) {
				Messages.setInbox(messages, (ZoneListHolder) paramMessage.obj);
				if (!Messages.getInbox(messages).expanded) {
					Messages.refreshButtons(messages, true);
				} else {
					// Only an expanded reply sends SET_NOTICES_READ_STATUS, so a reply with
					// expanded false sends no read-status command.
					Messages.showFirstItem(messages, true);
					messages.sendCommand(ScreenType.MESSAGE_SCREEN,
							CommandType.SET_NOTICES_READ_STATUS, null);
					Messages.populateList(messages);
				}
			} else if (paramMessage.what == CommandType.STATUS_BROADCAST.getCode()) {
				StatusBroadcast localStatusBroadcast = (StatusBroadcast) paramMessage.obj;
				if ((localStatusBroadcast.moduleUpdated)
						&& (localStatusBroadcast.moduleInfo.moduleType == AccessMode.NOTICES)) {
					messages.sendCommand(ScreenType.MESSAGE_SCREEN,
							CommandType.GET_INBOX_MESSAGES, null);
					// Paging starts again at page 1, with the total, shown, remaining and offset
					// values at zero. The inbox request goes out first, but this handler cannot
					// process its reply until this call returns.
					Messages.resetTotalCount(messages, 0);
					Messages.resetShownCount(messages, 0);
					Messages.resetRemainingCount(messages, 0);
					Messages.resetPageNumber(messages, 1);
					Messages.resetPageOffset(messages, 0);
				}
			} else if (paramMessage.what == CommandType.ERROR.getCode()) {
				NameHolder localErrorMessage = (NameHolder) paramMessage.obj;
				messages.showAlert(messages.getString(R.string.strv_error),
						localErrorMessage.name);
			}
		} catch (Exception localException) {
			DebugLog.logException("Optimus:Messages", "Exception",
					localException);
		}
	}
}
