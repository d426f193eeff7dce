/*
 * Shows the DeviceInfoList items as a paged list of up to eight rows and returns the tapped item
 * to the calling activity. onCreate binds the eight row views, hides them, then shows and labels
 * the first page. The scroll handlers move firstIndex by eight and redraw the rows, sharing
 * shownCount, remainingRules and pageNumber to track how far the list has been paged.
 * onItemSelected turns a row's tag into an offset from firstIndex and puts that item's index,
 * label and enabled flag in the result intent. onStart registers the activity's handler and status
 * text views with the status service when one is available.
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

import unnamed.DeviceInfoList;
import unnamed.RowLabelPair;
import unnamed.ScheduleRulesHandler;
import unnamed.ScheduleRulesServiceConnection;

public class ScheduleRulesList extends PageActivity {

	/**
	 * Number of items in the list, read once in onCreate.
	 */
	private int totalRules = 0;
	/**
	 * Count of items up to and including the current page; with 20 items it is 8 after onCreate,
	 * 16 after one scroll down and 20 after two.
	 */
	private int shownCount = 0;
	/**
	 * One-based page number; scrolling up only acts while it is above 1.
	 */
	private int pageNumber = 1;
	/**
	 * List index shown in the first row; it starts at 0 and moves by 8, so it stays a multiple of
	 * 8.
	 */
	private int firstIndex = 0;
	/**
	 * Items still unshown at the last scroll down; scrolling up uses it to undo that step's change
	 * to shownCount.
	 */
	private int remainingRules = 0;

	/**
	 * One view pair per on-screen row; the eight entries match the page size and the eight id
	 * pairs bound in createRows.
	 */
	private RowLabelPair[] rows = new RowLabelPair[8];

	/**
	 * Given to the status service in onStart along with this activity.
	 */
	public Handler handler = new ScheduleRulesHandler(this);

	// Falls back to "<prefix> <number>" when the rule has no name
	private static String describeRule(String paramString, int paramInt) {
		String str = paramString;
		// A null or empty name takes the fallback; an item with code C and index 3 gives "C 3".
		if (str != null && !str.equals("")) {
			// Do nothing
		} else {
			str = ((DeviceInfoList) null).items[paramInt].code + " "
					+ ((DeviceInfoList) null).items[paramInt].index;
		}
		return str;
	}

	/**
	 * Writes labels for numberTorRows items, starting at firstIndex, into rows 0 upward, with j
	 * tracking i minus firstIndex. Callers cap the count at 8 because rows holds eight entries.
	 */
	private void fillRows(int numberTorRows) {
		int i = firstIndex;

		for (int j = 0; i < firstIndex + numberTorRows; j++) {
			String label = ((DeviceInfoList) null).items[i].name;

			// Same fallback label as describeRule, so the row text matches what a selection
			// returns.
			if (label == null || label.equals("")) {
				label = ((DeviceInfoList) null).items[i].code + " "
						+ ((DeviceInfoList) null).items[i].index;
			}
			rows[j].labelView.setText(label);
			i++;
		}
	}

	/**
	 * Only turns rows on, so callers run hideRows first to clear rows left over from a longer
	 * page.
	 */
	private void showRows(int numberTorRows) {
		if ((numberTorRows > 8)) {
			numberTorRows = 8;
		}
		for (int i = 0; i < (numberTorRows); i++) {
			rows[i].rowLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE keeps each row's space in the layout, so visible rows do not move when others are
	 * hidden.
	 */
	private void hideRows() {

		rows[0].rowLayout.setVisibility(View.INVISIBLE);
		rows[1].rowLayout.setVisibility(View.INVISIBLE);
		rows[2].rowLayout.setVisibility(View.INVISIBLE);
		rows[3].rowLayout.setVisibility(View.INVISIBLE);
		rows[4].rowLayout.setVisibility(View.INVISIBLE);
		rows[5].rowLayout.setVisibility(View.INVISIBLE);
		rows[6].rowLayout.setVisibility(View.INVISIBLE);
		rows[7].rowLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Looks the row views up by id, so it must run after setContentView.
	 */
	private void createRows() {

		RowLabelPair labelHolder1 = new RowLabelPair();
		labelHolder1.rowLayout = (LinearLayout) findViewById(R.id.Layout1);
		labelHolder1.labelView = (TextView) findViewById(R.id.Text1);
		rows[0] = labelHolder1;

		RowLabelPair labelHolder2 = new RowLabelPair();
		labelHolder2.rowLayout = (LinearLayout) findViewById(R.id.Layout2);
		labelHolder2.labelView = (TextView) findViewById(R.id.Text2);
		rows[1] = labelHolder2;

		RowLabelPair labelHolder3 = new RowLabelPair();
		labelHolder3.rowLayout = (LinearLayout) findViewById(R.id.Layout3);
		labelHolder3.labelView = (TextView) findViewById(R.id.Text3);
		rows[2] = labelHolder3;

		RowLabelPair labelHolder4 = new RowLabelPair();
		labelHolder4.rowLayout = (LinearLayout) findViewById(R.id.Layout4);
		labelHolder4.labelView = (TextView) findViewById(R.id.Text4);
		rows[3] = labelHolder4;

		RowLabelPair labelHolder5 = new RowLabelPair();
		labelHolder5.rowLayout = (LinearLayout) findViewById(R.id.Layout5);
		labelHolder5.labelView = (TextView) findViewById(R.id.Text5);
		rows[4] = labelHolder5;

		RowLabelPair labelHolder6 = new RowLabelPair();
		labelHolder6.rowLayout = (LinearLayout) findViewById(R.id.Layout6);
		labelHolder6.labelView = (TextView) findViewById(R.id.Text6);
		rows[5] = labelHolder6;

		RowLabelPair labelHolder7 = new RowLabelPair();
		labelHolder7.rowLayout = (LinearLayout) findViewById(R.id.Layout7);
		labelHolder7.labelView = (TextView) findViewById(R.id.Text7);
		rows[6] = labelHolder7;

		RowLabelPair labelHolder8 = new RowLabelPair();
		labelHolder8.rowLayout = (LinearLayout) findViewById(R.id.Layout8);
		labelHolder8.labelView = (TextView) findViewById(R.id.Text8);
		rows[7] = labelHolder8;
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new ScheduleRulesServiceConnection(this);
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		// Only an OK result for request code 1000 is acted on; its "Data" extra goes to
		// handleArmRequest.
		if (paramInt2 == RESULT_OK && paramInt1 == 1000) {
			handleArmRequest(paramIntent.getExtras().getString("Data"));
		}
	}

	// Handler for back click event
	public void onBackClicked(View v) {

		// Silences any trouble sound before the screen closes.
		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_rule_list);

		// finish() does not return early, so the rest of onCreate still runs when this branch is
		// taken.
		if (isAgreementAccepted()) {
			finish();
		}

		createRows();
		hideRows();

		// With 11 items the first page shows rows 0 to 7 with items 0 to 7 and shownCount becomes
		// 8; with no items all rows stay hidden.
		totalRules = ((DeviceInfoList) null).items.length;
		if (totalRules != 0) {
			createRows();
			showRows(totalRules);
			fillRows((totalRules > 8) ? 8 : totalRules);
			if (totalRules > 8) {
				shownCount += 8;
			} else {
				shownCount += totalRules;
			}
		}

	}

	/**
	 * The row tag (1 to 8) selects item firstIndex + tag - 1; on page 2 the third row is item 10.
	 * The result holds "sel_rule" as the item's index and label, plus "scene_associated" from its
	 * enabled flag. Tags outside 1 to 8 do nothing.
	 */
	public void onItemSelected(View v) {

		Intent intent_r = new Intent();
		switch (Integer.parseInt(v.getTag().toString())) {
		case 1:
			String name = describeRule(((DeviceInfoList) null).items[firstIndex].name,
				firstIndex);
			intent_r.putExtra(
				"sel_rule",
				new String[] {
						Integer.toString(((DeviceInfoList) null).items[firstIndex].index),
						name });
			intent_r.putExtra(
				"scene_associated",
				((DeviceInfoList) null).items[firstIndex].enabled);
			setResult(RESULT_OK, intent_r);
			finish();
			break;
		case 2:
			name = describeRule(((DeviceInfoList) null).items[firstIndex + 1].name,
				firstIndex + 1);
			intent_r.putExtra(
				"sel_rule",
				new String[] {
						Integer.toString(((DeviceInfoList) null).items[firstIndex + 1].index),
						name });
			intent_r.putExtra(
				"scene_associated",
				((DeviceInfoList) null).items[firstIndex + 1].enabled);
			setResult(RESULT_OK, intent_r);
			finish();
			break;
		case 3:
			name = describeRule(((DeviceInfoList) null).items[firstIndex + 2].name,
				firstIndex + 2);
			intent_r.putExtra(
				"sel_rule",
				new String[] {
						Integer.toString(((DeviceInfoList) null).items[firstIndex + 2].index),
						name });
			intent_r.putExtra(
				"scene_associated",
				((DeviceInfoList) null).items[firstIndex + 2].enabled);
			setResult(RESULT_OK, intent_r);
			finish();
			break;
		case 4:
			name = describeRule(((DeviceInfoList) null).items[firstIndex + 3].name,
				firstIndex + 3);
			intent_r.putExtra(
				"sel_rule",
				new String[] {
						Integer.toString(((DeviceInfoList) null).items[firstIndex + 3].index),
						name });
			intent_r.putExtra(
				"scene_associated",
				((DeviceInfoList) null).items[firstIndex + 3].enabled);

			setResult(RESULT_OK, intent_r);
			finish();
			break;
		case 5:
			name = describeRule(((DeviceInfoList) null).items[firstIndex + 4].name,
				firstIndex + 4);
			intent_r.putExtra(
				"sel_rule",
				new String[] {
						Integer.toString(((DeviceInfoList) null).items[firstIndex + 4].index),
						name });
			intent_r.putExtra(
				"scene_associated",
				((DeviceInfoList) null).items[firstIndex + 4].enabled);
			setResult(RESULT_OK, intent_r);
			finish();
			break;
		case 6:
			name = describeRule(((DeviceInfoList) null).items[firstIndex + 5].name,
				firstIndex + 5);
			intent_r.putExtra(
				"sel_rule",
				new String[] {
						Integer.toString(((DeviceInfoList) null).items[firstIndex + 5].index),
						name });
			intent_r.putExtra(
				"scene_associated",
				((DeviceInfoList) null).items[firstIndex + 5].enabled);
			setResult(RESULT_OK, intent_r);
			finish();
			break;
		case 7:
			name = describeRule(((DeviceInfoList) null).items[firstIndex + 6].name,
				firstIndex + 6);
			intent_r.putExtra(
				"sel_rule",
				new String[] {
						Integer.toString(((DeviceInfoList) null).items[firstIndex + 6].index),
						name });
			intent_r.putExtra(
				"scene_associated",
				((DeviceInfoList) null).items[firstIndex + 6].enabled);

			setResult(RESULT_OK, intent_r);
			finish();
			break;

		case 8:
			name = describeRule(((DeviceInfoList) null).items[firstIndex + 7].name,
				firstIndex + 7);
			intent_r.putExtra(
				"sel_rule",
				new String[] {
						Integer.toString(((DeviceInfoList) null).items[firstIndex + 7].index),
						name });
			intent_r.putExtra(
				"scene_associated",
				((DeviceInfoList) null).items[firstIndex + 7].enabled);
			setResult(RESULT_OK, intent_r);
			finish();
			break;
		default:
			break;
		}

	}

	// Handler for scroll down click event
	public void onScrollDownClicked(View v) {

		// With 20 items: the first click finds 12 remaining, moves firstIndex to 8, fills 8 rows
		// and sets shownCount to 16. The second click finds 4 remaining, moves firstIndex to 16,
		// shows 4 rows and sets shownCount to 20. Further clicks do nothing.
		muteTroubleSoundIfNeeded();

		if ((totalRules - shownCount) > 0) { // there is more to display
			remainingRules = totalRules - shownCount;
			if (remainingRules > 0) {
				pageNumber++;
				firstIndex += 8;
				hideRows();
				showRows(remainingRules);
				fillRows((remainingRules > 8) ? 8 : remainingRules);
				if (remainingRules > 8) {
					shownCount += 8;
				} else {
					shownCount += remainingRules;
				}
			}
		}
	}

	// Handler for scroll up click event
	public void onScrollUpClicked(View v) {

		muteTroubleSoundIfNeeded();
		// Earlier pages are always full, so eight rows are refilled. With 20 items on page 3
		// (remaining 4, shownCount 20), one click gives page 2, firstIndex 8, shownCount 16 and
		// remaining 12. A second click subtracts 8, giving shownCount 8 and remaining 20.
		if (pageNumber > 1) {
			pageNumber--;
			firstIndex -= 8;
			if (remainingRules > 8) {
				shownCount -= 8;
			} else {
				shownCount -= remainingRules;
			}
			remainingRules += 8;
			hideRows();
			showRows(8);
			fillRows(8);

		} else {
			// On the first page shownCount is reset to 8, the value a full first page leaves.
			shownCount = 8;
		}
	}

	@Override
	protected void onStart() {

		super.onStart();

		// Registration is skipped when no status service is available.
		if (statusService != null) {

			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler,
				(TextView) findViewById(R.id.txtVw_status_text),
				(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
		}

	}

}
