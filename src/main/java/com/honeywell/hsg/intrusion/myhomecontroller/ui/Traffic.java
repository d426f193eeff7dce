package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.ScreenType;
import unnamed.TrafficData;
import unnamed.TrafficHandler;
import unnamed.TrafficServiceConnection;

/**
 * Traffic page. It first loads a header holding the item count, then requests the items in blocks
 * and shows them as one text once all have arrived.
 */
public class Traffic extends PageActivity {
	// Handler for messaging communication.
	public Handler handler = new TrafficHandler(this);

	// Header data and the current traffic list data.
	private TrafficData headerData;
	private TrafficData listData;

	// Traffic list UI elements.
	private TextView infoText;
	private TextView cityInfoText;
	private TextView lastUpdateText;
	private ScrollView scrollView;

	// Number of items in the list to be set from the header and
	// the number of items that are already loaded.
	private int itemCount = 0;
	/**
	 * Adds up items across several list replies and is compared with itemCount to decide when the
	 * list is complete.
	 */
	private int loadedCount = 0;

	// Content height of the scroll view to prevent a scroll beyond the
	// display view.
	private int contentHeight = 0;

	// Collected traffic text and the text shown when there are no items.
	private StringBuilder textBuilder = new StringBuilder();
	private String emptyText = "";

