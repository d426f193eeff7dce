/*
 * Closes the dialog when any of its buttons is pressed, whatever index i holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionSelectorActivity;

public final class DismissDialogListener2
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * The activity argument is not kept.
     */
    public DismissDialogListener2(SmartActionSelectorActivity smartactionselectoractivity)
    {
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
    
}
