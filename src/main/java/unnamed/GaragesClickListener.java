package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;

/**
 * Forwards clicks to the page's garages handler; it behaves the same as GarageDoorClickListener.
 */
public final class GaragesClickListener implements View.OnClickListener
{

	// Reference to parent activity
	private AutomationPage	page;

	/**
	 * Constructor function.
	 * 
	 * @param page The reference to parent activity.
	 */
	public GaragesClickListener(AutomationPage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View v)
	{
		page.onGaragesClicked(v);
	}

}
