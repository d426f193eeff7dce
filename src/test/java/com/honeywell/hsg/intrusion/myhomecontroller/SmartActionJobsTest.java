/*
 * Drives the app's smart action screens under Robolectric against a panel built by PanelStandIn,
 * clicking through host and then checking both what the screens show and the records kept in the
 * panel's ScenesModule. Each test reaches the hub through openHub, which starts the panel only
 * when none exists. The test then walks a list, create, edit or thermostat flow, and create and
 * saveWithASecurityAction are shared steps that expect a fixed order of screens. The panel and
 * host fields come from AppHost.Session and are shared by every helper, so any change to panel
 * state must be made after start and before openHub.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ActionSelectorActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.EditDialog;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ConfigureSmartAwayFragment;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LocksList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesSysOpList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesZoneList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDimmerSwitchEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScheduleActionsActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityActionsActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.DevicesModule;
import standin.PanelState;
import standin.PanelStandIn;
import standin.ScenesModule;
import unnamed.ActionType;
import unnamed.CommandType;

/** The smart action jobs on the panel stand-in: hub, lists, run, create, Smart Away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class SmartActionJobsTest extends AppHost.Session {
	/**
	 * Set by start to the panel's ScenesModule and null until then; tests read the smart action
	 * and scene records from it after the app has sent its commands.
	 */
	private ScenesModule scenes;

	/**
	 * Starts a fresh panel and caches its ScenesModule. Tests that edit zones, devices or scene
	 * slots call this directly, before openHub, so the edit is in place when the app first reads
	 * the panel.
	 */
	private void start() throws Exception {
		panel = new PanelStandIn().start();
		scenes = panel.module(ScenesModule.class);
	}

	/** Home, the smart action button, a master's code: the hub is on top. */
	private void openHub() throws Exception {
		// A panel that a test already started and changed is kept rather than replaced by a new
		// one.
		if (panel == null) {
			start();
		}
		host = AppHost.toSmartActions(panel);
	}

	/**
	 * Clicks the hub button with the given label and waits up to five seconds for the list. The
	 * extra 1.5 seconds of pumping gives the rows time to load before callers read sa_txt_view_n.
	 */
	private SmartActionListActivity openList(String type) {
		host.clickText(type);
		SmartActionListActivity list = host.waitFor(SmartActionListActivity.class, 5000);
		host.pump(1500);
		return list;
	}

	/** The hub's Create: a new smart action under the next free number. */
	private void create() {
		host.clickId(R.id.smartaction_btn_create);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		// The list tests show two existing actions and the created action is read at
		// smartActions.get(2), so the default name checked here is Smart Action 3.
		host.awaitText(R.id.create_sa_hor_left1_sub_txt_view, "Smart Action 3");
	}

	/** The actions row, the first security action, then Save: back on the hub. */
	private void saveWithASecurityAction(int actionsRow) {
		host.clickId(actionsRow);
		host.waitFor(ActionSelectorActivity.class, 5000);
		host.clickId(R.id.smartaction_hor_right1_txt_view);
		host.waitFor(SecurityActionsActivity.class, 5000);
		host.clickId(R.id.device_item_1);
		host.waitFor(SelectedActionListPage.class, 5000);
		// Back leaves the selected action list and returns to the editor with the chosen security
		// action kept.
		host.clickText("Back");
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		// The hub comes back only after the save round trip, which is why this wait is eight
		// seconds and the pump follows before callers read the module.
		host.clickId(R.id.empty_l_layout);
		host.waitFor(SmartActionSelectorActivity.class, 8000);
		host.pump(1000);
	}

	@Test
	public void hubListsByTypePausesDeletesAndRuns() throws Exception {
		openHub();
		openList("Triggered");
		host.awaitText(R.id.sa_txt_view_1, "Welcome Home");
		host.clickText("Back");
		host.waitFor(SmartActionSelectorActivity.class, 5000);
		openList("All");
		host.awaitText(R.id.sa_txt_view_1, "Good Night");
		assertEquals("Welcome Home", host.text(R.id.sa_txt_view_2));

		// row2_button toggles pause on the second row, Welcome Home, which the module holds at
		// smartActions.get(1).
		host.clickId(R.id.row2_button);
		assertTrue(panel.awaitCommand(CommandType.PAUSE_RESUME_SMART_ACTION, 3000) != null);
		host.pump(300);
		assertTrue(scenes.smartActions.get(1).paused);

		// Selecting the first row and pressing Run sends RUN_SMART_ACTION for Good Night at index
		// 0, whose run count is then expected to be 1.
		host.clickId(R.id.row1_lnr_layout_ver);
		host.clickId(R.id.sa_btn_run);
		assertTrue(panel.awaitCommand(CommandType.RUN_SMART_ACTION, 8000) != null);
		host.pump(1000);
		assertEquals(1, scenes.smartActions.get(0).runs);

		// Deleting the second row is expected to mark that action deleted and free scene 2,
		// leaving Good Night alone in the first row.
		host.clickId(R.id.row2_lnr_layout_ver);
		host.clickId(R.id.sa_btn_delete);
		host.confirmAlert();
		host.awaitText(R.id.sa_txt_view_1, "Good Night");
		assertTrue(scenes.smartActions.get(1).deleted);
		assertTrue(scenes.scenes.get(2).free);
	}

	@Test
	public void createAnytimeSmartActionWithADeviceAction() throws Exception {
		start();
		// Zone 4 is added as a garage door zone and garage 253 is pointed at it, so the device
		// picker can list a Garage entry.
		PanelState.Zone door = new PanelState.Zone(4, 4, "Garage", "Door", "Garage Door");
		door.icon = 879;
		panel.state.zones.put(4, door);
		panel.module(DevicesModule.class).garages.get(253).zone = 4;
		openHub();
		create();
		host.clickId(R.id.smartaction_row1_left_l_layout);
		EditDialog edit = host.waitFor(EditDialog.class, 5000);
		((EditText) edit.findViewById(R.id.editdialog_txtVw_Edit)).setText("Party");
		host.clickText("Save");
		host.waitFor(CreateEditSmartActionActivity.class, 5000);

		host.clickId(R.id.smartaction_row3_whole_l_layout);
		host.waitFor(ActionSelectorActivity.class, 5000);
		host.clickId(R.id.smartaction_hor_left1_txt_view);
		host.waitFor(DevicesPage.class, 5000);
		host.pump(1500);
		clickItem("Lamp");
		host.waitFor(ScenesDimmerSwitchEdit.class, 5000);
		// After the dimmer image is tapped, zones_btn_selectall returns the flow to DevicesPage.
		host.clickId(R.id.dimmerImg);
		host.clickId(R.id.zones_btn_selectall);
		host.waitFor(DevicesPage.class, 5000);
		// the garage door (its zone a garage door zone) is on the picker's last page
		while (host.viewWithText("Garage") == null && host.top().findViewById(R.id.scroll_down_l_layout).getVisibility() == View.VISIBLE) {
			host.clickId(R.id.scroll_down_l_layout);
		}
		// The loop stops either on the Garage label or when the scroll button is hidden, so this
		// check is the one that fails when no page shows the door.
		assertTrue(host.viewWithText("Garage") != null);
		host.clickText("Back");
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.clickId(R.id.empty_l_layout);
		host.waitFor(SmartActionSelectorActivity.class, 8000);
		host.pump(1000);

		// The new action is expected at index 2 with type 1, the name typed in the dialog, scene
		// 3's first slot set to 2, and a first action whose function starts with MS.
		ScenesModule.SmartAction created = scenes.smartActions.get(2);
		assertEquals(1, created.type);
		assertEquals("Party", created.name);
		assertEquals(2, scenes.scenes.get(3).slots[0]);
		assertTrue(scenes.scenes.get(3).actions.get(0).function.startsWith("MS"));
	}

	@Test
	public void actionSelectorRecreatedUnderItsChildStillReturnsTheChosenType() throws Exception {
		openHub();
		create();
		host.clickId(R.id.smartaction_row3_whole_l_layout);
		ActionSelectorActivity selector = host.waitFor(ActionSelectorActivity.class, 5000);
		host.clickId(R.id.smartaction_hor_right1_txt_view);
		host.waitFor(SecurityActionsActivity.class, 5000);
		// the system reclaims the selector while the security actions are open, then recreates it
		// from its saved state when the child returns
		Bundle saved = new Bundle();
		// Instrumentation runs the selector's onSaveInstanceState into the Bundle, so the
		// recreated copy sees only what the selector stored there.
		new Instrumentation().callActivityOnSaveInstanceState(selector, saved);
		ActionSelectorActivity recreated = Robolectric.buildActivity(ActionSelectorActivity.class, selector.getIntent()).setup(saved).get();
		// Handing the child's result to the recreated activity checks that the chosen action type
		// survived recreation rather than living only in the first instance's fields.
		shadowOf(recreated).callOnActivityResult(1001, Activity.RESULT_OK, new Intent());
		assertEquals(ActionType.SECURITY.getValue(), shadowOf(recreated).getResultIntent().getIntExtra("action_type", -1));
	}

	@Test
	public void createScheduledSmartActionAtSunset() throws Exception {
		openHub();
		create();
		// Each click on the type box moves one step: one click shows Triggered, as in the
		// triggered tests, and the second reaches Scheduled.
		host.clickId(R.id.smartaction_row1_right_l_layout);
		host.clickId(R.id.smartaction_row1_right_l_layout);
		assertEquals(host.string(R.string.strv_smart_action_title_scheduled), host.text(R.id.create_sa_hor_right1_sub_txt_view));

		host.clickId(R.id.smartaction_row3_whole_l_layout);
		host.waitFor(ScheduleActionsActivity.class, 5000);
		// day_2 and day_4 are expected to be Tuesday and Thursday, as the summary line below
		// confirms.
		host.top().findViewById(R.id.day_2).findViewById(R.id.text_title).performClick();
		host.top().findViewById(R.id.day_4).findViewById(R.id.text_title).performClick();
		host.clickId(R.id.sasunset_lnrlayout);
		host.clickText("Save");
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		assertEquals("Days to run: Tue, Thu; Time to run: At sunset", host.text(R.id.create_sa_hor3_sub_txt_view));

		// In a scheduled editor the actions sit on row 4, while a triggered editor uses row 5
		// right, so the helper is given the row id.
		saveWithASecurityAction(R.id.smartaction_row4_whole_l_layout);
		ScenesModule.SmartAction created = scenes.smartActions.get(2);
		assertEquals(3, created.type);
		// the days as bits from Sunday (Tuesday 4, Thursday 16), plus 128, plus 2048 for sunset
		assertEquals(4 + 16 + 128 + 2048, created.schedule[0]);
	}

	@Test
	public void createTriggeredSmartActionWithPickers() throws Exception {
		openHub();
		create();
		host.clickId(R.id.smartaction_row1_right_l_layout);
		assertEquals(host.string(R.string.strv_smart_action_title_triggered), host.text(R.id.create_sa_hor_right1_sub_txt_view));

		host.clickId(R.id.smartaction_row3_left_l_layout);
		host.waitFor(RulesZoneList.class, 5000);
		host.awaitText(R.id.rulessys_txtVw_2, "Perimeter");
		host.clickId(R.id.rulessys_lnrlayoutHor_2);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		assertEquals("Perimeter", host.text(R.id.create_sa_hor_left3_sub_txt_view));
		host.clickId(R.id.smartaction_row5_left_l_layout);
		host.waitFor(RulesSysOpList.class, 5000);
		host.clickId(R.id.rulessys_lnrlayoutHor_1);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		assertEquals("Armed Away", host.text(R.id.create_sa_hor_left5_sub_txt_view));
		// The box changes its label by one on each click, so the loop clicks until it shows entry
		// 7 of the operation array. This ties the test to the array's text rather than to a click
		// count.
		String unlocked = host.app.getResources().getStringArray(R.array.str_arr_zone_number_operation)[7];
		while (!host.text(R.id.create_sa_hor_left4_sub_txt_view).equals(unlocked)) {
			host.clickId(R.id.smartaction_row4_left_l_layout);
		}
		host.clickId(R.id.smartaction_row4_right_l_layout);
		host.waitFor(LocksList.class, 5000);
		host.awaitText(R.id.locklist_txtVw_Lock2, "Back Door");
		host.clickId(R.id.locklist_lnrLayoutHor_Lock2);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		assertEquals("Back Door", host.text(R.id.create_sa_hor_right4_sub_txt_view));

		saveWithASecurityAction(R.id.smartaction_row5_right_l_layout);
		ScenesModule.SmartAction created = scenes.smartActions.get(2);
		assertEquals(2, created.type);
		// Comparing Arrays.toString output checks the whole trigger at once, and a mismatch prints
		// both arrays.
		assertEquals(java.util.Arrays.toString(new int[] { 3, 0, 1, 7, 241 }), java.util.Arrays.toString(created.trigger));
	}

	@Test
	public void aZoneTriggerIsPickedByItsLabelAndSaved() throws Exception {
		openHub();
		create();
		host.clickId(R.id.smartaction_row1_right_l_layout);
		host.clickId(R.id.smartaction_row4_left_l_layout);
		// One click on row 4 left in a new triggered editor shows Alarm, and after that the right
		// box opens the zone picker instead of the lock list.
		assertEquals("Alarm", host.text(R.id.create_sa_hor_left4_sub_txt_view));
		host.clickId(R.id.smartaction_row4_right_l_layout);
		host.waitFor(RulesZoneList.class, 5000);
		assertEquals("2. Back Door Door", host.text(R.id.rulessys_txtVw_2));
		host.clickId(R.id.rulessys_lnrlayoutHor_2);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		saveWithASecurityAction(R.id.smartaction_row5_right_l_layout);
		// The saved trigger's fourth value is 1 and its fifth is 2, the number shown at the start
		// of the second row's label.
		assertEquals(1, scenes.smartActions.get(2).trigger[3]);
		assertEquals(2, scenes.smartActions.get(2).trigger[4]);
	}

	@Test
	public void smartAwayFromTheThermostatPageCountsFromThePanelTime() throws Exception {
		start();
		// Thermostat node 236 starts with SA at 0, and scene 1's third slot and action point at
		// it, so the edited Good Night action can list Den.
		panel.module(DevicesModule.class).add(new DevicesModule.Device(9, 236, "THgn", "HB", "Den").with("TM", 1, "x,OF,HE,CO")
				.with("t1", 70, "0").with("T1", 66, "0").with("T2", 78, "0").with("FE", 0, "0").with("BA", 255, "0")
				.with("ET", 0, "0").with("SA", 0, "0"));
		scenes.scenes.get(1).slots[2] = 236;
		scenes.scenes.get(1).actions.put(2, new ScenesModule.Action(236, "SA", 0));
		openHub();
		openList("All");
		host.awaitText(R.id.sa_txt_view_1, "Good Night");
		host.clickId(R.id.row1_lnr_layout_ver);
		host.clickId(R.id.sa_btn_edit);
		host.waitFor(CreateEditSmartActionActivity.class, 5000);
		host.pump(2000);
		host.clickId(R.id.scroll_down_l_layout);
		host.waitFor(SelectedActionListPage.class, 5000);
		host.pump(1000);
		View name = host.viewWithText("Den");
		// Climbs from the Den label to the ancestor whose resource name starts with
		// thermo_device_item. The id test comes first because getResourceEntryName throws for a
		// view without a resource id.
		while (name.getId() <= 0 || !host.app.getResources().getResourceEntryName(name.getId()).startsWith("thermo_device_item")) {
			name = (View) name.getParent();
		}
		name.performClick();
		host.clickId(R.id.smartaction_btn_edit);
		host.waitFor(HoneyBadgerActivity.class, 5000);
		host.pump(1000);
		host.clickId(R.id.fragment_thermostat_smart_away_button);
		host.waitFor(ConfigureSmartAwayFragment.class, 5000);
		// Opening Smart Away must send a panel time request within three seconds.
		assertTrue(panel.awaitCommand(CommandType.GET_PANEL_TIME, 3000) != null);
		assertEquals("Den", host.text(R.id.honeybadger_txt_name));
		host.clickId(R.id.zones_btn_selectall);
		host.waitFor(HoneyBadgerActivity.class, 5000);
		// Confirming is expected to send SAVE_SMART_AWAY_TIME with node 236 and value 1, after
		// which the node reports SA as 1 instead of the 0 it started with.
		standin.Request save = panel.awaitCommand(CommandType.SAVE_SMART_AWAY_TIME, 3000);
		host.pump(300);
		assertEquals("236", save.arg(0));
		assertEquals("1", save.arg(1));
		assertEquals("1", panel.module(DevicesModule.class).node(236).v("SA"));
	}

	/** Clicks the list item (IconTextView) that shows this text. */
	private void clickItem(String text) {
		// Walks up from the matching text view to its nearest IconTextView ancestor, which is the
		// view that gets the click. The pump that follows gives the next screen a second to settle
		// before the caller waits on it.
		View v = host.viewWithText(text);
		while (!(v instanceof com.honeywell.hsg.intrusion.myhomecontroller.ui.IconTextView)) {
			v = (View) v.getParent();
		}
		v.performClick();
		host.pump(1000);
	}
}
