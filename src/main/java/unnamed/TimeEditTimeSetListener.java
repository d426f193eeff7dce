/*
 * Returns the picked time to the caller. It puts Hours and Mins extras into a result intent, sets
 * the result with -1 (Activity.RESULT_OK) and finishes the time edit screen.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.TimePicker;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.TimeEdit;

public final class TimeEditTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private TimeEdit edit;

    public TimeEditTimeSetListener(TimeEdit edit) {
        super();
        this.edit = edit;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hours, int minutes) {
        Intent result = new Intent();
        result.putExtra("Hours", hours);
        result.putExtra("Mins", minutes);
        this.edit.setResult(-1, result);
        this.edit.finish();
    }
}
