/*
 * Restarts the delayed message 100 on the dialog's handler on every touch, ten seconds after the
 * latest one.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomListDialog;

public final class CustomListDialogTouchListener implements android.view.View.OnTouchListener {

    private CustomListDialog dialog;

    public CustomListDialogTouchListener(CustomListDialog customListDialog) {
        dialog = customListDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        dialog.handler.removeMessages(100);
        dialog.handler.sendMessageDelayed(dialog.handler.obtainMessage(100), 10000L);
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
