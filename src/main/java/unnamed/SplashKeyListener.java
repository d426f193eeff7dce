/*
 * Keeps certain keys from acting on a splash dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

public final class SplashKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    public SplashKeyListener(SplashScreenActivity splashscreenactivity)
    {
    }

    // Consumes the first press of the search, back and menu keys
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Returning true marks the key as handled, so the dialog is not closed or changed by it.
        // Repeats, which have a count above zero, and all other keys return false and get default
        // handling.
        if(i == 84 && keyevent.getRepeatCount() == 0)
            return true;
        return (i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) || (i == KeyEvent.KEYCODE_MENU && keyevent.getRepeatCount() == 0);
    }
}
