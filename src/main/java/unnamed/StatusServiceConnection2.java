package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Service Connection class for StatusService */
public final class StatusServiceConnection2 implements ServiceConnection {
	/**
	 * StatusServiceConnection2
	 * @param activity
	 */
	public StatusServiceConnection2(SmartActionListActivity activity) {
		this.activity = activity;
	}

	/* 
	 * Called when the service is bound: attaches the activity and requests the smart action indexes
	 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
	 */
	@Override
	public void onServiceConnected(ComponentName className, IBinder binder) {
		// The cast requires the bound service to return a ServiceBinder.
		activity.statusService = ((ServiceBinder) binder)
				.getService();
		// Views are handed to the service before attachActivity, so its status updates target this
		// screen.
		activity.statusService.sidebarIconView =((ImageView) activity
				.findViewById(R.id.home_imgvw));
		activity.statusService.registerActivity(activity,
				activity.messageHandler,
				(((TextView) activity.findViewById(R.id.txtVw_status_text))),
				((TextView) activity.findViewById(R.id.sec_txtvw_MainStatusTxt)));

		// Requested only after attaching messageHandler, so the reply reaches its
		// GET_SMART_ACTION_INDEXES branch. The privilege level is sent as a single decimal string.
		int level = activity.userPrivilegeLevel;
		String[] extras = { String.valueOf(level) };
		activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN,
				CommandType.GET_SMART_ACTION_INDEXES, extras);
	}

	/* 
	 * Called when the service connection is lost: detaches the activity
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
	 */
	@Override
	public void onServiceDisconnected(ComponentName className) {
		// Detaches before clearing the field, because detaching needs the service reference.
		activity.statusService.unregisterActivity(activity);
		activity.statusService = null;
		activity.serviceConnection = null;
	}

	/* SmartActionListActivity context */
	private SmartActionListActivity activity;
}
