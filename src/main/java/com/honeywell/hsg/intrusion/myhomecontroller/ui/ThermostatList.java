/*
 * Shows the thermostats in an action group as a paged list of at most five rows, each with a name,
 * a formatted setpoint, fan mode and hold state, and opens an editor for the one tapped. onCreate
 * binds five fixed row slots to layout views and shows a loading placeholder, and onResume
 * registers the update handler with the status service and requests the device list. Data arrives
 * through the static setListData, refresh and onStatusEvent methods, after which updateScreen
 * redraws the current page. Paging state lives in pageOffset, pageNumber, shownCount and
 * remainingCount, which updateScreen and the scroll handlers adjust together, and displayRows
 * reads listData.actions starting at pageOffset.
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

import unnamed.ActionGroup;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.FanMode;
import unnamed.FanSetting;
import unnamed.ScreenType;
import unnamed.TemperatureUnit;
import unnamed.ThermostatListHandler2;
import unnamed.ThermostatListServiceConnection;
import unnamed.ThermostatMode;
import unnamed.ThermostatRow;
import unnamed.TriggerInfo;

public class ThermostatList extends PageActivity
        {

    /**
     * One entry per on-screen slot, filled in onCreate; every drawing method dereferences these,
     * so none may run before onCreate has bound all five.
     */
    private ThermostatRow[]  rows           = new ThermostatRow[5];
    /**
     * Loaded from resources in onCreate and shown in the first row's name field when there is
     * nothing to list.
     */
    private String           noItemsText    = "";
    /**
     * Current data set; updateScreen reads actions, done and schedule from it, so setListData must
     * have supplied a non-null value before refresh is called.
     */
    private ActionGroup      listData;
    /**
     * Scratch values rewritten for each row inside displayRows, not per-device state.
     */
    private FanMode          fanMode;
    private int              fanIcon;
    /**
     * Paging state: pageOffset is the index in actions of the first visible row, pageNumber is
     * 1-based, shownCount counts actions up to the end of the current page, and remainingCount is
     * what lies past it.
     */
    private int              remainingCount = 0;
    private int              totalCount     = 0;
    private int              pageNumber     = 1;
    private int              pageOffset     = 0;
    private int              shownCount     = 0;

    /**
     * Handed to the status service in onResume so that updates for this screen reach this
     * activity.
     */
    public Handler           updateHandler;

    public ThermostatList()
    {
        // Built in the constructor so it exists before onResume registers it.
        updateHandler = new ThermostatListHandler2(this);
    }

    /**
     * Makes the first count slots visible; any count above 5 is clamped, and zero or a negative
     * count shows nothing.
     */
    private void showRows(int count)
    {
        // Only up to 5 rows are shown on a screen
        if (count > 5)
            count = 5;

        for (int idx = 0; idx < count; ++idx)
            rows[idx].layout.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry point taking the activity as a parameter; it redraws unconditionally, so
     * listData must already be set.
     */
    public static void refresh(ThermostatList list)
    {
        list.updateScreen();
    }

    /**
     * Only stores the data; nothing is redrawn until refresh or onStatusEvent runs.
     */
    public static void setListData(ThermostatList list, ActionGroup data)
    {
        list.listData = data;
    }

    /**
     * Redraws only when data with an actions array is present, so status events that come before
     * the list has loaded are ignored.
     */
    public static void onStatusEvent(ThermostatList thermList, TriggerInfo info)
    {
        if (thermList.listData != null && thermList.listData.actions != null)
            thermList.updateScreen();
    }

    /**
     * Replaces the list with a single message in the first row: the no-items text when errorMsg is
     * true, otherwise the loading text.
     */
    private void showPlaceholder(boolean errorMsg)
    {
        // The first row is hidden here and then made visible again by setHeaderEnabled(false),
        // leaving only its name field in use as the message line.
        hideRows();
        setHeaderEnabled(false);

        ((LinearLayout) findViewById(R.id.empty_l_layout))
                .setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.zones_img_selectall))
                .setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.zones_img_selectall))
                .setBackgroundResource(R.drawable.zwave_refresh);
        findViewById(R.id.empty_l_layout).setEnabled(true);
        // In the error case the scroll arrows are hidden too, since there are no pages; the
        // loading case leaves them as they were.
        if (errorMsg)
        {
            rows[0].nameText.setText(noItemsText);
            findViewById(R.id.scroll_down_l_layout).setVisibility(
                    View.INVISIBLE);
            findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
        }
        else
        {
            rows[0].nameText.setText(R.string.strv_loading);
        }
    }

    /**
     * Fills slots 0..count-1 from actions[pageOffset]..actions[pageOffset+count-1]; callers keep
     * count at 5 or less and within the array, or the slot or action lookup goes out of bounds.
     */
    private void displayRows(final int count)
    {
        DebugLog.info("Optimus:ThermostatList",
                "updateScreen...displayLockData" + pageOffset);
        String strTemp = "";
        String strUnitTxt = "";
        String strmodeTxt = "";
        // i walks the data from pageOffset while j walks the slots from 0, so with pageOffset 5
        // and count 3, actions 5, 6 and 7 land in slots 0, 1 and 2.
        for (int i = pageOffset, j = 0; i < pageOffset + count; i++, j++)
        {
            strTemp = listData.actions[i].label;
            // An empty label falls back to the thermostat string followed by the device number, so
            // device 3 shows that string with 3 appended.
            if (strTemp.equalsIgnoreCase(""))
                strTemp = (new StringBuilder(String.valueOf(
                        getString(R.string.strv_thermostat)))).append(
                        Integer.toString(listData.actions[i].deviceNumber)).toString();
            rows[j].nameText.setText(strTemp);
            // When autoMode is set, the row gets only the trouble icon and its name; setpoint,
            // mode, fan and hold fields are left as they were.
            if (listData.actions[i].autoMode)
                rows[j].unitImage.setImageResource(R.drawable.trouble_status);
            else
            {
                // set up unit
                switch (unitOrdinals()[listData.schedule.ordinal()])
                {
                case 1:
                    int temp = listData.actions[i].mode;
                    // The stored value is read as Fahrenheit; anything outside 23..122 is shown as
                    // ???.
                    if (temp < 23 || temp > 122)
                        strUnitTxt = "???";
                    else
                        strUnitTxt = (new StringBuilder(
                                String.valueOf(Integer.toString(temp))))
                                .append("F").toString();
                    break;

                case 2:
                    // Two Celsius formats, chosen by a flag on the status service: a
                    // half-degree-rounding path and a whole-degree path.
                    if (StatusService.severeWeatherAlert.useCelsius)
                    {
                        // Converts to hundredths of a degree Celsius: 72 gives 40*500/9 = 2222,
                        // and 73 gives 2277.
                        int fivetemp = (listData.actions[i].mode - 32) * 500 / 9;
                        int diff = fivetemp % 50;
                        int templongfive = fivetemp - diff;

                        // round to the nearest half degree
                        if (diff >= 25)
                        {
                            templongfive += 50;
                        }
                        // Now in tenths of a degree, so 2200 becomes 220 and 2300 becomes 230.
                        templongfive = templongfive / 10;
                        DebugLog.info("Optimus:ThermostatList",
                                "Point Five Supported" + templongfive);
                        // Limits of -50..500 tenths match -5..50 degrees; the text then rounds
                        // tenths to a whole degree, (220+5)/10 = 22 and (230+5)/10 = 23.
                        if (templongfive < -50 || templongfive > 500)
                            strUnitTxt = "???";
                        else
                            strUnitTxt = (new StringBuilder(String.valueOf(Integer
                                    .toString((templongfive + 5) / 10)))).append("C")
                                    .toString();
                    }
                    else
                    {
                        // Whole-degree conversion (F-32)*5/9, where adding 9 before dividing by 18
                        // rounds to nearest: 72 gives 409/18 = 22, and 73 gives 419/18 = 23.
                        int templongfive = ((listData.actions[i].mode - 32) * 10 + 9) / 18;
                        DebugLog.info("Optimus:ThermostatList",
                                "Point Five Not Supported" + templongfive);
                        // The same -5..50 degree range as the other path, here in whole degrees.
                        if (templongfive < -5 || templongfive > 50)
                            strUnitTxt = "???";
                        else
                            strUnitTxt = (new StringBuilder(String.valueOf(Integer
                                    .toString(templongfive)))).append("C")
                                    .toString();
                    }
                    break;

                default:
                    break;
                }

                // The two leading spaces pad the text away from its icon, as in every row field
                // below.
                rows[j].unitImage.setImageResource(R.drawable.icon_device_high_temp_ok);
                rows[j].unitText.setText((new StringBuilder("  ")).append(strUnitTxt)
                        .toString());

                // set up current mode
                if (listData.actions[i].statusMap != null
                        && listData.actions[i].zwaveStatus != -1)
                {
                    ThermostatMode currentMode = ThermostatMode.UNKNOWN;

                    // A status missing from the map keeps UNKNOWN, which maps to case 6 and shows
                    // the unknown string.
                    if (listData.actions[i].statusMap
                            .containsKey(listData.actions[i].zwaveStatus))
                        currentMode = (ThermostatMode) listData.actions[i].statusMap
                                .get(listData.actions[i].zwaveStatus);

                    DebugLog.info("Optimus:ThermostatList", "CurrentMode Is"
                            + currentMode);
                    // The numbers come from modeOrdinals, not from enum order: OFF 1, HEAT 2, COOL
                    // 3, AUTO 4, EMERGENCY_HEAT 5, UNKNOWN 6, SETBACK 7, energy-saving heat and
                    // cool 8 and 9, offline variants 10 to 14, and CONNECTION_LOST 15; a constant
                    // absent from the map yields 0 and goes to default.
                    switch (modeOrdinals()[currentMode.ordinal()])
                    {
                        case 4:
                            strmodeTxt = getString(R.string.strv_auto);
                            break;

                        case 1:
                            strmodeTxt = getString(R.string.strv_thermo_mode_off);
                            break;
                        case 2:
                        case 8:
                            strmodeTxt = getString(R.string.strv_heat);
                            break;

                        case 3:
                        case 9:
                            DebugLog.info("Optimus:ThermostatList", "Cool Is Set...");
                            strmodeTxt = getString(R.string.strv_cool);
                            break;

                        case 5:
                            strmodeTxt = getString(R.string.strv_em_heat);
                            break;

                        case 6:
                            strmodeTxt = getString(R.string.strv_unknown);
                            break;
                        case 7:
                        default:
                            strmodeTxt = "";
                            break;
                        case 10:
                        case 11:
                            strmodeTxt = getString(R.string.strv_heat);
                            break;

                        case 12:
                        case 13:
                            strmodeTxt = getString(R.string.strv_cool);
                            break;

                        case 14:
                            strmodeTxt = getString(R.string.strv_thermo_mode_off);
                            break;

                        case 15:
                            strmodeTxt = getString(R.string.strv_connection_lost);
                            break;
                    }
                    // The mode text is still filled in, but on this path both the mode image and
                    // the mode text end up GONE.
                    rows[j].modeImage.setVisibility(View.GONE);
                    rows[j].modeText.setText((new StringBuilder("  ")).append(strmodeTxt)
                            .toString());
                    rows[j].modeText.setVisibility(View.GONE);
                }
                else
                    rows[j].modeText.setVisibility(View.INVISIBLE);

                // set up fan mode
                fanMode = FanMode.UNKNOWN;
                if (listData.actions[i].optionMap != null
                        && listData.actions[i].optionMap
                                .containsKey(listData.actions[i].fanMode))
                {
                    fanMode = (FanMode) listData.actions[i].optionMap
                            .get(listData.actions[i].fanMode);
                    // The fan icon is set only when the map has an entry; UNKNOWN then clears it
                    // to 0 in the switch below.
                    fanIcon = R.drawable.icon_button_fan;
                }

                DebugLog.debug("Optimus:ThermostatList",
                        (new StringBuilder("Current Type...")).append(fanMode)
                                .toString());

                // fanOrdinals maps AUTO 1, ON 2, CIRCULATE 3 and UNKNOWN 4; a constant missing
                // from the map gives 0 and keeps the current icon with empty text.
                switch (fanOrdinals()[fanMode.ordinal()])
                {
                    case 1:
                        strmodeTxt = getString(R.string.strv_auto);
                        break;
                    case 2:
                        strmodeTxt = getString(R.string.strv_on);
                        break;
                    case 3:
                        strmodeTxt = getString(R.string.strv_circulate);
                        break;
                    case 4:
                        strmodeTxt = "";
                        // A resource id of 0 leaves the fan image with no drawable.
                        fanIcon = 0;
                        break;
                    default:
                        strmodeTxt = "";
                        break;
                }

                rows[j].fanImage.setImageResource(fanIcon);
                rows[j].fanText.setText((new StringBuilder("  ")).append(strmodeTxt)
                        .toString());
                // Both layouts are made visible before the hold switch, because the NORMAL case
                // may hide the hold layout again.
                rows[j].fanLayout.setVisibility(View.VISIBLE);
                rows[j].holdLayout.setVisibility(View.VISIBLE);

                DebugLog.debug(
                        "Optimus:ThermostatList",
                        (new StringBuilder("Hold Option Type...")).append(
                                listData.actions[i].fanSetting)
                                .toString());

                // holdOrdinals maps NORMAL 1, HOLD 2 and NO_SCHED 3; an unmapped value changes
                // neither the hold image nor the hold text.
                switch (holdOrdinals()[listData.actions[i].fanSetting
                        .ordinal()])
                {
                    default:
                        break;

                    case 1:
                        // NORMAL depends on the same Celsius flag as the setpoint: with it, normal
                        // text shows with no icon; without it, the hold layout is hidden.
                        if (StatusService.severeWeatherAlert.useCelsius)
                        {
                            rows[j].holdImage.setImageResource(0);
                            rows[j].holdText.setText((new StringBuilder("  "))
                                    .append(getString(R.string.strv_normal))
                                    .toString());
                        }
                        else
                        {
                            rows[j].holdLayout.setVisibility(View.INVISIBLE);
                        }
                        break;

                    case 2:
                        rows[j].holdImage
                                .setImageResource(R.drawable.zwave_hand_icon);
                        rows[j].holdText
                                .setText((new StringBuilder("  "))
                                        .append(getString(R.string.strv_hold))
                                        .toString());
                        break;

                    case 3:
                        rows[j].holdImage
                                .setImageResource(R.drawable.zwave_hand_icon);
                        rows[j].holdText.setText((new StringBuilder("  "))
                                .append(
                                        getString(R.string.strv_no_sched))
                                .toString());
                        break;
                }
            }
            rows[j].layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches keep the first row visible and hide the RightBtm1 view; enabling also makes
     * the row enabled and clickable and shows the Left1 view, while disabling makes the row
     * non-clickable and hides Left1.
     */
    private void setHeaderEnabled(boolean flag)
    {
        if (flag)
        {
            rows[0].layout.setVisibility(View.VISIBLE);
            rows[0].layout.setEnabled(true);
            rows[0].layout.setClickable(true);
            findViewById(R.id.thermolist_lnrLayoutVer_Left1).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.thermolist_lnrLayoutHor_RightBtm1)
                    .setVisibility(View.GONE);
        }
        else
        {
            rows[0].layout.setVisibility(View.VISIBLE);
            rows[0].layout.setClickable(false);
            findViewById(R.id.thermolist_lnrLayoutVer_Left1).setVisibility(
                    View.GONE);
            findViewById(R.id.thermolist_lnrLayoutHor_RightBtm1)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Hides every slot; layout space is kept because INVISIBLE is used rather than GONE.
     */
    private void hideRows()
    {
        for (int i = 0; i < 5; i++)
            rows[i].layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Redraws from listData; it assumes listData itself is non-null and does nothing while the
     * actions array is null.
     */
    private void updateScreen()
    {
        DebugLog.info("Optimus:ThermostatList", "updateScreen");
        if (listData.actions != null)
        {
            int showRows = listData.actions.length;
            totalCount = listData.actions.length;
            // All slots are hidden first, so only the ones redrawn below end up visible.
            hideRows();

            findViewById(R.id.zones_btn_selectall).setEnabled(true);

            // The list is drawn only when there is at least one action and the data is marked
            // done; an empty or unfinished set shows the no-items placeholder.
            if (showRows > 0 && listData.done)
            {
                setHeaderEnabled(true);
                findViewById(R.id.scroll_down_l_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.scroll_up_l_layout).setVisibility(View.VISIBLE);
                // Display thermostat device list
                if (shownCount <= 5)
                {
                    shownCount = 0;
                    if (totalCount > 5)
                        shownCount += 5;
                    else
                        shownCount += totalCount;

                    // showRows clamps to 5, so passing the full total is fine here.
                    showRows(totalCount);
                    displayRows(showRows > 5 ? 5 : showRows);
                    remainingCount = totalCount - shownCount;
                }
                else
                {
                    // On a later page, remainingCount rows are redrawn from the current
                    // pageOffset, clamped to 5.
                    showRows(remainingCount);
                    displayRows(remainingCount > 5 ? 5 : remainingCount);
                }
            	// shownCount has already been set by the block above, so this block takes the same
            	// branch again and leaves shownCount and remainingCount with the same values.
            	if (shownCount <= 5)
                {
                    shownCount = 0;
                    if (totalCount > 5)
                        shownCount += 5;
                    else
                        shownCount += totalCount;

                    showRows(totalCount);
                    displayRows(totalCount > 5 ? 5 : totalCount);
                    remainingCount = totalCount - shownCount;
                }
                else
                {
                    showRows(remainingCount);
                    displayRows(remainingCount > 5 ? 5 : remainingCount);
                }
            }
            else
            {
                // Shows the no-items text and hides the scroll arrows.
                showPlaceholder(true);
            }
        }
    }

    /**
     * Hides the same five slots as hideRows, written out one by one.
     */
    private void hideAllRows()
    {
        rows[0].layout.setVisibility(View.INVISIBLE);
        rows[1].layout.setVisibility(View.INVISIBLE);
        rows[2].layout.setVisibility(View.INVISIBLE);
        rows[3].layout.setVisibility(View.INVISIBLE);
        rows[4].layout.setVisibility(View.INVISIBLE);
    }

    // Functions To Support Switches
    private static int[]       unitSwitchMap = null;
    private static int[]       modeSwitchMap = null;
    private static int[]       fanSwitchMap  = null;
    private static int[]       holdSwitchMap = null;
    /**
     * Lazily builds a table from TemperatureUnit ordinal to the case numbers used in the switches;
     * unassigned entries stay 0 and fall to each switch's default.
     */
    private static int[] unitOrdinals() {
        int[] ai = unitSwitchMap;
        if (ai == null) {
            ai = new int[TemperatureUnit.allValues().length];
            // A NoSuchFieldError is swallowed, so a missing constant only leaves its entry at 0
            // instead of failing the whole table.
            try { ai[TemperatureUnit.CELSIUS.ordinal()] = 2;      } catch (NoSuchFieldError ok) {}
            try { ai[TemperatureUnit.FAHRENHEIT.ordinal()] = 1;   } catch (NoSuchFieldError ok) {}
            unitSwitchMap = ai;
        }
        return ai;
    }

    private static int[] modeOrdinals() {
        int[] ai = modeSwitchMap;
        if (ai == null) {
            // Sized by allValues(), so every ThermostatMode ordinal has a slot even if it gets no
            // case number.
            ai = new int[ThermostatMode.allValues().length];
            try { ai[ThermostatMode.AUTO.ordinal()] = 4;                  } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.CONNECTION_LOST.ordinal()] = 15;      } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.COOL.ordinal()] = 3;                  } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.EMERGENCY_HEAT.ordinal()] = 5;        } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.ENERGY_SAVING_COOL.ordinal()] = 9;    } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.ENERGY_SAVING_HEAT.ordinal()] = 8;    } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.HEAT.ordinal()] = 2;                  } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.OFF.ordinal()] = 1;                   } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.OFFLINE_COOL.ordinal()] = 12;         } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.OFFLINE_HEAT.ordinal()] = 10;         } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.OFFLINE_OFF.ordinal()] = 14;          } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.OFFLINE_SMARTAWAY_COOL.ordinal()] = 13; } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.OFFLINE_SMARTAWAY_HEAT.ordinal()] = 11; } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.SETBACK.ordinal()] = 7;               } catch (NoSuchFieldError ok) {}
            try { ai[ThermostatMode.UNKNOWN.ordinal()] = 6;               } catch (NoSuchFieldError ok) {}
            modeSwitchMap = ai;
        }
        return ai;
    }

    private static int[] fanOrdinals() {
        int[] ai = fanSwitchMap;
        if (ai == null) {
            // Same lazy pattern for fan modes; no lock is used, so concurrent first calls may each
            // build an identical table.
            ai = new int[FanMode.allValues().length];
            try { ai[FanMode.AUTO.ordinal()] = 1;      } catch (NoSuchFieldError ok) {}
            try { ai[FanMode.CIRCULATE.ordinal()] = 3; } catch (NoSuchFieldError ok) {}
            try { ai[FanMode.ON.ordinal()] = 2;        } catch (NoSuchFieldError ok) {}
            try { ai[FanMode.UNKNOWN.ordinal()] = 4;   } catch (NoSuchFieldError ok) {}
            fanSwitchMap = ai;
        }
        return ai;
    }

    private static int[] holdOrdinals() {
        int[] ai = holdSwitchMap;
        if (ai == null) {
            // Indexed by FanSetting ordinal, which is the type of each action's fanSetting.
            ai = new int[FanSetting.allValues().length];
            try { ai[FanSetting.HOLD.ordinal()] = 2;    } catch (NoSuchFieldError ok) {}
            try { ai[FanSetting.NORMAL.ordinal()] = 1;  } catch (NoSuchFieldError ok) {}
            try { ai[FanSetting.NO_SCHED.ordinal()] = 3;} catch (NoSuchFieldError ok) {}
            holdSwitchMap = ai;
        }
        return ai;
    }

    @Override
    protected final ServiceConnection createServiceConnection()
    {
        // Supplies the base activity with a connection object that holds this activity.
        return new ThermostatListServiceConnection(this);
    }

    /**
     * Results from launched activities are ignored; the list is refreshed in onResume instead.
     */
    @Override
    protected void onActivityResult(int code, int resultCode, Intent data)
    {
    }

    /**
     * Silences any trouble sound before closing this screen, as every other click handler does
     * first.
     */
    public void onBackClicked(View view)
    {
        muteTroubleSoundIfNeeded();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.thermostat_list);
        // finish() only schedules the close, so the rest of onCreate still runs and the rows are
        // still bound.
        if (isAgreementAccepted())
        {
            finish();
        }
        noItemsText = getString(R.string.strv_no_items_to_display);
        // Each slot groups the views of one row; the view ids end in 1 to 5, matching the slot
        // index plus one and the tag read in onThermostatClicked.
        ThermostatRow thermoRow1 = new ThermostatRow();
        thermoRow1.layout     = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect1);
        thermoRow1.unitText   = (TextView) findViewById(R.id.thermolist_txtVw_Unit1);
        thermoRow1.unitImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Unit1);
        thermoRow1.nameText   = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName1);
        thermoRow1.modeText   = (TextView) findViewById(R.id.thermolist_txtVw_Mode1);
        thermoRow1.modeImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Mode1);
        thermoRow1.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan1);
        thermoRow1.fanText    = (TextView) findViewById(R.id.thermolist_txtVw_Type1);
        thermoRow1.fanImage   = (ImageView) findViewById(R.id.thermolist_imgVw_Type1);
        thermoRow1.holdLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution1);
        thermoRow1.holdText   = (TextView) findViewById(R.id.thermolist_txtVw_Execution1);
        thermoRow1.holdImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Execution1);
        
        rows[0] = thermoRow1;
        
        ThermostatRow thermoRow2 = new ThermostatRow();
        thermoRow2.layout     = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect2);
        thermoRow2.unitText   = (TextView) findViewById(R.id.thermolist_txtVw_Unit2);
        thermoRow2.unitImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Unit2);
        thermoRow2.nameText   = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName2);
        thermoRow2.modeText   = (TextView) findViewById(R.id.thermolist_txtVw_Mode2);
        thermoRow2.modeImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Mode2);
        thermoRow2.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan2);
        thermoRow2.fanText    = (TextView) findViewById(R.id.thermolist_txtVw_Type2);
        thermoRow2.fanImage   = (ImageView) findViewById(R.id.thermolist_imgVw_Type2);
        thermoRow2.holdLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution2);
        thermoRow2.holdText   = (TextView) findViewById(R.id.thermolist_txtVw_Execution2);
        thermoRow2.holdImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Execution2);
        
        rows[1] = thermoRow2;
        
        ThermostatRow thermoRow3 = new ThermostatRow();
        thermoRow3.layout     = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect3);
        thermoRow3.unitText   = (TextView) findViewById(R.id.thermolist_txtVw_Unit3);
        thermoRow3.unitImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Unit3);
        thermoRow3.nameText   = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName3);
        thermoRow3.modeText   = (TextView) findViewById(R.id.thermolist_txtVw_Mode3);
        thermoRow3.modeImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Mode3);
        thermoRow3.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan3);
        thermoRow3.fanText    = (TextView) findViewById(R.id.thermolist_txtVw_Type3);
        thermoRow3.fanImage   = (ImageView) findViewById(R.id.thermolist_imgVw_Type3);
        thermoRow3.holdLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution3);
        thermoRow3.holdText = (TextView) findViewById(R.id.thermolist_txtVw_Execution3);
        thermoRow3.holdImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Execution3);
        
        rows[2] = thermoRow3;
        
        ThermostatRow thermoRow4 = new ThermostatRow();
        thermoRow4.layout     = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect4);
        thermoRow4.unitText   = (TextView) findViewById(R.id.thermolist_txtVw_Unit4);
        thermoRow4.unitImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Unit4);
        thermoRow4.nameText   = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName4);
        thermoRow4.modeText   = (TextView) findViewById(R.id.thermolist_txtVw_Mode4);
        thermoRow4.modeImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Mode4);
        thermoRow4.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan4);
        thermoRow4.fanText    = (TextView) findViewById(R.id.thermolist_txtVw_Type4);
        thermoRow4.fanImage   = (ImageView) findViewById(R.id.thermolist_imgVw_Type4);
        thermoRow4.holdLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution4);
        thermoRow4.holdText = (TextView) findViewById(R.id.thermolist_txtVw_Execution4);
        thermoRow4.holdImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Execution4);
        
        rows[3] = thermoRow4;
        
        ThermostatRow thermoRow5 = new ThermostatRow();
        thermoRow5.layout     = (LinearLayout) findViewById(R.id.thermolist_lnrLayout_thermoSelect5);
        thermoRow5.unitText   = (TextView) findViewById(R.id.thermolist_txtVw_Unit5);
        thermoRow5.unitImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Unit5);
        thermoRow5.nameText   = (TextView) findViewById(R.id.thermolist_txtVw_DeviceName5);
        thermoRow5.modeText   = (TextView) findViewById(R.id.thermolist_txtVw_Mode5);
        thermoRow5.modeImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Mode5);
        thermoRow5.fanLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Fan5);
        thermoRow5.fanText    = (TextView) findViewById(R.id.thermolist_txtVw_Type5);
        thermoRow5.fanImage   = (ImageView) findViewById(R.id.thermolist_imgVw_Type5);
        thermoRow5.holdLayout = (LinearLayout) findViewById(R.id.thermolist_lnrLayoutHor_Execution5);
        thermoRow5.holdText = (TextView) findViewById(R.id.thermolist_txtVw_Execution5);
        thermoRow5.holdImage  = (ImageView) findViewById(R.id.thermolist_imgVw_Execution5);
        
        rows[4] = thermoRow5;
        // Called only after all five slots are assigned, since hideRows and showPlaceholder
        // dereference each one.
        hideRows();
        findViewById(R.id.thermolist_lnrLayout_thermoSelect4).setVisibility(View.INVISIBLE);
        findViewById(R.id.zones_btn_selectall).setBackgroundResource(R.drawable.zwave_refresh_icon);
        // Starts with the loading message until data arrives.
        showPlaceholder(false);
    }

    @Override
    public void onLowMemory()
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registration and the device request need the bound status service; when it is null,
        // nothing is requested and the screen stays as it was.
        if (statusService != null)
        {
            // attach home image and status text
            statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            // Registers this activity, its handler and the two status text views so the service
            // can push updates to this screen.
            statusService.registerActivity(this, updateHandler,
                    (TextView) findViewById(R.id.txtVw_status_text),
                    (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));

            // A single empty parameter is sent with the device-list request.
            String[] params = new String[1];
            params[0] = "";
            sendCommand(ScreenType.THERMOSTAT_SCREEN,
                    CommandType.GET_THERMOSTAT_LIST_ZWAVE_DEVICES, params);
            // The loading text stays up until the response leads to refresh or onStatusEvent.
            showPlaceholder(false);
        }
    }

    public void onSaveClicked(View view)
    {
        muteTroubleSoundIfNeeded();
        String[] params = new String[1];
        // Same request as in onResume, but with this parameter instead of an empty one.
        params[0] = "=b,1";
        sendCommand(ScreenType.THERMOSTAT_SCREEN,
                CommandType.GET_THERMOSTAT_LIST_ZWAVE_DEVICES, params);
        showPlaceholder(false);
    }

    public void onScrollDownClicked(View view)
    {
        muteTroubleSoundIfNeeded();
        DebugLog.info("Optimus:ThermostatList", "onScrollDownClicked"+ (totalCount - shownCount));

        // Nothing happens when every device is already shown; with 12 devices and shownCount 5,
        // remainingCount becomes 7.
        if (totalCount - shownCount  > 0)
        {
            remainingCount = (totalCount - shownCount);
            
            if (remainingCount > 0)
            {
                pageNumber++;
                // Moves to the next five: offset 0 becomes 5, and with 7 remaining five rows are
                // drawn and shownCount rises to 10; the next press draws 2 from offset 10 and
                // shownCount reaches 12.
                pageOffset = pageOffset + 5;
                hideAllRows();
                showRows(remainingCount);
                displayRows(remainingCount > 5 ? 5 : remainingCount);
                // shownCount grows by the number of rows just drawn, so it stays equal to
                // pageOffset plus the rows on screen.
                if (remainingCount > 5)
                    shownCount += 5;
                else
                    shownCount += remainingCount;
            }
        }
    }

    public void onScrollUpClicked(View view)
    {
        muteTroubleSoundIfNeeded();
        // On page 1 nothing is redrawn; shownCount is only reset to 5.
        if (pageNumber > 1)
        {
            pageNumber--;
            pageOffset = pageOffset - 5;

            // Undoes the last page's contribution: at shownCount 12 with remainingCount 2, going
            // back gives shownCount 10, remainingCount 7 and pageOffset 5.
            if (remainingCount > 5)
                shownCount -= 5;
            else
                shownCount -= remainingCount;

            remainingCount = remainingCount + 5;
            hideAllRows();
            showRows(5);
            // A page reached by going back always has five full rows, since only the last page can
            // be short.
            displayRows(5);
        }
        else
        {
            shownCount = 5;
        }
    }

    ///
    /// When a thermostat is selected, this will launch the Thermostat editing screen.
    ///
    public void onThermostatClicked(View view)
    {
        muteTroubleSoundIfNeeded();
        // Each row layout carries its 1-based slot number as a tag, so tag 2 on page 2 (pageOffset
        // 5) selects action 6.
        String s = view.getTag().toString();
        int val = Integer.parseInt(s);
        int idx = pageOffset + (val - 1);

        LinearLayout lay = null;
        lay = (LinearLayout) view;
        DebugLog.info("Optimus:ThermostatList", "onThermostatClicked Val" + val + "Index" + idx);
        // The tap is acted on only when the clicked view is the layout bound to that slot.
        if (lay == rows[val - 1].layout)
        {
            DebugLog.info("Optimus:ThermostatList", "onThermostatClicked selectedThermostat");
            
            // Devices flagged autoMode, drawn with the trouble icon, open an error alert instead
            // of the editor.
            if ( listData.actions[idx].autoMode )
            {
                showAlert("", getString(R.string.strv_error_failed_device_selected));
            }
            else
            {
                Intent i3 = new Intent(this, ThermoEdit.class);
                // Devices with hasPending get one extra boolean flag; otherwise both branches
                // build the same intent.
                if(listData.actions[idx].hasPending)
                {
                	// The editor receives this extra only for devices with hasPending.
                	i3.putExtra("honeybadger", true);
                	i3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                	i3.putExtra("device_number", listData.actions[idx].deviceNumber);

                    // The unit is passed as text; a schedule value that maps to neither 1 nor 2
                    // sends no unit_type extra.
                    switch (unitOrdinals()[listData.schedule.ordinal()]) {
                        case 1: i3.putExtra("unit_type", "FAHRENHEIT"); break;
                        case 2: i3.putExtra("unit_type", "CELSIUS");    break;
                    }

                    startActivity(i3);	
                }
                else
                {
               
	                i3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	
	                i3.putExtra("device_number", listData.actions[idx].deviceNumber);
	
	                switch (unitOrdinals()[listData.schedule.ordinal()]) {
	                    case 1: i3.putExtra("unit_type", "FAHRENHEIT"); break;
	                    case 2: i3.putExtra("unit_type", "CELSIUS");    break;
	                }
	                startActivity(i3);
                }
            }
        }
    }

    /**
     * Requests the list with no parameters and shows the loading text until the response arrives.
     */
    public void onThermostatListRefreshClicked(View view)
    {
        sendCommand(ScreenType.THERMOSTAT_SCREEN,
                CommandType.GET_THERMOSTAT_LIST, null);
        showPlaceholder(false);
    }

}
