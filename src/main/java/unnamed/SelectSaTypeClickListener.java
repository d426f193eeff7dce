/*
 * Cycles the smart action's timing type on each click and keeps its action list valid for the new
 * type. Every click marks the edit unsaved and resets the smart-action info before the switch
 * reads the timing. Each branch ends by calling the activity's setup for the new type. The
 * set-aside disarm action is kept on the activity in disarmAction, in the deleted-actions list and
 * in the disarmRemoved flag, and the next click reads that flag.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class SelectSaTypeClickListener implements View.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public SelectSaTypeClickListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Object item = null;
		DebugLog.info("Optimus:CreateEditSmartActionActivity",  "onSelectSATypeClickListener");
		ActivityFlags.unsaved = true;
		CreateEditSmartActionActivity.invokeResetSmartActionInfo(activity);
		// Cycles the type: anytime -> triggered -> scheduled -> anytime
		switch (CreateEditSmartActionActivity.getSmartActionInfo(activity).timing) {
		case ANYTIME:
			CreateEditSmartActionActivity.getSmartActionInfo(activity).timing = SmartActionType.TRIGGERED;
			if (CreateEditSmartActionActivity.getActionInfos(activity) != null) {
				// The array is copied into a mutable list because the list from Arrays.asList
				// cannot shrink.
				activity.actionList = new ArrayList(Arrays.asList(CreateEditSmartActionActivity.getActionInfos(activity)));
				DebugLog.info("Optimus:CreateEditSmartActionActivity",  "List Before Deleting" + activity.actionList.size());
				// The deleted list starts empty each time the type becomes triggered.
				CreateEditSmartActionActivity.setDeletedActions(activity, new ArrayList());
				// A triggered action may not disarm, so the first disarm action is set aside
				Iterator iterator = activity.actionList.iterator();
				while (iterator.hasNext()) {
					item = (SceneItem) iterator.next();
					DebugLog.info("Optimus:CreateEditSmartActionActivity",  "mactioninfo now" + ((SceneItem) item).name);
					// Names are matched case-insensitively against the localized disarm string,
					// and actions without a name are skipped. For example, [Lights, Disarm, Lock]
					// becomes [Lights, Lock], with Disarm held aside.
					if ((((SceneItem) item).name == null)
							|| (!((SceneItem) item).name.equalsIgnoreCase(activity
									.getString(R.string.strv_disarm)))) {
						continue;
					}
					DebugLog.info("Optimus:CreateEditSmartActionActivity", "ActionName is Disarm");
					this.activity.disarmAction = (SceneItem) item;
					activity.actionList.remove(item);
					CreateEditSmartActionActivity.getDeletedActions(activity).add(activity.disarmAction);
					this.activity.disarmRemoved = true;
					// Stopping right after the removal keeps the iterator from advancing over a
					// list changed behind it, which would throw ConcurrentModificationException. A
					// second disarm action therefore stays in the list.
					break;
				}

				DebugLog.info("Optimus:CreateEditSmartActionActivity",  "List After Deleting" + activity.actionList.size());

				CreateEditSmartActionActivity.setActionInfos(activity, (SceneItem[]) activity.actionList.toArray(new SceneItem[activity.actionList
						.size()]));
			}
			CreateEditSmartActionActivity.invokeSetUpTriggered(activity);
			break;
		case TRIGGERED:
			CreateEditSmartActionActivity.getSmartActionInfo(activity).timing = SmartActionType.SCHEDULED;
			// Only a disarm action set aside by the previous step is restored. It is appended at
			// the end, so [Lights, Lock] becomes [Lights, Lock, Disarm] rather than returning to
			// its old position.
			if (activity.disarmRemoved) {
				activity.actionList = new ArrayList(Arrays.asList(CreateEditSmartActionActivity.getActionInfos(activity)));
				activity.actionList.add(activity.disarmAction);
				CreateEditSmartActionActivity.getDeletedActions(activity).clear();
				CreateEditSmartActionActivity.setActionInfos(activity, (SceneItem[]) activity.actionList.toArray(new SceneItem[activity.actionList
						.size()]));

				activity.disarmRemoved = false;
			}
			CreateEditSmartActionActivity.invokeSetUpScheduled(activity);
			break;
		case SCHEDULED:
			CreateEditSmartActionActivity.getSmartActionInfo(activity).timing = SmartActionType.ANYTIME;
			CreateEditSmartActionActivity.invokeSetUpAnytime(activity);
			break;
		// The default branch only logs, so the timing stays as it was and no setup runs.
		default:
			DebugLog.warn("Optimus:CreateEditSmartActionActivity",  "Default case should not get selected");
		}
	}
}
