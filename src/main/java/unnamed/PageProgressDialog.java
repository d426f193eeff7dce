package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

public final class PageProgressDialog extends ProgressDialog {

    public PageProgressDialog(PageActivity activity, Context parent) {
        // The activity argument is not used; only parent reaches the superclass.
        super(parent);
    }

    /**
     * return false forever so the search key does not act on
     * the progress dialog
     * {@inheritDoc}
     */
    @Override
    public final boolean onSearchRequested() {
        // Returning false means search never acts on the dialog.
        return false;
    }

}
