/*
 * Posted to the progress bar when scanning starts. When it runs, it hands a ProgressStartTask to
 * runOnUiThread to begin the scan animation.
 */
package unnamed;

final class ScanListProgressTask implements Runnable {
    final ScanListServiceConnection owner;

    ScanListProgressTask(ScanListServiceConnection scanListServiceConnection) {
        this.owner = scanListServiceConnection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.activity.runOnUiThread(new ProgressStartTask(this));
    }
}
