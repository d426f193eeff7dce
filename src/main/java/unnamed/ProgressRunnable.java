package unnamed;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

/**
 * Carries the progress bar, status text, message and abort button, and when run on any thread
 * posts a ProgressUiRunnable to the splash activity's UI thread, since Android views may only be
 * changed there.
 */
public final class ProgressRunnable
    implements Runnable
{

    public ProgressRunnable(SplashScreenActivity splashscreenactivity, ProgressBar progressbar, TextView textview, String s, Button button)
    {
        activity = splashscreenactivity;
        progressBar = progressbar;
        statusText = textview;
        message = s;
        abortButton = button;
    }

    public final void run()
    {
        activity.runOnUiThread(new ProgressUiRunnable(this, progressBar, statusText, message, abortButton));
    }

    /**
     * Package-visible so that ProgressUiRunnable and AbortClickListener can reach the activity
     * through this object.
     */
    final SplashScreenActivity activity;
    private final ProgressBar progressBar;
    private final TextView statusText;
    private final String message;
    private final Button abortButton;
}
