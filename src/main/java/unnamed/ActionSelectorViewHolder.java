package unnamed;

import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ActionSelectorActivity;

/**
 * Plain holder for a selector row's text view; the activity argument is accepted but not stored.
 */
public final class ActionSelectorViewHolder
{

	/** Holds the selector text. */
	public TextView	textView;

	/**
	 * Constructor function.
	 * 
	 * @param activity The activity.
	 */
	public ActionSelectorViewHolder(ActionSelectorActivity activity)
	{
		// Do nothing
	}

}
