/*
 * Starts the activity's scanAnimation on its progress bar. ScanListAnimationTask hands it to
 * runOnUiThread, so the view call runs on the UI thread.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;

final class AnimationStartTask implements Runnable {
    private ScanListAnimationTask owner;

    AnimationStartTask(ScanListAnimationTask scanListAnimationTask) {
        this.owner = scanListAnimationTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScanListActivity.getProgressBar(this.owner.activity).startAnimation(this.owner.activity.scanAnimation);
    }
}
