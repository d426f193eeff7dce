/*
 * Toggles a camera row in or out of the scan screen's selection when the row is tapped. It finds
 * the row's RowView in the activity's item map by the text of the MAC cell, recolours the row and
 * flips its label. It keeps the selected camera set and the chosen index collection in step with
 * the row. While a severe-weather alert is active, selecting a row first clears every row labelled
 * "1". Once the selection reaches its limit, new picks are blocked.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;

import java.util.ArrayList;
import java.util.Iterator;

final class CameraRowClickListener implements View.OnClickListener {
	/**
	 * The list the rows were built from; each row's tag indexes into it.
	 */
	private final ArrayList cameras;
	private final LinearLayout layout;
	private ScanListHandler parent;

	CameraRowClickListener(ScanListHandler scanListHandler,
			LinearLayout rowLayout, ArrayList cameraList) {
		this.parent = scanListHandler;
		this.layout = rowLayout;
		this.cameras = cameraList;
	}

	public final void onClick(View view) {
		// The tag is the row's position in cameras, set when the row was built.
		int index = ((Integer) view.getTag()).intValue();
		ScanListActivity.setCount(this.parent.activity, index);
		// Child 2 is the MAC cell and child 0 the name cell, matching the order in which the rows'
		// cells were added.
		TextView macView = (TextView) this.layout.getChildAt(2);
		TextView nameView = (TextView) this.layout.getChildAt(0);
		RowView rowView = (RowView) ScanListActivity
				.getItemMap(this.parent.activity).get(
						macView.getText().toString());
		// When HomePage.videoSource cameras are already selected, only rows that are already
		// chosen react, so a full selection can shrink but not grow. For example, with a limit of
		// 4 and four cameras selected, tapping an unselected row returns at once.
		if (ScanListActivity.getSelectedSet(this.parent.activity).size() == HomePage.videoSource) {
			DebugLog.debug("Optimus:ScanListActivity", "Selected Index.." + index);
			if (!ScanListActivity.getChosenIndexes(this.parent.activity)
					.contains(Integer.valueOf(index))) {
				return;
			}
		}
		if (!StatusService.severeWeatherAlert.primary
				&& !StatusService.severeWeatherAlert.secondary) {
			// Without an alert, label "0" becomes "2" and takes the selection colour, and "2" goes
			// back to "0" with colour 0; any other label is left unchanged.
			if (rowView.label.equals("0")) {
				rowView.container.setBackgroundColor(-16711936);
				rowView.label = "2";
				ScanListActivity.getItemMap(this.parent.activity).put(
						macView.getText().toString(), rowView);
				((CameraInfo) this.cameras.get(index)).name = nameView.getText()
						.toString();
				ScanListActivity.getSelectedSet(this.parent.activity).add(
						(CameraInfo) this.cameras.get(index));
				ScanListActivity.getChosenIndexes(this.parent.activity).add(
						Integer.valueOf(index));
			} else if (rowView.label.equals("2")) {
				// It is overridden at the end from the selection size.
				ScanListActivity.getScanBar(this.parent.activity).setVisibility(View.INVISIBLE);
				rowView.label = "0";
				rowView.container.setBackgroundColor(0);
				ScanListActivity.getSelectedSet(this.parent.activity).remove(
						this.cameras.get(index));
				// Boxing the index makes remove match the value rather than, on a List, the
				// element at that position.
				ScanListActivity.getChosenIndexes(this.parent.activity).remove(
						Integer.valueOf(index));
				ScanListActivity.getItemMap(this.parent.activity).put(
						macView.getText().toString(), rowView);
			}
			if (!rowView.label.equals("0")) {
				rowView.label.equals("1");
			}
		} else if (rowView.label.equals("0")) {
			// With an alert active, rows labelled "1" are cleared before selecting, and their
			// camera and index (the row's tag) leave the selection.
			Iterator<String> items = ScanListActivity.getItemMap(this.parent.activity).keySet().iterator();
			while (items.hasNext()) {
				RowView otherRow = (RowView) 
						ScanListActivity.getItemMap(this.parent.activity).get(items.next());
				if (otherRow.label.equals("1")) {
					otherRow.container.setBackgroundColor(0);
					otherRow.label = "0";
					int otherIndex = ((Integer) otherRow.container.getTag()).intValue();
					ScanListActivity.getSelectedSet(this.parent.activity)
							.remove(this.cameras.get(otherIndex));
					ScanListActivity.getChosenIndexes(this.parent.activity)
							.remove(Integer.valueOf(otherIndex));
					ScanListActivity.getItemMap(this.parent.activity).put(
							macView.getText().toString(), rowView);
				}
			}
			// These are the same selection steps as in the non-alert branch, done after the rows
			// labelled "1" have been cleared.
			rowView.container.setBackgroundColor(-16711936);
			rowView.label = "2";
			ScanListActivity.getItemMap(this.parent.activity).put(
					macView.getText().toString(), rowView);
			((CameraInfo) this.cameras.get(index)).name = nameView.getText()
					.toString();
			ScanListActivity.getSelectedSet(this.parent.activity).add(
					(CameraInfo) this.cameras.get(index));
			ScanListActivity.getChosenIndexes(this.parent.activity).add(
					Integer.valueOf(index));
		} else if (rowView.label.equals("2")) {
			// Deselecting while an alert is active works the same way as without one.
			ScanListActivity.getScanBar(this.parent.activity).setVisibility(View.INVISIBLE);
			rowView.label = "0";
			rowView.container.setBackgroundColor(0);
			ScanListActivity.getSelectedSet(this.parent.activity).remove(
					this.cameras.get(index));
			ScanListActivity.getChosenIndexes(this.parent.activity).remove(
					Integer.valueOf(index));
			ScanListActivity.getItemMap(this.parent.activity).put(
					macView.getText().toString(), rowView);
		}
		// The scan bar shows only while at least one camera is selected.
		if (ScanListActivity.getSelectedSet(this.parent.activity).size() > 0) {
			ScanListActivity.getScanBar(this.parent.activity).setVisibility(View.VISIBLE);
		} else {
			ScanListActivity.getScanBar(this.parent.activity).setVisibility(View.INVISIBLE);
		}
	}
}
