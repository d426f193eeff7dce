package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.IndexComparator;
import unnamed.CameraInfo;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.RowView;
import unnamed.ScreenType;
import unnamed.ScanListAnimationTask;
import unnamed.ScanListCancelListener;
import unnamed.ScanListHandler;
import unnamed.ScanListServiceConnection;
import unnamed.ScanRowClickListener;

public class ScanListActivity extends PageActivity
{
	public static List<CameraInfo> scanItems;
	public static ArrayList<CameraInfo> selectedResults = new ArrayList<CameraInfo>();
	private ImageView progressBar;
	private LinearLayout tableLayout;
	private HashSet<CameraInfo> selectedSet;
	public static boolean returnFromScan = false;
	public static boolean scanFlag = false;
	public int count = 0;
	private LinearLayout scanbarDisplay;
	public Animation scanAnimation;
	public boolean isScanning = false;
	public boolean isSelecting = false;
	//Camera Activation.
	// maintain a list of selected video rows
	private HashSet<Integer> chosenSet = new HashSet<Integer>();
	private HashMap<String, RowView> camMap;

	public Handler viewHandler = new ScanListHandler(this);

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new ScanListServiceConnection (this);
				
	}
	/**
	 * Saves the current selection before leaving, so the home page and the next scan list can
	 * restore it. A null selectedSet, which happens after a new scan starts, leaves the previous
	 * selection unchanged.
	 */
	public void onBackClicked(View v) {
		if (selectedSet != null) {
			StatusService.selectedCameras = new ArrayList(selectedSet);
		}

		returnFromScan = true;
		finish();
		startActivity(new Intent(this, HomePage.class));
	} 
	@Override
	public void onBackPressed() {
		if (selectedSet != null) {
			StatusService.selectedCameras = new ArrayList(selectedSet);
		}
		returnFromScan = true;
		finish();
		startActivity(new Intent(this, HomePage.class));
	}
	public static void updateStatus(ScanListActivity activity, int status) {
	}

	/**
	 * Sets the single progress bar
	 * @param pb
	 */
	public static void setProgressBar(ScanListActivity activity, ImageView pb) {
		activity.progressBar=pb;
	}

	/**
	 * Returns the single progress bar
	 * @return
	 */
	public static ImageView getProgressBar(ScanListActivity activity) {
		return activity.progressBar;
	}


	/**
	 * Returns the scan status bar
	 * @return
	 */
	public static LinearLayout getScanBar(ScanListActivity activity) {
		return activity.scanbarDisplay;
	}
	
	/**
	 * Sets the single clip table
	 * @param tableLayout
	 */
	public static void setTableLayout(ScanListActivity activity, LinearLayout tableLayout) {
		activity.tableLayout = tableLayout;
	}
	/**
	 * Returns the single clip table
	 * @return
	 */
	public static LinearLayout getTableLayout(ScanListActivity activity){
		return activity.tableLayout;
	}


	/**
	 * Sets the map of camera rows
	 * @param itemMap
	 */
	public static void setItemMap(ScanListActivity activity, HashMap<String, RowView> itemMap) {
		activity.camMap = itemMap;
	}

	/**
	 * Returns the map of camera rows
	 * @return
	 */
	public static HashMap<String, RowView> getItemMap(ScanListActivity activity) {
		return activity.camMap;
	}

	/**
	 * Sets the selected camera set
	 * @param videosSet
	 */
	public static void setSelectedSet(ScanListActivity activity, HashSet<CameraInfo> videosSet){
		activity.selectedSet = videosSet;
	}

	/**
	 * Returns the indices of the selected rows
	 * @return
	 */
	public static HashSet<Integer> getChosenIndexes(ScanListActivity activity) {
		return activity.chosenSet;
	}

	public static void setCount(ScanListActivity activity, int count) {
		activity.count = count;
	}

	/**
	 * Shows a dialog asking the user to scan again
	 * @param activity
	 */
	public static void showRescanDialog(ScanListActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.strv_app_name));
		builder.setMessage(R.string.strv_please_rescan);
		builder.setCancelable(false);
		builder.setNeutralButton("OK", new ScanListCancelListener(activity));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.info("Optimus:ScanListActivity","On Service Called...Create");
		setContentView(R.layout.video_scan);
		// finish() does not stop this method. The views below are still looked up and the
		// animation is still loaded.
		if (isAgreementAccepted()) {
			finish();
		}
		scanbarDisplay=(LinearLayout)findViewById(R.id.scanbar_display);
		
		  scanAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_android);
		
		
	}
	protected void onPause() {
		super.onPause();

	}
	protected void onResume() {
		super.onResume();
		DebugLog.info("Optimus:ScanListActivity","On Service Called...Resume");
		// The handler and status views are only attached once the service is bound. The connection
		// callback is then responsible for attaching them.
		if(statusService!=null){
			TextView txtStatus = (TextView) this.findViewById(R.id.txtVw_status_text);
			TextView secTxtView = (TextView) this.findViewById(R.id.sec_txtvw_MainStatusTxt);
			statusService.registerActivity(this, this.viewHandler, txtStatus, secTxtView);
		}
	} 
	protected void onDestroy() {
		super.onDestroy();

	}
	protected void onStop() {
		super.onStop();

	} 
	/**
	 * Returns the selected Item from the HashSet
	 * @return 
	 */
	public static HashSet<CameraInfo> getSelectedSet(ScanListActivity activity){
		return activity.selectedSet;
	}

	public static void populateAllCamList(ScanListActivity listActivity) {

		// Starts a fresh row table each time: the selection sets, the row list and the MAC-to-row
		// map are all replaced, so any earlier selection survives only through
		// StatusService.selectedCameras.
		listActivity.tableLayout = (LinearLayout) listActivity.findViewById(R.id.lnrLayoutVer_tablerow_two);
		listActivity.tableLayout.setBackgroundColor(Color.TRANSPARENT);
		listActivity.selectedSet = new HashSet<CameraInfo>();
		listActivity.scanItems = new ArrayList();
		listActivity.camMap = new HashMap<String, RowView>();

		for (int i=0; i< StatusService.cameraList.size(); i++){
			CameraInfo currentScannedCamera = (CameraInfo) StatusService.cameraList.get(i);
			String camName = currentScannedCamera.name;
			String camIPAddress = currentScannedCamera.ipAddress;
			String camMacAddress = currentScannedCamera.macAddress;
			if(camIPAddress.equalsIgnoreCase("0.0.0.0")){
				continue;
			}
			scanItems.add(currentScannedCamera);

			// Create a RowView object for each row
			RowView row = new RowView(); // a new row added onto the table
			// A label of "0" means not selected. The matching loop below changes it to "2".
			row.label = "0"; // initial label status for a row

			ViewGroup.LayoutParams RowParamenters = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); // width,height of
			// each row(item)
			ViewGroup.LayoutParams lineParamenters = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 2); // width,height of the line
			// between rows
			LinearLayout Row = new LinearLayout(listActivity);
			View line = new View(listActivity);
			line.setBackgroundColor(Color.BLACK);
			line.setLayoutParams(lineParamenters);

			LinearLayout.LayoutParams ItemParamenters = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f); // width,height of each
			// item
			Row.setLayoutParams(RowParamenters);
			// The tag holds the row's position. Click handling and the selection sets read it back
			// as the row id.
			Row.setTag(scanItems.size() - 1);
			 // Marks a row as selected when its MAC matches a previously chosen camera. A green
			 // background and label "2" mean selected, and the scan bar is shown once any row
			 // matches.
			 for (CameraInfo singleCamera : (List<CameraInfo>) StatusService.selectedCameras){

	        		// While a severe weather alert is active or triggered, and count is exactly 1,
	        		// only the first saved camera is compared before the loop breaks. count is an
	        		// instance field that grows with every comparison across all rows, so this
	        		// branch can fire at most once per activity.
	        		if(StatusService.severeWeatherAlert.primary||StatusService.severeWeatherAlert.secondary){
	        			DebugLog.debug("Optimus:ScanListActivity", "Count Is...5200"+listActivity.count);
	        			if(listActivity.count==1){
	        				if (camMacAddress.equals(singleCamera.macAddress)) {
	        					Row.setBackgroundColor(Color.GREEN);
	        					int id = (Integer) Row.getTag();
	        					row.label = "2";
	        					if(!listActivity.scanbarDisplay.isShown()){
	        						listActivity.scanbarDisplay.setVisibility(View.VISIBLE);
	        					}
	        					//Camera Activation
	        					listActivity.selectedSet.add((CameraInfo) scanItems.get(id));
	        					listActivity.chosenSet.add(id);
	        					//End Camera Activation
	        				}
	        				DebugLog.info("Optimus:ScanListActivity", "Count Is Now One...loadsavedata");
	        				listActivity.count++;
					            break;
	        			 }
	        				 
	        		}
	        		if (camMacAddress.equals(singleCamera.macAddress)) {
	        			Row.setBackgroundColor(Color.GREEN);
	        			int id = (Integer) Row.getTag();
	        			row.label = "2";

						if(!listActivity.scanbarDisplay.isShown()){
							listActivity.scanbarDisplay.setVisibility(View.VISIBLE);
						}
						//Camera Activation
						listActivity.selectedSet.add((CameraInfo) scanItems.get(id));
						listActivity.chosenSet.add(id);
						//End Camera Activation
	        		}
	        		// This increments once per saved camera per row, so after N rows with M saved
	        		// cameras (before any break), count is N*M.
	        		listActivity.count++;
	        	}
			
			Row.setOnClickListener(new ScanRowClickListener(listActivity,Row));

			TextView personalname = new TextView(listActivity);
			TextView personaltableNo = new TextView(listActivity);
			TextView personalMacNo = new TextView(listActivity);


			personalname.setLayoutParams(ItemParamenters); // set layout for
			// each Item
			personaltableNo.setLayoutParams(ItemParamenters); // set layout for
			// each Item
			personalMacNo.setLayoutParams(ItemParamenters); // set layout for
			// each Item

			personalname.setText(camName);
			personaltableNo.setText(camIPAddress);
			personalMacNo.setText(camMacAddress);

			// set the properties of Name Item
			personalname.setTextColor(Color.BLACK);
			personalname.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, listActivity.getBaseContext().getResources().getDimension(R.dimen.Video_TextViewSize_stream));
			personalname.setPadding(20, 20, 20, 20);
			personalname.setGravity(Gravity.LEFT);
			// set the properties of IP Item
			personaltableNo.setTextColor(Color.BLACK);
			personaltableNo.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, listActivity.getBaseContext().getResources().getDimension(R.dimen.Video_TextViewSize_stream));
			personaltableNo.setPadding(20, 20, 20, 20);
			personaltableNo.setGravity(Gravity.LEFT);

			// set the properties of MAC Item
			personalMacNo.setTextColor(Color.BLACK);
			personalMacNo.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, listActivity.getBaseContext().getResources().getDimension(R.dimen.Video_TextViewSize_stream));
			personalMacNo.setPadding(20, 20, 20, 20);
			personalMacNo.setGravity(Gravity.LEFT);

			Row.addView(personalname); // add Item 1
			Row.addView(personaltableNo); // add Item 2
			Row.addView(personalMacNo); // add Item 3

			listActivity.tableLayout.addView(Row); // Add each row(item) into
			// table
			listActivity.tableLayout.addView(line); // Add each line into table

			// store properties of each row(item) into a row object
			row.container = Row;

			// The MAC address is the map key, so two cameras sharing a MAC leave only the last row
			// in the map.
			int id = (Integer) Row.getTag();
			// map the camera's MAC address to its row
			listActivity.camMap.put(camMacAddress, row);

		}
	}
	
	/**
	 * This method starts the camera display to a new window
	 * @param view
	 */
	public void onDisplayClicked(View view) {
		muteTroubleSoundIfNeeded();
		//Set the camera list
		if (selectedSet != null) {
			DebugLog.debug("Optimus:ScanListActivity", "Selected Set Size..."+selectedSet.size());
			StatusService.selectedCameras= new ArrayList(selectedSet);
			
			returnFromScan = true;
			Collections.sort(StatusService.selectedCameras, new IndexComparator()); 
			statusService.saveSelectedCameras();
		}

		startActivity(new Intent(this, VideoPlayerActivity.class));
	}
	
	/**
	 * Starts scanning for cameras.
	 * @param view
	 */
	public void onScanClicked(View view) {
			// Clears everything from the previous scan, including the camera list, the rows and
			// the map, before requesting a new scan. tableLayout is set to null, so
			// populateAllCamList must run again before any getter is used.
			returnFromScan=false;
			this.selectedSet=null;
			StatusService.cameraList=null;
			if (this.tableLayout != null) {
				tableLayout.removeAllViews();
				tableLayout = null;
			}
			this.camMap=null;
			sendCommand(ScreenType.CAMERA_SCREEN, CommandType.START_CAMERA_SCANNING,
					null);
			scanbarDisplay.setVisibility(View.INVISIBLE);
			progressBar=(ImageView)findViewById(R.id.scan_single_progressbar);
			System.out.println("ProgressBar Is Visible...OnScanclicked");
			progressBar.setVisibility(View.VISIBLE);
			// Posting the task runs the animation on the UI thread after the progress bar has been
			// made visible.
			progressBar.post( new ScanListAnimationTask(this) );

	} 


}
