/*
 * Returns the picked date to the caller with year, month and day extras under result code -1
 * (RESULT_OK), then closes the date-edit screen.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.DateEdit;

public final class DateEditDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private DateEdit dateEdit;

    public DateEditDateSetListener(DateEdit dateEdit)
    {
        super();
        this.dateEdit = dateEdit;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        Intent i = new Intent();
        i.putExtra("year", year);
        i.putExtra("day", dayOfMonth);
        // monthOfYear is zero-based, so March is stored as 2.
        i.putExtra("month", monthOfYear);
        dateEdit.setResult(-1, i);
        dateEdit.finish();
    }
}
