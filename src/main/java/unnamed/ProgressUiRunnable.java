/*
 * Puts the splash screen into a busy state on the UI thread: the bar spins without a fixed value,
 * the status text shows the message, and the button becomes an abort button whose click stops
 * discovery and finishes the activity.
 */
package unnamed;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

final class ProgressUiRunnable
    implements Runnable
{
    ProgressUiRunnable(ProgressRunnable progressrunnable, ProgressBar progressbar, TextView textview, String s, Button button){
        this.progressRunnable = progressrunnable;
        this.progressBar = progressbar;
        this.statusText = textview;
        this.message = s;
        this.abortButton = button;
    }

    public final void run()
    {
            progressBar.setIndeterminate(true);
            statusText.setText(message);
            abortButton.setText(progressRunnable.activity.getString(R.string.strv_abort));
            // The listener keeps this object so it can reach the activity through
            // progressRunnable.
            abortButton.setOnClickListener(new AbortClickListener(this));
    }
    
    /**
     * Package-visible and not final, because AbortClickListener reads it.
     */
    ProgressRunnable progressRunnable;
    private final ProgressBar progressBar;
    private final TextView statusText;
    private final String message;
    private final Button abortButton;
    
}
