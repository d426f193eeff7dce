/*
 * Shows a paged list of system-operation names and returns the one the user taps to the calling
 * activity. onCreate binds ten fixed row slots and picks an id array from
 * StatusService.sysOperationLookup according to the "Rule Type" extra. It then shows the first
 * page. The scroll handlers move offset in steps of ten and refill the slots through showRows and
 * fillRows. The fields totalCount, rowsShown, page, offset and remaining are the paging state
 * those methods share. onItemSelected maps a slot's tag back to ids[offset + tag - 1] and finishes
 * with RESULT_OK.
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
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import unnamed.ActivityFlags;
import unnamed.RowLabelHolder;
import unnamed.SysOpListHandler;
import unnamed.SysOpServiceConnection;

public class RulesSysOpList extends PageActivity
{
	/**
	 * Number of ids in the chosen list, set once in onCreate from ids.length.
	 */
	private int totalCount = 0;

	/**
	 * Count of ids up to the last row of the current page; with 23 ids it is 10 after onCreate, 20
	 * after one scroll down and 23 after a second.
	 */
	private int rowsShown = 0;

	/**
	 * One-based page number; onScrollUpClicked only moves back while it is above 1.
	 */
	private int page = 1;

	/**
	 * Index in ids of the item in slot 0; it changes only in steps of 10, so it stays a multiple
	 * of ten.
	 */
	private int offset = 0;

	/**
	 * Set by onScrollDownClicked to totalCount - rowsShown before the new page is added to
	 * rowsShown.
	 */
	private int remaining = 0;

	/**
	 * Ten reusable row slots filled in onCreate; slot n-1 belongs to the view whose tag
	 * onItemSelected reads as n.
	 */
	private RowLabelHolder[] rows = new RowLabelHolder[10];

	/**
	 * Set in onCreate to the lookup's id array for the rule type; position i in it is the id of
	 * the i-th list entry.
	 */
	private Integer[] ids;

	/**
	 * Passed to statusService.registerActivity in onStart.
	 */
	public Handler handler = new SysOpListHandler(this);

	/**
	 * Writes the names of ids[offset] to ids[offset + count - 1] into slots 0 to count-1, with j
	 * counting slots; e.g. offset 10 and count 3 puts ids[10..12] into slots 0..2. Callers keep
	 * count at most 10 and offset + count within ids.length.
	 */
	private void fillRows(int count)
	{
		int j = 0;

		for (int i = offset; i < offset + count; i++, j++)
		{
			// Rule types 1 to 4 share one list, types 5 and 6 have their own
			if (this.getIntent().getExtras().getInt("Rule Type") == 1
					|| this.getIntent().getExtras().getInt("Rule Type") == 2
					|| this.getIntent().getExtras().getInt("Rule Type") == 3
					|| this.getIntent().getExtras().getInt("Rule Type") == 4)
			{
				rows[j].labelView.setText((CharSequence) StatusService.sysOperationLookup.communicationTypes.get(ids[i]));
			}
			else if (this.getIntent().getExtras().getInt("Rule Type") == 5)
			{
				rows[j].labelView.setText((CharSequence) StatusService.sysOperationLookup.othersTypes.get(ids[i]));
			}

			else if (this.getIntent().getExtras().getInt("Rule Type") == 6)
			{
				rows[j].labelView.setText((CharSequence) StatusService.sysOperationLookup.triggerTypes.get(ids[i]));
			}
		}
	}

	/**
	 * Makes the first noOfRows slots visible, clamped to ten; it never hides slots, so callers run
	 * hideRows first.
	 */
	private void showRows(int noOfRows)
	{
		if (noOfRows > 10)
		{
			noOfRows = 10;
		}

		for (int i = 0; i < noOfRows; i++)
		{
			rows[i].rowLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE keeps each row's space in the layout, so the slots do not shift when a page has
	 * fewer than ten items.
	 */
	private void hideRows()
	{
		rows[0].rowLayout.setVisibility(View.INVISIBLE);
		rows[1].rowLayout.setVisibility(View.INVISIBLE);
		rows[2].rowLayout.setVisibility(View.INVISIBLE);
		rows[3].rowLayout.setVisibility(View.INVISIBLE);
		rows[4].rowLayout.setVisibility(View.INVISIBLE);
		rows[5].rowLayout.setVisibility(View.INVISIBLE);
		rows[6].rowLayout.setVisibility(View.INVISIBLE);
		rows[7].rowLayout.setVisibility(View.INVISIBLE);
		rows[8].rowLayout.setVisibility(View.INVISIBLE);
		rows[9].rowLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final ServiceConnection createServiceConnection()
	{
		return new SysOpServiceConnection(this);
	}

	/**
	 * Only request code 1000 with RESULT_OK is handled; the "Data" extra is passed on to
	 * handleArmRequest as the entered PIN.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1000)
			{
				Bundle otpBundle = data.getExtras();
				String userEnteredPin = otpBundle.getString("Data");
				handleArmRequest(userEnteredPin);
			}
		}
	}

	public void onBackClicked(View v)
	{
		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rules_zones_list);

		// finish() does not end onCreate, so the setup below still runs in this case.
		if (isAgreementAccepted())
		{
			finish();
		}

		findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);
		// Slot order must match the view ids 1 to 10, because onItemSelected turns tag n into slot
		// n-1.
		RowLabelHolder rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_1);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_1);
		rows[0] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_2);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_2);
		rows[1] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_3);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_3);
		rows[2] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_4);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_4);
		rows[3] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_5);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_5);
		rows[4] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_6);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_6);
		rows[5] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_7);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_7);
		rows[6] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_8);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_8);
		rows[7] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_9);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_9);
		rows[8] = rowHolder;

		rowHolder = new RowLabelHolder();
		rowHolder.rowLayout = (LinearLayout) findViewById(R.id.rulessys_lnrlayoutHor_10);
		rowHolder.labelView = (TextView) findViewById(R.id.rulessys_txtVw_10);
		rows[9] = rowHolder;

		hideRows();

		if (this.getIntent().getExtras().getInt("Rule Type") == 1
				|| this.getIntent().getExtras().getInt("Rule Type") == 2
				|| this.getIntent().getExtras().getInt("Rule Type") == 3
				|| this.getIntent().getExtras().getInt("Rule Type") == 4)
		{
			ids = StatusService.sysOperationLookup.communicationIds;
		}

		else if (this.getIntent().getExtras().getInt("Rule Type") == 5)
		{
			ids = StatusService.sysOperationLookup.othersIds;
		}

		else if (this.getIntent().getExtras().getInt("Rule Type") == 6)
		{
			ids = StatusService.sysOperationLookup.triggerIds;
		}

		totalCount = ids.length;

		// The first page shows at most ten items; e.g. 4 ids make slots 0..3 visible and filled,
		// and 23 ids fill all ten.
		showRows(totalCount > 10 ? 10 : totalCount);
		fillRows(totalCount > 10 ? 10 : totalCount);

		if (totalCount > 10)
		{
			rowsShown = rowsShown + 10;
		}
		else
		{
			rowsShown = rowsShown + totalCount;
		}
	}

	/**
	 * The tapped view's tag, parsed as 1 to 10, selects ids[offset + tag - 1]; e.g. on page 2
	 * (offset 10) tag 3 returns ids[12] as a decimal string under "Sel Sysop".
	 */
	public void onItemSelected(View v)
	{
		// Sets the shared unsaved flag before the result is returned.
		ActivityFlags.unsaved = true;
		Intent returnIntent = new Intent();

		switch (Integer.parseInt(v.getTag().toString()))
		{
			case 1:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset]));
				break;

			case 2:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 1]));
				break;

			case 3:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 2]));
				break;

			case 4:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 3]));
				break;

			case 5:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 4]));
				break;

			case 6:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 5]));
				break;

			case 7:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 6]));
				break;

			case 8:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 7]));
				break;

			case 9:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 8]));
				break;

			case 10:
				returnIntent.putExtra("Sel Sysop", Integer.toString(ids[offset + 9]));
				break;

		}

		setResult(RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Advances only while ids remain past rowsShown; with 23 ids and rowsShown 20, remaining is 3,
	 * offset becomes 20, and slots 0..2 show ids[20..22].
	 */
	public void onScrollDownClicked(View v)
	{
		this.muteTroubleSoundIfNeeded();
		if (totalCount - rowsShown > 0)
		{
			remaining = totalCount - rowsShown;

			if (remaining > 0)
			{
				page = page + 1;
				offset = offset + 10;
				hideRows();
				showRows(remaining > 10 ? 10 : remaining);
				fillRows(remaining > 10 ? 10 : remaining);

				if (remaining > 10)
				{
					rowsShown = rowsShown + 10;
				}
				else
				{
					rowsShown = rowsShown + remaining;
				}
			}
		}
	}

	/**
	 * Steps back one page and refills all ten slots from the earlier offset. With 23 ids on page 3
	 * (remaining 3), rowsShown drops from 23 to 20, remaining becomes 13 and offset becomes 10.
	 */
	public void onScrollUpClicked(View v)
	{
		this.muteTroubleSoundIfNeeded();
		if (page > 1)
		{
			page = page - 1;
			offset = offset - 10;

			if (remaining > 10)
			{
				rowsShown = rowsShown - 10;
			}
			else
			{
				rowsShown = rowsShown - remaining;
			}
			remaining = remaining + 10;
			hideRows();
			showRows(10);
			fillRows(10);
		}
		else
		{
			// On the first page, scroll up only resets rowsShown to one full page.
			rowsShown = 10;
		}
	}

	/**
	 * The status service is registered only if it is already bound when the activity starts; it
	 * gets the sidebar icon, the handler and both status text views.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		if (statusService != null)
		{
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler, (TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
		}
	}
}
