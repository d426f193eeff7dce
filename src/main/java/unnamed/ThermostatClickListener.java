package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;

/**
 * Forwards clicks to the page's thermostat handler and keeps no state of its own.
 */
public final class ThermostatClickListener implements View.OnClickListener
{

	// Reference to parent activity
	private AutomationPage	page;

	/**
	 * Constructor function.
	 * 
	 * @param activity The reference to parent activity.
	 */
	public ThermostatClickListener(AutomationPage activity)
	{
		this.page = activity;
	}

	@Override
	public final void onClick(View v)
	{
		page.onThermostatClicked(v);
	}

}
