/*
 * Opens the system-operation rules list with rule type 6 and waits for the choice under request
 * code 1006, which keeps this result apart from the zone lists' 1004 and 1005. Single-top reuses
 * the list if it is already on top.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesSysOpList;

public final class SysOpClickListener implements View.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public SysOpClickListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, RulesSysOpList.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("Rule Type", 6);
		activity.startActivityForResult(intent, 1006);
	}

}
