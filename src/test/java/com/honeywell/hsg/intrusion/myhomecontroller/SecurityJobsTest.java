package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ArmCustomActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.PanicPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SystemPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.InfoModule;
import standin.PanelStandIn;
import standin.SecurityModule;
import unnamed.CommandType;

/** The security jobs, each from the app's start on the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class SecurityJobsTest {
	private AppHost host;
	private PanelStandIn panel;
	private SecurityModule security;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
	}

	@Test
	public void armAwayWithCodeArmsThePanelAndOffersDisarmAndRestart() throws Exception {
		start();
		security.exitDelay = 20;
		SecurityPage page = openSecurityPage();
		tap(R.id.sec_btn_ArmAway);
		enterCode("1234");

		awaitMode("AW");
		awaitText(R.id.txtVw_status_text, host.app.getString(R.string.strv_armed_away));
		assertEquals(host.app.getString(R.string.strv_disarm), caption(page, R.id.sec_btn_ArmAway));
		assertEquals(host.app.getString(R.string.strv_restart), caption(page, R.id.sec_btn_ArmStay));
	}

	@Test
	public void disarmWithCodeFromSecurityPageShowsReadyToArm() throws Exception {
		start();
		security.mode = "AW";
		security.publish();
		SecurityPage page = openSecurityPage();
		awaitText(R.id.txtVw_status_text, host.app.getString(R.string.strv_armed_away));
		assertEquals(View.VISIBLE, page.findViewById(R.id.sec_lnrLayoutVer_disarm).getVisibility());
		tap(R.id.sec_btn_Disarm);
		enterCode("1234");

		awaitMode("DR");
		awaitText(R.id.txtVw_status_text, host.app.getString(R.string.strv_ready_to_arm));
		assertEquals(host.app.getString(R.string.strv_arm_away), caption(page, R.id.sec_btn_ArmAway));

		security.byNumber(3).alarm = true;
		security.mode = "ST";
		security.publish();
		tap(R.id.sec_btn_Zones);
		host.waitFor(ZonesPage.class, 5000);
		host.pump(1500);
		assertTrue(host.top().findViewById(R.id.zones_btn_ClearCmd).isEnabled());
		host.clickId(R.id.zones_btn_ClearCmd);
		enterCode("1234");
		awaitMode("DR");
		assertFalse(security.byNumber(3).alarm);
	}

	@Test
	public void restartDuringExitDelayChecksTheCodeAndRestartsTheDelay() throws Exception {
		start();
		security.exitDelay = 30;
		openSecurityPage();
		tap(R.id.sec_btn_ArmAway);
		enterCode("1234");
		awaitMode("AW");
		host.pump(3000);
		int before = security.exitLeft;
		tap(R.id.sec_btn_ArmStay);
		enterCode("1234");

		assertTrue(panel.awaitCommand(CommandType.CHECK_VALID_USER, 5000) != null);
		assertTrue(panel.awaitCommand(CommandType.RESTART_QUICKARM_DISABLE, 5000) != null);
		assertTrue(security.exitLeft + " > " + before, security.exitLeft > before);
	}

	@Test
	public void armCustomBypassesTheChosenZoneAndArmsCustom() throws Exception {
		start();
		security.fault(3, true);
		openSecurityPage();
		tap(R.id.sec_btn_ArmCustom);
		ArmCustomActivity custom = host.waitFor(ArmCustomActivity.class, 5000);
		host.pump(1500);
		View tile = tileOf(custom, "3");
		tile.performClick();
		host.pump(300);
		host.clickId(R.id.zones_btn_selectall);
		enterCode("1234");

		awaitMode("AC");
		assertTrue(security.byNumber(3).bypassed);
		assertFalse(security.byNumber(2).bypassed);
		awaitText(R.id.txtVw_status_text, host.app.getString(R.string.strv_armed_custom));
		assertTrue(panel.awaitCommand(CommandType.END_SESSION, 5000) != null);
	}

	@Test
	public void zonesPageListsTheZonesAndFollowsZoneBroadcasts() throws Exception {
		start();
		openSecurityPage();
		tap(R.id.sec_btn_Zones);
		ZonesPage zones = host.waitFor(ZonesPage.class, 5000);
		host.pump(2000);
		assertEquals(R.drawable.icon_device_door_closed, iconOf(tileOf(zones, "1")));
		assertEquals(R.drawable.icon_device_motion_ok, iconOf(tileOf(zones, "3")));

		security.trouble(3, 'b', true);
		security.fault(2, true);
		host.pump(2000);
		View tile = tileOf(zones, "3");
		assertEquals(R.drawable.icon_device_overlay_trouble, overlayOf(tile));
		assertEquals(View.VISIBLE, tile.findViewById(R.id.icon_battery).getVisibility());
		assertEquals(R.drawable.icon_device_door_opened, iconOf(tileOf(zones, "2")));
	}

	@Test
	public void bypassSelectedZoneWithCode() throws Exception {
		start();
		security.fault(3, true);
		openSecurityPage();
		tap(R.id.sec_btn_Zones);
		ZonesPage zones = host.waitFor(ZonesPage.class, 5000);
		host.pump(2000);
		tileOf(zones, "3").performClick();
		host.pump(300);
		host.clickId(R.id.zones_btn_Bypass);
		enterCode("1234");

		assertTrue(panel.awaitCommand(CommandType.BYPASS, 5000) != null);
		host.pump(2000);
		assertTrue(security.byNumber(3).bypassed);
		assertEquals("DR*", panel.state.partition);
		assertEquals(R.drawable.icon_device_overlay_bypass, overlayOf(tileOf(zones, "3")));
	}

	@Test
	public void entryDelayOpensTheDisarmKeypadThatDisarms() throws Exception {
		start();
		security.exitDelay = 1;
		security.mode = "AW";
		host.pump(500);
		security.fault(3, true);

		host.waitFor(NumericKeyPad.class, 8000);
		assertTrue(host.text(R.id.txtVw_status_text).contains(host.app.getString(R.string.strv_disarm_now)));
		enterCode("1234");

		awaitMode("DN");
		awaitText(R.id.txtVw_status_text, host.app.getString(R.string.strv_not_ready_to_arm));
	}

	@Test
	public void monitoredZoneActivityOpensTheMonitorAlertDialog() throws Exception {
		start();
		security.extra(security.byNumber(3)).monitor = true;
		security.fault(3, true);

		CustomDialogActivity dialog = host.waitFor(CustomDialogActivity.class, 8000);
		host.pump(1500);
		String message = String.valueOf(((TextView) dialog.findViewById(R.id.custom_txtVw_message)).getText());
		assertTrue(message, message.startsWith(host.app.getString(R.string.strv_activity_detected)));
		assertTrue(message, message.contains("Living"));
	}

	@Test
	public void systemPageListsThePanelTroubles() throws Exception {
		start();
		panel.module(InfoModule.class).troubles = "p";
		openSecurityPage();
		tap(R.id.sec_btn_System);
		host.waitFor(SystemPage.class, 5000);
		host.pump(2000);

		assertEquals(host.app.getString(R.string.strv_ac_loss), host.text(R.id.system_txtVw_Name1));
	}

	@Test
	public void panicPageOpensFromTheHostAndShows() throws Exception {
		start();
		host.app.startActivity(new Intent(host.app, PanicPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		PanicPage panic = host.waitFor(PanicPage.class, 5000);

		assertEquals(View.VISIBLE, panic.findViewById(R.id.custom_txtVw_message).getVisibility());
	}

	private void start() throws Exception {
		panel = new PanelStandIn().start();
		security = panel.module(SecurityModule.class);
		host = AppHost.toHomePage(panel);
	}

	private SecurityPage openSecurityPage() {
		host.top().findViewById(R.id.home_btn_sec).findViewById(R.id.custCircularBtn).performClick();
		SecurityPage page = host.waitFor(SecurityPage.class, 5000);
		host.pump(1500);
		return page;
	}

	/** Taps one of the page's round buttons. */
	private void tap(int id) {
		host.top().findViewById(id).findViewById(R.id.custCircularBtn).performClick();
		host.pump(300);
	}

	private void enterCode(String code) {
		host.waitFor(NumericKeyPad.class, 5000);
		int[] keys = { R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
				R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9 };
		for (char c : code.toCharArray()) {
			host.clickId(keys[c - '0']);
		}
		host.pump(1000);
	}

	/** The shown zone tile whose text starts with this zone number. */
	private View tileOf(Activity page, String number) {
		int[] ids = { R.id.zones_lnrLayoutHor_Left1, R.id.zones_lnrLayoutHor_Right1, R.id.zones_lnrLayoutHor_Left2,
				R.id.zones_lnrLayoutHor_Right2, R.id.zones_lnrLayoutHor_Left3, R.id.zones_lnrLayoutHor_Right3,
				R.id.zones_lnrLayoutHor_Left4, R.id.zones_lnrLayoutHor_Right4, R.id.ac_lnrLayoutHor_Left1,
				R.id.ac_lnrLayoutHor_Right1, R.id.ac_lnrLayoutHor_Left2, R.id.ac_lnrLayoutHor_Right2 };
		for (int id : ids) {
			View tile = page.findViewById(id);
			if (tile != null && tile.getVisibility() == View.VISIBLE) {
				String text = String.valueOf(((TextView) tile.findViewById(R.id.text_zones)).getText());
				if (text.startsWith(number + ".")) {
					return tile;
				}
			}
		}
		throw new AssertionError("no tile for zone " + number);
	}

	private int iconOf(View tile) {
		return shadowOf(tile.findViewById(R.id.icon_zones).getBackground()).getCreatedFromResId();
	}

	private int overlayOf(View tile) {
		Drawable right = ((TextView) tile.findViewById(R.id.icon_zones)).getCompoundDrawables()[2];
		return right == null ? 0 : shadowOf(right).getCreatedFromResId();
	}

	private String caption(SecurityPage page, int id) {
		View button = page.findViewById(id);
		return String.valueOf(((TextView) button.findViewById(R.id.button_sub_text_view)).getText());
	}

	private void awaitMode(String mode) {
		long end = System.currentTimeMillis() + 8000;
		while (!security.mode.equals(mode) && System.currentTimeMillis() < end) {
			host.pump(100);
		}
		assertEquals(mode, security.mode);
		host.pump(1000);
	}

	private void awaitText(int id, String part) {
		long end = System.currentTimeMillis() + 8000;
		while (!host.text(id).contains(part) && System.currentTimeMillis() < end) {
			host.pump(100);
		}
		assertTrue(host.text(id) + " should hold " + part, host.text(id).contains(part));
	}
}
