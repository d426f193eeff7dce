/*
 * Binds the ScenesDevicesList screen to the status service, registering it with its message
 * handler and status text views. It sends no command on connect. It only copies the scene number,
 * the mapped device numbers string and the active device total from the intent into the activity.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevicesList;

public final class ScenesDevicesListConnection implements ServiceConnection {
	
    private ScenesDevicesList activity;
	
	public ScenesDevicesListConnection(ScenesDevicesList a) {
		
		this.activity = a;
	}
	
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		activity.statusService = ((ServiceBinder) service).getService();
		
		activity.statusService.sidebarIconView = (ImageView)activity.findViewById(R.id.home_imgvw);
		activity.statusService.registerActivity(activity, activity.messageHandler, (TextView)activity.findViewById(R.id.txtVw_status_text), (TextView)activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
		
		// Missing int extras read as 0 and a missing string as null; the intent itself must carry
		// extras.
		ScenesDevicesList.setSceneNumber(activity, activity.getIntent().getExtras().getInt("scene_number"));
		ScenesDevicesList.setMappedDevices(activity, activity.getIntent().getExtras().getString("mapped_device_numbers"));
		ScenesDevicesList.setTotalActiveDevices(activity, activity.getIntent().getExtras().getInt("total_active_devices"));
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
		activity.statusService.unregisterActivity(activity);
		activity.statusService = null;
		activity.serviceConnection = null;
	}
}
