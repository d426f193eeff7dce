/*
 * On connect, registers the message-reading screen with the status service along with its icon,
 * handler and status views. It then asks for the message whose id the screen holds, using
 * READ_MESSAGE, the code that MessageReadHandler acts on. On disconnect it unregisters the screen
 * and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessageRead;

public final class MessageReadServiceConnection implements ServiceConnection {
	private MessageRead messageRead;

	public MessageReadServiceConnection(MessageRead paramMessageRead) {
		messageRead = paramMessageRead;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		// The id is read into a one-element array before the binder is cast, and it is sent as the
		// only argument of the READ_MESSAGE command.
		String[] arrayOfString = new String[1];
		arrayOfString[0] = MessageRead.getMessageId(messageRead);
		messageRead.statusService = ((ServiceBinder) paramIBinder).getService();
		messageRead.statusService.sidebarIconView = ((ImageView) messageRead.findViewById(R.id.home_imgvw));
		messageRead.statusService.registerActivity(messageRead, messageRead.handler,
				(TextView) messageRead.findViewById(R.id.txtVw_status_text),
				(TextView) messageRead.findViewById(R.id.sec_txtvw_MainStatusTxt));
		messageRead.sendCommand(ScreenType.MESSAGE_SCREEN,
				CommandType.READ_MESSAGE, arrayOfString);
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		messageRead.statusService.unregisterActivity(messageRead);
		messageRead.statusService = null;
		messageRead.serviceConnection = null;
	}
}
