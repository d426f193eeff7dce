/*
 * When the status service connects, the outbox screen gets the service and passes it the icon
 * view, handler and two status text views. It then asks for outbox messages with no arguments, and
 * MessagesHandler handles the GET_OUTBOX_MESSAGES reply. When the service disconnects, the screen
 * is unregistered and its service and connection fields are cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessagesPreloaded;

public final class MessagesServiceConnection implements ServiceConnection {
	private MessagesPreloaded preloaded;

	public MessagesServiceConnection(MessagesPreloaded preloaded) {
		this.preloaded = preloaded;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		preloaded.statusService = ((ServiceBinder) paramIBinder).getService();
		preloaded.statusService.sidebarIconView = ((ImageView) preloaded.findViewById(R.id.home_imgvw));
		preloaded.statusService.registerActivity(this.preloaded, preloaded.handler,
				(TextView) preloaded.findViewById(R.id.txtVw_status_text),
				(TextView) preloaded.findViewById(R.id.sec_txtvw_MainStatusTxt));
		preloaded.sendCommand(ScreenType.MESSAGE_SCREEN, CommandType.GET_OUTBOX_MESSAGES,
				null);
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		// This must come before statusService is cleared, since it uses that field.
		preloaded.statusService.unregisterActivity(preloaded);
		preloaded.statusService = null;
		preloaded.serviceConnection = null;
	}
}
