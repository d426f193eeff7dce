/*
 * Handles replies for the ScenesDevices screen. A device load stores the scene data and redraws
 * from the first row, and an error message shows an error dialog. Any exception is logged and
 * shown as an error dialog too.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevices;

public final class ScenesDevicesHandler extends Handler {

	private ScenesDevices activity;
	
	public ScenesDevicesHandler(ScenesDevices a) {
		
		super();
		this.activity = a;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		try{
			if(msg.obj != null){
				if (msg.what == CommandType.LOAD_SCENE_DEVICES.getCode()) {
					
					ScenesDevices.setSceneData(activity, (SceneEditData) msg.obj);
					// If an edit is pending and the loaded scene has no devices, the screen is
					// closed, yet showFromStart below still runs.
					if(ScenesDevices.isEditPending(activity) && ScenesDevices.getSceneData(activity).devices == null) {
						
						ScenesDevices.closeScreen(activity);
					}
					
					ScenesDevices.showFromStart(activity, 0);
					
				}else if (msg.what == CommandType.ERROR.getCode()) {
					
					NameHolder nh = (NameHolder) msg.obj;
					ScenesDevices.showDialogFor(activity, activity.getString(R.string.strv_error), nh.name, true);
				}
			}
			
		}catch(Exception e){
			DebugLog.logException("Optimus:ScenesDevices", "Exception", e);
			ScenesDevices.showDialogFor(activity, activity.getString(R.string.strv_error), e.toString(), true);
		}
	}
}
