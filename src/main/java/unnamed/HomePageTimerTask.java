package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

import java.util.TimerTask;

/**
 * The Class HomePageTimerTask.
 */
public final class HomePageTimerTask extends TimerTask {
    
    /** The home page. */
    HomePage homePage;
    
    /**
     * Instantiates a new home page timer task.
     *
     * @param homePage the home page
     */
    public HomePageTimerTask(final HomePage homePage) {
        // Each run posts a fresh TimeSyncRunnable onto the time text view, so the check runs on
        // that view's thread and not the timer thread.
        super();
        this.homePage = homePage;
    }

    /* (non-Javadoc)
     * @see java.util.TimerTask#run()
     */
    @Override
    public final void run() {
        
        // Run the panel time check on the view's thread
        HomePage.getTimeText(this.homePage).post(
                new TimeSyncRunnable(this));
    }
}
