/*
 * Opens the list screen that matches the smart action's trigger type, so a device or zone can be
 * chosen to fire it. Each screen starts for a result with its own request code: 1010 for locks,
 * 1009 for switches and 1007 for zones. The trigger options it reads are the ones stored by
 * SmartActionHandler's GET_SMART_ACTION_TRIGGER reply.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LocksList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesZoneList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SwitchList;

public final class SmartActionTriggerClickListener implements View.OnClickListener {
    private CreateEditSmartActionActivity activity;

    public SmartActionTriggerClickListener(CreateEditSmartActionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Door locked and unlocked triggers open the lock list, light on and off triggers open the
        // switch list, and any other trigger state falls through to the zone list.
        if (CreateEditSmartActionActivity.getSmartActionInfo(activity).options.usage == TriggerState.DOOR_UNLOCKED || CreateEditSmartActionActivity.getSmartActionInfo(activity).options.usage == TriggerState.DOOR_LOCKED) {
            Intent mLockList = new Intent(this.activity, LocksList.class);
            mLockList.putExtra("is_for_smart_action", true);
            this.activity.startActivityForResult(mLockList, 1010);
        } else if (CreateEditSmartActionActivity.getSmartActionInfo(activity).options.usage == TriggerState.LIGHTS_ON || CreateEditSmartActionActivity.getSmartActionInfo(activity).options.usage == TriggerState.LIGHTS_OFF) {
            Intent mSwitchList = new Intent(this.activity, SwitchList.class);
            mSwitchList.putExtra("is_for_smart_action", true);
            mSwitchList.putExtra("binary_switch_list", true);
            this.activity.startActivityForResult(mSwitchList, 1009);
        } else {
            Intent zoneList = new Intent(this.activity, RulesZoneList.class);
            // SINGLE_TOP reuses the zone list if it is already at the top of the task instead of
            // stacking a second copy.
            zoneList.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            zoneList.putExtra("Active Zones", 1);
            this.activity.startActivityForResult(zoneList, 1007);
        }
    }
}
