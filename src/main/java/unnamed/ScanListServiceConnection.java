/*
 * Connects the scan screen to the status service and chooses how the camera list is filled. After
 * storing the service and registering the activity with its viewHandler, it asks for camera names
 * when selected cameras exist. It then takes one of three paths: start a fresh scan with a
 * spinning progress bar, let the activity repopulate after returning from a scan, or rebuild the
 * rows at once from the service's cached camera list. Cached rows go into the static
 * ScanListActivity.selectedResults and use ScanRowSelectListener. Disconnecting unregisters the
 * activity and clears the references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ScanListServiceConnection implements ServiceConnection {
    /**
     * Package-private; ScanListProgressTask reads it to reach the activity.
     */
    ScanListActivity activity;

    public ScanListServiceConnection(ScanListActivity scanListActivity) {
        this.activity = scanListActivity;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        DebugLog.info("Optimus:ScanListActivity", "On Service Called...");
        this.activity.statusService = ((ServiceBinder) iBinder).getService();
        // The cast expects the binder to be a ServiceBinder. If the service comes back null, all
        // setup is skipped and no command is sent.
        if (this.activity.statusService != null) {
            this.activity.statusService.sidebarIconView = (ImageView) this.activity.findViewById(R.id.home_imgvw);
            this.activity.statusService.registerActivity(this.activity, this.activity.viewHandler, (TextView) this.activity.findViewById(R.id.txtVw_status_text), (TextView) this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
            // Camera names are requested whenever selected cameras exist, whichever path below
            // fills the list.
            if (StatusService.selectedCameras != null) {
                DebugLog.info("Optimus:ScanListActivity", "Control Is on Camera Name" + StatusService.severeWeatherSent);
                this.activity.sendCommand(ScreenType.CAMERA_SCREEN, CommandType.GET_CAMERA_NAME, null);
            }
            // A fresh scan runs unless both a severe-weather command has already been sent and a
            // cached list exists. With both present, the list comes from the activity after a scan
            // or from the cache.
            if (!StatusService.severeWeatherSent || StatusService.cameraList == null) {
                // The progress bar view is looked up only on this path; the other paths use
                // whatever the activity already holds, which may be null.
                ScanListActivity.setProgressBar(this.activity, (ImageView) this.activity.findViewById(R.id.scan_single_progressbar));
                if (ScanListActivity.getProgressBar(this.activity) != null) {
                    System.out.println("ProgressBar Is Visible...Service");
                    // While scanning, the scan bar is hidden and the progress bar shown. Posting
                    // the task defers the animation start to the view's message queue.
                    ScanListActivity.getScanBar(this.activity).setVisibility(View.INVISIBLE);
                    ScanListActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
                    ScanListActivity.getProgressBar(this.activity).post(new ScanListProgressTask(this));
                }
                this.activity.sendCommand(ScreenType.CAMERA_SCREEN, CommandType.START_CAMERA_SCANNING, null);
            } else if (ScanListActivity.returnFromScan) {
                ScanListActivity.populateAllCamList(this.activity);
            } else {
                // A fresh selected set and item map mean a reconnect keeps no selected cameras or
                // row entries from before.
                ScanListActivity.setSelectedSet(this.activity, new HashSet<CameraInfo>());
                ScanListActivity.setItemMap(this.activity, new HashMap<String, RowView>());
                if (!ScanListActivity.getItemMap(this.activity).isEmpty()) {
                    ScanListActivity.getItemMap(this.activity).clear();
                }
                if (StatusService.cameraList != null) {
                    ScanListActivity.setTableLayout(this.activity, (LinearLayout) this.activity.findViewById(R.id.lnrLayoutVer_tablerow_two));
                    ScanListActivity.getTableLayout(this.activity).setBackgroundColor(0);
                    // selectedResults is static and cleared here, so it holds only this rebuild's
                    // rows in row order; each row's tag indexes into it.
                    ScanListActivity.selectedResults.clear();
                    for (CameraInfo cameraInfo : (List<CameraInfo>) StatusService.cameraList) {
                        String name = cameraInfo.name;
                        String ipAddress = cameraInfo.ipAddress;
                        String macAddress = cameraInfo.macAddress;
                        if (!ipAddress.equalsIgnoreCase("0.0.0.0")) {
                            ScanListActivity.selectedResults.add(cameraInfo);
                            RowView rowView = new RowView();
                            rowView.label = "0";
                            ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(-1, -2);
                            // Same row layout as in ScanListHandler, except that the divider here
                            // is 2 pixels tall.
                            ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(-1, 2);
                            LinearLayout linearLayout = new LinearLayout(this.activity);
                            View view = new View(this.activity);
                            view.setBackgroundColor(-16777216);
                            view.setLayoutParams(dividerParams);
                            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            linearLayout.setLayoutParams(rowParams);
                            // The tag is the row's position in selectedResults, used below and on
                            // click.
                            linearLayout.setTag(Integer.valueOf(ScanListActivity.selectedResults.size() - 1));
                            if (StatusService.selectedCameras != null) {
                                for (CameraInfo selected : (List<CameraInfo>) StatusService.selectedCameras) {
                                    // Same count rule as in ScanListHandler: count stays on the
                                    // activity across selected cameras and across rows. With an
                                    // alert active and count at 1, only the current selected
                                    // camera is compared before the loop breaks; otherwise each
                                    // comparison raises count by one. Example: with count 1 and an
                                    // alert active, each row compares only the first selected
                                    // camera.
                                    if ((StatusService.severeWeatherAlert.primary || StatusService.severeWeatherAlert.secondary) && this.activity.count == 1) {
                                        if (macAddress.equals(selected.macAddress)) {
                                            // A matching MAC pre-selects the row: it gets the
                                            // selection colour and label "2", the scan bar is
                                            // shown, and the camera and its tag index are added to
                                            // the selection.
                                            linearLayout.setBackgroundColor(-16711936);
                                            int index = ((Integer) linearLayout.getTag()).intValue();
                                            rowView.label = "2";
                                            if (!ScanListActivity.getScanBar(this.activity).isShown()) {
                                                ScanListActivity.getScanBar(this.activity).setVisibility(View.VISIBLE);
                                            }
                                            ScanListActivity.getSelectedSet(this.activity).add((CameraInfo) ScanListActivity.selectedResults.get(index));
                                            ScanListActivity.getChosenIndexes(this.activity).add(Integer.valueOf(index));
                                        }
                                        break;
                                    } else {
                                        if (macAddress.equals(selected.macAddress)) {
                                            linearLayout.setBackgroundColor(-16711936);
                                            int index = ((Integer) linearLayout.getTag()).intValue();
                                            rowView.label = "2";
                                            if (!ScanListActivity.getScanBar(this.activity).isShown()) {
                                                ScanListActivity.getScanBar(this.activity).setVisibility(View.VISIBLE);
                                            }
                                            ScanListActivity.getSelectedSet(this.activity).add((CameraInfo) ScanListActivity.selectedResults.get(index));
                                            ScanListActivity.getChosenIndexes(this.activity).add(Integer.valueOf(index));
                                        }
                                        ScanListActivity scanListActivity = this.activity;
                                        scanListActivity.count = scanListActivity.count + 1;
                                    }
                                }
                            }
                            // Rows built here use ScanRowSelectListener, not
                            // CameraRowClickListener, and pass it this connection and the row.
                            linearLayout.setOnClickListener(new ScanRowSelectListener(this, linearLayout));
                            TextView nameView = new TextView(this.activity);
                            TextView ipView = new TextView(this.activity);
                            TextView macView = new TextView(this.activity);
                            nameView.setLayoutParams(cellParams);
                            ipView.setLayoutParams(cellParams);
                            macView.setLayoutParams(cellParams);
                            // The first row built hides the progress bar; here the animation
                            // object itself is cancelled instead of being cleared from the view.
                            if (ScanListActivity.getProgressBar(this.activity) != null && ScanListActivity.getProgressBar(this.activity).isShown()) {
                                System.out.println("ProgressBar Is Visible");
                                this.activity.scanAnimation.cancel();
                                ScanListActivity.getProgressBar(this.activity).setVisibility(View.GONE);
                            }
                            nameView.setText(name);
                            ipView.setText(ipAddress);
                            macView.setText(macAddress);
                            nameView.setTextColor(-16777216);
                            // Unit 0 means pixels, as returned by getDimension; all three cells
                            // share the same size, colour, padding and gravity.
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
                            // Child order is name, IP, MAC, the same as in rows built by
                            // ScanListHandler.
                            linearLayout.addView(nameView);
                            linearLayout.addView(ipView);
                            linearLayout.addView(macView);
                            ScanListActivity.getTableLayout(this.activity).addView(linearLayout);
                            ScanListActivity.getTableLayout(this.activity).addView(view);
                            rowView.container = linearLayout;
                            ((Integer) linearLayout.getTag()).intValue();
                            // The map is keyed by MAC, so a duplicate MAC replaces the earlier
                            // row's entry.
                            ScanListActivity.getItemMap(this.activity).put(macAddress, rowView);
                        }
                    }
                }
            }
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        // Unregister while statusService is still set; afterwards both the service and the
        // connection fields on the activity are cleared.
        this.activity.statusService.unregisterActivity(this.activity);
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
