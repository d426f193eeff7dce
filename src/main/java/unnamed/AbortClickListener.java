package unnamed;

import android.view.View;

/**
 * Abort button handler that stops discovery before finishing the activity.
 */
final class AbortClickListener
    implements android.view.View.OnClickListener
{

     AbortClickListener(ProgressUiRunnable progressuirunnable)
    {
        progressUi = progressuirunnable;
    }

    public final void onClick(View view)
    {
            progressUi.progressRunnable.activity.stopDiscovery();
            progressUi.progressRunnable.activity.finish();
    }

    private ProgressUiRunnable progressUi;


}
