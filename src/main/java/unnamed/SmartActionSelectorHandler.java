/*
 * Handles replies for the smart action selector on the looper of the thread that created it; it
 * acts only on the smart action index reply and ignores every other message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionSelectorActivity;

public final class SmartActionSelectorHandler extends Handler
{

    public SmartActionSelectorHandler(SmartActionSelectorActivity smartactionselectoractivity)
    {
        super();
        activity = smartactionselectoractivity;
    }

    public final void handleMessage(Message message)
    {
        if(message.what == CommandType.GET_SMART_ACTION_INDEXES.getCode())
        {
            // The reply object is stored even when it is null, and it replaces any earlier data.
            SmartActionSelectorActivity.setActionData(activity, (ScheduleData)message.obj);
            DebugLog.info("Optimus:SmartActionSelectorActivity", (new StringBuilder("mSmartActionGroup is null")).append(SmartActionSelectorActivity.getActionData(activity) == null ? null : SmartActionSelectorActivity.getActionData(activity).days).toString());
            // sceneCount is static on SmartActionListActivity, so the count is shared; for
            // example, 5 days gives sceneCount 5. It stays unchanged when the data or its days
            // array is null.
            if(SmartActionSelectorActivity.getActionData(activity) != null && SmartActionSelectorActivity.getActionData(activity).days != null)
                SmartActionListActivity.sceneCount = SmartActionSelectorActivity.getActionData(activity).days.length;
        }
    }

    private SmartActionSelectorActivity activity;
}
