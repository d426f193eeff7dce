/*
 * Opens the other-devices list from the automation page on click, as a plain start with no result
 * or extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList;

public final class OtherDevicesClickListener implements View.OnClickListener
{

	// Reference to parent activity
	private AutomationPage	page;

	/**
	 * Constructor function.
	 * 
	 * @param page The reference to parent activity.
	 */
	public OtherDevicesClickListener(AutomationPage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View v)
	{
		Intent otherDevicesListIntent = new Intent(page, OtherDevicesList.class);
		// Single-top reuses the list if it is already on top instead of stacking a copy.
		otherDevicesListIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		page.startActivity(otherDevicesListIntent);
	}

}
