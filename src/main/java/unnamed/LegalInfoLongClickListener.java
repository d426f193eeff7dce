package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.LegalInfoActivity;

/**
 * The Class LegalInfoLongClickListener.
 */
public final class LegalInfoLongClickListener implements View.OnLongClickListener {

    /**
     * Instantiates a new legal info long click listener.
     *
     * @param activity the activity
     */
    public LegalInfoLongClickListener(final LegalInfoActivity activity) {
        
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public final boolean onLongClick(final View view) {
        // Returning true consumes every long press, so nothing else acts on it.
        return true;
    }
}
