/*
 * Opens the screen for adding an action to a smart action's scene, unless the scene is already at
 * its limit. The click handler reads the scene number, current action array and user privilege
 * level from the owning activity and passes them as extras, with add_new set to true; the chosen
 * action comes back to that activity's result callback under request code 1002.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;

public final class AddActionClickListener implements View.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public AddActionClickListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DebugLog.info("Optimus:CreateEditSmartActionActivity", "onActionClickListener");
		// All work sits inside the try, so any failure while building or starting the intent is
		// logged and the click never crashes the screen.
		try {
			this.activity.muteTroubleSoundIfNeeded();

			DebugLog.debug("Optimus:CreateEditSmartActionActivity", "mSelectedIndex in create " + CreateEditSmartActionActivity.sceneCount);
			// The test is for exactly 10; at that count the user sees the limit message and no
			// screen is opened.
			if (CreateEditSmartActionActivity.sceneCount == 10) {
				DebugLog.info("Optimus:CreateEditSmartActionActivity", "Max limit reached");
				activity.showMessageDialog(activity.getString(R.string.strv_error_more_than_ten_devices_smart_action), true);
			} else {
				Intent intent = new Intent(activity, SelectedActionListPage.class);
				// With single-top, an instance of the list page already at the top of the task is
				// reused rather than stacked a second time.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("scene_number", CreateEditSmartActionActivity.getSceneNumber(activity));
				intent.putExtra("action_info_array", CreateEditSmartActionActivity.getActionInfos(activity));
				intent.putExtra("add_new", true);
				intent.putExtra("User Privilege Level", CreateEditSmartActionActivity.getUserPrivilegeLevel(activity));
				activity.startActivityForResult(intent, 1002);
			}
		} catch (Exception e) {
			DebugLog.logException("Optimus:CreateEditSmartActionActivity", "Exception", e);
		}
	}

}
