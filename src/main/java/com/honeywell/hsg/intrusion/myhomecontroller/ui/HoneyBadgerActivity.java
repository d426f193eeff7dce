/*
 * Drives a thermostat screen. Status updates and dial gestures edit a shared SceneAction record,
 * and renderThermostat redraws the dial, mode toggles, setpoint text and current-temperature text
 * from that record. onResume reads the device number, the unit and an optional thermostat_info
 * record from the launching intent. Without a record the screen runs in direct mode
 * (notForSmartAction): it requests live data and sends each finished dial gesture as a command.
 * With a record, the edited record is handed back through onSaveClicked. Setpoints are held in
 * Fahrenheit and converted only for display, and the dial is always driven in Fahrenheit.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.honeybadger.ThermostatDial;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.text.DecimalFormat;
import java.util.Set;

import unnamed.ActivityFlags;
import unnamed.CoolModeClickListener;
import unnamed.CommandType;
import unnamed.DeviceType;
import unnamed.DialAngleListener;
import unnamed.FanSetting;
import unnamed.HeatModeClickListener;
import unnamed.HoneyBadgerActivityHandler;
import unnamed.HoneyBadgerServiceConnection;
import unnamed.DebugLog;
import unnamed.PowerSaving;
import unnamed.SceneAction;
import unnamed.ScreenType;
import unnamed.SmartAwayClickListener;
import unnamed.StringUtil;
import unnamed.TemperatureUnit;
import unnamed.ThermostatMode;
import unnamed.TriggerInfo;
import unnamed.WeatherClickListener;

/**
 * Implements DialAngleListener so the ThermostatDial reports drag progress through onAngleChanged
 * and release through onAngleFinished; onCreate registers this activity with the dial.
 */
public class HoneyBadgerActivity extends PageActivity implements DialAngleListener
{
    /**
     * Passed to statusService.registerActivity in onResume, together with the two status text
     * views.
     */
    public Handler statusHandler = new HoneyBadgerActivityHandler(this);
    private View.OnClickListener smartAwayListener = new SmartAwayClickListener(this);
    /**
     * The record being shown and edited, set from the intent's thermostat_info in onResume or
     * through setThermostatInfo. Most methods return early while it is null; handleStatusUpdate
     * and onAngleChanged write into it, and onSaveClicked returns it.
     */
    private SceneAction thermostatInfo;
    private TextView currentTempView;
    /**
     * Resolved by renderThermostat from statusMap and zwaveStatus. onAngleChanged and
     * onAngleFinished use it to pick the heat or the cool setpoint, and ignore dial moves while it
     * is null.
     */
    private ThermostatMode mCurrentMode;
    private ImageButton smartAwayButton;
    private ToggleButton coolToggle;
    private ToggleButton heatToggle;
    private TextView dialedTempView;
    private ThermostatDial thermostatDial;
    /**
     * Command sent by sendHoneyBadgerRequest. onAngleFinished sets it in heat and cool modes and
     * setPendingCommand sets it from outside, so it has to be assigned before a request is
     * forwarded.
     */
    private CommandType pendingCommand;
    private boolean addNew = false;
    /**
     * Read from the intent and returned as device_index in the result intent built by
     * onSaveClicked.
     */
    private int deviceIndex;
    /**
     * Read from the intent; requestThermostatData derives the two status ids it requests from this
     * number.
     */
    private int deviceNumber;
    /**
     * True when the smart-away state is anything but "0". While it is set, renderThermostat greys
     * the setpoint, locks the mode toggles and draws the dial in OFF mode.
     */
    private boolean smartAwayActive;
    /**
     * Either "F" or "C", set on every render and appended to the setpoint text, including by
     * onAngleChanged.
     */
    private String unitSymbol;
    /**
     * Stays Fahrenheit until onResume finds unit_type equal to CELSIUS.
     */
    private TemperatureUnit unitType = TemperatureUnit.FAHRENHEIT;
    private String modeText;
    private String selectedTitle = null;
    private ImageButton weatherButton;
    /**
     * Selects Celsius setpoint precision. toDisplayTemperature uses tenths (snapped to half
     * degrees) for -1 and 0, and whole degrees for any other value. handleSetpointChange sets 1 on
     * a two-degree step and 0 on a one-degree step, and the heat and cool setpoints share this
     * field.
     */
    private int setpointTrend = -1;
    /**
     * Holds the first two heat setpoints received, at indexes 0 and 1; handleSetpointChange never
     * replaces them after that.
     */
    private int heatHistory[] = new int[2];
    /**
     * Holds the first two cool setpoints received, filled the same way as heatHistory.
     */
    private int coolHistory[] = new int[2];
    /**
     * Cleared the first time a one-degree heat step turns setpointTrend into -1; while it is true,
     * any one-degree heat step does that.
     */
    private boolean firstHeatSample = true;
    private boolean firstCoolSample = true;
    /**
     * A value of -1 means no heat setpoint has been seen yet, so the next update only records a
     * sample and skips the step comparison.
     */
    private int prevHeatSetpoint = -1;
    private int prevCoolSetpoint = -1;
    /**
     * Index of the last filled heatHistory slot. -1 means empty, and once it reaches 1 no further
     * values are recorded.
     */
    private int heatHistoryIndex = -1;
    private int coolHistoryIndex = -1;
    private View.OnClickListener weatherListener;
    private View.OnClickListener heatListener;
    private View.OnClickListener coolListener;
    /**
     * True when the screen was opened without thermostat_info. In that case dial commands go
     * straight to the device and Back finishes without setting a result. False means edits stay in
     * thermostatInfo until Save is pressed.
     */
    private boolean notForSmartAction = false;

    /**
     * Creates the click listeners with a reference to this activity; onCreate attaches them to the
     * weather button and the mode toggles.
     */
    public HoneyBadgerActivity()
    {
        super();
        Character.toString('\u00b0');
        this.weatherListener = new WeatherClickListener(this);
        this.heatListener = new HeatModeClickListener(this);
        this.coolListener = new CoolModeClickListener(this);
    }

    @Override
    protected final ServiceConnection createServiceConnection()
    {
        // Supplies PageActivity with the service connection for this screen, constructed with this
        // activity.
        return new HoneyBadgerServiceConnection(this);
    }

