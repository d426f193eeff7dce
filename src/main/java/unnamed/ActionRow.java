package unnamed;

import android.widget.FrameLayout;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.IconTextView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermostatListItemView;

/* Class for representing the single row in Action listing page*/
public final class ActionRow 
{
	
	/* Icon View to display Icon */
	public IconTextView deviceItem;
	/*Main container for Action Row */
	public FrameLayout rowFrame;
	/* View related to thermostat settings*/
	public ThermostatListItemView thermoItem;

	/**
	 * Sets no field, so icon, frame and thermostatItem stay null until assigned.
	 */
	private ActionRow(SelectedActionListPage page) {
	}

	/**
	 * The byte argument is ignored; it only opens the private constructor to callers.
	 */
	public ActionRow(SelectedActionListPage page, byte unused) {
		this(page);
	}
}
