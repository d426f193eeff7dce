/*
 * Checks the rules behind the security jobs against a PanelStandIn and its SecurityModule. It
 * covers a wrong code, bypass preconditions, the quick arm, night and quick exit options, how mode
 * codes map to status text and buttons, how zone fault, trouble and alarm update the tiles, and
 * system trouble. Tests set SecurityModule fields, call publish to push them, and wait on the
 * screens with awaitTextWith, awaitMode or host.until. Unlike the jobs test, start reuses a panel
 * a test has already created, so PanelState zones can be seeded before the panel starts.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ArmCustomActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SystemPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.InfoModule;
import standin.PanelStandIn;
import standin.PanelState;
import standin.SecurityModule;
import unnamed.CommandType;

/** The rules the security jobs rest on: codes, selections, arming options, partition and zone tokens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class SecurityRulesTest extends AppHost.Session {
	/**
	 * Assigned by start; every test calls start first.
	 */
	private SecurityModule security;

	@Test
	public void wrongCodeLeavesThePanelArmedAndShowsTheUserCodeError() throws Exception {
		start();
		security.mode = "AW";
		security.publish();
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tap(R.id.sec_btn_Disarm);
		// The other tests disarm with 1234; 9999 must fail. The mode stays AW, and the status line
		// shows both the user-code error and armed away.
		host.enterCode("9999");

		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_user_code_error));
		assertEquals("AW", security.mode);
		assertTrue(host.text(R.id.txtVw_status_text).contains(host.string(R.string.strv_armed_away)));
	}

	@Test
	public void bypassNeedsASelectionAndADisarmedPanel() throws Exception {
		start();
		security.fault(3, true);
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tapTo(R.id.sec_btn_Zones, ZonesPage.class);
		host.pump(500);
		// With no zone selected, Bypass raises only a please-select alert, which is dismissed
		// before the next step.
		host.clickId(R.id.zones_btn_Bypass);
		assertEquals(host.string(R.string.strv_please_select_an_item), host.alertMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Even with the panel published as armed away, a selected zone and a valid code, bypass
		// must end in the unable-to-bypass alert. No BYPASS command may arrive within 500 ms.
		security.mode = "AW";
		security.publish();
		host.pump(1000);
		host.zoneTile("3").performClick();
		host.pump(300);
		host.clickId(R.id.zones_btn_Bypass);
		host.enterCode("1234");
		String unable = host.string(R.string.strv_unable_to_bypass);
		host.until(5000, () -> unable.equals(host.alertMessage()));

		assertEquals(unable, host.alertMessage());
		assertTrue(panel.awaitCommand(CommandType.BYPASS, 500) == null);
	}

	@Test
	public void quickArmAndArmNightFollowThePanelOptions() throws Exception {
		start();
		// With quickArm on and zone 3 marked night, the Stay keypad shows both the QuickArm button
		// and silent_exit_rellayout. Clicking the latter before the code must arm night stay, NS.
		security.quickArm = true;
		security.extra(security.byNumber(3)).night = true;
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tap(R.id.sec_btn_ArmStay);
		NumericKeyPad pad = host.waitFor(NumericKeyPad.class, 5000);
		assertEquals(View.VISIBLE, pad.findViewById(R.id.numeric_btn_QuickArm).getVisibility());
		assertEquals(View.VISIBLE, pad.findViewById(R.id.silent_exit_rellayout).getVisibility());
		host.clickId(R.id.silent_exit_rellayout);
		host.enterCode("1234");
		host.awaitMode("NS");
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_arm_night_stay));

		// The test publishes DR with exitLeft 0 and lets 1500 ms pass. On the Away keypad,
		// QuickArm alone, with no code entered, must arm away and send QUICK_ARM_AWAY.
		security.mode = "DR";
		security.exitLeft = 0;
		security.publish();
		host.pump(1500);
		host.tap(R.id.sec_btn_ArmAway);
		host.waitFor(NumericKeyPad.class, 5000);
		host.clickId(R.id.numeric_btn_QuickArm);
		host.awaitMode("AW");
		assertTrue(panel.awaitCommand(CommandType.QUICK_ARM_AWAY, 3000) != null);
		assertEquals(host.string(R.string.strv_disarm), host.caption(R.id.sec_btn_ArmAway));
	}

	@Test
	public void quickExitInStayNeedsACodeWhenQuickArmIsOff() throws Exception {
		start();
		// With quickExit on and the mode armed stay, the Stay button reads Quick Exit. Because
		// quickArm stays off, a code is asked and the command is QUICK_EXIT_QUICKARM_DISABLE;
		// afterwards exitLeft is positive and the button reads Restart.
		security.quickExit = true;
		security.exitDelay = 20;
		security.mode = "ST";
		security.publish();
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		assertEquals(host.string(R.string.strv_quick_exit), host.caption(R.id.sec_btn_ArmStay));
		host.tap(R.id.sec_btn_ArmStay);
		host.enterCode("1234");

		assertTrue(panel.awaitCommand(CommandType.QUICK_EXIT_QUICKARM_DISABLE, 5000) != null);
		host.pump(1000);
		assertTrue(security.exitLeft > 0);
		assertEquals(host.string(R.string.strv_restart), host.caption(R.id.sec_btn_ArmStay));
	}

	@Test
	public void partitionCodesSetTheStatusLineAndTheSecurityButtons() throws Exception {
		start();
		SecurityPage page = host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_ready_to_arm));
		assertEquals(View.VISIBLE, page.findViewById(R.id.sec_lnrLayoutHor_awaystay).getVisibility());
		// The date-time line is matched only on the first four characters of
		// PanelState.clockText().
		host.awaitTextWith(R.id.sec_txtVw_DateTimeText, panel.state.clockText().substring(0, 4));

		// A fault on zone 2 must turn the status to not ready. The fault is cleared again before
		// the mode loop.
		security.fault(2, true);
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_not_ready_to_arm));
		security.fault(2, false);

		// Each armed code is published in turn and must show its text and the disarm layout; for
		// example, SI shows armed stay instant.
		String[][] armed = { { "ST", host.string(R.string.strv_armed_stay) }, { "SI", host.string(R.string.strv_armed_stay_instant) },
				{ "AI", host.string(R.string.strv_armed_away_instant) }, { "AC", host.string(R.string.strv_armed_custom) } };
		for (String[] mode : armed) {
			security.mode = mode[0];
			security.publish();
			host.awaitTextWith(R.id.txtVw_status_text, mode[1]);
			assertEquals(View.VISIBLE, page.findViewById(R.id.sec_lnrLayoutVer_disarm).getVisibility());
		}

		// AW with exitLeft 25 must show exit now rather than armed away, and the Stay button reads
		// Restart.
		security.mode = "AW";
		security.exitLeft = 25;
		security.publish();
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_exit_now));
		assertEquals(host.string(R.string.strv_restart), host.caption(R.id.sec_btn_ArmStay));
	}

	@Test
	public void zoneTokensSetTheZoneTiles() throws Exception {
		start();
		security.byNumber(3).alarm = true;
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tapTo(R.id.sec_btn_Zones, ZonesPage.class);
		host.pump(500);
		// With zone 3 in alarm, the select button reads select alarm. After four clicks on
		// empty_l_layout it must read select all.
		assertEquals(host.string(R.string.strv_select_alarm), host.text(R.id.zones_btn_selectall));
		assertEquals(R.drawable.icon_device_motion_alarm, host.zoneIcon(host.zoneTile("3")));
		for (int i = 0; i < 4; i++) {
			host.clickId(R.id.empty_l_layout);
		}
		assertEquals(host.string(R.string.strv_select_all), host.text(R.id.zones_btn_selectall));

		// A fault on zone 1 shows an open door, and trouble 't' on zone 2 gives the tamper
		// overlay. Clearing the fault brings back the closed door.
		security.fault(1, true);
		security.trouble(2, 't', true);
		host.pump(1500);
		assertEquals(R.drawable.icon_device_door_opened, host.zoneIcon(host.zoneTile("1")));
		assertEquals(R.drawable.icon_device_overlay_tamper, host.zoneOverlay(host.zoneTile("2")));

		security.fault(1, false);
		host.pump(1500);
		assertEquals(R.drawable.icon_device_door_closed, host.zoneIcon(host.zoneTile("1")));
	}

	@Test
	public void zone95IsShownUnderItsNumberAndFollowsItsBroadcasts() throws Exception {
		// The panel is created before start so that a zone numbered 95 can be put into PanelState
		// under key 4. start then starts this same panel.
		panel = new PanelStandIn();
		panel.state.zones.put(4, new PanelState.Zone(4, 95, "Keypad", "Panic", ""));
		start();
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tapTo(R.id.sec_btn_Zones, ZonesPage.class);
		host.pump(500);
		security.trouble(3, 'b', true);
		host.pump(1500);
		// The tile is looked up by the zone number "95", not by the map key 4. A trouble broadcast
		// for zone 3 comes before the one for zone 95.
		security.trouble(95, 't', true);
		host.pump(1500);
		assertEquals(R.drawable.icon_device_overlay_tamper, host.zoneOverlay(host.zoneTile("95")));

		// Finishing ZonesPage returns to SecurityPage. On ArmCustomActivity, zone 95's battery
		// icon starts hidden and must appear after its 'b' trouble.
		host.top().finish();
		host.waitFor(SecurityPage.class, 5000);
		host.tapTo(R.id.sec_btn_ArmCustom, ArmCustomActivity.class);
		host.pump(500);
		assertEquals(View.GONE, host.zoneTile("95").findViewById(R.id.icon_battery).getVisibility());
		security.trouble(95, 'b', true);
		host.pump(1500);
		assertEquals(View.VISIBLE, host.zoneTile("95").findViewById(R.id.icon_battery).getVisibility());
	}

	@Test
	public void systemTroubleShowsOnTheStatusLineAndTheSystemPage() throws Exception {
		start();
		// setTroubles("l") on InfoModule must raise system trouble on the status line and list
		// phone line cut first on SystemPage.
		panel.module(InfoModule.class).setTroubles("l");
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_system_trouble));
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tapTo(R.id.sec_btn_System, SystemPage.class);
		host.awaitTextWith(R.id.system_txtVw_Name1, host.string(R.string.strv_phone_line_cut));
	}

	private void start() throws Exception {
		// Uses the panel a test created beforehand, if any, and otherwise a new one; either way
		// the panel is started here.
		panel = (panel != null ? panel : new PanelStandIn()).start();
		security = panel.module(SecurityModule.class);
		host = AppHost.toHomePage(panel);
	}
}
