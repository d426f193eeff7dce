/*
 * Runnable that, from whatever thread runs it, forwards an AnimationStartTask to the activity's UI
 * thread, which then starts the scan animation on the progress bar.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;

public final class ScanListAnimationTask implements Runnable {
    final ScanListActivity activity;

    public ScanListAnimationTask(ScanListActivity scanListActivity) {
        this.activity = scanListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.runOnUiThread(new AnimationStartTask(this));
    }
}
