/*
 * Checks scene and smart action rules against a PanelStandIn and its ScenesModule, which start()
 * creates and each test calls first. The rules are deleting a scene in use against one that is
 * not, the ten-device limit of a scene, and saving a smart action without actions. Each test
 * reaches its screen through AppHost and checks the alert text. Tests also check whether the panel
 * received the delete or save command.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevices;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Scenes;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PanelStandIn;
import standin.ScenesModule;
import unnamed.CommandType;

/** The rules the scene and smart action jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class SceneRulesTest extends AppHost.Session {
	private ScenesModule scenes;

	/**
	 * Starts a fresh panel and keeps its scenes module. Any change to a scene is made after this
	 * call and before the app is opened.
	 */
	private void start() throws Exception {
		panel = new PanelStandIn().start();
		scenes = panel.module(ScenesModule.class);
	}

	/**
	 * Scene 2, Welcome Home, is expected to be in use, so Delete alerts and no DELETE_SCENE
	 * arrives within 500 ms. Scene 1 can be deleted: after confirmation, Welcome Home moves to row
	 * 1 and DELETE_SCENE carries "1".
	 */
	@Test
	public void aMappedSceneCannotBeDeletedAnUnmappedOneCan() throws Exception {
		start();
		host = AppHost.toHomePage(panel);
		host.open(Scenes.class);
		host.awaitText(R.id.scenes_txtVw_Name2, "Welcome Home");

		host.clickId(R.id.scenes_lnrLayoutVer_2);
		host.clickId(R.id.scenes_btn_Delete);
		host.pump(1000);
		assertEquals(host.string(R.string.strv_scene_cannot_be_deleted), host.alertMessage());
		// awaitCommand gives null when nothing arrives within the wait, and that null is what is
		// checked.
		assertNull(panel.awaitCommand(CommandType.DELETE_SCENE, 500));

		host.clickId(R.id.scenes_lnrLayoutVer_1);
		host.clickId(R.id.scenes_btn_Delete);
		host.pump(1000);
		host.confirmAlert();
		host.awaitText(R.id.scenes_txtVw_Name1, "Welcome Home");
		assertEquals("1", panel.awaitCommand(CommandType.DELETE_SCENE, 3000).arg(0));
	}

	@Test
	public void tenDevicesFillAScene() throws Exception {
		start();
		// The scene at index 1 gets ten node numbers, including the SECURITY entry, filling every
		// slot the loop writes.
		ScenesModule.Scene full = scenes.scenes.get(1);
		int[] nodes = { 1, 2, 3, 4, 230, 231, 240, 241, 253, ScenesModule.SECURITY };
		for (int j = 0; j < nodes.length; j++) {
			full.slots[j] = nodes[j];
		}
		host = AppHost.toSmartActions(panel);
		host.clickText("All");
		host.waitFor(SmartActionListActivity.class, 5000);
		host.awaitText(R.id.sa_txt_view_1, "Good Night");
		host.clickId(R.id.row1_lnr_layout_ver);
		host.clickId(R.id.sa_btn_edit);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.pump(2000);
		// Tapping row 3 of the edit screen for the full scene must raise the more-than-ten-devices
		// alert.
		host.clickId(R.id.smartaction_row3_whole_l_layout);
		assertEquals(host.string(R.string.strv_error_more_than_ten_devices_smart_action), host.alertMessage());

		// Opening the scene's device screen directly with scene_number 1 must leave Add New
		// disabled for the full scene.
		host.open(new Intent(host.app, ScenesDevices.class).putExtra("scene_number", 1));
		host.waitFor(ScenesDevices.class, 5000);
		host.awaitText(R.id.scenesdevice_txtVw_1, "Good Night");
		assertFalse(host.top().findViewById(R.id.scenesdevice_btn_AddNew).isEnabled());
	}

	/**
	 * On a new smart action with no actions, tapping empty_l_layout must show the no-actions
	 * alert. No SAVE_ANYTIME_SMARTACTION may reach the panel within 500 ms.
	 */
	@Test
	public void aSmartActionWithoutActionsIsNotSaved() throws Exception {
		start();
		host = AppHost.toSmartActions(panel);
		host.clickId(R.id.smartaction_btn_create);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.pump(1500);
		host.clickId(R.id.empty_l_layout);
		assertEquals(host.string(R.string.strv_smart_action_no_actions_error_message), host.alertMessage());
		assertNull(panel.awaitCommand(CommandType.SAVE_ANYTIME_SMARTACTION, 500));
	}
}
