package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ArmCustomActivity;

/**
 * Holds three counter values; the activity argument is accepted but not stored.
 */
public final class ArmCustomCounters
{

	/** First counter value. */
	public int	firstValue;

	/** Second counter value. */
	public int	secondValue;

	/** Third counter value. */
	public int thirdValue;

	/**
	 * Constructor function.
	 * 
	 * @param activity Reference to parent activity.
	 */
	public ArmCustomCounters(ArmCustomActivity activity)
	{
		// Do nothing
	}

}
