/*
 * Handles messages for the Scenes screen by msg.what. The scene list fills or empties the list, a
 * mapping check leads to the delete confirmation, and the next scene to add opens the editor.
 * Errors and thrown exceptions show an alert, and exceptions are also logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Scenes;

public final class ScenesHandler extends Handler {

	private Scenes activity;
	
	public ScenesHandler(Scenes a) {
		
		super();
		this.activity = a;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		try{
			if(msg.obj != null){
				if (msg.what == CommandType.GET_SCENES_LIST.getCode()) {
					
					ScheduleInfo si = (ScheduleInfo) msg.obj;
					
					// A list with no data shows the empty state; one with data but a null map
					// changes nothing.
					if(!si.hasData){
						
						Scenes.showEmptyState(activity, true);
					}else{
						
						if(si.map != null){
							
							Scenes.setSceneLabel(activity, si.name);
							Scenes.setSceneData(activity, si.map);
								
							// Drawing restarts from the activity's first row index rather than
							// from 0.
							Scenes.showFromStart(activity, Scenes.getFirstRowIndex(activity));
						}
					}
					
				}else if (msg.what == CommandType.GET_SCENE_IS_MAPPED.getCode()) {
					
					ActionInfo ai = (ActionInfo) msg.obj;
					Scenes.confirmDeleteScene(activity, ai);
					
				}else if (msg.what == CommandType.GET_NEXT_SCENE_TO_ADD.getCode()) {
					
					ActionInfo ai = (ActionInfo) msg.obj;
					Scenes.openEditScene(activity, ai);
					
				}else if (msg.what == CommandType.ERROR.getCode()) {
					
					NameHolder nh = (NameHolder) msg.obj;
					Scenes.showAlert(activity, activity.getString(R.string.strv_error), nh.name, true);
				}
			}
			
		}catch(Exception e){
			DebugLog.logException("Optimus:Scenes", "Exception", e);
			Scenes.showAlert(activity, activity.getString(R.string.strv_error), e.toString(), true);
		}
	}
}
