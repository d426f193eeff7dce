/*
 * Closes a dialog when one of its buttons is clicked by dismissing the dialog passed in, with no
 * other effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

public final class PageDismissListener implements DialogInterface.OnClickListener {

    public PageDismissListener(PageActivity activity) {

    }

    /**
     * Dismisses the dialog
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
