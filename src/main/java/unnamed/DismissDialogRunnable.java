/*
 * Dismisses the activity's run dialog only if it is still showing, so running it after the dialog
 * has closed does nothing.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

public final class DismissDialogRunnable
    implements Runnable
{
    public DismissDialogRunnable(SmartActionListActivity activity){
        this.activity = activity;
    }

    public final void run()
    {
            if(SmartActionListActivity.getRunDialog(activity).isShowing())
                SmartActionListActivity.getRunDialog(activity).dismiss();
    }
    
    private SmartActionListActivity activity;
}
