/*
 * Shows and edits the device list of one scene in a screen of six rows, where row 0 on the first
 * page holds the scene name and the rest show devices. onResume asks for the scene's devices with
 * LOAD_SCENE_DEVICES, and setSceneData is where the result comes in. showPage then fills the rows,
 * starting at a given device index, and hides devices whose type needs Z-Wave when Z-Wave is
 * disabled. Tapping a row stores its device number and index in selectedCode and selectedIndex.
 * Edit, Delete and Add New read these fields, so a row must be tapped first. Each sub-screen is
 * opened for a result, and onActivityResult sorts the answers by request code.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.SceneEditData;
import unnamed.ScanRowHolder;
import unnamed.ScenesDevicesConnection;
import unnamed.ScenesDevicesDialogListener;
import unnamed.ScenesDevicesHandler;
import unnamed.ScenesDevicesKeyListener;
import unnamed.ScreenType;

public class ScenesDevices extends PageActivity {
    private String noItemsText = "";
    private SceneEditData sceneData;
    /**
     * Index of the first device not shown on the current page, set by showPage. The scroll-down
     * button pages from here.
     */
    private int scrollIndex = 0;

    /**
     * Device index shown at the top of the current page. Zero means the first page, where row 0 is
     * the scene-name row and not a device.
     */
    private int firstRowIndex = 0;
    /**
     * Holds one entry per on-screen row, filled in order by onCreate. Every method that touches
     * rows assumes all six entries are set.
     */
    private ScanRowHolder[] rowViews = new ScanRowHolder[6];
    /**
     * Device number of the tapped row. Zero means nothing is selected, and Edit and Delete then
     * show an error instead of acting.
     */
    private int selectedCode = 0;
    /**
     * Device index of the tapped row. This is the value sent with the delete and edit commands.
     */
    private int selectedIndex = 0;
    /**
     * Cleared when any request returns with result code -1, and set again only when a device edit
     * (request 200) returns that way.
     */
    private boolean editPending = false;
    /**
     * Device count limit checked by the Add New, Delete and rename paths. Above 20 they are
     * disabled.
     */
    private int totalActiveDevices = 0;
    /**
     * Passed to the status service in onResume so that service messages for this screen reach this
     * activity.
     */
    public Handler messageHandler = new ScenesDevicesHandler(this);

    /**
     * Redraws from the first device, with the scene-name row on top.
     */
    public static void showFromStart(ScenesDevices activity, int nullText) {
        activity.showPage(0);
    }

    // A name returned by the editor renames the scene, as the name row does.
    private void handleResultData(String name) {
        this.sceneData.sceneName = name;
        // Double quotes are escaped before sending, so a name like a"b goes out as a\"b. The
        // command carries the scene type followed by the name.
        sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.SAVE_SCENE_DESCRIPTION, new String[]{Integer.toString(this.sceneData.sceneType), name.replace("\"", "\\\"")});
        showPage(0);
    }

    public static boolean isEditPending(ScenesDevices activity) {
        return activity.editPending;
    }

    /**
     * The scene's sceneNumber also becomes the active-device limit value used by the button rules.
     */
    public static void setSceneData(ScenesDevices activity, SceneEditData sceneData2) {
        activity.sceneData = sceneData2;
        activity.totalActiveDevices = sceneData2.sceneNumber;
    }

    public static SceneEditData getSceneData(ScenesDevices activity) {
        return activity.sceneData;
    }

    public static void showDialogFor(ScenesDevices activity, String title, String message, boolean okButton) {
        activity.showDialog2(title, message, true);
    }

    /**
     * Makes rows from index to 5 invisible. With index 6 it changes nothing, which is why showPage
     * can pass row2 after filling every row.
     */
    private void hideRowsFrom(int index) {
        for (int i = index; i < 6; i++) {
            this.rowViews[i].rowLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a dialog that back-press or an outside tap can't cancel; key presses go to
     * ScenesDevicesKeyListener.
     */
    private void showDialog2(String title, String message, boolean okButton) {
        AlertDialog.Builder oBuilderDlg = new AlertDialog.Builder(this);
        oBuilderDlg.setTitle(title);
        oBuilderDlg.setMessage(message);
        oBuilderDlg.setCancelable(false);
        oBuilderDlg.setOnKeyListener(new ScenesDevicesKeyListener(this));
        // In error mode there is one button with no listener, which just closes the dialog. In
        // confirm mode there are No and Yes buttons, and only Yes has a listener.
        if (okButton) {
            oBuilderDlg.setNegativeButton(17039370, null);
        } else {
            oBuilderDlg.setNegativeButton(getString(R.string.strv_no), null);
            oBuilderDlg.setPositiveButton(getString(R.string.strv_yes), new ScenesDevicesDialogListener(this));
        }
        oBuilderDlg.create().show();
    }

    public static int getTotalActiveDevices(ScenesDevices activity) {
        return activity.totalActiveDevices;
    }

    public static void setTotalActiveDevices(ScenesDevices activity, int totalActives) {
        activity.totalActiveDevices = totalActives;
    }

    /**
     * Fills the rows starting at device index. Devices hidden by the Z-Wave check don't use up a
     * row, so one page can pass over more than six devices. Example with 7 visible devices:
     * showPage(0) puts devices 0 to 4 into rows 1 to 5 and sets scrollIndex to 5. showPage(5) then
     * puts devices 5 and 6 into rows 0 and 1 and hides rows 2 to 5.
     */
    private void showPage(int index) {
        ScenesDevices scenesDevices = this;
        this.firstRowIndex = index;
        int row;
        // On the first page, row 0 shows the scene name and devices start at row 1. On later
        // pages, row 0 is a device row again.
        if (index == 0) {
            findViewById(R.id.SceneNameTxt).setVisibility(View.VISIBLE);
            scenesDevices.rowViews[0].titleView.setText(scenesDevices.sceneData.sceneName);
            scenesDevices.rowViews[0].titleView.setGravity(17);
            scenesDevices.rowViews[0].rowLayout.setVisibility(View.VISIBLE);
            row = 1;
        } else {
            findViewById(R.id.SceneNameTxt).setVisibility(View.INVISIBLE);
            scenesDevices.rowViews[0].titleView.setGravity(3);
            row = 0;
        }
        // With no device array at all, the page shows the empty state and the scroll position is
        // left as it was.
        if (scenesDevices.sceneData.devices == null) {
            showEmptyState();
            return;
        }
        findViewById(R.id.scenesdevice_btn_Edit).setEnabled(true);
        findViewById(R.id.scenesdevice_btn_Delete).setEnabled(true);
        scenesDevices.rowViews[1].rowLayout.setClickable(true);
        // Add New is off once the scene holds 10 or more devices, or the active-device value is
        // over 20. For example, 9 devices with a value of 20 leave it on.
        if (scenesDevices.sceneData.devices.length >= 10 || scenesDevices.totalActiveDevices > 20) {
            findViewById(R.id.scenesdevice_btn_AddNew).setEnabled(false);
        } else {
            findViewById(R.id.scenesdevice_btn_AddNew).setEnabled(true);
        }
        int index2 = index;
        int total = scenesDevices.sceneData.devices.length;
        int len = total;
        int row2 = row;
        // Stops when all six rows are filled or the devices run out, whichever comes first.
        while (row2 < 6 && index2 < total) {
            // Switches, thermostats and locks are skipped while Z-Wave is disabled
            if (!StatusService.zwaveStatus.enabled && ((scenesDevices.sceneData.devices[index2].deviceNumber > 0 && scenesDevices.sceneData.devices[index2].deviceNumber < 41) || ((scenesDevices.sceneData.devices[index2].deviceNumber > 229 && scenesDevices.sceneData.devices[index2].deviceNumber < 240) || (scenesDevices.sceneData.devices[index2].deviceNumber > 239 && scenesDevices.sceneData.devices[index2].deviceNumber < 250)))) {
                // Lowering row2 here cancels the increment below, so the next shown device takes
                // this same row. len counts down the devices that remain visible.
                len--;
                row2--;
            } else {
                String title = scenesDevices.sceneData.devices[index2].name;
                // An unnamed device gets a type label plus its number. For example, number 235
                // becomes the thermostat string followed by 235. Numbers outside the three ranges
                // keep the empty name.
                if (title.equalsIgnoreCase("")) {
                    if (scenesDevices.sceneData.devices[index2].deviceNumber > 0 && scenesDevices.sceneData.devices[index2].deviceNumber < 41) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(getString(R.string.strv_switch));
                        sb2.append(Integer.toString(scenesDevices.sceneData.devices[index2].deviceNumber));
                        title = sb2.toString();
                    } else if (scenesDevices.sceneData.devices[index2].deviceNumber > 229 && scenesDevices.sceneData.devices[index2].deviceNumber < 240) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(getString(R.string.strv_thermostat));
                        sb3.append(Integer.toString(scenesDevices.sceneData.devices[index2].deviceNumber));
                        title = sb3.toString();
                    } else if (scenesDevices.sceneData.devices[index2].deviceNumber > 239 && scenesDevices.sceneData.devices[index2].deviceNumber < 250) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(getString(R.string.strv_lock));
                        sb4.append(Integer.toString(scenesDevices.sceneData.devices[index2].deviceNumber));
                        title = sb4.toString();
                    }
                }
                scenesDevices.rowViews[row2].titleView.setText(title);
                scenesDevices.rowViews[row2].rowLayout.setVisibility(View.VISIBLE);
                ScanRowHolder scanRowHolder = scenesDevices.rowViews[row2];
                // The row keeps the device number and index so that onDeviceClicked can copy them
                // into the selection.
                scanRowHolder.itemCount = scenesDevices.sceneData.devices[index2].deviceNumber;
                scanRowHolder.position = scenesDevices.sceneData.devices[index2].deviceIndex;
            }
            row2++;
            index2++;
        }
        // len reaches zero only when every device was hidden. For example, two switches while
        // Z-Wave is disabled give the empty state instead of a blank page.
        if (len == 0) {
            showEmptyState();
            return;
        }
        // Becomes the start index for the next scroll-down.
        scenesDevices.scrollIndex = index2;
        hideRowsFrom(row2);
    }

    /**
     * Row 1 shows the no-items text and can't be tapped. Edit and Delete are turned off, since
     * there is nothing to select.
     */
    private void showEmptyState() {
        this.rowViews[1].titleView.setText(this.noItemsText);
        this.rowViews[1].rowLayout.setClickable(false);
        this.rowViews[1].rowLayout.setVisibility(View.VISIBLE);
        hideRowsFrom(2);
        findViewById(R.id.scenesdevice_btn_Edit).setEnabled(false);
        findViewById(R.id.scenesdevice_btn_Delete).setEnabled(false);
        // Unlike showPage, the device count can't block Add New here; only the active-device value
        // over 20 can.
        if (this.totalActiveDevices <= 20) {
            findViewById(R.id.scenesdevice_btn_AddNew).setEnabled(true);
        } else {
            findViewById(R.id.scenesdevice_btn_AddNew).setEnabled(false);
        }
    }

    /**
     * Sets every row to the normal background and clears the selection. After this, Edit and
     * Delete report that nothing is selected until a row is tapped again.
     */
    private void resetSelection() {
        try {
            for (int i = 0; i < 6; i++) {
                this.rowViews[i].rowLayout.setBackgroundResource(R.drawable.item);
            }
            this.selectedCode = 0;
            this.selectedIndex = 0;
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesDevices", "Exception", e);
            showDialog2(getString(R.string.strv_error), e.toString(), true);
        }
    }

    public static void closeScreen(ScenesDevices activity) {
        activity.finish();
    }

    /**
     * Sends the delete command with the scene type and selected device index, then asks for the
     * device list again so the screen shows the change.
     */
    public static void deleteSelectedDevice(ScenesDevices activity) {
        try {
            CommandType commandType = CommandType.DELETE_SCENE_DEVICE;
            // selectedIndex is read before resetSelection runs, because the reset sets it to zero.
            activity.sendCommand(ScreenType.SCENES_LIST_SCREEN, commandType, new String[]{Integer.toString(activity.sceneData.sceneType), Integer.toString(activity.selectedIndex)});
            activity.resetSelection();
            activity.sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.LOAD_SCENE_DEVICES, new String[]{Integer.toString(activity.sceneData.sceneType)});
        } catch (Exception e) {
            activity.showDialog2(activity.getString(R.string.strv_error), e.toString(), true);
        }
    }

    /**
     * Jumps straight back to the first page rather than one page up, and only when not already on
     * it.
     */
    public void onScrollUpClicked(View oView) {
        try {
            muteTroubleSoundIfNeeded();
            resetSelection();
            // On the first page the button only clears the selection.
            if (this.firstRowIndex > 0) {
                this.firstRowIndex = 0;
                showPage(this.firstRowIndex);
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesDevices", "Exception", e);
            showDialog2(getString(R.string.strv_error), e.toString(), true);
        }
    }

    /**
     * Moves to the page that starts at scrollIndex, as long as devices remain beyond the current
     * page.
     */
    public void onScrollDownClicked(View oView) {
        try {
            muteTroubleSoundIfNeeded();
            resetSelection();
            // Once scrollIndex reaches the device count, the last page is showing and the tap only
            // clears the selection.
            if (this.sceneData.devices != null && this.sceneData.devices.length > 0 && this.scrollIndex < this.sceneData.devices.length) {
                showPage(this.scrollIndex);
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesDevices", "Exception", e);
            showDialog2(getString(R.string.strv_error), e.toString(), true);
        }
    }

    /**
     * Finds which of the six rows was tapped. Row 0 on the first page opens the scene-name editor.
     * Any other row becomes the selection, and Edit and Delete are enabled for it.
     */
    public void onDeviceClicked(View oView) {
        muteTroubleSoundIfNeeded();
        LinearLayout selectedView = (LinearLayout) oView;
        try {
            for (int i = 0; i < 6; i++) {
                if (selectedView == this.rowViews[i].rowLayout) {
                    // Request code 100 returns the new name to onActivityResult, and the editor is
                    // told to allow at most 13 characters. When the active-device value is over
                    // 20, the tap does nothing. Returning here skips the selection code below.
                    if (this.firstRowIndex == 0 && i == 0) {
                        if (this.totalActiveDevices <= 20) {
                            Intent intent = new Intent(this, EditDialog.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("text", this.sceneData.sceneName);
                            intent.putExtra("length", 13);
                            startActivityForResult(intent, 100);
                        }
                        return;
                    }
                    this.rowViews[i].rowLayout.setBackgroundResource(R.drawable.item);
                    // Copies the device number and index that showPage stored in the row.
                    this.selectedCode = this.rowViews[i].itemCount;
                    this.selectedIndex = this.rowViews[i].position;
                    findViewById(R.id.scenesdevice_btn_Edit).setEnabled(true);
                    if (this.totalActiveDevices <= 20) {
                        findViewById(R.id.scenesdevice_btn_Delete).setEnabled(true);
                    } else {
                        findViewById(R.id.scenesdevice_btn_Delete).setEnabled(false);
                    }
                } else {
                    this.rowViews[i].rowLayout.setBackgroundResource(R.drawable.item);
                }
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesDevices", "Exception", e);
            showDialog2(getString(R.string.strv_error), e.toString(), true);
        }
    }

    /**
     * Builds a comma-separated list of the scene's device numbers and passes it to the category
     * picker under request code 300. For example, devices 3 and 231 give "3,231"; with no device
     * array the extra is null.
     */
    public void onAddNewClicked(View oView) {
        muteTroubleSoundIfNeeded();
        // Add New stays disabled until onResume turns it back on when this screen returns.
        findViewById(R.id.scenesdevice_btn_AddNew).setEnabled(false);
        String mapped_devices = null;
        if (this.sceneData.devices != null) {
            int length = this.sceneData.devices.length;
            // The first number starts the string so that the loop can put a comma before each
            // later one.
            String mapped_devices2 = Integer.toString(this.sceneData.devices[0].deviceNumber);
            mapped_devices = mapped_devices2;
            for (int index = 1; index < length; index++) {
                StringBuilder sb = new StringBuilder();
                sb.append(mapped_devices);
                sb.append(",");
                sb.append(Integer.toString(this.sceneData.devices[index].deviceNumber));
                mapped_devices = sb.toString();
            }
        }
        Intent intent = new Intent(this, ScenesDevicesList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("scene_number", this.sceneData.sceneType);
        intent.putExtra("mapped_device_numbers", mapped_devices);
        intent.putExtra("total_active_devices", this.sceneData.sceneNumber);
        startActivityForResult(intent, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.verbose("temp", "onResume 1");
        if (statusService != null) {
            statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            statusService.registerActivity(this, this.messageHandler, (TextView) findViewById(R.id.txtVw_status_text), (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
            CommandType commandType = CommandType.LOAD_SCENE_DEVICES;
            // Reads the "scene_number" extra from the starting intent, so that extra must be
            // present.
            String[] strArr = {Integer.toString(getIntent().getExtras().getInt("scene_number"))};
            sendCommand(ScreenType.SCENES_LIST_SCREEN, commandType, strArr);
            findViewById(R.id.scenesdevice_btn_AddNew).setEnabled(true);
        }
        DebugLog.verbose("temp", "onResume 2");
    }

    /**
     * With no selection it shows an error. Otherwise it asks for Yes/No confirmation, and the Yes
     * button goes to ScenesDevicesDialogListener.
     */
    public void onDeleteClicked(View oView) {
        muteTroubleSoundIfNeeded();
        if (this.selectedCode <= 0) {
            showDialog2(getString(R.string.strv_error), getString(R.string.strv_error_message_no_smart_action_selected), true);
        } else {
            showDialog2(getString(R.string.strv_confirm), getString(R.string.strv_are_you_sure), false);
        }
    }

    /**
     * Chooses the editor from the selected device number, puts the scene and device into the
     * intent, and starts it under request code 200. The selection is cleared afterwards in every
     * case.
     */
    public void onEditClicked(View oView) {
        Intent intent;
        muteTroubleSoundIfNeeded();
        if (this.selectedCode <= 0) {
            showDialog2(getString(R.string.strv_error), getString(R.string.strv_error_message_no_smart_action_selected), true);
        } else {
            boolean startActivity = false;
            // Ranges: 1–40 is the dimmer/switch editor, 230–239 thermostat, 240–249 lock and
            // 252–255 garage. For example, selectedCode 245 opens ScenesLockEdit.
            if (this.selectedCode > 0 && this.selectedCode < 41) {
                intent = new Intent(this, ScenesDimmerSwitchEdit.class);
            } else if (this.selectedCode > 229 && this.selectedCode < 240) {
                intent = new Intent(this, ScenesThermoEdit.class);
            } else if (this.selectedCode > 239 && this.selectedCode < 250) {
                intent = new Intent(this, ScenesLockEdit.class);
            } else if (this.selectedCode <= 251 || this.selectedCode >= 256) {
                intent = null;
            } else {
                // The garage editor gets its own extras, "Garage Number" and "for_scene_config",
                // and is started right here. startActivity is set so the shared block below
                // doesn't start it a second time.
                Intent intent2 = new Intent(this, GarageEdit.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.putExtra("scene_number", this.sceneData.sceneType);
                intent2.putExtra("Garage Number", this.selectedCode);
                intent2.putExtra("device_index", this.selectedIndex);
                intent2.putExtra("for_scene_config", true);
                intent2.putExtra("open_for", "edit");
                startActivityForResult(intent2, 200);
                startActivity = true;
                intent = intent2;
            }
            if (!startActivity && intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("scene_number", this.sceneData.sceneType);
                intent.putExtra("device_number", this.selectedCode);
                intent.putExtra("device_index", this.selectedIndex);
                intent.putExtra("open_for", "edit");
                startActivityForResult(intent, 200);
            }
            resetSelection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1) {
            // Cleared before the request code is checked, so a name result also clears a pending
            // edit.
            this.editPending = false;
            try {
                if (requestCode == 1000) {
                    handleResultData(data.getExtras().getString("Data"));
                } else if (requestCode == 100) {
                    this.sceneData.sceneName = data.getExtras().getString("Data");
                    CommandType commandType = CommandType.SAVE_SCENE_DESCRIPTION;
                    String[] strArr = {Integer.toString(this.sceneData.sceneType), this.sceneData.sceneName.replace("\"", "\\\"")};
                    sendCommand(ScreenType.SCENES_LIST_SCREEN, commandType, strArr);
                    showPage(0);
                } else if (requestCode == 200) {
                    // Set only after a device editor returns with result code -1.
                    this.editPending = true;
                }
            } catch (Exception e) {
                DebugLog.logException("Optimus:ScenesDevices", "Exception", e);
            }
        }
    }

    public void onBackClicked(View oView) {
        muteTroubleSoundIfNeeded();
        finish();
    }

    @Override
    protected final ServiceConnection createServiceConnection() {
        return new ScenesDevicesConnection(this);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.scenes_devices);
        if (isAgreementAccepted()) {
            finish();
        }
        // Loaded once here because showEmptyState reuses it on every empty redraw.
        this.noItemsText = getString(R.string.strv_no_items_to_display);
        this.editPending = false;
        Button btnAddNew = (Button) findViewById(R.id.scenesdevice_btn_AddNew);
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.strv_smart_action_title_create));
        sb.append('\n');
        sb.append(getString(R.string.strv_smart_action_title_zone_operation_type_device));
        btnAddNew.setText(sb.toString());
        // Holders must go into rowViews in screen order, since showPage maps array position
        // straight to on-screen row.
        ScanRowHolder row = new ScanRowHolder();
        row.rowLayout = (LinearLayout) findViewById(R.id.scenesdevice_lnrLayoutVer_1);
        row.titleView = (TextView) findViewById(R.id.scenesdevice_txtVw_1);
        this.rowViews[0] = row;
        ScanRowHolder row2 = new ScanRowHolder();
        row2.rowLayout = (LinearLayout) findViewById(R.id.scenesdevice_lnrLayoutVer_2);
        row2.titleView = (TextView) findViewById(R.id.scenesdevice_txtVw_2);
        this.rowViews[1] = row2;
        ScanRowHolder row3 = new ScanRowHolder();
        row3.rowLayout = (LinearLayout) findViewById(R.id.scenesdevice_lnrLayoutVer_3);
        row3.titleView = (TextView) findViewById(R.id.scenesdevice_txtVw_3);
        this.rowViews[2] = row3;
        ScanRowHolder row4 = new ScanRowHolder();
        row4.rowLayout = (LinearLayout) findViewById(R.id.scenesdevice_lnrLayoutVer_4);
        row4.titleView = (TextView) findViewById(R.id.scenesdevice_txtVw_4);
        this.rowViews[3] = row4;
        ScanRowHolder row5 = new ScanRowHolder();
        row5.rowLayout = (LinearLayout) findViewById(R.id.scenesdevice_lnrLayoutVer_5);
        row5.titleView = (TextView) findViewById(R.id.scenesdevice_txtVw_5);
        this.rowViews[4] = row5;
        ScanRowHolder row6 = new ScanRowHolder();
        row6.rowLayout = (LinearLayout) findViewById(R.id.scenesdevice_lnrLayoutVer_6);
        row6.titleView = (TextView) findViewById(R.id.scenesdevice_txtVw_6);
        this.rowViews[5] = row6;
        // Row 0 stays visible, since it is the scene-name row on the first page.
        hideRowsFrom(1);
    }
}
