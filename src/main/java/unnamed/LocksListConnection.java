/*
 * Binds the locks screen to the status service. On connect it hands over the screen's icon,
 * handler and two status views, records whether the screen was opened for a smart action, and then
 * requests the lock device list. On disconnect it undoes the registration.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LocksList;

public final class LocksListConnection implements ServiceConnection {
	private LocksList locksList;

	public LocksListConnection(LocksList paramLocksList) {
		locksList = paramLocksList;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		locksList.statusService = ((ServiceBinder) paramIBinder).getService();
		locksList.statusService.sidebarIconView = ((ImageView) locksList.findViewById(R.id.home_imgvw));
		locksList.statusService.registerActivity(locksList, locksList.handler,
				(TextView) locksList.findViewById(R.id.txtVw_status_text),
				(TextView) locksList.findViewById(R.id.sec_txtvw_MainStatusTxt));
		// The "is_for_smart_action" extra counts as false when the intent does not carry it.
		LocksList.setReturnResult(locksList,
				locksList.getIntent().getBooleanExtra(
						"is_for_smart_action", false));
		locksList.sendCommand(ScreenType.LOCK_SCREEN,
				CommandType.GET_LOCK_LIST_ZWAVE_DEVICES, new String[] { "" });
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		// This call must stay before the field is cleared, because it goes through statusService.
		locksList.statusService.unregisterActivity(locksList);
		locksList.statusService = null;
		locksList.serviceConnection = null;
	}
}