    /**
     * Reverse lookup in statusMap: returns the first key whose value is the same object as current
     * (compared with ==), or -1 if there is none. thermostatInfo and its statusMap must be set
     * before calling.
     */
    public static int findModeId(HoneyBadgerActivity honeyBadgerActivity, ThermostatMode current)
    {
        int modeId = -1;

        for (Integer tempId : (Set<Integer>) honeyBadgerActivity.thermostatInfo.statusMap.keySet())
        {
            if (current == honeyBadgerActivity.thermostatInfo.statusMap.get(tempId))
            {
                return tempId;
            }
        }
        return modeId;
    }

    /**
     * The static helpers from here on give any code holding an activity reference access to
     * private fields and private actions; none of them checks its arguments.
     */
    public static SceneAction getThermostatInfo(HoneyBadgerActivity honeyBadgerActivity)
    {
        return honeyBadgerActivity.thermostatInfo;
    }

    /**
     * Setting -1 makes the next heat update only record its value and skip the step comparison in
     * handleSetpointChange.
     */
    public static void setPrevHeatSetpoint(HoneyBadgerActivity honeyBadgerActivity, int prevHeatSetpoint)
    {
        honeyBadgerActivity.prevHeatSetpoint = prevHeatSetpoint;
    }

    public static void setPrevCoolSetpoint(HoneyBadgerActivity honeyBadgerActivity, int prevCoolSetpoint)
    {
        honeyBadgerActivity.prevCoolSetpoint = prevCoolSetpoint;
    }

    public static void setPendingCommand(HoneyBadgerActivity honeyBadgerActivity, CommandType pendingCommand)
    {
        honeyBadgerActivity.pendingCommand = pendingCommand;
    }

    public static void setUnitType(HoneyBadgerActivity honeyBadgerActivity, TemperatureUnit unitType)
    {
        honeyBadgerActivity.unitType = unitType;
    }

    public static void setThermostatInfo(HoneyBadgerActivity honeyBadgerActivity, SceneAction sceneAction)
    {
        honeyBadgerActivity.thermostatInfo = sceneAction;
    }

    /**
     * Sends s as the value of the pending command. Nothing happens unless thermostatInfo is set
     * and notForSmartAction is true.
     */
    public static void forwardRequest(HoneyBadgerActivity honeyBadgerActivity, String s)
    {
        honeyBadgerActivity.sendHoneyBadgerRequest(s);
    }

    /**
     * Applies one status update to thermostatInfo and then refreshes the screen. An update that
     * arrives without a status type, or before thermostatInfo is set, is dropped without a redraw.
     */
    public static void handleStatusUpdate(HoneyBadgerActivity honeyBadgerActivity, TriggerInfo triggerInfo)
    {
        if (triggerInfo.statusType == null || honeyBadgerActivity.thermostatInfo == null)
        {
            return;
        }

        switch(triggerInfo.statusType)
        {
            case TS_MODE:
                // Numeric statuses parse the label with Integer.parseInt, so a non-numeric label
                // throws NumberFormatException and the refresh below does not run.
                honeyBadgerActivity.thermostatInfo.zwaveStatus = Integer.parseInt(triggerInfo.label);
                break;
            case TS_HEATSETPOINT:
                honeyBadgerActivity.thermostatInfo.heatSetpoint = Integer.parseInt(triggerInfo.label);
                // Feeds the step tracker that picks Celsius precision. It reads the new value from
                // thermostatInfo, so it must run after the assignment above.
                honeyBadgerActivity.handleSetpointChange(DeviceType.TS_HEATSETPOINT);
                break;
            case TS_COOLSETPOINT:
                honeyBadgerActivity.thermostatInfo.coolSetpoint = Integer.parseInt(triggerInfo.label);
                honeyBadgerActivity.handleSetpointChange(DeviceType.TS_COOLSETPOINT);
                break;
            case TS_CURRENTPOINT: // current temperature
                // Stored in mode, which renderThermostat formats as the current-temperature text
                // after a range check for each unit.
                honeyBadgerActivity.thermostatInfo.mode = Integer.parseInt(triggerInfo.label);
                break;
            case TS_FAN_MODE:
                honeyBadgerActivity.thermostatInfo.fanMode = Integer.parseInt(triggerInfo.label);
                break;
            case TS_HOLD:
                FanSetting defaultSetting = FanSetting.NORMAL;
                // The label is parsed as an integer and mapped to a fan setting through
                // FanSetting.fromValue.
                honeyBadgerActivity.thermostatInfo.fanSetting = FanSetting.fromValue(Integer.valueOf(triggerInfo.label).intValue());
                break;
            case USER_DESCRIPTION: // label
                honeyBadgerActivity.thermostatInfo.label = triggerInfo.label;
                break;
            case GENERAL_FAILURE_RESTORE:
                // Any label that contains a minus sign sets autoMode; every other label clears it.
                if (triggerInfo.label.contains("-"))
                {
                    honeyBadgerActivity.thermostatInfo.autoMode = true;
                    break;
                }
                honeyBadgerActivity.thermostatInfo.autoMode = false;
                break;
            case BASIC_COMMAND_STATUS: // power saving
                // A label of "0" turns energy saving on, and any other label turns it off.
                if (triggerInfo.label.equals("0"))
                {
                    honeyBadgerActivity.thermostatInfo.energySaving = PowerSaving.SAVING_ON;
                    break;
                }
                honeyBadgerActivity.thermostatInfo.energySaving = PowerSaving.SAVING_OFF;
                break;
            case TS_SMART_AWAY: // smart away
                honeyBadgerActivity.thermostatInfo.smartAwayState = triggerInfo.label;
                boolean bl = true;
                // Any value other than "0" counts as active. The screen is rendered here and
                // rendered again by the updateScreen call below.
                if (honeyBadgerActivity.thermostatInfo.smartAwayState.equals("0"))
                {
                    bl = false;
                }
                honeyBadgerActivity.smartAwayActive = bl;
                DebugLog.info("Optimus:HoneyBadgerActivity", "isSmartAwayActive...TS_SMART_AWAY" + honeyBadgerActivity.smartAwayActive);
                honeyBadgerActivity.renderThermostat();
                break;
            default:
                break;
        }

        DebugLog.info("Optimus:HoneyBadgerActivity", "Update Screen Called...updateThermostatBroadcast");
        // Every status type, handled or not, ends with a full refresh.
        honeyBadgerActivity.updateScreen();
    }

