/*
 * Links the alert dialog activity to the status service once it is bound. The binder is unwrapped
 * into the service and stored on the activity, and the activity then registers its update handler
 * and two status texts. When the connection drops, the activity is unregistered and both
 * references on it are cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;

public final class CustomDialogServiceConnection implements ServiceConnection {
	private CustomDialogActivity activity;
	
	public CustomDialogServiceConnection(CustomDialogActivity activity){
		this.activity = activity;
	}

	  @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
      activity.statusService = ((ServiceBinder)service).getService();
      // Registration is skipped while any of these three views is still null, but the service
      // reference is stored either way.
      if ((CustomDialogActivity.getPrimaryText(activity) != null) && (CustomDialogActivity.getSecondaryText(activity) != null)
    		  && (CustomDialogActivity.getMessageView(activity) != null)) {
    	  activity.statusService.registerActivity(activity, activity.updateHandler, CustomDialogActivity.getPrimaryText(activity),
    			  CustomDialogActivity.getSecondaryText(activity));
      }
    }

	/**
	 * Android calls this when the connection to the service is lost, not on a normal unbind.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.statusService.unregisterActivity(activity);
        activity.statusService = null;
        activity.serviceConnection = null;

	}
}
