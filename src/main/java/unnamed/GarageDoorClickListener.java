package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;

/**
 * Forwards clicks to onGaragesClicked, the same target as GaragesClickListener.
 */
public final class GarageDoorClickListener implements View.OnClickListener
{

	// Reference to parent activity
	private AutomationPage	page;

	/**
	 * Constructor function.
	 * 
	 * @param activity The reference to parent activity.
	 */
	public GarageDoorClickListener(AutomationPage activity)
	{
		this.page = activity;
	}

	@Override
	public final void onClick(View v)
	{
		page.onGaragesClicked(v);
	}

}
