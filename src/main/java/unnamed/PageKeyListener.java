/*
 * Dialog key listener that consumes search, back and menu key events whose repeat count is zero,
 * so those keys get no default handling on the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

public final class PageKeyListener implements DialogInterface.OnKeyListener {

    public PageKeyListener(PageActivity activity) {
    }

    /**
     * Consumes the first press of the search, back and menu keys
     * {@inheritDoc}
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeated events of these keys, and every other key, return false and are handled
        // normally.
        return ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)
                || (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) 
                || (keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0));

    }

}
