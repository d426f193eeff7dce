/*
 * Drives the device screens through DeviceTestBase's navigation helpers and checks the rules
 * behind them. Before a screen opens, a test changes node state on the devices module with set()
 * or the failed, responding and serviceAvailable flags. Once the screen is open, push() broadcasts
 * a value to it. Waits go through host.waitFor, awaitText, until and pump, or through
 * Robolectric's main looper for the lock timeout. The private count tallies the requests the panel
 * received of one command type.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.BinarySwitchEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DimmerSwitchEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LockEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LocksList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SwitchList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermoEdit;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CommandType;

/** The rules the device jobs rest on: failed devices, lock timeout, jam and battery, ranges, broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class DeviceRulesTest extends DeviceTestBase {
	/**
	 * A switch node and a lock node are both marked failed. Tapping either row must raise the
	 * failed-device alert and leave its list on top instead of opening an edit screen.
	 */
	@Test
	public void failedDevicesCannotBeOpened() throws Exception {
		devices.node(1).failed = true;
		devices.node(240).failed = true;
		openSwitches();
		// Switch1 is node 1, which was marked failed above.
		host.tap(R.id.switchlist_lnrLayout_Switch1);
		assertEquals(host.string(R.string.strv_error_failed_device_selected), host.alertMessage());
		assertTrue(host.top() instanceof SwitchList);

		// Back returns to the automation page. The pump gives the lock list time to fill before
		// its first row, node 240, is tapped.
		host.clickText("Back");
		host.waitFor(AutomationPage.class, 5000);
		host.tap(R.id.auto_lnrLayoutHor_Locks);
		host.waitFor(LocksList.class, 5000);
		host.pump(1000);
		host.tap(R.id.locklist_lnrLayoutHor_Lock1);
		assertEquals(host.string(R.string.strv_error_failed_device_selected), host.alertMessage());
		assertTrue(host.top() instanceof LocksList);
	}

	/**
	 * Node 240, the first lock, does not answer, so an unlock stays in its unlocking state. Idling
	 * the main looper for 61 seconds runs past the app's wait, and the timeout dialog must then be
	 * the latest alert.
	 */
	@Test
	public void lockThatNeverAnswersTimesOutAJammedLockSaysSoAndALowBatteryShows() throws Exception {
		devices.node(240).responding = false;
		openLock();
		// The low-battery icon starts hidden on the first lock, so its later visibility on the
		// second lock comes from that lock's own state.
		assertEquals(View.INVISIBLE, host.top().findViewById(R.id.lock_imgVw_lowbattery).getVisibility());
		host.tap(R.id.lock_btn_OnOff);
		assertEquals(host.string(R.string.strv_unlocking), host.text(R.id.lock_txtVw_status));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(host.string(R.string.strv_lock_timeout_title),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

		// The stored DL value and the broadcast are kept in agreement. The test expects DL 3 to
		// show as jammed.
		devices.node(240).set("DL", 3);
		devices.push(240, "DL", 3);
		host.awaitText(R.id.lock_txtVw_status, host.string(R.string.strv_jammed));

		host.clickText("Back");
		host.waitFor(LocksList.class, 5000);
		host.pump(500);
		// Nothing in this test sets up the second lock, so its visible low-battery icon comes from
		// the devices module's own state.
		host.tap(R.id.locklist_lnrLayoutHor_Lock2);
		host.waitFor(LockEdit.class, 5000);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.lock_imgVw_lowbattery).getVisibility());
	}

	/**
	 * A broadcast for node 2 must leave the node 1 switch screen reading OFF. Only node 1's own
	 * push turns it ON.
	 */
	@Test
	public void switchScreensFollowTheirOwnBroadcastsOnly() throws Exception {
		openSwitches();
		host.tap(R.id.switchlist_lnrLayout_Switch1);
		host.waitFor(BinarySwitchEdit.class, 5000);
		devices.push(2, "BS", 1);
		host.pump(500);
		assertEquals(host.string(R.string.strv_thermo_mode_off).toUpperCase(), host.text(R.id.binaryswitch_txtVw_Status));
		devices.push(1, "BS", 1);
		host.awaitText(R.id.binaryswitch_txtVw_Status, host.string(R.string.strv_on).toUpperCase());

		host.clickText("Back");
		host.waitFor(SwitchList.class, 5000);
		host.awaitText(R.id.switchlist_txtVw_Switch2, "Lamp");
		host.tap(R.id.switchlist_lnrLayout_Switch2);
		// On node 2's dimmer, a drag stopped at 49 sends OPERATE_MULTILEVEL_SWITCH with "49" as
		// its second argument. The label is then expected to read ON 50%, not 49%.
		DimmerSwitchEdit dimmer = host.waitFor(DimmerSwitchEdit.class, 5000);
		SeekBar slider = (SeekBar) dimmer.findViewById(R.id.dimmer_slider);
		slider.setProgress(49);
		// The test calls the listener's stop-tracking callback itself, as a finished drag would,
		// after setting the progress.
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		assertEquals("49", panel.awaitCommand(CommandType.OPERATE_MULTILEVEL_SWITCH, 5000).arg(1));
		host.awaitText(R.id.switch_txtVw_DimmerPercent, host.string(R.string.strv_on).toUpperCase() + "  50%");

		// its button turns the multilevel-only lamp off, then back on at the slider's top level
		host.tap(R.id.dimmerImg);
		assertTrue(host.until(5000, () -> "0".equals(devices.node(2).v("MS"))));
		// The pump lets the off state settle before the second tap turns the lamp back on, where
		// the test expects MS 98.
		host.pump(500);
		host.tap(R.id.dimmerImg);
		assertTrue(host.until(5000, () -> "98".equals(devices.node(2).v("MS"))));
	}

	/**
	 * Node 230's t1 starts at 15, which both the list and the edit screen render as ???. A push of
	 * 70 shows 70°F, and 123 falls back to ???.
	 */
	@Test
	public void thermostatEditShowsOutOfRangeTemperaturesAsQuestionMarksAndFollowsItsOwnBroadcasts() throws Exception {
		devices.node(230).set("t1", 15);
		openThermostat();
		assertEquals("  ???", host.text(R.id.thermolist_txtVw_Unit1));
		host.tap(R.id.thermolist_lnrLayout_thermoSelect1);
		host.waitFor(ThermoEdit.class, 5000);
		host.awaitText(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel, "???");
		host.awaitText(R.id.thermo_txtVw_HeatOrCoolSetpoint, "68");

		devices.push(230, "t1", 70);
		host.awaitText(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel, "70\u00b0F");
		devices.push(230, "t1", 123);
		host.awaitText(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel, "???");

		// TM is set to 2 and T2 pushed before TM, after which the setpoint must read 75. A T2 of
		// 80 from node 231 must then leave this screen unchanged.
		devices.node(230).set("TM", 2);
		devices.push(230, "T2", 75);
		devices.push(230, "TM", 2);
		host.awaitText(R.id.thermo_txtVw_HeatOrCoolSetpoint, "75");
		devices.push(231, "T2", 80);
		host.pump(500);
		assertEquals("75", host.text(R.id.thermo_txtVw_HeatOrCoolSetpoint));
	}

	/**
	 * With the Z-Wave service marked unavailable, a node 1 broadcast keyed ## must make the page
	 * send GET_ZWAVE_STATUS again. The page must also show the unavailable message and stay on
	 * top.
	 */
	@Test
	public void busyZWaveMakesTheAutomationPageAskForItsStatusAgain() throws Exception {
		AutomationPage page = automation();
		// Taking the count before the broadcast lets the check see only requests sent after it.
		int asked = count(CommandType.GET_ZWAVE_STATUS);
		devices.serviceAvailable = false;
		devices.push(1, "##", 1);
		host.pump(1500);
		assertTrue(count(CommandType.GET_ZWAVE_STATUS) > asked);
		host.awaitText(R.id.auto_txtVw_ZwaveCheck, host.string(R.string.strv_zwave_unavailable_check_network));
		assertTrue(page == host.top());
	}

	/**
	 * Counts the requests in panel.received() whose command is this enum constant, compared by
	 * identity. Returns 0 when there are none.
	 */
	private int count(CommandType command) {
		int n = 0;
		for (standin.Request r : panel.received()) {
			if (r.command == command) {
				n++;
			}
		}
		return n;
	}
}
