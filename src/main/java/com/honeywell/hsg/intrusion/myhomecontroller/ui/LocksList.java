/*
 * Shows the Z-Wave locks five to a page in fixed rows. A tapped row opens LockEdit, or, when
 * returnResult is set, its lock is handed back to the caller. onResume and onSaveClicked ask for
 * the lock list and show a loading line; a LockInfoListHolder stored by setLockList is then drawn
 * by refreshLockList or updateLockState through updateRows. updateRows, the scroll handlers and
 * onEdit share the paging state: firstIndex is the array index of the top row, scrollOffset counts
 * the locks up to the end of the shown page, remaining counts those after it, and page is 1-based.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.ListRowImageHolder;
import unnamed.LockInfoListHolder;
import unnamed.LockState;
import unnamed.LocksListConnection;
import unnamed.LocksListHandler;
import unnamed.ScreenType;
import unnamed.TriggerInfo;

public class LocksList extends PageActivity {
	public Handler handler;
	/**
	 * Cached from the array length by updateRows; updateLockState looks at no more entries than
	 * this.
	 */
	private int lockCount;
	private LockInfoListHolder lockList;
	/**
	 * Number of locks through the end of the shown page, for example 10 when the second page of 12
	 * is on screen.
	 */
	private int scrollOffset;
	/**
	 * Locks left after scrollOffset as last computed. onScrollUpClicked adds 5 to it, and
	 * onScrollDownClicked recomputes it from lockCount.
	 */
	private int remaining;
	private int page;
	/**
	 * Array index shown in row 0; it moves in steps of 5.
	 */
	private int firstIndex;
	/**
	 * When true, a tap or back press ends the screen with a result instead of opening LockEdit.
	 */
	private boolean returnResult;
	/**
	 * The five on-screen rows, filled in onCreate; each page reuses them.
	 */
	private ListRowImageHolder[] rows;

	public LocksList() {
		this.handler = new LocksListHandler(this);
		this.lockCount = 0;
		this.scrollOffset = 0;
		this.remaining = 0;
		this.page = 1;
		this.firstIndex = 0;
		this.rows = new ListRowImageHolder[5];
	}

	public static LockInfoListHolder getLockList(LocksList activity) {
		return activity.lockList;
	}

	/**
	 * Fills rows 0 to rowNumber-1 from lockInfos[firstIndex] onward, so firstIndex + rowNumber
	 * must not pass the array length.
	 */
	private void populateRows(int rowNumber) {
		int i = firstIndex;
		int j = 0;
		while (i < firstIndex + rowNumber) {
			String textStringBase = "";
			// A locked entry is prefixed with the not-ready text and made unclickable; the others
			// become clickable again.
			if (lockList.lockInfos[i].locked) {
				textStringBase = new StringBuilder(String.valueOf(getString(
						R.string.strv_still_not_ready))).append("\n").toString();
				rows[j].layout.setClickable(false);
			} else {
				rows[j].layout.setClickable(true);
			}
			// An empty name is replaced in the list itself by the lock label and the lockIndex, so
			// later taps and results also see it.
			if (lockList.lockInfos[i].lockName.equals("")) {
				lockList.lockInfos[i].lockName = (new StringBuilder(String
						.valueOf(getString(R.string.strv_lock) + " ")).append(
						lockList.lockInfos[i].lockIndex)).toString();
			}
			String textString = textStringBase + lockList.lockInfos[i].lockName;
			rows[j].text.setText(textString);
			// The trouble icon takes priority. After it comes the locked icon, for LOCKED mode or
			// the locked flag, and otherwise the unlocked icon.
			if (lockList.lockInfos[i].enabled) {
				rows[j].icon.setImageResource(R.drawable.trouble_status);
			} else if ((lockList.lockInfos[i].lockMode == LockState.LOCKED)
					|| (lockList.lockInfos[i].locked)) {
				rows[j].icon.setImageResource(R.drawable.icon_button_lock_locked);
			} else {
				rows[j].icon.setImageResource(R.drawable.icon_button_lock_unlocked);
			}
			j++;
			i++;
		}
	}

	public static void setLockList(LocksList activity,
			LockInfoListHolder infoListHolder) {
		activity.lockList = infoListHolder;
	}

	public static void updateLockState(LocksList activity,
			TriggerInfo paramTriggerInfo) {
		// Does nothing until a list has been stored.
		if ((activity.lockList == null) || (activity.lockList.lockInfos == null))
			return;
		int i = 0;
		while (i < activity.lockCount) {
			// Matches by lockIndex. Label 2 sets LOCKED, labels 0 and 1 set UNLOCKED, and any
			// other label leaves the mode as it was.
			if (paramTriggerInfo.index == activity.lockList.lockInfos[i].lockIndex) {
				if (Integer.parseInt(paramTriggerInfo.label) == 2) {
					activity.lockList.lockInfos[i].lockMode = LockState.LOCKED;
				} else if ((Integer.parseInt(paramTriggerInfo.label) == 0)
						|| (Integer.parseInt(paramTriggerInfo.label) == 1)) {
					activity.lockList.lockInfos[i].lockMode = LockState.UNLOCKED;
				}
			}
			i += 1;
		}
		// Paging goes back to page 1 so that updateRows takes its first-page branch and redraws
		// from index 0.
		activity.scrollOffset = 0;
		activity.firstIndex = 0;
		activity.remaining = 0;
		activity.page = 1;
		activity.updateRows();
	}

	/**
	 * The boolean argument is ignored; the no-items text is always shown.
	 */
	public static void refreshEmptyState(LocksList activity, boolean paramBoolean) {
		activity.showEmptyState(true);
	}

	/**
	 * Row 0 is reused as a message line, with its icon hidden and clicks off. true shows the
	 * no-items text and hides both scroll arrows; false shows the loading text.
	 */
	private void showEmptyState(boolean showEmptyText) {
		hideRows();
		rows[0].layout.setVisibility(View.VISIBLE);
		rows[0].layout.setClickable(false);
		findViewById(R.id.lockslist_lnrLayoutHor_Lock1Image).setVisibility(View.INVISIBLE);
		((LinearLayout) findViewById(R.id.empty_l_layout)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.zones_img_selectall)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.zones_img_selectall))
				.setBackgroundResource(R.drawable.zwave_refresh);
		findViewById(R.id.empty_l_layout).setEnabled(true);
		if (showEmptyText == true) {
			((TextView) findViewById(R.id.locklist_txtVw_Lock1))
					.setText(R.string.strv_no_items_to_display);
			findViewById(R.id.scroll_down_l_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
		} else {
			((TextView) findViewById(R.id.locklist_txtVw_Lock1))
					.setText(R.string.strv_loading);
		}
	}

	/**
	 * Counts above 5 are clamped, so that remaining values such as 7 show only the five rows that
	 * exist.
	 */
	private void showRows(int rowNumber) {
		if (rowNumber > 5) {
			rowNumber = 5;
		}
		int i = 0;
		while (i < rowNumber) {
			rows[i].layout.setVisibility(View.VISIBLE);
			i++;
		}
	}

	public static void refreshLockList(LocksList activity) {
		activity.updateRows();
	}

	public static void setReturnResult(LocksList activity, boolean isForSmartAction) {
		activity.returnResult = isForSmartAction;
	}

	/**
	 * Hides all five rows.
	 */
	private void hideRows() {
		rows[0].layout.setVisibility(View.INVISIBLE);
		rows[1].layout.setVisibility(View.INVISIBLE);
		rows[2].layout.setVisibility(View.INVISIBLE);
		rows[3].layout.setVisibility(View.INVISIBLE);
		rows[4].layout.setVisibility(View.INVISIBLE);
	}

	/**
	 * A null array draws nothing, and an empty one shows the no-items state.
	 */
	private void updateRows() {
		if (this.lockList.lockInfos != null) {
			this.lockCount = lockList.lockInfos.length;
			if (lockCount == 0) {
				showEmptyState(true);
				return;
			}
			findViewById(R.id.lockslist_lnrLayoutHor_Lock1Image).setVisibility(View.VISIBLE);
			// At most one page shown, or a paging reset, restarts at the first page: with 12
			// locks, scrollOffset becomes 5 and remaining becomes 7.
			if (this.scrollOffset <= 5) {
				this.scrollOffset = 0;
				if (lockCount > 5) {
					this.scrollOffset += 5;
				} else {
					this.scrollOffset += lockCount;
				}
				showRows(lockCount);
				int rowsToPopulate;
				if (lockCount <= 5) {
					rowsToPopulate = lockCount;
				} else {
					rowsToPopulate = 5;
				}
				populateRows(rowsToPopulate);
				this.remaining = (lockCount - scrollOffset);
			} else {
				// Past the first page, the current page is redrawn from firstIndex with up to
				// remaining rows.
				showRows(remaining);
				int rowsToPopulate;
				if (remaining <= 5) {
					rowsToPopulate = remaining;
				} else {
					rowsToPopulate = 5;
				}
				populateRows(rowsToPopulate);
			}
		}
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new LocksListConnection(this);
	}

	/**
	 * In result mode the caller gets RESULT_CANCELED.
	 */
	public void onBackClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		if (returnResult)
			setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.locks_list);
		if (isAgreementAccepted()) {
			finish();
		}
		ListRowImageHolder row1 = new ListRowImageHolder();
		row1.layout = ((LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock1));
		row1.text = ((TextView) findViewById(R.id.locklist_txtVw_Lock1));
		row1.icon = ((ImageView) findViewById(R.id.locklist_imgVw_Lock1));
		this.rows[0] = row1;
		ListRowImageHolder row2 = new ListRowImageHolder();
		row2.layout = ((LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock2));
		row2.text = ((TextView) findViewById(R.id.locklist_txtVw_Lock2));
		row2.icon = ((ImageView) findViewById(R.id.locklist_imgVw_Lock2));
		this.rows[1] = row2;
		ListRowImageHolder row3 = new ListRowImageHolder();
		row3.layout = ((LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock3));
		row3.text = ((TextView) findViewById(R.id.locklist_txtVw_Lock3));
		row3.icon = ((ImageView) findViewById(R.id.locklist_imgVw_Lock3));
		this.rows[2] = row3;
		ListRowImageHolder row4 = new ListRowImageHolder();
		row4.layout = ((LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock4));
		row4.text = ((TextView) findViewById(R.id.locklist_txtVw_Lock4));
		row4.icon = ((ImageView) findViewById(R.id.locklist_imgVw_Lock4));
		this.rows[3] = row4;
		ListRowImageHolder row5 = new ListRowImageHolder();
		row5.layout = ((LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock5));
		row5.text = ((TextView) findViewById(R.id.locklist_txtVw_Lock5));
		row5.icon = ((ImageView) findViewById(R.id.locklist_imgVw_Lock5));
		this.rows[4] = row5;
		// Rows stay on the loading line until a list is drawn.
		showEmptyState(false);
	}

	public void onEdit(View paramView) {
		muteTroubleSoundIfNeeded();
		// The view tag is the 1-based row on the current page
		int i = Integer.parseInt(paramView.getTag().toString());
		// For example, a tag of 3 on page 2 gives 5 + 3 - 1 = index 7.
		int lockPosition = this.firstIndex + i - 1;
		// An entry with the enabled flag set cannot be chosen and only raises an alert.
		if (lockList.lockInfos[lockPosition].enabled) {
			showAlert("",
					getString(R.string.strv_error_failed_device_selected));
			return;
		}
		if (returnResult) {
			DebugLog.debug("Optimus:LocksList", "isForSmartAction: lockNumber: "
					+ lockList.lockInfos[lockPosition].lockNumber);
			Intent localIntent2 = new Intent();
			// The caller receives lockIndex under "lock_number", together with the name.
			localIntent2.putExtra("lock_number",
					lockList.lockInfos[lockPosition].lockIndex);
			localIntent2.putExtra("lock_desc",
					lockList.lockInfos[lockPosition].lockName);
			setResult(RESULT_OK, localIntent2);
			finish();
			return;
		}else {
			Intent localIntent1 = new Intent(this, LockEdit.class);
			// Case n reads index firstIndex + n - 1, the same entry as lockPosition.
			switch (i) {
			case 1:
				localIntent1.putExtra("lock_desc",lockList.lockInfos[this.firstIndex].lockName);
				localIntent1.putExtra("lock_state", lockList.lockInfos[this.firstIndex].lockMode.getValue());
				localIntent1.putExtra("lock_number", lockList.lockInfos[this.firstIndex].lockIndex);
				// Here "lock_number" carries lockIndex and "lock_index" carries lockNumber;
				// LockEdit sends its commands with "lock_number".
				localIntent1.putExtra("lock_index", lockList.lockInfos[this.firstIndex].lockNumber);
				localIntent1.putExtra("lock_battery_state", lockList.lockInfos[this.firstIndex].lockState.getValue());
				break;
			case 2:
				localIntent1.putExtra("lock_desc",lockList.lockInfos[(1 + this.firstIndex)].lockName);
				localIntent1.putExtra("lock_state", lockList.lockInfos[(1 + this.firstIndex)].lockMode.getValue());
				localIntent1.putExtra("lock_number", lockList.lockInfos[(1 + this.firstIndex)].lockIndex);
				localIntent1.putExtra("lock_index", lockList.lockInfos[(1 + this.firstIndex)].lockNumber);
				localIntent1.putExtra("lock_battery_state", lockList.lockInfos[(1 + this.firstIndex)].lockState.getValue());
				break;
			case 3:
				localIntent1.putExtra("lock_desc",lockList.lockInfos[(2 + this.firstIndex)].lockName);
				localIntent1.putExtra("lock_state", lockList.lockInfos[(2 + this.firstIndex)].lockMode.getValue());
				localIntent1.putExtra("lock_number", lockList.lockInfos[(2 + this.firstIndex)].lockIndex);
				localIntent1.putExtra("lock_index", lockList.lockInfos[(2 + this.firstIndex)].lockNumber);
				localIntent1.putExtra("lock_battery_state", lockList.lockInfos[(2 + this.firstIndex)].lockState.getValue());
				break;
			case 4:
				localIntent1.putExtra("lock_desc",lockList.lockInfos[(3 + this.firstIndex)].lockName);
				localIntent1.putExtra("lock_state", lockList.lockInfos[(3 + this.firstIndex)].lockMode.getValue());
				localIntent1.putExtra("lock_number", lockList.lockInfos[(3 + this.firstIndex)].lockIndex);
				localIntent1.putExtra("lock_index", lockList.lockInfos[(3 + this.firstIndex)].lockNumber);
				localIntent1.putExtra("lock_battery_state", lockList.lockInfos[(3 + this.firstIndex)].lockState.getValue());
				break;
			case 5:
				localIntent1.putExtra("lock_desc",lockList.lockInfos[(4 + this.firstIndex)].lockName);
		        localIntent1.putExtra("lock_state", lockList.lockInfos[(4 + this.firstIndex)].lockMode.getValue());
		        localIntent1.putExtra("lock_number", lockList.lockInfos[(4 + this.firstIndex)].lockIndex);
		        localIntent1.putExtra("lock_index", lockList.lockInfos[(4 + this.firstIndex)].lockNumber);
		        localIntent1.putExtra("lock_battery_state", lockList.lockInfos[(4 + this.firstIndex)].lockState.getValue());
				break;
			default:
				break;
			}
			localIntent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(localIntent1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is requested only once the service is bound, and the rows show loading until it
		// arrives.
		if (statusService != null) {
			statusService.sidebarIconView = ((ImageView)findViewById(R.id.home_imgvw));
			statusService.registerActivity(this, this.handler,
			((TextView)findViewById(R.id.txtVw_status_text)),
			((TextView)findViewById(R.id.sec_txtvw_MainStatusTxt)));
			String[] param = { "" };
			sendCommand(ScreenType.LOCK_SCREEN,
					CommandType.GET_LOCK_LIST_ZWAVE_DEVICES, param);
			showEmptyState(false);
		}
	}

	public void onSaveClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		// Sends the same list request as onResume, but with this parameter instead of the empty
		// one.
		String[] param = {"=b,1"};
		sendCommand(ScreenType.LOCK_SCREEN,
				CommandType.GET_LOCK_LIST_ZWAVE_DEVICES, param);
		showEmptyState(false);
	}

	/**
	 * Nothing to do once every lock is already on screen.
	 */
	public void onScrollDownClicked(View paramView) {
		if (lockCount - scrollOffset <= 0)
			return;
		remaining = (lockCount - scrollOffset);
		if (remaining == 0)
			return;
		// For example, with 12 locks on page 1: remaining is 7, firstIndex goes to 5, five rows
		// are drawn, and scrollOffset becomes 10. The next press draws 2 rows and sets
		// scrollOffset to 12.
		page = (1 + page);
		firstIndex += 5;
		hideRows();
		int rowsToPopulate;
		if (remaining > 5)
			rowsToPopulate = 5;
		else
			rowsToPopulate = remaining;
		showRows(remaining);
		populateRows(rowsToPopulate);
		if (remaining > 5)
			scrollOffset += 5;
		else
			scrollOffset += remaining;
	}

	public void onScrollUpClicked(View paramView) {

		// Earlier pages are always full, so five rows are drawn. Going from page 3 of 12 back to
		// page 2: firstIndex goes to 5, scrollOffset drops by 2 to 10, and remaining becomes 7.
		if (page > 1) {
			page = (page - 1);
			firstIndex -= 5;
			if (remaining > 5)
				scrollOffset -= 5;
			else
				scrollOffset -= remaining;
			remaining += 5;
			hideRows();
			showRows(5);
			populateRows(5);
		} else {
			// On page 1, scrollOffset is only reset to the first page's end.
			scrollOffset = 5;
			return;
		}
	}

}
