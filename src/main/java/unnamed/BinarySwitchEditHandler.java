/*
 * Handles service messages for the binary switch editor. A device-update broadcast for the switch
 * being edited stores its device info on the editor and redraws the switch view, and error
 * messages show an alert. Null payloads are ignored, and there is no try/catch around the casts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.BinarySwitchEdit;

public final class BinarySwitchEditHandler extends Handler
{

	/** Parent activity. */
	private BinarySwitchEdit	editor;

	/** Saves the last received status information. */
	private StatusBroadcast		lastStatus;

	/**
	 * Constructor function.
	 * 
	 * @param editor Reference to parent activity.
	 */
	public BinarySwitchEditHandler(BinarySwitchEdit editor)
	{
		super();
		this.editor = editor;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.obj != null)
		{
			if (msg.what == CommandType.STATUS_BROADCAST.getValue())
			{
				lastStatus = (StatusBroadcast) msg.obj;
				if (lastStatus.deviceUpdate
						&& lastStatus.deviceInfo != null
						&& lastStatus.deviceInfo.statusType != null)
				{
					DebugLog.info("Optimus:BinarySwitchEdit",
							"updateswitchscreen"
									+ lastStatus.deviceInfo.index
									+ "switchNumber"
									+ BinarySwitchEdit.getSwitchNumber(editor));
					// Only the edited switch updates; for example, a broadcast for index 3 while
					// switch 5 is open is skipped.
					if (lastStatus.deviceInfo.index == BinarySwitchEdit.getSwitchNumber(editor))
					{
						BinarySwitchEdit.setSelectedSwitchData(editor,
								lastStatus.deviceInfo
						);
						BinarySwitchEdit.updateSwitchView(editor);
					}
				}
			}
			else if (msg.what == CommandType.ERROR.getValue())
			{
				NameHolder namesObj = (NameHolder) msg.obj;
				editor.showAlert(
						editor.getString(R.string.strv_error),
						namesObj.name);
			}
		}
	}

}
