/*
 * Turns a tap on an action-selector row into the next screen. The row's tag picks an action type,
 * which is stored on the activity as its controller and then read back to choose which activity to
 * launch for a result. Both branches pass the scene number and the action info array, so the
 * launched screen works on the same scene.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ActionSelectorActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityActionsActivity;

public final class ActionSelectorClickListener implements
		View.OnClickListener
{

	/** Reference to the parent activity. */
	private ActionSelectorActivity activity;

	/**
	 * Constructor function.
	 * 
	 * @param activity The activity.
	 */
	public ActionSelectorClickListener(ActionSelectorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{

		// Get the selected action from the view's tag
		final int val = (Integer) v.getTag();

		// Get the controller for the selected action
		ActionSelectorActivity.setController(activity, ActionType
				.fromValue(val));

		// Based on selected controller start the activity
		switch (ActionSelectorActivity.getController(activity))
		{

		case DEVICES:
			Intent deviceListIntent = new Intent(activity, DevicesPage.class);
			deviceListIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			deviceListIntent.putExtra(
					"scene_number",
					ActionSelectorActivity.getSceneNumber(activity)
			);
			deviceListIntent.putExtra(
					"action_info_array",
					ActionSelectorActivity.getActionInfos(activity)
			);
			// Request code 1002 here and 1001 below let the results of the two launched screens be
			// told apart.
			activity.startActivityForResult(deviceListIntent,
					1002
			);
			// Only the devices path clears the static enabled flag.
			ActionSelectorActivity.enabled = false;
			break;

		case SECURITY:
			Intent securityActionsIntent = new Intent(activity,
					SecurityActionsActivity.class);
			securityActionsIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			securityActionsIntent.putExtra(
					"scene_number",
					ActionSelectorActivity.getSceneNumber(activity)
			);
			securityActionsIntent.putExtra(
					"action_info_array",
					ActionSelectorActivity.getActionInfos(activity)
			);
			securityActionsIntent.putExtra(
					"add_new",
					true
			);
			activity.startActivityForResult(securityActionsIntent,
					1001
			);
			break;

		}

	}

}
