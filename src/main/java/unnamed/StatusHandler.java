/*
 * Receives status messages for the alert dialog activity. A status broadcast carrying an object
 * shows the dialog when its partition's alarm is active and not bypassed, unless the activity
 * reports severe weather. Other messages are ignored, and any exception is logged instead of
 * thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;

public final class StatusHandler 
extends Handler
{
	private CustomDialogActivity activity;
	
	public StatusHandler(CustomDialogActivity ac){
		activity = ac;
	}
	@Override
	public final void handleMessage(Message message)
	{
		try
		{
			if ((message.obj != null) && (message.what == CommandType.STATUS_BROADCAST.getValue()))
			{
				StatusBroadcast broadcast = (StatusBroadcast)message.obj;
				if ((broadcast.partition.alarmActive) && (!broadcast.partition.bypassActive) && (!CustomDialogActivity.isSevereWeather(activity))) {
					CustomDialogActivity.showDialog(activity);
				}
			}
			return;
		}
		catch (Exception e) {
			DebugLog.logException("Optimus:CustomDialogActivity", "Exception", e);
		}
	}
}
