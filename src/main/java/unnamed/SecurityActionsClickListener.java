/*
 * Handles a tap on a security action. It marks the tapped view selected, deselects every row whose
 * icon tag differs, records the chosen action type and returns it to the caller as an activity
 * result. When a new action is being added, it also appends a security SceneItem for the choice to
 * the activity's action array and returns the whole array.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ActionSelectorActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityActionsActivity;

public final class SecurityActionsClickListener implements View.OnClickListener
{
 private SecurityActionsActivity activity;
 
 public SecurityActionsClickListener(SecurityActionsActivity securityActionsActivity)
 {
  activity = securityActionsActivity;
 }

 @Override
 public final void onClick(View view) { 
  DebugLog.info("Optimus:" + "SecurityActionsActivity", "mSelectedSecurityActionClickListener");
  // Sets global flags for unsaved changes and an enabled action selector before the selection is
  // applied.
  ActivityFlags.unsaved = true;
  ActionSelectorActivity.enabled = true;
  // The view tag must be an Integer action value; any other tag throws.
  int i = ((Integer)view.getTag()).intValue();
  DebugLog.debug("Optimus:" + "SecurityActionsActivity", new StringBuilder().append("tag : ").append(i).toString());
  SecurityActionsActivity.getDeviceItems(activity);
  view.setSelected(true);
  SecurityActionHolder[] deviceitems = SecurityActionsActivity.getDeviceItems(activity);
  int j = deviceitems.length;
  // Each holder's icon must also carry an Integer tag. Rows whose tag equals the tapped value keep
  // their current state.
  for(int k=0; k<j; k++){
	  SecurityActionHolder localSecurityActionHolder = deviceitems[k];
	  if(i!=((Integer)localSecurityActionHolder.icon.getTag()).intValue())
		  localSecurityActionHolder.icon.setSelected(false);
  }
  SecurityActionsActivity.setSelectedType(activity, SecurityActionType.fromValue(i));
  Intent localIntent = new Intent();
  localIntent.putExtra("sec_a_type", SecurityActionsActivity.getSelectedType(activity).getValue());
  localIntent.putExtra("device_index", SecurityActionsActivity.getDeviceIndex(activity));
  if(SecurityActionsActivity.isAddNew(activity)){
	// A null array is treated as empty, so the first added action yields a one-element array.
	if(SecurityActionsActivity.getActionInfo(activity)==null){
		SecurityActionsActivity.setActionInfo(activity, new SceneItem[0]);
	}
	// Copy the existing actions and append the selected security action.
	SceneItem[] arrayOfSceneItem = new SceneItem[1 + SecurityActionsActivity.getActionInfo(activity).length];
	int s=0;
	for(SceneItem localSceneItem : SecurityActionsActivity.getActionInfo(activity)){
		arrayOfSceneItem[s] = localSceneItem;
		s++;
		
	}
	// After the copy, s equals the old length. For example, with 2 existing items the new item
	// lands at index 2.
	arrayOfSceneItem[s] = new SceneItem();
	arrayOfSceneItem[s].trouble = SecurityActionsActivity.getSelectedType(activity);
	arrayOfSceneItem[s].state = ActionDetails.SECURITY;
	arrayOfSceneItem[s].name = SecurityActionsActivity.getSelectedType(activity).name();
	// Only DISARM gets a localized display name; other types keep their enum name.
	if (arrayOfSceneItem[s].name.equals("DISARM"))
          arrayOfSceneItem[s].name = activity.getString(R.string.strv_disarm);
        arrayOfSceneItem[s].type = 229;
        SecurityActionsActivity.setActionInfo(activity, arrayOfSceneItem);
        localIntent.putExtra("action_info_array", SecurityActionsActivity.getActionInfo(activity));
  }
    // The scene count is incremented on every tap, whether or not a new item was appended.
    CreateEditSmartActionActivity.sceneCount++;
    // -1 is Activity.RESULT_OK. Finishing delivers this intent to the calling activity.
    activity.setResult(-1, localIntent);
    activity.finish();
 }
}
