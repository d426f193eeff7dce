/*
 * Opens the text-entry dialog for renaming the smart action, seeded with the name currently shown
 * in the name row and passed a length of 15 and a from_smart_action flag. The edited text reaches
 * the activity's result callback under request code 1001.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.EditDialog;

public final class EditNameClickListener implements View.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public EditNameClickListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DebugLog.info("Optimus:CreateEditSmartActionActivity", "onEditNameClickListener");
		try {
			this.activity.muteTroubleSoundIfNeeded();
			Intent intent = new Intent(activity, EditDialog.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The name is read from the on-screen text view, not from the stored smart-action
			// data.
			intent.putExtra("text", CreateEditSmartActionActivity.getLayoutHolder(activity).nameRow.value.getText());
			intent.putExtra("length", 15);
			intent.putExtra("from_smart_action", true);
			activity.startActivityForResult(intent, 1001);
		} catch (Exception e) {
			DebugLog.logException("Optimus:CreateEditSmartActionActivity", "Exception", e);
		}
	}

}
