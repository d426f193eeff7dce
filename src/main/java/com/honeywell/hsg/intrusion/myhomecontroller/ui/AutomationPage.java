/*
 * Shows the automation grid of switch, thermostat, lock, garage and water-valve tiles. Each tile's
 * visibility, clickability, icons and the status banner follow the Z-Wave status and
 * severe-weather alert held in static fields of StatusService. onCreate builds the full grid
 * through showAllTiles and then refreshes it. onResume registers this screen and its handler with
 * the status service and asks for fresh Z-Wave status, and refreshZwaveStatusFromPage re-runs the
 * refresh. Scrolling down swaps the grid for a single tile and sets scrolledDown, which many
 * refresh branches test. Scrolling up restores the grid and its listeners. The tile handlers open
 * list screens with FLAG_ACTIVITY_SINGLE_TOP.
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
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import unnamed.CommandType;
import unnamed.ScreenType;
import unnamed.AutomationPageHandler;
import unnamed.AutomationServiceConnection;
import unnamed.GaragesClickListener;
import unnamed.OtherDevicesClickListener;
import unnamed.LightsClickListener;
import unnamed.ThermostatClickListener;
import unnamed.LocksClickListener;
import unnamed.GarageDoorClickListener;
import unnamed.WaterValveClickListener;
import unnamed.DebugLog;

/**
 * Automation Screen
 */
public class AutomationPage extends PageActivity {
    private static final String TAG = "Optimus:AutomationPage";

    /**
     * True after onScrollDownClicked and false after onScrollUpClicked. While true, the refresh
     * leaves the banner and failure icons alone and works on the single tile instead.
     */
    private boolean scrolledDown;

    /**
     * Passed to statusService.registerActivity in onResume.
     */
    public Handler handler = new AutomationPageHandler(this);

    /**
     * Static entry that always refreshes with isZwaveEnabled true, whatever flag is given.
     */
    public static void refreshZwaveStatusFromPage(AutomationPage automationPage, boolean flag) {
        automationPage.refreshDeviceViews(true);
    }

