/*
 * Handles service messages for the automation page. A busy device status in a broadcast triggers a
 * Z-Wave status request, whose reply refreshes the page, and error messages show an alert. Null
 * payloads are ignored and exceptions are logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;

public final class AutomationPageHandler extends Handler
{

	// Reference to parent activity
	private AutomationPage	page;

	/**
	 * Constructor function.
	 * 
	 * @param page The reference to parent activity.
	 */
	public AutomationPageHandler(AutomationPage page)
	{
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
			StatusBroadcast broadcastObj;
			if (msg.obj != null)
			{

				if (msg.what == CommandType.STATUS_BROADCAST.getValue())
				{
					broadcastObj = (StatusBroadcast) msg.obj;
					// Broadcasts without device info, or with another status type, send no
					// request.
					if (broadcastObj.deviceInfo != null
							&& broadcastObj.deviceInfo.statusType == DeviceType.DEVICE_BUSY_STATUS)
					{
						page.sendCommand(ScreenType.AUTOMATION_SCREEN,
								CommandType.GET_ZWAVE_STATUS, null);
					}
				}

				if (msg.what == CommandType.GET_ZWAVE_STATUS.getValue())
				{
					// The content of the GET_ZWAVE_STATUS reply is not read; the reply only
					// triggers a page refresh.
					AutomationPage.refreshZwaveStatusFromPage(page, true);
				}
				else if (msg.what == CommandType.ERROR.getValue())
				{
					NameHolder namesObj = (NameHolder) msg.obj;
					page.showAlert(page.getString(R.string.strv_error), namesObj.name);
				}

			}
		}
		catch (Exception ex)
		{
			DebugLog.logException("Optimus:AutomationPage", "Exception", ex);
		}
	}

}
