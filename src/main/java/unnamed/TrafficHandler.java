/*
 * Drives the traffic screen's load sequence from messages that carry a payload. A header reply is
 * stored. If the header reports content available, the handler asks for that content's last-update
 * time and for the traffic list; otherwise it refreshes the content with true. The time and list
 * replies update the screen. A traffic module broadcast clears the accumulated text and loaded
 * count, then restarts with a header request.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.Traffic;

public final class TrafficHandler extends Handler {
    private Traffic traffic;

    public TrafficHandler(Traffic traffic) {
        super();
        this.traffic = traffic;
    }

    @Override
    public final void handleMessage(Message message) {
        DebugLog.debug("Optimus:Traffic", "Traffic In fo Brodcast.." + message.what);
        // The code is logged first; a message with a null payload is then dropped.
        if(message.obj != null) {
            if(message.what == CommandType.GET_TRAFFIC_HEADER.getCode()) {
                Traffic.setHeaderData(this.traffic, (TrafficData)message.obj);
                // The time request's only argument is the header's contentId, so the header has to
                // be stored before this read.
                if(Traffic.getHeaderData(this.traffic).available) {
                    String[] args = new String[1];
                    args[0] = Traffic.getHeaderData(this.traffic).contentId;
                    this.traffic.sendCommand(ScreenType.Main_HOME_SCREEN, CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME, args);
                    Traffic.requestTrafficList(this.traffic);
                }
                else {
                    Traffic.refreshContent(this.traffic, true);
                }
            }
            else {
                if(message.what == CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME.getCode()) {
                    PanelTime time = (PanelTime)message.obj;
                    DebugLog.info("Optimus:Traffic", "Formatted Date and time.");
                    Traffic.setLastUpdated(this.traffic, time.dateTimeText);
                }
                else {
                    if(message.what == CommandType.GET_TRAFFIC_LIST.getCode()) {
                        Traffic.setListData(this.traffic, (TrafficData)message.obj);
                        Traffic.onTrafficInfoUpdated(this.traffic);
                    }
                    else {
                        if(message.what == CommandType.STATUS_BROADCAST.getCode()) {
                            StatusBroadcast status = (StatusBroadcast)message.obj;
                            // Only module updates whose type is TRAFFIC restart loading; every
                            // other broadcast is ignored.
                            if(status.moduleUpdated) {
                                if(status.moduleInfo.moduleType == AccessMode.TRAFFIC) {
                                    DebugLog.info("Optimus:Traffic", "Traffic....WebContent Is true");
                                    // The old builder is replaced by an empty one and the count
                                    // goes back to 0, so the next load starts from nothing.
                                    Traffic.setTextBuilder(this.traffic, null);
                                    Traffic.setTextBuilder(this.traffic, new StringBuilder());
                                    Traffic.resetLoadedCount(this.traffic, 0);
                                    this.traffic.sendCommand(ScreenType.TRAFFIC_SCREEN, CommandType.GET_TRAFFIC_HEADER, null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
