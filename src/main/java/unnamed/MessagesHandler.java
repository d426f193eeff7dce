/*
 * Handles replies for the outbox screen. An outbox list reply is stored and then shows either the
 * loaded state or the filled rows. A status broadcast for the outbox module requests the list
 * again and resets paging. A send reply with enabled set, and any ERROR reply, raise alerts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessagesPreloaded;

public final class MessagesHandler extends Handler {
	private MessagesPreloaded preloaded;

	public MessagesHandler(MessagesPreloaded paramMessagesPreloaded) {
		preloaded = paramMessagesPreloaded;
	}

	public final void handleMessage(Message paramMessage) {
		try {
			if (paramMessage.obj != null) {
				if (paramMessage.what == CommandType.GET_OUTBOX_MESSAGES.getCode()) {
					MessagesPreloaded.setMessages(preloaded,
							(ZoneListHolder) paramMessage.obj);
					// When expanded is false, only showMessagesLoaded runs; otherwise the rows are
					// shown and applyMessages fills them from the stored list.
					if (!MessagesPreloaded.getMessages(preloaded).expanded) {
						MessagesPreloaded.showMessagesLoaded(preloaded, true);
					} else {
						MessagesPreloaded.showLoadedRows(preloaded, true);
						MessagesPreloaded.applyMessages(preloaded);
					}
				} else if (paramMessage.what == CommandType.STATUS_BROADCAST
						.getCode()) {
					StatusBroadcast localStatusBroadcast = (StatusBroadcast) paramMessage.obj;
					if ((localStatusBroadcast.moduleUpdated)
							&& (localStatusBroadcast.moduleInfo.moduleType == AccessMode.NOTICES_OUTBOX)) {
						preloaded.sendCommand(ScreenType.MESSAGE_SCREEN,
								CommandType.GET_OUTBOX_MESSAGES, null);
						// The counters return to the first page: the counts go to 0, the page
						// number to 1 and the first index to 0. This handler runs one message at a
						// time, so these resets finish before the requested list can be handled
						// here.
						MessagesPreloaded.resetMessageCount(preloaded, 0);
						MessagesPreloaded.resetShownCount(preloaded, 0);
						MessagesPreloaded.resetRemainingCount(preloaded, 0);
						MessagesPreloaded.resetPageNumber(preloaded, 1);
						MessagesPreloaded.resetFirstIndex(preloaded, 0);
					}
				} else if (paramMessage.what == CommandType.SEND_MESSAGE.getCode()) {
					ZoneInfo localZoneInfo = (ZoneInfo) paramMessage.obj;
					// This reply answers the SEND_MESSAGE request from SendConfirmListener. When
					// enabled is true the not-sent alert appears; when it is false nothing
					// happens.
					if (localZoneInfo.enabled)
						preloaded.showAlert(preloaded
								.getString(R.string.strv_error), preloaded
								.getString(R.string.strv_message_not_sent));
				} else if (paramMessage.what == CommandType.ERROR.getCode()) {
					NameHolder localErrorMessage = (NameHolder) paramMessage.obj;
					preloaded.showAlert(preloaded.getString(R.string.strv_error),
							localErrorMessage.name);
				}
			}
		} catch (Exception localException) {
			DebugLog.logException("Optimus:MessagesPreloaded", "Exception",
					localException);
		}
	}
}
