/*
 * Connects the home page to the status service and, once registered, sends its startup requests in
 * a fixed order: web content status, language, zone number list, device status, panel time, system
 * events, then optionally traffic, news and forecast, and finally notices read status. Replies
 * come back through the page's handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

public final class HomePageServiceConnection
  implements ServiceConnection
{
    private HomePage page;

    public HomePageServiceConnection(HomePage page)
    {
      this.page = page;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
      DebugLog.debug("Optimus:HomePage", "onServiceConnected called");
      this.page.statusService = ((ServiceBinder)binder).getService();
      this.page.statusService.sidebarIconView = ((ImageView)this.page.findViewById(R.id.home_imgvw));
      // Registration comes before the requests, so the page's handler is already in place when
      // replies arrive.
      this.page.statusService.registerActivity(this.page, this.page.handler, (TextView)this.page.findViewById(R.id.txtVw_status_text), (TextView)this.page.findViewById(R.id.sec_txtvw_MainStatusTxt));
      this.page.sendCommand(ScreenType.SECURITY_HOME_SCREEN, CommandType.GET_WEBCONTENT_STATUS, (String[])null);
      this.page.sendCommand(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_CONFIGURED_LANGUAGE, (String[])null);
      this.page.sendCommand(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_ZONE_NUMBER_LIST_FOR_GLOBAL, (String[])null);
      this.page.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_ZWAVE_STATUS, (String[])null);
      this.page.sendCommand(ScreenType.SECURITY_HOME_SCREEN, CommandType.GET_PANEL_TIME, (String[])null);
      this.page.sendCommand(ScreenType.SYSTEM_STATUS_SCREEN, CommandType.GET_SYSTEM_EVENTS, (String[])null);
      // Traffic and news headers and today's forecast are requested here only when
      // StatusService.hardKeyClicked is set; HomePageHandler also requests the forecast when the
      // web content status reply arrives.
      if (StatusService.hardKeyClicked)
      {
        this.page.sendCommand(ScreenType.TRAFFIC_SCREEN, CommandType.GET_TRAFFIC_HEADER, (String[])null);
        this.page.sendCommand(ScreenType.NEWS_SCREEN, CommandType.GET_NEWS_HEADER, (String[])null);
        this.page.sendCommand(ScreenType.WEATHER_SCREEN, CommandType.GET_TODAY_FORECAST, (String[])null);
      }
      this.page.sendCommand(ScreenType.Main_HOME_SCREEN, CommandType.GET_NOTICES_READ_STATUS, (String[])null);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        // Unregistering uses the service reference, so it runs before that field is cleared.
        this.page.statusService.unregisterActivity(this.page);
        this.page.statusService = null;
        this.page.serviceConnection = null;
    }
  }
