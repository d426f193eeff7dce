package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

/* Runnable that pauses or resumes a smart action */
public final class LoadTask implements Runnable {
	/**
	 * LoadTask
	 * @param activity
	 * @param clickedIndex
	 * @param resume
	 */
	public LoadTask(SmartActionListActivity activity, int clickedIndex,
			boolean resume) {
		this.activity = activity;
		this.index = clickedIndex;
		this.resume = resume;
	}

	/* 
	 * Sends the pause/resume request for the smart action
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// The index is sent as a decimal string, then "1" to resume or "0" to pause. Index 3
		// resumed sends {"3","1"}.
		activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN,
				CommandType.PAUSE_RESUME_SMART_ACTION, new String[] {
						"" + index, resume ? "1" : "0" });
	}

	/* SmartActionListActivity context */
	private SmartActionListActivity activity;
	/* Index of the smart action */
	private final int index;
	/* Whether to resume (true) or pause (false) the smart action */
	private final boolean resume;
}
