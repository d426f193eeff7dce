/*
 * Time picker dialog tied to the time edit screen, so pressing back both dismisses the dialog and
 * finishes the screen behind it.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.TimeEdit;

public final class TimeEditPickerDialog extends TimePickerDialog {
    private TimeEdit edit;

    public TimeEditPickerDialog(TimeEdit edit, Context context, TimePickerDialog.OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, false);
        this.edit = edit;
    }

    @Override
    public final void onBackPressed() {
        // The dialog's own back handling runs first, then the activity is finished.
        super.onBackPressed();
        this.edit.finish();
    }
}