    /**
     * Does nothing until a Z-Wave status exists. With isZwaveEnabled false only the Z-Wave-off and
     * weather-alert parts run. With true, the service-availability part runs too, so the call from
     * onCreate skips it while the one inside showAllTiles does not.
     */
    private void refreshDeviceViews(boolean isZwaveEnabled) {
        if (StatusService.zwaveStatus != null) {
            // Z-Wave off: the switches tile becomes a garage tile, the other rows are removed with
            // GONE, and the scroll arrows stop taking clicks.
            if (!StatusService.zwaveStatus.enabled) {
                setupSwitchesTile();
                findViewById(R.id.scroll_up_l_layout).setClickable(false);
                findViewById(R.id.scroll_down_l_layout).setClickable(false);
                setupOtherDevicesTile();
                findViewById(R.id.auto_lnrLayoutHor_Thermostat).setVisibility(LinearLayout.GONE);
                findViewById(R.id.auto_lnrLayoutHor_Locks).setVisibility(LinearLayout.GONE);
                findViewById(R.id.auto_lnrLayoutHor_Scenes).setVisibility(LinearLayout.GONE);
                findViewById(R.id.auto_lnrLayoutHor_Schedules).setVisibility(LinearLayout.GONE);
                findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setVisibility(LinearLayout.GONE);
                findViewById(R.id.auto_lnrLayoutHor_Rules).setVisibility(LinearLayout.GONE);
            } else {
                // Handled only when an alert object exists. If the alert is active and no garage
                // is available, the switches tile is reset. If a garage is available, the garage
                // tile gets its listener and a scroll-down arrow. Otherwise the garage tile and
                // both arrows are hidden.
                if (StatusService.severeWeatherAlert != null) {
                    if (StatusService.severeWeatherAlert.active && !StatusService.severeWeatherAlert.garageAvailable) {
                        setupSwitchesTile();
                    } else if (StatusService.severeWeatherAlert.garageAvailable) {
                        setupOtherDevicesTile();
                        findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setClickable(true);
                        findViewById(R.id.auto_lnrLayoutHor_OtherDevices).
                                setOnClickListener(new GaragesClickListener(this));

                        if (!scrolledDown)
                            showScrollDown();
                    } else {
                        ZoneItemView zoneItemView = (ZoneItemView) findViewById(R.id.auto_other_devices);
                        zoneItemView.setVisibility(View.INVISIBLE);
                        zoneItemView.setClickable(false);
                        hideScrollDown();
                        hideScrollUp();
                    }
                }

                if (isZwaveEnabled) {
                    DebugLog.debug(TAG, "isZwaveServiceAvailabile.....Flag" + StatusService.zwaveStatus.serviceAvailable);
                    // Service available: the three core tiles take clicks, while scenes and
                    // schedules stay off.
                    if (StatusService.zwaveStatus.serviceAvailable) {
                        findViewById(R.id.auto_lnrLayoutHor_Switches).setClickable(true);
                        findViewById(R.id.auto_lnrLayoutHor_Thermostat).setClickable(true);
                        findViewById(R.id.auto_lnrLayoutHor_Locks).setClickable(true);
                        findViewById(R.id.auto_lnrLayoutHor_Scenes).setClickable(false);
                        findViewById(R.id.auto_lnrLayoutHor_Schedules).setClickable(false);
                        findViewById(R.id.auto_lnrLayoutHor_Schedules).setVisibility(LinearLayout.INVISIBLE);

                        // Failure icons and the banner belong to the grid view, so they are
                        // touched only when it is not scrolled.
                        if (!scrolledDown) {
                            if (StatusService.zwaveStatus.hasFailedDevices) {
                                if (StatusService.zwaveStatus.switchFailed) {
                                    ZoneItemView viewFamilyZoneItem = (ZoneItemView) findViewById(R.id.auto_switch);
                                    viewFamilyZoneItem.setZoneIcon(R.drawable.icon_device_light_off);
                                    viewFamilyZoneItem.setZoneIconStatus(R.drawable.icon_device_overlay_tamper);
                                }

                                if (StatusService.zwaveStatus.thermostatFailed) {
                                    ZoneItemView viewFamilyZoneItem = (ZoneItemView) findViewById(R.id.auto_thermo);
                                    viewFamilyZoneItem.setZoneIcon(R.drawable.icon_device_high_temperature_ok);
                                    viewFamilyZoneItem.setZoneIconStatus(R.drawable.icon_device_overlay_tamper);
                                }

                                if (StatusService.zwaveStatus.lockFailed) {
                                    ZoneItemView viewFamilyZoneItem = (ZoneItemView) findViewById(R.id.auto_lock);
                                    viewFamilyZoneItem.setZoneIcon(R.drawable.icon_device_lock_locked);
                                    viewFamilyZoneItem.setZoneIconStatus(R.drawable.icon_device_overlay_tamper);
                                }

                                if (StatusService.zwaveStatus.waterValveFailed) {
                                    // The auto_rule tile is the water-valve tile set up in
                                    // showAllTiles.
                                    ZoneItemView viewFamilyZoneItem = (ZoneItemView) findViewById(R.id.auto_rule);
                                    viewFamilyZoneItem.setZoneIcon(R.drawable.icon_device_water_valve_off);
                                    viewFamilyZoneItem.setZoneIconStatus(R.drawable.icon_device_overlay_tamper);
                                }

                                if (!scrolledDown) {
                                    ((TextView) findViewById(R.id.auto_txtVw_ZwaveCheck)).setText(R.string.strv_failed_devices_use_check_network);
                                    findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setVisibility(LinearLayout.VISIBLE);
                                } else {
                                    ((TextView) findViewById(R.id.auto_txtVw_ZwaveCheck)).setText("");
                                    findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setVisibility(LinearLayout.INVISIBLE);
                                }
                                findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setClickable(false);
                            } else if (StatusService.zwaveStatus.locksNotReady) {
                                String strText = new StringBuilder(String.valueOf(getString(R.string.strv_some_locks))).append("\n").append(getString(R.string.strv_still_not_ready)).toString();
                                ((TextView) findViewById(R.id.auto_txtVw_ZwaveCheck)).setText(strText);
                                findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setClickable(false);
                                findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setVisibility(LinearLayout.VISIBLE);
                            }
                        } else if (scrolledDown) {
                            // In the scrolled view the single tile is redrawn instead.
                            setupSwitchesTile();
                        }
                    } else {
                        // Service unavailable: the banner becomes clickable and every tile stops
                        // taking clicks, except the other-devices tile when the weather alert
                        // reports a garage.
                        if (!scrolledDown) {
                            ((TextView) findViewById(R.id.auto_txtVw_ZwaveCheck)).setText(R.string.strv_zwave_unavailable_check_network);
                            findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setClickable(true);
                            findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setVisibility(LinearLayout.VISIBLE);
                            findViewById(R.id.auto_lnrLayoutHor_Switches).setClickable(false);
                            findViewById(R.id.auto_lnrLayoutHor_Thermostat).setClickable(false);
                            findViewById(R.id.auto_lnrLayoutHor_Locks).setClickable(false);
                            findViewById(R.id.auto_lnrLayoutHor_Rules).setClickable(false);
                            findViewById(R.id.auto_lnrLayoutHor_Schedules).setClickable(false);
                            findViewById(R.id.auto_lnrLayoutHor_Scenes).setClickable(false);
                            findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setClickable(false);
                            if (StatusService.severeWeatherAlert != null && StatusService.severeWeatherAlert.garageAvailable) {
                                findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setClickable(true);
                            }
                        } else {
                            ((TextView) findViewById(R.id.auto_txtVw_ZwaveCheck)).setText("");
                            findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setClickable(false);
                            findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setVisibility(LinearLayout.INVISIBLE);
                            findViewById(R.id.auto_lnrLayoutHor_Switches).setClickable(true);
                            findViewById(R.id.auto_lnrLayoutHor_Thermostat).setClickable(true);
                            findViewById(R.id.auto_lnrLayoutHor_Locks).setClickable(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Labels the other-devices tile as a garage in grey. It changes no listener or visibility.
     */
    private void setupOtherDevicesTile() {
        ZoneItemView zoneItemView = (ZoneItemView) findViewById(R.id.auto_other_devices);
        zoneItemView.setZoneIcon(R.drawable.icon_device_garage_closed);
        zoneItemView.setZoneText(getString(R.string.strv_garage_text));
        zoneItemView.setZoneTextColor(getResources().getColor(R.color.medium_grey));
    }

    /**
     * Reads zwaveStatus without a null check, so callers must have checked it first, as
     * refreshDeviceViews and onScrollDownClicked do. When Z-Wave is off the tile shows a garage.
     * When it is on the tile shows other devices, and the status overlay is cleared with 0.
     */
    private void setupSwitchesTile() {
        if (!StatusService.zwaveStatus.enabled) {
            ZoneItemView zoneItemView = (ZoneItemView) findViewById(R.id.auto_switch);
            zoneItemView.setZoneVisibility(View.VISIBLE);
            zoneItemView.setZoneIcon(R.drawable.icon_device_garage_closed);
            zoneItemView.setZoneText(getString(R.string.strv_garage_text));
            zoneItemView.setZoneTextColor(getResources().getColor(R.color.medium_grey));
        } else {
            ZoneItemView zoneItemView = (ZoneItemView) findViewById(R.id.auto_switch);
            zoneItemView.setZoneVisibility(View.VISIBLE);
            zoneItemView.setZoneIcon(R.drawable.icon_device_other_closed);
            zoneItemView.setZoneText(getString(R.string.strv_other_devices));
            zoneItemView.setZoneTextColor(getResources().getColor(R.color.medium_grey));
            zoneItemView.setZoneIconStatus(0);
        }
    }

    /**
     * Hides the down arrow, disables it and resets its image.
     */
    private void hideScrollDown() {
        (findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);
        (findViewById(R.id.scroll_down_l_layout)).setEnabled(false);
        ((ImageView) findViewById(R.id.ScrollDownBtn)).setImageResource(R.drawable.bottom_state);
    }

    private void hideScrollUp() {
        ((LinearLayout) findViewById(R.id.scroll_up_l_layout)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.scroll_up_l_layout)).setEnabled(false);
        ((ImageView) findViewById(R.id.ScrollUpBtn)).setImageResource(R.drawable.up_state);
    }

    /**
     * Shows and enables the down arrow, undoing hideScrollDown.
     */
    private void showScrollDown() {
        ((LinearLayout) findViewById(R.id.scroll_down_l_layout)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.ScrollDownBtn)).setImageResource(R.drawable.bottom_state);
        (findViewById(R.id.scroll_down_l_layout)).setEnabled(true);
    }

    /**
     * Puts back the unscrolled grid: icons, labels, visibility and click listeners for the five
     * device tiles, with scenes and schedules hidden. It ends with a full refresh and is used by
     * both onCreate and onScrollUpClicked.
     */
    private void showAllTiles() {
        findViewById(R.id.auto_lnrLayoutHor_Switches).setVisibility(LinearLayout.VISIBLE);
        findViewById(R.id.auto_lnrLayoutHor_Thermostat).setVisibility(LinearLayout.VISIBLE);
        findViewById(R.id.auto_lnrLayoutHor_Locks).setVisibility(LinearLayout.VISIBLE);

        ZoneItemView zoneItemView = (ZoneItemView) findViewById(R.id.auto_switch);
        zoneItemView.setZoneIcon(R.drawable.icon_device_light_off);
        zoneItemView.setZoneText(getString(R.string.strv_switches));
        zoneItemView.setZoneTextColor(getResources().getColor(R.color.medium_grey));

        zoneItemView = (ZoneItemView) findViewById(R.id.auto_thermo);
        zoneItemView.setZoneIcon(R.drawable.icon_device_high_temp_ok);
        zoneItemView.setZoneText(getString(R.string.strv_thermostats));
        zoneItemView.setZoneTextColor(getResources().getColor(R.color.medium_grey));

        zoneItemView = (ZoneItemView) findViewById(R.id.auto_lock);
        zoneItemView.setZoneIcon(R.drawable.icon_device_lock_locked);
        zoneItemView.setZoneText(getString(R.string.strv_locks));
        zoneItemView.setZoneTextColor(getResources().getColor(R.color.medium_grey));

        findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setVisibility(View.VISIBLE);
        findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setClickable(true);
        zoneItemView = (ZoneItemView) findViewById(R.id.auto_other_devices);
        zoneItemView.setZoneIcon(R.drawable.icon_device_garage_closed);
        zoneItemView.setZoneText(getString(R.string.strv_garage_text));
        zoneItemView.setZoneTextColor(getResources().getColor(R.color.medium_grey));

        findViewById(R.id.auto_lnrLayoutHor_Rules).setClickable(true);
        findViewById(R.id.auto_lnrLayoutHor_Rules).setVisibility(View.VISIBLE);
        zoneItemView = (ZoneItemView) findViewById(R.id.auto_rule);
        zoneItemView.setZoneIcon(R.drawable.icon_device_water_valve_off);
        zoneItemView.setZoneText(getString(R.string.strv_watervalve));
        zoneItemView.setZoneTextColor(getResources().getColor(R.color.medium_grey));
        zoneItemView.setZoneVisibility(View.VISIBLE);

        findViewById(R.id.auto_lnrLayoutHor_Schedules).setClickable(false);
        findViewById(R.id.auto_lnrLayoutHor_Schedules).setVisibility(View.INVISIBLE);
        findViewById(R.id.auto_lnrLayoutHor_Scenes).setClickable(false);
        findViewById(R.id.auto_lnrLayoutHor_Scenes).setVisibility(View.INVISIBLE);

        // New listeners are set each time, which replaces the OtherDevicesClickListener that
        // scrolling down puts on the switches row.
        findViewById(R.id.auto_lnrLayoutHor_Switches).setOnClickListener(new LightsClickListener(this));
        findViewById(R.id.auto_lnrLayoutHor_Thermostat).setOnClickListener(new ThermostatClickListener(this));
        findViewById(R.id.auto_lnrLayoutHor_Locks).setOnClickListener(new LocksClickListener(this));
        findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setOnClickListener(new GarageDoorClickListener(this));
        findViewById(R.id.auto_lnrLayoutHor_Rules).setOnClickListener(new WaterValveClickListener(this));

        // A refresh that throws is logged and does not stop the screen from being built.
        try {
            refreshDeviceViews(true);
        } catch (Exception e) {
            DebugLog.logException(TAG, "Exception", e);
        }
    }

    @Override
    protected final ServiceConnection createServiceConnection() {
        // Returns the connection object this page uses to bind to the status service.
        return new AutomationServiceConnection(this);
    }

    public void onBackClicked(final View view) {
        muteTroubleSoundIfNeeded();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.automation_page);
        // Calls finish when isAgreementAccepted returns true. The setup below still runs, since
        // finish does not return early.
        if (this.isAgreementAccepted()) {
            this.finish();
        }
        findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setVisibility(LinearLayout.INVISIBLE);
        findViewById(R.id.scroll_down_l_layout).setVisibility(LinearLayout.INVISIBLE);
        findViewById(R.id.scroll_up_l_layout).setVisibility(LinearLayout.INVISIBLE);
        findViewById(R.id.empty_l_layout).setVisibility(LinearLayout.INVISIBLE);
        // The refresh runs twice here: once with true inside showAllTiles, then once with false.
        this.showAllTiles();
        try {
            refreshDeviceViews(false);
        } catch (Exception e) {
            DebugLog.logException(TAG, "Exception", e);
        }
    }

    public void onGaragesClicked(View view) {
        this.muteTroubleSoundIfNeeded();
        Intent intent = new Intent(this, GarageList.class);
        // Sends the same extras as onOtherDevicesClicked: -1 for scene and device, and an empty
        // mapping.
        intent.putExtra("scene_number", -1);
        intent.putExtra("device_index", -1);
        intent.putExtra("mapped_device_numbers", "");
        // The target is reused if it is already on
        // top instead of stacking a duplicate.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    /**
     * With Z-Wave on this opens SwitchList with type_name false. With it off the garage list opens
     * through onOtherDevicesClicked, which mutes the trouble sound again.
     */
    public void onLightsClicked(View view) {
        this.muteTroubleSoundIfNeeded();
        Intent intent = new Intent();
        // Does nothing if no Z-Wave status has arrived yet.
        if (StatusService.zwaveStatus == null) {
            return;
        }
        if (StatusService.zwaveStatus.enabled) {
            intent = new Intent(this, SwitchList.class);
            intent.putExtra("type_name", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
            return;
        }

        onOtherDevicesClicked(view);
    }

    public void onLocksClicked(View view) {
        this.muteTroubleSoundIfNeeded();
        Intent intent = new Intent(this, LocksList.class);
        intent.putExtra("TypeName", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The body is empty and super is not called, so low-memory callbacks do nothing on this
     * screen.
     */
    @Override
    public void onLowMemory() {
    }

    public void onOtherDevicesClicked(View view) {
        this.muteTroubleSoundIfNeeded();
        Intent intent = new Intent(this, GarageList.class);
        intent.putExtra("scene_number", -1);
        intent.putExtra("device_index", -1);
        intent.putExtra("mapped_device_numbers", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The down arrow appears only when both a garage is available and Z-Wave is enabled. It is
        // shown in the grid view and hidden once scrolled.
        if (StatusService.severeWeatherAlert != null && StatusService.zwaveStatus != null
                && StatusService.severeWeatherAlert.garageAvailable && StatusService.zwaveStatus.enabled) {
            if (scrolledDown)
                hideScrollDown();
            else
                showScrollDown();
        }

        // statusService may be null before the service binds, so registration and the
        // GET_ZWAVE_STATUS request are skipped then. The banner is hidden until a reply leads to a
        // refresh.
        if (statusService != null) {
            statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            statusService.registerActivity(this, this.handler, (TextView) findViewById(R.id.txtVw_status_text)
                    , (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
            DebugLog.info(TAG, "On Resume Service Called");
            sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_ZWAVE_STATUS, null);
            findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setVisibility(LinearLayout.INVISIBLE);
        }
    }

    public void onScrollDownClicked(View view) {
        // Set before the null check, so it stays true even when no status exists and nothing else
        // changes.
        this.scrolledDown = true;
        if (StatusService.zwaveStatus != null) {
            DebugLog.debug(TAG, "IS Zwave Available..." + StatusService.zwaveStatus.serviceAvailable);

            findViewById(R.id.auto_lnrLayoutHor_Rules).setVisibility(LinearLayout.INVISIBLE);
            findViewById(R.id.auto_lnrLayoutHor_Thermostat).setVisibility(LinearLayout.INVISIBLE);
            findViewById(R.id.auto_lnrLayoutHor_Locks).setVisibility(LinearLayout.INVISIBLE);
            // In the scrolled view the switches row is the only live entry. It opens other
            // devices, and setupSwitchesTile picks its icon and label.
            findViewById(R.id.auto_lnrLayoutHor_Switches).setClickable(true);
            if (scrolledDown)
                findViewById(R.id.auto_lnrLayoutHor_Switches).setOnClickListener(new OtherDevicesClickListener(this));
            this.setupSwitchesTile();
            findViewById(R.id.auto_lnrLayoutHor_Schedules).setClickable(false);
            findViewById(R.id.auto_lnrLayoutHor_Schedules).setVisibility(LinearLayout.INVISIBLE);
            findViewById(R.id.auto_lnrLayoutHor_Scenes).setClickable(false);
            findViewById(R.id.auto_lnrLayoutHor_Scenes).setVisibility(LinearLayout.INVISIBLE);
            findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setClickable(false);
            findViewById(R.id.auto_lnrLayoutHor_OtherDevices).setVisibility(LinearLayout.INVISIBLE);
            findViewById(R.id.auto_lnrLayoutHor_ZwaveCheck).setVisibility(LinearLayout.INVISIBLE);

            (findViewById(R.id.scroll_up_l_layout)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ScrollUpBtn)).setImageResource(R.drawable.up_state);
            (findViewById(R.id.scroll_up_l_layout)).setEnabled(true);

            hideScrollDown();
        }
    }

    public void onScrollUpClicked(View view) {
        this.hideScrollUp();
        // Cleared before showAllTiles so its refresh takes the grid-view branches.
        this.scrolledDown = false;
        this.showAllTiles();
    }

    public void onThermostatClicked(View view) {
        this.muteTroubleSoundIfNeeded();
        Intent intent = new Intent(this, ThermostatList.class);
        intent.putExtra("TypeName", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    public void onWaterValveClicked(View view) {
        Intent intent;
        // Does nothing if no Z-Wave status has arrived yet.
        if (StatusService.zwaveStatus == null) {
            return;
        }
        // Z-Wave on opens the same SwitchList as the lights tile, but with type_name true. Z-Wave
        // off opens OtherDevicesList.
        if (StatusService.zwaveStatus.enabled) {
            DebugLog.info(TAG, "Water Valve Is Clicked");
            intent = new Intent(this, SwitchList.class);
            intent.putExtra("type_name", true);
        } else {
            DebugLog.info(TAG, "Other Devices Clicked Now");
            intent = new Intent(this, OtherDevicesList.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    public void onZwaveCheckClicked(View view) {
        this.muteTroubleSoundIfNeeded();
        // Opens an alert with the Z-Wave title and the failed-device message.
        this.showAlert(this.getString(R.string.strv_zwave), this.getString(R.string.strv_failed_zwave_device));
    }
}