    public static void setAddNew(HoneyBadgerActivity honeyBadgerActivity, boolean addNew)
    {
        honeyBadgerActivity.addNew = addNew;
    }

    public static int getDeviceNumber(HoneyBadgerActivity honeyBadgerActivity)
    {
        return honeyBadgerActivity.deviceNumber;
    }

    public static void consumeInt(HoneyBadgerActivity honeyBadgerActivity, int value)
    {
    }

    public static void setNotForSmartAction(HoneyBadgerActivity honeyBadgerActivity, boolean notForSmartAction)
    {
        honeyBadgerActivity.notForSmartAction = notForSmartAction;
    }

    public static void setDeviceNumber(HoneyBadgerActivity honeyBadgerActivity, int deviceNumber)
    {
        honeyBadgerActivity.deviceNumber = deviceNumber;
    }

    public static boolean isNotForSmartAction(HoneyBadgerActivity honeyBadgerActivity)
    {
        return honeyBadgerActivity.notForSmartAction;
    }

    public static void triggerRender(HoneyBadgerActivity honeyBadgerActivity)
    {
        honeyBadgerActivity.renderThermostat();
    }

    public static void setDeviceIndex(HoneyBadgerActivity honeyBadgerActivity, int deviceIndex)
    {
        honeyBadgerActivity.deviceIndex = deviceIndex;
    }

    public static int getPrevHeatSetpoint(HoneyBadgerActivity honeyBadgerActivity)
    {
        return honeyBadgerActivity.prevHeatSetpoint;
    }

    /**
     * Sets setpointTrend to 0, so Celsius setpoints show in tenths until a two-degree step changes
     * the trend.
     */
    public static void resetSetpointTrend(HoneyBadgerActivity honeyBadgerActivity, int n)
    {
        honeyBadgerActivity.setpointTrend = 0;
    }

    public static int getPrevCoolSetpoint(HoneyBadgerActivity honeyBadgerActivity)
    {
        return honeyBadgerActivity.prevCoolSetpoint;
    }

    public static void triggerUpdateScreen(HoneyBadgerActivity honeyBadgerActivity)
    {
        honeyBadgerActivity.updateScreen();
    }

    public static void triggerRequestData(HoneyBadgerActivity honeyBadgerActivity)
    {
        honeyBadgerActivity.requestThermostatData();
    }

    public static boolean isAddNew(HoneyBadgerActivity honeyBadgerActivity)
    {
        return honeyBadgerActivity.addNew;
    }

    /* Tracks setpoint steps; setpointTrend decides whether Celsius values are shown in whole degrees or tenths */
    private void handleSetpointChange(DeviceType statusType)
    {
        switch(statusType)
        {
            case TS_HEATSETPOINT:
                // Records the first two heat values. The index goes from -1 to 0 on the first call
                // and from 0 to 1 on the second; after that this block is skipped.
                if (this.heatHistoryIndex <= 0)
                {
                    this.heatHistory[++this.heatHistoryIndex] = this.thermostatInfo.heatSetpoint;
                }
                // Comparison starts with the second value, because on the first value
                // prevHeatSetpoint is still -1.
                if (prevHeatSetpoint != -1)
                {
                    // A two-degree step selects whole Celsius degrees (trend 1) and a one-degree
                    // step selects tenths (trend 0). Any other difference, including 0, keeps the
                    // current trend. For example, 70 followed by 72 gives trend 1.
                    if (Math.abs(this.thermostatInfo.heatSetpoint - this.prevHeatSetpoint) == 2)
                    {
                        this.setpointTrend = 1;
                    }
                    else if (Math.abs(this.thermostatInfo.heatSetpoint - this.prevHeatSetpoint) == 1)
                    {
                        this.setpointTrend = 0;
                    }
                    // A one-degree step that is the first such step, or that lands on one of the
                    // two recorded values, turns trend 0 into -1, which toDisplayTemperature also
                    // treats as tenths. For example, with history 70 and 71, a new value of 70 has
                    // a difference of 1, matches heatHistory[0], and gives -1.
                    if (this.setpointTrend == 0 && (this.firstHeatSample || this.thermostatInfo.heatSetpoint == this.heatHistory[0] || this.thermostatInfo.heatSetpoint == this.heatHistory[1]))
                    {
                        this.setpointTrend = -1;
                        this.firstHeatSample = false;
                    }
                }
                // Saved after the comparison so the next update measures its step from this value.
                prevHeatSetpoint = this.thermostatInfo.heatSetpoint;
                break;
            case TS_COOLSETPOINT:
                // Same tracking for the cool setpoint. It shares setpointTrend with the heat
                // branch, so the latest step from either setpoint decides the precision.
                if (this.coolHistoryIndex <= 0)
                {
                    this.coolHistory[++this.coolHistoryIndex] = this.thermostatInfo.coolSetpoint;
                }
                if (prevCoolSetpoint != -1)
                {
                    if (Math.abs(this.thermostatInfo.coolSetpoint - this.prevCoolSetpoint) == 2)
                    {
                        this.setpointTrend = 1;
                    }
                    else if (Math.abs(this.thermostatInfo.coolSetpoint - this.prevCoolSetpoint) == 1)
                    {
                        this.setpointTrend = 0;
                    }
                    if (this.setpointTrend == 0 && (this.firstCoolSample || this.thermostatInfo.coolSetpoint == this.coolHistory[0] || this.thermostatInfo.coolSetpoint == this.coolHistory[1]))
                    {
                        this.setpointTrend = -1;
                        this.firstCoolSample = false;
                    }
                }
                prevCoolSetpoint = this.thermostatInfo.coolSetpoint;
                break;

            default:
                return;
        }
    }

    /**
     * Sends string2 as the value of pendingCommand, preceded by the device number taken from
     * thermostatInfo. Only direct mode sends anything; in record-editing mode the call does
     * nothing and changes reach the caller through onSaveClicked.
     */
    private void sendHoneyBadgerRequest(String string2)
    {
        if (thermostatInfo == null)
        {
            return;
        }
        if (this.notForSmartAction)
        {
            String[] arrstring = new String[]{Integer.toString(this.thermostatInfo.deviceNumber), string2};
            this.sendCommand(ScreenType.HONEYBADGER_SCREEN, this.pendingCommand, arrstring);
            return;
        }
    }

