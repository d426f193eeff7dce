/*
 * Shows scenes from a ScheduleInfo map as a paged list of up to eight rows and returns the tapped
 * scene's key and label to the caller. onCreate shows a "no items" placeholder, and onStart
 * registers with the status service and sends GET_RULES_LIST. The list is then set through the
 * static setSceneList and displayed by the static loadScenes. loadScenes copies the map's keys
 * into sceneKeys, whose order fixes each scene's position. Paging with firstIndex, shownCount and
 * remainingScenes works the same way as in the rules list.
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
import unnamed.RowLabelPair;
import unnamed.ScheduleInfo;
import unnamed.ScheduleScenesHandler;
import unnamed.ScheduleScenesServiceConnection;
import unnamed.ScreenType;

public class ScheduleScenesList extends PageActivity {

	/**
	 * Null until setSceneList; the casts elsewhere treat its map as scene id (Integer) to label
	 * (String).
	 */
	private ScheduleInfo sceneList;
	private int totalScenes = 0;
	private int shownCount = 0;
	private int pageNumber = 1;
	private int firstIndex = 0;
	private int remainingScenes = 0;
	/**
	 * Keys copied in loadScenes; position i in this array is list position i, and fillRows and
	 * onItemSelected both index it.
	 */
	private Object[] sceneKeys;

	private RowLabelPair[] rows = new RowLabelPair[8];

	public static void setSceneList(
		ScheduleScenesList paramScheduleScenesList,
		ScheduleInfo sceneList) {
		paramScheduleScenesList.sceneList = sceneList;
	}

	public static ScheduleInfo getSceneList(
		ScheduleScenesList paramScheduleScenesList) {
		return paramScheduleScenesList.sceneList;
	}

	/**
	 * Does nothing until loadScenes has copied a non-empty key set; each label is looked up in the
	 * map by key.
	 */
	private void fillRows(int numberTorRows) {

		if ((sceneKeys != null) && (sceneKeys.length > 0)) {
			int i = firstIndex;

			for (int j = 0; i < firstIndex + numberTorRows; j++) {
				int sceneId = (Integer) sceneKeys[i];
				String label = (String) sceneList.map.get(sceneId);

				rows[j].labelView.setText(label);
				i++;
			}
		}

	}

	private void showRows(int numberTorRows) {
		if ((numberTorRows > 8)) {
			numberTorRows = 8;
		}
		for (int i = 0; i < (numberTorRows); i++) {
			rows[i].rowLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null list or map changes nothing. An empty map shows the placeholder in row 0. Otherwise
	 * paging resets to page 1 and the first up to eight scenes are shown.
	 */
	public static void loadScenes(ScheduleScenesList screen) {

		if ((screen.sceneList != null) && (screen.sceneList.map != null)) {

			screen.totalScenes = screen.sceneList.map.size();
			if (screen.totalScenes == 0) {
				screen.rows[0].rowLayout.setVisibility(View.VISIBLE);
				screen.rows[0].labelView.setText(screen.getString(R.string.strv_no_items_to_display));
			} else {
				// The array follows the map's iteration order, so the row order depends on the map
				// type held by ScheduleInfo.
				screen.sceneKeys = screen.sceneList.map.keySet().toArray();
				screen.firstIndex = 0;
				screen.pageNumber = 1;
				screen.remainingScenes = 0;
				// Rebinds the row views before showing them.
				screen.createRows();
				screen.showRows(screen.totalScenes);
				screen.fillRows((screen.totalScenes > 8) ? 8
						: screen.totalScenes);

				// shownCount is assigned rather than added to, so a reload restarts the count from
				// the first page.
				if (screen.totalScenes > 8) {
					screen.shownCount = 8;
				} else {
					screen.shownCount = screen.totalScenes;
				}

			}

		}

	}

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

	/**
	 * Given to the status service in onStart.
	 */
	public Handler handler = new ScheduleScenesHandler(this);

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new ScheduleScenesServiceConnection(this);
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

		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Reuses the rules list layout with the same eight row ids.
		setContentView(R.layout.schedule_rule_list);

		// finish() does not return early, so the placeholder setup below still runs.
		if (isAgreementAccepted()) {
			finish();
		}

		// Show the empty-list placeholder until the scenes are loaded
		createRows();
		hideRows();
		rows[0].rowLayout.setVisibility(View.VISIBLE);
		rows[0].labelView.setText(getString(R.string.strv_no_items_to_display));

	}

	/**
	 * Returns the scene of the tapped row to the caller.
	 * 
	 * @param v
	 *            the tapped row; its tag holds the row position (1 to 8) on
	 *            the current page
	 */
	public void onItemSelected(View v) {

		// Taps are ignored until a non-empty list is loaded, including taps on the placeholder
		// row.
		if (sceneKeys == null || sceneKeys.length <= 0 || sceneList == null
				|| sceneList.map == null) {

			return;
		}

		Intent intent = new Intent();
		int key;
		String label;

		// The row tag (1 to 8) selects key firstIndex + tag - 1. "sel_scene" carries the key as a
		// decimal string and the mapped label; key 12 gives "12".
		switch (Integer.parseInt(v.getTag().toString())) {
		case 1:
			key = (Integer) sceneKeys[firstIndex];
			label = (String) sceneList.map.get(key);

			intent.putExtra("sel_scene", new String[] {
					key + "", label });
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 2:
			key = (Integer) sceneKeys[firstIndex + 1];
			label = (String) sceneList.map.get(key);

			intent.putExtra("sel_scene", new String[] {
					key + "", label });
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 3:
			key = (Integer) sceneKeys[firstIndex + 2];
			label = (String) sceneList.map.get(key);

			intent.putExtra("sel_scene", new String[] {
					key + "", label });
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 4:
			key = (Integer) sceneKeys[firstIndex + 3];
			label = (String) sceneList.map.get(key);

			intent.putExtra("sel_scene", new String[] {
					key + "", label });
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 5:
			key = (Integer) sceneKeys[firstIndex + 4];
			label = (String) sceneList.map.get(key);

			intent.putExtra("sel_scene", new String[] {
					key + "", label });
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 6:
			key = (Integer) sceneKeys[firstIndex + 5];
			label = (String) sceneList.map.get(key);

			intent.putExtra("sel_scene", new String[] {
					key + "", label });
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 7:
			key = (Integer) sceneKeys[firstIndex + 6];
			label = (String) sceneList.map.get(key);

			intent.putExtra("sel_scene", new String[] {
					key + "", label });
			setResult(RESULT_OK, intent);
			finish();
			break;

		case 8:
			key = (Integer) sceneKeys[firstIndex + 7];
			label = (String) sceneList.map.get(key);

			intent.putExtra("sel_scene", new String[] {
					key + "", label });
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}

	}

	// Handler for scroll down click event
	public void onScrollDownClicked(View v) {

		muteTroubleSoundIfNeeded();

		// With 10 scenes, shownCount starts at 8, so one click finds 2 remaining, moves firstIndex
		// to 8, shows 2 rows and sets shownCount to 10. Later clicks do nothing.
		if ((totalScenes - shownCount) > 0) { // there is more to display
			remainingScenes = totalScenes - shownCount;
			if (remainingScenes > 0) {
				pageNumber++;
				firstIndex += 8;
				hideRows();
				showRows(remainingScenes);
				fillRows((remainingScenes > 8) ? 8 : remainingScenes);
				if (remainingScenes > 8) {
					shownCount += 8;
				} else {
					shownCount += remainingScenes;
				}
			}
		}
	}

	// Handler for scroll up click event
	public void onScrollUpClicked(View v) {

		muteTroubleSoundIfNeeded();
		// Reverses the last scroll down; with 10 scenes on page 2 (remaining 2), one click gives
		// firstIndex 0, shownCount 8 and remaining 10, and refills all eight rows.
		if (pageNumber > 1) {
			pageNumber--;
			firstIndex -= 8;
			if (remainingScenes > 8) {
				shownCount -= 8;
			} else {
				shownCount -= remainingScenes;
			}
			remainingScenes += 8;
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

		if (statusService != null) {

			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler,
				(TextView) findViewById(R.id.txtVw_status_text),
				(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));

			// The list request is sent only when a status service is available, after the handler
			// has been registered.
			sendCommand(
				ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULES_LIST,
				null);

		}

	}

}
