/*
 * Handles messages for the ScenesDevicesList screen: the next device for a scene opens its editor,
 * and an error shows an alert. Any other code, or a null object, is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevicesList;

public final class ScenesDevicesListHandler extends Handler {

	private ScenesDevicesList activity;
	
	public ScenesDevicesListHandler(ScenesDevicesList a) {
		
		super();
		this.activity = a;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		if(msg.obj != null){
			if (msg.what == CommandType.GET_NEXT_DEVICE_FOR_SCENE.getCode()) {

				DeviceData dInfo = (DeviceData) msg.obj;
				// Visibility is refreshed before the next editor opens for the received device.
				ScenesDevicesList.refreshVisibility(activity);
				ScenesDevicesList.openNextEdit(activity, dInfo);

				
			}else if (msg.what == CommandType.ERROR.getCode()) {
				
				NameHolder nh = (NameHolder) msg.obj;
				activity.showAlert(activity.getString(R.string.strv_error), nh.name);
			}
		}
	}
}
