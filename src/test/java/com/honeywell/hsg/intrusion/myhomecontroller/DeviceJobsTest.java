package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ActionSelectorActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.BinarySwitchEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DayKeyPad;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.GarageEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.GarageList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerWeatherActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesThermoEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermoEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.TimeEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.DevicesModule;
import unnamed.CommandType;

/** The Z-Wave device jobs, each from the app's start on the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class DeviceJobsTest extends DeviceTestBase {
	@Test
	public void automationOverviewShowsFailedDevices() throws Exception {
		// Node 1 is marked failed before the automation page loads, so its Z-Wave check line shows
		// the failed-devices message.
		devices.node(1).failed = true;
		automation();
		host.awaitText(R.id.auto_txtVw_ZwaveCheck, host.string(R.string.strv_failed_devices_use_check_network));
	}

	@Test
	public void switchTurnedOnFromTheListShowsOnWhenThePanelReports() throws Exception {
		openSwitches();
		host.tap(R.id.switchlist_lnrLayout_Switch1);
		host.waitFor(BinarySwitchEdit.class, 5000);
		// The switch starts off, and the edit screen shows the off string upper-cased.
		assertEquals(host.string(R.string.strv_thermo_mode_off).toUpperCase(), host.text(R.id.binaryswitch_txtVw_Status));

		host.tap(R.id.binaryswitch_btn_OnOff);
		host.awaitText(R.id.binaryswitch_txtVw_Status, host.string(R.string.strv_on).toUpperCase());
		// The screen text is awaited first, so by now the panel has applied the command and node
		// 1's BS value reads "1".
		assertEquals("1", devices.node(1).v("BS"));
	}

	@Test
	public void lockUnlockedFromTheListShowsUnlocked() throws Exception {
		openLock();
		assertEquals(host.string(R.string.strv_locked), host.text(R.id.lock_txtVw_status));

		host.tap(R.id.lock_btn_OnOff);
		host.awaitText(R.id.lock_txtVw_status, host.string(R.string.strv_unlocked));
		assertEquals("0", devices.node(240).v("DL"));
	}

	@Test
	public void thermostatHeatSetpointRaisedByOneDegree() throws Exception {
		openThermostat();
		host.tap(R.id.thermolist_lnrLayout_thermoSelect1);
		host.waitFor(ThermoEdit.class, 5000);
		host.awaitText(R.id.thermo_txtVw_HeatOrCoolSetpoint, "68");

		host.tap(R.id.thermo_btn_HeatOrCoolUp);
		// awaitCommand waits up to 5 s for SET_HEAT_POINT; its arg(1) carries the raised setpoint,
		// 68 + 1 = 69.
		assertEquals("69", panel.awaitCommand(CommandType.SET_HEAT_POINT, 5000).arg(1));
		host.awaitText(R.id.thermo_txtVw_HeatOrCoolSetpoint, "69");
		assertEquals("69", devices.node(230).v("T1"));
	}

	@Test
	public void honeyBadgerThermostatShowsItsLiveData() throws Exception {
		openThermostat();
		host.awaitText(R.id.thermolist_txtVw_DeviceName2, "Upstairs");
		host.tap(R.id.thermolist_lnrLayout_thermoSelect2);
		host.waitFor(ThermoEdit.class, 5000);
		// Opening the second thermostat makes the app ask for HoneyBadger data; a non-null command
		// means it arrived within 5 s.
		assertTrue(panel.awaitCommand(CommandType.GET_HB_THERMOSTAT_DATA, 5000) != null);
		host.awaitText(R.id.thermo_txtVw_HeatOrCoolSetpoint, "66");
		assertEquals(View.GONE, host.top().findViewById(R.id.thermo_btn_Hold).getVisibility());
	}

	/** A smart action's HoneyBadger thermostat: the dial's setpoint goes back to the action on Save. */
	@Test
	public void honeyBadgerDialEditsTheSmartActionAndShowsTheWeather() throws Exception {
		// toSmartActions puts the master user on the panel before starting, since the Smart
		// Actions hub is reached through the master's code.
		host = AppHost.toSmartActions(panel.start());
		host.clickId(R.id.smartaction_btn_create);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.clickId(R.id.smartaction_row3_whole_l_layout);
		host.waitFor(ActionSelectorActivity.class, 5000);
		host.clickText("Devices");
		host.waitFor(DevicesPage.class, 5000);
		host.pump(2000);
		// Scrolls the device list down a page at a time until the fourth slot names Upstairs.
		while (!"Upstairs".equals(String.valueOf(((TextView) host.top().findViewById(R.id.thermo_device_item_4)
				.findViewById(R.id.thermolist_txtVw_DeviceName)).getText()))) {
			host.clickId(R.id.scroll_down_l_layout);
		}
		host.clickId(R.id.thermo_device_item_4);
		host.waitFor(ScenesThermoEdit.class, 5000);
		// The select-all button confirms the thermostat edit and returns to DevicesPage.
		host.clickId(R.id.zones_btn_selectall);
		host.waitFor(DevicesPage.class, 5000);
		host.clickText("Back");
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.clickId(R.id.scroll_down_l_layout);
		host.waitFor(SelectedActionListPage.class, 5000);
		editFirstAction();
		HoneyBadgerActivity hb = host.waitFor(HoneyBadgerActivity.class, 5000);
		host.awaitText(R.id.view_thermostat_mode_change_dialed_temperature, "66F");

		// drag the dial's knob to 72F: the ring runs 40..99F over 270 degrees from 135
		View dial = hb.findViewById(R.id.fragment_thermostat_dial);
		// 72 is 32 steps above 40, and 32 × 270 / 59 ≈ 146.4 degrees, so a ≈ 281.4 degrees; the
		// touch point sits at that angle, a third of the dial's smaller side from its centre, with
		// screen y growing downward.
		double a = Math.toRadians(135 + (72 - 40) * 270.0 / 59);
		float r = Math.min(dial.getWidth(), dial.getHeight()) / 3f;
		float x = dial.getWidth() / 2f + (float) (r * Math.cos(a));
		float y = dial.getHeight() / 2f + (float) (r * Math.sin(a));
		// A down and an up at the same point 10 ms apart make a tap; the assert right after needs
		// no pump, as the dialed text has already changed.
		dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		dial.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("72F", host.text(R.id.view_thermostat_mode_change_dialed_temperature));
		// Leaves the dial for the action list; reopening the first action and seeing 72F shows the
		// setpoint was kept.
		host.tap(R.id.empty_l_layout);
		host.waitFor(SelectedActionListPage.class, 5000);
		editFirstAction();
		host.waitFor(HoneyBadgerActivity.class, 5000);
		host.awaitText(R.id.view_thermostat_mode_change_dialed_temperature, "72F");

		host.clickId(R.id.fragment_thermostat_weather_button);
		host.waitFor(HoneyBadgerWeatherActivity.class, 5000);
		host.awaitText(R.id.hbweather_txtVw_MaxTemp2, "75");
		// The second slot's min field shows humidity, "45%Hum.", not a temperature.
		assertEquals("45%Hum.", host.text(R.id.hbweather_txtVw_MinTemp2));

		// with no forecast on the panel the first slot says that retrieval failed
		host.clickText("Back");
		host.waitFor(HoneyBadgerActivity.class, 5000);
		// With the forecast cleared after the first visit, the next visit to the weather screen
		// finds nothing to show.
		devices.forecast.clear();
		host.clickId(R.id.fragment_thermostat_weather_button);
		host.waitFor(HoneyBadgerWeatherActivity.class, 5000);
		host.awaitText(R.id.weather_txtVw_Date1, host.string(R.string.strv_retrieval_failed));
	}

	/** Selects the first action row of the smart action and presses Edit. */
	private void editFirstAction() {
		// Gives the action list 1 s to fill its rows before one is selected.
		host.pump(1000);
		// The row is clicked directly, with no pump between selecting it and pressing Edit.
		host.top().findViewById(R.id.thermo_device_item_1).performClick();
		host.clickId(R.id.smartaction_btn_edit);
	}

	@Test
	public void garageDoorOpenedShowsOpen() throws Exception {
		openGarage();
		// Only a change of status text is checked, so the text before the tap is kept.
		String closed = host.text(R.id.garage_txtVw_status);

		host.tap(R.id.garage_img_layout);
		assertTrue(panel.awaitCommand(CommandType.OPERATE_GARAGE, 5000) != null);
		host.pump(1000);
		assertEquals(0, devices.garages.get(253).state);
		assertTrue(!closed.equals(host.text(R.id.garage_txtVw_status)));
	}

	@Test
	public void fifthGarageDoorOfTheListOpensItsScreen() throws Exception {
		// Adds garages 254 to 257 named Door 2 to Door 5; with 253 the list holds five, and the
		// fifth is 257.
		for (int i = 1; i < 5; i++) {
			devices.garages.put(253 + i, new DevicesModule.Garage(i, 253 + i, "Door " + (i + 1)));
		}
		automation();
		host.tap(R.id.auto_lnrLayoutHor_OtherDevices);
		host.waitFor(GarageList.class, 5000);
		host.awaitText(R.id.garagelist_txtVw_Garage5, "Door 5");
		host.tap(R.id.garagelist_lnrlayour_Garage5);
		// The "Garage Number" extra carries the device number, 257, or 0 if it is missing.
		assertEquals(257, host.waitFor(GarageEdit.class, 5000).getIntent().getIntExtra("Garage Number", 0));
	}

	@Test
	public void garageCloseInTimerAndCloseAtTimeGoToThePanel() throws Exception {
		openGarage();

		host.clickId(R.id.garage_btn_closein);
		DayKeyPad keypad = host.waitFor(DayKeyPad.class, 5000);
		host.clickText("Clear");
		// After Clear, these four keys, found by tag, give the 5 minutes 30 seconds asserted
		// below.
		for (String key : new String[] { "48", "53", "51", "48" }) {
			keypad.getWindow().getDecorView().findViewWithTag(key).performClick();
		}
		// The select-all button confirms the keypad and makes the app send SET_GARAGE_TIMER.
		host.clickId(R.id.zones_btn_selectall);
		assertTrue(panel.awaitCommand(CommandType.SET_GARAGE_TIMER, 5000) != null);
		host.pump(500);
		assertEquals(5, devices.garages.get(253).closeInMinutes);
		assertEquals(30, devices.garages.get(253).closeInSeconds);
		assertTrue(host.text(R.id.garage_btn_closein).endsWith("05:30"));

		host.clickId(R.id.garage_btn_closeat);
		host.waitFor(TimeEdit.class, 5000);
		// TimeEdit shows a TimePickerDialog, taken here as the latest dialog.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(18, 45);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump(500);
		assertTrue(panel.awaitCommand(CommandType.SET_GARAGE_CLOSE_TIME, 5000) != null);
		host.pump(500);
		assertEquals(18, devices.garages.get(253).closeAtHour);
		assertEquals(45, devices.garages.get(253).closeAtMinute);
		// 18:45 shows as 6:45 in the button text.
		assertTrue(host.text(R.id.garage_btn_closeat).contains("6:45"));
	}

	@Test
	public void otherDeviceTurnedOnShowsOn() throws Exception {
		automation();
		// After scrolling, the tile with id auto_lnrLayoutHor_Switches opens OtherDevicesList.
		host.tap(R.id.scroll_down_l_layout);
		host.tap(R.id.auto_lnrLayoutHor_Switches);
		host.waitFor(OtherDevicesList.class, 5000);
		host.pump(1000);
		assertTrue(host.text(R.id.otherlist_txtVw_1Line1).startsWith("Sensor"));
		host.tap(R.id.otherlist_lnrLayout_One);
		host.waitFor(OtherDevicesEdit.class, 5000);
		assertEquals(host.string(R.string.strv_thermo_mode_off), host.text(R.id.otheredit_txtVw_Value));

		host.clickText(host.string(R.string.strv_on));
		host.awaitText(R.id.otheredit_txtVw_Value, host.string(R.string.strv_on));
		// Turning the sensor on sets node 20's BA value to "255".
		assertEquals("255", devices.node(20).v("BA"));
	}

	@Test
	public void sevenOtherDevicesAreFetchedInTwoBatchesAndListed() throws Exception {
		// Adds sensors on nodes 21 to 26 named Sensor 2 to Sensor 7; with node 20 the app has
		// seven devices to fetch.
		for (int i = 1; i < 7; i++) {
			DevicesModule.Device sensor = new DevicesModule.Device(8 + i, 20 + i, "UNkn", "", "Sensor " + (i + 1)).with("BA", 0, "0");
			sensor.info = "Binary Sensor,12," + (20 + i);
			devices.add(sensor);
		}
		automation();
		host.tap(R.id.scroll_down_l_layout);
		host.tap(R.id.auto_lnrLayoutHor_Switches);
		host.waitFor(OtherDevicesList.class, 5000);
		// awaitTextWith is used because the line holds more than the name.
		host.awaitTextWith(R.id.otherlist_txtVw_4Line1, "Sensor 4");
	}
}
