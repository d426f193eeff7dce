/*
 * Passes a broadcast about changed smart action entries to the list activity: the index list from
 * the intent is wrapped in a message for the activity's update handler, so that handler's thread
 * does the work.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

public final class ActionInfoReceiver extends BroadcastReceiver
{

    public ActionInfoReceiver(SmartActionListActivity smartactionlistactivity)
    {
        super();
        activity = smartactionlistactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        DebugLog.info("Optimus:SmartActionListActivity", "onReceive");
        // The index list travels as obj under code 101; obj is null when the intent lacks the
        // extra.
        Message message = activity.updateHandler.obtainMessage(101);
        message.obj = intent.getIntegerArrayListExtra("action_info_update_index_array");
        activity.updateHandler.sendMessage(message);
    }

    private SmartActionListActivity activity;
}
