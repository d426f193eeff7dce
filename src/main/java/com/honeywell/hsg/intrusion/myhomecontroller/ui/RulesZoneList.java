/*
 * Shows a paged list of zones, or of zone types, and returns the one tapped to the caller. When
 * the "Active Zones" extra is 1, each entry is a key of a copy of StatusService.zoneMap, shown as
 * "key.label". Otherwise the "Rule Type" extra picks an id array and a name map from
 * StatusService.zoneTypeLookup. onCreate binds ten fixed row slots and shows the first page. The
 * scroll handlers shift offset by ten and refill through showRows and fillRows, sharing the paging
 * fields. onItemSelected returns the zone key or id under "Sel Zone" with RESULT_OK.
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

import java.util.TreeMap;

import unnamed.ActivityFlags;
import unnamed.DebugLog;
import unnamed.RowLabelHolder;
import unnamed.ZoneInfo2;
import unnamed.ZoneListHandler;
import unnamed.ZoneServiceConnection;

public class RulesZoneList extends PageActivity
{
	private int totalCount = 0;

	/**
	 * Count of entries up to the last row of the current page; e.g. 15 entries give 10 after
	 * onCreate and 15 after one scroll down.
	 */
	private int rowsShown = 0;

	private int page = 1;

	/**
	 * Index of the entry in slot 0, moved only in steps of ten.
	 */
	private int offset = 0;

	private int remaining = 0;

	private RowLabelHolder[] rows = new RowLabelHolder[10];

	/**
	 * Copy of StatusService.zoneMap taken in onCreate; TreeMap.clone copies the mapping but shares
	 * the ZoneInfo2 values.
	 */
	private TreeMap zoneMap;

	/**
	 * Keys of zoneMap in ascending TreeMap order; position i here is list entry i.
	 */
	private Object[] zoneKeys;

	private Integer[] ids;

	public Handler handler = new ZoneListHandler(this);

	/**
	 * The parameter shadows the rows field, hence this.rows for the slots. In zone mode key 3 with
	 * label X is shown as "3.X"; otherwise the name is looked up by ids[i] in the map chosen by
	 * rule type.
	 */
	private void fillRows(int rows)
	{
		if (this.getIntent().getExtras().getInt("Active Zones") == 1)
		{
			int j = 0;
			for (int i = offset; i < offset + rows; i++, j++)
			{
				(this.rows[j].labelView).setText(zoneKeys[i].toString() + "."
						+ ((ZoneInfo2) zoneMap.get(zoneKeys[i])).label);
			}
		}
		else
		{
			int j = 0;
			for (int i = offset; i < offset + rows; i++, j++)
			{
				// Rule types 1 to 4 share one list, types 5 and 6 have their own
				if (this.getIntent().getExtras().getInt("Rule Type") == 1
						|| this.getIntent().getExtras().getInt("Rule Type") == 2
						|| this.getIntent().getExtras().getInt("Rule Type") == 3
						|| this.getIntent().getExtras().getInt("Rule Type") == 4)
				{
					this.rows[j].labelView.setText((CharSequence) StatusService.zoneTypeLookup.communicationTypes.get(ids[i]));
				}
				else if (this.getIntent().getExtras().getInt("Rule Type") == 5)
				{
					this.rows[j].labelView.setText((CharSequence) StatusService.zoneTypeLookup.othersTypes.get(ids[i]));
				}
				else if (this.getIntent().getExtras().getInt("Rule Type") == 6)
				{
					this.rows[j].labelView.setText((CharSequence) StatusService.zoneTypeLookup.triggerTypes.get(ids[i]));
				}
			}
		}
	}

	/**
	 * The clamp matters here, because onCreate and onScrollDownClicked pass counts above ten.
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
	 * INVISIBLE keeps the slots' space, so a short page does not reflow the layout.
	 */
	private void hideRows()
	{
		for (int i = 0; i < rows.length; i++)
		{
			rows[i].rowLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected final ServiceConnection createServiceConnection()
	{
		return new ZoneServiceConnection(this);
	}

	/**
	 * Only request 1000 with RESULT_OK is handled, passing the "Data" extra to handleArmRequest as
	 * the PIN.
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

		// finish() does not stop onCreate; the setup below still runs.
		if (isAgreementAccepted())
		{
			finish();
		}

		findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);

		DebugLog.debug("Optimus:RulesZoneList", "onCreate Active zones : "
				+ this.getIntent().getExtras().getInt("Active Zones"));
		DebugLog.debug("Optimus:RulesZoneList", "onCreate Rule Type : " + this.getIntent().getExtras().getInt("Rule Type"));

		// Slot n-1 must hold the views numbered n, matching the tag arithmetic in onItemSelected.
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

		if (this.getIntent().getExtras().getInt("Active Zones") == 1)
		{
			// With no zone map in the service the list is empty: totalCount is 0 and no slot is
			// shown.
			if (StatusService.zoneMap != null)
			{
				zoneMap = (TreeMap) StatusService.zoneMap.clone();
			}
			else
			{
				zoneMap = new TreeMap();
			}

			zoneKeys = zoneMap.keySet().toArray();

			totalCount = zoneKeys.length;

			showRows(totalCount);
		}
		else
		{
			if (this.getIntent().getExtras().getInt("Rule Type") == 1
					|| this.getIntent().getExtras().getInt("Rule Type") == 2
					|| this.getIntent().getExtras().getInt("Rule Type") == 3
					|| this.getIntent().getExtras().getInt("Rule Type") == 4)
			{
				ids = StatusService.zoneTypeLookup.communicationIds;
			}
			else if (this.getIntent().getExtras().getInt("Rule Type") == 5)
			{
				ids = StatusService.zoneTypeLookup.othersIds;
			}
			else if (this.getIntent().getExtras().getInt("Rule Type") == 6)
			{
				ids = StatusService.zoneTypeLookup.triggerIds;
			}

			totalCount = ids.length;
			showRows(totalCount);
		}

		// Only the first ten entries are written, whatever totalCount is.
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
	 * Tags 1 to 10 map to index val - 1 + offset; e.g. val 1 on page 2 picks index 10. Any other
	 * tag returns without a result and without finishing, though the unsaved flag is already set.
	 */
	public void onItemSelected(View v)
	{
		ActivityFlags.unsaved = true;
		Intent returnIntent = new Intent();
		int val = Integer.parseInt(v.getTag().toString());
		if (val > 0 && val <= 10)
		{
			if (this.getIntent().getExtras().getInt("Active Zones") == 1)
			{
				// zoneKeys holds Integer keys, so the cast and Integer.toString give the zone
				// number as text.
				returnIntent.putExtra("Sel Zone", Integer.toString((Integer) zoneKeys[val - 1 + offset]));
			}
			else
			{
				returnIntent.putExtra("Sel Zone", Integer.toString(ids[val - 1 + offset]));
			}
		}
		else
		{
			return;
		}

		setResult(RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Advances only while entries remain past rowsShown; with 15 entries, remaining is 5, offset
	 * becomes 10 and slots 0..4 show entries 10..14.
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
				// Passing remaining unclamped relies on showRows limiting it to ten.
				showRows(remaining);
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
	 * Moves back one page by restoring offset and refilling all ten slots.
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
			remaining = remaining + 8;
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

	@Override
	protected void onStart()
	{
		super.onStart();

		// Registration happens only when the status service is already bound at start.
		if (statusService != null)
		{
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler, (TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
		}
	}
}
