/*
 * Connects the security page to the status service. It registers the page's uiHandler and status
 * text views, hands the service the sidebar and status icon views, and then sends five initial
 * requests: language, Z-Wave status, arm state, panel time and system events. On disconnect it
 * unregisters the page and clears its service and connection fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;

public final class SecurityPageServiceConnection
  implements ServiceConnection
{
  private SecurityPage page;

  public SecurityPageServiceConnection(SecurityPage paramSecurityPage)
  {
    this.page = paramSecurityPage;
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    this.page.statusService = ((ServiceBinder)paramIBinder).getService();
    this.page.statusService.sidebarIconView = (ImageView)this.page.findViewById(R.id.home_imgvw);
    this.page.statusService.registerActivity(this.page, this.page.uiHandler, (TextView)this.page.findViewById(R.id.txtVw_status_text), (TextView)this.page.findViewById(R.id.sec_txtvw_MainStatusTxt));
    this.page.statusService.statusIconView = ((ImageView)this.page.findViewById(R.id.sec_imgvw_MainStatusVw));
    // The requests go out only after registerActivity, so the page's handler is registered before
    // any reply can arrive.
    this.page.sendCommand(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_CONFIGURED_LANGUAGE, null);
    this.page.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_ZWAVE_STATUS, null);
    this.page.sendCommand(ScreenType.SECURITY_HOME_SCREEN, CommandType.PRE_ARM_DISARM, null);
    this.page.sendCommand(ScreenType.SECURITY_HOME_SCREEN, CommandType.GET_PANEL_TIME, null);
    this.page.sendCommand(ScreenType.SYSTEM_STATUS_SCREEN, CommandType.GET_SYSTEM_EVENTS, null);
  }

  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    // This must run before statusService is nulled on the next line.
    this.page.statusService.unregisterActivity(this.page);
    this.page.statusService = null;
    this.page.serviceConnection = null;
  }
}
