/*
 * Connects the Scenes screen to the status service. On connect it registers the screen for status
 * updates and asks for the scene list; on disconnect it unregisters and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Scenes;

public final class ScenesConnection implements ServiceConnection {
	
    private Scenes activity;
	
	public ScenesConnection(Scenes a) {
		
		this.activity = a;
	}
	
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		activity.statusService = ((ServiceBinder) service).getService();
		activity.statusService.sidebarIconView = (ImageView)activity.findViewById(R.id.home_imgvw);
		activity.statusService.registerActivity(activity, activity.messageHandler, (TextView)activity.findViewById(R.id.txtVw_status_text), (TextView)activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
		
		// The two values are sent as given with GET_SCENES_LIST; ScenesHandler is what acts on
		// replies with that code.
		String[] packet = {"0", "40"};
		activity.sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.GET_SCENES_LIST, packet);

	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
		activity.statusService.unregisterActivity(activity);
		activity.statusService = null;
		activity.serviceConnection = null;
	}
	
}
