/*
 * Scrolls the activity's dialog list up by one row by selecting the row before the first visible
 * one.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

public final class RunUpClickListener
    implements android.view.View.OnClickListener
{
    public RunUpClickListener(SmartActionListActivity smartactionlistactivity)
    {
        activity = smartactionlistactivity;
    }

    public final void onClick(View view)
    {
        int index = SmartActionListActivity.getDialogListView(activity).getFirstVisiblePosition();
        DebugLog.debug("Optimus:SmartActionListActivity", (new StringBuilder("index onRunUpClicked called")).append(index).toString());
        // Example: with row 3 as the first visible row, row 2 is selected; this listener changes
        // no button visibility.
        SmartActionListActivity.getDialogListView(activity).setSelection(index - 1);
    }

    private SmartActionListActivity activity;
}
