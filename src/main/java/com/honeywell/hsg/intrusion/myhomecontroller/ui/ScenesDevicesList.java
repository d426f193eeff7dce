/*
 * Lets the user pick a device category to add to a scene. Each category tap sends
 * GET_NEXT_DEVICE_FOR_SCENE for the scene and prepares the intent for that category's list screen.
 * openNextEdit later starts that intent under request code 300, adding the scene number, a device
 * index and the comma-separated numbers already in the scene. nextIntent is null until a category
 * is tapped, so openNextEdit relies on a tap having come first. When each add returns, its device
 * number is appended to the mapped list, and the screen closes once the count reaches 10 or the
 * active-device value.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceData;
import unnamed.ScenesDevicesListConnection;
import unnamed.ScenesDevicesListHandler;
import unnamed.ScreenType;

public class ScenesDevicesList extends PageActivity {
    /**
     * Comma-separated device numbers already in the scene. It grows by one number after each
     * successful add.
     */
    private String mappedDevices;
    /**
     * Target screen chosen by the last category tap. Each tap replaces it.
     */
    private Intent nextIntent = null;
    private int sceneNumber;
    /**
     * Upper bound on the mapped count; once the count reaches it, onActivityResult closes the
     * screen.
     */
    private int totalActiveDevices = 0;
    public Handler messageHandler = new ScenesDevicesListHandler(this);

    public static void refreshVisibility(ScenesDevicesList activity) {
        activity.updateVisibility();
    }

    public static void setSceneNumber(ScenesDevicesList activity, int sceneNumber2) {
        activity.sceneNumber = sceneNumber2;
    }

    public static void setMappedDevices(ScenesDevicesList activity, String mappedDevices2) {
        activity.mappedDevices = mappedDevices2;
    }

    public static void setTotalActiveDevices(ScenesDevicesList activity, int totalActives) {
        activity.totalActiveDevices = totalActives;
    }

    /**
     * Starts the prepared list screen only for a device index of zero or more; otherwise nothing
     * opens.
     */
    public static void openNextEdit(ScenesDevicesList activity, DeviceData oDevice) {
        if (oDevice.deviceIndex >= 0) {
            activity.nextIntent.putExtra("scene_number", activity.sceneNumber);
            activity.nextIntent.putExtra("device_index", oDevice.deviceIndex);
            activity.nextIntent.putExtra("mapped_device_numbers", activity.mappedDevices);
            activity.startActivityForResult(activity.nextIntent, 300);
        }
    }

    private void requestNextDevice() {
        sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.GET_NEXT_DEVICE_FOR_SCENE, new String[]{Integer.toString(this.sceneNumber)});
    }

    /**
     * Counts the entries in the mapped list. For example, "3,231,5" gives 3. If splitting throws,
     * as with a null list, it logs the error and returns -1.
     */
    private int countMappedDevices() {
        int retval = -1;
        try {
            retval = this.mappedDevices.split(",").length;
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesDevicesList", "Exception", e);
        }
        return retval;
    }

    /**
     * With Z-Wave enabled, every category stays as laid out except the garage row, which depends
     * on garageAvailable. With Z-Wave disabled, the thermostat, lock and garage rows are hidden,
     * and the switch row is relabelled as the garage entry.
     */
    private void updateVisibility() {
        if (StatusService.zwaveStatus.enabled) {
            if (StatusService.severeWeatherAlert.garageAvailable) {
                findViewById(R.id.sceneslist_lnrLayoutHor_Garage).setVisibility(View.VISIBLE);
                findViewById(R.id.sceneslist_lnrLayoutHor_Garage).setClickable(true);
                return;
            }
            findViewById(R.id.sceneslist_lnrLayoutHor_Garage).setVisibility(View.INVISIBLE);
            findViewById(R.id.sceneslist_lnrLayoutHor_Garage).setClickable(false);
            return;
        }
        ((TextView) findViewById(R.id.sceneslist_txtVw_switch)).setText(getString(R.string.strv_garage_text));
        findViewById(R.id.sceneslist_lnrLayoutHor_Thermo).setVisibility(View.INVISIBLE);
        findViewById(R.id.sceneslist_lnrLayoutHor_Thermo).setClickable(false);
        findViewById(R.id.sceneslist_lnrLayoutHor_Locks).setVisibility(View.INVISIBLE);
        findViewById(R.id.sceneslist_lnrLayoutHor_Locks).setClickable(false);
        findViewById(R.id.sceneslist_lnrLayoutHor_Garage).setVisibility(View.INVISIBLE);
        findViewById(R.id.sceneslist_lnrLayoutHor_Garage).setClickable(false);
    }

    public void onBackClicked(View oView) {
        muteTroubleSoundIfNeeded();
        finish();
    }

    public void onThermoClicked(View oView) {
        muteTroubleSoundIfNeeded();
        requestNextDevice();
        this.nextIntent = new Intent(this, ScenesThermostatList.class);
        this.nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public void onSwitchesClicked(View oView) {
        muteTroubleSoundIfNeeded();
        requestNextDevice();
        // While Z-Wave is disabled, the switch row stands for garages, so the garage list is
        // prepared instead.
        if (!StatusService.zwaveStatus.enabled) {
            this.nextIntent = new Intent(this, GarageList.class);
            return;
        }
        this.nextIntent = new Intent(this, ScenesSwitchList.class);
        this.nextIntent.putExtra("from_water_valve", false);
        this.nextIntent.putExtra("from_garage_siren", false);
        this.nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public void onWaterValveClicked(View oView) {
        muteTroubleSoundIfNeeded();
        requestNextDevice();
        this.nextIntent = new Intent(this, ScenesSwitchList.class);
        this.nextIntent.putExtra("from_water_valve", true);
        this.nextIntent.putExtra("from_garage_siren", false);
        this.nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public void onGarageSirenClicked(View oView) {
        muteTroubleSoundIfNeeded();
        requestNextDevice();
        this.nextIntent = new Intent(this, ScenesSwitchList.class);
        this.nextIntent.putExtra("from_water_valve", false);
        this.nextIntent.putExtra("from_garage_siren", true);
        this.nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public void onLocksClicked(View oView) {
        muteTroubleSoundIfNeeded();
        requestNextDevice();
        this.nextIntent = new Intent(this, ScenesLocksList.class);
        this.nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public void onGaragesClicked(View oView) {
        muteTroubleSoundIfNeeded();
        requestNextDevice();
        this.nextIntent = new Intent(this, GarageList.class);
        this.nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statusService != null) {
            statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            statusService.registerActivity(this, this.messageHandler, (TextView) findViewById(R.id.txtVw_status_text), (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 300 && data.getExtras().getBoolean("is_from_edit")) {
            // The first add into an empty list starts the string without a leading comma.
            if (!data.getExtras().getBoolean("is_back")) {
                if (this.mappedDevices != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.mappedDevices);
                    sb.append(",");
                    sb.append(data.getExtras().getInt("added_device_number"));
                    this.mappedDevices = sb.toString();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("");
                    sb2.append(data.getExtras().getInt("added_device_number"));
                    this.mappedDevices = sb2.toString();
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Size of the Active Devices:");
                sb3.append(this.totalActiveDevices);
                sb3.append("  mapped devices:");
                sb3.append(this.mappedDevices);
                sb3.append("  mapped count:");
                sb3.append(countMappedDevices());
                DebugLog.verbose("Optimus:ScenesDevicesList", sb3.toString());
                int mappedCount = countMappedDevices();
                // Stays open only while the count is below both the active-device value and 10.
                // For example, a count of 3 with a value of 5 keeps the screen open, and a count
                // of 5 closes it.
                if (mappedCount < this.totalActiveDevices && mappedCount < 10) {
                    return;
                }
            }
            // Reached after a back result, or once the limit is met.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.scenes_devices_list);
        if (isAgreementAccepted()) {
            finish();
        }
        // Applied once the layout is set, so the visible categories match the current Z-Wave state
        // before the first tap.
        updateVisibility();
    }

    @Override
    protected final ServiceConnection createServiceConnection() {
        return new ScenesDevicesListConnection(this);
    }
}
