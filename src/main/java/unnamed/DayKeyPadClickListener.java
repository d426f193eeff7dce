/*
 * Dialog button listener for the day keypad; it keeps no reference to the pad it is built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.DayKeyPad;

public final class DayKeyPadClickListener implements DialogInterface.OnClickListener
{
    public DayKeyPadClickListener(DayKeyPad dayKeyPad)
    {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
