/*
 * Runs a paged screen for picking devices to add to a scene. The panel's lists of switches, water
 * valves, sirens, locks, thermostats, garage doors and unknown devices arrive in ranges after
 * requestAutomationDevices sends its requests. Each populate call files a list's devices into a
 * per-type map and appends a DeviceEntry2 to automationDeviceMap under the next integer key.
 * updateScreen walks that map in key order into four fixed rows, while the scroll handlers,
 * findStartIndex and adjustPageIndex move currentDeviceNumber, the key of the last drawn row,
 * between pages. A tapped row opens an edit screen whose result is appended to actionInfoArray,
 * after which the list is rebuilt without any device already in that array.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import unnamed.ActionDetails;
import unnamed.CommandType;
import unnamed.DeviceCategory;
import unnamed.DoorState;
import unnamed.LockState;
import unnamed.ScreenType;
import unnamed.SwitchState;
import unnamed.FanMode;
import unnamed.ThermostatMode;
import unnamed.TemperatureUnit;
import unnamed.SceneItem;
import unnamed.DeviceListHolder;
import unnamed.DeviceState;
import unnamed.LockInfoListHolder;
import unnamed.LockInfo;
import unnamed.ZoneGroup2;
import unnamed.ActionItem;
import unnamed.ActionGroup;
import unnamed.SceneAction;
import unnamed.ZoneSchedule;
import unnamed.DeviceInfo2;
import unnamed.TriggerInfo;
import unnamed.DevicesPageHandler;
import unnamed.DevicesPageClickListener;
import unnamed.DevicesPageServiceConnection;
import unnamed.DeviceEntry2;
import unnamed.DevicesPageViews;
import unnamed.ActivityFlags;
import unnamed.DebugLog;

public class DevicesPage extends PageActivity
{
    
    private static final String LOG_TAG = "Optimus:DevicesPage";
    /**
     * Rows per page. onCreate wires exactly this many row holders, and findStartIndex rounds keys
     * down to multiples of it. adjustPageIndex repeats the same page size as the literals 4 and 3,
     * so the row count and those literals have to change together.
     */
    private static final int NUMBER_OF_ROWS = 4;
    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to decide
     * which extra to read back and which category to record for the returned device.
     */
    private static final int SCENE_SWITCH_EDIT_REQUEST_CODE = 1001;
    private static final int SCENE_LOCK_EDIT_REQUEST_CODE = 1002;
    private static final int SCENE_THERMOSTAT_EDIT_REQUEST_CODE = 1003;
    private static final int GARAGE_DOOR_SWITCH_EDIT_REQUEST_CODE = 1004;
    /**
     * Counts scroll-down steps from the first page: scroll down raises it, scroll up lowers it,
     * and it is reset to 0 in onCreate and whenever updateScreen draws from key 0. adjustPageIndex
     * compares it with totalPages. Because it is static, every instance of the screen shares one
     * value.
     */
    private static int pageIndex = 0;
    
    
    /**
     * The four row holders, filled once in onCreate and reused for every page; a row's content is
     * rewritten on each draw rather than recreated.
     */
    private DevicesPageViews[]      deviceRows                      =   new DevicesPageViews[NUMBER_OF_ROWS];
    /**
     * Scene items already chosen, copied from the launching intent and grown by one slot for each
     * accepted edit result. isDeviceAlreadyInScene reads it to leave chosen devices out of the
     * list, and onBackClicked returns it to the caller.
     */
    private SceneItem[]             actionInfoArray;
    /**
     * -1 when the launching intent has no scene_number; it is forwarded unchanged to every edit
     * screen and back to the caller.
     */
    private int                     sceneNumber;
    private DeviceListHolder        garageGroup;
    
    /**
     * Latest siren, water valve and switch lists handed in through the static setters. Each add
     * method reads the zones array of whichever group is current when its populate call runs.
     */
    private ZoneGroup2             garageSirenGroup,waterValveGroup,switchGroup;
    /**
     * Loaded from string resources in onCreate, before any call to showEmptyState.
     */
    private String                  noItemsText                     =   "",loadingText = "";
    /**
     * The per-type maps are keyed by the same value that addAutomationDevice stores as a
     * DeviceEntry2's deviceNumber, so updateScreen and the click handlers can fetch a row's full
     * record. Valves, switches and sirens use deviceIndex, locks lockNumber, thermostats the
     * action's sceneNumber, garage doors category and unknown devices index.
     */
    private TreeMap                 waterValveMap                   =   new TreeMap();
    private TreeMap                 switchMap                       =   new TreeMap();
    private TreeMap                 sirenMap                        =   new TreeMap();
    private TreeMap                 lockMap                         =   new TreeMap();
    private LockInfoListHolder       lockGroup;
    private TreeMap                 thermostatMap                   =   new TreeMap();
    private ActionGroup     thermostatGroup;
    public Integer                  selectedDeviceNumber;
    public SceneAction      thermostatInfo;

    private TreeMap                 unknownDeviceMap                =   new TreeMap();
    private TreeMap                 garageMap                       =   new TreeMap();
    private ZoneSchedule     unknownDeviceInfo;
    
    /**
     * currentDeviceNumber holds the automationDeviceMap key of the last row drawn, not a device
     * number. displayedViewCount is the number of rows filled by the last draw that filled any
     * row. totalPages is set by adjustPageIndex as the device count divided by four, rounded up.
     */
    private int                     currentDeviceNumber,displayedViewCount,totalPages;
    /**
     * unknownDeviceCount is the length of the days array read in requestUnknownDevices.
     * deviceCount is refreshed from the map size by refreshScreenInfo and adjustPageIndex. A value
     * of 1 makes onActivityResult skip the rebuild.
     */
    private int                     unknownDeviceCount,deviceCount;
    
    /** Unified list of all the supported devices for the automation feature */
    private TreeMap                 automationDeviceMap             = new TreeMap();
    
    /** All switch lists received from the Security Panel, keyed by arrival order.
     * They are checked again against the devices already in the scene whenever the list is rebuilt.
     */
    private HashMap                 switchListsByIndex              = new HashMap();
    /**
     * Next key for switchListsByIndex. It only grows, so the keys run from 0 to count minus 1,
     * which is exactly the range addSwitchesFromLists walks.
     */
    private int                     switchListCount;
    /**
     * Set by scroll down so that a draw finding no rows leaves the current rows on screen instead
     * of the no-items text. updateScreen clears it only after such an empty draw.
     */
    private boolean                 keepEmptyView;
    /**
     * Raised once for each list request sent; the zwave status request is the one request that is
     * not counted.
     */
    private int                     pendingRequestCount             = 0;
    /**
     * Read and written only through getPageOffset and setPageOffset.
     */
    private int                     pageOffset                      = 0;

    
    /**
     * Overrides the base class hook so that the service connection it gets is one built around
     * this page instance.
     */
    @Override
    protected final ServiceConnection createServiceConnection()
    {
        return new DevicesPageServiceConnection(this);
    }
    
            
    /** Handler for UI events */
    public Handler              uiHandler            =   new DevicesPageHandler(this);


    /** Click listener for devices */
    private View.OnClickListener         itemClickListener      =   new DevicesPageClickListener(this);

    /** Responds to the click on the back button action */
    public void onBackClicked(
        final View view
    )
    {
        // The caller always gets RESULT_OK with the scene number, the item array as it now stands
        // and add_new set to true, whether or not any device was added while this screen was open.
        DebugLog.debug(LOG_TAG, "onBackClicked");
        muteTroubleSoundIfNeeded();
        final Intent intent = new Intent();
        intent.putExtra("scene_number", sceneNumber);
        intent.putExtra("action_info_array", actionInfoArray); 
        intent.putExtra("add_new", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Creates this activity. Perform all the necessary initialization here.*/
    @Override
    public void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.device_list);
        // The static page counter outlives earlier instances, so it is reset for each new screen.
        pageIndex = 0;
        // When isAgreementAccepted returns true the activity finishes. The rest of onCreate still
        // runs, because finish only schedules the close and does not return from this method.
        if (isAgreementAccepted()) finish();
        // -1 stands for a missing scene number.
        sceneNumber = getIntent().getIntExtra("scene_number", -1);
        // getParcelableArrayExtra returns a Parcelable[], which cannot be cast to SceneItem[] as a
        // whole, so each element is cast into a new array. Without the extra, the array stays null
        // until onActivityResult creates it.
        Parcelable[] tempArr = getIntent().getParcelableArrayExtra("action_info_array");
        if (tempArr != null)
        {
            actionInfoArray = new SceneItem[tempArr.length];
            for( int i=0; i<tempArr.length; i++ )
            {
                actionInfoArray[i] = (SceneItem)tempArr[i];
            }
        }
        
        noItemsText         =   this.getString(R.string.strv_no_items_to_display);  
        loadingText         =   this.getString(R.string.strv_loading);  
        try
        {
            // Each row pairs a frame with two alternative content views: an icon-and-text view
            // used for most devices and a thermostat view. updateScreen shows one of them and sets
            // the other to GONE.
            DevicesPageViews        deviceRow                       =   null;
            deviceRow               =   new DevicesPageViews(this, (byte) 0);
            deviceRow.frame         =   (FrameLayout)findViewById(R.id.row_1_frame);
            deviceRow.iconText      =   (IconTextView)findViewById(R.id.device_item_1);
            deviceRow.thermostatItem    = (ThermostatListItemView)findViewById(R.id.thermo_device_item_1);
            deviceRows[0]           =   deviceRow;
            
            deviceRow               =   new DevicesPageViews(this, (byte) 0);
            deviceRow.frame         =   (FrameLayout)findViewById(R.id.row_2_frame);
            deviceRow.iconText      =   (IconTextView)findViewById(R.id.device_item_2);
            deviceRow.thermostatItem    = (ThermostatListItemView)findViewById(R.id.thermo_device_item_2);
            deviceRows[1]           =   deviceRow;

            deviceRow               =   new DevicesPageViews(this, (byte) 0);
            deviceRow.frame         =   (FrameLayout)findViewById(R.id.row_3_frame);
            deviceRow.iconText      =   (IconTextView)findViewById(R.id.device_item_3);
            deviceRow.thermostatItem    = (ThermostatListItemView)findViewById(R.id.thermo_device_item_3);
            deviceRows[2]           =   deviceRow;

            deviceRow               =   new DevicesPageViews(this, (byte) 0);
            deviceRow.frame         =   (FrameLayout)findViewById(R.id.row_4_frame);
            deviceRow.iconText      =   (IconTextView)findViewById(R.id.device_item_4);
            deviceRow.thermostatItem    = (ThermostatListItemView)findViewById(R.id.thermo_device_item_4);
            deviceRows[3]           =   deviceRow;
            
            // Until any list arrives, only row 0 is visible, showing the loading text.
            hideRowsFrom(0);
            showEmptyState(true);
        }
        catch(Exception e)
        {
            // A view of the wrong type would throw ClassCastException during the casts above; it
            // is logged here and onCreate carries on, so the rows after the failing one stay
            // unset.
            DebugLog.logException(LOG_TAG, "Exception", e);
        }
        ((LinearLayout)findViewById(R.id.empty_l_layout)).setVisibility(View.INVISIBLE); 
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if( StatusService.severeWeatherAlert != null && StatusService.zwaveStatus != null
                && StatusService.severeWeatherAlert.separatesGarageSwitches )
        {
            boolean zwaveEnabled = StatusService.zwaveStatus.enabled;
        }
        // Registration gives the service this page's handler and its two status text views, so
        // service updates reach the page through uiHandler. While statusService is null nothing is
        // registered.
        if( statusService != null )
        {
            statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);
            statusService.registerActivity(this, uiHandler, (TextView)findViewById(R.id.txtVw_status_text),
                    (TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
        }
    }
    
    
    private void hideRowsFrom(
    		final int startIndex
    )
    {
    	// Rows are made INVISIBLE rather than GONE, so hidden rows keep their space and the
    	// visible rows keep their positions. Example: a start of 2 hides rows 2 and 3, and a start
    	// of 4 hides nothing.
    	for( int i = startIndex; i< NUMBER_OF_ROWS; i++ )
    	{
    		deviceRows[i].frame.setVisibility(View.INVISIBLE);	
    	}
    }
    
    
    private void showEmptyState(
    		final boolean   isLoading
    )
    {
    	// Turns row 0 into a plain message row: the loading text while data is expected, the
    	// no-items text otherwise. The icon id is set to 0, the thermostat view is gone, and
    	// clicks and selection are turned off so the message can't be tapped as a device. Rows 1
    	// to 3 are left as they are, which is why callers hide them first.
    	if( !isLoading )
    	{
    		deviceRows[0].iconText.setText(noItemsText);     
    	}
    	else
    	{
    		deviceRows[0].iconText.setText(loadingText);
    	}
    	deviceRows[0].iconText.setIcon(0);       
    	deviceRows[0].iconText.setVisibility(View.VISIBLE);
    	deviceRows[0].thermostatItem.setVisibility(View.GONE);
    	deviceRows[0].frame.setVisibility(View.VISIBLE); 
    	deviceRows[0].frame.setClickable(false);

    	deviceRows[0].frame.setSelected(false);
    	deviceRows[0].iconText.setClickable(false);
    }

    /** Call on the click on the switch item */
    public void onSwitchClicked(
        final int	switchNumber,
        final boolean isWaterValve,
        final boolean isSiren
    )
    {
        muteTroubleSoundIfNeeded();
        ActionItem switchInfo;
        DebugLog.info(LOG_TAG, "onSwitchClicked isWaterValve" + isWaterValve);
        // switchNumber is used as a key in the valve, siren or switch map chosen by the flags; the
        // valve flag wins when both flags are set. A key missing from the chosen map gives null,
        // and the checkable test below then throws.
        if(isWaterValve)
        {
	        switchInfo    =   (ActionItem) waterValveMap.get(switchNumber);

        }
        else if(isSiren)
        {
        	switchInfo    =   (ActionItem) sirenMap.get(switchNumber);
        }
        else
        {
	        switchInfo    =   (ActionItem) switchMap.get(switchNumber);
        }
        // A checkable record is the one updateScreen draws with the trouble icon. It is refused
        // with an alert instead of being opened for editing.
        if( switchInfo.checkable )
        {
            showAlert("",
                        getString(R.string.strv_error_failed_device_selected));
        }
        else
        {
            // The result returns to onActivityResult under this request code. There the two from_
            // flags are not read back: the returned switch's pending and required fields pick its
            // category instead.
            Intent intent = new Intent(this, ScenesDimmerSwitchEdit.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("scene_number", sceneNumber);
            intent.putExtra("switch_info", switchInfo);
            intent.putExtra("from_water_valve", isWaterValve);
            intent.putExtra("from_garage_siren", isSiren);
            startActivityForResult(intent, SCENE_SWITCH_EDIT_REQUEST_CODE);
        }
    }

    /** Call on the click on the lock item */
    public final void onLockClicked(
        final int lockNumber
    )
    {
        muteTroubleSoundIfNeeded();
        LockInfo lockInfo = (LockInfo) lockMap.get(lockNumber);
        // An enabled lock is the case updateScreen draws with the trouble icon and a default name,
        // so it is refused with an alert instead of being edited.
        if( lockInfo.enabled )
        {
            showAlert("",
                        getString(R.string.strv_error_failed_device_selected));
        }
        else
        {
            DebugLog.debug(LOG_TAG, "onLockClicked lockInfo.lockNumber: " + lockInfo.lockNumber);
            Intent intent = new Intent(this, ScenesLockEdit.class);
            intent.putExtra("scene_number", sceneNumber);
            intent.putExtra("lock_info", lockInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, SCENE_LOCK_EDIT_REQUEST_CODE);
        }
    }

    /** Call on the click on the garage door item */
    public final void onGarageClicked(
        final int garageDoorNumber
    )
    {
        muteTroubleSoundIfNeeded();

        // Garage doors have no refusal case: any record found for the key opens the editor, with
        // for_scene_config set and the door number also passed as a separate extra.
        DeviceState garageDoorInfo    =   (DeviceState) garageMap.get(garageDoorNumber);
        
        Intent intent = new Intent(this, SceneGarageEdit.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("scene_number", sceneNumber);
        intent.putExtra("for_scene_config", true);
        intent.putExtra("switch_info", garageDoorInfo);
        intent.putExtra("Garage Number", garageDoorInfo.number);
        startActivityForResult(intent, GARAGE_DOOR_SWITCH_EDIT_REQUEST_CODE);
    }

    /** Call on the click on the Thermostat Item */
    public void onThermostatClicked(
        final int	thermostatNumber
    )
    {
        muteTroubleSoundIfNeeded();
        SceneAction thermostatInfo    =   (SceneAction)thermostatMap.get(thermostatNumber);
        // autoMode marks the same thermostats that updateScreen draws with the trouble icon, so
        // they are refused with an alert.
        if( thermostatInfo.autoMode )
        {
            showAlert("",
                    getString(R.string.strv_error_failed_device_selected));            
        }
        else
        {
            Intent intent = new Intent();
           
            // Both branches open ScenesThermoEdit; hasPending only adds one extra boolean flag to
            // the intent.
            if(thermostatInfo.hasPending){
            	intent = new Intent(this, ScenesThermoEdit.class);
            	intent.putExtra("honeybadger", true);
            }else{
                intent = new Intent(this, ScenesThermoEdit.class);
            }
            DebugLog.info(LOG_TAG, "isEnergySavingCoolEnabled" + thermostatInfo.energyOn 
            		+ "isEnergySavingHeatEnabled" + thermostatInfo.smartAway);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("is_for_smart_action", true);
            intent.putExtra("add_new", true);
            intent.putExtra("device_number", thermostatInfo.deviceNumber);
            intent.putExtra("scene_number", sceneNumber);
            intent.putExtra("thermostat_info", thermostatInfo); 
            // The unit comes from the thermostat group's schedule value through
            // temperatureUnitOrdinals: 2 means Celsius and 1 Fahrenheit. A unit missing from that
            // table maps to 0, and then no unit_type extra is sent.
            switch(temperatureUnitOrdinals()[thermostatGroup.schedule.ordinal()]) 
            {
              case 2:
                intent.putExtra("unit_type", "CELSIUS"); 
                break;
              case 1:
                  intent.putExtra("unit_type", "FAHRENHEIT"); 
                  break;
            }
            
            startActivityForResult(intent, SCENE_THERMOSTAT_EDIT_REQUEST_CODE);
      }
    }

    /** scroll down */
    public void onScrollDownClicked(
        final View view
    )
    {
        // The counter and the up button change before any bounds check, so a tap on the last page
        // still counts as a page step.
        pageIndex++;
        DebugLog.info(LOG_TAG, "Page Index On Down" + pageIndex);
        setScrollUpVisible(true);
        muteTroubleSoundIfNeeded();
        DebugLog.info(LOG_TAG, "numberOfDevices" + deviceCount + "currentDeviceNumber" + currentDeviceNumber);
        try
        {
            // Keys run from 0 to size minus 1, so the next page starts right after the last drawn
            // key. Example: ten devices with rows 0 to 3 shown start the next draw at key 4.
            // keepEmptyView keeps the current rows on screen if that draw finds nothing.
            if( currentDeviceNumber < ((Integer)automationDeviceMap.lastKey()).intValue() )
            {
                keepEmptyView = true;
                updateScreen(currentDeviceNumber + 1);
            }
            // Tested again after the redraw, because updateScreen has moved currentDeviceNumber to
            // the new last row. Example: with keys 0 to 9 and rows 8 and 9 drawn, 9 equals the
            // last key, so the down button hides.
            if( currentDeviceNumber >= ((Integer)automationDeviceMap.lastKey()).intValue() )
            {
                setScrollDownVisible(false);
            }
        }
        catch(Exception e)
        {
            // lastKey throws NoSuchElementException on an empty map, which ends up here, so a tap
            // with no devices listed only logs.
            DebugLog.logException(LOG_TAG, "Exception", e);
        }
    }
 
    /** scroll up */
    public void onScrollUpClicked(
        final View view
    )
    {    
        DebugLog.info(LOG_TAG, "onScrollUpClicked");
        pageIndex--;
        DebugLog.info(LOG_TAG, "Page Index On Up" + pageIndex);
        setScrollDownVisible(true);
        muteTroubleSoundIfNeeded();
        // Unlike scroll down, this handler tests for an empty map before calling firstKey, which
        // would otherwise throw.
        if( automationDeviceMap != null && !automationDeviceMap.isEmpty() )
        {   
	        try
	        {
	            // findStartIndex gives the first key of the page before the one shown, and drawing
	            // restarts there. Example: with rows 4 to 7 shown it returns 0, and the first page
	            // is drawn again.
	            if( currentDeviceNumber > ((Integer)automationDeviceMap.firstKey()).intValue() )
	            {
	                currentDeviceNumber     =   findStartIndex();
	                updateScreen(currentDeviceNumber);  
	            }
	            // Reaching the first key hides the up button; updateScreen also hides it whenever
	            // it draws from key 0.
	            if( currentDeviceNumber <= ((Integer)automationDeviceMap.firstKey()).intValue() )
	            {
	                setScrollUpVisible(false);
	            } 
	            
	        }
	        catch(Exception e)
	        {
	            DebugLog.logException(LOG_TAG, "Exception", e);
	        }
        }
    }

    /** Responds to the click on the ZwaveCheckButton */
    public void onZwaveCheckClicked(
        final View view
    )
    {
        muteTroubleSoundIfNeeded();
        showAlert(this.getString(R.string.strv_zwave),this.getString(R.string.strv_failed_zwave_device));
    }

    /** Finds the key of the first device on the previous page */
    private int findStartIndex( )
    {
    	// Rounds the current key down to a multiple of NUMBER_OF_ROWS, then walks the keys from
    	// the highest down and keeps the last of up to four keys below that bound, which is the
    	// first key of the previous full page. Example: keys 0 to 9 and currentDeviceNumber 9 give
    	// bound 8; keys 7, 6, 5 and 4 match, and 4 is returned. With no key below the bound it
    	// returns 0. As a side effect it leaves currentDeviceNumber at the rounded value.
    	int         startIndex  =   0;
    	int         prevIndex   =   0;
        currentDeviceNumber = currentDeviceNumber - (currentDeviceNumber % NUMBER_OF_ROWS);
        DebugLog.info(LOG_TAG, "findStartIndex...currentDeviceNumber" + currentDeviceNumber);
        // The TreeMap's key set iterates in ascending order, so the array is sorted and walking it
        // from the end visits the largest keys first.
        Object[]    masterKeyArray  =   automationDeviceMap.keySet().toArray();
        int         value           =   (masterKeyArray == null ? 0 : masterKeyArray.length);
    	DebugLog.info(LOG_TAG, "findStartIndex...length" + value);
    	// value now indexes the last array slot. The loop stops after NUMBER_OF_ROWS matches or
    	// once it passes the start of the array.
    	value--;
    	int         count       =   0;
        while (( value >= 0 ) && ( count < NUMBER_OF_ROWS ) )
        {   
        	DebugLog.info(LOG_TAG, "findStartIndex...value" + value);
        	prevIndex   =   ((Integer)masterKeyArray[value]).intValue();
        	// Keys at or above the bound belong to the current page or to later ones and are
        	// skipped. Each smaller key overwrites startIndex, so the fourth match, the smallest
        	// of them, is what is returned.
        	if( prevIndex < currentDeviceNumber )
        	{
        		startIndex  =   ((Integer)masterKeyArray[value]).intValue();
        	    count++;
        	    DebugLog.info(LOG_TAG, "findStartIndex...key" + startIndex);
        	    
        	}
        	value--;
        	
        } 
        return startIndex;
    }
    
    private void updateScreen(
    	final int startNumber
    )
    {
        
        // Draws up to NUMBER_OF_ROWS rows from automationDeviceMap starting at key startNumber,
        // then sets the header text and the scroll buttons. Nothing at all is drawn until the
        // status service holds a zwave status.
        DebugLog.debug(LOG_TAG, "Enter updateScreen");
        if( StatusService.zwaveStatus == null )
        {
            return;
        }
        if( automationDeviceMap != null )
        {
            // The start key is stored first, so currentDeviceNumber has a value even when no row
            // gets drawn; each drawn row then moves it on to that row's key.
            currentDeviceNumber  =   startNumber;
            // Drawing from 0 means the first page, so the up button hides and the static page
            // counter is reset.
            if( startNumber == 0 )
            {
                setScrollUpVisible(false);
                pageIndex = 0;
            }
            DeviceEntry2        deviceInfo;
            SceneAction  thermostatInfo;
            LockInfo        lockInfo;
            ActionItem      switchInfo; 
            DeviceState     garageDoorInfo;
            int             index           =   0;
            int             deviceIndex;
            String          descStr         =   "";
            int             degVal          =   0;
            String          degType         =   "";
            DebugLog.info(LOG_TAG, "mActionInfoMap size: " + automationDeviceMap.size());
            // Iteration follows ascending key order and keys below startNumber are skipped, so the
            // rows show consecutive keys from startNumber. Example: keys 0 to 9 with start 4 fill
            // the rows with keys 4, 5, 6 and 7.
            Iterator it = automationDeviceMap.keySet().iterator();  
            while ( it.hasNext() && index < NUMBER_OF_ROWS )
            {   

                Integer key = (Integer)it.next();
            	if( key.intValue() < startNumber )
            	{	
            		continue;
            	}
            	deviceRows[index].frame.setVisibility(View.VISIBLE);
                deviceInfo      =   (DeviceEntry2) automationDeviceMap.get(key);
                
                // deviceTypeOrdinals maps the category to the case numbers below: 1 locks, 2
                // lights, 3 garage doors, 4 sirens, 5 water valves, 6 thermostats, 7 unknown.
                // deviceNumber is the key into that category's map, as set by addAutomationDevice.
                switch(deviceTypeOrdinals()[deviceInfo.deviceType.ordinal()])
                {
                    case 1:
                        DebugLog.info(LOG_TAG, "LOCKS");
                        deviceIndex = deviceInfo.deviceNumber;
                        deviceRows[index].thermostatItem.setVisibility(View.GONE);
                        deviceRows[index].iconText.setVisibility(View.VISIBLE);
                        lockInfo    =   (LockInfo)lockMap.get(deviceIndex);
                        DebugLog.debug(LOG_TAG, "Lock number: " + lockInfo.lockNumber);
                        // An enabled lock is drawn as a trouble row: the trouble icon and a name
                        // rebuilt from the lock string and its number. That name replaces any
                        // stored name on the shared record itself.
                        if( lockInfo.enabled )
                        {
                            deviceRows[index].iconText.setIcon(R.drawable.trouble_status);     
                            lockInfo.lockName  =   this.getString(R.string.strv_lock) + " " + lockInfo.lockNumber;
                            descStr     =   lockInfo.lockName;
                            deviceRows[index].iconText.setText(descStr); 
                        }
                        else
                        {
                            // A locked record gets an extra first line holding the still-not-ready
                            // string, above its name.
                            if( lockInfo.locked )
                            {
                                descStr     =   this.getString(R.string.strv_still_not_ready) + "\n";
                                deviceRows[index].iconText.setClickable(false);
                            }
                            else
                            {
                                descStr         =   "";
                                deviceRows[index].iconText.setClickable(true);
                            }
                            // An empty name is replaced on the record itself, so the default stays
                            // for later draws and is what the lock edit screen receives.
                            if( lockInfo.lockName.equals("") )
                            {
                                lockInfo.lockName  =   this.getString(R.string.strv_lock) + " " + lockInfo.lockNumber;     
                            }
                            descStr     += lockInfo.lockName;
                            deviceRows[index].iconText.setText(descStr);   
                            // The locked icon is used when either the lock mode is LOCKED or the
                            // locked flag is set; every other case gets the unlocked icon.
                            if( lockInfo.lockMode == LockState.LOCKED || lockInfo.locked )
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.icon_button_lock_locked);  
                            }
                            else
                            {
                            	deviceRows[index].iconText.setIcon(R.drawable.icon_button_lock_unlocked);   
                            }    
                        }
                        break;

                    case 2:
                        DebugLog.info(LOG_TAG, "LIGHTS :" + deviceInfo.deviceNumber);
                        DebugLog.debug(LOG_TAG, "LIGHTS updateLights: switchInfo" + (ActionItem) switchMap.get(deviceInfo.deviceNumber));
                        deviceIndex = deviceInfo.deviceNumber;
                        // switchMap is filled only by addSwitchDevices and never cleared, so
                        // entries from every switch list received stay available for these lookups
                        // after a rebuild.
                        switchInfo    =   (ActionItem) switchMap.get(deviceIndex);
                        DebugLog.debug(LOG_TAG, "updateLights switchInfo.switchDesc: " + deviceIndex + "switchListArr" + switchMap + "switchInfo" + switchInfo);
                        deviceRows[index].iconText.setVisibility(View.VISIBLE);
                        deviceRows[index].thermostatItem.setVisibility(View.GONE);
                        deviceRows[index].iconText.setText(switchInfo.name);
                        DebugLog.info(LOG_TAG, "updateThermostats is light" + switchInfo.checkable + "Desc" + switchInfo.name);
                        // A checkable switch gets the trouble icon. Otherwise the icon shows on
                        // when type is SwitchState.ON and off for any other state.
                        if( switchInfo.checkable )
                        {
                            deviceRows[index].iconText.setIcon(R.drawable.trouble_status);     
                        }
                        else if( ((switchMap != null && switchInfo.locked) ||   switchInfo.enabled ))
                        {
                            if(switchInfo.type == SwitchState.ON)
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.icon_button_light_on);     

                            }
                            else
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.icon_button_light_off);     
                            }
                        }
                        else
                        {
                            if(switchInfo.type == SwitchState.ON)
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.icon_button_light_on);     

                            }
                            else
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.icon_button_light_off);     
                            }

                        }
                        break;
                    case 3:
                        DebugLog.info(LOG_TAG, "GARAGES");
                        deviceIndex = deviceInfo.deviceNumber;
                        deviceRows[index].thermostatItem.setVisibility(View.GONE);
                        deviceRows[index].iconText.setVisibility(View.VISIBLE);
                        DebugLog.debug(LOG_TAG, "updateGarageDoors viewIndex: " + index + " deviceIndex: "+deviceIndex);
                        garageDoorInfo    =   (DeviceState) garageMap.get(deviceIndex);
                        // An empty name is replaced on the record by the garage door string
                        // directly followed by the door number, with no space in between as there
                        // is in the lock default.
                        if( garageDoorInfo.name.equals("") )
                        {
                            garageDoorInfo.name    =   this.getString(R.string.strv_garage_door) + garageDoorInfo.number; 
                            DebugLog.debug(LOG_TAG, "Garage Value..." + garageDoorInfo.name);
                        }    
                        descStr     =   garageDoorInfo.name;
                        deviceRows[index].iconText.setText(descStr);
                        // Open and closed doors get their own icons. DOOR_TOGGLE and any other
                        // mode set no icon here, so the row keeps the icon it had from its
                        // previous draw.
                        if(garageDoorInfo.mode == DoorState.DOOR_OPENED)
                        {
                        	deviceRows[index].iconText.setIcon(R.drawable.icon_button_garage_open); 
                        }
                        else if(garageDoorInfo.mode == DoorState.DOOR_CLOSED)
                        {
                        	deviceRows[index].iconText.setIcon(R.drawable.icon_button_garage_close); 
                        	                        	
                        }
                        else if(garageDoorInfo.mode == DoorState.DOOR_TOGGLE)
                        {
                        	DebugLog.debug(LOG_TAG, "Garage Value...GarageDoorState.DOOR_TOGGLE");
                        }
                        break;
                    case 4:
                        DebugLog.info(LOG_TAG, "SIRENS");
                        deviceIndex = deviceInfo.deviceNumber;
                        // Sirens follow the same trouble and on/off rules as lights, using
                        // sirenMap and the siren drawables.
                        switchInfo    =   (ActionItem) sirenMap.get(deviceIndex);
                        deviceRows[index].iconText.setVisibility(View.VISIBLE);
                        deviceRows[index].thermostatItem.setVisibility(View.GONE);
                        deviceRows[index].iconText.setText(switchInfo.name);
                        DebugLog.info(LOG_TAG, "updateThermostats is siren" + switchInfo.checkable + "Desc" + switchInfo.name);
                        if( switchInfo.checkable )
                        {
                            deviceRows[index].iconText.setIcon(R.drawable.trouble_status);     
                        }
                        else if( ((sirenMap != null && switchInfo.locked) ||   switchInfo.enabled))
                        {
                            if(switchInfo.type == SwitchState.ON)  
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.zwave_siren_on_large);     

                            }
                            else
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.zwave_siren_off_large);     
                            }
                        }
                        else
                        {
                            if(switchInfo.type == SwitchState.ON)  
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.zwave_siren_on_large);     

                            }
                            else
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.zwave_siren_off_large);     
                            }

                        }
                        break;        
                    case 5:
                        DebugLog.info(LOG_TAG, "WATER_VALVES");
                        deviceIndex = deviceInfo.deviceNumber;
                        // Water valves use the same trouble test and the same SwitchState.ON test
                        // as lights, looked up in waterValveMap and drawn with the valve
                        // drawables.
                        switchInfo    =   (ActionItem) waterValveMap.get(deviceIndex);
                        deviceRows[index].iconText.setVisibility(View.VISIBLE);
                        deviceRows[index].thermostatItem.setVisibility(View.GONE);
                        deviceRows[index].iconText.setText(switchInfo.name);
                        DebugLog.info(LOG_TAG, "updateThermostats is water" + switchInfo.checkable + "Desc" + switchInfo.name);
                        if( switchInfo.checkable )
                        {
                            deviceRows[index].iconText.setIcon(R.drawable.trouble_status);     
                        }
                        else if((waterValveMap != null && switchInfo.locked) || switchInfo.enabled)
                        {
                            if(switchInfo.type == SwitchState.ON)
                            {
                                    deviceRows[index].iconText.setIcon(R.drawable.icon_button_water_valve_off);     

                            }
                            else
                            {
                                    deviceRows[index].iconText.setIcon(R.drawable.icon_button_water_valve_on);      
                            }
                        }
                        else
                        {
                            if(switchInfo.type == SwitchState.ON)
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.icon_button_water_valve_off);     

                            }
                            else
                            {
                                deviceRows[index].iconText.setIcon(R.drawable.icon_button_water_valve_on);     
                            }
                        }
                        break;

                    case 6:
                        DebugLog.info(LOG_TAG, "THERMOSTATS");
                        deviceIndex = deviceInfo.deviceNumber;
                        int mode  =0;
                        degType =   Character.toString((char)176);
                        // The record comes from thermostatMap by the key addThermostatDevices took
                        // from the action's sceneNumber. An empty label falls back to the
                        // thermostat string plus the device number, for display only; the record
                        // itself is left unchanged.
                        thermostatInfo    =   (SceneAction) thermostatMap.get(deviceIndex);
                        descStr     = thermostatInfo.label;
                        if( descStr.equalsIgnoreCase("") )
                        {
                            descStr    =   this.getString(R.string.strv_thermostat) + Integer.toString(thermostatInfo.deviceNumber); 
                        }
                        // autoMode thermostats show only the trouble icon and the name in the
                        // thermostat view; the temperature, mode and fan lines are not touched in
                        // this branch.
                        if(thermostatInfo.autoMode )
                        {   

                            DebugLog.info(LOG_TAG, "updateThermostats is failed" + thermostatInfo.autoMode + "Desc" + descStr);
                            deviceRows[index].thermostatItem.setThermostatIcon(R.drawable.trouble_status);
                            deviceRows[index].thermostatItem.setThermostatName(descStr);
                            deviceRows[index].iconText.setVisibility(View.GONE);
                            deviceRows[index].thermostatItem.setVisibility(View.VISIBLE);

                        }
                        else
                        {
                            String temTxt = "";
                            DebugLog.info(LOG_TAG, "updateThermostats is failed false" + thermostatInfo.autoMode + "Desc" + descStr);
                            deviceRows[index].thermostatItem.setThermostatName(descStr);
                            // The display unit follows the thermostat group's schedule value: case
                            // 2 gives Celsius, case 1 Fahrenheit, and any other unit an empty
                            // reading with no unit letter.
                            switch(temperatureUnitOrdinals()[thermostatGroup.schedule.ordinal()]) 
                            {
                              case 2:
                                  degVal =   0;
                                  degType = "C";
                                  // With useCelsius, the rounded conversion is printed as tenths
                                  // of a degree with one decimal place; for example 215 prints as
                                  // 21.5. Values outside -50 to 500 print as ???.
                                  if(StatusService.severeWeatherAlert.useCelsius)
                                  {
                                      degVal =   ActivityFlags.toCelsiusRounded(thermostatInfo.mode); 
                                      if( degVal >= -50 && degVal <= 500 )
                                      {
                                          temTxt = Integer.toString(degVal/10) + "." + Integer.toString(degVal%10);
                                      }
                                      else
                                      {
                                          temTxt  =   "???";
                                      }
                                  }
                                  else
                                  {
                                      // Without useCelsius, the conversion is printed as whole
                                      // degrees, and only values from -5 to 50 are shown.
                                      degVal =   ActivityFlags.toCelsius(thermostatInfo.mode); 
                                      if( degVal >= -5 && degVal <= 50 )
                                      {
                                          temTxt = Integer.toString(degVal);
                                      }
                                      else
                                      {
                                          temTxt  =   "???";
                                      }
                                  }
                                  break;
                              case 1:
                                  degType = "F";
                                  // Fahrenheit uses the mode value as it is, within 23 to 122,
                                  // which is the same span as -5 to 50 Celsius.
                                  degVal =   thermostatInfo.mode; 
                                  if( degVal >= 23 && degVal <= 122 )
                                  {
                                      temTxt = Integer.toString(degVal);
                                  }
                                  else
                                  {
                                      temTxt  =   "???";
                                  }
                                  break;
                              default:
                                  temTxt  =   "";
                                  degType =   "";
                                  degVal  =   0;
                                  break;
                            }
                            DebugLog.debug(LOG_TAG, "degVal.." + degVal);
                            deviceRows[index].iconText.setVisibility(View.GONE);
                            deviceRows[index].thermostatItem.setVisibility(View.VISIBLE);
                            deviceRows[index].thermostatItem.setThermostatIcon(R.drawable.thermo);
                            // The reading and the unit letter are joined: 72 and F give 72F, and
                            // an out-of-range value gives ???F or ???C.
                            deviceRows[index].thermostatItem.setThermostatTemperature(temTxt + degType);
                            // The mode line needs both a status map and a zwaveStatus other than
                            // -1. A code missing from the map reads as UNKNOWN. Without either
                            // one, the line is made INVISIBLE, so the row keeps its layout.
                            if(thermostatInfo.statusMap != null && thermostatInfo.zwaveStatus != -1){
                            	
                                descStr     =   "";
                                
                                ThermostatMode currentThermodeMode = ThermostatMode.UNKNOWN;
                                if(thermostatInfo.statusMap.containsKey(thermostatInfo.zwaveStatus)){
                                	currentThermodeMode = (ThermostatMode) thermostatInfo.statusMap.get(thermostatInfo.zwaveStatus);
                                }
                                // The case numbers come from thermostatModeOrdinals. Heat and
                                // energy-saving heat share the red light, and cool and
                                // energy-saving cool the blue one. The offline variants and
                                // connection lost get text but icon 0. SETBACK maps to 7, which
                                // has no case here, so it falls to the default with empty text and
                                // icon 0.
                                switch(thermostatModeOrdinals()[currentThermodeMode.ordinal()])
                                {
                                    case 1:
                                        descStr     =   getString(R.string.strv_thermo_mode_off); 
                                        mode    =   R.drawable.zwave_mode_but_light_off;
                                        break;

                                    case 2:
                                    case 8:
                                        descStr     =   getString(R.string.strv_heat);
                                        mode    =   R.drawable.zwave_mode_but_light_red;
                                        break;     

                                    case 3:
                                    case 9:
                                        descStr     =   getString(R.string.strv_cool); 
                                        mode    =   R.drawable.zwave_mode_but_light_blue;
                                        break;

                                    case 4:
                                        descStr     =   getString(R.string.strv_auto); 
                                        mode    =   R.drawable.zwave_mode_but_light_green;
                                        break;

                                    case 5:
                                        descStr     =   getString(R.string.strv_em_heat); 
                                        mode    =   R.drawable.zwave_mode_but_light_red;
                                        break;

                                    case 6:
                                        descStr     =   getString(R.string.strv_unknown); 
                                        mode    =   R.drawable.zwave_mode_but_light_off; 
                                        break;

                                    case 10:
                                    case 11:
                                        descStr     =   getString(R.string.strv_heat);
                                        mode    =   0;
                                        break;

                                    case 12:
                                    case 13:
                                        descStr     =   getString(R.string.strv_cool); 
                                        mode    =   0;
                                        break;

                                    case 14:
                                        descStr     =   getString(R.string.strv_thermo_mode_off); 
                                        mode    =   0;
                                        break;
                                    
                                   case 15:   
                                	   descStr = getString (R.string.strv_connection_lost);
                                	   mode    =   0;
                                	   break;

                                    default:
                                        descStr     =   ""; 
                                        mode    =   0; 
                                        break;
                                }
                                deviceRows[index].thermostatItem.setThermostatModeIcon(mode);
                                deviceRows[index].thermostatItem.setThermostatModeText(" " + descStr);
                                deviceRows[index].thermostatItem.setThermostatModeVisibility(View.VISIBLE);
                              
                            }else{
                                deviceRows[index].thermostatItem.setThermostatModeVisibility(View.INVISIBLE);
                            }
                                descStr     =   "";
                                mode    =   0;
                                FanMode fanMode = FanMode.UNKNOWN;
                                
                                // A fan code found in optionMap sets the fan mode and the fan
                                // icon; with no map or no match, the mode stays UNKNOWN and the
                                // icon stays 0.
                                if (thermostatInfo.optionMap!= null && thermostatInfo.optionMap!= null && thermostatInfo.optionMap.containsKey(thermostatInfo.fanMode)){
                                	fanMode = (FanMode) thermostatInfo.optionMap.get(thermostatInfo.fanMode);
                                	mode = R.drawable.zwave_fan_icon;
                                }
                                 
                                DebugLog.debug(LOG_TAG, "Current Type..." + fanMode);
                                // Fan case numbers come from fanModeOrdinals: 1 auto, 2 on, 3
                                // circulate, and 4 unknown, which also drops the fan icon. A fan
                                // mode outside that table keeps the icon and gets empty text.
                                switch(fanModeOrdinals()[fanMode.ordinal()])
                                {
                                
                                    case 1:
                                        descStr     =   getString(R.string.strv_auto); 
                                        break;

                                    case 2:
                                        descStr     =   getString(R.string.strv_on); 
                                        break;

                                    case 3:
                                        descStr     =   getString(R.string.strv_circulate); 
                                        break;

                                    case 4:
                                        descStr     =   ""; 
                                        mode    =   0;
                                        break;

                                    default:
                                        descStr     =   ""; 
                                        break;
                                }
                                deviceRows[index].thermostatItem.setThermostatFanModeIcon(mode);
                                deviceRows[index].thermostatItem.setThermostatFanModeText(" " + descStr);
                                // The execution line is hidden for every thermostat row drawn in
                                // this branch.
                                deviceRows[index].thermostatItem.setThermostatExecutionVisibility(View.INVISIBLE);

                        }
                        break;    

                    // Unknown devices only log here; their row's text, icon and visibility are not
                    // set in this case.
                    case 7:
                        DebugLog.info(LOG_TAG, "UNKNOWN");
                }


                
                // Thermostat rows take clicks on the thermostat view, and all other rows on the
                // icon-and-text view. The tag is the map key, which the shared click listener
                // receives with the tapped view.
                if( deviceInfo.deviceType == DeviceCategory.THERMOSTATS)
                {
                    deviceRows[index].thermostatItem.setClickable(true);
                    deviceRows[index].thermostatItem.setTag(key);
                    deviceRows[index].thermostatItem.setOnClickListener(itemClickListener); 
                }
                else
                {

                    deviceRows[index].iconText.setClickable(true);
                    deviceRows[index].iconText.setTag(key);
                    deviceRows[index].iconText.setOnClickListener(itemClickListener);  
                }
                index++;
                // displayedViewCount and currentDeviceNumber track the last drawn row;
                // adjustPageIndex reads both after a rebuild to find its way back to the same
                // page.
                displayedViewCount  =   index;
                currentDeviceNumber =   key;
                DebugLog.info(LOG_TAG, "currentDeviceNumber: " + currentDeviceNumber + " viewIndex: " + displayedViewCount);
                if( index  ==   NUMBER_OF_ROWS )
                {
                	break;
                }
            }
            
            // With no row drawn, the header is cleared. Unless a scroll-down asked to keep the
            // view, the rows are then hidden and the no-items message is shown.
            if( index == 0 )
            {
                ((TextView)(findViewById(R.id.id_txt_select_device))).setText("");
                ((TextView)(findViewById(R.id.id_txt_select_device))).setBackgroundResource(0);
                if( !keepEmptyView )
                {
                	hideRowsFrom(index);
                	showEmptyState(false);
                }
                keepEmptyView = false;
            }
            else
            {
                // Rows after the last filled one are hidden; for example, two devices on the final
                // page leave rows 2 and 3 invisible.
                hideRowsFrom(index);
                ((TextView)(findViewById(R.id.id_txt_select_device))).setText(getString(R.string.strv_smart_action_select_device_to_add));
                ((TextView)(findViewById(R.id.id_txt_select_device))).setBackgroundResource(R.drawable.grid_single_2_rows);
            }
            DebugLog.info(LOG_TAG, "mAutomationDevicesMap.size(): " + automationDeviceMap.size() + " currentDeviceNumber: " + currentDeviceNumber);
            // Keys run from 0 to size minus 1, so a size greater than currentDeviceNumber plus 1
            // means another key follows the last drawn row. Example: ten devices with rows 4 to 7
            // shown give 10 > 8, so down stays visible; with rows 8 and 9 shown, 10 > 10 fails and
            // the button hides.
            if( automationDeviceMap.size() > (currentDeviceNumber + 1) )
            {
                setScrollDownVisible(true);
            }       
            else
            {
                setScrollDownVisible(false);
            }
        }
        else
        {
            showEmptyState(false);
            ((TextView)(findViewById(R.id.id_txt_select_device))).setText("");
            ((TextView)(findViewById(R.id.id_txt_select_device))).setBackgroundResource(0);
        }
    }


    /** Sets the scroll up visible */
    private void setScrollUpVisible(
        final boolean visible
    )
    {
        // The button is made INVISIBLE rather than GONE so the layout doesn't shift. The clickable
        // flag of the surrounding layout follows the same value, so a hidden button's area takes
        // no taps.
        if( visible )
        {
            findViewById(R.id.ScrollUpBtn).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.ScrollUpBtn).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.scroll_up_l_layout).setClickable(visible);
    }

    /** Sets the scroll down visible */
    private void setScrollDownVisible(
        final boolean visible
    )
    {
        // Same rule as setScrollUpVisible, applied to the down button and its surrounding layout.
        if( visible )
        {
            findViewById(R.id.ScrollDownBtn).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.ScrollDownBtn).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.scroll_down_l_layout).setClickable(visible);
    }
    
    @Override
    protected void onActivityResult(
        final int requestCode,
        final int resultCode,
        final Intent intent
    )
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results add a device; a cancelled edit leaves both the item array and the
        // list untouched.
        if( resultCode == RESULT_OK )
        {
            // The array is null when the launching intent carried none, so an empty one is made
            // before growing it.
            if( actionInfoArray == null )
            {
            	actionInfoArray     =   new SceneItem[0];
            }
            // The array grows by exactly one slot per accepted result. Old items are copied in
            // order, and index ends at the old length, which is the slot the new item fills; for
            // example, 2 items give a 3-slot array with the new item at 2.
            SceneItem[]    tempArr             =   new SceneItem[actionInfoArray.length + 1];
            int     index                    =   0;
            for( SceneItem actionInfo : actionInfoArray )
            {
                tempArr[index++]    =   actionInfo;
            }
			SceneItem tempActionInfo;

            switch( requestCode )
            {
            case SCENE_SWITCH_EDIT_REQUEST_CODE:
            {
            	// The from_ flags sent by onSwitchClicked are not read back; the returned record's
            	// own pending and required fields decide the category.
            	ActionItem switchInfo   =   (ActionItem)intent.getParcelableExtra("switch_info");
                // With no switch returned, the new slot stays null, but the grown array is still
                // kept below.
                if( switchInfo != null )
                {
                	tempActionInfo           =   new SceneItem();
                	if( switchInfo.pending )		/* Water valve */
                	{
                		tempActionInfo.state  =   ActionDetails.WATER_VALVES;
                	}
                	else if( switchInfo.required )		/* Garage Siren */
                	{
                		tempActionInfo.state  =   ActionDetails.SIRENS;
                	}
                	else						/* Dimmer switch */
                	{
                		tempActionInfo.state  =   ActionDetails.LIGHTS;
                	}
                	tempActionInfo.detail =   switchInfo;
                    DebugLog.debug(LOG_TAG, "switchInfo.switchNumber: " + switchInfo.deviceNumber);
                    // type holds the device number, which is what isDeviceAlreadyInScene compares
                    // when the list is rebuilt, so this switch drops out of it.
                    tempActionInfo.type =   switchInfo.deviceNumber;
                    tempArr[index]          =   tempActionInfo;
                }
                break;
            }
            case SCENE_LOCK_EDIT_REQUEST_CODE:
            {
            	LockInfo lockInfo   =   (LockInfo)intent.getParcelableExtra("lock_info");
                if( lockInfo != null )
                {
                	tempActionInfo       =   new SceneItem();
                	tempActionInfo.state      =   ActionDetails.LOCKS;
                	tempActionInfo.lockInfo   =   lockInfo;
                    DebugLog.debug(LOG_TAG, "lockInfo.lockNumber: " + lockInfo.lockNumber);
                    // type takes the lock number, the same value addLockDevices checks, so the
                    // lock drops out of the rebuilt list.
                    tempActionInfo.type =   lockInfo.lockNumber;
                    tempArr[index]      =   tempActionInfo;
                }
                break;
            }
            case SCENE_THERMOSTAT_EDIT_REQUEST_CODE:
            {
            	SceneAction thermostatInfo   =   (SceneAction)intent.getParcelableExtra("thermostat_info"); 
                tempActionInfo       =   new SceneItem();
                // Each category keeps its record in its own field of the item: the thermostat in
                // extra, the lock in lockInfo, the garage door in settings and the switch in
                // detail.
                tempActionInfo.extra  =   thermostatInfo;  
                tempActionInfo.state      =   ActionDetails.THERMOSTATS;
                tempActionInfo.type =   thermostatInfo.deviceNumber;
                DebugLog.debug(LOG_TAG, "thermostatInfo.thermostatNumber: " + thermostatInfo.deviceNumber);
                tempArr[index]      =   tempActionInfo;
                break;
            }
            case GARAGE_DOOR_SWITCH_EDIT_REQUEST_CODE:
                DeviceState garageDoorInfo   =   (DeviceState)intent.getParcelableExtra("switch_info");
                tempActionInfo       =   new SceneItem();
                tempActionInfo.settings   =   garageDoorInfo;
                tempActionInfo.state      =   ActionDetails.GARAGES;
                // Garage doors record their number as type, matching the number field that
                // addGaragesInAutomationList checks.
                tempActionInfo.type =   garageDoorInfo.number;
                DebugLog.debug(LOG_TAG, "garageDoorInfo.garageNumber: " + garageDoorInfo.mode);
                tempArr[index]      =   tempActionInfo;
                break;
            }
            actionInfoArray         =   tempArr;
            try
            {
                // The shared counter in CreateEditSmartActionActivity grows once per accepted
                // result, and selectedDeviceCount mirrors it.
                CreateEditSmartActionActivity.sceneCount++;
                DebugLog.info(LOG_TAG,"CreateEditSmartActionActivity.selectedListsize"+CreateEditSmartActionActivity.sceneCount);
                selectedDeviceCount=CreateEditSmartActionActivity.sceneCount;
                DebugLog.debug(LOG_TAG,"CreateEditSmartActionActivity.selectedListsize...numberOfDevices" +selectedDeviceCount);
                
            	// deviceCount still holds the count last recorded, from before this device was
            	// added. At 1, the only listed device has just been taken, so the screen goes
            	// straight to the no-items state without a rebuild.
            	if( deviceCount	== 1 )
                {
                    showEmptyState(false);
                    ((TextView)(findViewById(R.id.id_txt_select_device))).setText("");
                    ((TextView)(findViewById(R.id.id_txt_select_device))).setBackgroundResource(0);
                	return ;
                }
                // The list is rebuilt from the stored groups in a fixed order, switches first and
                // garage doors last. That order sets the key order and so the row order, and each
                // add step skips devices now in the array. Unknown devices are not among the
                // categories re-added here.
                automationDeviceMap.clear();
                hideRowsFrom(0);
                showEmptyState(true);
            	// Switches are re-added from every stored list rather than from switchGroup,
            	// because switchGroup holds only the most recent range.
            	addSwitchesFromLists();
            	populateWaterValveList();

            	populateGarageSirenList();
                populateLockList();
                populateThermostatList();
                populateGarageList();
                adjustPageIndex();
            } 
            catch(Exception e)
            {
                // An empty rebuilt map makes firstKey in adjustPageIndex throw; the exception is
                // logged here, and the rows stay in the loading state.
                DebugLog.logException(LOG_TAG, "Exception", e);
            }
        }
    }
    
    private void adjustPageIndex()
    {
        // Sets the page count and redraws after a rebuild so the user stays near the page they
        // were on. totalPages is the device count divided by four, rounded up: 9 devices give 2
        // with remainder 1, so 3 pages.
        deviceCount  =   automationDeviceMap.size();   
        int page                =   deviceCount/4 ;
        int reminder            =   deviceCount%4 ;
        DebugLog.info(LOG_TAG, "findStarTIndex Page Index On Remainder"+ reminder + "Number of devices" +deviceCount );
        
        if(reminder ==0)
        {
               totalPages = page;
        }
        else
        {
               totalPages = page+1;   
        }                 
    	// When the old last row lies past the first key, findStartIndex gives the start of the
    	// page before it, and four is added back to return to the old page's start. Example: ten
    	// devices, rows 4 to 7 shown, one device added; nine keys remain, findStartIndex gives 0,
    	// and drawing restarts at 4.
    	if( currentDeviceNumber > ((Integer)
                automationDeviceMap.firstKey()).intValue() )
    	{
    	    int prevDeviceNum	=	currentDeviceNumber;
            DebugLog.info(LOG_TAG, "findStarTIndex...Current Device Number Greater" + currentDeviceNumber);
    		try
            {
    			currentDeviceNumber	=	findStartIndex();
            }
            catch(Exception e){
                e.printStackTrace();
            }
    		DebugLog.info(LOG_TAG, "findStarTIndex..Current Device Number Less" + prevDeviceNum);
    		// A prevDeviceNum of 3 or less means the first page was shown; findStartIndex then
    		// returns 0 and the redraw starts at 0 with no step added.
    		if (prevDeviceNum > 3)
            {
                DebugLog.info(LOG_TAG, "findStarTIndex...totalpages"+totalPages+ "pageindex" +pageIndex );
                // This covers a lone row on the final page that has just been used up. With nine
                // devices the third page shows only key 8 and pageIndex is 2; after the rebuild
                // eight devices give totalPages 2, so no four is added and the view moves back to
                // keys 4 to 7.
                if (displayedViewCount == 1 && pageIndex == totalPages){
                    DebugLog.info(LOG_TAG, "findStarTIndex..There is Match" + currentDeviceNumber);
                }
                else{
                    currentDeviceNumber		=   currentDeviceNumber + 4;
                    
                }
             }
	    	updateScreen(currentDeviceNumber);
    	}
        else if( currentDeviceNumber < ((Integer)
                automationDeviceMap.lastKey()).intValue() )
        {
            // When the old last row sits at the first key, drawing starts just after it if more
            // keys exist. If neither branch applies, nothing is redrawn and the loading row stays.
            DebugLog.info(LOG_TAG, "Current Device Number Smaller" + currentDeviceNumber);
            updateScreen(currentDeviceNumber + 1);
        }
        
    }
    
    
    /** Adds the switches to Automation devices list */
    private void addSwitchesFromLists(
    )
    {
    	for( int i = 0; i < switchListsByIndex.size(); i++ )
    	{
            // get(i) autoboxes i to an Integer matching the keys addSwitchDevices stored, so lists
            // are visited in arrival order. Only automationDeviceMap gets entries here. Since the
            // item array only grows, any switch passing the check now also passed when its list
            // arrived, so switchMap already holds it.
            ActionItem  gr1[]          =   (ActionItem[])switchListsByIndex.get(i);
            int         length          =   gr1.length;
	    	DebugLog.info(LOG_TAG, "tempval"+switchMap.size());
	        for(int j=0; j < length; j++)
	        {
	            if( !isDeviceAlreadyInScene(gr1[j].deviceNumber) )
                {
		            Integer temp = gr1[j].deviceIndex;
		           
                    addAutomationDevice(DeviceCategory.LIGHTS, temp.intValue());
                }
            }
             
        }
    }
    
    /** Adds the switches to Automation devices list */
    private void addSwitchDevices(
    )
    {
        int     length          =   switchGroup.zones.length;
        DebugLog.debug(LOG_TAG, "Count Is...addSwitches" + length);
        // The whole zones array is stored under the next list key before filtering, so later
        // rebuilds can check every switch again. Only switches not yet in the scene go into
        // switchMap and the device list, keyed by deviceIndex, while the scene check uses
        // deviceNumber.
        switchListsByIndex.put(switchListCount++, switchGroup.zones);
        Integer     temp;
        for(int i=0; i < length; i++)
        {
            if( !isDeviceAlreadyInScene(switchGroup.zones[i].deviceNumber) )
            {
	            temp = switchGroup.zones[i].deviceIndex;
                switchMap.put(Integer.valueOf(temp), switchGroup.zones[i]);
                addAutomationDevice(DeviceCategory.LIGHTS, temp.intValue());
                DebugLog.debug(LOG_TAG, "switchNumber addSwitchesInAutomationList temp: " + switchMap.size());
            }
        }
    }
    /** Adds the water valves to Automation devices list */
    private void addWaterValveDevices(
    )
    {
        int     length          =   waterValveGroup.zones.length;
        DebugLog.debug(LOG_TAG, "Count Is...addWaterValves" + length);
        Integer     temp;
        // Valves and sirens arrive in several ranges, so their maps keep the entries of earlier
        // ranges. Locks and thermostats clear their own maps first, because each of them comes
        // from a single list.
        for(int i=0; i < length; i++)
        {
            // Valves already in the scene by deviceNumber are skipped; the rest are keyed by
            // deviceIndex in both waterValveMap and the device list.
            if( !isDeviceAlreadyInScene(waterValveGroup.zones[i].deviceNumber) )
            {
	            temp = waterValveGroup.zones[i].deviceIndex;
                waterValveMap.put(Integer.valueOf(temp), waterValveGroup.zones[i]);
                addAutomationDevice(DeviceCategory.WATER_VALVES, temp.intValue());
                DebugLog.debug(LOG_TAG, "addWaterValvesInAutomationList temp: " + temp);
            }
        }
    }
    
    private void addSirenDevices(
    )
    {
        // Mirrors addWaterValveDevices for the garage siren group, filling sirenMap and adding
        // entries under the SIRENS category.
        int     length          =   garageSirenGroup.zones.length;
        Integer     temp;
        for(int i=0; i < length; i++)
        {
            if( !isDeviceAlreadyInScene(garageSirenGroup.zones[i].deviceNumber) )
            {
	            temp = garageSirenGroup.zones[i].deviceIndex;
                sirenMap.put(Integer.valueOf(temp), garageSirenGroup.zones[i]);
                addAutomationDevice(DeviceCategory.SIRENS, temp.intValue());
                DebugLog.debug(LOG_TAG, "addWaterValvesInAutomationList temp: " + temp);
            }
        }
    }
    
    
    private void populateWaterValveList(
    )
    {
        DebugLog.info(LOG_TAG, "PopulateList..WaterValve" +waterValveGroup);
        // The populate methods dispatch only when their group and its array exist and hold at
        // least one entry, so a missing or empty list adds nothing to the maps.
        if(waterValveGroup != null &&waterValveGroup.zones != null )
        {
        	if( waterValveGroup.zones.length > 0 )
        	{
        		populateDeviceType(DeviceCategory.WATER_VALVES);
        	}
        }    
    }
    
    private void populateLockList(
    )
    {
        DebugLog.info(LOG_TAG, "PopulateList..Lock" +lockGroup);
        // Same existence and length guard as the other populate methods, applied to the lock list.
        if(lockGroup != null && lockGroup.lockInfos != null )
        {
        	if( lockGroup.lockInfos.length > 0 )
        	{
        		populateDeviceType(DeviceCategory.LOCKS);
        	}
        }    
    }
    private void populateThermostatList(
    )
    {
        DebugLog.info(LOG_TAG, "PopulateList..ThemrostatList" +thermostatGroup);
        // Same guard applied to the thermostat actions array.
        if( thermostatGroup != null && thermostatGroup.actions != null )
        {
        	if( thermostatGroup.actions.length > 0 )
        	{
        		populateDeviceType(DeviceCategory.THERMOSTATS);
        	}
        }    
        
    }
    
    private void populateGarageSirenList(
    )
    {
        DebugLog.info(LOG_TAG, "PopulateList..GarageSiren" +garageSirenGroup);
        // Same guard applied to the garage siren zones.
        if(garageSirenGroup != null && garageSirenGroup.zones != null )
        {
        	if( garageSirenGroup.zones.length > 0 )
        	{
        		populateDeviceType(DeviceCategory.SIRENS);
        	}
        }    	
    }
    
    private void addLockDevices(
    )
    {
        // lockMap is cleared first, so it holds only the current list. Locks are keyed by
        // lockNumber, the same value the scene check uses.
        int     length          =   lockGroup.lockInfos.length;
        DebugLog.debug(LOG_TAG, "Count Is...addLocks" + length);
        Integer     temp;
        lockMap.clear();
        for(int i=0; i < length; i++)
        {
            if( !isDeviceAlreadyInScene(lockGroup.lockInfos[i].lockNumber) )
            {
	            temp = lockGroup.lockInfos[i].lockNumber;
                lockMap.put(Integer.valueOf(temp), lockGroup.lockInfos[i]);
                addAutomationDevice(DeviceCategory.LOCKS, temp.intValue());
                DebugLog.debug(LOG_TAG, "addLocksInAutomationList temp: " + temp);
            }
        }
    }
    
    private void populateGarageList(
    )
    {
        // Same guard applied to the garage door devices.
        if(garageGroup != null && garageGroup.devices != null )
        {
        	if( garageGroup.devices.length > 0 )
        	{
        		populateDeviceType(DeviceCategory.GARAGES);
        	}
        }    	
    }
    
    
    private void addGaragesInAutomationList(
    )
    {
        int     length;
        Integer     temp;
        if(garageGroup != null && garageGroup.devices != null )
        {
            length = garageGroup.devices.length;
            if( length > 0 )
            {
	            for(int i=0; i < length; i++)
	            {
                	// Doors are skipped by number but keyed by category, both in the device list
                	// and in garageMap, which is never cleared.
                	if( !isDeviceAlreadyInScene(garageGroup.devices[i].number) )
                	{
			            temp = garageGroup.devices[i].category;
					    addAutomationDevice(DeviceCategory.GARAGES, temp.intValue());
					    garageMap.put(temp, garageGroup.devices[i]);
					    DebugLog.debug(LOG_TAG, "addGaragesInAutomationList index: " + i);
                	}
	            }
            }
        }
    }
    
    
    private boolean isDeviceAlreadyInScene(
    		final int	sceneDeviceNumber
    )
    {
    	DebugLog.debug(LOG_TAG, "isDeviceAlreadyInScene deviceNumber: " + sceneDeviceNumber);
    	// A null array means nothing is in the scene yet. Otherwise it is a linear scan that
    	// returns true at the first item whose type equals the given number.
    	if( actionInfoArray != null )
    	{
            for( SceneItem actionInfo : actionInfoArray )
        	{
        		DebugLog.debug(LOG_TAG, "isDeviceAlreadyInScene actionInfo.sceneDeviceNumber: " + actionInfo.type);
        		if( actionInfo.type == sceneDeviceNumber )
        		{
        			return true;
        		}
        	}
    	}
    	return false;
    }
    
    
    private void addUnknownDevices(
    )
    {
        int     length;
        Integer     temp;
        if( unknownDeviceInfo != null && unknownDeviceInfo.entries != null )
        {
        	length = unknownDeviceInfo.entries.length;
        	if( length > 0 )
        	{
				unknownDeviceMap.clear();
				for( int i = 0; i < length; i++ )
				{
                    // Each entry's type string is parsed to an integer for the scene check, and
                    // the entry is keyed by its index. The map is cleared first, so only the
                    // newest list's devices remain. A non-numeric type makes Integer.valueOf throw
                    // NumberFormatException.
                    if( !isDeviceAlreadyInScene(Integer.valueOf(unknownDeviceInfo.entries[i].type)) )
                    {
	                    temp	=	unknownDeviceInfo.entries[i].index;
						unknownDeviceMap.put(Integer.valueOf(temp), unknownDeviceInfo.entries[i]);
	                    addAutomationDevice(DeviceCategory.UNKNOWN, temp.intValue());
                    }
				}
        	}
        }    	
    }
    
    private void populateDeviceType(
    		final DeviceCategory deviceType
    )
    {
    	// Dispatches on the same case numbers that updateScreen uses. A category missing from the
    	// ordinal table maps to 0 and falls to the default, adding nothing.
    	switch(deviceTypeOrdinals()[deviceType.ordinal()]) 
        {
          case 2:
              addSwitchDevices();
              break;
          case 4:
              addSirenDevices();
              break;
         
          case 5:
              addWaterValveDevices();
              break;
          case 1:
              addLockDevices();
              break;
          case 6:
              addThermostatDevices();
              break;
          case 3:
              addGaragesInAutomationList();
              break;
          case 7:
              addUnknownDevices();
              break;
          default:
              break;
        }
    }
    
    /** Adds the device to Automation devices list */
    private void addAutomationDevice(
    		final DeviceCategory    deviceType,
    		final int               deviceIndex
    )
    {
        final DeviceEntry2   deviceInfo   =   new DeviceEntry2(this);
        deviceInfo.deviceType  =   deviceType;
        deviceInfo.deviceNumber     =   deviceIndex;
        // The new key is the current size, so keys stay 0, 1, 2 and so on with no gaps, as long as
        // the map only grows here and is cleared as a whole. updateScreen and the scroll code rely
        // on that. Adding a device twice gives it two keys. Example: with three entries, the next
        // one goes in at key 3.
        int	temp = automationDeviceMap.size();
        DebugLog.info(LOG_TAG,"mAutomationDevicesMap size" + temp + "deviceInf zWaveDeviceIndex" +deviceInfo.deviceNumber +"deviceType"+deviceType);
        automationDeviceMap.put(temp, deviceInfo);
    }
    
    /** Adds the Thermostat to Automation devices list */
    private void addThermostatDevices(
    )
    {
           
        int     length          =   thermostatGroup.actions.length;
        // thermostatMap is cleared, then each action is keyed by its sceneNumber, while the scene
        // check uses its deviceNumber.
        thermostatMap.clear();
        Integer     temp;
        for(int i=0; i < length; i++)
        {
            if( !isDeviceAlreadyInScene(thermostatGroup.actions[i].deviceNumber) )
            {
	            temp = thermostatGroup.actions[i].sceneNumber;
                thermostatMap.put(Integer.valueOf(temp), thermostatGroup.actions[i]);
                addAutomationDevice(DeviceCategory.THERMOSTATS, temp.intValue());
                DebugLog.debug(LOG_TAG, "thermostatGroup.thermostatList[index] heat: " + thermostatGroup.actions[i].heatSetpoint);
            }
        }
        
    }
   
    /**
     * Applies an on/off level update to the matching unknown device and refreshes the screen
     * 
     * @param ed          the event carrying the device number and its new level
     */
    public static void applyODListUpdate (final DevicesPage page, final TriggerInfo ed) {
        
        DebugLog.info(LOG_TAG,"size..updateODListBroadcast"+page.unknownDeviceMap.size());
        // Finds unknown devices whose type string, parsed to an integer, equals the event index,
        // and sets category to "0" or "255" when the label parses to 0 or 255; any other label
        // leaves it as it was. The screen then redraws from key 0, back on the first page. A
        // non-numeric type or label throws NumberFormatException.
        if(page.unknownDeviceMap != null && page.unknownDeviceMap.size() != 0) {
            
            for(Iterator vit = page.unknownDeviceMap.values().iterator(); vit.hasNext(); ) {
                DeviceInfo2 unknownDevice = (DeviceInfo2) vit.next();
                if(ed.index == Integer.parseInt(unknownDevice.type)) {
                    if(Integer.parseInt(ed.label) == 0) {
                        unknownDevice.category = "0";
                     }
                    else if(Integer.parseInt(ed.label) == 255) {
                        unknownDevice.category = "255"; 
                     }
                } 
            }
            
            page.updateScreen(0);
        }
    }
   
    /** Redraws the device list from the first device */
    public static void refreshScreenInfo(final DevicesPage page) {
    	// Records the count that onActivityResult later compares with 1, then redraws from the
    	// first page.
    	page.deviceCount	=	page.automationDeviceMap.size();
      	   DebugLog.info(LOG_TAG,"Page Index On Update Screen Infomation");
               page.updateScreen(0);
    }
    
    public static void requestAutomationDevices(final DevicesPage page) {
        DebugLog.info(LOG_TAG,"getAutomationDevicesBasedOnPanel");
        // Nothing is requested until the status service has its alert object. The list is cleared
        // and its rows hidden first, so stale rows don't show while replies come in.
        if(StatusService.severeWeatherAlert != null ) {
            page.automationDeviceMap.clear();
            page.hideRowsFrom(0);
            // With zwave disabled, the rows stay hidden and no loading text is shown.
            if(StatusService.zwaveStatus.enabled)
            {
                page.showEmptyState(true);
                // The loop runs for i = 0, 25 and 50, giving three ranges: "0","26","1", then
                // "25","51","2", then "50","76","3". Each range asks for switches, water valves
                // and garage sirens, and the same array is refilled for each one.
                int len = 60;
                String startRange[] = new String[3];
                for(int i = 0; i < len ; i = i + 25) {
                    startRange[0] = Integer.toString(i);
                    startRange[1] = Integer.toString(i + 25 + 1);    
                    startRange[2] = Integer.toString((i/25)+1);
                    // separatesGarageSwitches picks the switch request variant that leaves out
                    // garage switches.
                    if(StatusService.severeWeatherAlert.separatesGarageSwitches)
                    {
                        page.sendCommand(ScreenType.DEVICES_SCREEN, CommandType.GET_SWITCH_LIST_NOT_IN_GARAGE, startRange);
                        page.pendingRequestCount++;
                    }
                    else
                    {
	                    page.sendCommand(ScreenType.DEVICES_SCREEN, CommandType.GET_SWITCH_LIST, startRange);
	                    page.pendingRequestCount++;
                    }
	                page.sendCommand(ScreenType.DEVICES_SCREEN, CommandType.GET_WATER_VALVE_LIST, startRange);
	                page.pendingRequestCount++;
	                page.sendCommand(ScreenType.DEVICES_SCREEN, CommandType.GET_GARAGE_SIREN_LIST, startRange);
	                page.pendingRequestCount++;
                }
                // Single requests follow for locks, zwave status, thermostats and garage doors.
                // All but the status request add to pendingRequestCount, making 12 counted
                // requests, or 13 when unknown device numbers are also asked for.
                page.sendCommand(ScreenType.DEVICES_SCREEN,
                                    CommandType.GET_LOCK_LIST, null);
                page.pendingRequestCount++;
                page.sendCommand(ScreenType.DEVICES_SCREEN,
                        CommandType.GET_ZWAVE_STATUS, null);
                page.sendCommand(ScreenType.DEVICES_SCREEN,
                                    CommandType.GET_THERMOSTAT_SCENE_LIST, null);
	            page.pendingRequestCount++;
                page.sendCommand(ScreenType.DEVICES_SCREEN,
                                    CommandType.GET_GARAGE_LIST_FOR_SCENE, null);
	            page.pendingRequestCount++;
                // Unknown device numbers are requested only when the alert reports support for
                // them and garage switches are not kept separate.
                if( StatusService.severeWeatherAlert.supportsUnknownDevices && 	!StatusService.severeWeatherAlert.separatesGarageSwitches)
                {
                	page.sendCommand(ScreenType.DEVICES_SCREEN,CommandType.GET_UNKNOWN_DEVICE_NUMBERS, null);
                	page.pendingRequestCount++;
                }
            }
        }
    }
    
    /**
     * Adds the switches to the device list when the panel returned any
     * 
     * @param page         the device screen
     */
    public static void populateLightsList(final DevicesPage page) {
    DebugLog.info(LOG_TAG,"PopulateList..Switch" +page.switchGroup.zones);
        // Dispatches to addSwitchDevices only for a non-empty zones array, so setSwitchGroup has
        // to run before each call.
        if(page.switchGroup != null &&page.switchGroup.zones != null )
        {
        	int     length  =   page.switchGroup.zones.length;
        	DebugLog.info(LOG_TAG,"PopulateList..Switch Length" +length);
        	if( length > 0 )
        	{
        		page.populateDeviceType(DeviceCategory.LIGHTS);
        	}
        }    

    }
    
    
    /** Plug the locks information in the Grid */
    public static void populateLocks(final DevicesPage page)
    {
        // Static wrapper, like the ones below, so that code holding only the page instance can run
        // a private populate step.
        page.populateLockList();
    }
    
    public static void populateThermostats(final DevicesPage page)
    {
        page.populateThermostatList();
    }
    
    
    public static void populateWaterValves(final DevicesPage page)
    {
        page.populateWaterValveList();
    }
    
    public static void populateGarages(final DevicesPage page)
    {
        page.populateGarageList();
    }
    
    public static void populateGarageSirens(final DevicesPage page)
    {
        page.populateGarageSirenList();
    }
    
	/**
	 * Requests the unknown device list from the panel in ranges of five device numbers
	 */
    public static void requestUnknownDevices(final DevicesPage page) {
    	// Sends one request per group of five entries in the days array. Each range starts at
    	// days[i] and ends one past days[i+5], or one past the last entry for the final group.
    	// Example: 12 entries give days[0] to days[5]+1, days[5] to days[10]+1, then days[10] to
    	// days[11]+1. Without a days array, only the loading text is shown.
    	page.unknownDeviceMap.clear();
    	if( page.unknownDeviceInfo.days != null ) {
    	    page.unknownDeviceCount = page.unknownDeviceInfo.days.length;
    		String startRange[]     =   new String [2];
    		
    		for( int i = 0;
    	             i < page.unknownDeviceCount;
    	             i = i + 5 ) {
    			startRange[0] =   Integer.toString(page.unknownDeviceInfo.days[i]);  
    			if( page.unknownDeviceCount <= (i + 5) ) {
    				startRange[1] = Integer.toString(page.unknownDeviceInfo.days[page.unknownDeviceCount - 1] + 1);
    			}    
    			else {
    				startRange[1] = Integer.toString(page.unknownDeviceInfo.days[(i + 5) ] + 1);
    			}    
    			page.sendCommand(ScreenType.DEVICES_SCREEN,
    	        				 CommandType.GET_UNKNOWN_DEVICE_LIST, startRange);
                page.pendingRequestCount++;
    		} 		
    	}  
        else {
            page.showEmptyState(true);
        }  
    }
    
    
    /**
     * Shows the loading state, or adds the unknown devices when the panel reports them
     */
    public static void updateEmptyOrUnknownState(final DevicesPage page)
    {
    	// An inactive result leaves the loading text; an active one adds the unknown devices from
    	// the stored entries.
    	if( !page.unknownDeviceInfo.active  )
        {
    		page.showEmptyState(true);
        }
    	else
    	{

    		page.populateDeviceType(DeviceCategory.UNKNOWN);
    	}
    }
    
    
    public static int getPageOffset(final DevicesPage page) {
    	return page.pageOffset;
    }
    
    public static void setPageOffset(final DevicesPage page, final int offset) {
    	page.pageOffset = offset;
    }

    public static int getSceneNumber(final DevicesPage page) {
    	return page.sceneNumber;
    }
    
	/**
	 * Each setter replaces the stored group outright. The add methods read whichever group is
	 * stored when their populate call runs, so a group must be set before that call.
	 */
	public static DeviceListHolder getGarageGroup(final DevicesPage page) {
		return page.garageGroup;
	}
	
	public static void setGarageGroup(final DevicesPage page, final DeviceListHolder group) {
		page.garageGroup = group;
	}
	
	public static ActionGroup getThermostatGroup(final DevicesPage page) {
		return page.thermostatGroup;
	}
	
	public static void setThermostatGroup(final DevicesPage page, final ActionGroup group) {
		page.thermostatGroup = group;
	}
	
	public static ZoneGroup2 getWaterValveGroup(final DevicesPage page) {
		return page.waterValveGroup;
	}
	
	public static void setWaterValveGroup(final DevicesPage page, final ZoneGroup2 group) {
		page.waterValveGroup = group;
	}
	public static ZoneGroup2 getGarageSirenGroup(final DevicesPage page) {
		return page.garageSirenGroup;
	}
	
	public static void setGarageSirenGroup(final DevicesPage page, final ZoneGroup2 group) {
		page.garageSirenGroup = group;
	}
	
	public static LockInfoListHolder getLockGroup(final DevicesPage page) {
		return page.lockGroup;
	}
	
	public static void setLockGroup(final DevicesPage page, final LockInfoListHolder group) {
		page.lockGroup = group;
	}
	
	
	
	public static ZoneGroup2 getSwitchGroup(final DevicesPage page) {
		return page.switchGroup;
	}
	
	public static void setSwitchGroup(final DevicesPage page, final ZoneGroup2 group) {
		page.switchGroup = group;
	}
	
	public static ZoneSchedule getUnknownDeviceInfo(final DevicesPage page) {
		return page.unknownDeviceInfo;
	}
	
	/**
	 * This one object is read by requestUnknownDevices for days, by updateEmptyOrUnknownState for
	 * active and by addUnknownDevices for entries.
	 */
	public static void setUnknownDeviceInfo(final DevicesPage page, final ZoneSchedule info) {
		page.unknownDeviceInfo = info;
	}
	
	/**
	 * Returns the field itself rather than a copy, so a caller's changes show in the next draw.
	 */
	public static TreeMap getAutomationDeviceMap(final DevicesPage page) {
		return page.automationDeviceMap;
	}
	
	/** Maps device category ordinals to the case numbers used by the switches above */
	private static int[] deviceTypeOrdinals() {
		// Built on the first call and cached in a static field. Slots are indexed by enum ordinal,
		// and the try blocks let a constant missing at run time leave its slot at 0, which matches
		// no case and goes to a default.
		if( deviceTypeOrdinalMap == null ) {
          final int[]	tempMap		=	new int[DeviceCategory.values().length];
          try { tempMap[DeviceCategory.GARAGES.ordinal()] = 3; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempMap[DeviceCategory.LIGHTS.ordinal()] = 2; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempMap[DeviceCategory.LOCKS.ordinal()] = 1; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempMap[DeviceCategory.SIRENS.ordinal()] = 4; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempMap[DeviceCategory.THERMOSTATS.ordinal()] = 6; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempMap[DeviceCategory.UNKNOWN.ordinal()] = 7; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempMap[DeviceCategory.WATER_VALVES.ordinal()] = 5; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          deviceTypeOrdinalMap	=	tempMap;
      }
      return deviceTypeOrdinalMap;
	}
	
    private static int[] deviceTypeOrdinalMap;

    private static int[] temperatureUnitOrdinals()
    {
      // Same pattern: Celsius maps to 2 and Fahrenheit to 1, the case numbers used in
      // onThermostatClicked and updateScreen.
      if( temperatureUnitOrdinalMap == null )
      {
          final int[]	tempArr	=	new int[TemperatureUnit.values().length];
          try { tempArr[TemperatureUnit.CELSIUS.ordinal()] = 2; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[TemperatureUnit.FAHRENHEIT.ordinal()] = 1; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          temperatureUnitOrdinalMap	=	tempArr;
      }
      return temperatureUnitOrdinalMap;
    }
    private static int[] temperatureUnitOrdinalMap;

    private static int[] thermostatModeOrdinals()
    {
      if( thermostatModeOrdinalMap == null )
      {
          // Same pattern for thermostat modes; SETBACK gets 7, for which updateScreen has no case.
          final int[]	tempArr	=	new int[ThermostatMode.values().length];
          try { tempArr[ThermostatMode.AUTO.ordinal()] = 4; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.CONNECTION_LOST.ordinal()] = 15; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.COOL.ordinal()] = 3; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.EMERGENCY_HEAT.ordinal()] = 5; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.ENERGY_SAVING_COOL.ordinal()] = 9; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.ENERGY_SAVING_HEAT.ordinal()] = 8; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.HEAT.ordinal()] = 2; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.OFF.ordinal()] = 1; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.OFFLINE_COOL.ordinal()] = 12; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.OFFLINE_HEAT.ordinal()] = 10; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.OFFLINE_OFF.ordinal()] = 14; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.OFFLINE_SMARTAWAY_COOL.ordinal()] = 13; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.OFFLINE_SMARTAWAY_HEAT.ordinal()] = 11; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.SETBACK.ordinal()] = 7; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[ThermostatMode.UNKNOWN.ordinal()] = 6; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          thermostatModeOrdinalMap	=	tempArr;
      }
      return thermostatModeOrdinalMap;
    }
    private static int[] thermostatModeOrdinalMap;

    private static int[] fanModeOrdinals()
    {
      if( fanModeOrdinalMap == null )
      {
          // Same pattern for fan modes; UNKNOWN gets 4, the case that clears the fan icon.
          final int[]	tempArr	=	new int[FanMode.values().length];
          try { tempArr[FanMode.AUTO.ordinal()] = 1; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[FanMode.CIRCULATE.ordinal()] = 3; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[FanMode.ON.ordinal()] = 2; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          try { tempArr[FanMode.UNKNOWN.ordinal()] = 4; } catch( final NoSuchFieldError ignored ) { /* ignored */ }
          fanModeOrdinalMap	=	tempArr;
      }
      return fanModeOrdinalMap;
    }
    private static int[] fanModeOrdinalMap;

    /** Number of devices selected for the smart action so far */
    public static int selectedDeviceCount;

}
