/*
 * Handles a tap on a scan list row, toggling that camera in and out of the selection. Row state is
 * a RowView in the activity's item map. Its label is "0" when unselected, "1" when chosen alone
 * during a severe weather alert, or "2" when chosen otherwise. Each change is mirrored in the
 * selected set and the chosen indexes, and the scan bar shows while anything is selected.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;

import java.util.Iterator;

public final class ScanRowClickListener implements OnClickListener {

	private ScanListActivity activity;
	
	/**
	 * Row whose child 0 holds the title and whose child 2 holds the text used as the item map key.
	 */
	private final LinearLayout row;

	public ScanRowClickListener(ScanListActivity holder,
			final LinearLayout row) {

		
		this.activity = holder;
		this.row = row;
	}

	@Override
	public final void onClick(View v) {

		final int camIndex = (Integer) v.getTag();

		// The count is updated before the limit check, so it changes even when the click is then
		// ignored.
		ScanListActivity.setCount(activity, camIndex);

		TextView txtView = (TextView) this.row.getChildAt(2);
		TextView titleView = (TextView) this.row.getChildAt(0);
	
		// A row whose key text has no map entry leaves this null, and the label checks below would
		// then throw.
		RowView scanrowobj = ScanListActivity.getItemMap(activity).get(
				txtView.getText().toString());

		DebugLog.info("Optimus:ScanListActivity", "selectedSet.size()...."
				+ ScanListActivity.getSelectedSet(activity).size()
				+ "Camindex...." + camIndex);

		// At the HomePage.videoSource limit, only an already chosen index gets past this point, so
		// a full selection can shrink but not grow; e.g. with a limit of 4 and indexes 0 to 3
		// chosen, a tap on 5 returns here.
		if (ScanListActivity.getSelectedSet(activity).size() == HomePage.videoSource) {

			DebugLog.debug("Optimus:ScanListActivity", "Selected Index.."
					+ camIndex);

			if (ScanListActivity.getChosenIndexes(activity).contains(camIndex)) {

			} else {
				return;
			}
		}

		if (StatusService.severeWeatherAlert.primary || StatusService.severeWeatherAlert.secondary) {

			// Choosing a new row here first unmarks every row labelled "1", so at most one such
			// row stays selected.
			if (scanrowobj.label.equals("0")) {

				Iterator<String> it = ScanListActivity.getItemMap(
						activity).keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();

					RowView rowv = ScanListActivity.getItemMap(
							activity).get(key);
					if (rowv.label.equals("1")) {
						rowv.container.setBackgroundColor(Color.TRANSPARENT);
						rowv.label = "0";
						
						// The cleared row's entry and index leave the selection; its tag is its
						// index.
						int rowIndex = (Integer) rowv.container.getTag();
						ScanListActivity.getSelectedSet(activity).remove(
								ScanListActivity.scanItems
										.get(rowIndex));

						ScanListActivity.getChosenIndexes(
								activity)
								.remove(rowIndex);

						ScanListActivity.getItemMap(activity)
								.put(txtView.getText().toString(), scanrowobj);
					}
	
				}

				scanrowobj.container.setBackgroundColor(Color.GREEN);
				scanrowobj.label = "1";// selected row
				ScanListActivity.getItemMap(activity).put(
						txtView.getText().toString(), scanrowobj);

				ScanListActivity.scanItems.get(camIndex).name = titleView
						.getText().toString();

				ScanListActivity.getSelectedSet(activity).add(
						ScanListActivity.scanItems.get(camIndex));

				ScanListActivity.getChosenIndexes(activity).add(
						camIndex);

			} else if (scanrowobj.label.equals("2")) {

				// Rows labelled "2" are unmarked and dropped from both collections; a tap on a row
				// labelled "1" matches no branch and changes nothing.
				scanrowobj.label = "0";
				scanrowobj.container.setBackgroundColor(Color.TRANSPARENT);

				ScanListActivity.getSelectedSet(activity).remove(
						ScanListActivity.scanItems.get(camIndex));

				ScanListActivity.getChosenIndexes(
						activity).remove(camIndex);

				ScanListActivity.getItemMap(activity).put(
						txtView.getText().toString(), scanrowobj);
			}

		} else {
			
			DebugLog.info("Optimus:ScanListActivity", "scanrowobj.selectedstate"+scanrowobj.label);
			
			// Without a weather alert, selection is additive: each tap on an unmarked row adds it
			// with label "2".
			if (scanrowobj.label.equals("0")) {

				DebugLog.info("Optimus:ScanListActivity", "Mac Addresss"+"...Control");
				
				scanrowobj.container.setBackgroundColor(Color.GREEN);
				scanrowobj.label = "2";
				ScanListActivity.getItemMap(activity).put(
						txtView.getText().toString(), scanrowobj);

				ScanListActivity.scanItems.get(camIndex).name= titleView
							.getText().toString();

				ScanListActivity.getSelectedSet(activity).add(
							ScanListActivity.scanItems.get(camIndex));

				ScanListActivity.getChosenIndexes(activity).add(
								camIndex);
				
				// Choosing a row here also clears the activity's isScanning flag.
				activity.isScanning = false;
			} else if (scanrowobj.label.equals("2")) {

				scanrowobj.label = "0";
				scanrowobj.container.setBackgroundColor(Color.TRANSPARENT);

				ScanListActivity.getSelectedSet(activity).remove(
						ScanListActivity.scanItems.get(camIndex));

				ScanListActivity.getChosenIndexes(
						activity).remove(camIndex);

				ScanListActivity.getItemMap(activity).put(
						txtView.getText().toString(), scanrowobj);
			}
		}

		if (ScanListActivity.getSelectedSet(activity).size() > 0) {

			ScanListActivity.getScanBar(activity).setVisibility(
					View.VISIBLE);

		} else {

			ScanListActivity.getScanBar(activity).setVisibility(
					View.INVISIBLE);

		}

	}
}
