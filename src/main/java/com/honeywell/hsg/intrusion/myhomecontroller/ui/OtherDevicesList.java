/*
 * Pages a list of devices four at a time across four fixed row views. onResume registers with
 * statusService and asks for device numbers; requestUnknownDevices reads data.days from the
 * ZoneSchedule set through setData and requests device details in batches of five numbers, while
 * appendDevices collects each reply's entries and calls updatePaging to draw once the expected
 * count is reached. The scroll buttons move firstIndex, page, offset and remainingCount together
 * in steps of four, and fillRows formats each visible device into three lines. Tapping a row opens
 * OtherDevicesEdit with that device's fields, and updateDeviceStatus rewrites a matching device's
 * value from a trigger and redraws.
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

import java.util.ArrayList;
import java.util.Collections;

import unnamed.CommandType;
import unnamed.DeviceInfo2;
import unnamed.ItemViewHolder;
import unnamed.OtherDevicesListHandler;
import unnamed.OtherDevicesListServiceConnection;
import unnamed.ScreenType;
import unnamed.TriggerInfo;
import unnamed.ZoneSchedule;

public class OtherDevicesList extends PageActivity 
{
    public Handler handler;
    /**
     * Collected device entries, cast to DeviceInfo2 wherever they are read; cleared at the start
     * of each requestUnknownDevices.
     */
    private ArrayList devices;
    /**
     * Snapshot of devices.size() taken in updatePaging; scrolling and updateDeviceStatus use this
     * snapshot, not the live list size.
     */
    private int deviceCount;
    private ZoneSchedule data;
    /**
     * Number of device numbers in data.days; appendDevices draws only when devices.size() equals
     * it exactly.
     */
    private int expectedCount;
    /**
     * Index into devices of the entry shown in row 0; moves by 4 per page.
     */
    private int firstIndex;
    /**
     * Count of devices shown on this page and all earlier ones; with ten devices it is 4, then 8,
     * then 10.
     */
    private int offset;
    private int page;
    /**
     * Devices past offset still to be shown, recomputed as pages move.
     */
    private int remainingCount;
    /**
     * The four row holders built in onCreate; every paging method indexes them directly.
     */
    private ItemViewHolder[] rows;

    public OtherDevicesList()
    {
	this.devices = new ArrayList();
	this.deviceCount = 0;
	this.offset = 0;
	this.page = 1;
	this.firstIndex = 0;
	this.remainingCount = 0;
	this.expectedCount = 0;
	this.rows = new ItemViewHolder[4];
	this.handler = new OtherDevicesListHandler(this);
        return;
    }

    public static void appendDevices(com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList list)
    {
	// Adds the latest reply's entries. Because the count test is an exact match, a round whose
	// total passes expectedCount never reaches updatePaging.
	if((list.data != null) && (list.data.entries != null)) {
            if(list.data.entries.length > 0) {
		Collections.addAll(list.devices, list.data.entries);
		if(list.expectedCount == list.devices.size()){
		    list.updatePaging();
                }
            }
	}
	return;
    }

    public static ZoneSchedule getData(com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList list)
    {
	return list.data;
    }

    /**
     * Writes devices firstIndex through firstIndex+count-1 into rows 0 through count-1; every
     * caller caps count at 4 to stay within the rows array.
     */
    private void fillRows(int count)
    {
	int deviceIndex = this.firstIndex;
	int rowIndex = 0;
	while(deviceIndex < (this.firstIndex + count)) {
            String[] lines = this.formatDeviceLines(deviceIndex);
            if((lines != null) && (lines.length > 0)) {
		this.rows[rowIndex].titleText.setText(lines[0]);
		this.rows[rowIndex].valueText.setText(lines[1]);
		this.rows[rowIndex].detailText.setText(lines[2]);
            }
            deviceIndex += 1;
            rowIndex += 1;
	}
	return;
    }

    private String[] formatDeviceLines(int position)
    {
	String[] lines = new String[3];
	if(((DeviceInfo2)this.devices.get(position)).status.contains(this.getString(R.string.strv_non_secured))) {
            lines[0] = new StringBuilder(String.valueOf(((DeviceInfo2)this.devices.get(position)).name)).append("      ").append(this.getString(R.string.strv_non_secured)).toString();
            lines[2] = new StringBuilder(String.valueOf(this.getString(R.string.strv_node))).append(((DeviceInfo2)this.devices.get(position)).secondCode).append("  ").append(((DeviceInfo2)this.devices.get(position)).status.replace(this.getString(R.string.strv_non_secured), "")).toString();
	} else {
            if(((DeviceInfo2)this.devices.get(position)).status.contains(this.getString(R.string.strv_secured))) {
                lines[0] = new StringBuilder(String.valueOf(((DeviceInfo2)this.devices.get(position)).name)).append(" ").append(this.getString(R.string.strv_secured)).toString();
                lines[2] = new StringBuilder(String.valueOf(this.getString(R.string.strv_node))).append(((DeviceInfo2)this.devices.get(position)).secondCode).append("  ").append(((DeviceInfo2)this.devices.get(position)).status.replace(this.getString(R.string.strv_secured), "")).toString();
            }
	}
	lines[1] = new StringBuilder(String.valueOf(((DeviceInfo2)this.devices.get(position)).type)).append("          ").append(this.getString(R.string.strv_od_unknown)).append("      ").append(this.getString(R.string.strv_od_type)).append(((DeviceInfo2)this.devices.get(position)).deviceList).append("    ").append(this.getString(R.string.strv_id)).append(((DeviceInfo2)this.devices.get(position)).lastCode).toString();
	return lines;
    }

    @Override
    protected final ServiceConnection createServiceConnection()
    {
	return new OtherDevicesListServiceConnection(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	return;
    }

    public void onBackClicked(View v)
    {
	this.muteTroubleSoundIfNeeded();
	this.finish();
	return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.other_devices_list);
	if(this.isAgreementAccepted()){
            this.finish();
        }
	// Each holder binds one row layout and its three texts; the order of rows here is the order
	// fillRows fills them.
	ItemViewHolder row1 = new ItemViewHolder();
	row1.rowLayout = ((LinearLayout)this.findViewById(R.id.otherlist_lnrLayout_One));
	row1.titleText = ((TextView)this.findViewById(R.id.otherlist_txtVw_1Line1));
	row1.valueText = ((TextView)this.findViewById(R.id.otherlist_txtVw_1Line2));
	row1.detailText = ((TextView)this.findViewById(R.id.otherlist_txtVw_1Line3));
	this.rows[0] = row1;
	ItemViewHolder row2 = new ItemViewHolder();
	row2.rowLayout = ((LinearLayout)this.findViewById(R.id.otherlist_lnrLayout_Two));
	row2.titleText = ((TextView)this.findViewById(R.id.otherlist_txtVw_2Line1));
	row2.valueText = ((TextView)this.findViewById(R.id.otherlist_txtVw_2Line2));
	row2.detailText = ((TextView)this.findViewById(R.id.otherlist_txtVw_2Line3));
	this.rows[1] = row2;
	ItemViewHolder row3 = new ItemViewHolder();
	row3.rowLayout = ((LinearLayout)this.findViewById(R.id.otherlist_lnrLayout_Three));
	row3.titleText = ((TextView)this.findViewById(R.id.otherlist_txtVw_3Line1));
	row3.valueText = ((TextView)this.findViewById(R.id.otherlist_txtVw_3Line2));
	row3.detailText = ((TextView)this.findViewById(R.id.otherlist_txtVw_3Line3));
	this.rows[2] = row3;
	ItemViewHolder row4 = new ItemViewHolder();
	row4.rowLayout = ((LinearLayout)this.findViewById(R.id.otherlist_lnrLayout_Four));
	row4.titleText = ((TextView)this.findViewById(R.id.otherlist_txtVw_4Line1));
	row4.valueText = ((TextView)this.findViewById(R.id.otherlist_txtVw_4Line2));
	row4.detailText = ((TextView)this.findViewById(R.id.otherlist_txtVw_4Line3));
	this.rows[3] = row4;
	// Row 0 shows the loading message until device data arrives.
	this.showPlaceholderRow(false);
	return;
    }

    public void onODClicked(View v)
    {
	this.muteTroubleSoundIfNeeded();
	// Each row's tag holds its 1-based row number, so on the second page (firstIndex 4) tag 3 maps
	// to device 6.
	int tag = Integer.parseInt(v.getTag().toString());
	int position = this.firstIndex + (tag - 1);
	Intent intent = new Intent(this, OtherDevicesEdit.class);
	// The same formatted lines are passed on, so the edit screen shows exactly what the row shows.
	String[] lines = this.formatDeviceLines(position);
	intent.putExtra("od_index", ((DeviceInfo2)this.devices.get(position)).index);
	intent.putExtra("od_number", ((DeviceInfo2)this.devices.get(position)).type);
	// The category travels as od_value, which the edit screen labels off for 0 and on for 255 or
	// -1.
	intent.putExtra("od_value", ((DeviceInfo2)this.devices.get(position)).category);
	intent.putExtra("od_line1", lines[0]);
	intent.putExtra("od_line2", lines[1]);
	intent.putExtra("od_line3", lines[2]);
	// An edit screen already at the top is reused.
	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	this.startActivity(intent);
	return;
    }

    @Override
    protected void onResume()
    {
	super.onStart();
	if (this.statusService != null)
	{
	    this.statusService.sidebarIconView = ((ImageView)this.findViewById(R.id.home_imgvw));
	    this.statusService.registerActivity(this, this.handler, (TextView)this.findViewById(R.id.txtVw_status_text), (TextView)this.findViewById(R.id.sec_txtvw_MainStatusTxt));
	    // Asks for the device numbers on every resume, with no arguments.
	    this.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_UNKNOWN_DEVICE_NUMBERS, null);
	}
	return;
    }

    public void onSaveClicked(View v)
    {
	return;
    }

    public void onScrollDownClicked(View v)
    {
	this.muteTroubleSoundIfNeeded();
	// With 10 devices and offset 4 after the first page, one tap gives remainingCount 6, page 2,
	// firstIndex 4, four rows filled and offset 8. The next tap gives remainingCount 2, firstIndex
	// 8, two rows filled and offset 10. A further tap does nothing, since 10 - 10 is 0.
	if((this.deviceCount - this.offset) > 0) {
            this.remainingCount = (this.deviceCount - this.offset);
            if(this.remainingCount > 0) {
		this.page += 1;
		this.firstIndex += 4;
		this.hideRows();
		this.showRows(this.remainingCount);
		int visibleCount = this.remainingCount > 4?4:this.remainingCount;
		this.fillRows(visibleCount);
                if (this.remainingCount > 4) {
                  this.offset += 4;
                } else {
                  this.offset += this.remainingCount;
                }
            }
        }
	return;
    }
    public void onScrollUpClicked(View v)
    {
	this.muteTroubleSoundIfNeeded();
        // Steps back one page and redraws four rows. From page 3 of 10 devices with remainingCount
        // 2, offset goes from 10 to 8 and remainingCount becomes 6.
        if(this.page > 1) {
	    this.page += (-1);
	    this.firstIndex -= 4;
            if (this.remainingCount > 4) {
                this.offset -= 4;
            } else {
                this.offset -= this.remainingCount;
            }

	    this.remainingCount += 4;
	    this.hideRows();
	    this.showRows(4);
	    this.fillRows(4);
        }
        else
        {
        	// On the first page, offset is set to 4, a value updatePaging treats as the first
        	// page.
        	this.offset = 4;
        }
	return;
    }

    /**
     * Sends one list request per five device numbers, each carrying a start number and an end one
     * past the batch's last number. For days {1,2,3,4,5,6,7} the requests are {"1","6"}
     * (days[4]+1) and {"6","8"} (last day 7 plus 1).
     */
    public static void requestUnknownDevices(com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList list)
    {
	// Clearing first makes appendDevices count from zero for this round.
	list.devices.clear();
	if(list.data.days != null) {
            int i = 0;
            // Must be set before replies arrive, since appendDevices compares against it.
            list.expectedCount = list.data.days.length;
	    String[] range = new String[2];
            // Request the device list in batches of five device numbers
            while(i < list.expectedCount)
            {
		range[0] = Integer.toString(list.data.days[i]);
                if(list.expectedCount <= i + 5)
                {
                    range[1] = Integer.toString(list.data.days[(list.expectedCount - 1)] + 1);
                }
                else
                {
                    range[1] = Integer.toString(list.data.days[(i + 4)] + 1);
                }
                list.sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_UNKNOWN_DEVICE_LIST, range);
		i += 5;
            }
	}else {
            // With no day list, nothing is requested and the no-items message is shown.
            list.showPlaceholderRow(true);
	}
	return;
    }

    public static void setData(com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList list, ZoneSchedule data)
    {
	list.data = data;
	return;
    }

    /**
     * Turns row 0 into a single non-clickable message line, hiding its other two texts;
     * updatePaging restores these once devices exist.
     */
    private void showPlaceholderRow(boolean empty)
    {
	this.hideRows();
	this.rows[0].rowLayout.setVisibility(View.VISIBLE);
	this.rows[0].rowLayout.setClickable(false);
	this.rows[0].valueText.setVisibility(View.GONE);
	this.rows[0].detailText.setVisibility(View.GONE);
        if(empty) {
            this.rows[0].titleText.setText(R.string.strv_no_items_to_display);
	} else {
            this.rows[0].titleText.setText(R.string.strv_loading);
	}
	return;
    }

    private void showRows(int count)
    {
	// Caps the count at the four rows available.
	if(count > 4) {
            count = 4;
	}
        for(int i = 0; i < count; i += 1)
        {
            this.rows[i].rowLayout.setVisibility(View.VISIBLE);
        }
	return;
    }

    public static void showPlaceholder(com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList list, boolean empty)
    {
       list.showPlaceholderRow(true);
    }

    /**
     * INVISIBLE, unlike GONE, keeps each row's layout space reserved.
     */
    private void hideRows()
    {
        this.rows[0].rowLayout.setVisibility(View.INVISIBLE);
        this.rows[1].rowLayout.setVisibility(View.INVISIBLE);
        this.rows[2].rowLayout.setVisibility(View.INVISIBLE);
        this.rows[3].rowLayout.setVisibility(View.INVISIBLE);
	return;
    }

    /**
     * With offset at 4 or less, the view is treated as the first page: offset becomes the smaller
     * of deviceCount and 4, rows are filled from firstIndex, and remainingCount is what lies
     * beyond. For example, 6 devices give offset 4, four rows and remainingCount 2. Otherwise the
     * current later page is redrawn from remainingCount.
     */
    private void updatePaging()
    {
	if(this.devices != null) {
            this.deviceCount = this.devices.size();
            if(this.deviceCount == 0) {
		this.showPlaceholderRow(true);
            } else {
		// Undoes the placeholder state before rows are shown and filled.
		this.rows[0].rowLayout.setClickable(true);
		this.rows[0].valueText.setVisibility(View.VISIBLE);
		this.rows[0].detailText.setVisibility(View.VISIBLE);
		this.hideRows();
                if(this.offset <= 4) {
                    this.offset = 0;
                    if(this.deviceCount > 4) {
                        this.offset += 4;
                    } else {
                        this.offset += this.deviceCount;
                    }
		    this.showRows(this.deviceCount);
		    int visibleCount = this.deviceCount <= 4?this.deviceCount:4;
		    this.fillRows(visibleCount);
                    this.remainingCount = (this.deviceCount - this.offset);
                } else {
		    this.showRows(this.remainingCount);
		    int remainingVisible = this.remainingCount <= 4?this.remainingCount:4;
		    this.fillRows(remainingVisible);
                }
            }
	}
	return;
    }

    public static void updateDeviceStatus(com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList list, TriggerInfo trigger)
    {
	// Sets category to "0" or "255" on each device whose type, parsed as an integer, equals
	// trigger.index; any other label leaves it unchanged. onODClicked later passes this category
	// to the edit screen as od_value.
	if((list.devices != null) && (list.devices.size() != 0)) {
            int i;
	    for(i = 0; i < list.deviceCount; i += 1) {
		if(trigger.index == Integer.parseInt(((DeviceInfo2)list.devices.get(i)).type)) {
                    if(Integer.parseInt(trigger.label) == 0) {
			((DeviceInfo2)list.devices.get(i)).category = "0";
                    } else {
                        if(Integer.parseInt(trigger.label) == 255) {
			    ((DeviceInfo2)list.devices.get(i)).category = "255";
                        }
                    }
		}
            }
		// Redraws even when no device matched the trigger.
		list.updatePaging();
	}
	return;
    }
}
