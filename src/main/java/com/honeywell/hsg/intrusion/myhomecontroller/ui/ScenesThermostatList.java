/*
 * Shows a scene's thermostats as up to four selectable rows, so the user can pick one to add to
 * the scene. onCreate binds four fixed sets of row views and shows a loading placeholder, and
 * onResume registers with the status service and requests the thermostat list. Scene data, scene
 * number, device list and index are set through static methods that take the instance.
 * refreshThermostatRows fills the rows from the scene's actions and skips device numbers that
 * loadSelectedDevices parsed into selectedDevices. Tapping a row opens ScenesThermoEdit with
 * request code 300; its result is passed back to this screen's caller before the screen closes.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.TreeMap;

import unnamed.ActionGroup;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.FanMode;
import unnamed.ScenesThermostatServiceConnection;
import unnamed.ScreenType;
import unnamed.ThermostatListHandler;
import unnamed.ThermostatMode;
import unnamed.ThermostatRow;

/**
 * Activity used to display dynamic list of Thermostat for devices in scene.
 *
 */
public class ScenesThermostatList extends PageActivity {
    /**
     * Placed between the temperature value and the unit suffix in each row's unit text.
     */
    private final String degreeSymbol = Character.toString((char) 0x00B0);

    /**
     * Read by refreshThermostatRows (actions, done, schedule) with no null check, so setSceneData
     * must run before any refresh.
     */
    private ActionGroup sceneData;

    /**
     * Comma-separated device numbers, parsed by loadSelectedDevices and returned as is by
     * getDeviceIdList.
     */
    private String deviceIdList;

    private int sceneNumber;

    private String thermostatLabel = null;

    private String emptyMessage = "";

    /**
     * Exactly four slots, filled once in onCreate; every row loop uses the literal 4, so this
     * length and those bounds must change together.
     */
    private ThermostatRow[] thermoRows = new ThermostatRow[4];

    /**
     * Shared by all rows of a refresh and set again for each row: the fan icon when the action's
     * fanMode key is found in optionMap and maps to a known mode, otherwise 0.
     */
    private int fanIconRes;

    /**
     * Device numbers to leave out of the list, stored as both key and value; refresh checks
     * containsValue, and a repeated number collapses into one entry.
     */
    private TreeMap selectedDevices = new TreeMap();

    /**
     * Passed unchanged to the edit screen as "device_index".
     */
    private int deviceIndex;

