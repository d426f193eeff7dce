package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;

import java.util.TimerTask;

public final class HoldTimerTask extends TimerTask {

    private NumericKeyPad pad;

    public HoldTimerTask(NumericKeyPad pad) {
        super();
        this.pad = pad;
    }

    /**
     * Counts the remaining time down and clears the pad when it runs out
     */
    @Override
    public final void run() {
        // Each run takes 100 ms off the remaining time, so it assumes the task is scheduled every
        // 100 ms.
        NumericKeyPad.setTimeoutMillis(pad, NumericKeyPad.getTimeoutMillis(pad) - 100L);
        // Clearing fires on every run once the time is at or below zero, until the task is
        // cancelled.
        if (NumericKeyPad.getTimeoutMillis(pad) <= 0L) {
            NumericKeyPad.clearAndFinishFromPad(pad);
        }
    }
}