    /**
     * When smartAwayEnabled is true, the button frame is shown and its icon reflects
     * smartAwayActive. When it is false, the frame stays visible but is disabled. smartAwayActive
     * must be up to date before this is called.
     */
    private void updateSmartAwayButton(boolean smartAwayEnabled)
    {
        if (smartAwayEnabled)
        {
            this.findViewById(R.id.frame_thermostat_smart_away_button).setVisibility(View.VISIBLE);
            if (this.smartAwayActive)
            {
                this.smartAwayButton.setBackgroundResource(R.drawable.icon_button_thermo_wifi_away_on);
            }
            else
            {
                this.smartAwayButton.setBackgroundResource(R.drawable.icon_button_thermo_wifi_away_off);
            }
        }
        else
        {
            this.findViewById(R.id.frame_thermostat_smart_away_button).setVisibility(View.VISIBLE);
            this.findViewById(R.id.frame_thermostat_smart_away_button).setEnabled(false);
        }
    }

    /**
     * Whole-degree Celsius. (F-32)*10/18 equals (F-32)*5/9, and adding 9/18 rounds half up before
     * integer division. For example, 75 gives 439/18 = 24 (23.9 C) and 72 gives 409/18 = 22. Below
     * 32 the quotient is negative and truncates toward zero, so 23 gives -81/18 = -4.
     */
    private static int fahrenheitToCelsius(int fahrenheit)
    {
        return ((fahrenheit - 32) * 10 + 9) / 18;
    }

    /**
     * Celsius in tenths, snapped to half degrees. n is Celsius in hundredths: a fraction under 25
     * is dropped, 25 to 69 becomes .5, and 70 or more rounds up to the next degree. For example,
     * 71 gives n = 2166, fraction 66, then 2250, result 225 (22.5); 73 gives 2277, fraction 77,
     * then 2300, result 230. Negative fractions meet neither test, so those values truncate toward
     * zero.
     */
    private static int fahrenheitToCelsiusTenths(int tFah)
    {
        Log.i("Farh", "" + tFah);
        int n = 500 * (tFah - 32) / 9;
        int n2 = n % 100;
        int n3 = n - n2;
        if (n2 >= 25)
        {
            n3 += 50;
        }
        int n4 = n3;
        if (n2 >= 70)
        {
            n4 += 50;
        }
        return n4 / 10;
    }

    /**
     * Refreshes the name label and the smart-away flag from thermostatInfo, then redraws. An empty
     * label clears the text; a null smartAwayState keeps the previous flag.
     */
    private void updateScreen()
    {
        if (this.thermostatInfo == null) {
            return;
        }

        TextView textView = (TextView) findViewById(R.id.hb_txtVw_DeviceName);
        if (!this.thermostatInfo.label.equalsIgnoreCase(""))
        {
            textView.setText(this.thermostatInfo.label);
        } else
        {
            textView.setText(null);
        }
        DebugLog.info("Optimus:HoneyBadgerActivity", "Update Screen Called...UpdateScreen...isSmartAwayEnabled" + this.thermostatInfo.smartAwayState);
        if (this.thermostatInfo.smartAwayState != null) {
            this.smartAwayActive = !this.thermostatInfo.smartAwayState.equals("0");
            DebugLog.info("Optimus:HoneyBadgerActivity", "Update Screen Called...UpdateScreen" + this.smartAwayActive);
        }
        this.renderThermostat();
    }

