/*
 * Shows the panel's current alarm and trouble notifications in a fixed list of eight rows, paged
 * by scroll buttons. updateStatus turns the flags of a NotificationInfo into two parallel lists,
 * one of message text and one of type, binds the eight row holders to their layout views and fills
 * the first page. onScrollDownClicked and onScrollUpClicked move offset by eight and redraw
 * through hideRows, showRows and showEvents, which share totalEvents, displayedCount, pageNumber
 * and offset. onResume registers the page and its pageHandler with the status service before
 * asking it for system events.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.NotificationInfo;
import unnamed.ScreenType;
import unnamed.StatusRowHolder;
import unnamed.SystemPageHandler;
import unnamed.SystemPageServiceConnection;

public class SystemPage extends PageActivity {

	/**
	 * totalEvents is the size of messages after the last non-zero update. displayedCount counts
	 * rows filled by showEvents since the last reset, and onScrollDownClicked takes the difference
	 * of the two as the number still to show.
	 */
	private int totalEvents = 0;
	private int displayedCount = 0;
	private int pageNumber = 1;
	/**
	 * Index in messages of the entry shown in the first row; it starts at 0 and moves only in
	 * steps of 8, so it stays a multiple of 8.
	 */
	private int offset = 0;
	/**
	 * Written only through setLoaded and read only through isLoaded; nothing in this class reads
	 * it.
	 */
	private boolean loaded = false;
	/**
	 * Eight holders, one per row, left null until updateStatus gets a status with a non-zero
	 * count.
	 */
	private StatusRowHolder[] rows = new StatusRowHolder[8];
	/**
	 * Message titles, null until the first non-zero update and rebuilt on each one after that;
	 * index i here matches index i of messageTypes.
	 */
	private List messages = null;
	// 1 = alarm, 2 = trouble, parallel to messages
	private List messageTypes = new ArrayList();
	/**
	 * Passed to the status service in onResume together with this activity.
	 */
	public Handler pageHandler = new SystemPageHandler(this);
	private NotificationInfo status;
	// Event count of the last partition status, compared with the next one
	private int eventCount = 0;

	/**
	 * Makes the first rows1 rows visible, capped at 8. It never hides rows, so callers run
	 * hideRows first; with rows1 = 3, rows 0 to 2 show and the rest keep their state.
	 */
	private void showRows(int rows1) {
		if (rows1 > 8)
			rows1 = 8;
		for (int i = 0; i < rows1; i++) {
			rows[i].container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills rows 0 to events-1 from messages starting at offset, so events must not exceed 8 or
	 * the number of entries left after offset. Type 1 gets the alarm label and icon and type 2 the
	 * trouble label and icon; each filled row adds one to displayedCount.
	 */
	private void showEvents(int events) {
		DebugLog.info("Optimus:SystemPage", "Number Of Events Are" + events);
		int j = 0;
		for (int i = offset; i < offset + events; i++) {
			rows[j].titleText.setText((String) messages.get(i));
			if (((Integer) messageTypes.get(i)).intValue() == 1) {
				rows[j].subtitleText.setText(getString(R.string.strv_alarm_cap));
				rows[j].icon.setImageResource(R.drawable.alarm);
			} else if (((Integer) messageTypes.get(i)).intValue() == 2) {
				rows[j].subtitleText.setText(getString(R.string.strv_trouble_cap));
				rows[j].icon.setImageResource(R.drawable.icon_device_overlay_trouble);
			}
			j++;
			displayedCount++;
		}
	}

	/**
	 * Hides all eight containers, so rows must already be bound by updateStatus.
	 */
	private void hideRows() {
		rows[0].container.setVisibility(View.INVISIBLE);
		rows[1].container.setVisibility(View.INVISIBLE);
		rows[2].container.setVisibility(View.INVISIBLE);
		rows[3].container.setVisibility(View.INVISIBLE);
		rows[4].container.setVisibility(View.INVISIBLE);
		rows[5].container.setVisibility(View.INVISIBLE);
		rows[6].container.setVisibility(View.INVISIBLE);
		rows[7].container.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new SystemPageServiceConnection(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 1000 is acted on; its "Data" extra goes to
		// handleArmRequest.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("Data");
			if (requestCode == 1000) {
				handleArmRequest(result);
			}
		}
	}

	public void onBackClicked(final View view) {
		// The trouble sound is muted before finishing, as both scroll handlers also do first.
		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_new);
		// The page finishes at once when isAgreementAccepted() returns true. Otherwise the view
		// system_lnrLayoutHor_8 stays gone until updateStatus sees a non-zero count, and the
		// scroll arrow layouts start invisible.
		if (isAgreementAccepted())
			finish();
		(findViewById(R.id.system_lnrLayoutHor_8)).setVisibility(View.GONE);
		(findViewById(R.id.system_lnrlayoutHor_2)).setVisibility(View.GONE);
		(findViewById(R.id.empty_l_layout)).setVisibility(View.GONE);
		(findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);
		findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a bound service nothing is registered or requested. The page is registered with
		// pageHandler and the two status text views before GET_SYSTEM_EVENTS is sent.
		if (statusService != null)
		{
			statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);
			statusService.registerActivity(this,pageHandler,(TextView)findViewById(R.id.txtVw_status_text),(TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
			sendCommand(ScreenType.SYSTEM_STATUS_SCREEN, CommandType.GET_SYSTEM_EVENTS, null);
		}
	}

	public void onScrollDownClicked(final View view) {
		muteTroubleSoundIfNeeded();
		// Entries not yet shown. Example: with 11 messages and the first page full, 11 - 8 = 3, so
		// page 2 starts at offset 8 and fills rows 0 to 2 with entries 8 to 10, raising
		// displayedCount to 11; a further click finds 0 and does nothing.
		int eventCount = totalEvents - displayedCount;
		if (eventCount > 0) {
			pageNumber++;
			offset += 8;
			hideRows();
			showRows(eventCount);
			// showRows caps on its own but showEvents does not, so the count is capped here before
			// the rows are filled.
			if (eventCount > 8)
				eventCount = 8;
			showEvents(eventCount);
		}
	}

	public void onScrollUpClicked(final View view) {
		muteTroubleSoundIfNeeded();
		// Page 1 is the lowest. A page before the current one always holds eight entries, since
		// offset only moves forward after eight, so all eight rows are refilled; displayedCount
		// restarts at 0 and showEvents sets it to 8.
		if (pageNumber > 1) {
			pageNumber--;
			offset -= 8;
			displayedCount = 0;
			hideRows();
			showRows(8);
			showEvents(8);
		}
	}

	/**
	 * These static accessors let other classes reach this page's private fields through an
	 * instance.
	 */
	public static NotificationInfo getStatus(SystemPage systempage){
		return systempage.status;
	}
	
	public static void setStatus(SystemPage systempage, NotificationInfo value){
		systempage.status = value;
	}
	
	public static void setLoaded(SystemPage systempage, boolean flag){
		systempage.loaded = flag;
	}
	
	/**
	 * A zero count leaves the rows and lists untouched and writes the no-items text into the first
	 * row's title view. Otherwise the paging state is reset, the rows are rebound and the list is
	 * rebuilt from the flags.
	 */
	public static void updateStatus(SystemPage systempage,
			NotificationInfo systemstatus) {
		int j;
		if (systemstatus.count == 0) {
			systempage.findViewById(R.id.system_lnrLayoutHor_8).setVisibility(View.GONE);
			systempage.findViewById(R.id.system_lnrlayoutHor_2).setVisibility(View.GONE);
			TextView name = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name1);
			name.setText(systempage.getString(R.string.strv_no_items_to_display));
		} else {
			// Paging state is reset on each status update so the list restarts at page 1 with
			// offset 0.
			systempage.displayedCount = 0;
			systempage.pageNumber = 1;
			systempage.offset = 0;
			systempage.messages = null;
			systempage.messages = new ArrayList();
			systempage.messageTypes.clear();
			systempage.findViewById(R.id.system_lnrLayoutHor_8)
					.setVisibility(View.VISIBLE);
			// Row holders are rebound from the layout on each update; row n uses the views whose
			// ids end in n.
			StatusRowHolder statusrowholder = new StatusRowHolder();
			statusrowholder.container = (LinearLayout) systempage
					.findViewById(R.id.system_lnrlayoutHor_1);
			statusrowholder.titleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name1);
			statusrowholder.subtitleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Desc1);
			statusrowholder.icon = (ImageView) systempage
					.findViewById(R.id.system_imgVw_Image1);
			systempage.rows[0] = statusrowholder;
			StatusRowHolder statusrowholder1 = new StatusRowHolder();
			statusrowholder1.container = (LinearLayout) systempage
					.findViewById(R.id.system_lnrlayoutHor_2);
			statusrowholder1.titleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name2);
			statusrowholder1.subtitleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Desc2);
			statusrowholder1.icon = (ImageView) systempage
					.findViewById(R.id.system_imgVw_Image2);
			systempage.rows[1] = statusrowholder1;
			StatusRowHolder statusrowholder2 = new StatusRowHolder();
			statusrowholder2.container = (LinearLayout) systempage
					.findViewById(R.id.system_lnrlayoutHor_3);
			statusrowholder2.titleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name3);
			statusrowholder2.subtitleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Desc3);
			statusrowholder2.icon = (ImageView) systempage
					.findViewById(R.id.system_imgVw_Image3);
			systempage.rows[2] = statusrowholder2;
			StatusRowHolder statusrowholder3 = new StatusRowHolder();
			statusrowholder3.container = (LinearLayout) systempage
					.findViewById(R.id.system_lnrlayoutHor_4);
			statusrowholder3.titleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name4);
			statusrowholder3.subtitleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Desc4);
			statusrowholder3.icon = (ImageView) systempage
					.findViewById(R.id.system_imgVw_Image4);
			systempage.rows[3] = statusrowholder3;
			StatusRowHolder statusrowholder4 = new StatusRowHolder();
			statusrowholder4.container = (LinearLayout) systempage
					.findViewById(R.id.system_lnrlayoutHor_5);
			statusrowholder4.titleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name5);
			statusrowholder4.subtitleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Desc5);
			statusrowholder4.icon = (ImageView) systempage
					.findViewById(R.id.system_imgVw_Image5);
			systempage.rows[4] = statusrowholder4;
			StatusRowHolder statusrowholder5 = new StatusRowHolder();
			statusrowholder5.container = (LinearLayout) systempage
					.findViewById(R.id.system_lnrlayoutHor_6);
			statusrowholder5.titleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name6);
			statusrowholder5.subtitleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Desc6);
			statusrowholder5.icon = (ImageView) systempage
					.findViewById(R.id.system_imgVw_Image6);
			systempage.rows[5] = statusrowholder5;
			StatusRowHolder statusrowholder6 = new StatusRowHolder();
			statusrowholder6.container = (LinearLayout) systempage
					.findViewById(R.id.system_lnrlayoutHor_7);
			statusrowholder6.titleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name7);
			statusrowholder6.subtitleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Desc7);
			statusrowholder6.icon = (ImageView) systempage
					.findViewById(R.id.system_imgVw_Image7);
			systempage.rows[6] = statusrowholder6;
			StatusRowHolder statusrowholder7 = new StatusRowHolder();
			statusrowholder7.container = (LinearLayout) systempage
					.findViewById(R.id.system_lnrlayoutHor_8);
			statusrowholder7.titleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Name8);
			statusrowholder7.subtitleText = (TextView) systempage
					.findViewById(R.id.system_txtVw_Desc8);
			statusrowholder7.icon = (ImageView) systempage
					.findViewById(R.id.system_imgVw_Image8);
			systempage.rows[7] = statusrowholder7;

			// All rows are hidden before the new list is built, so rows past its end stay hidden.
			systempage.hideRows();
			// With a non-zero count but hasNotifications false, the list stays empty and no rows
			// are shown.
			if (systemstatus.hasNotifications) {
				// An alarm wins over a trouble on the same tamper source, so each tamper adds at
				// most one entry. Every other flag adds one trouble entry, in this fixed order.
				if (systemstatus.coverTamperAlarm) {
					systempage.messages.add(systempage.getString(R.string.strv_cover_tamper));
					systempage.messageTypes.add(Integer.valueOf(1));
				} else if (systemstatus.coverTamperTrouble
						&& !systemstatus.coverTamperAlarm) {
					systempage.messages.add(systempage.getString(R.string.strv_cover_tamper));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.acLoss) {
					systempage.messages.add(systempage.getString(R.string.strv_ac_loss));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.lowBattery) {
					systempage.messages.add(systempage.getString(R.string.strv_low_battery));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.ecpFailure) {
					systempage.messages.add(systempage.getString(R.string.strv_ecp_failure));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.phoneLineCut) {
					systempage.messages.add(systempage.getString(R.string.strv_phone_line_cut));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.rfJam) {
					systempage.messages.add(systempage.getString(R.string.strv_rf_jam));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.commTrouble) {
					systempage.messages.add(systempage.getString(R.string.strv_comm_trouble));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.gsmFailure) {
					systempage.messages.add(systempage.getString(R.string.strv_gsm_failure));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.reporterFailure) {
					systempage.messages.add(systempage.getString(R.string.strv_reporter_failure));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.rfKeypad) {
					systempage.messages.add(systempage.getString(R.string.strv_rf_keypad));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
				if (systemstatus.expModuleTamperAlarm) {
					systempage.messages.add(systempage.getString(R.string.strv_exp_module_tamper));
					systempage.messageTypes.add(Integer.valueOf(1));
				} else if (systemstatus.expModuleTamperTrouble
						&& !systemstatus.expModuleTamperAlarm) {
					systempage.messages.add(systempage.getString(R.string.strv_exp_module_tamper));
					systempage.messageTypes.add(Integer.valueOf(2));
				}
			}
			systempage.totalEvents = systempage.messages.size();
			systempage.showRows(systempage.messages.size());
			j = systempage.messages.size();
			// First page size is min(size, 8): 11 messages give 8, and 5 give 5.
			int i = 8;
			if (j <= i) {
				i = systempage.messages.size();
			}
			systempage.showEvents(i);
		}
	}

	public static boolean isLoaded(SystemPage systempage) {
		return systempage.loaded;
	}

	/**
	 * eventCount is only stored and returned here.
	 */
	public static int getEventCount(SystemPage systempage) {
		return systempage.eventCount;
	}

	public static void setEventCount(SystemPage systempage, int count) {
		systempage.eventCount = count;
	}
}
