/*
 * Opens the schedule screen for the smart action being edited and passes its current schedule data
 * and whether the activity is in edit mode. The result comes back to the activity under request
 * code 1008, which differs from the codes the trigger listener uses.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScheduleActionsActivity;

public final class SmartActionScheduleClickListener implements View.OnClickListener {
    private CreateEditSmartActionActivity activity;

    public SmartActionScheduleClickListener(CreateEditSmartActionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        DebugLog.info("Optimus:CreateEditSmartActionActivity", "onScheduleClickListener" + CreateEditSmartActionActivity.getSmartActionInfo(activity).actions.startHour + "kkk" + CreateEditSmartActionActivity.getSmartActionInfo(activity).actions.selectedScheduleType);
        Intent scheduleIntent = new Intent(this.activity, ScheduleActionsActivity.class);
        scheduleIntent.putExtra("schedule_edit_data", CreateEditSmartActionActivity.getSmartActionInfo(activity).actions);
        // sa_action_edit is written in both branches, so the extra is present in either mode.
        if (this.activity.isEditMode) {
            scheduleIntent.putExtra("sa_action_edit", true);
        } else {
            scheduleIntent.putExtra("sa_action_edit", false);
        }
        this.activity.startActivityForResult(scheduleIntent, 1008);
    }
}
