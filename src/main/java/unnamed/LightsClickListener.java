package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;

/**
 * Forwards clicks to the page's lights handler and keeps no state of its own.
 */
public final class LightsClickListener implements View.OnClickListener
{

	// Reference to parent activity
	private AutomationPage	page;

	/**
	 * Constructor function.
	 * 
	 * @param activity The reference to parent activity.
	 */
	public LightsClickListener(AutomationPage activity)
	{
		this.page = activity;
	}

	@Override
	public final void onClick(View v)
	{


		page.onLightsClicked(v);


	}

}
