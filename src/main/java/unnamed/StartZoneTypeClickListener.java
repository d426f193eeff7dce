/*
 * Opens the rules zone list with rule type 6 and waits for the choice under request code 1004. The
 * stop-zone listener opens the same list with the same extras under 1005, so only the request code
 * tells the two results apart.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesZoneList;

public final class StartZoneTypeClickListener implements View.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public StartZoneTypeClickListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DebugLog.info("Optimus:CreateEditSmartActionActivity", "Onclick...onstartZoneTypeClickListener");
		Intent intent = new Intent(activity, RulesZoneList.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("Rule Type", 6);
		activity.startActivityForResult(intent, 1004);
	}
	
}
