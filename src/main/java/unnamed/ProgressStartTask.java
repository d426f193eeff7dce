/*
 * Starts the scan animation on the progress bar of the activity, which it reaches through
 * ScanListProgressTask and that task's service connection. The task passes it to runOnUiThread.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;

final class ProgressStartTask implements Runnable {
    private ScanListProgressTask owner;

    ProgressStartTask(ScanListProgressTask scanListProgressTask) {
        this.owner = scanListProgressTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScanListActivity.getProgressBar(this.owner.owner.activity).startAnimation(this.owner.owner.activity.scanAnimation);
    }
}
