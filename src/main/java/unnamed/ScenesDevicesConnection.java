/*
 * Connects the ScenesDevices screen to the status service, registers it for status updates and
 * requests the devices of the scene named in the intent. Disconnecting unregisters the screen and
 * drops both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevices;

public final class ScenesDevicesConnection implements ServiceConnection {
	
    private ScenesDevices activity;
	
	public ScenesDevicesConnection(ScenesDevices a) {
		
		this.activity = a;
	}
	
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		activity.statusService = ((ServiceBinder) service).getService();
		activity.statusService.sidebarIconView = (ImageView)activity.findViewById(R.id.home_imgvw);
		activity.statusService.registerActivity(activity, activity.messageHandler, (TextView)activity.findViewById(R.id.txtVw_status_text), (TextView)activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
		
		// The scene number extra is sent as its decimal string, e.g. 3 becomes {"3"}; a missing
		// key reads as 0, and the intent must have extras.
		String[] packet = {Integer.toString(activity.getIntent().getExtras().getInt("scene_number"))};
		activity.sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.LOAD_SCENE_DEVICES, packet);

	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
		activity.statusService.unregisterActivity(activity);
		activity.statusService = null;
		activity.serviceConnection = null;
	}
	
}
