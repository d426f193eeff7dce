/*
 * Dispatches status-service replies and broadcasts for the security page by the message code in
 * what, updating the page through its static accessors. Messages with a null obj are ignored
 * entirely. Any exception thrown while handling a message is logged and swallowed. Replies for
 * panel time, language, Z-Wave status, system events, privilege level and user-code checks each
 * update their part of the page. Status broadcasts are split into device, service and partition
 * updates, and a valid user code triggers sending the page's current command.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;

public final class SecurityPageHandler extends Handler
{
  private SecurityPage localSecurityPage;

  public SecurityPageHandler(SecurityPage securityPage)
  {
    this.localSecurityPage = securityPage;
  }

  @Override
  public final void handleMessage(Message message)
  {
    try {
      // Each branch casts obj to a type fixed by its code. A mismatched payload throws
      // ClassCastException, which the catch below handles.
      if (message.obj != null) {
        DebugLog.info("Optimus:SecurityPage", "Message What" + message.what);
        if (message.what == CommandType.GET_PANEL_TIME.getCode()) {
          SecurityPage.setPanelTime(localSecurityPage, (PanelTime) message.obj);
          SecurityPage.updateDateTime(localSecurityPage);
        } else if (message.what == CommandType.GET_WEBCONTENT_STATUS.getCode()) {
          // This branch ignores the payload and uses the service's last stored partition status.
          SecurityPage.setStatusBroadcast(localSecurityPage, StatusService.lastPartitionStatus);
        } else if (message.what == CommandType.GET_CONFIGURED_LANGUAGE.getCode()) {
          SecurityPage.refreshMainButtons(localSecurityPage);
        } else if (message.what == CommandType.GET_ZWAVE_STATUS.getCode()) {
          SecurityPage.updateAutomationIcon(localSecurityPage);
        } else if (message.what == CommandType.STATUS_BROADCAST.getCode()) {
          StatusBroadcast broadcast = (StatusBroadcast) message.obj;
          // A broadcast is treated as a device, service or partition update, checked in that
          // order; only the first flag that is true is acted on.
          if (broadcast.deviceUpdate) {
            // A failed or deleted device makes the Z-Wave status stale.
            if (broadcast.deviceInfo != null && broadcast.deviceInfo.statusType != null
                && (broadcast.deviceInfo.statusType == DeviceType.GENERAL_FAILURE_RESTORE
                    || broadcast.deviceInfo.statusType == DeviceType.DEVICE_DELETED)
                && !SecurityPage.getStatusFlag(localSecurityPage)) {
              // The request is skipped while the page's status flag is set.
              localSecurityPage.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_ZWAVE_STATUS, null);
            }
          } else if (broadcast.serviceUpdate) {
            NotificationInfo events = broadcast.serviceStatus;
            // This uses the same marker logic as GET_SYSTEM_EVENTS: equalsMarker takes precedence
            // over commaMarker, and with neither marker the event text is hidden.
            if (events.equalsMarker) {
              SecurityPage.getSystemEventText(localSecurityPage).setText(localSecurityPage.getString(R.string.strv_service_update));
              SecurityPage.getSystemEventText(localSecurityPage).setVisibility(View.VISIBLE);
            } else if (events.commaMarker) {
              SecurityPage.getSystemEventText(localSecurityPage).setText(localSecurityPage.getString(R.string.strv_rf_code_update));
              SecurityPage.getSystemEventText(localSecurityPage).setVisibility(View.VISIBLE);
            } else {
              SecurityPage.getSystemEventText(localSecurityPage).setVisibility(View.INVISIBLE);
            }
          } else if (broadcast.isPartition) {
            SecurityPage.setStatusBroadcast(localSecurityPage, broadcast);
            SecurityPage.setSecurityState(localSecurityPage, broadcast.exitSeconds);
            ArmCustomScreen partition = broadcast.partition;
            if (partition != null && partition.armMode != null) {
              if (partition.resetCounter) {
                // Resets the shared TinyCodeParser request counter when the partition asks for it.
                TinyCodeParser.requestCounter = 0;
              }
              DebugLog.info("Optimus:SecurityPage",
                  "broadcastObjLocal.isPartition pendingExitDelayTime: " + SecurityPage.getPendingExitDelayTime(localSecurityPage));
              DebugLog.info("Optimus:SecurityPage", "updateScreen status broadcast");
              // The screen is redrawn only when the partition has an arm mode.
              SecurityPage.updateScreen(localSecurityPage, partition.armMode);
            }
          }
        } else if (message.what == CommandType.PRE_ARM_DISARM.getCode()) {
          // The stored status is read back at once to redraw the screen with its arm mode.
          SecurityPage.setLastStatus(localSecurityPage, (SecurityConfig) message.obj);
          DebugLog.info("Optimus:SecurityPage", "updateScreen PRE_ARM_DISARM");
          SecurityPage.updateScreen(localSecurityPage, SecurityPage.getLastStatus(localSecurityPage).armMode);
        } else if (message.what == CommandType.GET_SYSTEM_EVENTS.getCode()) {
          NotificationInfo events = (NotificationInfo) message.obj;
          if (events.equalsMarker) {
            SecurityPage.getSystemEventText(localSecurityPage).setText(localSecurityPage.getString(R.string.strv_service_update));
            SecurityPage.getSystemEventText(localSecurityPage).setVisibility(View.VISIBLE);
          } else if (events.commaMarker) {
            SecurityPage.getSystemEventText(localSecurityPage).setText(localSecurityPage.getString(R.string.strv_rf_code_update));
            SecurityPage.getSystemEventText(localSecurityPage).setVisibility(View.VISIBLE);
          } else {
            SecurityPage.getSystemEventText(localSecurityPage).setVisibility(View.INVISIBLE);
          }
        } else if (message.what == CommandType.GET_USER_PRIVELEGE_LEVEL.getCode()) {
          DebugLog.info("Optimus:SecurityPage", "CHECK_VALID_USER");
          int level = ((TimerState) message.obj).count;
          // The reported count is stored plus one, so a count of 0 becomes privilege level 1.
          SecurityPage.setPrivilegeLevel(localSecurityPage, level + 1);
        } else if (message.what == CommandType.CHECK_VALID_USER.getCode()) {
          // For a valid code, the page's current command is sent with that code as its only
          // argument. Otherwise the static invalidUserCode flag is raised.
          if (((TimerState) message.obj).running) {
            SecurityPage.invalidUserCode = false;
            String[] codes = {SecurityPage.getValidUserCode(localSecurityPage)};
            localSecurityPage.sendCommand(ScreenType.SECURITY_HOME_SCREEN, SecurityPage.getCurrentCommand(localSecurityPage), codes);
          } else {
            SecurityPage.invalidUserCode = true;
          }
        } else if (message.what == CommandType.ERROR.getCode()) {
          NameHolder error = (NameHolder) message.obj;
          localSecurityPage.showAlert(localSecurityPage.getString(R.string.strv_error), error.name);
        }
      }
    } catch (Exception e) {
      // Catching here keeps a bad payload from escaping to the looper; the message is simply
      // dropped.
      DebugLog.logException("Optimus:SecurityPage", "Exception", e);
    }
  }

}
