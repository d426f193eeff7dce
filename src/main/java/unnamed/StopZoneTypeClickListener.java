/*
 * Opens the rules zone list with rule type 6 and waits for the choice under request code 1005. The
 * start-zone listener uses the same screen and extras under 1004, so the request code is what
 * separates the two results.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesZoneList;

public final class StopZoneTypeClickListener implements View.OnClickListener {
	
	private CreateEditSmartActionActivity activity;
	
	public StopZoneTypeClickListener(CreateEditSmartActionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DebugLog.info("Optimus:CreateEditSmartActionActivity","Onclick...onstopZoneTypeClickListener");
		Intent intent = new Intent(activity, RulesZoneList.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("Rule Type", 6);
		activity.startActivityForResult(intent, 1005);
	}

}