    /**
     * Redraws everything from thermostatInfo. It converts the current temperature and the
     * setpoints to the display unit, resolves mCurrentMode, sets up the views for that mode, then
     * positions the dial. It relies on views bound in onCreate, so it must not run before
     * onCreate.
     */
    private void renderThermostat()
    {
        if (this.thermostatInfo == null) return;
        double tempHeatSetpoint = 0.0;
        double tempCoolSetpoint = 0.0;
        String tempCurrentMode = "";
        // Drops a trailing .0, so 22.0 prints as 22 and 22.5 prints as 22.5. It is only used for
        // OFFLINE_SMARTAWAY_HEAT.
        DecimalFormat tec = new DecimalFormat("##.#");

        DebugLog.info("Optimus:HoneyBadgerActivity", "unitType is now.." + this.unitType);
        DebugLog.info("Optimus:HoneyBadgerActivity", "CoolSetPoint" + this.thermostatInfo.coolSetpoint);
        DebugLog.info("Optimus:HoneyBadgerActivity", "heatSetPoint" + this.thermostatInfo.heatSetpoint);
        switch(this.unitType)
        {
            case FAHRENHEIT:
            {
                this.unitSymbol = "F";
                // The mode field holds the current temperature; values outside 23 to 122 F are
                // shown as blank.
                int temp = this.thermostatInfo.mode;
                if (temp >= 23 && temp <= 122) {
                    tempCurrentMode = Integer.toString(temp) + "F";
                }
                else
                    tempCurrentMode = "";
                // Setpoints are already whole Fahrenheit values, so rounding leaves them
                // unchanged.
                tempHeatSetpoint = Math.round(this.thermostatInfo.heatSetpoint);
                tempCoolSetpoint = Math.round(this.thermostatInfo.coolSetpoint);
                int heatSetpointWhileSADelay = this.thermostatInfo.delay;
                int coolSetpointWhileSADelay = this.thermostatInfo.duration;
                DebugLog.info("Optimus:HoneyBadgerActivity", "CoolSetPoint Now" + Math.round(this.thermostatInfo.coolSetpoint));
                break;
            }
            case CELSIUS:
            {
                this.unitSymbol = "C";
                // With the global useCelsius flag, the current temperature uses the tenths
                // conversion and the setpoints go through toDisplayTemperature, whose precision
                // follows setpointTrend. Without the flag, whole degrees are used throughout.
                if (StatusService.severeWeatherAlert.useCelsius)
                {
                    int temp = fahrenheitToCelsiusTenths(this.thermostatInfo.mode);
                    // Accepts -5.0 to 50.0 C (tenths from -50 to 500). temp/10 and temp%10 split
                    // the value, so 225 prints as 22.5C; anything out of range prints ???.
                    if (temp >= -50 && temp <= 500)
                        tempCurrentMode = Integer.toString(temp / 10) + "." + Integer.toString(temp % 10) + "C";
                    else {
                        tempCurrentMode = "???";
                    }
                    // Setpoints of zero or below are left at 0.0.
                    if (this.thermostatInfo.heatSetpoint > 0)
                    {
                        tempHeatSetpoint = this.toDisplayTemperature(this.thermostatInfo.heatSetpoint);
                    }
                    if (this.thermostatInfo.coolSetpoint > 0)
                    {
                        tempCoolSetpoint = this.toDisplayTemperature(this.thermostatInfo.coolSetpoint);
                    }
                    if (this.thermostatInfo.smartAway && this.thermostatInfo.delay > 0)
                    {
                        this.toDisplayTemperature(this.thermostatInfo.delay);
                    }
                    if (this.thermostatInfo.energyOn && this.thermostatInfo.duration > 0)
                    {
                        this.toDisplayTemperature(this.thermostatInfo.duration);
                    }
                    break;
                }
                // Whole-degree path. The current temperature is shown only between -5 and 50 C,
                // and the setpoints use fahrenheitToCelsius, so 71 F becomes 22 and later prints
                // as 22.0C through Double.toString.
                int tempCelsius = fahrenheitToCelsius(this.thermostatInfo.mode);
                if (tempCelsius >= -5 && tempCelsius <= 50) {
                    tempCurrentMode = Integer.toString(tempCelsius) + "C";
                } else
                    tempCurrentMode = "";
                tempHeatSetpoint = fahrenheitToCelsius(this.thermostatInfo.heatSetpoint);
                tempCoolSetpoint = fahrenheitToCelsius(this.thermostatInfo.coolSetpoint);
                break;
            }
        }
        // A zwaveStatus of -1 or a missing map means there is no mode. A key absent from the map
        // returns null, which is caught below, so mCurrentMode is never null after this point.
        if (this.thermostatInfo.statusMap != null && this.thermostatInfo.zwaveStatus != -1)
        {
            DebugLog.debug("Optimus:HoneyBadgerActivity", "thermostatObj.thermostatmodeValue " + this.thermostatInfo.zwaveStatus);
            this.mCurrentMode = (ThermostatMode) this.thermostatInfo.statusMap.get(this.thermostatInfo.zwaveStatus);
        } else
        {
            this.mCurrentMode = ThermostatMode.UNKNOWN;
        }
        if (this.mCurrentMode == null) {
            this.mCurrentMode = ThermostatMode.UNKNOWN;
        }

        DebugLog.info("Optimus:HoneyBadgerActivity", "mCurrentMode..." + this.mCurrentMode + " currentTemp: " + tempCurrentMode);

        float dialSetpoint;
        // Both buttons are made clickable on every render; only OFFLINE_OFF disables them again.
        this.weatherButton.setClickable(true);
        this.smartAwayButton.setClickable(true);
        switch (this.mCurrentMode) {
            case UNKNOWN:
                // Shows the off text, unchecks both toggles, locks them while smart away is
                // active, and puts the smart-away frame in its disabled state.
                modeText = getString(R.string.strv_off).toLowerCase();
                dialedTempView.setText(modeText);
                dialedTempView.setTextColor(getResources().getColor(R.color.light_gray));
                heatToggle.setVisibility(View.VISIBLE);
                heatToggle.setPressed(true);
                heatToggle.setChecked(false);
                coolToggle.setVisibility(View.VISIBLE);
                coolToggle.setPressed(true);
                coolToggle.setChecked(false);
                if (this.smartAwayActive) {
                    coolToggle.setClickable(false);
                    heatToggle.setClickable(false);
                } else {
                    coolToggle.setClickable(true);
                    heatToggle.setClickable(true);
                }
                updateSmartAwayButton(false);
                dialSetpoint = 0.0f;
                break;
            case OFF:
                // Like UNKNOWN, except that the smart-away frame is hidden instead of disabled.
                modeText = StringUtil.getLowerText(getString(R.string.strv_off).toLowerCase());
                this.dialedTempView.setText(modeText);
                this.dialedTempView.setTextColor(getResources().getColor(R.color.light_gray));
                this.coolToggle.setVisibility(View.INVISIBLE);
                this.heatToggle.setVisibility(View.VISIBLE);
                this.heatToggle.setPressed(true);
                this.heatToggle.setChecked(false);
                this.coolToggle.setVisibility(View.VISIBLE);
                this.coolToggle.setPressed(true);
                this.coolToggle.setChecked(false);
                if (this.smartAwayActive) {
                    this.coolToggle.setClickable(false);
                    this.heatToggle.setClickable(false);
                } else {
                    this.coolToggle.setClickable(true);
                    this.heatToggle.setClickable(true);
                }
                findViewById(R.id.frame_thermostat_smart_away_button).setVisibility(View.INVISIBLE);
                dialSetpoint = 0.0f;
                break;

            case AUTO:
                // Only the current temperature and the not-responding text change here; the
                // toggles and the setpoint text keep their previous state.
                this.currentTempView.setText(tempCurrentMode);
                TextView thermoNotResponding = (TextView) findViewById(R.id.txtvw_thermostat_notresponding);
                thermoNotResponding.setVisibility(View.GONE);
                dialSetpoint = 0.0f;
                break;

            case ENERGY_SAVING_HEAT:
            case HEAT:
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setVisibility(View.GONE);
                // Fahrenheit shows the stored integer setpoint; Celsius shows the converted
                // double, for example 22.5C.
                if (this.unitType == TemperatureUnit.FAHRENHEIT)
                {
                    this.dialedTempView.setText(this.thermostatInfo.heatSetpoint + this.unitSymbol);
                }
                else
                {
                    this.dialedTempView.setText(Double.toString(tempHeatSetpoint) + this.unitSymbol);
                }
                this.coolToggle.setVisibility(View.INVISIBLE);
                this.heatToggle.setVisibility(View.VISIBLE);
                this.coolToggle.setPressed(false);
                this.coolToggle.setChecked(false);
                this.heatToggle.setPressed(true);
                // With smart away active, the setpoint is greyed and the heat toggle is unchecked
                // and locked. Otherwise the toggle is checked and clickable and the text is
                // orange.
                if (this.smartAwayActive) {
                    this.heatToggle.setClickable(false);
                    this.heatToggle.setChecked(false);
                    this.dialedTempView.setTextColor(getResources().getColor(R.color.dark_grey));
                } else {
                    this.heatToggle.setClickable(true);
                    this.heatToggle.setChecked(true);
                    this.dialedTempView.setTextColor(getResources().getColor(R.color.warming_orange));
                }
                this.updateSmartAwayButton(true);
                // The dial value is in the display unit at this point; it is converted back to
                // Fahrenheit after the switch.
                dialSetpoint = (float)tempHeatSetpoint;
                break;

            case COOL:
            case ENERGY_SAVING_COOL:
                // Mirror of the heat case, using the cool setpoint, the cool toggle and blue text.
                DebugLog.info("Optimus:HoneyBadgerActivity", "tCoolSetPoint.." + tempCoolSetpoint + "currentTemp" + this.thermostatInfo.mode);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setVisibility(View.GONE);
                if (this.unitType == TemperatureUnit.FAHRENHEIT)
                {
                    this.dialedTempView.setText(this.thermostatInfo.coolSetpoint + this.unitSymbol);
                }
                else
                {
                    this.dialedTempView.setText(Double.toString(tempCoolSetpoint) + this.unitSymbol);
                }
                this.heatToggle.setVisibility(View.INVISIBLE);
                this.coolToggle.setVisibility(View.VISIBLE);
                this.heatToggle.setPressed(false);
                this.heatToggle.setChecked(false);
                this.coolToggle.setPressed(true);
                if (this.smartAwayActive) {
                    this.coolToggle.setClickable(false);
                    this.coolToggle.setChecked(false);
                    this.dialedTempView.setTextColor(getResources().getColor(R.color.dark_grey));
                } else {
                    this.coolToggle.setClickable(true);
                    this.coolToggle.setChecked(true);
                    this.dialedTempView.setTextColor(getResources().getColor(R.color.cooling_blue));
                }
                this.updateSmartAwayButton(true);
                dialSetpoint = (float)tempCoolSetpoint;
                break;
            case EMERGENCY_HEAT:
                // Only the dial value is reset; every view keeps its previous state.
                dialSetpoint = 0.0f;
                break;
            case OFFLINE_OFF:
                // Offline with no mode: shows the offline message, hides both toggles, and makes
                // the weather and smart-away buttons unclickable.
                this.dialedTempView.setText(getString(R.string.strv_error_honeybadger_offline));
                this.dialedTempView.setTextColor(getResources().getColor(R.color.light_gray));
                this.heatToggle.setVisibility(View.INVISIBLE);
                this.coolToggle.setVisibility(View.INVISIBLE);
                this.currentTempView.setVisibility(View.VISIBLE);
                this.weatherButton.setClickable(false);
                this.smartAwayButton.setClickable(false);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setVisibility(View.VISIBLE);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setText((CharSequence)this.getString((int)R.string.strv_thermo_offline_response));
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setTextColor(this.getResources().getColor(R.color.light_gray));
                dialSetpoint = 0.0f;
                break;
            case OFFLINE_HEAT:
                // Hides both toggles and the smart-away frame and shows the offline message in
                // medium grey.
                this.heatToggle.setVisibility(View.INVISIBLE);
                this.coolToggle.setVisibility(View.INVISIBLE);
                this.currentTempView.setVisibility(View.VISIBLE);
                ((FrameLayout)findViewById(R.id.frame_thermostat_smart_away_button)).setVisibility(View.INVISIBLE);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setVisibility(View.VISIBLE);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setText((CharSequence)this.getString((int)R.string.strv_error_honeybadger_offline));
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setTextColor(this.getResources().getColor(R.color.medium_grey));
                dialSetpoint = 0.0f;
                break;

            case OFFLINE_COOL:
            case OFFLINE_SMARTAWAY_COOL:
                // Same as OFFLINE_HEAT, except the message is in light grey.
                this.heatToggle.setVisibility(View.INVISIBLE);
                this.coolToggle.setVisibility(View.INVISIBLE);
                this.currentTempView.setVisibility(View.VISIBLE);
                ((FrameLayout)findViewById(R.id.frame_thermostat_smart_away_button)).setVisibility(View.INVISIBLE);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setVisibility(View.VISIBLE);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setText((CharSequence)this.getString((int)R.string.strv_error_honeybadger_offline));
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setTextColor(this.getResources().getColor(R.color.light_gray));
                dialSetpoint = 0.0f;
                break;

            case OFFLINE_SMARTAWAY_HEAT:
                // In direct mode this shows the offline message and disables the smart-away frame.
                // In record-editing mode it continues into the block below and renders like HEAT,
                // formatting the setpoint with tec.
                DebugLog.info("Optimus:HoneyBadgerActivity", "isNotForSmartAction flag" + this.notForSmartAction + "isSmartAwayActive" + this.smartAwayActive);
                if (this.notForSmartAction) {
                    this.heatToggle.setVisibility(View.INVISIBLE);
                    this.coolToggle.setVisibility(View.INVISIBLE);
                    this.currentTempView.setVisibility(View.VISIBLE);
                    ((FrameLayout)findViewById(R.id.frame_thermostat_smart_away_button)).setEnabled(false);
                    ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setVisibility(View.VISIBLE);
                    ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setText((CharSequence)this.getString((int)R.string.strv_error_honeybadger_offline));
                    ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setTextColor(this.getResources().getColor(R.color.medium_grey));
                    dialSetpoint = 0.0f;
                    break;
                }
            {
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setVisibility(View.GONE);
                this.dialedTempView.setText(tec.format(tempHeatSetpoint) + this.unitSymbol);
                this.coolToggle.setVisibility(View.INVISIBLE);
                this.heatToggle.setVisibility(View.VISIBLE);
                this.coolToggle.setPressed(false);
                this.coolToggle.setChecked(false);
                this.heatToggle.setPressed(true);
                if (this.smartAwayActive) {
                    this.heatToggle.setClickable(false);
                    this.heatToggle.setChecked(false);
                    this.dialedTempView.setTextColor(this.getResources().getColor(R.color.dark_grey));
                } else {
                    this.heatToggle.setClickable(true);
                    this.heatToggle.setChecked(true);
                    this.dialedTempView.setTextColor(this.getResources().getColor(R.color.warming_orange));
                }
                this.updateSmartAwayButton(true);
                dialSetpoint = (float)tempHeatSetpoint;
                break;
            }
            case CONNECTION_LOST:
                this.heatToggle.setVisibility(View.INVISIBLE);
                this.coolToggle.setVisibility(View.INVISIBLE);
                this.currentTempView.setVisibility(View.VISIBLE);
                // The ??? set here is what the current-temperature view shows after the switch.
                tempCurrentMode = "???";
                ((FrameLayout)this.findViewById(R.id.frame_thermostat_smart_away_button)).setVisibility(View.INVISIBLE);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setVisibility(View.VISIBLE);
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setText((CharSequence)this.getString((int)R.string.strv_error_honeybadger_offline));
                ((TextView)this.findViewById(R.id.txtvw_thermostat_notresponding)).setTextColor(this.getResources().getColor(R.color.light_gray));
                dialSetpoint = 0.0f;
                break;
            default:
                dialSetpoint = 0.0f;
                break;
        }

        // Runs for every mode, so each render overwrites the current-temperature text with
        // tempCurrentMode, which is blank when the value is out of range.
        this.currentTempView.setText(tempCurrentMode);
        // The dial always works in Fahrenheit
        if (this.unitType == TemperatureUnit.CELSIUS) {
            // For example, 22.5 C becomes 22.5*9/5+32 = 72.5 F. Modes that set 0 end up at 32.
            dialSetpoint = dialSetpoint * 9.0f / 5.0f + 32.0f;
        }
        Log.i("Setpoint", "" + dialSetpoint);
        // While smart away is active, the dial is drawn in OFF mode whatever mCurrentMode is.
        if (!this.smartAwayActive) {
            this.thermostatDial.setThermostat(dialSetpoint, this.mCurrentMode, TemperatureUnit.FAHRENHEIT);
            return;
        }
        this.thermostatDial.setThermostat(dialSetpoint, ThermostatMode.OFF, TemperatureUnit.FAHRENHEIT);
    }

