package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

import java.util.Date;

/**
 * The Class TimeSyncRunnable.
 */
final class TimeSyncRunnable implements Runnable {
    
    /** The task. */
    private HomePageTimerTask task;
    
    /**
     * Instantiates a new time sync runnable.
     *
     * @param task the task
     */
    TimeSyncRunnable(final HomePageTimerTask task) {
        this.task = task;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Wall-clock milliseconds; a device clock change can make the gap negative and hold off
        // the next request.
        long now = (new Date()).getTime();
        
        // Send request to get the current panel time
        if (HomePage.getLastUpdate(this.task.homePage) == 0
                || now - HomePage.getLastUpdate(this.task.homePage) >= 59800L) {
            // The stamp is set before sending, so ticks just after this are throttled even if the
            // command fails. A last update of 0 always sends; otherwise a gap of at least 59800 ms
            // (just under a minute) is needed, e.g. 59900 ms sends and 30000 ms does not.
            HomePage.setLastUpdate(this.task.homePage, now);
            this.task.homePage.sendCommand(
                    ScreenType.SECURITY_HOME_SCREEN,
                    CommandType.GET_PANEL_TIME, null);
        }
    }
}
