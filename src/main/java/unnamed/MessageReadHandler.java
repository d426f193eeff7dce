/*
 * Handles replies for the message-reading screen. A READ_MESSAGE reply stores its ZoneInfo and
 * then shows either the description or the indicator with the bound message. An ERROR reply shows
 * an alert with the error text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessageRead;

public final class MessageReadHandler extends Handler {
	private MessageRead messageRead;

	public MessageReadHandler(MessageRead paramMessageRead) {
		messageRead = paramMessageRead;
	}

	public final void handleMessage(Message paramMessage) {
		// A message with a null obj is ignored whatever its code, and so is any code other than
		// these two.
		if (paramMessage.obj != null)
			if (paramMessage.what == CommandType.READ_MESSAGE.getCode()) {
				MessageRead.setMessage(messageRead, (ZoneInfo) paramMessage.obj);
				if (!MessageRead.getMessage(messageRead).visible)
					MessageRead.showDescription(messageRead, true);
				else {
					MessageRead.setIndicatorVisible(messageRead, true);
					MessageRead.bindMessage(messageRead);
				}
			} else if (paramMessage.what == CommandType.ERROR.getCode()) {
				NameHolder localErrorMessage = (NameHolder) paramMessage.obj;
				messageRead.showAlert(
						messageRead.getString(R.string.strv_error),
						localErrorMessage.name);
			}
	}
}
