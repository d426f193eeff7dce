/*
 * Handles messages for ScenesDimmerSwitchEdit. Switch data for a scene is stored, its min and max
 * become the dimmer range, and a level is derived. Two flags are then copied and the settings
 * loaded before a second redraw. An error shows an alert, and any exception is only logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDimmerSwitchEdit;

public final class ScenesDimmerSwitchEditHandler extends Handler {

	private ScenesDimmerSwitchEdit activity;
	
	public ScenesDimmerSwitchEditHandler(ScenesDimmerSwitchEdit a) {
		
		super();
		this.activity = a;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		try{
			if(msg.obj != null){
				if (msg.what == CommandType.GET_SWITCH_DATA_FOR_SCENE.getCode()) {

					ScenesDimmerSwitchEdit.setSwitchInfo(activity, (ActionItem) msg.obj);
					ScenesDimmerSwitchEdit.refreshView(activity);
					ScenesDimmerSwitchEdit.setDimmerLowRange(activity, ScenesDimmerSwitchEdit.getSwitchData(activity).minValue);
					ScenesDimmerSwitchEdit.setDimmerHighRange(activity, ScenesDimmerSwitchEdit.getSwitchData(activity).maxValue);
					// The level is 10*(range - current)/range in integer division, e.g. range 100
					// and current 25 give 750/100 = 7; a range of 0 or less leaves the level
					// unchanged and avoids a division by zero.
					if (ScenesDimmerSwitchEdit.getRange(activity) > 0) {
						ScenesDimmerSwitchEdit.setLevel(activity, (10 * (ScenesDimmerSwitchEdit.getRange(activity) - ScenesDimmerSwitchEdit.getCurrentValue(activity))) / ScenesDimmerSwitchEdit.getRange(activity));
					}
					ScenesDimmerSwitchEdit.setFromGarageSiren(activity, ScenesDimmerSwitchEdit.getSwitchData(activity).required);
					ScenesDimmerSwitchEdit.setFromWaterValve(activity, ScenesDimmerSwitchEdit.getSwitchData(activity).pending);
					
					DebugLog.info("Optimus:ScenesDimmerSwitchEdit", "fromGarageSiren now"+ScenesDimmerSwitchEdit.isFromGarageSiren(activity));
					
					ScenesDimmerSwitchEdit.loadSwitchSettings(activity);
					ScenesDimmerSwitchEdit.refreshView(activity);
					
				}else if (msg.what == CommandType.ERROR.getCode()) {
					
					NameHolder nh = (NameHolder) msg.obj;
					activity.showAlert(activity.getString(R.string.strv_error), nh.name);
				}
			}
		}catch(Exception e){
			
			DebugLog.logException("Optimus:ScenesDimmerSwitchEdit", "Exception", e);
		}
	}
}
