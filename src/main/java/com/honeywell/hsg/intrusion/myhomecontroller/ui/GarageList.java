/*
 * Shows up to five garage door rows, either to open a garage for editing or, in scene mode, to
 * pick a garage whose number is not already mapped. onCreate binds five fixed row holders and
 * starts in a loading state. onResume and onSaveClicked register with the status service and send
 * a garage list request. The public static methods act on an explicit instance: setGarageData
 * stores the devices, and in scene mode fillGarageMaps and parseMappedNumbers must run before
 * updateList, which reads indexList, garageMap and mappedSet to choose and fill rows. Tapping a
 * row passes its tag to onEdit, which opens GarageEdit; in scene mode its result is passed
 * straight back to this screen's caller.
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
import java.util.List;
import java.util.TreeMap;

import unnamed.DeviceState;
import unnamed.CommandType;
import unnamed.DoorState;
import unnamed.DeviceListHolder;
import unnamed.GarageListHandler;
import unnamed.GarageListServiceConnection;
import unnamed.DebugLog;
import unnamed.ScreenType;
import unnamed.ViewHolder;

public class GarageList extends PageActivity {
    /**
     * Five ViewHolder rows bound in onCreate; hideRows, showVisibleRows and doRow index into this
     * list up to visibleCount, so it must hold at least that many entries.
     */
    private List rows;
    /**
     * Number of fixed on-screen rows; no more garages than this are ever shown at once.
     */
    private int visibleCount = 5;
    private DeviceListHolder mGarageData;
    private int sceneNumber;
    private int deviceIndex;
    private String mappedNumbers;
    /**
     * Device numbers already mapped, each stored as both key and value; scene mode skips any
     * garage whose number is among the values.
     */
    private TreeMap mappedSet = new TreeMap();
    /**
     * Device position mapped to its DeviceState, filled by fillGarageMaps and read in scene mode
     * through the positions held in indexList.
     */
    private TreeMap garageMap = new TreeMap();
    private ArrayList indexList = new ArrayList();
    /**
     * Selects scene mode: which list command is sent, whether mapped garages are filtered out, and
     * whether GarageEdit's result is awaited.
     */
    private boolean forScene = false;
    /**
     * Public field, handed to the status service together with this activity in onResume.
     */
    public Handler handler = new GarageListHandler(this);
    
	// Starts the activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garage_list);

        rows = new ArrayList(visibleCount);
        List keys = new ArrayList(5);
        keys.add(Integer.valueOf(250));
        keys.add(Integer.valueOf(251));
        keys.add(Integer.valueOf(252));
        keys.add(Integer.valueOf(253));
        keys.add(Integer.valueOf(254));
        keys.add(Integer.valueOf(255));
        
        if (isAgreementAccepted()) {
           finish();
        }
        
        /* Hide The Scroll up and Scroll Down Buttons */
        final LinearLayout scrollup = (LinearLayout) findViewById(R.id.scroll_up_l_layout);
        scrollup.setVisibility(View.INVISIBLE);
        final LinearLayout scrolldown = (LinearLayout) findViewById(R.id.scroll_down_l_layout);
        scrolldown.setVisibility(View.INVISIBLE);
        
        final LinearLayout emptystate = (LinearLayout) findViewById(R.id.empty_l_layout);
        emptystate.setVisibility(View.INVISIBLE);
        
        // Set The UI Views To Holder Class On Creation Itself.
        ViewHolder viewholder = new ViewHolder();
        // List order is row order, so row 0 is Garage1, the row showEmptyState also reuses as the
        // message row.
        rows.add(viewholder);
        viewholder.container = (LinearLayout) this.findViewById(R.id.garagelist_lnrlayour_Garage1);
        viewholder.label = (TextView) this.findViewById(R.id.garagelist_txtVw_Garage1);
        viewholder.icon = (ImageView) this.findViewById(R.id.garagelist_imgVw_Garage1);
        viewholder = new ViewHolder();
        rows.add(viewholder);
        viewholder.container = (LinearLayout) this.findViewById(R.id.garagelist_lnrlayour_Garage2);
        viewholder.label = (TextView) this.findViewById(R.id.garagelist_txtVw_Garage2);
        viewholder.icon = (ImageView) this.findViewById(R.id.garagelist_imgVw_Garage2);
        viewholder = new ViewHolder();
        rows.add(viewholder);
        viewholder.container = (LinearLayout) this.findViewById(R.id.garagelist_lnrlayour_Garage3);
        viewholder.label = (TextView) this.findViewById(R.id.garagelist_txtVw_Garage3);
        viewholder.icon = (ImageView) this.findViewById(R.id.garagelist_imgVw_Garage3);
        viewholder = new ViewHolder();
        rows.add(viewholder);
        viewholder.container = (LinearLayout) this.findViewById(R.id.garagelist_lnrlayour_Garage4);
        viewholder.label = (TextView) this.findViewById(R.id.garagelist_txtVw_Garage4);
        viewholder.icon = (ImageView) this.findViewById(R.id.garagelist_imgVw_Garage4);
        viewholder = new ViewHolder();
        rows.add(viewholder);
        viewholder.container = (LinearLayout) this.findViewById(R.id.garagelist_lnrlayour_Garage5);
        viewholder.label = (TextView) this.findViewById(R.id.garagelist_txtVw_Garage5);
        viewholder.icon = (ImageView) this.findViewById(R.id.garagelist_imgVw_Garage5);
        
        // The screen shows "loading" until updateList fills rows.
        showEmptyState(false);
    }
    
	/*
	@see com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity#onResume()
	*/
    @Override
    protected void onResume() {
        super.onResume();
        // statusService comes from PageActivity; when it is null nothing is registered or
        // requested, and the loading state stays.
        if (statusService != null) {
            statusService.sidebarIconView =  ((ImageView) findViewById(R.id.home_imgvw));
            // Registers this activity, its handler and its status text views with the service.
            statusService.registerActivity(GarageList.this, handler, ((TextView) findViewById(R.id.txtVw_status_text)), ((TextView) findViewById(R.id.sec_txtvw_MainStatusTxt)));

			// Scene mode asks for the scene variant of the garage list.
			if (!forScene) {
				sendCommand(ScreenType.GARAGE_SCREEN,CommandType.GET_GARAGE_LIST, null);
            } else {
				sendCommand(ScreenType.GARAGE_SCREEN, CommandType.GET_GARAGE_LIST_FOR_SCENE, null);
            }

            // Resets to "loading" while the requested list is pending.
            showEmptyState(false);
        }
    }

    /**
     * Hides the first visibleCount rows and turns off their clicks, so rows not shown again later
     * stay inert.
     */
    private void hideRows() {
        int nummap=0;
        while (nummap < visibleCount) {
            ((ViewHolder) rows.get(nummap)).container.setVisibility(View.INVISIBLE);
            ((ViewHolder) rows.get(nummap)).container.setClickable(false);
            nummap++;
        }
    }
    
	/** Open Garage settings activity to set/modify garage properties. 
	 * 
	 *  @param index
	 *  @return void
	 */
    private void openGarageEdit(int index) {
        // The index is a position in mGarageData.devices, the same value doRow stores as the row
        // tag; an index past the array end opens nothing.
        if (mGarageData != null && mGarageData.devices != null) {
           	if (index < mGarageData.devices.length) {
                Intent intent = new Intent(this, GarageEdit.class);
	            intent.putExtra("Garage Number", mGarageData.devices[index].number);
	            intent.putExtra("scene_number", this.sceneNumber);
	            intent.putExtra("device_index", this.deviceIndex);
				intent.putExtra("for_scene_config", this.forScene);
				if (this.forScene) {
					// Scene mode opens the edit screen as "add_new"; otherwise the mode extra is
					// blank.
					intent.putExtra("open_for","add_new");
				} else {
			        intent.putExtra("open_for", "");
				}
	            // An edit screen already on top is reused, not stacked.
	            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (this.forScene) {
					// Request code 300 is matched in onActivityResult, which passes the result on
					// and closes this list.
					startActivityForResult(intent, 300);
				} else {
					startActivity(intent);
				}
	        }
	    }
	}      

    public static void refreshEmptyState(GarageList instance, boolean value) {
        // Switches the given instance to its "no items to display" state.
        instance.showEmptyState(true);
    }
    
	public void onBackClicked(View view) {
		muteTroubleSoundIfNeeded();
	    // A value of -1 in either field means no scene slot was supplied, so the screen simply
	    // closes without a result.
	    if (this.sceneNumber == -1 || this.deviceIndex == -1) {
			finish();
	    } else {
			Intent intent = new Intent();
			intent.putExtra("is_back", false);
			intent.putExtra("is_from_edit", false);
			intent.putExtra("added_device_number", -1);
			// -1 is Activity.RESULT_OK; the extras report that no device was added and that the
			// return did not come from the edit screen.
			setResult(-1, intent);
			finish();
	    }
	}
    
	/**
	 * These static accessors read or change state on the given instance; none of them refresh the
	 * rows, so updateList must be called afterwards.
	 */
	public static DeviceListHolder getGarageData(GarageList instance) {
        return instance.mGarageData;
    }
    
	public static void setDeviceIndex(GarageList instance, int deviceIndex) {
        instance.deviceIndex = deviceIndex;
    }
    
	public static void setGarageData(GarageList instance, DeviceListHolder mgaragedata) {
		instance.mGarageData = mgaragedata;
    }
    
    public static void setSceneNumber(GarageList instance, int sceneNumber) {
		instance.sceneNumber = sceneNumber;
    }
    
    public static void setForScene(GarageList instance, boolean forScene) {
		instance.forScene = forScene;
    }
    
    public static boolean isForScene(GarageList instance) {
        return instance.forScene;
    }
    
    public static void setMappedNumbers(GarageList instance, String mappedNumbers) {
		instance.mappedNumbers = mappedNumbers;
    }
    
    public static void setIndexList(GarageList instance, ArrayList indexList) {
        instance.indexList = indexList;
    }
    
    public static void setGarageMap(GarageList instance, TreeMap garageMap) {
        instance.garageMap = garageMap;
    }
    
    /** Updates the visibility of the rows and populates the UI.
     * 
     * @param instance
     */
    public static void updateList(GarageList instance) {
        int garageTotal, visCount = 0;
        
        // Without garage data nothing changes on screen, so the loading state remains.
        if (instance.mGarageData != null && instance.mGarageData.devices != null) {
            garageTotal = instance.mGarageData.devices.length;
            DebugLog.debug("Optimus:GarageList", "Garage Object List...Length is" + garageTotal);        
            // Undoes what showEmptyState did to row 0, making it clickable and its image area
            // visible again before rows are filled.
            instance.findViewById(R.id.empty_l_layout).setEnabled(true);
            ((ViewHolder) instance.rows.get(0)).container.setClickable(true);
            instance.findViewById(R.id.garagelist_lnrLayoutHor_Garage1Image).setVisibility(View.VISIBLE);
            if (garageTotal > 0) {
                // Clears every row first so rows beyond the new count stay hidden.
                instance.hideRows();
                if (instance.forScene) {
                    int i = 0;
                    // Counts scene candidates not yet mapped. Example: indexList [0,1,2] where
                    // only device 1's number is mapped gives visCount 2, so two rows are shown.
                    while (i < instance.indexList.size()) {
                        Integer ind = (Integer) instance.indexList.get(i);
                        DeviceState garageData = (DeviceState) instance.garageMap.get(ind.intValue());
                        if (garageData != null && !instance.mappedSet.containsValue(garageData.number)) {
                            visCount++;
                        }
                        i++;
                    }

					// When every garage is already mapped, the no-items message is shown and no
					// rows are filled.
					if (visCount == 0) {
						instance.showEmptyState(true);
						return;
					} else {
						instance.showVisibleRows(visCount);
						instance.populateRows(garageTotal, true);
					}
				} else {
					// showVisibleRows caps at visibleCount, so eight garages still show five rows.
					instance.showVisibleRows(garageTotal);
					instance.populateRows(garageTotal, false);
				}
		   } else {
				// An empty device array shows the no-items message.
				instance.showEmptyState(true);
		    }
        }
	}
    
    private void showVisibleRows(int rowCount) {
        int numRow = 0;
		// Stops at the smaller of visibleCount and rowCount, so a rowCount of 3 shows rows 0 to 2.
		while (numRow < visibleCount && numRow < rowCount) {
            DebugLog.debug("Optimus:GarageList", "Index Value....." + numRow);
            ((ViewHolder) rows.get(numRow)).container.setVisibility(View.VISIBLE);
            ((ViewHolder) rows.get(numRow)).container.setClickable(true);
            numRow++;
        }
    }
    
	public static int getVisibleCount(GarageList instance){
		return instance.visibleCount; 
	}
    
    /** Binds the rows with icons and title.
     * 
     * @param row
     * @param garageData
     * @param i
     */
    private void doRow(int row, DeviceState garageData, int i) {
		// A blank name becomes the garage door string followed by the number, written back into
		// the DeviceState so later binds see the same name.
		if (garageData.name.equals("")) {
			garageData.name = getString(R.string.strv_garage_door) + garageData.number;
			DebugLog.debug("Optimus:GarageList", "Garage Value..." + garageData.name);
		}
        ((ViewHolder) rows.get(row)).label.setText(garageData.name);
        ((ViewHolder) rows.get(row)).container.setTag(Integer.valueOf(i));
		// A toggle state clears the icon; any mode not listed leaves whatever icon an earlier bind
		// set.
		if (garageData.mode == DoorState.DOOR_OPENED) {
			((ViewHolder) rows.get(row)).icon.setImageResource(R.drawable.icon_button_garage_open);
		} else if (garageData.mode == DoorState.DOOR_CLOSED) {
			((ViewHolder) rows.get(row)).icon.setImageResource(R.drawable.icon_button_garage_close);
		} else if (garageData.mode == DoorState.DOOR_TOGGLE) {
            ((ViewHolder) rows.get(row)).icon.setImageResource(0);
        }
    }
    
	/** This method skips the device ids found in mappedSet and populates Garage Rows.
	 * 
	 *   @param garageTotal 
	 *   @param isScene if true, rows whose garage is already in the mapped set are skipped
	 *
	 */
    private void populateRows(int garageTotal, boolean isScene) {
        int value;
        DebugLog.debug("Optimus:GarageList", "Garage Object List....Garages Total" + garageTotal);
        int rowCount = 0;
		// In scene mode the loop is bounded by rows filled, since skipped garages fill no row;
		// otherwise the device position is also the row. Example: seven garages with devices 0 and
		// 2 mapped fill rows 0 to 4 from positions 1, 3, 4, 5 and 6, tagged with those positions.
		for (value = 0; (isScene ? rowCount : value) < visibleCount && value < garageTotal; value++) {
            // Read by loop position in both modes; in scene mode it serves only as the null check
            // before the garageMap lookup.
            DeviceState g = mGarageData.devices[value];
            DebugLog.debug("Optimus:GarageList", "Garage Number......" + g.number + "Index..." + value);
            if (g != null) {
                if (!isScene) {
                    doRow(value, g, value);
                } else {
                    // With indexList and garageMap built by fillGarageMaps, index equals value and
                    // garageMap returns the same device as the array.
                    Integer index = (Integer) indexList.get(value);
                    g = (DeviceState) garageMap.get(index.intValue());
                    if (!mappedSet.containsValue(g.number)) {
                        doRow(rowCount, g, index.intValue());
                        DebugLog.debug("Optimus:GarageList", "Garage Object List...ArrIndex" + rowCount);
                        rowCount++;
                    }
                }
            }
        }
    }
    
	public static int getSceneNumber(GarageList instance) {
        return instance.sceneNumber;
    }
    
    public static int getDeviceIndex(GarageList instance) {
        return instance.deviceIndex;
    }
    
    public static String getMappedNumbers(GarageList instance) {
        return instance.mappedNumbers;
    }
    
    /** From the input set of device number sets, it updates the mappedSet list.
     * 
     * @param instance
     */
    public static void parseMappedNumbers(GarageList instance) {
        try {
			// mappedNumbers is comma-separated, so "3,7" adds 3 to 3 and 7 to 7. A null string or
			// an item that does not parse throws, is logged, and ends parsing, with entries added
			// before it kept. Entries are never removed, so numbers from earlier calls stay
			// mapped.
			String[] strSet = instance.mappedNumbers.split(",");
			int mappedLength = strSet.length;
			DebugLog.debug("Optimus:GarageList", "Mapped Length..." + mappedLength);
			for (int i = 0; i < mappedLength; i++) {
	                int k = Integer.parseInt(strSet[i]);
	                DebugLog.debug("Optimus:GarageList","Mapped Numbers..." + k);
	                instance.mappedSet.put(k, k);
	        }
		} catch (Exception e) {
			DebugLog.logException("Optimus:GarageList", "Exception", e);
        }
    }
    
	/**
	 * This method fills garage list with indexed garages into Map object.
	 * 
	 * @param instance
	 */
	public static void fillGarageMaps(GarageList instance)
	{
		// Records each device position in indexList and maps that position to its device in
		// garageMap; with no data or an empty array nothing is added.
		if (instance.mGarageData != null && instance.mGarageData.devices != null) {
			/* Get the size of Garage List */
			int size = instance.mGarageData.devices.length;
			DebugLog.debug("Optimus:GarageList", "Garage List Lenth..."+size);

			if ( size > 0 )
			{
				for( int i=0; i < size; i++)
				{
					DebugLog.debug("Optimus:GarageList", "Garage List Index..."+i);
					instance.indexList.add(Integer.valueOf(i));
					instance.garageMap.put(i, instance.mGarageData.devices[i]);
				}
			}
		}
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 300, the scene edit, is handled; its data is returned with RESULT_OK
        // and this list closes, so the caller receives the edit screen's result directly.
        if (requestCode == 300) {
			setResult(-1, data);
            finish();
        }
    }
    
    public void onSaveClicked(View view) {
		muteTroubleSoundIfNeeded();
		// Sends the same request as onResume to reload the list, then shows "loading".
		if (!forScene) {
			sendCommand(ScreenType.GARAGE_SCREEN, CommandType.GET_GARAGE_LIST, null);
		} else {
			sendCommand(ScreenType.GARAGE_SCREEN, CommandType.GET_GARAGE_LIST_FOR_SCENE, null);
		}
		showEmptyState(false);
    }
    
	public void onEdit(View view) {
		muteTroubleSoundIfNeeded();
	    // The tag was set by doRow as an Integer and is parsed back from its string form.
	    int index = Integer.parseInt(view.getTag().toString());
		// Only tags 0 to 4 open the edit screen; tag 5 and higher do nothing, so later devices
		// cannot be edited here.
		switch (index) {
			case 0: 
				openGarageEdit(index);
			    break;
			case 1: 
				openGarageEdit(index);
			    break;
			case 2: 
				openGarageEdit(index);
				break;
			case 3: 
				openGarageEdit(index);
			    break;
			case 4: 
				openGarageEdit(index);
			    break;
			default:
				break;
		}
    }

        /**
         * Turns row 0 into a non-clickable message row: hides all rows, shows row 0 again, hides
         * its image area, shows the empty layout with the refresh image, and sets either the
         * loading or the no-items text. updateList reverses the click and image changes.
         */
        private void showEmptyState(boolean showEmptyString) {
                hideRows();
                LinearLayout vw = ((ViewHolder) rows.get(0)).container;
                vw.setVisibility(View.VISIBLE);
                vw.setClickable(false);
                ((LinearLayout) findViewById(R.id.empty_l_layout)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.zones_img_selectall)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.zones_img_selectall)).setBackgroundResource(R.drawable.zwave_refresh);
                findViewById(R.id.empty_l_layout).setEnabled(true);
                findViewById(R.id.garagelist_lnrLayoutHor_Garage1Image).setVisibility(View.INVISIBLE);
                if (showEmptyString) {
                    ((TextView) findViewById(R.id.garagelist_txtVw_Garage1)).setText(R.string.strv_no_items_to_display);
                } else {
                    ((TextView) findViewById(R.id.garagelist_txtVw_Garage1)).setText(R.string.strv_loading);
                }
          }

        @Override
        protected final ServiceConnection createServiceConnection() {
		   // PageActivity is given a GarageListServiceConnection bound to this activity.
		   return new GarageListServiceConnection(this);
        }
   }
