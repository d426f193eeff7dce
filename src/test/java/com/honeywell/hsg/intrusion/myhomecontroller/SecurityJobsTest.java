/*
 * Runs each security job from the home page against a PanelStandIn whose SecurityModule holds the
 * mode, zones, exit delay and arming options. Each test calls start and sets SecurityModule
 * fields, calling publish when the app must see the change at once. It then taps through
 * SecurityPage, ZonesPage, ArmCustomActivity or the keypad and enters the code 1234. Finally it
 * waits for the module's mode with awaitMode and checks the status text, button captions, zone
 * tiles or commands the panel received. The tests pair mode codes with localized text, for example
 * AW with strv_armed_away and DR with strv_ready_to_arm.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ArmCustomActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.PanicPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PanelStandIn;
import standin.SecurityModule;
import unnamed.CommandType;

/** The security jobs, each from the app's start on the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class SecurityJobsTest extends AppHost.Session {
	/**
	 * Assigned by start; every test calls start before touching it.
	 */
	private SecurityModule security;

	@Test
	public void armAwayWithCodeArmsThePanelAndOffersDisarmAndRestart() throws Exception {
		start();
		// A nonzero exit delay is set before arming. After arming away, the Away button must read
		// Disarm and the Stay button Restart.
		security.exitDelay = 20;
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tap(R.id.sec_btn_ArmAway);
		host.enterCode("1234");

		host.awaitMode("AW");
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_armed_away));
		assertEquals(host.string(R.string.strv_disarm), host.caption(R.id.sec_btn_ArmAway));
		assertEquals(host.string(R.string.strv_restart), host.caption(R.id.sec_btn_ArmStay));
	}

	@Test
	public void disarmWithCodeFromSecurityPageShowsReadyToArm() throws Exception {
		start();
		// publish pushes the AW mode before the page opens, so SecurityPage starts out showing
		// armed away and the disarm layout.
		security.mode = "AW";
		security.publish();
		SecurityPage page = host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_armed_away));
		assertEquals(View.VISIBLE, page.findViewById(R.id.sec_lnrLayoutVer_disarm).getVisibility());
		host.tap(R.id.sec_btn_Disarm);
		host.enterCode("1234");

		host.awaitMode("DR");
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_ready_to_arm));
		assertEquals(host.string(R.string.strv_arm_away), host.caption(R.id.sec_btn_ArmAway));

		// With zone 3 in alarm and the mode published as ST, Clear is enabled on ZonesPage.
		// Clearing with the code must return the mode to DR and reset the zone's alarm flag.
		security.byNumber(3).alarm = true;
		security.mode = "ST";
		security.publish();
		host.tapTo(R.id.sec_btn_Zones, ZonesPage.class);
		assertTrue(host.top().findViewById(R.id.zones_btn_ClearCmd).isEnabled());
		host.clickId(R.id.zones_btn_ClearCmd);
		host.enterCode("1234");
		host.awaitMode("DR");
		assertFalse(security.byNumber(3).alarm);
	}

	@Test
	public void restartDuringExitDelayChecksTheCodeAndRestartsTheDelay() throws Exception {
		start();
		security.exitDelay = 30;
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tap(R.id.sec_btn_ArmAway);
		host.enterCode("1234");
		host.awaitMode("AW");
		// The 3000 ms pump lets the exit countdown fall, and before captures the value at that
		// point. Restart with the code must send CHECK_VALID_USER and RESTART_QUICKARM_DISABLE,
		// and raise exitLeft above before.
		host.pump(3000);
		int before = security.exitLeft;
		host.tap(R.id.sec_btn_ArmStay);
		host.enterCode("1234");

		assertTrue(panel.awaitCommand(CommandType.CHECK_VALID_USER, 5000) != null);
		assertTrue(panel.awaitCommand(CommandType.RESTART_QUICKARM_DISABLE, 5000) != null);
		host.until(2000, () -> security.exitLeft > before);
		// This assertion repeats the wait's condition with both numbers in its message, in case
		// the 2000 ms wait ended without it holding.
		assertTrue(security.exitLeft + " > " + before, security.exitLeft > before);
	}

	@Test
	public void armCustomBypassesTheChosenZoneAndArmsCustom() throws Exception {
		start();
		// Zone 3 is faulted before arming custom and is picked on ArmCustomActivity. Zone 3 must
		// end up bypassed while zone 2 stays unbypassed, the mode must be AC, and END_SESSION must
		// arrive.
		security.fault(3, true);
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tapTo(R.id.sec_btn_ArmCustom, ArmCustomActivity.class);
		// The tile click is followed by a 300 ms pump before select-all confirms the choice.
		host.zoneTile("3").performClick();
		host.pump(300);
		host.clickId(R.id.zones_btn_selectall);
		host.enterCode("1234");

		host.awaitMode("AC");
		assertTrue(security.byNumber(3).bypassed);
		assertFalse(security.byNumber(2).bypassed);
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_armed_custom));
		assertTrue(panel.awaitCommand(CommandType.END_SESSION, 5000) != null);
	}

	@Test
	public void zonesPageListsTheZonesAndFollowsZoneBroadcasts() throws Exception {
		start();
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tapTo(R.id.sec_btn_Zones, ZonesPage.class);
		host.pump(500);
		// Before any broadcast, zone 1 shows a closed door and zone 3 an OK motion icon. After
		// trouble 'b' on zone 3 and a fault on zone 2, zone 3 gets the trouble overlay and its
		// battery icon, and zone 2 shows an open door.
		assertEquals(R.drawable.icon_device_door_closed, host.zoneIcon(host.zoneTile("1")));
		assertEquals(R.drawable.icon_device_motion_ok, host.zoneIcon(host.zoneTile("3")));

		security.trouble(3, 'b', true);
		security.fault(2, true);
		host.pump(2000);
		View tile = host.zoneTile("3");
		assertEquals(R.drawable.icon_device_overlay_trouble, host.zoneOverlay(tile));
		assertEquals(View.VISIBLE, tile.findViewById(R.id.icon_battery).getVisibility());
		assertEquals(R.drawable.icon_device_door_opened, host.zoneIcon(host.zoneTile("2")));
	}

	@Test
	public void bypassSelectedZoneWithCode() throws Exception {
		start();
		security.fault(3, true);
		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tapTo(R.id.sec_btn_Zones, ZonesPage.class);
		host.pump(500);
		host.zoneTile("3").performClick();
		host.pump(300);
		host.clickId(R.id.zones_btn_Bypass);
		host.enterCode("1234");

		// BYPASS must arrive within 5000 ms. After a further 2000 ms the module marks zone 3
		// bypassed, the panel partition reads "DR*", and the tile carries the bypass overlay.
		assertTrue(panel.awaitCommand(CommandType.BYPASS, 5000) != null);
		host.pump(2000);
		assertTrue(security.byNumber(3).bypassed);
		assertEquals("DR*", panel.state.partition);
		assertEquals(R.drawable.icon_device_overlay_bypass, host.zoneOverlay(host.zoneTile("3")));
	}

	@Test
	public void entryDelayOpensTheDisarmKeypadThatDisarms() throws Exception {
		start();
		// Here the mode AW is set without publish, with an exit delay of 1. Faulting zone 3 after
		// 500 ms must open NumericKeyPad with the disarm-now text. The code then leaves the mode
		// at DN, shown as not ready to arm, with zone 3 still faulted.
		security.exitDelay = 1;
		security.mode = "AW";
		host.pump(500);
		security.fault(3, true);

		host.waitFor(NumericKeyPad.class, 8000);
		assertTrue(host.text(R.id.txtVw_status_text).contains(host.string(R.string.strv_disarm_now)));
		host.enterCode("1234");

		host.awaitMode("DN");
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_not_ready_to_arm));
	}

	@Test
	public void monitoredZoneActivityOpensTheMonitorAlertDialog() throws Exception {
		start();
		// extra(...).monitor marks zone 3 as monitored. Faulting it must open
		// CustomDialogActivity, whose message starts with the activity-detected text and contains
		// the zone's text "Living".
		security.extra(security.byNumber(3)).monitor = true;
		security.fault(3, true);

		CustomDialogActivity dialog = host.waitFor(CustomDialogActivity.class, 8000);
		host.pump(1500);
		String message = String.valueOf(((TextView) dialog.findViewById(R.id.custom_txtVw_message)).getText());
		assertTrue(message, message.startsWith(host.string(R.string.strv_activity_detected)));
		assertTrue(message, message.contains("Living"));
	}

	@Test
	public void faultedZoneCyclesItsIconAndTextOnTheStatusLine() throws Exception {
		start();
		SecurityPage page = host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		security.fault(1, true);

		// The main status line combines the open text, the zone number and, on a second line, the
		// zone name, as in the open string plus " 1\nFront Door". The icon beside it must come
		// from icon_status_door_opened.
		host.awaitTextWith(R.id.sec_txtvw_MainStatusTxt, host.string(R.string.strv_open) + " 1\nFront Door");
		ImageView icon = page.findViewById(R.id.sec_imgvw_MainStatusVw);
		assertEquals(R.drawable.icon_status_door_opened, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void panicPageOpensFromTheHostAndShows() throws Exception {
		start();
		// The panic page is opened directly through host.open, not through a button.
		PanicPage panic = host.open(PanicPage.class);

		assertEquals(View.VISIBLE, panic.findViewById(R.id.custom_txtVw_message).getVisibility());
	}

	/**
	 * Always creates a new PanelStandIn, so no test in this class can seed panel state before the
	 * start.
	 */
	private void start() throws Exception {
		panel = new PanelStandIn().start();
		security = panel.module(SecurityModule.class);
		host = AppHost.toHomePage(panel);
	}
}
