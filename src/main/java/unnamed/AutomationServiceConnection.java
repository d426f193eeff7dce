/*
 * Connects the automation page to the status service. On connect it stores the service, registers
 * the page with its handler and status text views, and requests the Z-Wave status. On disconnect
 * it unregisters and clears the service and connection references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;

public final class AutomationServiceConnection implements ServiceConnection
{

	// Reference to parent activity
	private AutomationPage	page;

	/**
	 * Constructor function.
	 * 
	 * @param page The reference to parent activity.
	 */
	public AutomationServiceConnection(AutomationPage page)
	{

		this.page = page;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		// Set the service object
		page.statusService = ((ServiceBinder) service).getService();
		// The home icon view is set on the service before the page is registered.
		page.statusService.sidebarIconView = (ImageView) page.findViewById(R.id.home_imgvw);
		page.statusService
				.registerActivity(page,
						page.handler,
						(TextView) page.findViewById(R.id.txtVw_status_text),
						(TextView) page.findViewById(R.id.sec_txtvw_MainStatusTxt));

		// Request the zwave status
		page.sendCommand(ScreenType.AUTOMATION_SCREEN,
				CommandType.GET_ZWAVE_STATUS, null);
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		// Detach from the service
		page.statusService.unregisterActivity(page);
		page.statusService = null;
		page.serviceConnection = null;
	}

}
