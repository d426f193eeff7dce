/*
 * Connects the zones page to the status service. On connect it stores the service on the page,
 * gives it the sidebar icon view, and registers the page with its UI handler and two status text
 * views. It then reloads the zone status list. On disconnect it unregisters the page and clears
 * the page's service and connection fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

public final class ZonesServiceConnection implements ServiceConnection
{

	private ZonesPage zonesPage;

	public ZonesServiceConnection(ZonesPage page)
	{
		zonesPage = page;
	}

	@Override
	public final void onServiceConnected(ComponentName arg0, IBinder arg1)
	{
		zonesPage.statusService = ((ServiceBinder) arg1).getService();
		zonesPage.statusService.sidebarIconView = (ImageView) zonesPage
				.findViewById(R.id.home_imgvw);
		zonesPage.statusService.registerActivity(zonesPage, zonesPage.uiHandler,
				(TextView) zonesPage
						.findViewById(R.id.txtVw_status_text),
				(TextView) zonesPage
						.findViewById(R.id.sec_txtvw_MainStatusTxt));
		// The reload comes after registration, with statusService already set on the page.
		ZonesPage.refreshZoneStatusList(zonesPage);
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0)
	{
		// Unregistering has to come before statusService is nulled on the next line, or this call
		// would throw NullPointerException.
		zonesPage.statusService.unregisterActivity(zonesPage);
		zonesPage.statusService = null;
		zonesPage.serviceConnection = null;
	}
}
