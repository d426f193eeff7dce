/*
 * Finishes the date-edit screen when the dialog's negative button is pressed; other buttons leave
 * it open.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.DateEdit;

public final class DateEditCancelListener implements DialogInterface.OnClickListener
{
    private DateEdit dateEdit;

    public DateEditCancelListener(DateEdit dateEdit)
    {
        super();
        this.dateEdit = dateEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // -2 is DialogInterface.BUTTON_NEGATIVE.
        if (which == -2)
        {
            dateEdit.finish();
            return;
        }
        else
        {
            return;
        }
    }

}