    private void requestThermostatData()
    {
        int device0Index = Integer.valueOf(deviceNumber);
        // Derives the two status ids requested for this device from its number. For example,
        // device 231 gives (1 * 2) + 280 = 282 for heat and 283 for cool. Each device therefore
        // owns two consecutive ids.
        int heatSetpointStatusId = (device0Index - 230) * 2 + 280;
        // Device numbers below 230 give ids below 280; for example, 229 gives 278 and 279.
        int coolSetpointStatusId = heatSetpointStatusId + 1;
        String[] arstring = new String[]{new StringBuilder(String.valueOf(deviceNumber)).toString(), Integer.toString(heatSetpointStatusId), Integer.toString(coolSetpointStatusId)};
        // Arguments are passed in this order: device number, heat id, cool id, all as strings.
        this.sendCommand(ScreenType.HONEYBADGER_SCREEN, CommandType.GET_HB_THERMOSTAT_DATA, arstring);
    }

    /**
     * Called while the dial moves, with a Fahrenheit value that applies to cool modes as well as
     * heat. Heat and cool modes store the truncated value in the matching setpoint, and every mode
     * updates the setpoint text. For example, 72.6 stores 72 and shows 72F; in Celsius it rounds
     * to 73 and shows 23.0C.
     */
    @Override
    public final void onAngleChanged(float newHeatSetpoint)
    {
        double temperatureDegrees;
        if (this.thermostatInfo == null || this.mCurrentMode == null)
        {
            return;
        }
        switch (this.mCurrentMode)
        {
            case HEAT:
            case ENERGY_SAVING_HEAT:
                this.thermostatInfo.heatSetpoint = (int)newHeatSetpoint;
                break;
            case COOL:
            case ENERGY_SAVING_COOL:
                this.thermostatInfo.coolSetpoint = (int)newHeatSetpoint;
                break;
            default:
                break;
        }

        temperatureDegrees = this.toDisplayTemperature(Math.round(newHeatSetpoint));
        DebugLog.info("Optimus:HoneyBadgerActivity", "temperature Farenheit" + Math.round(newHeatSetpoint));
        if (this.unitType == TemperatureUnit.CELSIUS)
        {
            this.dialedTempView.setText(temperatureDegrees + this.unitSymbol);
        }
        else
        {
            this.dialedTempView.setText((int)newHeatSetpoint + this.unitSymbol);
        }
    }

