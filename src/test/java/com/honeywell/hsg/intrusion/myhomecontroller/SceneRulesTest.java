package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevices;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Scenes;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScheduleActionsActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PanelStandIn;
import standin.ScenesModule;
import unnamed.CommandType;

/** The rules the scene and smart action jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class SceneRulesTest {
	private static final String MASTER = "2580";
	private AppHost host;
	private PanelStandIn panel;
	private ScenesModule scenes;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
	}

	private void start() throws Exception {
		panel = new PanelStandIn().start();
		scenes = panel.module(ScenesModule.class);
		panel.state.users.put(MASTER, 2);
	}

	private void openHub() {
		host = AppHost.toHomePage(panel);
		host.top().findViewById(R.id.home_btn_smrtaction).findViewById(R.id.custCircularBtn).performClick();
		host.waitFor(NumericKeyPad.class, 5000);
		for (int i = 0; i < MASTER.length(); i++) {
			int[] keys = { R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
					R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9 };
			host.clickId(keys[MASTER.charAt(i) - '0']);
		}
		host.waitFor(SmartActionSelectorActivity.class, 8000);
		host.pump(1500);
	}

	private void awaitText(int id, String text) {
		long end = System.currentTimeMillis() + 5000;
		while (!host.text(id).equals(text) && System.currentTimeMillis() < end) {
			host.pump(100);
		}
		assertEquals(text, host.text(id));
	}

	private String lastMessage() {
		return String.valueOf(org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private String string(int id) {
		return host.app.getString(id);
	}

	@Test
	public void aMappedSceneCannotBeDeletedAnUnmappedOneCan() throws Exception {
		start();
		host = AppHost.toHomePage(panel);
		host.open(new Intent(host.app, Scenes.class));
		host.waitFor(Scenes.class, 5000);
		awaitText(R.id.scenes_txtVw_Name2, "Welcome Home");

		host.clickId(R.id.scenes_lnrLayoutVer_2);
		host.clickId(R.id.scenes_btn_Delete);
		host.pump(1000);
		assertEquals(string(R.string.strv_scene_cannot_be_deleted), lastMessage());
		assertNull(panel.awaitCommand(CommandType.DELETE_SCENE, 500));

		host.clickId(R.id.scenes_lnrLayoutVer_1);
		host.clickId(R.id.scenes_btn_Delete);
		host.pump(1000);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitText(R.id.scenes_txtVw_Name1, "Welcome Home");
		assertEquals("1", panel.awaitCommand(CommandType.DELETE_SCENE, 3000).arg(0));
	}

	@Test
	public void tenDevicesFillAScene() throws Exception {
		start();
		ScenesModule.Scene full = scenes.scenes.get(1);
		int[] nodes = { 1, 2, 3, 4, 230, 231, 240, 241, 253, ScenesModule.SECURITY };
		for (int j = 0; j < nodes.length; j++) {
			full.slots[j] = nodes[j];
		}
		openHub();
		host.clickText("All");
		host.waitFor(SmartActionListActivity.class, 5000);
		awaitText(R.id.sa_txt_view_1, "Good Night");
		host.clickId(R.id.row1_lnr_layout_ver);
		host.clickId(R.id.sa_btn_edit);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.pump(2000);
		host.clickId(R.id.smartaction_row3_whole_l_layout);
		assertEquals(string(R.string.strv_error_more_than_ten_devices_smart_action), lastMessage());

		host.open(new Intent(host.app, ScenesDevices.class).putExtra("scene_number", 1));
		host.waitFor(ScenesDevices.class, 5000);
		awaitText(R.id.scenesdevice_txtVw_1, "Good Night");
		assertFalse(host.top().findViewById(R.id.scenesdevice_btn_AddNew).isEnabled());
	}

	@Test
	public void aSmartActionWithoutActionsIsNotSaved() throws Exception {
		start();
		openHub();
		host.clickId(R.id.smartaction_btn_create);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.pump(1500);
		host.clickId(R.id.empty_l_layout);
		assertEquals(string(R.string.strv_smart_action_no_actions_error_message), lastMessage());
		assertNull(panel.awaitCommand(CommandType.SAVE_ANYTIME_SMARTACTION, 500));
	}

	@Test
	public void aNewSmartActionTakesTheNextFreeIndex() throws Exception {
		start();
		scenes.smartActions.get(2).type = 1;
		scenes.smartActions.get(2).name = "Movie";
		openHub();
		host.clickId(R.id.smartaction_btn_create);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		awaitText(R.id.create_sa_hor_left1_sub_txt_view, "Smart Action 4");
		host.clickId(R.id.smartaction_row3_whole_l_layout);
		host.clickId(R.id.smartaction_hor_right1_txt_view);
		host.clickId(R.id.device_item_1);
		host.clickText("Back");
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.clickId(R.id.empty_l_layout);
		assertEquals("3", panel.awaitCommand(CommandType.SAVE_ANYTIME_SMARTACTION, 3000).arg(0));
		assertEquals("4", panel.awaitCommand(CommandType.SAVE_SCENE_DEVICE, 3000).arg(0));
	}

	@Test
	public void aScheduleKeepsItsDaysAsBitsWith128AndTheSunFlag() throws Exception {
		start();
		openHub();
		host.clickId(R.id.smartaction_btn_create);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.pump(1500);
		host.clickId(R.id.smartaction_row1_right_l_layout);
		host.clickId(R.id.smartaction_row1_right_l_layout);
		host.clickId(R.id.smartaction_row3_whole_l_layout);
		host.waitFor(ScheduleActionsActivity.class, 5000);
		host.top().findViewById(R.id.day_1).findViewById(R.id.text_title).performClick();
		host.top().findViewById(R.id.day_7).findViewById(R.id.text_title).performClick();
		host.clickId(R.id.sasunrise_lnrlayout);
		host.clickText("Save");
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.clickId(R.id.smartaction_row4_whole_l_layout);
		host.clickId(R.id.smartaction_hor_right1_txt_view);
		host.clickId(R.id.device_item_1);
		host.clickText("Back");
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.clickId(R.id.empty_l_layout);
		// Sunday is bit 0 and Monday bit 1, plus 128, plus 1024 for sunrise.
		assertEquals(String.valueOf(1 + 2 + 128 + 1024), panel.awaitCommand(CommandType.SAVE_SCHEDULED_SMARTACTION, 3000).arg(3));
	}
}
