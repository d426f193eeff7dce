/*
 * Finishes the time edit screen when the dialog's negative button
 * (DialogInterface.BUTTON_NEGATIVE, -2) is pressed. Other buttons do nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.TimeEdit;

public final class TimeEditCancelListener implements DialogInterface.OnClickListener {
    private TimeEdit edit;

    public TimeEditCancelListener(TimeEdit edit) {
        super();
        this.edit = edit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(which == -2) {
            this.edit.finish();
        }
    }
}
