/*
 * Dispatches status-service replies and broadcasts to the home page: panel time, web content
 * status, language, device status, forecast, notices, news and traffic each update their own part
 * of the screen. Several replies trigger follow-up requests: a web content reply asks for today's
 * forecast, and some broadcasts ask again for device status or module headers. Messages with a
 * null payload are skipped, and any exception in a branch is logged rather than thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

public final class HomePageHandler extends Handler
  {
    private HomePage page;

    public HomePageHandler(HomePage page) {
    	this.page = page;
    }

    @Override
    public final void handleMessage(Message message)
    {
      try
      {
         // The else-if chain belongs to this check, so every branch sees a non-null payload.
         if (message.obj != null)
          if (message.what == CommandType.GET_PANEL_TIME.getCode())
          {
              HomePage.setPanelTime(page, (PanelTime)message.obj);
              HomePage.updatePanelTime(page);
          }
          else if (message.what == CommandType.GET_WEBCONTENT_STATUS.getCode())
          {
              // The forecast request goes out before the AccessRule is stored; its allowEmpty flag
              // is copied into the static HomePage.sessionActive before the buttons and current
              // scroll page are rebuilt.
              page.sendCommand(ScreenType.WEATHER_SCREEN, CommandType.GET_TODAY_FORECAST, (String[])null);
              HomePage.setTodayForecast(page, (AccessRule)message.obj);
              HomePage.sessionActive = HomePage.getTodayForecast(page).allowEmpty;
            HomePage.initButtons(page);
            HomePage.refreshScrollPage(page, HomePage.getScrollPage(page));
          }
          else if (message.what == CommandType.GET_CONFIGURED_LANGUAGE.getCode())
          {
            DebugLog.info("Optimus:HomePage", "loadStaticHomeObjects...GET_CONFIGURED_LANGUAGE");
            HomePage.initHeaderViews(page);
          }
          else if (message.what == CommandType.GET_ZWAVE_STATUS.getCode())
          {
            HomePage.refreshDevicesIcon(page, true);
          }
          else if (message.what == CommandType.STATUS_BROADCAST.getCode())
          {
            // A broadcast takes exactly one branch, in the order device update, module update,
            // service update, then partition state; e.g. one with both deviceUpdate and
            // moduleUpdated set is treated only as a device update.
            StatusBroadcast obj = (StatusBroadcast)message.obj;
            if (obj.deviceUpdate)
            {
              // Only a general-failure restore or a device deletion asks for device status again,
              // and that reply refreshes the devices icon.
              if ((obj.deviceInfo != null) && (obj.deviceInfo.statusType != null) && ((obj.deviceInfo.statusType == DeviceType.GENERAL_FAILURE_RESTORE) || (obj.deviceInfo.statusType == DeviceType.DEVICE_DELETED)))
                page.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_ZWAVE_STATUS, (String[])null);
            }
            else if (obj.moduleUpdated)
            {
              DebugLog.info("Optimus:HomePage", "WebContentType NOTICES");
              // Module types other than weather, notices, traffic and news trigger no request.
              if (obj.moduleInfo.moduleType == AccessMode.WEATHER)
                page.sendCommand(ScreenType.WEATHER_SCREEN, CommandType.GET_TODAY_FORECAST, (String[])null);
              else if (obj.moduleInfo.moduleType == AccessMode.NOTICES)
                page.sendCommand(ScreenType.Main_HOME_SCREEN, CommandType.GET_NOTICES_READ_STATUS, (String[])null);
              else if (obj.moduleInfo.moduleType == AccessMode.TRAFFIC)
                page.sendCommand(ScreenType.TRAFFIC_SCREEN, CommandType.GET_TRAFFIC_HEADER, (String[])null);
              else if (obj.moduleInfo.moduleType == AccessMode.NEWS)
                page.sendCommand(ScreenType.NEWS_SCREEN, CommandType.GET_NEWS_HEADER, (String[])null);
            }
            else if (obj.serviceUpdate)
            {
              NotificationInfo serviceStatus = obj.serviceStatus;
            }
            else
            {
              ArmCustomScreen partition = obj.partition;
              // Arm state reloads the home objects only when both the partition and its arm mode
              // are present.
              if ((partition != null) && (partition.armMode != null))
              {
                DebugLog.info("Optimus:HomePage", "loadStaticHomeObjects...STATUS_BROADCAST");
                HomePage.loadHomeObjects(page, partition.armMode);
              }
            }
          }
          else if (message.what == CommandType.GET_TODAY_FORECAST.getCode())
          {
            DebugLog.info("Optimus:HomePage", "Today Weather..");
            ScheduleEntry weatherObj = (ScheduleEntry)message.obj; 
            HomePage.updateForecast(page, weatherObj);
          }
          else if (message.what == CommandType.GET_NOTICES_READ_STATUS.getCode())
          {
            ZoneListHolder messageGrpObj = (ZoneListHolder)message.obj;
            // The notices icon changes only while an active button is set, meaning not -1; the
            // highlighted icon is used when enabled is true, and the scroll arrows are then
            // redrawn.
            if (HomePage.getActiveButton(page) != -1)
            {
              DebugLog.info("Optimus:HomePage", "messageGrpObj isNewMessage" + messageGrpObj.enabled);
              if (messageGrpObj.enabled)
                HomePage.setNoticesIcon(page, R.drawable.icon_button_notices_highlight);
              else
              	HomePage.setNoticesIcon(page, R.drawable.icon_button_notices);
              HomePage.refreshScrollArrows(page, HomePage.getScrollPage(page));
            }
          }
          else if (message.what == CommandType.GET_SYSTEM_EVENTS.getCode())
          {
            Object obj = message.obj;
          }
          else if (message.what == CommandType.GET_NEWS_HEADER.getCode())
          {
            // A count of zero or less marks news as unavailable; the traffic branch below applies
            // the same rule to itemCount.
            if (((ZoneGroup)message.obj).count > 0)
              HomePage.setNewsAvailable(page, true);
            else
              HomePage.setNewsAvailable(page, false);
          }
          else if (message.what ==  CommandType.GET_TRAFFIC_HEADER.getCode())
          {
            if (((TrafficData)message.obj).itemCount > 0)
              HomePage.setTrafficAvailable(page, true);
            else
              HomePage.setTrafficAvailable(page, false);
          }
      }
      catch (Exception exception)
      {
        DebugLog.logException("Optimus:HomePage", "Exception", exception);
      }
    }
  }
