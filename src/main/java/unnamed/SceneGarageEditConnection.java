/*
 * Binds SceneGarageEdit to the status service. On connect it registers the activity for status
 * updates and loads the intent extras, then either shows the passed garage settings or asks for
 * them. On disconnect it undoes the registration.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SceneGarageEdit;

public final class SceneGarageEditConnection implements ServiceConnection {

	private SceneGarageEdit activity;
	
	public SceneGarageEditConnection(SceneGarageEdit a) {
		
		this.activity = a;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		
		activity.statusService = ((ServiceBinder) service).getService();
		
		activity.statusService.sidebarIconView = (ImageView)activity.findViewById(R.id.home_imgvw);
		activity.statusService.registerActivity(activity, activity.statusHandler, (TextView)activity.findViewById(R.id.txtVw_status_text), (TextView)activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
		
		// The intent must carry extras, since getExtras() is dereferenced directly for each key.
		SceneGarageEdit.setSceneNumber(activity, activity.getIntent().getExtras().getInt("scene_number"));
		SceneGarageEdit.setDeviceIndex(activity, activity.getIntent().getExtras().getInt("device_index"));
		SceneGarageEdit.setGarageSettings(activity, (DeviceState) activity.getIntent().getParcelableExtra("switch_info"));
		SceneGarageEdit.setForScene(activity, activity.getIntent().getExtras().getBoolean("for_scene_config"));
		
		DebugLog.debug("Optimus:SceneGarageEdit", "isForSceneConfig..." + SceneGarageEdit.isForScene(activity));
		
		// With no switch_info parcel, the screen starts editable and requests the garage data
		// instead of drawing at once.
		if(SceneGarageEdit.getGarageSettings(activity) == null){
			
			SceneGarageEdit.enableSaveChange(activity, true);
			
			String openfor = activity.getIntent().getExtras().getString("open_for");
			// A missing open_for value counts as not adding new, so the scene is marked not
			// loaded.
			if(openfor != null && openfor.equalsIgnoreCase("add_new")){
				SceneGarageEdit.setSceneLoaded(activity, true);
			}else{
				SceneGarageEdit.setSceneLoaded(activity, false);
			}
			
			SceneGarageEdit.requestGarageData(activity);
		}else{
			
			SceneGarageEdit.refreshView(activity);
		}
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
		activity.statusService.unregisterActivity(activity);
		activity.statusService = null;
		activity.serviceConnection = null;
	}
}
