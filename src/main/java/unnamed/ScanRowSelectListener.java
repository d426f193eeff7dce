/*
 * Applies a tap on a scan result row to the selection kept by the ScanListActivity reached through
 * the holder. The row's RowView is keyed by the text in child 2. Its label is "0" when unselected,
 * "2" when chosen alongside others, or "1" when it is the sole choice during a severe weather
 * alert. Entries come from ScanListActivity.selectedResults at the tapped index, and the selected
 * set and chosen indexes follow the labels before the scan bar's visibility is set.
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

// Selects or deselects an already scanned camera row.
final class ScanRowSelectListener implements OnClickListener {

	/**
	 * Only its activity field is used, for every lookup below.
	 */
	private ScanListServiceConnection holder;

	private final LinearLayout row;

	ScanRowSelectListener(ScanListServiceConnection holder,
			final LinearLayout row) {

		this.holder = holder;
		this.row = row;
	}

	@Override
	public final void onClick(View v) {

		// The tag must be an Integer index into selectedResults; a missing tag fails when unboxed.
		final int camIndex = (Integer) v.getTag();

		// Set before the limit check below, so even a rejected tap updates it.
		ScanListActivity.setCount(holder.activity, camIndex);

		TextView txtView = (TextView) this.row.getChildAt(2);
		TextView titleView = (TextView) this.row.getChildAt(0);

		RowView scanrowobj = ScanListActivity.getItemMap(holder.activity).get(
				txtView.getText().toString());

		DebugLog.info("Optimus:ScanListActivity",
				"selectedSet.size()...."
						+ ScanListActivity.getSelectedSet(holder.activity)
								.size() + "Camindex...." + camIndex);

		// When the selected set already holds HomePage.videoSource entries, a tap on an index not
		// yet chosen returns unchanged, while a chosen one may go on to be deselected; e.g. with a
		// limit of 2 and indexes 1 and 4 chosen, index 3 is refused and index 4 passes.
		if (ScanListActivity.getSelectedSet(holder.activity).size() == HomePage.videoSource) {

			DebugLog.debug("Optimus:ScanListActivity", "Selected Index.."
					+ camIndex);

			if (ScanListActivity.getChosenIndexes(holder.activity).contains(
					camIndex)) {

			} else {
				return;
			}
		}

		if (!StatusService.severeWeatherAlert.primary
				&& !StatusService.severeWeatherAlert.secondary) {

			// Without a weather alert, a row labelled "0" joins the selection as "2" without
			// touching other rows.
			if (scanrowobj.label.equals("0")) {

				scanrowobj.container.setBackgroundColor(Color.GREEN);
				scanrowobj.label = "2";

				ScanListActivity.getItemMap(holder.activity).put(
						txtView.getText().toString(), scanrowobj);

				ScanListActivity.selectedResults.get(camIndex).name = titleView
						.getText().toString();

				ScanListActivity.getSelectedSet(holder.activity).add(
						ScanListActivity.selectedResults.get(camIndex));

				ScanListActivity.getChosenIndexes(holder.activity).add(camIndex);

			} else if (scanrowobj.label.equals("2")) {

				scanrowobj.label = "0";
				scanrowobj.container.setBackgroundColor(Color.TRANSPARENT);

				ScanListActivity.getSelectedSet(holder.activity).remove(
						ScanListActivity.selectedResults.get(camIndex));

				ScanListActivity.getChosenIndexes(holder.activity).remove(
						camIndex);

				ScanListActivity.getItemMap(holder.activity).put(
						txtView.getText().toString(), scanrowobj);
			}

		} else {

			// With an alert, picking a row first unmarks any row labelled "1", so the new row
			// becomes the only choice.
			if (scanrowobj.label.equals("0")) {

				Iterator<String> it = ScanListActivity.getItemMap(
						holder.activity).keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();

					RowView rowv = ScanListActivity.getItemMap(holder.activity)
							.get(key);
					if (rowv.label.equals("1")) {
						rowv.container.setBackgroundColor(Color.TRANSPARENT);
						rowv.label = "0";

						// Only one row is chosen in single-select, so the previous choice is
						// dropped by emptying the selected set and chosen indexes.
						ScanListActivity.getSelectedSet(holder.activity)
								.clear();

						ScanListActivity.getChosenIndexes(holder.activity)
								.clear();

						ScanListActivity.getItemMap(holder.activity).put(
								txtView.getText().toString(), scanrowobj);
					}

				}

				scanrowobj.container.setBackgroundColor(Color.GREEN);
				scanrowobj.label = "1";// selected row
				ScanListActivity.getItemMap(holder.activity).put(
						txtView.getText().toString(), scanrowobj);

				// The shown title is written into the result before it is added to the selected
				// set.
				ScanListActivity.selectedResults.get(camIndex).name = titleView
						.getText().toString();

				ScanListActivity.getSelectedSet(holder.activity).add(
						ScanListActivity.selectedResults.get(camIndex));

				ScanListActivity.getChosenIndexes(holder.activity).add(camIndex);

			} else if (scanrowobj.label.equals("2")) {

				// A row labelled "1" matches neither branch, so tapping the sole choice again
				// leaves it selected.
				scanrowobj.label = "0";
				scanrowobj.container.setBackgroundColor(Color.TRANSPARENT);

				ScanListActivity.getSelectedSet(holder.activity).remove(
						ScanListActivity.selectedResults.get(camIndex));

				ScanListActivity.getChosenIndexes(holder.activity).remove(
						camIndex);

				ScanListActivity.getItemMap(holder.activity).put(
						txtView.getText().toString(), scanrowobj);

			}

		}

		if (ScanListActivity.getSelectedSet(holder.activity).size() > 0) {

			ScanListActivity.getScanBar(holder.activity).setVisibility(
					View.VISIBLE);

		} else {

			ScanListActivity.getScanBar(holder.activity).setVisibility(
					View.INVISIBLE);

		}

	}

}
