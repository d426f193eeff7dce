/*
 * A date picker dialog whose back press also finishes the owning date-edit screen, so backing out
 * of the picker does not leave that screen open behind it.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.DateEdit;

public final class DateEditDialog extends DatePickerDialog
{
    private DateEdit dateEdit;

    public DateEditDialog(DateEdit dateEdit, Context context, android.app.DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
    {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.dateEdit = dateEdit;
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        dateEdit.finish();
    }
}
