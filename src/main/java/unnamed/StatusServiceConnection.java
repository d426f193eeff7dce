/*
 * Binds the video activity to its status service. On connect it stores the service on the
 * activity, gives it the sidebar icon, and registers the activity with its handler and two status
 * text views so the service can report status. On disconnect it unregisters the activity and
 * clears the activity's service and connection references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

public final class StatusServiceConnection
  implements ServiceConnection
{
  private VideoPlayerActivity activity;
  
  public StatusServiceConnection(VideoPlayerActivity videoPlayerActivity)
  {
    this.activity = videoPlayerActivity;
  }
  
  public final void onServiceConnected(ComponentName componentName, IBinder binder)
  {
    // The binder must be a ServiceBinder; any other binder type throws ClassCastException.
    this.activity.statusService = ((ServiceBinder)binder).getService();
    if (this.activity.statusService != null)
    {
      DebugLog.debug("VideoActivity", "ON Service is Called Now");
      this.activity.statusService.sidebarIconView = ((ImageView)this.activity.findViewById(R.id.home_imgvw));
      this.activity.statusService.registerActivity(this.activity, this.activity.handler, (TextView)this.activity.findViewById(R.id.txtVw_status_text), (TextView)this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
    }
  }
  
  public final void onServiceDisconnected(ComponentName componentName)
  {
    // Unregistering has to come before statusService is nulled on the next line, since that call
    // goes through the field.
    this.activity.statusService.unregisterActivity(this.activity);
    this.activity.statusService = null;
    // Clearing the connection too leaves the activity with no binding reference until a new
    // connection is made.
    this.activity.serviceConnection = null;
  }
}
