/*
 * Applies messages sent to the SceneGarageEdit screen, dispatching on msg.what; messages with no
 * object, and codes not listed, are ignored. Garage data replies store the DeviceState and redraw.
 * Status broadcasts update the status only outside scene configuration, and errors show an alert.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SceneGarageEdit;

public final class SceneGarageEditHandler extends Handler {

	private SceneGarageEdit activity;
	
	public SceneGarageEditHandler(SceneGarageEdit a) {
		
		super();
		this.activity = a;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		if(msg.obj != null){
			if (msg.what == CommandType.GET_GARAGE_DATA.getCode()) {
				
				SceneGarageEdit.setGarageSettings(activity, (DeviceState) msg.obj);
				SceneGarageEdit.refreshView(activity);
				
			} else if (msg.what == CommandType.GET_GARAGE_DATA_FOR_SCENE.getCode()) {
				
				SceneGarageEdit.setGarageSettings(activity, (DeviceState) msg.obj);
				SceneGarageEdit.refreshView(activity);
				
			} else if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {

				if(!SceneGarageEdit.isForScene(activity)){
					
					SceneGarageEdit.setGarageData(activity, (StatusBroadcast) msg.obj);
					if(SceneGarageEdit.getGarageData(activity).deviceUpdate){
						
						// Only an update for the device whose index equals the garage number is
						// applied; a broadcast for another device, or with no deviceInfo, is
						// stored but changes nothing on screen.
						if(SceneGarageEdit.getGarageData(activity).deviceInfo != null && SceneGarageEdit.getGarageData(activity).deviceInfo.index == SceneGarageEdit.getGarageNumber(activity)){
							
							SceneGarageEdit.setSceneInfo(activity, SceneGarageEdit.getGarageData(activity).deviceInfo);
							SceneGarageEdit.refreshStatus(activity);
						}
						
					}else if(SceneGarageEdit.getGarageData(activity).isZone && SceneGarageEdit.getGarageSettings(activity) != null && SceneGarageEdit.getGarageData(activity).zoneStatus == null){
						
						// Nothing to update for this broadcast.
						
					}
				}
				
			} else if (msg.what == CommandType.ERROR.getCode()) {
				
				// An error message carries its text in a NameHolder.
				NameHolder nh = (NameHolder) msg.obj;
				activity.showAlert(activity.getString(R.string.strv_error), nh.name);
			}
			
		}
	}
}
