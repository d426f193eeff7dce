package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;

/**
 * Forwards clicks to the page's water valve handler and keeps no state of its own.
 */
public final class WaterValveClickListener implements View.OnClickListener
{

	// Reference to parent activity
	private AutomationPage	page;

	/**
	 * Constructor function.
	 * 
	 * @param activity The reference to parent activity.
	 */
	public WaterValveClickListener(AutomationPage activity)
	{
		this.page = activity;
	}

	@Override
	public final void onClick(View v)
	{
		page.onWaterValveClicked(v);
	}

}
