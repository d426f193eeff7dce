/*
 * Advances the door-state trigger option of the smart action being edited by one step per click.
 * It marks the edit unsaved first and then hands over to the activity's zone-number setup.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

public final class DoorStateClickListener implements View.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public DoorStateClickListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityFlags.unsaved = true;
		// Steps to the next door state, wrapping around after the last one
		if (CreateEditSmartActionActivity.getSmartActionInfo(activity).options.usage == TriggerState.DOOR_UNLOCKED) {
			CreateEditSmartActionActivity.getSmartActionInfo(activity).options.usage = TriggerState.NOT_USED;
		} else {
			// The step relies on TriggerState.fromValue mapping the current value plus one to the
			// following state.
			CreateEditSmartActionActivity.getSmartActionInfo(activity).options.usage = TriggerState
					.fromValue(CreateEditSmartActionActivity.getSmartActionInfo(activity).options.usage.getValue() + 1);
		}
		CreateEditSmartActionActivity.invokeSetUpZoneNumberOperations(activity);
	}
	
}
