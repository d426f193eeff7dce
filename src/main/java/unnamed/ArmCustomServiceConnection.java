/*
 * Binds the arm-custom screen to the status service. On connect it stores the service, hands it
 * the home icon, the screen's handler and two status text views, then asks for the zone list and
 * the entry delay. On disconnect it unregisters and drops both the service and connection
 * references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ArmCustomActivity;

public final class ArmCustomServiceConnection
		implements ServiceConnection
{

	/** Reference to parent activity. */
	private ArmCustomActivity	activity;

	/**
	 * Constructor function.
	 * 
	 * @param activity Reference to parent activity.
	 */
	public ArmCustomServiceConnection(ArmCustomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className,
			IBinder service)
	{
		DebugLog.info("Optimus:ArmCustomActivity", "onServiceConnected");
		activity.statusService = ((ServiceBinder) service).getService();
		activity.statusService.sidebarIconView = (ImageView) activity.findViewById(R.id.home_imgvw);
		// Registration comes before the two requests, so the handler is already given to the
		// service when they run.
		activity.statusService.registerActivity(
				activity,
				activity.handler,
				(TextView) activity.findViewById(R.id.txtVw_status_text),
				(TextView) activity.findViewById(R.id.sec_txtvw_MainStatusTxt)
		);

		// Refresh the zone list to get the status holder populated
		ArmCustomActivity.refreshZoneList(activity);

		// Get the entry delay status
		ArmCustomActivity.requestEntryDelay(activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		DebugLog.info("Optimus:ArmCustomActivity", "onServiceDisconnected");
		// Unregistering must happen before statusService is nulled, since it is called through
		// that reference.
		activity.statusService.unregisterActivity(activity);
		activity.statusService = null;
		activity.serviceConnection = null;
	}

}
