/*
 * Timer task that asks the panel for its time at most about once every 9.8 seconds, and only while
 * the fragment is in its initial state; SmartAwayHandler handles the replies.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ConfigureSmartAwayFragment;

import java.util.Date;
import java.util.TimerTask;

public final class SmartAwayUpdateTask extends TimerTask {
    private ConfigureSmartAwayFragment fragment;

    public SmartAwayUpdateTask(ConfigureSmartAwayFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        long currentTime = new Date().getTime();
        DebugLog.logError("Optimus:ConfigureSmartAwayFragment", "Time is isUpdateTime" + this.fragment.isInitialState);
        // Example: a last request at 1,000 ms and a current time of 10,500 ms give 9,500 ms
        // elapsed, so nothing is sent; at 10,800 ms the request goes out. A stored time of 0 means
        // no request has been sent yet.
        if ((ConfigureSmartAwayFragment.getLastTimeMillis(this.fragment) == 0 || currentTime - ConfigureSmartAwayFragment.getLastTimeMillis(this.fragment) >= 9800) && this.fragment.isInitialState) {
            ConfigureSmartAwayFragment.setLastTimeMillis(this.fragment, currentTime);
            this.fragment.sendCommand(ScreenType.SMART_AWAY_SCREEN, CommandType.GET_PANEL_TIME, null);
        }
    }
}
