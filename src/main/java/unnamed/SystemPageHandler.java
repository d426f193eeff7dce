/*
 * Dispatches system page messages by the command code in message.what. A service status broadcast
 * replaces the page's stored status and carries over the previous pending flag. It then either
 * requests the system event list, when there is system tamper trouble, or redraws at once. A
 * partition broadcast requests events only when the event count changes. The event reply replaces
 * the status and redraws, an error message shows an alert, and any exception is logged instead of
 * leaving handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SystemPage;

public final class SystemPageHandler extends Handler {
    private SystemPage page;

    public SystemPageHandler(SystemPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            // Starts false, so the first broadcast, with no stored status yet, is never treated as
            // pending.
            boolean pendingFlag = false;
            StatusBroadcast status;
            if(message.what == CommandType.STATUS_BROADCAST.getCode()) {
                status = (StatusBroadcast)message.obj;
                if(status.serviceUpdate) {
                    if(SystemPage.getStatus(this.page) != null) {
                        // The old status's flag must be read before setStatus replaces the object
                        // below, or it would be lost.
                        pendingFlag = SystemPage.getStatus(this.page).pendingFlag;
                    }

                    SystemPage.setStatus(this.page, status.serviceStatus);
                    // The count and hasPending are set on the newly stored object, so the count
                    // goes up by one from whatever value the broadcast status carried.
                    if(pendingFlag) {
                        ++SystemPage.getStatus(this.page).pendingCount;
                        SystemPage.getStatus(this.page).hasPending = true;
                    }

                    SystemPage.getStatus(this.page).pendingFlag = pendingFlag;
                    DebugLog.info("Optimus:SystemPage", "SendtoHost" + SystemPage.getStatus(this.page).sendToHost + "isCoverTamperTrouble" + SystemPage.getStatus(this.page).coverTamperTrouble + "issystampertrouble" + SystemPage.getStatus(this.page).systemTamperTrouble);
                    // With tamper trouble the redraw waits for the GET_SYSTEM_EVENTS reply, which
                    // is handled further down.
                    if(SystemPage.getStatus(this.page).systemTamperTrouble) {
                        this.page.sendCommand(ScreenType.SYSTEM_STATUS_SCREEN, CommandType.GET_SYSTEM_EVENTS, null);
                    } else {
                        SystemPage.updateStatus(page, SystemPage.getStatus(page));
                    }
                } else {
                    // The labelled block lets either guard skip the count check, for broadcasts
                    // that are not partition ones or that have no partition data.
                    panelStateCheck: {
                        if(!status.isPartition) {
                            break panelStateCheck;
                        }

                        if(status.partition == null) {
                            break panelStateCheck;
                        }

                        // Stored 4 and broadcast 5 sends a request, while 5 and 5 does not. The
                        // new count is stored in both cases.
                        if(SystemPage.getEventCount(page) != status.partition.eventCount) {
                            this.page.sendCommand(ScreenType.SYSTEM_STATUS_SCREEN, CommandType.GET_SYSTEM_EVENTS, null);
                        }

                        SystemPage.setEventCount(this.page, status.partition.eventCount);
                    }
                }
            } else {
                if(message.what == CommandType.GET_SYSTEM_EVENTS.getCode()) {
                    // The reply replaces the whole stored status, including any pending count set
                    // by earlier broadcasts.
                    SystemPage.setStatus(page, (NotificationInfo)message.obj);
                    SystemPage.updateStatus(page, SystemPage.getStatus(page));
                } else {
                    if(message.what == CommandType.ERROR.getCode()) {
                        NameHolder nameHolder = (NameHolder)message.obj;
                        this.page.showAlert(this.page.getString(R.string.strv_error), nameHolder.name);
                    }
                }
            }
        } catch(Exception exception) {
            DebugLog.logException("Optimus:SystemPage", "Exception", exception);
        }
    }
}