    /**
     * Handed to the status service in onResume, so status updates for this screen are delivered to
     * it.
     */
    public Handler statusHandler = new ThermostatListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.thermostat_list);
        // finish() only asks for the activity to close, so the rest of onCreate still runs and the
        // row fields are still bound.
        if (isAgreementAccepted()) {
            finish();
        }
        // Instantiate all of the strings before we start using them, so we
        // don't
        // have to excessively load them during processing.
        emptyMessage = getString(R.string.strv_no_items_to_display);
        thermostatLabel = getString(R.string.strv_thermostat);

        // Start of layout components initialization
        ThermostatRow row = new ThermostatRow();
        // Each row gathers one numbered set of view ids; slot k holds the views with suffix k+1,
        // and onThermostatClicked relies on this to map a tapped layout back to its device number.
        row.rowLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect1);
        row.unitText = (TextView) findViewById(R.id.thermolist_txtVw_Unit1);
        row.unitIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Unit1);
        row.deviceNameText = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName1);
        row.modeText = (TextView) findViewById(R.id.thermolist_txtVw_Mode1);
        row.modeIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Mode1);
        row.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan1);
        row.typeText = (TextView) findViewById(R.id.thermolist_txtVw_Type1);
        row.typeIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Type1);
        row.executionLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution1);
        row.executionText = (TextView) findViewById(R.id.thermolist_txtVw_Execution1);
        row.executionIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Execution1);
        thermoRows[0] = row;

        row = new ThermostatRow();
        row.rowLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect2);
        row.unitText = (TextView) findViewById(R.id.thermolist_txtVw_Unit2);
        row.unitIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Unit2);
        row.deviceNameText = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName2);
        row.modeText = (TextView) findViewById(R.id.thermolist_txtVw_Mode2);
        row.modeIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Mode2);
        row.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan2);
        row.typeText = (TextView) findViewById(R.id.thermolist_txtVw_Type2);
        row.typeIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Type2);
        row.executionLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution2);
        row.executionText = (TextView) findViewById(R.id.thermolist_txtVw_Execution2);
        row.executionIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Execution2);
        thermoRows[1] = row;

        row = new ThermostatRow();
        row.rowLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect3);
        row.unitText = (TextView) findViewById(R.id.thermolist_txtVw_Unit3);
        row.unitIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Unit3);
        row.deviceNameText = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName3);
        row.modeText = (TextView) findViewById(R.id.thermolist_txtVw_Mode3);
        row.modeIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Mode3);
        row.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan3);
        row.typeText = (TextView) findViewById(R.id.thermolist_txtVw_Type3);
        row.typeIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Type3);
        row.executionLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution3);
        row.executionText = (TextView) findViewById(R.id.thermolist_txtVw_Execution3);
        row.executionIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Execution3);
        thermoRows[2] = row;

        row = new ThermostatRow();
        row.rowLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect4);
        row.unitText = (TextView) findViewById(R.id.thermolist_txtVw_Unit4);
        row.unitIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Unit4);
        row.deviceNameText = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName4);
        row.modeText = (TextView) findViewById(R.id.thermolist_txtVw_Mode4);
        row.modeIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Mode4);
        row.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan4);
        row.typeText = (TextView) findViewById(R.id.thermolist_txtVw_Type4);
        row.typeIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Type4);
        row.executionLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution4);
        row.executionText = (TextView) findViewById(R.id.thermolist_txtVw_Execution4);
        row.executionIcon = (ImageView) findViewById(R.id.thermolist_imgVw_Execution4);
        thermoRows[3] = row;

        // Hide component which is not required
        hideAllRows();

        findViewById(R.id.thermolist_lnrLayout_thermoSelect4).setVisibility(View.INVISIBLE);
        findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);
        // Order matters: setEmptyState(true) puts emptyMessage in row 0 and disables it, then the
        // next line replaces that text with the loading string until the first refresh.
        setEmptyState(true);

        // Show Loading text
        thermoRows[0].deviceNameText.setText(R.string.strv_loading);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        // Do nothing.
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        // statusService may be null here; in that case nothing is registered and no list is
        // requested on this resume.
        if (statusService != null) {
            statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            // The status service gets this activity, its handler, the sidebar icon and both status
            // text views, so it can update them while the screen is in front.
            statusService.registerActivity(this, statusHandler, (TextView) findViewById(R.id.txtVw_status_text),
                    (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
            // Get the list of devices
            sendCommand(ScreenType.THERMOSTAT_SCREEN, CommandType.GET_THERMOSTAT_LIST, null);
        }
    }

    /**
     * Update the thermostat rows for the current scene.
     *
     */
    public static void refreshThermostatRows(ScenesThermostatList thermoList) {
        // Now populate the Thermostat rows with scene/action data.
        int i = 0;
        int n = 0;
        String temp = "";
        String suffix = "";
        String thermoMode = "";
        int recordCount = 0;
        // Hiding first removes rows left over from an earlier, longer refresh; only the rows
        // filled below become visible again.
        thermoList.hideAllRows();

        // Update scene action data.
        recordCount = thermoList.sceneData.actions.length;
        // The empty state is used when there are no actions or when the scene's done flag is
        // false, even if actions exist; actions itself must be non-null.
        if (recordCount <= 0 || thermoList.sceneData.done == false) {
            thermoList.setEmptyState(true);
        } else {
            thermoList.setEmptyState(false);

            // Record count greater than zero means we have at least one device.
            n = 0;
            // Only the first four actions are examined. If an action is skipped as already
            // selected, its slot stays free and no later action fills it; with six actions and
            // action 1 selected, actions 0, 2 and 3 fill rows 0 to 2 and row 3 stays hidden.
            for (i = 0; i < 4; i++) {
                if (i >= recordCount) {
                    // That's all of the devices we can add.
                    break;
                }
                // Device numbers are matched by equals against the Integer values stored by
                // loadSelectedDevices.
                if (!thermoList.selectedDevices.containsValue(thermoList.sceneData.actions[i].deviceNumber)) {
                    // Show Device name
                    String deviceName = thermoList.sceneData.actions[i].label;
                    // The label must be non-null. An empty label becomes thermostatLabel followed
                    // by the device number, so device 5 shows thermostatLabel + "5".
                    if (deviceName.equalsIgnoreCase("")) {
                        deviceName = thermoList.thermostatLabel + Integer.toString(thermoList.sceneData.actions[i].deviceNumber);
                    }
                    thermoList.thermoRows[n].deviceNameText.setText(deviceName);
                    // Set device unit icon and name
                    int tenth;
                    String cals;
                    // The scene's schedule value picks the display unit, and in both branches the
                    // action's mode value is read as a Fahrenheit temperature. In the default case
                    // temp is not reassigned, so it keeps the previous row's value ("" for the
                    // first row).
                    switch (thermoList.sceneData.schedule) {
                        case FAHRENHEIT:
                            // 23 to 122 Fahrenheit is the shown range, the same span as the -5 to
                            // 50 Celsius bounds used below.
                            if (thermoList.sceneData.actions[i].mode >= 23 &&
                                    thermoList.sceneData.actions[i].mode <= 122) {
                                suffix = "F";
                                temp = Integer.toString(thermoList.sceneData.actions[i].mode);
                            } else {
                                suffix = "F";
                                temp = "???";
                            }
                            break;
                        case CELSIUS:
                            if (StatusService.severeWeatherAlert.useCelsius) {
                                // (F - 32) * 500 / 9 gives Celsius in hundredths. For 62 this is
                                // 30 * 500 / 9 = 1666; for 61 it is 1611.
                                tenth = ((thermoList.sceneData.actions[i].mode - 32) * 500);
                                tenth /= 9;
                                // Rounds to the nearest 50 hundredths, that is half a degree: 1666
                                // has remainder 16 and becomes 1650, then 165 tenths, shown as
                                // "16.5"; 1611 becomes 1600, then 160, shown as "16.0". Java's %
                                // keeps the sign, so negative values always take the else branch.
                                if ((tenth % 50) >= 25) {
                                    tenth = tenth - (tenth % 50) + 50;
                                } else {
                                    tenth = tenth - (tenth % 50);
                                }
                                // This value "tenth" will be something like:
                                // "164" for 16.4 degrees, "165" for 16.5.
                                // "166" for 16.6 and "169" for 16.9.
                                tenth /= 10;
                                // -50 to 500 tenths is -5.0 to 50.0 degrees; anything outside
                                // shows "???".
                                if (tenth >= -50 && tenth <= 500) {
                                    cals = Integer.toString(tenth / 10);
                                    cals += ".";
                                    cals += Integer.toString(tenth % 10);
                                    temp = cals;
                                    suffix = "C";
                                } else {
                                    suffix = "C";
                                    temp = "???";
                                }
                            } else {
                                // Currently calculate Celsius as integer
                                tenth = ((thermoList.sceneData.actions[i].mode - 32) * 10);
                                tenth += 9;
                                tenth /= 18;
                                if (tenth >= -5 && tenth <= 50) {
                                    suffix = "C";
                                    temp = Integer.toString(tenth);
                                } else {
                                    suffix = "C";
                                    temp = "???";
                                }
                            }
                            break;
                        default:
                            suffix = "";
                            break;
                    }
                    // The thermometer icon is set even when the value is shown as "???".
                    thermoList.thermoRows[n].unitIcon.setImageResource(R.drawable.thermo);
                    thermoList.thermoRows[n].unitText.setText("  " + temp + thermoList.degreeSymbol + suffix);

                    // Set thermostat mode group
                    ThermostatMode thermostatMode;
                    // A mode is shown only when the action has a statusMap and zwaveStatus is not
                    // -1. In the else branch only the text is hidden; modeIcon is left as it was.
                    if (thermoList.sceneData.actions[i].statusMap != null &&
                            thermoList.sceneData.actions[i].zwaveStatus != -1) {
                        thermoMode = "";
                        int resourceId = 0;
                        // A status that is missing from the map is shown as UNKNOWN.
                        thermostatMode = ThermostatMode.UNKNOWN;
                        if (thermoList.sceneData.actions[i].statusMap.containsKey(thermoList.sceneData.actions[i].zwaveStatus)) {
                            thermostatMode = (ThermostatMode) thermoList.sceneData.actions[i].statusMap.get(thermoList.sceneData.actions[i].zwaveStatus);
                        }
                        // The energy-saving variants share the text and icon of plain heat and
                        // cool. Any other mode leaves the text empty and the icon resource 0.
                        switch (thermostatMode) {
                            case OFF:
                                thermoMode = thermoList.getString(R.string.strv_thermo_mode_off);
                                resourceId = R.drawable.zwave_mode_but_light_off;
                                break;
                            case HEAT:
                            case ENERGY_SAVING_HEAT:
                                thermoMode = thermoList.getString(R.string.strv_heat);
                                resourceId = R.drawable.thermo_mode_but_light_red;
                                break;
                            case COOL:
                            case ENERGY_SAVING_COOL:
                                thermoMode = thermoList.getString(R.string.strv_cool);
                                resourceId = R.drawable.thermo_mode_but_light_blue;
                                break;
                            case AUTO:
                                thermoMode = thermoList.getString(R.string.strv_auto);
                                resourceId = R.drawable.thermo_mode_but_light_green;
                                break;
                            case EMERGENCY_HEAT:
                                thermoMode = thermoList.getString(R.string.strv_em_heat);
                                resourceId = R.drawable.thermo_mode_but_light_red;
                                break;
                            case UNKNOWN:
                                thermoMode = thermoList.getString(R.string.strv_unknown);
                                resourceId = R.drawable.zwave_mode_but_light_off;
                                break;
                            case SETBACK:
                                thermoMode = thermoList.getString(R.string.strv_setback);
                                resourceId = R.drawable.thermo_mode_but_light_red;
                                break;
                            default:
                                break;
                        }

                        thermoList.thermoRows[n].modeIcon.setImageResource(resourceId);
                        thermoList.thermoRows[n].modeText.setText("  " + thermoMode);
                        thermoList.thermoRows[n].modeText.setVisibility(View.VISIBLE);
                    } else {
                        // Location without modes supported.
                        thermoList.thermoRows[n].modeText.setVisibility(View.INVISIBLE);
                    }
                    // Set fan mode group.
                    DebugLog.debug("Optimus:ScenesThermostatList", "Is fan Supported...." + thermoList.sceneData.actions[i].fanOn);
                    // UNKNOWN is kept when optionMap is null or lacks the action's fanMode key,
                    // which leads to empty fan text and icon 0 below.
                    FanMode scenesFanMode = FanMode.UNKNOWN;
                    if (thermoList.sceneData.actions[i].optionMap != null && thermoList.sceneData.actions[i].optionMap.containsKey((thermoList.sceneData.actions[i].fanMode))) {
                        scenesFanMode = (FanMode) thermoList.sceneData.actions[i].optionMap.get(thermoList.sceneData.actions[i].fanMode);
                        thermoList.fanIconRes = R.drawable.zwave_fan_icon;
                    }

                    DebugLog.debug("Optimus:ScenesThermostatList", "FanMode.." + thermoList.sceneData.actions[i].fanMode + "Scene Current Type.." + scenesFanMode + "Index.." + i);
                    String fanModeText = "";

                    switch (scenesFanMode) {
                        case AUTO:
                            fanModeText = thermoList.getString(R.string.strv_auto);
                            break;
                        case ON:
                            fanModeText = thermoList.getString(R.string.strv_on);
                            break;
                        case CIRCULATE:
                            fanModeText = thermoList.getString(R.string.strv_circulate);
                            break;
                        case UNKNOWN:
                            thermoList.fanIconRes = 0;
                            fanModeText = "";
                            break;
                        default:
                            break;
                    }
                    DebugLog.debug("Optimus:ScenesThermostatList", "FanMode...Text" + fanModeText);
                    // fanIconRes holds this row's value at this point, because it was set by the
                    // lookup above or reset in the UNKNOWN case.
                    thermoList.thermoRows[n].typeIcon.setImageResource(thermoList.fanIconRes);
                    thermoList.thermoRows[n].typeText.setText("  " + fanModeText);

                    // A filled row always shows the fan group and hides the execution group.
                    thermoList.thermoRows[n].fanLayout.setVisibility(View.VISIBLE);
                    thermoList.thermoRows[n].executionLayout.setVisibility(View.INVISIBLE);
                    thermoList.thermoRows[n].rowLayout.setVisibility(View.VISIBLE);
                    // The device number is kept on the row so that a click can pass it to the edit
                    // screen.
                    thermoList.thermoRows[n].deviceNumber = thermoList.sceneData.actions[i].deviceNumber;
                    // n advances only for rows actually shown, so rows fill from the top without
                    // gaps.
                    n++;
                }
            }  // End of for loop.
            if (n == 0) {
                // recordCount is greater than zero so while there may have been devices, they have all
                // been ignored previously because they are already selected by previously edited or
                // newly added thermostat.  n is zero for them to be ignored, so set the Empty state.
                thermoList.setEmptyState(true);
            }
        }
    }

    /**
     * Sets the scene number.
     */
    public static void setSceneNumber(ScenesThermostatList thermoList, int sceneNumber) {
        // Forwarded to the edit screen as "scene_number" when a row is tapped.
        thermoList.sceneNumber = sceneNumber;
    }

    /**
     * Saves the scene details.
     */
    public static void setSceneData(ScenesThermostatList thermoList, ActionGroup sceneData) {
        thermoList.sceneData = sceneData;
    }

    /**
     * Sets Comma separated list of selected devices in scene
     *
     */
    public static void setDeviceIdList(ScenesThermostatList thermoList, String deviceIdList) {
        // Must be set before loadSelectedDevices, which splits this string.
        thermoList.deviceIdList = deviceIdList;
    }

    /**
     * set Empty list for thermostats
     *
     */
    private void setEmptyState(boolean value) {
        // true shows row 0 as a disabled placeholder: the left column is removed (GONE frees its
        // space), the bottom-right group is hidden, and the name shows emptyMessage. false
        // restores these views but leaves the text for refresh to overwrite.
        if (value) {
            thermoRows[0].rowLayout.setVisibility(View.VISIBLE);
            thermoRows[0].rowLayout.setEnabled(false);
            findViewById(R.id.thermolist_lnrLayoutVer_Left1).setVisibility(View.GONE);
            findViewById(R.id.thermolist_lnrLayoutHor_RightBtm1).setVisibility(View.INVISIBLE);
            thermoRows[0].deviceNameText.setText(emptyMessage);
        } else {
            thermoRows[0].rowLayout.setVisibility(View.VISIBLE);
            thermoRows[0].rowLayout.setEnabled(true);
            findViewById(R.id.thermolist_lnrLayoutVer_Left1).setVisibility(View.VISIBLE);
            findViewById(R.id.thermolist_lnrLayoutHor_RightBtm1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns Comma separated list of selected devices in scene
     *
     */
    public static String getDeviceIdList(ScenesThermostatList thermoList) {
        return thermoList.deviceIdList;
    }

    /**
     * Device Index in list.
     *
     */
    public static void setDeviceIndex(ScenesThermostatList thermoList, int value) {
        thermoList.deviceIndex = value;
    }

    /**
     * Parses the comma separated device list into the selected devices.
     *
     */
    public static void loadSelectedDevices(ScenesThermostatList thermoList) {
        try {
            // For example "3,7,7" stores keys 3 and 7. Entries parsed before a bad one are kept. A
            // null list or an empty string throws; the empty string splits into one empty element
            // that parseInt rejects, so the exception is logged and nothing is added. The map is
            // never cleared, so repeated calls add to it.
            String[] devicesStrings = thermoList.deviceIdList.split(",");
            for (int i = 0; i < devicesStrings.length; i++) {
                int deviceNumber = Integer.parseInt(devicesStrings[i]);
                thermoList.selectedDevices.put(deviceNumber, deviceNumber);
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesThermostatList", "Exception", e);
        }
    }

    /**
     * hide all thermostats rows
     */
    private void hideAllRows() {
        for (int i = 0; i < 4; i++) {
            // INVISIBLE keeps each row's space in the layout, unlike GONE.
            thermoRows[i].rowLayout.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 300, used by onThermostatClicked, is handled. The resultCode is not checked:
        // the edit screen's data is forwarded as RESULT_OK to this screen's caller and the screen
        // closes. Other codes are ignored.
        switch (requestCode) {
            case 300:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Return to previous screen
     *
     */
    public void onBackClicked(View view) {
        // Clear Trouble sound.
        muteTroubleSoundIfNeeded();
        // Do not save any changes
        Intent intent = new Intent();
        // These extras tell the caller that nothing changed: no edit, and -1 as the added device
        // number.
        intent.putExtra("is_back", false);
        intent.putExtra("is_from_edit", false);
        intent.putExtra("added_device_number", -1);
        // Back still reports RESULT_OK, so the caller must read the extras to see that nothing was
        // added.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Refresh click handler for the thermostat list.
     *
     */
    public void onThermostatListRefreshClicked(View view) {
        // Code not required as currently not in use.
    }

    /**
     * Scene Edit Thermostat is Clicked
     *
     */
    public void onThermostatClicked(View view) {
        // Clear Trouble sound.
        muteTroubleSoundIfNeeded();
        // The handler expects a row LinearLayout; any other view type would fail this cast.
        LinearLayout thermostatRow = (LinearLayout) view;
        int i = 0;
        for (i = 0; i < 4; i++) {
            // The tapped view is compared with each of the four row layouts; if none matches,
            // nothing happens.
            if (thermostatRow.equals(thermoRows[i].rowLayout)) {
                Intent intents = new Intent(this, ScenesThermoEdit.class);
                intents.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intents.putExtra("scene_number", sceneNumber);
                intents.putExtra("device_number", thermoRows[i].deviceNumber);
                intents.putExtra("device_index", deviceIndex);
                // Rows on this screen always open the edit screen in "add_new" mode, with the
                // row's device number and the stored deviceIndex.
                intents.putExtra("open_for", "add_new");
                // Request code 300 is the only code onActivityResult handles.
                startActivityForResult(intents, 300);
                break;
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity#createServiceConnection()
     */
    @Override
    protected final ServiceConnection createServiceConnection() {
        // Returns a connection tied to this instance.
        return new ScenesThermostatServiceConnection(this);
    }
}