	// Attach the status views and request the traffic header data.
	@Override
	protected void onStart() {
		super.onStart();

		if (statusService != null) {
			// Status views are registered and the header is requested only when the status service
			// is already bound.
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler,
					(TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));

			// Send the command to get the traffic header data.
			sendCommand(ScreenType.TRAFFIC_SCREEN, CommandType.GET_TRAFFIC_HEADER, null);
		}
	}

	// Define service connection for application.
	@Override
	protected final ServiceConnection createServiceConnection() {
		return new TrafficServiceConnection(this);
	}

	// Results of other activities are ignored.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// Handle the back button click.
	public void onBackClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		finish();
	}

	// Set up the page.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic);

		// Close this page when the agreement check says so.
		if (isAgreementAccepted()) {
			finish();
		}

		// Read the UI elements.
		emptyText = getString(R.string.strv_no_items_to_display);

		infoText = (TextView) findViewById(R.id.traffic_txtVw_Info);
		cityInfoText = (TextView) findViewById(R.id.traffic_txtVw_CityInfo);
		lastUpdateText = (TextView) findViewById(R.id.traffic_txtVw_LastUpdateTime);
		scrollView = (ScrollView) findViewById(R.id.traffic_scrollbar);

		// Hide the empty layout and show the loading text.
		findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);
		updateContent(false);

		// Disable the ellipsis of the status text.
		TextView textView = (TextView) findViewById(R.id.txtVw_status_text);
		textView.setEllipsize(null);
	}

	// For the down button click.
	public void onScrollDownClicked(View paramView) {
		muteTroubleSoundIfNeeded();

		// Only when it is possible to scroll down the scroll view.
		if (scrollView.getScrollY() < (contentHeight - scrollView.getHeight())) {
			// Moves 20 pixels per click, and only while the scroll offset is below contentHeight
			// minus the visible height.
			scrollView.scrollBy(0, 20);
		}
	}

	// For the up button click.
	public void onScrollUpClicked(View paramView) {
		muteTroubleSoundIfNeeded();

		// Only when it is possible to scroll up the scroll view.
		if (scrollView.getScrollY() > 0) {
			scrollView.scrollBy(0, -20);
		}
	}

	// To update the UI when the traffic information is updated.
	public static void onTrafficInfoUpdated(Traffic traffic) {
		DebugLog.info("Optimus:Traffic", "Traffic In fo Updated...");

		// Nothing to add without list data.
		if ((null == traffic.listData) || (null == traffic.listData.items)) {
			// Returning early leaves loadedCount and the collected text unchanged.
			return;
		}

		// Prepare the list item text.
		for (int i = 0; i < traffic.listData.items.length; i++) {
			// Display the route and the name of the traffic route.
			traffic.textBuilder.append(traffic.listData.items[i].startTime)
					.append("--").append(traffic.listData.items[i].endTime);
			traffic.textBuilder.append('\n');
			
			// Display the status of the traffic route.
			traffic.textBuilder.append(traffic.listData.items[i].text);
			traffic.textBuilder.append('\n');
			traffic.textBuilder.append('\n');
		}

		// Each reply adds its own item count. The header and text are shown only when the total
		// equals itemCount exactly.
		traffic.loadedCount = traffic.loadedCount
				+ traffic.listData.items.length;

		// Only if all the items are loaded from the service.
		if (traffic.loadedCount == traffic.itemCount) {
			// Show the header information and update the title with the city
			// details.
			traffic.setHeaderVisibility(true);
			// Needs headerData to be set. Produces "city, state zip".
			traffic.cityInfoText.setText(traffic.headerData.city + ", "
					+ traffic.headerData.state + " " + traffic.headerData.zipCode);
			// contentHeight is line count times line height. For example, 30 lines of 18 px give
			// 540.
			traffic.infoText.setText(traffic.textBuilder);

			// Update the content height of this scroll view.
			traffic.contentHeight = traffic.infoText.getLineCount()
					* traffic.infoText.getLineHeight();
		}
	}

	// To update the time of the last update.
	public static void setLastUpdated(Traffic traffic, String paramString) {
		traffic.lastUpdateText.setText(traffic.getString(R.string.strv_updated)
				+ "   " + paramString);
		traffic.lastUpdateText.setVisibility(View.VISIBLE);
	}

	// To hide/show the header elements.
	private void setHeaderVisibility(boolean isVisible) {
		if (isVisible) {
			findViewById(R.id.traffic_imgVw).setVisibility(View.VISIBLE);
			findViewById(R.id.traffic_txtVw_CityInfo).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.traffic_imgVw).setVisibility(View.GONE);
			findViewById(R.id.traffic_txtVw_CityInfo).setVisibility(View.GONE);
		}
	}

	// Hide the header and show either the empty text or the loading text.
	private void updateContent(boolean isEmptyListNeeded) {
		setHeaderVisibility(false);

		if (isEmptyListNeeded) {
			infoText.setText(emptyText);
		} else {
			infoText.setText(R.string.strv_loading);
		}
	}

	// Method to request the data to load items.
	public static void requestTrafficList(Traffic traffic) {
		// One array is reused for every command and holds the start and end index as strings.
		String[] arrayOfString = new String[2];
		// Copies the count from the header, so headerData must be set before this runs.
		traffic.itemCount = traffic.headerData.itemCount;
		// With no items nothing is requested, so the empty text is shown here.
		if (traffic.itemCount == 0) {
			traffic.updateContent(true);
		}

		// Request the traffic details in blocks of three items.
		for (int i = 0; i < traffic.itemCount; i = i + 3) {
			// Blocks are three items wide, and the last one ends at itemCount. With itemCount 7
			// the requests are 0-3, 3-6 and 6-7. With itemCount 0 nothing is sent.
			arrayOfString[0] = Integer.toString(i);

			if ((i + 3) < traffic.itemCount) {
				arrayOfString[1] = Integer.toString(i + 3);
			} else {
				arrayOfString[1] = Integer.toString(traffic.itemCount);
			}

			traffic.sendCommand(ScreenType.TRAFFIC_SCREEN,
					CommandType.GET_TRAFFIC_LIST, arrayOfString);
		}
	}

	// To add a reference to the particular traffic item details.
	public static void setListData(Traffic traffic, TrafficData data) {
		traffic.listData = data;
	}

	// To add the reference to the traffic list header.
	public static void setHeaderData(Traffic traffic, TrafficData data) {
		traffic.headerData = data;
	}

	// To add the reference for the string builder object.
	public static void setTextBuilder(Traffic traffic, StringBuilder data) {
		// Replaces the builder that collects the list text. The previous builder's content is left
		// as it was.
		traffic.textBuilder = data;
	}

	// To reset the number of items that are loaded in the list.
	public static void resetLoadedCount(Traffic traffic, int count) {
		traffic.loadedCount = 0;
	}

	// To get the header data.
	public static TrafficData getHeaderData(Traffic traffic) {
		return traffic.headerData;
	}

	// Show the empty list text.
	public static void refreshContent(Traffic traffic, boolean isEmptyListNeeded) {
		traffic.updateContent(true);
	}
}
