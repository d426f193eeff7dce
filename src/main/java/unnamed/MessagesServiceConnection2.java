/*
 * Runs the same connect and disconnect steps as the outbox connection, but for the inbox screen.
 * It registers the screen with its icon, handler and status views, then sends a GET_INBOX_MESSAGES
 * request with no arguments, whose reply MessagesHandler2 processes. Disconnection unregisters the
 * screen and nulls its service and connection fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Messages;

public final class MessagesServiceConnection2 implements ServiceConnection {
	private Messages messages;

	public MessagesServiceConnection2(Messages paramMessages) {
		messages = paramMessages;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		messages.statusService = ((ServiceBinder) paramIBinder).getService();
		messages.statusService.sidebarIconView = ((ImageView) messages.findViewById(R.id.home_imgvw));
		messages.statusService.registerActivity(messages, messages.handler,
				(TextView) messages.findViewById(R.id.txtVw_status_text),
				(TextView) messages.findViewById(R.id.sec_txtvw_MainStatusTxt));
		messages.sendCommand(ScreenType.MESSAGE_SCREEN, CommandType.GET_INBOX_MESSAGES,
				null);
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		messages.statusService.unregisterActivity(messages);
		// The field is cleared only after unregistering, since the unregister call goes through
		// it.
		messages.statusService = null;
		messages.serviceConnection = null;
	}
}