    private double toDisplayTemperature(int deviceTemperature)
    {
        /* Converts Fahrenheit to Celsius, in whole degrees or in tenths depending on setpointTrend */
        double temp = 0.0;
        // Only trend values other than -1 and 0 (in practice 1) take the whole-degree path. For
        // example, 71 F gives 22.0 on that path and 22.5 in tenths.
        if (this.setpointTrend != -1 && this.setpointTrend != 0)
        {
            temp = Double.valueOf(HoneyBadgerActivity.fahrenheitToCelsius(deviceTemperature));
        }
        else
        {
            int tempTenths = HoneyBadgerActivity.fahrenheitToCelsiusTenths(deviceTemperature);
            // Tenths go back to a double through a decimal string, so 225 becomes "22.5" and then
            // 22.5.
            String tempResult = Integer.toString(tempTenths/10) + "." + Integer.toString(tempTenths%10);
            temp = Double.valueOf(tempResult);
        }
        return  temp;
    }

    /**
     * Called when the drag ends. It picks SET_HEAT_POINT or SET_COOL_POINT from the current mode
     * and sends the rounded value, so 72.6 sends "73". In other modes pendingCommand keeps its
     * previous value, and in record-editing mode nothing is sent.
     */
    @Override
    public final void onAngleFinished(float selectedHeatSetpoint)
    {
        if (this.mCurrentMode == null)
        {
            return;
        }
        switch (this.mCurrentMode)
        {
            case HEAT:
            case ENERGY_SAVING_HEAT:
                this.pendingCommand = CommandType.SET_HEAT_POINT;
                break;
            case COOL:
            case ENERGY_SAVING_COOL:
                this.pendingCommand = CommandType.SET_COOL_POINT;
                break;
            default:
                break;
        }
        this.sendHoneyBadgerRequest(new StringBuilder(String.valueOf(Math.round(selectedHeatSetpoint))).toString());
    }

