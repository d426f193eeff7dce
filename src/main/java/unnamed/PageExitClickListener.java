/*
 * Ends the whole application when a dialog button is clicked: it calls the activity's exitApp and
 * then finishes that activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

public final class PageExitClickListener implements DialogInterface.OnClickListener {

    private PageActivity activity;

    public PageExitClickListener(PageActivity activity) {
        this.activity = activity;
    }

    /**
     * Exits and ends the application
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        activity.exitApp();
        activity.finish();
    }

}
