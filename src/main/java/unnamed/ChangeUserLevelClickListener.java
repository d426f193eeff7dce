/*
 * Cycles who a smart action applies to, one step per click: undefined, master, ordinary users,
 * babysitter, then back to undefined. Each click marks the edit unsaved before changing the scope
 * and calls the activity's user-type setup afterwards.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

public final class ChangeUserLevelClickListener implements View.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public ChangeUserLevelClickListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DebugLog.info("Optimus:CreateEditSmartActionActivity", "onUserClickListener");
		ActivityFlags.unsaved = true;
		// The else-if chain matters: with separate ifs, one click starting at UNDEFINED would step
		// through every later state and land back on UNDEFINED. A scope outside these four is left
		// unchanged.
		if (CreateEditSmartActionActivity.getSmartActionInfo(activity).scope == Scope.UNDEFINED) {
			CreateEditSmartActionActivity.getSmartActionInfo(activity).scope = Scope.MASTER;
			} else if (CreateEditSmartActionActivity.getSmartActionInfo(activity).scope == Scope.MASTER) {
			CreateEditSmartActionActivity.getSmartActionInfo(activity).scope = Scope.ORDINARY_USERS;
			} else if (CreateEditSmartActionActivity.getSmartActionInfo(activity).scope == Scope.ORDINARY_USERS) {
			CreateEditSmartActionActivity.getSmartActionInfo(activity).scope = Scope.BABYSITTER;
			} else if (CreateEditSmartActionActivity.getSmartActionInfo(activity).scope == Scope.BABYSITTER) {
			CreateEditSmartActionActivity.getSmartActionInfo(activity).scope = Scope.UNDEFINED;
			}
		CreateEditSmartActionActivity.performSetUpUserType(activity);
	}
	
}
