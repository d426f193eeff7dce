/*
 * Handles confirmation of the delete dialog by sending three commands to the list screen. It
 * deletes the selected smart action, deletes its scene, and re-requests the indexes with the
 * user's privilege level so the list is rebuilt. It then clears the selection and sets
 * ActivityFlags.unsaved.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Listener Class that deletes the selected smart action and its scene, then reloads the indexes */
public final class DeleteSmartActionClickListener implements DialogInterface.OnClickListener {
	private SmartActionListActivity activity;

	/**
	 * DeleteSmartActionClickListener
	 * @param activity
	 */
	public DeleteSmartActionClickListener(SmartActionListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Dialog Button Handler
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN,
				CommandType.DELETE_SMART_ACTION,
				new String[] { ""
						+ SmartActionListActivity.getSelectedIndex(activity) });

		// The scene number is one above the smart action index: selected 3 deletes smart action
		// "3" and scene "4".
		activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN,
				CommandType.DELETE_SCENE,
				new String[] { ""
						+ (SmartActionListActivity.getSelectedIndex(activity) + 1) });
		
		DebugLog.info("Optimus:SmartActionListActivity","Selected Index Is Now"+SmartActionListActivity.getSelectedIndex(activity));
		int level = activity.userPrivilegeLevel;
		String[] extras = { String.valueOf(level) };
		activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN,
				CommandType.GET_SMART_ACTION_INDEXES, extras);

		// Cleared only after the commands are sent, since both delete commands read the selected
		// index.
		SmartActionListActivity.clearSelectedIndex(activity, -1);
		ActivityFlags.unsaved = true;
	}
}