    @Override
    protected void onActivityResult(int n, int n2, Intent intent)
    {
        super.onActivityResult(n, n2, intent);
        DebugLog.info("Optimus:HoneyBadgerActivity", "onActivityResult requestCode: " + n);
        // Only RESULT_OK (-1) results are handled.
        if (n2 != -1)
        {
            return;
        }

        switch (n)
        {
            case 1000:
                // Request 1000 returns the smart-away state in the Data extra. Any value other
                // than "0" marks smart away active before the redraw; thermostatInfo and the
                // extras must be present.
                this.thermostatInfo.smartAwayState = intent.getExtras().getString("Data");
                boolean bl = !this.thermostatInfo.smartAwayState.equals("0");
                this.smartAwayActive = bl;
                DebugLog.info("Optimus:HoneyBadgerActivity", "Update Screen Called...REQUEST_CODE_SMARTAWAY" + this.smartAwayActive + "thermostatObj isSmartAwayEnabled " + this.thermostatInfo.smartAwayState);
                this.renderThermostat();
                break;
            default:
                break;
        }
    }

    /**
     * Silences the trouble sound and closes the screen. In record-editing mode it first sets
     * result 0 (RESULT_CANCELED).
     */
    public void onBackClicked(android.view.View view)
    {
        this.muteTroubleSoundIfNeeded();
        if (this.notForSmartAction)
        {
            this.finish();
            return;
        }
        this.setResult(0);
        this.finish();
    }

    /**
     * Binds the views that renderThermostat uses, attaches the click listeners and registers this
     * activity as the dial listener. The scroll layouts and the empty layout start hidden;
     * onResume shows the empty layout when a record is being edited.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_thermostat);
        this.currentTempView = (TextView)this.findViewById(R.id.hb_thermostat_current_temperature);
        this.smartAwayButton = (ImageButton)this.findViewById(R.id.fragment_thermostat_smart_away_button);
        this.coolToggle = (ToggleButton)this.findViewById(R.id.view_thermostat_mode_change_cool_toggle_button);
        this.heatToggle = (ToggleButton)this.findViewById(R.id.view_thermostat_mode_change_heat_toggle_button);
        this.coolToggle.setOnClickListener(this.coolListener);
        this.heatToggle.setOnClickListener(this.heatListener);
        this.dialedTempView = (TextView)this.findViewById(R.id.view_thermostat_mode_change_dialed_temperature);
        this.thermostatDial = (ThermostatDial)this.findViewById(R.id.fragment_thermostat_dial);
        ((LinearLayout)this.findViewById(R.id.scroll_up_l_layout)).setVisibility(View.INVISIBLE);
        ((LinearLayout)this.findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);
        ((LinearLayout)this.findViewById(R.id.empty_l_layout)).setVisibility(View.GONE);
        this.thermostatDial.setOnTemperatureChangedListener(this);
        this.smartAwayButton.setOnClickListener(this.smartAwayListener);
        this.weatherButton = (ImageButton)this.findViewById(R.id.fragment_thermostat_weather_button);
        this.weatherButton.setOnClickListener(this.weatherListener);
    }

    /**
     * Registers with the status service, reads the launch extras and chooses between direct mode
     * and record-editing mode.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        DebugLog.info("Optimus:HoneyBadgerActivity", "onResume");
        // Without a service nothing else runs, so the extras are not read on that resume.
        if (this.statusService == null) return;

        this.statusService.sidebarIconView = (ImageView)this.findViewById(R.id.home_imgvw);
        // registerActivity receives statusHandler and the two status text views.
        this.statusService.registerActivity(this, this.statusHandler, (TextView)this.findViewById(R.id.txtVw_status_text), (TextView)this.findViewById(R.id.sec_txtvw_MainStatusTxt));

        this.getIntent().getExtras().getInt("scene_number");
        this.deviceNumber = this.getIntent().getExtras().getInt("device_number");
        this.deviceIndex = this.getIntent().getExtras().getInt("device_index");
        this.thermostatInfo = (SceneAction) this.getIntent().getParcelableExtra("thermostat_info");
        this.addNew = this.getIntent().getBooleanExtra("add_new", false);
        String unit = this.getIntent().getExtras().getString("unit_type");
        DebugLog.info("Optimus:HoneyBadgerActivity", "Current Unit....unit" + unit);
        // Only a case-insensitive CELSIUS selects Celsius. A missing or different value means
        // Fahrenheit and also resets setpointTrend to 0.
        if (unit != null && unit.equalsIgnoreCase("CELSIUS")) {
            this.unitType = TemperatureUnit.CELSIUS;

        } else {

            this.setpointTrend = 0;
            this.unitType = TemperatureUnit.FAHRENHEIT;
        }
        // No thermostat_info means direct mode: the screen fetches live data and sends dial
        // changes as commands right away.
        if (this.thermostatInfo == null)
        {
            this.notForSmartAction = true;
            this.requestThermostatData();
            return;
        }

            // Record-editing mode shows the Save button, then fetches fresh data for a new entry
            // or renders the record that was passed in.
            this.notForSmartAction = false;
            ((LinearLayout)this.findViewById(R.id.empty_l_layout)).setVisibility(View.VISIBLE);
            TextView btnSelect = (TextView) findViewById(R.id.zones_btn_selectall);
            btnSelect.setVisibility(View.VISIBLE);
            btnSelect.setText(getString(R.string.strv_save));
            if (this.addNew) {
                this.requestThermostatData();
            } else {
                // Exceptions from this first render are logged and not rethrown, so onResume still
                // completes.
                try {
                    DebugLog.info("Optimus:HoneyBadgerActivity", "Update Screen Called...Onresume");
                    this.updateScreen();
                }
                catch (Exception e) {
                    DebugLog.logException("Optimus:HoneyBadgerActivity", "Exception", e);
                }
            }
    }

    /**
     * Marks ActivityFlags.unsaved, returns the edited thermostatInfo and deviceIndex with
     * RESULT_OK (-1), and closes. The record carries any setpoints that onAngleChanged wrote.
     */
    public void onSaveClicked(View view)
    {
        ActivityFlags.unsaved = true;
        Intent intent = new Intent();
        intent.putExtra("thermostat_info", this.thermostatInfo);
        intent.putExtra("device_index", this.deviceIndex);
        this.setResult(-1, intent);
        this.finish();
    }

}
