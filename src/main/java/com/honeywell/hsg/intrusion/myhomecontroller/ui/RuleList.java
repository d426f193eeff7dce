/*
 * Rule list screen that requests up to 40 rules from StatusService as two ranges of 20, gathers
 * the replies in rules, and shows them six at a time in fixed rows with scroll arrows. Static
 * accessors let outside code store each reply with setRuleData and then call onRulesLoaded. That
 * method appends the batch and draws the first page once two batches or 40 rules are in. The
 * selection is held as the rule's own index, with 0 meaning none; Delete sends that index minus
 * one and then reloads the whole list.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.CameraRowViews;
import unnamed.CommandType;
import unnamed.DeviceInfo;
import unnamed.DeviceInfoList;
import unnamed.DebugLog;
import unnamed.RuleListHandler;
import unnamed.RuleListServiceConnection;
import unnamed.ScreenType;

public class RuleList extends PageActivity {
	/**
	 * Collects DeviceInfo items across batches; requestRulesList resets it.
	 */
	private ArrayList rules;
	/**
	 * Holds one incoming batch between setRuleData and onRulesLoaded, which clears it.
	 */
	private DeviceInfoList ruleData;
	private String noItemsText;
	/**
	 * Rule index of the clicked row, or 0 for no selection; it is reset to 0 whenever a page is
	 * drawn.
	 */
	private int selectedIndex;
	/**
	 * Counts non-empty batches since the last request.
	 */
	private int loadedBatches;
	/**
	 * Position in rules of the top visible row.
	 */
	private int scrollOffset;
	/**
	 * Position in rules of the bottom filled row; scroll down continues from the next one.
	 */
	private int lastVisibleIndex;
	/**
	 * Six reused row holders; the name view of row 0 also holds the loading and no-items text.
	 */
	private CameraRowViews ruleRows[];
	public static final int NUM_ROWS = 6;
	/**
	 * Range width per request, giving the ranges 0-20 and 20-40.
	 */
	private static final int CAMERA_HALF_PAGE_SIZE = 20;
	public Handler uiHandler = new RuleListHandler(this);

	public static DeviceInfoList getRuleData(RuleList rulelist) {
		return rulelist.ruleData;
	}

	/**
	 * Hides rows 1 to 5; row 0 is handled by setFirstRowEnabled and setLoadingState.
	 */
	private void hideRuleRows(int iStart) {
		for (int i = 1; i < 6; i++)
			ruleRows[i].rowLayout.setVisibility(View.INVISIBLE);

	}

	public static void setRuleData(RuleList rulelist,
			DeviceInfoList ruleInfoList) {
		rulelist.ruleData = ruleInfoList;
	}

	/**
	 * Calls setLoadingState(true): row 0 gets the no-items text, and Edit and Delete are disabled.
	 */
	public static void showLoadingRules(RuleList rulelist, boolean flag) {
		rulelist.setLoadingState(true);
	}

	/**
	 * Disables row 0 together with Edit and Delete, then writes noItemsText (flag true) or the
	 * loading string (flag false) into row 0's name view.
	 */
	private void setLoadingState(boolean flag) {
		setFirstRowEnabled(false);
		if (flag)
			((TextView) findViewById(R.id.rulelist_txtVw_Rule1Name))
					.setText(noItemsText);
		else
			((TextView) findViewById(R.id.rulelist_txtVw_Rule1Name))
					.setText(R.string.strv_loading);
	}

	/**
	 * Fills up to six rows starting at startIndex and hides the rest; a null or empty list leaves
	 * the rows untouched. For example, 14 rules drawn from 12 fill rows 0-1 with rules 12-13, hide
	 * rows 2-5, and set lastVisibleIndex to 13.
	 */
	private void showRulesFrom(int startIndex) {
		if (rules != null) {
			int size = rules.size();
			if (size > 0) {
				scrollOffset = startIndex;
				setFirstRowEnabled(true);
				for (int j = 0; j < 6; j++) {
					if (startIndex < size) {

						((DeviceInfo) rules.get(startIndex)).name = ((getString(R.string.strv_rule)));

						ruleRows[j].nameView
								.setText((new StringBuilder(
										String
												.valueOf(((DeviceInfo) rules
														.get(startIndex)).name)))
										.append(" ")
										.append(((DeviceInfo) rules
												.get(startIndex)).index)
										.append(":")
										.append(((DeviceInfo) rules
												.get(startIndex)).description)
										.toString());
						ruleRows[j].valueView
								.setText(((DeviceInfo) rules.get(startIndex)).code);
						// The row keeps the rule's own index, which onRuleClicked copies into
						// selectedIndex.
						ruleRows[j].position = ((DeviceInfo) rules
								.get(startIndex)).index;
						ruleRows[j].rowLayout.setVisibility(View.VISIBLE);
						ruleRows[j].rowLayout
								.setBackgroundResource(R.drawable.item);
						startIndex++;
						// Any redraw clears the selection.
						selectedIndex = 0;
						lastVisibleIndex = startIndex - 1;
					} else {
						ruleRows[j].rowLayout.setVisibility(View.INVISIBLE);
					}
				}

			}
		}
	}

	/**
	 * Null or empty batches are ignored and not counted. Drawing starts when a second non-empty
	 * batch arrives or the list holds exactly 40 items, so a single batch of 20 on its own does
	 * not draw.
	 */
	public static void onRulesLoaded(RuleList rulelist) {
		if (rulelist.ruleData != null && rulelist.ruleData.items != null
				&& rulelist.ruleData.items.length > 0) {
			Collections.addAll(rulelist.rules, rulelist.ruleData.items);
			rulelist.loadedBatches++;
			// Cleared so the same batch is not appended twice.
			rulelist.ruleData = null;
			if (rulelist.loadedBatches == 2
					|| rulelist.rules.size() == 40) {
				((LinearLayout) rulelist.findViewById(R.id.scroll_up_l_layout))
						.setClickable(true);
				((LinearLayout) rulelist
						.findViewById(R.id.scroll_down_l_layout))
						.setClickable(true);
				(rulelist).showRulesFrom(0);
			}
		}
	}

	/**
	 * Edit and Delete are enabled exactly when row 0's texts are visible.
	 */
	private void setFirstRowEnabled(boolean flag) {
		ruleRows[0].rowLayout.setBackgroundResource(R.drawable.item);
		if (flag) {
			ruleRows[0].rowLayout.setClickable(true);
			ruleRows[0].nameView.setVisibility(View.VISIBLE);
			ruleRows[0].valueView.setVisibility(View.VISIBLE);
			findViewById(R.id.rulelist_btn_Edit).setEnabled(true);
			findViewById(R.id.rulelist_btn_Delete).setEnabled(true);
		} else {
			ruleRows[0].rowLayout.setClickable(false);
			ruleRows[0].nameView.setVisibility(View.INVISIBLE);
			ruleRows[0].valueView.setVisibility(View.INVISIBLE);
			findViewById(R.id.rulelist_btn_Edit).setEnabled(false);
			findViewById(R.id.rulelist_btn_Delete).setEnabled(false);
		}
	}

	public static void requestRules(RuleList rulelist) {
		rulelist.requestRulesList();
	}

	/**
	 * Shows or hides the arrow and makes its surrounding layout clickable to match.
	 */
	private void setScrollUpVisible(boolean flag) {
		if (flag)
			findViewById(R.id.ScrollUpBtn).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.ScrollUpBtn).setVisibility(View.INVISIBLE);
		findViewById(R.id.scroll_up_l_layout).setClickable(flag);
	}

	private void setScrollDownVisible(boolean flag) {
		if (flag)
			findViewById(R.id.ScrollDownBtn).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.ScrollDownBtn).setVisibility(View.INVISIBLE);
		findViewById(R.id.scroll_down_l_layout).setClickable(flag);
	}

	/**
	 * Clears the list and the batch counter, then sends GET_RULES_LIST with ("0","20") and then
	 * ("20","40"). The same parameter array is reused and the second pass overwrites it, so each
	 * send must use its contents before returning.
	 */
	private void requestRulesList() {
		hideRuleRows(0);
		setLoadingState(false);

		rules = null;
		rules = new ArrayList();

		String parameter[] = new String[2];
		loadedBatches = 0;
		for (int num = 0; num < 40; num += CAMERA_HALF_PAGE_SIZE) {
			parameter[0] = Integer.toString(num);
			parameter[1] = Integer.toString(num + CAMERA_HALF_PAGE_SIZE);
			sendCommand(ScreenType.RULES_LIST_SCREEN,
					CommandType.GET_RULES_LIST, parameter);
		}

	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new RuleListServiceConnection(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Reloads the list only for request code 4000 with RESULT_OK (-1) and a true "Save"
			// extra; a null intent or null extras throws, and the catch below logs it.
			if (requestCode == 4000 && resultCode == -1) {
				Bundle extras = data.getExtras();

				if (extras.getBoolean("Save")) {
					findViewById(R.id.ScrollUpBtn).setClickable(false);
					findViewById(R.id.ScrollDownBtn).setClickable(false);

					requestRulesList();

				}
			}
		} catch (Exception e) {
			DebugLog.logException("Optimus:RuleList", "Exception", e);
		}
	}

	public void onBackClicked(View view) {
		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate binds the service. The row holders must be built before hideRuleRows and
		// setLoadingState run at the end.
		super.onCreate(savedInstanceState);
		rules = new ArrayList();
		noItemsText = "";
		selectedIndex = 0;
		loadedBatches = 0;
		scrollOffset = 0;
		lastVisibleIndex = 0;
		ruleRows = new CameraRowViews[6];
		
		setContentView(R.layout.rule_list);
		// finish does not stop this method, so the rest of setup still runs before the activity
		// closes.
		if (isAgreementAccepted())
			finish();

		noItemsText = getString(R.string.strv_no_items_to_display);

		((LinearLayout) findViewById(R.id.scroll_up_l_layout))
				.setClickable(false);
		((LinearLayout) findViewById(R.id.scroll_down_l_layout))
				.setClickable(false);

		CameraRowViews camerarowviews;

		camerarowviews = new CameraRowViews();
		camerarowviews.rowLayout = (LinearLayout) findViewById(R.id.rulelist_lnrLayoutVer_Rule1);
		camerarowviews.nameView = (TextView) findViewById(R.id.rulelist_txtVw_Rule1Name);
		camerarowviews.valueView = (TextView) findViewById(R.id.rulelist_txtVw_Rule1Type);
		ruleRows[0] = camerarowviews;

		camerarowviews = new CameraRowViews();
		camerarowviews.rowLayout = (LinearLayout) findViewById(R.id.rulelist_lnrLayoutVer_Rule2);
		camerarowviews.nameView = (TextView) findViewById(R.id.rulelist_txtVw_Rule2Name);
		camerarowviews.valueView = (TextView) findViewById(R.id.rulelist_txtVw_Rule2Type);
		ruleRows[1] = camerarowviews;

		camerarowviews = new CameraRowViews();
		camerarowviews.rowLayout = (LinearLayout) findViewById(R.id.rulelist_lnrLayoutVer_Rule3);
		camerarowviews.nameView = (TextView) findViewById(R.id.rulelist_txtVw_Rule3Name);
		camerarowviews.valueView = (TextView) findViewById(R.id.rulelist_txtVw_Rule3Type);
		ruleRows[2] = camerarowviews;

		camerarowviews = new CameraRowViews();
		camerarowviews.rowLayout = (LinearLayout) findViewById(R.id.rulelist_lnrLayoutVer_Rule4);
		camerarowviews.nameView = (TextView) findViewById(R.id.rulelist_txtVw_Rule4Name);
		camerarowviews.valueView = (TextView) findViewById(R.id.rulelist_txtVw_Rule4Type);

		ruleRows[3] = camerarowviews;

		camerarowviews = new CameraRowViews();
		camerarowviews.rowLayout = (LinearLayout) findViewById(R.id.rulelist_lnrLayoutVer_Rule5);
		camerarowviews.nameView = (TextView) findViewById(R.id.rulelist_txtVw_Rule5Name);
		camerarowviews.valueView = (TextView) findViewById(R.id.rulelist_txtVw_Rule5Type);
		ruleRows[4] = camerarowviews;

		camerarowviews = new CameraRowViews();
		camerarowviews.rowLayout = (LinearLayout) findViewById(R.id.rulelist_lnrLayoutVer_Rule6);
		camerarowviews.nameView = (TextView) findViewById(R.id.rulelist_txtVw_Rule6Name);
		camerarowviews.valueView = (TextView) findViewById(R.id.rulelist_txtVw_Rule6Type);
		ruleRows[5] = camerarowviews;

		hideRuleRows(0);
		setLoadingState(false);
	}

	/**
	 * For example, a selected row showing index 3 sends "2"; the reload then clears the selection
	 * when it redraws.
	 */
	public void onDeleteClicked(View view) {
		muteTroubleSoundIfNeeded();
		if (selectedIndex <= 0) {
			String errorTitle = getString(R.string.strv_error);
			String errorMessage = getString(R.string.strv_please_select_an_item);
			showAlert(errorTitle, errorMessage);
		} else {

			String param[] = new String[1];

			param[0] = Integer.toString(selectedIndex - 1);

			sendCommand(ScreenType.RULES_LIST_SCREEN, CommandType.DELETE_RULE,
					param);

			requestRulesList();

		}
	}

	public void onEditClicked(View view) {
		muteTroubleSoundIfNeeded();
		if (selectedIndex <= 0) {
			String errorTitle = getString(R.string.strv_error);
			String errorMessage = getString(R.string.strv_please_select_an_item);
			showAlert(errorTitle, errorMessage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen's handler and status views on every resume, but only when
		// statusService is set.
		if (statusService != null) {
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, uiHandler,
					(TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
		}
	}

	/**
	 * Matches the clicked view against the six row layouts by identity and copies that row's rule
	 * index into selectedIndex. Delete is enabled only for indices up to 20, so a row showing rule
	 * 25 enables Edit but disables Delete.
	 */
	public void onRuleClicked(View view) {
		muteTroubleSoundIfNeeded();
		try {
			LinearLayout ruleRowLayout = (LinearLayout) view;
			for (int index = 0; index < NUM_ROWS; index++) {
				if (ruleRowLayout == ruleRows[index].rowLayout) {
					(ruleRows[index].rowLayout)
							.setBackgroundResource(R.drawable.item);
					selectedIndex = ruleRows[index].position;
					findViewById(R.id.rulelist_btn_Edit).setEnabled(true);
					if (selectedIndex <= 20)
						findViewById(R.id.rulelist_btn_Delete).setEnabled(true);
					else
						findViewById(R.id.rulelist_btn_Delete).setEnabled(
								false);
				} else {
					(ruleRows[index].rowLayout)
							.setBackgroundResource(R.drawable.item);
				}
			}
		} catch (Exception e) {
			DebugLog.logException("Optimus:RuleList", "Exception", e);
		}

	}

	/**
	 * Moves forward from the row after lastVisibleIndex, capped at position 39 or the last rule.
	 * For example, with 40 rules a page ending at 35 shows 36-39, and the down arrow is then
	 * hidden.
	 */
	public void onScrollDownClicked(View view) {
		setScrollUpVisible(true);
		muteTroubleSoundIfNeeded();
		if (rules != null && rules.size() != 0)
			try {
				if (lastVisibleIndex < Math.min(39, rules.size() - 1)) {
					showRulesFrom(1 + lastVisibleIndex);
				}
				if (lastVisibleIndex >= Math.min(39, rules.size() - 1)) {
					setScrollDownVisible(false);
				}
			} catch (Exception e) {
				DebugLog.logException("Optimus:RuleList", "Exception", e);
			}
	}

	/**
	 * Steps back six from scrollOffset; for example, offset 12 redraws from 6. The up arrow is
	 * hidden when offset 0 is reached.
	 */
	public void onScrollUpClicked(View view) {
		setScrollDownVisible(true);
		muteTroubleSoundIfNeeded();
		if (rules != null && rules.size() != 0)
			try {
				if (scrollOffset > 0) {
					scrollOffset -= 6;
					showRulesFrom(scrollOffset);
				}
				if (scrollOffset <= 0) {
					setScrollUpVisible(false);
				}
			} catch (Exception e) {
				DebugLog.logException("Optimus:RuleList", "Exception", e);
			}
	}
}
