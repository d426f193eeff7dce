package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.LockEdit;

/**
 * The Class LockEditDialogClickListener.
 */
public final class LockEditDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Instantiates a new lock edit dialog click listener.
     *
     * @param lockEdit the lock edit
     */
    public LockEditDialogClickListener(final LockEdit lockEdit) { }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.
     *      DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        
        // Dismiss the dialog box
        dialog.dismiss();
    }
}
