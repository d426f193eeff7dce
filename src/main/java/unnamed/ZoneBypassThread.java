/*
 * Each bypass command carries the page's user code and one zone number, and the page's
 * selected-bypass count drops by one for each command sent. When bypass is disabled no command is
 * sent, but the list is still reloaded. An exception ends the loop and is logged.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

/**
 * Sends a BYPASS request for each armed zone selected for bypass on the given page, then reloads
 * the list.
 */
public final class ZoneBypassThread extends Thread
{

	private ZonesPage zonesPage;

	public ZoneBypassThread(ZonesPage zonesPage)
	{
		this.zonesPage = zonesPage;
	}

	@Override
	public final void run()
	{
		try
		{
			// Slot 1 is overwritten before each send, so zone 12 sends {code, "12"} and the "0" is
			// never sent.
			String[] reqArgs = {ZonesPage.getUserCode(zonesPage), "0"};

			if(ZonesPage.isBypassDisabled(zonesPage) == false )
			{
				for (Integer zoneID : ZonesPage.getZonesByNumber(zonesPage).keySet())
				{
					if ( ZonesPage.getZonesByNumber(zonesPage).get(zoneID).isSelected
							&& ZonesPage.getZonesByNumber(zonesPage).get(zoneID).bypass)
					{
						reqArgs[1] = String.valueOf(ZonesPage.getZonesByNumber(zonesPage).get(zoneID).zoneNumber);
						zonesPage.sendCommand(ScreenType.ZONE_STATUS_SCREEN,
								CommandType.BYPASS, reqArgs);
						ZonesPage.setSelectedBypassCount(zonesPage, ZonesPage.getSelectedBypassCount(zonesPage) - 1);
					}
				}
			}
			// Runs whether or not any command was sent.
			ZonesPage.refreshZoneStatusList(zonesPage);
		}
		catch( Exception e)
		{
			DebugLog.logException("Optimus:ZonesPage", "Exception", e);
		}
	}
}
