/*
 * Connects a SelectedActionListPage to the status service, registering its messageHandler, sidebar
 * icon and status text views; no request is sent on connect. On disconnect it unregisters the page
 * and nulls its statusService and serviceConnection fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;

public final class SelectedActionServiceConnection
  implements ServiceConnection
{
  private SelectedActionListPage page;

  public SelectedActionServiceConnection(SelectedActionListPage paramSelectedActionListPage)
  {
    this.page = paramSelectedActionListPage;
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    this.page.statusService = ((ServiceBinder)paramIBinder).getService();
    this.page.statusService.sidebarIconView = (ImageView)this.page.findViewById(R.id.home_imgvw);
    this.page.statusService.registerActivity(this.page, this.page.messageHandler, (TextView)this.page.findViewById(R.id.txtVw_status_text), (TextView)this.page.findViewById(R.id.sec_txtvw_MainStatusTxt));
  }

  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    // Unregistration uses the service reference before it is cleared, so swapping these lines
    // would throw a NullPointerException.
    this.page.statusService.unregisterActivity(this.page);
    this.page.statusService = null;
    this.page.serviceConnection = null;
  }
}
