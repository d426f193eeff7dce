/*
 * Handles the scan screen's messages by branching on message.what. A status broadcast is stored
 * and logged. A camera list rebuilds the on-screen table from StatusService.cameraList and
 * pre-selects rows whose MAC matches StatusService.selectedCameras. An error shows an alert, and a
 * camera database version reply hides the progress bar and opens the rescan dialog unless a
 * severe-weather command was already sent. The rows it builds carry a CameraRowClickListener that
 * shares this handler's activity and the cameras list, and both sides change the selection kept in
 * the activity's item map, selected set and chosen indexes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ScanListHandler extends Handler {
    /**
     * Package-private so that CameraRowClickListener can reach the activity through this handler.
     */
    ScanListActivity activity;
    /**
     * Holds the last status broadcast; within this class it is read only for the logging below.
     */
    private StatusBroadcast statusInfo;

    public ScanListHandler(ScanListActivity scanListActivity) {
        this.activity = scanListActivity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        // Every branch casts message.obj, so any message without a payload is dropped before its
        // code is checked, including ERROR messages and version replies.
        if (message.obj == null) {
            return;
        }
        if (message.what == CommandType.STATUS_BROADCAST.getCode()) {
            this.statusInfo = (StatusBroadcast) message.obj;
            DebugLog.debug("Optimus:ScanListActivity", "Total Camera....Is Video" + this.statusInfo.isVideo);
            if (this.statusInfo.isVideo) {
                if (this.statusInfo.isVideo && this.statusInfo.videoStatus != null && this.statusInfo.videoStatus.cameraId == 0) {
                    DebugLog.debug("Optimus:ScanListActivity", "Total Camera...." + this.statusInfo.videoStatus.cameraId);
                }
            }
        } else if (message.what == CommandType.GET_CAMERA_LIST.getCode()) {
            // A fresh list from the service clears this flag, so ScanListServiceConnection will
            // not call populateAllCamList on a later connect unless something sets the flag again.
            ScanListActivity.returnFromScan = false;
            // Old rows are removed from the previous table before the reference is dropped, so a
            // rebuild does not append to the rows of the earlier list.
            if (ScanListActivity.getTableLayout(this.activity) != null) {
                ScanListActivity.getTableLayout(this.activity).removeAllViews();
                ScanListActivity.setTableLayout(this.activity, (LinearLayout) null);
            }
            List resultList = new ArrayList();
            // The MAC-to-row map is replaced before enabled is checked, so no entry from the
            // previous list survives, even when cameras are disabled.
            ScanListActivity.setItemMap(this.activity, new HashMap<String, RowView>());
            DeviceStatusList deviceStatusList = (DeviceStatusList) message.obj;
            resultList.clear();
            List devices = deviceStatusList.devices;
            // When enabled is false, no rows are built and the selected set is not replaced.
            boolean isCameraPresent = deviceStatusList.enabled;
            DebugLog.info("Optimus:ScanListActivity", "GET_CAMERA_LIST...isCameraPresent" + isCameraPresent);
            if (isCameraPresent) {
                // Local list of the cameras that get a row, kept in row order. Each row's tag
                // indexes into it, and the click listener receives it.
                ArrayList cameras = new ArrayList();
                ScanListActivity.setSelectedSet(this.activity, new HashSet<CameraInfo>());
                ScanListActivity.setTableLayout(this.activity, (LinearLayout) this.activity.findViewById(R.id.lnrLayoutVer_tablerow_two));
                ScanListActivity.getTableLayout(this.activity).setBackgroundColor(0);
                if (StatusService.cameraList != null) {
                    for (CameraInfo cameraInfo : (List<CameraInfo>) StatusService.cameraList) {
                        String name = cameraInfo.name;
                        String ipAddress = cameraInfo.ipAddress;
                        String macAddress = cameraInfo.macAddress;
                        if (!ipAddress.equalsIgnoreCase("0.0.0.0")) {
                            cameras.add(cameraInfo);
                            RowView rowView = new RowView();
                            // "0" marks an unselected row and "2" a selected one; these are the
                            // same labels that CameraRowClickListener toggles.
                            rowView.label = "0";
                            ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(-1, -2);
                            ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(-1, 3);
                            LinearLayout linearLayout = new LinearLayout(this.activity);
                            View view = new View(this.activity);
                            view.setBackgroundColor(-16777216);
                            view.setLayoutParams(dividerParams);
                            // Zero width with weight 1 makes the three text cells share the row's
                            // width equally.
                            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            linearLayout.setLayoutParams(rowParams);
                            // The tag is the row's position in cameras, which the click listener later
                            // uses to look up cameras.
                            linearLayout.setTag(Integer.valueOf(cameras.size() - 1));
                            if (StatusService.selectedCameras != null) {
                                for (CameraInfo selected : (List<CameraInfo>) StatusService.selectedCameras) {
                                    // count lives on the activity and is not reset here, so it
                                    // carries over between selected cameras and between rows.
                                    // While an alert is active and count is 1, only the current
                                    // selected camera is compared and then the loop stops;
                                    // otherwise each comparison adds one to count. Example: with
                                    // count 0, an alert active and selected cameras X and Y, X is
                                    // compared and count becomes 1. Y then takes this branch and
                                    // the loop breaks, and every later row compares only X.
                                    if ((StatusService.severeWeatherAlert.primary || StatusService.severeWeatherAlert.secondary) && this.activity.count == 1) {
                                        if (macAddress.equals(selected.macAddress)) {
                                            // A matching MAC pre-selects the row: it gets the
                                            // selection colour and label "2", the scan bar is
                                            // shown, and the camera and its index are added to the
                                            // selection.
                                            linearLayout.setBackgroundColor(-16711936);
                                            // index is this row's own tag, so cameras.get(index)
                                            // is the camera just added.
                                            int index = ((Integer) linearLayout.getTag()).intValue();
                                            rowView.label = "2";
                                            if (!ScanListActivity.getScanBar(this.activity).isShown()) {
                                                ScanListActivity.getScanBar(this.activity).setVisibility(View.VISIBLE);
                                            }
                                            ScanListActivity.getSelectedSet(this.activity).add((CameraInfo) cameras.get(index));
                                            ScanListActivity.getChosenIndexes(this.activity).add(Integer.valueOf(index));
                                        }
                                        DebugLog.info("Optimus:ScanListActivity", "Count Is Now One...GET_camera");
                                        break;
                                    } else {
                                        if (macAddress.equals(selected.macAddress)) {
                                            linearLayout.setBackgroundColor(-16711936);
                                            int index = ((Integer) linearLayout.getTag()).intValue();
                                            rowView.label = "2";
                                            if (!ScanListActivity.getScanBar(this.activity).isShown()) {
                                                ScanListActivity.getScanBar(this.activity).setVisibility(View.VISIBLE);
                                            }
                                            ScanListActivity.getSelectedSet(this.activity).add((CameraInfo) cameras.get(index));
                                            ScanListActivity.getChosenIndexes(this.activity).add(Integer.valueOf(index));
                                        }
                                        ScanListActivity scanListActivity = this.activity;
                                        scanListActivity.count = scanListActivity.count + 1;
                                    }
                                }
                            }
                            // The listener gets this handler, the row and the shared cameras list.
                            // It reads the name from child 0 and the MAC from child 2, so the
                            // addView order below must stay name, IP, MAC.
                            linearLayout.setOnClickListener(new CameraRowClickListener(this, linearLayout, cameras));
                            TextView nameView = new TextView(this.activity);
                            TextView ipView = new TextView(this.activity);
                            TextView macView = new TextView(this.activity);
                            nameView.setLayoutParams(cellParams);
                            ipView.setLayoutParams(cellParams);
                            macView.setLayoutParams(cellParams);
                            // The first row built hides the progress bar and stops its animation;
                            // later rows find the bar no longer shown.
                            if (ScanListActivity.getProgressBar(this.activity) != null && ScanListActivity.getProgressBar(this.activity).isShown()) {
                                System.out.println("ProgressBar Is Gone..Get Camera List");
                                ScanListActivity.getProgressBar(this.activity).clearAnimation();
                                ScanListActivity.getProgressBar(this.activity).setVisibility(View.GONE);
                            }
                            nameView.setText(name);
                            ipView.setText(ipAddress);
                            macView.setText(macAddress);
                            nameView.setTextColor(-16777216);
                            // Unit 0 is pixels, which matches getDimension, since that call
                            // returns the dimension already converted to pixels.
                            nameView.setTextSize(0, this.activity.getBaseContext().getResources().getDimension(R.dimen.Video_TextViewSize_stream));
                            nameView.setPadding(20, 20, 20, 20);
                            nameView.setGravity(3);
                            ipView.setTextColor(-16777216);
                            ipView.setTextSize(0, this.activity.getBaseContext().getResources().getDimension(R.dimen.Video_TextViewSize_stream));
                            ipView.setPadding(20, 20, 20, 20);
                            ipView.setGravity(3);
                            macView.setTextColor(-16777216);
                            macView.setTextSize(0, this.activity.getBaseContext().getResources().getDimension(R.dimen.Video_TextViewSize_stream));
                            macView.setPadding(20, 20, 20, 20);
                            macView.setGravity(3);
                            linearLayout.addView(nameView);
                            linearLayout.addView(ipView);
                            linearLayout.addView(macView);
                            // Each row is followed by its divider, so the table holds two children
                            // per camera.
                            ScanListActivity.getTableLayout(this.activity).addView(linearLayout);
                            ScanListActivity.getTableLayout(this.activity).addView(view);
                            rowView.container = linearLayout;
                            ((Integer) linearLayout.getTag()).intValue();
                            // The map is keyed by MAC address, and the click listener finds the
                            // row by the text of its MAC cell. A second camera with the same MAC
                            // replaces the earlier entry.
                            ScanListActivity.getItemMap(this.activity).put(macAddress, rowView);
                        }
                    }
                }
            }
        } else if (message.what == CommandType.ERROR.getCode()) {
            // Shows the NameHolder's name as the message under the generic error title.
            NameHolder nameHolder = (NameHolder) message.obj;
            this.activity.showAlert(this.activity.getString(R.string.strv_error), nameHolder.name);
        } else if (message.what == CommandType.GET_CAMERA_DB_VERSION.getCode()) {
            DebugLog.debug("Optimus:ScanListActivity", "GET_CAMERA_DB_VERSION In Scan..." + StatusService.severeWeatherSent);
            // If a severe-weather command was already sent, the rescan dialog is not shown and the
            // progress bar is left as it is.
            if (!StatusService.severeWeatherSent) {
                if (ScanListActivity.getProgressBar(this.activity) != null && ScanListActivity.getProgressBar(this.activity).isShown()) {
                    System.out.println("ProgressBar is Gone..Get DB version");
                    ScanListActivity.getProgressBar(this.activity).clearAnimation();
                    ScanListActivity.getProgressBar(this.activity).setVisibility(View.GONE);
                }
                ScanListActivity.showRescanDialog(this.activity);
            }
        }
    }
}
