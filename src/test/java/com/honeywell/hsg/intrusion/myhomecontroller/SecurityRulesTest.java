package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PanelStandIn;
import standin.SecurityModule;
import unnamed.CommandType;

/** The rules the security jobs rest on: codes, selections, arming options, partition and zone tokens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class SecurityRulesTest {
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
	public void wrongCodeLeavesThePanelArmedAndShowsTheUserCodeError() throws Exception {
		start();
		security.mode = "AW";
		security.publish();
		openSecurityPage();
		tap(R.id.sec_btn_Disarm);
		enterCode("9999");

		awaitText(R.id.txtVw_status_text, string(R.string.strv_user_code_error));
		assertEquals("AW", security.mode);
		assertTrue(host.text(R.id.txtVw_status_text).contains(string(R.string.strv_armed_away)));
	}

	@Test
	public void bypassNeedsASelectionAndADisarmedPanel() throws Exception {
		start();
		security.fault(3, true);
		openSecurityPage();
		tap(R.id.sec_btn_Zones);
		ZonesPage zones = host.waitFor(ZonesPage.class, 5000);
		host.pump(2000);
		host.clickId(R.id.zones_btn_Bypass);
		assertEquals(string(R.string.strv_please_select_an_item), lastAlert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		security.mode = "AW";
		security.publish();
		host.pump(1000);
		tileOf(zones, "3").performClick();
		host.pump(300);
		host.clickId(R.id.zones_btn_Bypass);
		enterCode("1234");
		host.pump(1500);

		assertEquals(string(R.string.strv_unable_to_bypass), lastAlert());
		assertTrue(panel.awaitCommand(CommandType.BYPASS, 500) == null);
	}

	@Test
	public void quickArmAndArmNightFollowThePanelOptions() throws Exception {
		start();
		security.quickArm = true;
		security.extra(security.byNumber(3)).night = true;
		SecurityPage page = openSecurityPage();
		tap(R.id.sec_btn_ArmStay);
		NumericKeyPad pad = host.waitFor(NumericKeyPad.class, 5000);
		assertEquals(View.VISIBLE, pad.findViewById(R.id.numeric_btn_QuickArm).getVisibility());
		assertEquals(View.VISIBLE, pad.findViewById(R.id.silent_exit_rellayout).getVisibility());
		host.clickId(R.id.silent_exit_rellayout);
		enterCode("1234");
		awaitMode("NS");
		awaitText(R.id.txtVw_status_text, string(R.string.strv_arm_night_stay));

		security.mode = "DR";
		security.exitLeft = 0;
		security.publish();
		host.pump(1500);
		tap(R.id.sec_btn_ArmAway);
		host.waitFor(NumericKeyPad.class, 5000);
		host.clickId(R.id.numeric_btn_QuickArm);
		awaitMode("AW");
		assertTrue(panel.awaitCommand(CommandType.QUICK_ARM_AWAY, 3000) != null);
		assertEquals(string(R.string.strv_disarm), caption(page, R.id.sec_btn_ArmAway));
	}

	@Test
	public void quickExitInStayNeedsACodeWhenQuickArmIsOff() throws Exception {
		start();
		security.quickExit = true;
		security.exitDelay = 20;
		security.mode = "ST";
		security.publish();
		SecurityPage page = openSecurityPage();
		assertEquals(string(R.string.strv_quick_exit), caption(page, R.id.sec_btn_ArmStay));
		tap(R.id.sec_btn_ArmStay);
		enterCode("1234");

		assertTrue(panel.awaitCommand(CommandType.QUICK_EXIT_QUICKARM_DISABLE, 5000) != null);
		host.pump(1000);
		assertTrue(security.exitLeft > 0);
		assertEquals(string(R.string.strv_restart), caption(page, R.id.sec_btn_ArmStay));
	}

	@Test
	public void partitionCodesSetTheStatusLineAndTheSecurityButtons() throws Exception {
		start();
		SecurityPage page = openSecurityPage();
		awaitText(R.id.txtVw_status_text, string(R.string.strv_ready_to_arm));
		assertEquals(View.VISIBLE, page.findViewById(R.id.sec_lnrLayoutHor_awaystay).getVisibility());

		security.fault(2, true);
		awaitText(R.id.txtVw_status_text, string(R.string.strv_not_ready_to_arm));
		security.fault(2, false);

		String[][] armed = { { "ST", string(R.string.strv_armed_stay) }, { "SI", string(R.string.strv_armed_stay_instant) },
				{ "AI", string(R.string.strv_armed_away_instant) }, { "AC", string(R.string.strv_armed_custom) } };
		for (String[] mode : armed) {
			security.mode = mode[0];
			security.publish();
			awaitText(R.id.txtVw_status_text, mode[1]);
			assertEquals(View.VISIBLE, page.findViewById(R.id.sec_lnrLayoutVer_disarm).getVisibility());
		}

		security.mode = "AW";
		security.exitLeft = 25;
		security.publish();
		awaitText(R.id.txtVw_status_text, string(R.string.strv_exit_now));
		assertEquals(string(R.string.strv_restart), caption(page, R.id.sec_btn_ArmStay));
	}

	@Test
	public void zoneTokensSetTheZoneTiles() throws Exception {
		start();
		security.byNumber(3).alarm = true;
		openSecurityPage();
		tap(R.id.sec_btn_Zones);
		ZonesPage zones = host.waitFor(ZonesPage.class, 5000);
		host.pump(2000);
		assertEquals(string(R.string.strv_select_alarm), host.text(R.id.zones_btn_selectall));
		assertEquals(R.drawable.icon_device_motion_alarm, iconOf(tileOf(zones, "3")));
		for (int i = 0; i < 4; i++) {
			host.clickId(R.id.empty_l_layout);
		}
		assertEquals(string(R.string.strv_select_all), host.text(R.id.zones_btn_selectall));

		security.fault(1, true);
		security.trouble(2, 't', true);
		host.pump(1500);
		assertEquals(R.drawable.icon_device_door_opened, iconOf(tileOf(zones, "1")));
		assertEquals(R.drawable.icon_device_overlay_tamper, overlayOf(tileOf(zones, "2")));

		security.fault(1, false);
		host.pump(1500);
		assertEquals(R.drawable.icon_device_door_closed, iconOf(tileOf(zones, "1")));
	}

	private void start() throws Exception {
		panel = new PanelStandIn().start();
		security = panel.module(SecurityModule.class);
		host = AppHost.toHomePage(panel);
	}

	private String string(int id) {
		return host.app.getString(id);
	}

	private SecurityPage openSecurityPage() {
		host.top().findViewById(R.id.home_btn_sec).findViewById(R.id.custCircularBtn).performClick();
		SecurityPage page = host.waitFor(SecurityPage.class, 5000);
		host.pump(1500);
		return page;
	}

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

	private String lastAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	private View tileOf(ZonesPage page, String number) {
		int[] ids = { R.id.zones_lnrLayoutHor_Left1, R.id.zones_lnrLayoutHor_Right1, R.id.zones_lnrLayoutHor_Left2,
				R.id.zones_lnrLayoutHor_Right2, R.id.zones_lnrLayoutHor_Left3, R.id.zones_lnrLayoutHor_Right3,
				R.id.zones_lnrLayoutHor_Left4, R.id.zones_lnrLayoutHor_Right4 };
		for (int id : ids) {
			View tile = page.findViewById(id);
			if (tile.getVisibility() == View.VISIBLE
					&& String.valueOf(((TextView) tile.findViewById(R.id.text_zones)).getText()).startsWith(number + ".")) {
				return tile;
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
		return String.valueOf(((TextView) page.findViewById(id).findViewById(R.id.button_sub_text_view)).getText());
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
