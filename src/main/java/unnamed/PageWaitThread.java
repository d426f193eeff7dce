package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

public final class PageWaitThread extends Thread {

    private int running;

    private PageWaitThread(PageActivity activity) {
    }

    /* the byte argument only selects this public constructor */
    public PageWaitThread(PageActivity activity, byte marker) {
        this(activity);
    }

    /**
     * Stops the wait loop; the argument is ignored.
     */
    public final void cancel(int reason) {
        // The loop sees 0 on its next check, within about 40 ms.
        running = 0;
    }

    @Override
    public final void run() {
        running = 1;
        // An interrupt is logged and the loop goes on; only cancel ends it.
        while (running == 1) {
            try {
                sleep(40);
            } catch (InterruptedException e) {
                DebugLog.logException("Optimus:PageActivity", "InterruptedException: Thread was Interrupted", e);
            }
        }
    }

}
