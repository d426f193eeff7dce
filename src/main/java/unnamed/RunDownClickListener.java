/*
 * Scrolls the activity's dialog list down by one row and makes sure the up button is shown.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

public final class RunDownClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Both buttons are kept so that a click here can change their visibility.
     */
    public RunDownClickListener(SmartActionListActivity smartactionlistactivity, ImageButton imagebutton, ImageButton imagebutton1)
    {
        super();
        activity = smartactionlistactivity;
        upButton = imagebutton;
        downButton = imagebutton1;
    }

    public final void onClick(View view)
    {
        // Example: with row 3 as the first visible row, the selection moves to row 4.
        int index = SmartActionListActivity.getDialogListView(activity).getFirstVisiblePosition();
        DebugLog.debug("Optimus:SmartActionListActivity", (new StringBuilder("index onRunDownClicked called")).append(index).toString());
        SmartActionListActivity.getDialogListView(activity).setSelection(index + 1);
        // After a move down there is at least one row above, so the up button is made visible.
        upButton.setVisibility(View.VISIBLE);
        if(SmartActionListActivity.getDialogListView(activity).getLastVisiblePosition() == SmartActionListActivity.getDialogListView(activity).getAdapter().getCount() - 1)
            downButton.setVisibility(View.VISIBLE);
    }

    private final ImageButton upButton;
    private final ImageButton downButton;
    private SmartActionListActivity activity;
}
