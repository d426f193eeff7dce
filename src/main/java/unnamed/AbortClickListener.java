/*
 * Handles the abort button that ProgressUiRunnable installs on the splash screen: a click stops
 * discovery and then finishes the splash activity, which it reaches through the ProgressUiRunnable
 * and its ProgressRunnable.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

final class AbortClickListener
    implements android.view.View.OnClickListener
{

     AbortClickListener(ProgressUiRunnable progressuirunnable)
    {
        progressUi = progressuirunnable;
    }

    public final void onClick(View view)
    {
            SplashScreenActivity.stopDiscovering(progressUi.progressRunnable.activity, false);
            progressUi.progressRunnable.activity.finish();
    }

    private ProgressUiRunnable progressUi;


}
