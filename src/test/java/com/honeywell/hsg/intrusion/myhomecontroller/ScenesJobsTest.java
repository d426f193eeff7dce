/*
 * Drives the scene screens against a PanelStandIn and checks both the screens and the panel's
 * ScenesModule. Every test first calls openScenes, which starts the panel, keeps its ScenesModule,
 * reaches the home page and opens Scenes. The test then clicks through the list, dialog and picker
 * activities, waiting for each one with host.waitFor before touching its views. Results are read
 * back from scenes.scenes, from scenes.rules and from the commands the panel received. Scenes are
 * read by number: the first row is get(1), and the added Scene3 is get(3).
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.EditDialog;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RuleList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScheduleScenesList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Scenes;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevices;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDevicesList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDimmerSwitchEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesLockEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesLocksList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesSwitchList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PanelStandIn;
import standin.ScenesModule;
import unnamed.CommandType;

/** The scene jobs on the panel stand-in: the scene list and a scene's devices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class ScenesJobsTest extends AppHost.Session {
	/**
	 * Assigned only by openScenes, so each test must call openScenes before reading it.
	 */
	private ScenesModule scenes;

	/**
	 * The order matters: the panel is started before its module is looked up and before
	 * AppHost.toHomePage reaches the home page through it. The final 1500 ms pump lets the opened
	 * Scenes screen settle before rows are checked.
	 */
	private void openScenes() throws Exception {
		panel = new PanelStandIn().start();
		scenes = panel.module(ScenesModule.class);
		host = AppHost.toHomePage(panel);
		host.open(Scenes.class);
		host.pump(1500);
	}

	@Test
	public void scenesListRunAndAddWithAName() throws Exception {
		openScenes();
		// The row caption is built from the localized scene label plus the number, not from a
		// literal, so the check follows the resource.
		String label = host.app.getString(R.string.strv_scene);
		host.awaitText(R.id.scenes_txtVw_Num1, label + " 1");
		assertEquals("Good Night", host.text(R.id.scenes_txtVw_Name1));
		assertEquals("Welcome Home", host.text(R.id.scenes_txtVw_Name2));

		// Selecting row 1 and then the select-all button runs that scene. The panel must receive
		// RUN_SCENE with argument "1", and after a 300 ms pump the run counter of scene 1 must be
		// 1.
		host.clickId(R.id.scenes_lnrLayoutVer_1);
		host.clickId(R.id.zones_img_selectall);
		assertEquals("1", panel.awaitCommand(CommandType.RUN_SCENE, 5000).arg(0));
		host.pump(300);
		assertEquals(1, scenes.scenes.get(1).runs);

		// Add New opens EditDialog with the default name "Scene3". Saving a new name leads to
		// ScenesDevices and stores that name under scene 3.
		host.clickId(R.id.scenes_btn_AddNew);
		EditDialog edit = host.waitFor(EditDialog.class, 5000);
		assertEquals("Scene3", ((EditText) edit.findViewById(R.id.editdialog_txtVw_Edit)).getText().toString());
		((EditText) edit.findViewById(R.id.editdialog_txtVw_Edit)).setText("Movie");
		host.clickText("Save");
		host.waitFor(ScenesDevices.class, 5000);
		assertEquals("Movie", scenes.scenes.get(3).name);
	}

	@Test
	public void sceneDevicesLoadAddRenameAndDelete() throws Exception {
		openScenes();
		host.awaitText(R.id.scenes_txtVw_Name2, "Welcome Home");
		// Selecting row 2 and then Edit opens that scene's devices. Row 1 of that screen shows the
		// scene name and later rows show its devices, so Lamp is row 2 here.
		host.clickId(R.id.scenes_lnrLayoutVer_2);
		host.clickId(R.id.scenes_btn_Edit);
		host.waitFor(ScenesDevices.class, 5000);
		host.awaitText(R.id.scenesdevice_txtVw_1, "Welcome Home");
		assertEquals("Lamp", host.text(R.id.scenesdevice_txtVw_2));

		host.clickId(R.id.scenesdevice_btn_AddNew);
		host.waitFor(ScenesDevicesList.class, 5000);
		((View) host.top().findViewById(R.id.sceneslist_txtVw_switch).getParent()).performClick();
		host.waitFor(ScenesSwitchList.class, 5000);
		host.awaitText(R.id.switchlist_txtVw_Switch1, "Porch Light");
		host.clickId(R.id.switchlist_lnrLayout_Switch1);
		host.waitFor(ScenesDimmerSwitchEdit.class, 5000);
		// dimmerImg and then the select-all button confirm the switch and return to the
		// device-type list. Back then leads to the scene's devices, where Porch Light is row 3 and
		// slot 1 of scene 2 holds 1.
		host.clickId(R.id.dimmerImg);
		host.clickId(R.id.zones_btn_selectall);
		host.waitFor(ScenesDevicesList.class, 5000);
		host.clickText("Back");
		host.waitFor(ScenesDevices.class, 5000);
		host.awaitText(R.id.scenesdevice_txtVw_3, "Porch Light");
		assertEquals(1, scenes.scenes.get(2).slots[1]);

		// Clicking row 1, the scene name, opens the rename dialog. Saving updates both the row and
		// the module's name for scene 2.
		host.clickId(R.id.scenesdevice_lnrLayoutVer_1);
		EditDialog edit = host.waitFor(EditDialog.class, 5000);
		((EditText) edit.findViewById(R.id.editdialog_txtVw_Edit)).setText("Arrive");
		host.clickText("Save");
		host.waitFor(ScenesDevices.class, 5000);
		host.awaitText(R.id.scenesdevice_txtVw_1, "Arrive");
		assertEquals("Arrive", scenes.scenes.get(2).name);

		// Row 2 (Lamp) is deleted after the alert is confirmed. Porch Light moves up to row 2 and
		// slot 0 of scene 2 drops to 0.
		host.clickId(R.id.scenesdevice_lnrLayoutVer_2);
		host.clickId(R.id.scenesdevice_btn_Delete);
		host.confirmAlert();
		host.awaitText(R.id.scenesdevice_txtVw_2, "Porch Light");
		assertEquals(0, scenes.scenes.get(2).slots[0]);
	}

	@Test
	public void aLockAddedToASceneIsSavedUnderItsNode() throws Exception {
		openScenes();
		host.clickId(R.id.scenes_lnrLayoutVer_1);
		host.clickId(R.id.scenes_btn_Edit);
		host.waitFor(ScenesDevices.class, 5000);
		// Scene 1 already lists Front Door at row 3, so the added Back Door lands at row 4. The
		// lock's value is checked in slot 2 of scene 1.
		host.awaitText(R.id.scenesdevice_txtVw_3, "Front Door");
		host.clickId(R.id.scenesdevice_btn_AddNew);
		host.waitFor(ScenesDevicesList.class, 5000);
		host.clickId(R.id.sceneslist_lnrLayoutHor_Locks);
		host.waitFor(ScenesLocksList.class, 5000);
		host.awaitText(R.id.locklist_txtVw_Lock1, "Back Door");
		host.clickId(R.id.locklist_lnrLayoutHor_Lock1);
		host.waitFor(ScenesLockEdit.class, 5000);
		host.clickId(R.id.lock_btn_OnOff);
		host.clickId(R.id.zones_btn_selectall);
		host.waitFor(ScenesDevicesList.class, 5000);
		host.clickText("Back");
		host.waitFor(ScenesDevices.class, 5000);
		host.awaitText(R.id.scenesdevice_txtVw_4, "Back Door");
		assertEquals(241, scenes.scenes.get(1).slots[2]);
	}

	@Test
	public void rulesListAndDeleteAndTheSceneListForASchedule() throws Exception {
		openScenes();
		// RuleList is opened directly over the scenes screen. The first rule's caption is the
		// localized rule label plus " 1:Scene".
		host.open(RuleList.class);
		String rule = host.app.getString(R.string.strv_rule);
		host.awaitText(R.id.rulelist_txtVw_Rule1Name, rule + " 1:Scene");
		host.clickId(R.id.rulelist_lnrLayoutVer_Rule1);
		host.clickId(R.id.rulelist_btn_Delete);
		assertEquals("0", panel.awaitCommand(CommandType.DELETE_RULE, 3000).arg(0));
		host.pump(300);
		// Deleting the first rule sends DELETE_RULE with the zero-based index "0". After a 300 ms
		// pump, rules[0] is null and row 1 falls back to the ":New" caption.
		assertEquals(null, scenes.rules[0]);
		host.awaitText(R.id.rulelist_txtVw_Rule1Name, rule + " 1:New");

		// ScheduleScenesList returns its choice as the activity result. Clicking the first scene
		// puts its number "1" at index 0 of the sel_scene string array, read here through the
		// Robolectric shadow.
		ScheduleScenesList picker = host.open(ScheduleScenesList.class);
		host.awaitText(R.id.Text1, "Good Night");
		host.clickId(R.id.Layout1);
		assertEquals("1", shadowOf(picker).getResultIntent().getStringArrayExtra("sel_scene")[0]);
	}
}
