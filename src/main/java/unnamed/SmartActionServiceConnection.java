/*
 * Finishes setting up the smart-action create/edit screen once the status service is bound. It
 * stores the service on the activity, hands it the sidebar icon view, and registers the activity's
 * handler and two status text views. It then queues the commands that load the screen's data: a
 * non-negative priority is sent as the index of the smart action to fetch, while a negative one
 * requests the next smart action to add. The solar epoch time is requested in both cases.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

public final class SmartActionServiceConnection implements ServiceConnection {
	
	private CreateEditSmartActionActivity activity;
	
	public SmartActionServiceConnection(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.statusService = ((ServiceBinder) service).getService();

		activity.statusService.sidebarIconView = (ImageView) activity.findViewById(R.id.home_imgvw);
		activity.statusService.registerActivity(activity, activity.handler,
				(TextView) activity.findViewById(R.id.txtVw_status_text),
				(TextView) activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
		
		DebugLog.debug("Optimus:CreateEditSmartActionActivity", "mSmartActionInfo.smartActionIndex: "
				+ CreateEditSmartActionActivity.getSmartActionInfo(activity).priority);
		// Example: priority 3 with TRIGGERED timing sends GET_SMART_ACTION_TRIGGER with ["3"] and
		// then LOAD_SCENE_DEVICES with the scene number. ANYTIME timing skips the first command
		// but still loads the scene devices.
		if (CreateEditSmartActionActivity.getSmartActionInfo(activity).priority >= 0) {
			String[] parameters = { "" + CreateEditSmartActionActivity.getSmartActionInfo(activity).priority };
			switch (CreateEditSmartActionActivity.getSmartActionInfo(activity).timing) {
			case TRIGGERED:
				activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.GET_SMART_ACTION_TRIGGER,
						parameters);
				break;
			case SCHEDULED:
				DebugLog.debug("Optimus:CreateEditSmartActionActivity", "SCHEDULED");
				activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.GET_SMART_ACTION_SCHEDULE,
						parameters);
				break;
			default:
				break;
			}
			String[] parameters1 = { Integer.toString(CreateEditSmartActionActivity.getSceneNumber(activity)) };
			DebugLog.debug("Optimus:CreateEditSmartActionActivity", "Scene params" + CreateEditSmartActionActivity.getSceneNumber(activity));
			activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.LOAD_SCENE_DEVICES, parameters1);
		} else {
			activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
					CommandType.GET_NEXT_SMART_ACTION_TO_ADD, null);
		}
		// This request is sent after the branch above, whichever way it went.
		activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.GET_SOLAR_EPOCHTIME, null);
	}

	/**
	 * After the activity is unregistered, both the service and the connection references on the
	 * activity are cleared.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.statusService.unregisterActivity(activity);
		activity.statusService = null;
		activity.serviceConnection = null;
	}
}
