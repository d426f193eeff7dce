/*
 * Runs the screen that lists scenes six rows at a time, from a sorted map of scene number to scene
 * name, and lets the user add, rename, delete, edit or run a scene. Button handlers check the
 * current selection and send commands through sendCommand. The public static methods let outside
 * code replace the map and label, redraw from a given scene number, and carry on the add and
 * delete flows. All of these share firstRowIndex, lastShownKey, selectedCode and selectedIndex.
 * onCreate must fill rowViews before any drawing, and onResume asks for the list with the
 * parameters "0" and "40" while showing a loading row.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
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

import java.util.Iterator;
import java.util.TreeMap;

import unnamed.ActionInfo;
import unnamed.CommandType;
import unnamed.ListItemViewHolder;
import unnamed.DebugLog;
import unnamed.ScenesConnection;
import unnamed.ScenesDialogClickListener;
import unnamed.ScenesHandler;
import unnamed.ScenesKeyListener;
import unnamed.ScreenType;

public class Scenes extends PageActivity {

	/**
	 * Filled in onCreate and written into row 0 when the map is empty.
	 */
	private String noItemsMessage = "";
	/**
	 * Holds exactly six row holders, filled in onCreate; every loop here runs over indexes 0 to 5
	 * and reads their views without a null check.
	 */
	private ListItemViewHolder[] rowViews = new ListItemViewHolder[6];
	
	/**
	 * Raw map with Integer scene-number keys in ascending order and name values; setSceneData
	 * replaces the whole map rather than merging into it.
	 */
	private TreeMap sceneData = new TreeMap();
	/**
	 * Scene number in the lowest filled row of the current page; scrolling down starts the next
	 * page at this value plus one.
	 */
	private int lastShownKey = 0;
	/**
	 * A scene number used as the start of the page, not a row position; showPage skips every key
	 * below it.
	 */
	private int firstRowIndex = 0;
	/**
	 * Scene number of the chosen row, with 0 meaning nothing is selected; Edit, Delete and Run all
	 * require it to be above 0.
	 */
	private int selectedCode =0;
	/**
	 * Scene number taken from openEditScene and used again when the name dialog returns with
	 * request code 100.
	 */
	private int selectedIndex =0;
	private String sceneLabel= null;
	
	/**
	 * Given to statusService.registerActivity in onResume.
	 */
	public Handler messageHandler = new ScenesHandler(this);
	
	/**************** EVENT Handlers, and helper methodes ****************/
	
	// handler for Add New button click
	public void onAddNewClicked(View view) {
		
        muteTroubleSoundIfNeeded();

		// Send command to get the next available scene to add
		sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.GET_NEXT_SCENE_TO_ADD, null);
	}

	// handler for ScrollUp button click
	public void onScrollUpClicked(View view) 
	{
		try {
			muteTroubleSoundIfNeeded();

			// TreeMap.firstKey throws on an empty map, so the size check must come first.
			if (sceneData.size() > 0){
				clearSelection();	
				// Scrolls only if some scene number is lower than the page start. For keys 1 to 10
				// with a page starting at 7, the new start is 1.
				if(firstRowIndex > ((Integer)sceneData.firstKey())){					

					firstRowIndex = computeScrollUpIndex();
					
					showPage(firstRowIndex);					
				}
			}
		}		
		catch (Exception ex) {
			DebugLog.logException("Optimus:Scenes", "Exception", ex);
			showDialog(getString(R.string.strv_error), ex.toString(), true);
		}
	}

	// handler for ScrollDown button click
	public void onScrollDownClicked(View view) 
	{
		try {
			muteTroubleSoundIfNeeded();

			if (sceneData.size() > 0){
				this.clearSelection();

				// Example: with keys 1, 3, 5 up to 15 and lastShownKey 11, the next page starts at
				// 12, so its first row shows scene 13.
				if(this.lastShownKey < ((Integer)sceneData.lastKey())){
					this.showPage(lastShownKey + 1);
				}
			}
		}
		catch (Exception ex) {
			DebugLog.logException("Optimus:Scenes", "Exception", ex);
			showDialog(getString(R.string.strv_error), ex.toString(), true);
		}
	}

	// handler for Delete button click
	public void onDeleteClicked(View view) 
	{
		
		muteTroubleSoundIfNeeded();
		if(selectedCode > 0)
		{
			//Is it mapped?
			String cmdParams[] = new String[] {Integer.toString(selectedCode)};
	        // The delete is not sent here; confirmDeleteScene shows the confirmation once it
	        // receives an ActionInfo for this same scene.
	        sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.GET_SCENE_IS_MAPPED, cmdParams);
			
		}
		else
		{
			// Show an error message
			showDialog(getString(R.string.strv_error), 
					getString(R.string.strv_please_select_an_item), 
					true);
		}
	}

	// handler for Edit button click
	public void onEditClicked(View view) 
	{
		muteTroubleSoundIfNeeded();

		if(selectedCode > 0)
		{
			// edit Devices for that Scene
			Intent intent = new Intent(this, ScenesDevices.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("scene_number", selectedCode);
			// The name is read from the map by scene number and is null if that key is not
			// present.
			intent.putExtra("scene_name", (String)sceneData.get(Integer.valueOf(selectedCode)));
			
			startActivityForResult(intent,1);
		}
		else
		{
			// Show an error message
			showDialog(getString(R.string.strv_error), 
					getString(R.string.strv_please_select_an_item), 
					true);
		}
	}


	// handler Scene rows
	public void onSceneClicked(View view) {
		muteTroubleSoundIfNeeded();

		try {
			LinearLayout layout = (LinearLayout)view;
			findViewById(R.id.scenes_btn_Edit).setEnabled(true);

			for (int i = 0; i < 6; i++)
			{
				// Rows are matched by layout reference, so the tapped view must be one of the six
				// row layouts.
				if (layout == rowViews[i].layout)
				{
					selectedCode = rowViews[i].position;

					// Only scene numbers up to 20 get Delete, which is the same 1 to 20 range used
					// for the Add New check in showPage.
					if(selectedCode <= 20){
						findViewById(R.id.scenes_btn_Delete).setEnabled(true);
					}
					else{
						findViewById(R.id.scenes_btn_Delete).setEnabled(false);
					}
				}
				else
				{
					rowViews[i].layout.setBackgroundResource(R.drawable.item);
				}
			}
		}
		catch (Exception ex) {
			DebugLog.logException("Optimus:Scenes", "Exception", ex);
			showDialog(getString(R.string.strv_error), ex.toString(), true);
		}
	}

	// handler for Save button click
	public void onSaveClicked(View view) 
	{
		muteTroubleSoundIfNeeded();

		if(selectedCode > 0)
		{
			String cmdParams[] = new String[] {Integer.toString(selectedCode)};
			sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.RUN_SCENE, cmdParams);

		}
		else
		{
			// Show an error message
			showDialog(getString(R.string.strv_error), 
					getString(R.string.strv_please_select_an_item), 
					true);
		}
	}

	// handler for the Back button click
	public void onBackClicked(View view) 
	{		
		muteTroubleSoundIfNeeded();
		finish();
	}




	/***************** METHODS ******************/
	@Override
	protected final ServiceConnection createServiceConnection() 
	{
		// Hands this activity to ScenesConnection, which the base class uses for its service
		// binding.
		return new ScenesConnection(this);  
	}

    // Shows a page of scenes starting at the given scene number
	private void showPage(int pageStart){
		// An empty map shows the empty-list state instead of rows.
		if(sceneData != null){
			if(sceneData.size() <= 0)
			{
				this.updateListState(true);
			}
			else
			{
				setEditControlsEnabled(true);
				Iterator iterator = sceneData.keySet().iterator();
				
				if(sceneData != null){
					// disable Add New when all 20 scene numbers are in use
					try{
						findViewById(R.id.scenes_btn_AddNew).setEnabled(true);
						if(sceneData.size() > 0){
							boolean disableAddNew = true;
							// Add New stays enabled if any number from 1 to 20 is missing. With
							// keys 1 to 20 all present it is disabled, and keys above 20 make no
							// difference.
							for(int i=1;i<=20;++i){
							if(!sceneData.containsKey(i)){
									disableAddNew = false;
								}							
							}
							if(disableAddNew){
								findViewById(R.id.scenes_btn_AddNew).setEnabled(false);
							}
						}    	
					}
					catch (Exception ex) {
						DebugLog.logException("Optimus:Scenes", "Exception", ex);
						showDialog(getString(R.string.strv_error), ex.toString(), true);
					}
				}
				
				this.firstRowIndex = pageStart;
				int j = 0;

				// Walks the keys from the smallest upward. For keys {2,5,9,12,15,18,21} and
				// pageStart 9, the rows show 9, 12, 15, 18 and 21, j ends at 5, row 6 is hidden
				// and lastShownKey becomes 21.
				while (iterator.hasNext() && (j < 6))
				{
					Integer sceneNumber = (Integer)iterator.next();

					if (sceneNumber >= pageStart)
					{
						rowViews[j].primaryText.setText(sceneLabel + " " + Integer.toString(sceneNumber));						
						rowViews[j].secondaryText.setText((CharSequence)this.sceneData.get(sceneNumber));
						rowViews[j].layout.setVisibility(View.VISIBLE);
						// onSceneClicked reads this value as the scene number of the tapped row.
						rowViews[j].position = ((Integer)sceneNumber).intValue();

						if(selectedCode ==  sceneNumber){
							rowViews[j].layout.setBackgroundResource(R.drawable.item);
						}
						j++;
						this.lastShownKey = ((Integer)sceneNumber).intValue();
					}
				}
				// to make sure we empty out any fields that shouldn't be displayed
				if(j < 6){
					this.hideRowsFrom(j);
				}

				if(selectedCode <= 20){
					findViewById(R.id.scenes_btn_Delete).setEnabled(true);
				}
				else{
					findViewById(R.id.scenes_btn_Delete).setEnabled(false);
				}
			}
		}
	}
	
	private void clearSelection()
	{
		// selectedCode is set to 0 after the try, so it is cleared even if resetting a background
		// throws.
		try {
			for (int i = 0; i < 6; i++)
			{
				this.rowViews[i].layout.setBackgroundResource(R.drawable.item);
			}
		}
		catch (Exception ex) {
			DebugLog.logException("Optimus:Scenes", "Exception", ex);
			showDialog(getString(R.string.strv_error), ex.toString(), true);
		}
		selectedCode = 0;
	}

	
	private void hideRowsFrom(int rowCount)
	{
		for (int i = rowCount; i < 6; i++)
		{
			// INVISIBLE keeps each row's space in the layout, so the visible rows stay in their
			// places.
			this.rowViews[i].layout.setVisibility(View.INVISIBLE);
		}
	}

	// Finds the first scene number of the previous page (up to 6 scenes before the current first row)
	private int computeScrollUpIndex(){

		// Walks the keys from largest to smallest and counts those below firstRowIndex until six
		// are found; the last one counted starts the previous page. Keys 1 to 14 with
		// firstRowIndex 13 count 12 down to 7 and return 7. Keys 1 to 8 with firstRowIndex 7
		// return 1. If nothing is below it, the result is 0.
		int rowsNeeded = 0;	
		int scrollUpIndex = 0;
		if(this.sceneData != null){

			try{

				Object[] shownKeys = this.sceneData.keySet().toArray();
				int i = shownKeys==null?0:shownKeys.length;

				for(--i ; i >= 0 && rowsNeeded < 6; i
						--){

					if(((Integer)shownKeys[i]) < firstRowIndex){
						++rowsNeeded;		

						scrollUpIndex = ((Integer)shownKeys[i]);
					}
				}		 
			}
			catch (Exception ex) {
				DebugLog.logException("Optimus:Scenes", "Exception", ex);
				showDialog(getString(R.string.strv_error), ex.toString(), true);
			}
		}

		return scrollUpIndex;
	}	


	private void updateListState(boolean setStatus)
	{    
		// All rows are hidden first, and then setEditControlsEnabled(false) makes row 0 visible
		// again with its number gone, so only the status message is seen.
		this.hideRowsFrom(0);

		this.setEditControlsEnabled(false);

		// true means the list is known to be empty, and false means data is still loading, which
		// also keeps Add New disabled.
		if (setStatus == true)
		{
			this.rowViews[0].secondaryText.setText(noItemsMessage);
			findViewById(R.id.scenes_btn_AddNew).setEnabled(true);
			findViewById(R.id.zones_img_selectall).setClickable(false);
			((ImageView)findViewById(R.id.zones_img_selectall)).setBackgroundResource(0);
		} 
		else 
		{
			this.rowViews[0].secondaryText.setText(R.string.strv_loading);
			findViewById(R.id.scenes_btn_AddNew).setEnabled(false);
			findViewById(R.id.zones_img_selectall).setClickable(true );
		}
	}

	private void showDialog(String title, String message, boolean okOnly) 
	{
		// The dialog can't be cancelled; an OK-only dialog has a single button that closes it, and
		// the Yes/No form sends Yes to ScenesDialogClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setOnKeyListener(new ScenesKeyListener(this));

		if (okOnly) {
			builder.setNegativeButton(this.getString(R.string.strv_ok), null);
		} else {
			builder.setNegativeButton(this.getString(R.string.strv_no), null);
			builder.setPositiveButton(this.getString(R.string.strv_yes), new ScenesDialogClickListener(this));
		}
		builder.create().show();
	}

	private void setEditControlsEnabled(boolean enabled) 
	{
		// Enabling touches only row 0's click and number visibility; showPage sets the other rows
		// as it fills them.
		if (enabled == true) {
			// enable
			this.rowViews[0].layout.setClickable(true);
			this.rowViews[0].primaryText.setVisibility(View.VISIBLE);
			findViewById(R.id.scenes_btn_Edit).setEnabled(true);
			findViewById(R.id.scenes_btn_Delete).setEnabled(true);
			return;
		}
		// disable
		this.rowViews[0].layout.setClickable(false);
		this.rowViews[0].layout.setVisibility(View.VISIBLE);
		this.rowViews[0].primaryText.setVisibility(View.GONE);
		findViewById(R.id.scenes_btn_Edit).setEnabled(false);
		findViewById(R.id.scenes_btn_Delete).setEnabled(false);
	}
	
	// static accessors used by the helper classes
	public static void setSceneData(Scenes scenesActivity, TreeMap newScenesData) 
	{
		// Only swaps the map reference; nothing is redrawn until showPage runs.
		scenesActivity.sceneData = newScenesData;
	}
	
	public static void setSceneLabel(Scenes scenesActivity, String label) 
	{
		scenesActivity.sceneLabel = label;
	}
	
	public static void showEmptyState(Scenes scenesActivity, boolean b) 
	{
		// Always shows the empty-list message.
		scenesActivity.updateListState(true);
	}

	// Always shows an OK-only dialog, regardless of the last argument
	public static void showAlert(Scenes scenesActivity, String title, String message, boolean okOnly) 
	{
		scenesActivity.showDialog(title, message, true);
	}
	
    public static int getFirstRowIndex(Scenes scenesActivity) 
    {
        return scenesActivity.firstRowIndex;
    }

    public static void showFromStart(Scenes scenesActivity, int localFirstRowIndex) 
    {
        // Redraws the page starting at the given scene number, which need not be a key in the map.
        scenesActivity.showPage(localFirstRowIndex);
    }

	// Asks for confirmation before deleting the selected scene, unless the scene cannot be deleted
	public static void confirmDeleteScene(Scenes scenesActivity, ActionInfo actionInfo) 
	{
		try {
			// A reply about any scene other than the current selection is ignored. When both flags
			// are false the user gets a Yes/No confirmation, and otherwise an error saying the
			// scene cannot be deleted.
			if (actionInfo != null && actionInfo.actionId == scenesActivity.selectedCode)
			{
				if (!actionInfo.firstEnabled && !actionInfo.secondEnabled)
				{
					scenesActivity.showDialog(scenesActivity.getString(R.string.strv_confirm), 
							scenesActivity.getString(R.string.strv_are_you_sure), 
							false);
				}
				else
				{
					scenesActivity.showDialog(scenesActivity.getString(R.string.strv_error), 
							scenesActivity.getString(R.string.strv_scene_cannot_be_deleted), 
							true);
				}
			}
		}
		catch (Exception ex) {
			DebugLog.logException("Optimus:Scenes", "Exception", ex);
			scenesActivity.showDialog(scenesActivity.getString(R.string.strv_error), ex.toString(), true);
		}
	}
    
	public static void openEditScene(Scenes scenesActivity, ActionInfo actionInfo) 
	{
		scenesActivity.selectedIndex = actionInfo.actionId;
		// actionId is the scene number offered for adding; -1 or a value above 20 disables Add New
		// instead of opening the name dialog.
		if ((scenesActivity.selectedIndex != -1) && (scenesActivity.selectedIndex <= 20))
		{
			// Create an intent to fire off the edit scene name dialog
			Intent i = new Intent(scenesActivity, EditDialog.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The starting text is actionText followed by the scene number, and the dialog gets a
			// length of 13; its result comes back in onActivityResult under request code 100.
			i.putExtra("text", actionInfo.actionText + Integer.toString(actionInfo.actionId));
			i.putExtra("length", 13);

			// Activate new dialog screen
			scenesActivity.startActivityForResult(i,100);
		}
		else
		{
			scenesActivity.findViewById(R.id.scenes_btn_AddNew).setEnabled(false);
		}

	}
	
	public static void deleteSelectedScene(Scenes scenesActivity) 
	{
		// Send command to remove the selected scene by passing in the scene number
		try {
			// The scene number is read before clearSelection sets selectedCode to 0, so this order
			// must be kept.
			String[] sceneData = new String[] {Integer.toString(scenesActivity.selectedCode)};

			scenesActivity.sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.DELETE_SCENE, sceneData);
			scenesActivity.clearSelection();

			// refresh the state
			String[] devicesPageParams = {"0", "40"};
			// Asks for the list again with the same parameters as onResume and returns to the
			// first page while the loading row is shown.
			scenesActivity.sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.GET_SCENES_LIST, devicesPageParams);
			scenesActivity.firstRowIndex=0;

			scenesActivity.updateListState(false);
		}
		catch (Exception ex) {
			DebugLog.logException("Optimus:Scenes", "Exception", ex);
			scenesActivity.showDialog(scenesActivity.getString(R.string.strv_error), ex.toString(), true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration and the list request only happen when statusService has been set.
		if (this.statusService != null) 
		{
			// Set home/status
			this.statusService.sidebarIconView = ((ImageView)findViewById(R.id.home_imgvw));
			this.statusService.registerActivity(this, this.messageHandler, (TextView)findViewById(R.id.txtVw_status_text),(TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));

			String[] devicesPageParams = {"0", "40"};
			sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.GET_SCENES_LIST, devicesPageParams);
			updateListState(false);

		}
	}	
	

	/**************** OVERRIDEN CALLBACKS, Service binding, etc. *****************/
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.scenes);

		if (this.isAgreementAccepted())
		{
			finish();
		}
		
		// fetch the appropriate label text for each row
		this.noItemsMessage = this.getString(R.string.strv_no_items_to_display);
		this.sceneLabel = this.getString(R.string.strv_scene);		
		
		// defines the array of rows
		ListItemViewHolder row = new ListItemViewHolder();

		row.layout = (LinearLayout)findViewById(R.id.scenes_lnrLayoutVer_1);
		row.secondaryText = (TextView)findViewById(R.id.scenes_txtVw_Name1);
		row.primaryText = (TextView)findViewById(R.id.scenes_txtVw_Num1);
		this.rowViews[0] = row;

		row = new ListItemViewHolder();
		row.layout = (LinearLayout)findViewById(R.id.scenes_lnrLayoutVer_2);
		row.secondaryText = (TextView)findViewById(R.id.scenes_txtVw_Name2);
		row.primaryText = (TextView)findViewById(R.id.scenes_txtVw_Num2);
		this.rowViews[1] = row;

		row = new ListItemViewHolder();
		row.layout = (LinearLayout)findViewById(R.id.scenes_lnrLayoutVer_3);
		row.secondaryText = (TextView)findViewById(R.id.scenes_txtVw_Name3);
		row.primaryText = (TextView)findViewById(R.id.scenes_txtVw_Num3);
		this.rowViews[2] = row;

		row = new ListItemViewHolder();
		row.layout = (LinearLayout)findViewById(R.id.scenes_lnrLayoutVer_4);
		row.secondaryText = (TextView)findViewById(R.id.scenes_txtVw_Name4);
		row.primaryText = (TextView)findViewById(R.id.scenes_txtVw_Num4);
		this.rowViews[3] = row;

		row = new ListItemViewHolder();
		row.layout = (LinearLayout)findViewById(R.id.scenes_lnrLayoutVer_5);
		row.secondaryText = (TextView)findViewById(R.id.scenes_txtVw_Name5);
		row.primaryText = (TextView)findViewById(R.id.scenes_txtVw_Num5);
		this.rowViews[4] = row;

		row = new ListItemViewHolder();
		row.layout = (LinearLayout)findViewById(R.id.scenes_lnrLayoutVer_6);
		row.secondaryText = (TextView)findViewById(R.id.scenes_txtVw_Name6);
		row.primaryText = (TextView)findViewById(R.id.scenes_txtVw_Num6);
		this.rowViews[5] = row;

		// apply multi line layout to buttons.
		((Button) findViewById(R.id.scenes_btn_AddNew)).setText(getString(R.string.strv_add_new) + '\n' +getString(R.string.strv_scene));

		// Shows the loading state until scene data arrives.
		this.updateListState(false);
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        // Row 0's background is reset for every result, including request code 1 from
        // ScenesDevices.
        rowViews[0].layout.setBackgroundResource(R.drawable.item);
		
        // Only an OK result from the name dialog is handled; any other request code or result code
        // does nothing more.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 100))
		{
			String se = data.getExtras().getString("Data");
            String cmdParams[] = new String[] {Integer.toString(selectedIndex),
             se.replace("\"", "\\\"")};
            sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.SAVE_SCENE_DESCRIPTION, cmdParams);
			this.clearSelection();
			// Paging goes back to the start because the list is expected to change after the save.
			firstRowIndex = 0;
			// Change to the ScenesDevices screen
			Intent intent = new Intent(this, ScenesDevices.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Uses selectedIndex, since clearSelection has just set selectedCode to 0.
			intent.putExtra("scene_number", selectedIndex);
			startActivityForResult(intent,1);

		}
    }
}
