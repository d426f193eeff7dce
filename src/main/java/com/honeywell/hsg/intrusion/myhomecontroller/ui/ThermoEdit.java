/*
 * Shows one thermostat on an Android screen and lets the user change its mode, fan mode, hold
 * state, energy-saving option, heat and cool setpoints and description. Status updates come in
 * through the static helpers, chiefly applySettingUpdate and the setters. These write into the
 * shared SceneAction object and end in updateView, which redraws the name, battery icon, mode and
 * setpoint area (updateThermostatView), fan row and hold button. Taps edit the same SceneAction
 * locally, then send a command through sendThermostatCommand, which reads the pendingCommand
 * field, so each send must be preceded by its own pendingCommand assignment. Setpoints are stored
 * and sent in whole degrees Fahrenheit; Celsius is derived only for display and for sizing steps,
 * using trackState, which updateSetpointTracking derives from the spacing of consecutive reported
 * setpoints.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.text.DecimalFormat;

import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceType;
import unnamed.FanMode;
import unnamed.FanSetting;
import unnamed.PowerSaving;
import unnamed.SceneAction;
import unnamed.ScreenType;
import unnamed.TemperatureUnit;
import unnamed.ThermoEditHandler2;
import unnamed.ThermoEditServiceConnection2;
import unnamed.ThermostatMode;
import unnamed.TinyCodeParser;
import unnamed.TriggerInfo;

/**
 * Extends PageActivity, whose statusService, activityCode, sendCommand, handleArmRequest and
 * muteTroubleSoundIfNeeded are used here; the static methods that take a ThermoEdit as first
 * argument give outside code access to the private state below.
 */
public class ThermoEdit extends PageActivity {
    /* The thermostat shown on this screen */
    private SceneAction thermostat;
    /* Stores the unit of measurement for temperature (Fahrenheit or Celsius) */
    private TemperatureUnit unit = TemperatureUnit.FAHRENHEIT;
    /* Degree symbol */
    private final String degreeSymbol = Character.toString('\u00B0');
    private String description = null;
    /* Stores current mode information */
    private ThermostatMode currentMode;
    /* Stores the command that was pending to be invoked */
    private CommandType pendingCommand;
    /* Stores the currently set fan mode */
    private FanMode currentFan;
    /* Stores awaiting response */
    private boolean awaitingResponse;
    /* Stores temperature set point tracking values */
    private int trackState = -1;
    /**
     * Together with trackState above, these fields pick the Celsius step size. trackState is -1
     * before any step is seen, 0 after a one-degree Fahrenheit step and 1 after a two-degree step.
     * Both -1 and 0 mean half-degree Celsius display and plain one-degree stepping; 1 means
     * whole-degree display and the WithEnergySaving stepping. Heat and cool share one trackState.
     * This flag stays true until the heat side first sees trackState 0, which then drops
     * trackState to -1.
     */
    private boolean heatFirstSample = true;
    private boolean coolFirstSample = true;
    /**
     * Holds the first two heat setpoints reported after onCreate, which fills both slots with -1.
     * A later one-degree step back onto either stored value also resets trackState to -1.
     */
    private int[] heatSetpointHistory = new int[2];
    private int[] coolSetpointHistory = new int[2];
    /**
     * -1 means no heat setpoint has been reported yet, so the first report is only recorded and
     * not compared. It can also be read and written from outside through the static accessors.
     */
    private int lastHeatSetpoint = -1;
    private int lastCoolSetpoint = -1;
    /**
     * Index of the last filled history slot. Starting at -1 makes the first report land in slot 0
     * and the second in slot 1, after which the history no longer changes.
     */
    private int heatHistoryCount = -1;
    private int coolHistoryCount = -1;
    /* Ui Handler for this screen */
    public Handler uiHandler = new ThermoEditHandler2(this);

    /**
     * Creates the service connection for this screen.
     * @return A new service connection bound to this ThermoEdit instance
     */
    @Override
    protected final ServiceConnection createServiceConnection() {
        return new ThermoEditServiceConnection2(this);
    }

    /**
     * Sets up the thermostat screen.
     * @param savedInstanceState Instance State of the ThermoEdit Page
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thermostat);
        // finish() only schedules the activity to close and does not return, so the setup below
        // still runs in either case.
        if(this.isAgreementAccepted())
        {
            this.finish();
        }
        // For a Spanish locale the fan type text is right-aligned and vertically centred; other
        // languages keep the gravity set in the layout.
        if(this.getResources().getConfiguration().locale.getLanguage().equals("es")){
            ((TextView) findViewById(R.id.thermo_txtVw_FanType)).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.scroll_up_l_layout)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.zones_btn_selectall)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.zones_btn_selectall)).setText(this.getString(R.string.strv_edit).toUpperCase());
        // The savings button, the two scroll indicator layouts and the threshold button start
        // hidden; the select-all view is reused as an Edit label in upper case. updateView shows
        // the threshold button only when heatOn, coolOn and fanOn are all true.
        findViewById(R.id.thermo_btn_threshold).setVisibility(View.INVISIBLE);
        // Resets step tracking and marks every history slot as empty (-1). The history counters
        // and last-setpoint fields keep the values they were declared with.
        trackState = -1;
        heatSetpointHistory[0] = heatSetpointHistory[1] = -1;
        coolSetpointHistory[0] = coolSetpointHistory[1] = -1;
    }

    /**
     * Only RESULT_OK results act, so a cancelled dialog changes nothing. Request code 1000 carries
     * a security code in the "Data" extra, which goes to handleArmRequest. Every other request
     * code, including the activityCode used by both onSaveClicked and onThresholdClicked, is read
     * as a new thermostat description.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                String security_code = data.getExtras().getString("Data");
                this.handleArmRequest(security_code);
            }
            else {
                // Device number and new description
                String[] valueStrings = {Integer.toString(thermostat.deviceNumber), data.getExtras().getString("Data")};
                // The label and the name view receive the text unescaped; only the copy sent in
                // the command has its double quotes escaped, so Den "B" is sent as Den \"B\".
                thermostat.label = valueStrings[1];
                ((TextView) findViewById(R.id.thermo_txtVw_DeviceName)).setText(valueStrings[1]);
                // Escape double quotes before sending the description in the parameter string.
                valueStrings[1] = valueStrings[1].replace("\"", "\\\"");
                // Sent with the device number first and the escaped description second.
                sendCommand(ScreenType.THERMOSTAT_SCREEN, CommandType.SAVE_DEVICE_DESCRIPTION, valueStrings);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers only if statusService is already bound at this point. The home icon view, the
        // two status text views and uiHandler are handed to the service.
        if (statusService != null) {
            statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);
            statusService.registerActivity(this, uiHandler, (TextView)findViewById(R.id.txtVw_status_text), (TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
        }
    }

    /**
     * Empty override, so super.onLowMemory is not called.
     */
    @Override
    public void onLowMemory() {
    }

    /**
     * Stores the unit without redrawing; the new unit appears on the next updateView or
     * updateThermostatView.
     */
    public static void setUnit(ThermoEdit instance, TemperatureUnit unit) {
        instance.unit = unit;
    }

    /**
     * Replaces the shown thermostat without redrawing; refresh draws it.
     */
    public static void setThermostat(ThermoEdit instance, SceneAction thermostat) {
        instance.thermostat = thermostat;
    }

    /**
     * Applies one status change to the shown thermostat and redraws. Nothing happens when
     * statusType or thermostat is null. For the numeric status types the label must be a decimal
     * integer, since Integer.parseInt and Integer.valueOf throw NumberFormatException otherwise.
     */
    public static void applySettingUpdate(ThermoEdit instance, TriggerInfo triggerInfo) {
        if (triggerInfo.statusType != null) {
            if (instance.thermostat != null) {
                switch (triggerInfo.statusType) {
                    case TS_MODE:
                        // This is the key that updateThermostatView and the tap handlers look up
                        // in statusMap to get the mode.
                        instance.thermostat.zwaveStatus = Integer.parseInt(triggerInfo.label);
                        break;
                    case TS_HEATSETPOINT:
                        // Each heat setpoint report also feeds updateSetpointTracking, which
                        // compares it with the previous report to pick the Celsius step size. The
                        // cool case below does the same.
                        instance.thermostat.heatSetpoint = Integer.parseInt(triggerInfo.label);
                        instance.updateSetpointTracking(DeviceType.TS_HEATSETPOINT);
                        break;
                    case TS_COOLSETPOINT:
                        instance.thermostat.coolSetpoint = Integer.parseInt(triggerInfo.label);
                        instance.updateSetpointTracking(DeviceType.TS_COOLSETPOINT);
                        break;
                    case TS_CURRENTPOINT:
                        // This status fills the field that updateThermostatView shows as the
                        // current temperature, in degrees Fahrenheit.
                        instance.thermostat.mode = Integer.parseInt(triggerInfo.label);
                        break;
                    case TS_FAN_MODE:
                        instance.thermostat.fanMode = Integer.parseInt(triggerInfo.label);
                        break;
                    case TS_HOLD:
                        // The hold state is kept in fanSetting and converted from its integer code
                        // by FanSetting.fromValue.
                        instance.thermostat.fanSetting = FanSetting.fromValue(Integer.valueOf(triggerInfo.label));
                        break;
                    case USER_DESCRIPTION:
                        instance.thermostat.label = triggerInfo.label;
                        break;
                    case GENERAL_FAILURE_RESTORE:
                        // Any dash in the label sets autoMode. While it is set, the tap handlers
                        // skip their immediate redraws and the screen changes only on later
                        // updates.
                        if (triggerInfo.label.contains("-")) {
                            instance.thermostat.autoMode = true;
                        }
                        else {
                            instance.thermostat.autoMode = false;
                        }
                        break;
                    case BASIC_COMMAND_STATUS:
                        // Exactly "0" means saving on, and any other text means saving off. This
                        // matches onSavingOnClicked, which sends 0 to turn saving on and 255 to
                        // turn it off.
                        if (triggerInfo.label.equals("0")) {
                            instance.thermostat.energySaving = PowerSaving.SAVING_ON;
                        }
                        else {
                            instance.thermostat.energySaving = PowerSaving.SAVING_OFF;
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every status type, unhandled ones included, as long as thermostat is
                // set.
                instance.updateView();
            }
        }
    }

    public static void setAwaitingResponse(ThermoEdit instance, boolean value) {
        instance.awaitingResponse = value;
    }

    public static boolean isAwaitingResponse(ThermoEdit instance) {
        return instance.awaitingResponse;
    }

    public static int getLastHeatSetpoint(ThermoEdit instance) {
        return instance.lastHeatSetpoint;
    }

    public static void setLastHeatSetpoint(ThermoEdit instance, int value) {
        instance.lastHeatSetpoint = value;
    }

    public static int getLastCoolSetpoint(ThermoEdit instance) {
        return instance.lastCoolSetpoint;
    }

    public static void setLastCoolSetpoint(ThermoEdit instance, int value) {
        instance.lastCoolSetpoint = value;
    }

    /**
     * Sets trackState to 0, which gives half-degree Celsius display and one-degree stepping until
     * a setpoint report changes it.
     */
    public static void resetTrackState(ThermoEdit instance, int value) {
        instance.trackState = 0;
    }

    public static SceneAction getThermostat(ThermoEdit instance) {
        return instance.thermostat;
    }

    /**
     * Full redraw through updateView; it does nothing while thermostat is null.
     */
    public static void refresh(ThermoEdit instance) {
        instance.updateView();
    }

    public static void requestHoneybadgerThermostat(ThermoEdit instance, int deviceNum) {
        // Sends the device number plus two numbers derived from it, (deviceNum - 230) * 2 + 280
        // and the one after it. For deviceNum 232 the values are "232", "284" and "285".
        String[] valueStrings = { Integer.toString(deviceNum), Integer.toString((deviceNum - 230) * 2 + 280), Integer.toString((deviceNum - 230) * 2 + 280 + 1) };
        // TinyCodeParser.enabled is set before the request goes out.
        TinyCodeParser.enabled = true;
        instance.sendCommand(ScreenType.HONEYBADGER_SCREEN, CommandType.GET_HB_THERMOSTAT_DATA, valueStrings);
    }

    /**
     * Converts fahrenheit to celsius
     * @param fahrenheit Temperature in degree fahrenheit
     * @return temperature in whole degrees celsius.
     */
    private static int fahrenheitToCelsius(int fahrenheit) {
        // Adding 9 before dividing by 18 adds half a degree, so inputs of 32 and up round to the
        // nearest whole degree. For example, 72 gives 409 / 18 = 22 (22.2 exact) and 73 gives 419
        // / 18 = 23 (22.8 exact). Below 32 the integer division truncates toward zero, so 23 gives
        // -81 / 18 = -4.
        return ((fahrenheit - 32) * 10 + 9) / 18 ;
    }

    /**
     * Converts fahrenheit to celsius, rounded to the nearest half degree
     * @param fahrenheit Temperature in degree fahrenheit
     * @return temperature in tenths of a degree celsius.
     */
    private static int fahrenheitToCelsiusTenths(final int fahrenheit) {
        final int INTERMEDIATE_FAHRENHEIT_TENTH_THRESHOLD = 50;
        // (f - 32) * 500 / 9 is the Celsius value in hundredths: 72 gives 20000 / 9 = 2222, i.e.
        // 22.22.
        final int intermediateFahrenheitTenths = (fahrenheit - 32) * 500 / 9;
        // The remainder against 50 hundredths is how far the value sits above the half degree
        // below it: 2222 % 50 = 22.
        final int remainder = intermediateFahrenheitTenths % INTERMEDIATE_FAHRENHEIT_TENTH_THRESHOLD;
        int result = intermediateFahrenheitTenths - remainder;
        // Rounds up to the next half degree when the value is at least 25 hundredths above. 2222
        // stays 2200 (22.0). 73 F gives 2277 with remainder 27, so 2300 (23.0). 71 F gives 2166,
        // which becomes 2150 (21.5).
        result = (remainder >= INTERMEDIATE_FAHRENHEIT_TENTH_THRESHOLD / 2) ? result + INTERMEDIATE_FAHRENHEIT_TENTH_THRESHOLD : result;
        // Dividing by 10 turns hundredths into tenths, so 2150 returns 215. The result before this
        // division is always a multiple of 50, so the returned tenths are always a multiple of 5.
        return result / 10;
    }

    /**
     * Converts the fahrenheit to celsius for display, in whole or half degrees depending on the tracked step size.
     * @param fahrenheit Temperature in degree fahrenheit.
     * @return temperature in degree celsius.
     */
    private double toDisplayCelsius(int fahrenheit) {
        double celsius;
        // trackState -1 or 0 keeps half-degree precision, and any other value rounds to whole
        // degrees. The half-degree path builds the decimal from tenths: 215 becomes "21" + "." +
        // "5", parsed as 21.5.
        if (trackState == -1 || trackState == 0) {
            final int celsiusTenths = fahrenheitToCelsiusTenths(fahrenheit);
            celsius = Double.valueOf(Integer.toString(celsiusTenths / 10) + "." + Integer.toString(celsiusTenths % 10));
        } else {
            // On the whole-degree path, 72 F shows as 22.0.
            celsius = Double.valueOf(fahrenheitToCelsius(fahrenheit));
        }
        return celsius;
    }

    /**
     * Update the set points
     * @param device Requires DeviceType to check whether it is HeatSetPoint or CoolSetPoint.
     */
    private void updateSetpointTracking(DeviceType device) {
        // The heat and cool branches match apart from the fields they touch. Both write the one
        // shared trackState, so the latest report of either kind decides the step size.
        switch (device) {
            case TS_HEATSETPOINT:
                // Records only the first two reports: the count goes from -1 to 0 for the first
                // and from 0 to 1 for the second. After that the condition is false.
                if (heatHistoryCount <= 0) {
                    heatHistoryCount++;
                    heatSetpointHistory[heatHistoryCount] = thermostat.heatSetpoint;
                }
                // The very first report has nothing to compare against and only becomes
                // lastHeatSetpoint.
                if (lastHeatSetpoint != -1) {
                    // A 2 F jump between consecutive reports sets trackState to 1 and a 1 F jump
                    // sets 0. Any other difference, 0 included, leaves it unchanged. For example,
                    // reports of 70 then 72 give 1.
                    if (Math.abs(thermostat.heatSetpoint - lastHeatSetpoint) == 2) {
                        trackState = 1;
                    } else {
                        if (Math.abs(thermostat.heatSetpoint - lastHeatSetpoint) == 1) {
                            trackState = 0;
                        }
                    }
                    // Whenever trackState is 0 after this comparison, it drops to -1 the first
                    // time this happens, and later whenever the value equals one of the first two
                    // recorded setpoints. After reports of 70, 72 and 71, the 71 sets 0, and
                    // because this is the first time, trackState ends at -1.
                    if (trackState == 0) {
                        if (heatFirstSample || thermostat.heatSetpoint == heatSetpointHistory[0] || thermostat.heatSetpoint == heatSetpointHistory[1]) {
                            trackState = -1;
                            heatFirstSample = false;
                        }
                    }
                }
                // Updated after every report, so the next comparison is always against the latest
                // value.
                lastHeatSetpoint = thermostat.heatSetpoint;
                break;
            case TS_COOLSETPOINT:
                // Same rules as the heat branch, applied to the cool history, counter and
                // first-sample flag.
                if (coolHistoryCount <= 0) {
                    coolHistoryCount++;
                    coolSetpointHistory[coolHistoryCount] = thermostat.coolSetpoint;
                }
                if (lastCoolSetpoint != -1) {
                    if (Math.abs(thermostat.coolSetpoint - lastCoolSetpoint) == 2) {
                        trackState = 1;
                    } else {
                        if (Math.abs(thermostat.coolSetpoint - lastCoolSetpoint) == 1) {
                            trackState = 0;
                        }
                    }
                    if (trackState == 0) {
                        if (coolFirstSample || thermostat.coolSetpoint == coolSetpointHistory[0] || thermostat.coolSetpoint == coolSetpointHistory[1]) {
                            trackState = -1;
                            coolFirstSample = false;
                        }
                    }
                }
                lastCoolSetpoint = thermostat.coolSetpoint;
                break;
            default:
                break;
        }
    }

    /**
     * Displays the energy saving label and setpoints depending upon the temperature unit of measurement.
     * @param delayValue Heat setpoint shown while energy saving is on.
     * @param durationValue Cool setpoint shown while energy saving is on.
     * @return Whether energy saving is on.
     */
    private Boolean updateEnergySavingView(double delayValue, double durationValue) {
        // DecimalFormat "##.#" drops a trailing .0, so 72.0 prints as 72 and 21.5 as 21.5, while
        // Double.toString keeps it and prints 22.0.
        final DecimalFormat twoDForm = new DecimalFormat("##.#");
        boolean isEnergySavingOn = false;
        // Only thermostats with smartAway or energyOn get the savings button. Otherwise nothing is
        // touched and false is returned, so the caller draws the normal setpoints.
        if ((thermostat.smartAway || thermostat.energyOn)) {
            if (thermostat.energySaving == PowerSaving.SAVING_ON)
                isEnergySavingOn = true;
            ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.VISIBLE);
            // With saving off only the button label changes and false is returned. With saving on,
            // the modes below replace the setpoint text with the delay or duration value and hide
            // the scroll arrows.
            if (!isEnergySavingOn) {
                ((TextView) findViewById(R.id.thermo_btn_savingtxt)).setText(R.string.strv_saving_off);
            } else {
                ((TextView) findViewById(R.id.thermo_btn_savingtxt)).setText(R.string.strv_saving_on);
                // currentMode must already be set; updateThermostatView assigns it, never null,
                // before calling here.
                switch (currentMode) {
                    case HEAT:
                    case EMERGENCY_HEAT:
                    case ENERGY_SAVING_HEAT:
                        DebugLog.info("Optimus:ThermoEdit", "Current Mode loadEnergySavingOption two" + thermostat.smartAway);
                        // In the heat modes the delay value replaces the setpoint only when
                        // smartAway is set. With energyOn alone, true is still returned, so the
                        // caller skips writing its own setpoint and the text keeps what it showed
                        // before.
                        if (thermostat.smartAway) {
                            // Double.toString is used only when useCelsius is set and the screen
                            // unit is Celsius; every other combination uses the one-decimal
                            // DecimalFormat.
                            if (StatusService.severeWeatherAlert.useCelsius && this.unit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(Double.toString(delayValue));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(twoDForm.format(delayValue));
                            }
                            ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll)).setVisibility(View.INVISIBLE);
                        }
                        break;
                    case COOL:
                    case ENERGY_SAVING_COOL:
                        // The cool modes show the duration value, and only when energyOn is set.
                        if (thermostat.energyOn) {
                            if (StatusService.severeWeatherAlert.useCelsius && this.unit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(Double.toString(durationValue));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(twoDForm.format(durationValue));
                            }
                            ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll)).setVisibility(View.INVISIBLE);
                        }
                        break;
                    case AUTO:
                        // In AUTO both auto setpoints are replaced, cool by duration and heat by
                        // delay, and both auto scroll columns are hidden.
                        if (thermostat.smartAway || thermostat.energyOn) {
                            ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.VISIBLE);
                            if (thermostat.energySaving == PowerSaving.SAVING_OFF) {
                                ((TextView) findViewById(R.id.thermo_btn_savingtxt)).setText(R.string.strv_saving_off);
                            } else {
                                ((TextView) findViewById(R.id.thermo_btn_savingtxt)).setText(R.string.strv_saving_on);
                                if (StatusService.severeWeatherAlert.useCelsius && this.unit == TemperatureUnit.CELSIUS) {
                                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint)).setText(Double.toString(durationValue));
                                    ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint)).setText(Double.toString(delayValue));
                                } else {
                                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint)).setText(twoDForm.format(durationValue));
                                    ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint)).setText(twoDForm.format(delayValue));
                                }
                                ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_AutoHeatScroll)).setVisibility(View.INVISIBLE);
                                ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_AutoCoolScroll)).setVisibility(View.INVISIBLE);
                            }
                        } else {
                            isEnergySavingOn = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return isEnergySavingOn;
    }

    /**
     * Refreshes the whole thermostat screen
     */
    private void updateView() {
        // Nothing is drawn until thermostat is set.
        if (thermostat != null) {
            if (thermostat.heatOn == true && thermostat.coolOn == true && thermostat.fanOn == true) {
                findViewById(R.id.thermo_btn_threshold).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.thermo_btn_threshold).setVisibility(View.INVISIBLE);
            }
            ImageView imgView = (ImageView) findViewById(R.id.thermo_imgVw_LowBattery);
            // systemMode drives the low-battery icon: only LOW shows it, NO_SUPPORT and NORMAL
            // hide it, and other values leave it as it was.
            switch (thermostat.systemMode) {
                case NO_SUPPORT:
                    imgView.setVisibility(View.INVISIBLE);
                    break;
                case NORMAL:  // normal battery
                    imgView.setVisibility(View.INVISIBLE);
                    break;
                case LOW:  // low battery
                    imgView.setImageResource(R.drawable.battery_low);
                    imgView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            TextView text = (TextView) findViewById(R.id.thermo_txtVw_DeviceName);
            // thermostat.label must be non-null here because equalsIgnoreCase is called on it; an
            // empty label clears the name view.
            if (thermostat.label.equalsIgnoreCase("")) {
                text.setText(null);
            } else {
                text.setText(thermostat.label);
            }
            DebugLog.debug("Optimus:ThermoEdit", "IS Fan Support.." + thermostat.enabled);
            // Drawn before the fan row is handled, so the visibility set just below is final;
            // updateThermostatView can make the fan row visible, for example for CONNECTION_LOST.
            updateThermostatView();
            if (thermostat.enabled) {
                ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setVisibility(View.VISIBLE);
                // Fan text and icon are only refreshed while the fan row is enabled; otherwise the
                // row is just hidden.
                updateFanView();
            } else {
                ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setVisibility(View.INVISIBLE);
            }
            updateHoldButton();
        }
    }

    /**
     * Updates the Hold Button from the thermostat's hold mode.
     */
    private void updateHoldButton() {
        // fanSetting holds the hold state. NORMAL shows an unselected grey button, labelled
        // strv_normal when useCelsius is set and strv_hold otherwise. HOLD and NO_SCHED show a
        // selected button with white text and their own labels. Other values leave the button
        // unchanged.
        if (thermostat != null) {
            switch (thermostat.fanSetting) {
                case NORMAL:
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setSelected(false);
                    if (StatusService.severeWeatherAlert.useCelsius) {
                        ((Button) findViewById(R.id.thermo_btn_Hold)).setText(R.string.strv_normal);
                    } else {
                        ((Button) findViewById(R.id.thermo_btn_Hold)).setText(R.string.strv_hold);
                    }
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setBackgroundResource(R.drawable.button_thermo_hold_new);
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setTextColor(getResources().getColor(R.color.medium_grey));
                    break;
                case HOLD:
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setSelected(true);
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setText(R.string.strv_hold);
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setTextColor(getResources().getColor(R.color.white));
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setBackgroundResource(R.drawable.button_thermo_hold);
                    break;
                case NO_SCHED:
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setSelected(true);
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setText(R.string.strv_no_sched);
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setTextColor(getResources().getColor(R.color.white));
                    ((Button) findViewById(R.id.thermo_btn_Hold)).setBackgroundResource(R.drawable.button_thermo_hold);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates the Fan view from the thermostat's fan mode.
     */
    private void updateFanView()
    {
        // Both views are looked up first but are changed only when thermostat and optionMap are
        // both set.
        TextView fanTextView = (TextView) findViewById(R.id.thermo_txtVw_FanType);
        ImageView fanImageView = (ImageView)findViewById(R.id.thermo_imgVw_FanType);
        if ((thermostat != null) && (thermostat.optionMap != null)) {
            // A fan mode of -1, or one whose key is missing from optionMap, ends as UNKNOWN.
            // UNKNOWN shows the unknown string in grey with the orange icon.
            if ((thermostat.optionMap != null) && (thermostat.fanMode != -1)) {
                currentFan = thermostat.optionMap.get(thermostat.fanMode);
            } else {
                currentFan = FanMode.UNKNOWN;
            }
            if (currentFan == null)
                currentFan = FanMode.UNKNOWN;
            switch (currentFan) {
                case AUTO:
                    fanTextView.setText(getString(R.string.strv_auto));
                    fanTextView.setTextColor(this.getResources().getColor(R.color.yellow));
                    fanImageView.setImageResource(R.drawable.icon_button_mode_yellow);
                    break;
                case ON:
                    fanTextView.setText(getString(R.string.strv_on));
                    fanTextView.setTextColor(this.getResources().getColor(R.color.orange));
                    fanImageView.setImageResource(R.drawable.icon_button_mode_orange);
                    break;
                case CIRCULATE:
                    fanTextView.setText(getString(R.string.strv_circulate));
                    fanTextView.setTextColor(this.getResources().getColor(R.color.green));
                    fanImageView.setImageResource(R.drawable.icon_button_mode_green);
                    break;
                case UNKNOWN:
                    fanTextView.setText(getString(R.string.strv_unknown));
                    fanTextView.setTextColor(this.getResources().getColor(R.color.medium_grey));
                    fanImageView.setImageResource(R.drawable.icon_button_mode_orange);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates the ThermostatView depending upon the Heat/Fan/Cool/Auto.
     */
    private void updateThermostatView() {
        if (this.thermostat != null) {
            final DecimalFormat twoDForm = new DecimalFormat("##.#");
            /* Stores current temperature based on Unit type*/
            String temperature = "";
            // All setpoint values start at 0 and stay 0 when the branches below do not assign
            // them, so an unconverted value prints as 0 or 0.0.
            double heatSetpoint = 0;
            double coolSetpoint = 0;
            double delayValue = 0;
            double durationValue = 0;
            // The fan row and three setpoint containers are made visible first; the OFF, UNKNOWN
            // and CONNECTION_LOST branches hide the containers again.
            if (this.thermostat.enabled) {
                ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setVisibility(View.VISIBLE);
            }
            ((LinearLayout) findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolIner)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.thermostat_cool_setpoint_llayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.thermostat_heat_setpoint_llayout)).setVisibility(View.VISIBLE);
            switch (this.unit) {
                case FAHRENHEIT:
                    // The current temperature comes from thermostat.mode in degrees Fahrenheit,
                    // and values outside 23 to 122 show as ???.
                    final int fahrenheitTemperature = this.thermostat.mode;
                    if (fahrenheitTemperature < 23 || fahrenheitTemperature > 122) {
                        temperature = "???";
                    } else {
                        temperature = Integer.toString(fahrenheitTemperature) + degreeSymbol + "F";
                    }
                    // In Fahrenheit all four values are shown as stored, with no conversion.
                    heatSetpoint = this.thermostat.heatSetpoint;
                    coolSetpoint = this.thermostat.coolSetpoint;
                    delayValue = this.thermostat.delay;
                    durationValue = this.thermostat.duration;
                    break;
                case CELSIUS:
                    // useCelsius selects half-degree Celsius built from tenths. Without it
                    // everything is rounded to whole degrees, and delay and duration stay 0.
                    if (StatusService.severeWeatherAlert.useCelsius) {
                        final int celsiusTenthsTemperature = fahrenheitToCelsiusTenths(this.thermostat.mode);
                        // The accepted range of -50 to 500 tenths is -5.0 to 50.0 C, the same span
                        // as 23 to 122 F. For example, 71 F gives 215 and prints as 21.5°C.
                        if (celsiusTenthsTemperature < -50 || celsiusTenthsTemperature > 500) {
                            temperature = "???";
                        } else {
                            temperature = Integer.toString(celsiusTenthsTemperature / 10) + "." + Integer.toString(celsiusTenthsTemperature % 10) + degreeSymbol + "C";
                        }
                        // Zero or negative setpoints are not converted and stay 0. Positive ones
                        // go through toDisplayCelsius, whose precision follows trackState.
                        if (this.thermostat.heatSetpoint > 0) {
                            heatSetpoint = toDisplayCelsius(this.thermostat.heatSetpoint);
                        }
                        if (this.thermostat.coolSetpoint > 0) {
                            coolSetpoint = toDisplayCelsius(this.thermostat.coolSetpoint);
                        }
                        // Delay is converted only when smartAway is set, and duration only when
                        // energyOn is set. These match the conditions under which
                        // updateEnergySavingView displays each of them.
                        if (this.thermostat.smartAway && this.thermostat.delay > 0) {
                            delayValue = toDisplayCelsius(this.thermostat.delay);
                        }
                        if (this.thermostat.energyOn && this.thermostat.duration > 0) {
                            durationValue = toDisplayCelsius(this.thermostat.duration);
                        }
                    } else {
                        final int celsiusTemperature = fahrenheitToCelsius(this.thermostat.mode);
                        // The whole-degree range is -5 to 50 C; 72 F gives 22.
                        if (celsiusTemperature < -5 || celsiusTemperature > 50) {
                            temperature = "???";
                        } else {
                            temperature = Integer.toString(celsiusTemperature) + degreeSymbol + "C";
                        }
                        heatSetpoint = fahrenheitToCelsius(this.thermostat.heatSetpoint);
                        coolSetpoint = fahrenheitToCelsius(this.thermostat.coolSetpoint);
                    }
                    break;
                default:
                    break;
            }
            ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setVisibility(View.VISIBLE);
            // A null statusMap, a zwaveStatus of -1 or a missing key all fall back to UNKNOWN, so
            // the switch below never sees null.
            if ((this.thermostat.statusMap != null) && (this.thermostat.zwaveStatus != -1)) {
                currentMode = this.thermostat.statusMap.get(thermostat.zwaveStatus);
            } else {
                currentMode = ThermostatMode.UNKNOWN;
            }
            if (currentMode == null) {
                currentMode = ThermostatMode.UNKNOWN;
            }
            String label = "";
            DebugLog.info("Optimus:ThermoEdit", "Current Mode Now" + currentMode + "isEnergySavingSupported" + StatusService.severeWeatherAlert.energySavingSupported);
            switch (currentMode) {
                // OFF hides the mode icon, the savings button and every setpoint block and shows
                // only the current temperature. The fan and mode rows stay tappable.
                case OFF:
                case OFFLINE_OFF:
                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
                    label = getString(R.string.strv_thermo_mode_off);
                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(this.getResources().getColor(R.color.medium_grey));
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.thermo_mode_but_light_grey_vertical);
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel)).setText(temperature);
                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCurrentTempLevel)).setText(temperature);
                    ((LinearLayout) findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolIner)).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.thermostat_cool_setpoint_llayout)).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.thermostat_heat_setpoint_llayout)).setVisibility(View.INVISIBLE);
                    // The heat-or-cool setpoint row is made visible and the auto row removed from
                    // layout; the inner blocks hidden just above stay hidden.
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint).setVisibility(View.VISIBLE);
                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setClickable(true);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Mode)).setClickable(true);
                    break;
                case HEAT:
                case ENERGY_SAVING_HEAT:
                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.VISIBLE);
                    // When energy saving is supported, updateEnergySavingView goes first, and the
                    // plain heat setpoint is written only if it returns false. Without support,
                    // the savings button is hidden and the setpoint is always written with
                    // DecimalFormat.
                    if (StatusService.severeWeatherAlert.energySavingSupported) {
                        if (!updateEnergySavingView(delayValue, durationValue)) {
                            ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll)).setVisibility(View.VISIBLE);
                            if (StatusService.severeWeatherAlert.useCelsius && this.unit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(Double.toString(heatSetpoint));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(twoDForm.format(heatSetpoint));
                            }
                        }
                    } else {
                        ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
                        ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(twoDForm.format(heatSetpoint));
                    }
                    // Heat styling: red mode text and icon, a warming-orange setpoint and heat
                    // arrow icons. Emergency heat below repeats it with a different mode label.
                    label = getString(R.string.strv_heat);
                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(this.getResources().getColor(R.color.red));
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.icon_button_mode_red);
                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint).setVisibility(View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txtVw_heat)).setText(R.string.strv_heat);
                    ((TextView) findViewById(R.id.txtVw_heat)).setTextColor(this.getResources().getColor(R.color.warming_orange));
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel)).setText(temperature);
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setTextColor(this.getResources().getColor(R.color.warming_orange));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp)).setImageDrawable(this.getResources().getDrawable(R.drawable.icon_button_heat_up));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown)).setImageDrawable(this.getResources().getDrawable(R.drawable.icon_button_heat_down));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp)).setBackgroundResource(R.drawable.button_thermostat_heat_bg);
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown)).setBackgroundResource(R.drawable.button_thermostat_heat_bg);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setClickable(true);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Mode)).setClickable(true);
                    break;
                case COOL:
                case ENERGY_SAVING_COOL:
                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.VISIBLE);
                    if (StatusService.severeWeatherAlert.energySavingSupported) {
                        // Same flow as the heat branch, but using the cool setpoint and blue
                        // styling.
                        if (!updateEnergySavingView(delayValue, durationValue)) {
                            ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll)).setVisibility(View.VISIBLE);
                            if (StatusService.severeWeatherAlert.useCelsius && this.unit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(Double.toString(coolSetpoint));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(twoDForm.format(coolSetpoint));
                            }
                        }
                    } else {
                        ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
                        ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(twoDForm.format(coolSetpoint));
                    }
                    label = getString(R.string.strv_cool);
                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(this.getResources().getColor(R.color.color_blue));
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.icon_button_mode_blue);
                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint).setVisibility(View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txtVw_heat)).setText(R.string.strv_cool);
                    ((TextView) findViewById(R.id.txtVw_heat)).setTextColor(this.getResources().getColor(R.color.cooling_blue));
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel)).setText(temperature);
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setTextColor(this.getResources().getColor(R.color.cooling_blue));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp)).setImageDrawable(this.getResources().getDrawable(R.drawable.icon_button_cool_up));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown)).setImageDrawable(this.getResources().getDrawable(R.drawable.icon_button_cool_down));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp)).setBackgroundResource(R.drawable.button_thermostat_cool_bg);
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown)).setBackgroundResource(R.drawable.button_thermostat_cool_bg);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setClickable(true);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Mode)).setClickable(true);
                    break;
                // AUTO swaps in the two-setpoint auto row and hides the savings button up front.
                // updateEnergySavingView may show the button again when saving is supported.
                case AUTO:
                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
                    label = getString(R.string.strv_auto);
                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(this.getResources().getColor(R.color.green));
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.icon_button_mode_green);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint).setVisibility(View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCurrentTempLevel)).setText(temperature);
                    if (StatusService.severeWeatherAlert.energySavingSupported) {
                        // If saving is off or not offered, both auto scroll columns are shown and
                        // both setpoints written. Otherwise the delay and duration values already
                        // placed there stay.
                        if (!updateEnergySavingView(delayValue, durationValue)) {
                            ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_AutoHeatScroll)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_AutoCoolScroll)).setVisibility(View.VISIBLE);
                            if (StatusService.severeWeatherAlert.useCelsius && this.unit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint)).setText(Double.toString(coolSetpoint));
                                ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint)).setText(Double.toString(heatSetpoint));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint)).setText(twoDForm.format(coolSetpoint));
                                ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint)).setText(twoDForm.format(heatSetpoint));
                            }
                        }
                    } else {
                        ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
                        ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint)).setText(twoDForm.format(coolSetpoint));
                        ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint)).setText(twoDForm.format(heatSetpoint));
                    }
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setClickable(true);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Mode)).setClickable(true);
                    break;
                // Draws like HEAT, including the heat label on txtVw_heat, and differs only in the
                // mode label.
                case EMERGENCY_HEAT:
                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.VISIBLE);
                    if (StatusService.severeWeatherAlert.energySavingSupported) {
                        if (!updateEnergySavingView(delayValue, durationValue)) {
                            ((LinearLayout) findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll)).setVisibility(View.VISIBLE);
                            if (StatusService.severeWeatherAlert.useCelsius && this.unit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(Double.toString(heatSetpoint));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(twoDForm.format(heatSetpoint));
                            }
                        }
                    } else {
                        ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
                        ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(twoDForm.format(heatSetpoint));
                    }
                    label = getString(R.string.strv_em_heat);
                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(this.getResources().getColor(R.color.red));
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.icon_button_mode_red);
                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint).setVisibility(View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txtVw_heat)).setText(R.string.strv_heat);
                    ((TextView) findViewById(R.id.txtVw_heat)).setTextColor(this.getResources().getColor(R.color.warming_orange));
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel)).setText(temperature);
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setTextColor(this.getResources().getColor(R.color.warming_orange));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp)).setImageDrawable(this.getResources().getDrawable(R.drawable.icon_button_heat_up));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown)).setImageDrawable(this.getResources().getDrawable(R.drawable.icon_button_heat_down));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp)).setBackgroundResource(R.drawable.button_thermostat_heat_bg);
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown)).setBackgroundResource(R.drawable.button_thermostat_heat_bg);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setClickable(true);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Mode)).setClickable(true);
                    break;
                // UNKNOWN hides every setpoint block and both auto scroll columns and makes the
                // fan and mode rows unclickable. The current temperature is still written to both
                // temperature views.
                case UNKNOWN:
                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
                    label = getString(R.string.strv_unknown);
                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(this.getResources().getColor(R.color.medium_grey));
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel)).setText(temperature);
                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCurrentTempLevel)).setText(temperature);
                    ((LinearLayout) findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolIner)).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.thermostat_cool_setpoint_llayout)).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.thermostat_heat_setpoint_llayout)).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermo_lnrLayoutVer_AutoHeatScroll).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermo_lnrLayoutVer_AutoCoolScroll).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setClickable(false);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Mode)).setClickable(false);
                    break;
                // Drawn like UNKNOWN, but also forces the fan row visible. updateView hides the
                // fan row again afterwards when the fan is not enabled.
                case CONNECTION_LOST:
                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.thermo_btn_savingOn)).setVisibility(View.INVISIBLE);
                    label = getString(R.string.strv_unknown);
                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(this.getResources().getColor(R.color.medium_grey));
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel)).setText(temperature);
                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCurrentTempLevel)).setText(temperature);
                    ((LinearLayout) findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolIner)).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.thermostat_cool_setpoint_llayout)).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.thermostat_heat_setpoint_llayout)).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermo_lnrLayoutVer_AutoHeatScroll).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermo_lnrLayoutVer_AutoCoolScroll).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Fan)).setClickable(false);
                    ((LinearLayout) findViewById(R.id.thermo_lnrlayout_Mode)).setClickable(false);
                    break;
                default:
                    break;
            }
            ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setText(label);
        }
    }

    /**
     * Lowers the setpoint by one degree fahrenheit
     * @param decreaseSetpoint the pressed decrement button
     */
    private void lowerSetpoint(ImageButton decreaseSetpoint) {
        if (thermostat != null) {
            // The cool branch runs for the auto cool button, or for any down button while
            // currentMode is COOL. Cool must stay at least 3 F above heat: with heat 68 and cool
            // 72, cool drops alone to 71; from cool 71, both drop, to 70 and 67.
            if (decreaseSetpoint.equals(findViewById(R.id.thermo_btn_AutoCoolDown)) || currentMode == ThermostatMode.COOL) {
                if (thermostat.coolSetpoint - 1 >= thermostat.heatSetpoint + 3) {
                    // Cool is lowered only while above 50, so 50 is the lowest this path reaches.
                    if (thermostat.coolSetpoint > 50) {
                        thermostat.coolSetpoint--;
                        pendingCommand = CommandType.SET_COOL_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.coolSetpoint));
                    }
                } else {
                    // Both setpoints drop together, cool first, each with its own pendingCommand
                    // assignment right before its send. The heat floor of 40 and the cool floor of
                    // 50 both apply.
                    if (thermostat.heatSetpoint > 40 && thermostat.coolSetpoint > 50) {
                        thermostat.coolSetpoint--;
                        pendingCommand = CommandType.SET_COOL_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.coolSetpoint));
                        thermostat.heatSetpoint--;
                        pendingCommand = CommandType.SET_HEAT_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.heatSetpoint));
                    }
                }
            } else {
                // The heat branch runs for the auto heat button, or while currentMode is HEAT or
                // EMERGENCY_HEAT. In any other mode only the auto buttons have an effect, so the
                // heat-or-cool down button does nothing there.
                if (decreaseSetpoint.equals(findViewById(R.id.thermo_btn_AutoHeatDown)) || currentMode == ThermostatMode.HEAT || currentMode == ThermostatMode.EMERGENCY_HEAT) {
                    // Heat is lowered only while above 40.
                    if (thermostat.heatSetpoint > 40) {
                        thermostat.heatSetpoint--;
                        pendingCommand = CommandType.SET_HEAT_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.heatSetpoint));
                    }
                }
            }
            // While autoMode is set the screen is not redrawn here and waits for the next status
            // update.
            if (thermostat.autoMode == false) {
                updateThermostatView();
            }
        }
    }

    /**
     * Lowers the setpoint so that the shown whole degree celsius value drops
     * @param decreaseSetpoint the pressed decrement button
     */
    private void lowerSetpointWithEnergySaving(ImageButton decreaseSetpoint) {
        if (thermostat != null) {
            // Uses the same button and mode rules, 3 F gap and 40/50 floors as lowerSetpoint, but
            // sizes each move so that the whole-degree Celsius value actually drops.
            if (decreaseSetpoint.equals(findViewById(R.id.thermo_btn_AutoCoolDown)) || currentMode == ThermostatMode.COOL) {
                if (thermostat.coolSetpoint - 1 >= thermostat.heatSetpoint + 3) {
                    if (thermostat.coolSetpoint > 50) {
                        int previousCoolTemp = 0;
                        previousCoolTemp = fahrenheitToCelsius(thermostat.coolSetpoint);
                        // If one degree down leaves the rounded Celsius value unchanged, two
                        // degrees are taken instead. Cool 72 F is 22 C and 71 F is still 22, so
                        // cool goes to 70 F (21 C). From 73 F (23 C), one step to 72 F (22 C) is
                        // enough.
                        if (fahrenheitToCelsius(thermostat.coolSetpoint - 1) < previousCoolTemp) {
                            thermostat.coolSetpoint--;
                        } else {
                            thermostat.coolSetpoint -= 2;
                        }
                        pendingCommand = CommandType.SET_COOL_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.coolSetpoint));
                    }
                } else {
                    if (thermostat.heatSetpoint > 40 && thermostat.coolSetpoint > 50) {
                        int previousCoolTemp = 0;
                        previousCoolTemp = fahrenheitToCelsius(thermostat.coolSetpoint);
                        // Cool is moved and sent first, then heat is moved by its own
                        // Celsius-sized step and sent.
                        if (fahrenheitToCelsius(thermostat.coolSetpoint - 1) < previousCoolTemp) {
                            thermostat.coolSetpoint--;
                        } else {
                            thermostat.coolSetpoint -= 2;
                        }
                        pendingCommand = CommandType.SET_COOL_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.coolSetpoint));
                        int previousHeatTemp = 0;
                        previousHeatTemp = fahrenheitToCelsius(thermostat.heatSetpoint);
                        if (fahrenheitToCelsius(thermostat.heatSetpoint - 1) < previousHeatTemp) {
                            thermostat.heatSetpoint--;
                        } else {
                            thermostat.heatSetpoint -= 2;
                        }
                        pendingCommand = CommandType.SET_HEAT_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.heatSetpoint));
                    }
                }
            } else {
                if (decreaseSetpoint.equals(findViewById(R.id.thermo_btn_AutoHeatDown)) || currentMode == ThermostatMode.HEAT || currentMode == ThermostatMode.EMERGENCY_HEAT) {
                    if (thermostat.heatSetpoint > 40) {
                        int previousHeatTemp = 0;
                        previousHeatTemp = fahrenheitToCelsius(thermostat.heatSetpoint);
                        if (fahrenheitToCelsius(thermostat.heatSetpoint - 1) < previousHeatTemp) {
                            thermostat.heatSetpoint--;
                        } else {
                            thermostat.heatSetpoint -= 2;
                        }
                        pendingCommand = CommandType.SET_HEAT_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.heatSetpoint));
                    }
                }
            }
            // As in lowerSetpoint, the immediate redraw is skipped while autoMode is set.
            if (thermostat.autoMode == false) {
                updateThermostatView();
            }
        }
    }

    /**
     * Raises the setpoint so that the shown whole degree celsius value rises
     * @param increaseSetpoint the pressed increment button
     */
    private void raiseSetpointWithEnergySaving(ImageButton increaseSetpoint) {
        if (thermostat != null) {
            // Mirror of lowerSetpointWithEnergySaving. Heat rises up to the cap of 90. When heat
            // would come within 3 F of cool, cool (capped at 99) rises first and is sent, then
            // heat.
            if (increaseSetpoint.equals(findViewById(R.id.thermo_btn_AutoHeatUp)) || currentMode == ThermostatMode.HEAT || currentMode == ThermostatMode.EMERGENCY_HEAT) {
                if (thermostat.heatSetpoint + 1 <= thermostat.coolSetpoint - 3) {
                    if (thermostat.heatSetpoint < 90) {
                        int previousHeatTemp = 0;
                        previousHeatTemp = fahrenheitToCelsius(thermostat.heatSetpoint);
                        // Heat 68 F is 20 C and 69 F is 21 C, so one step is enough. From 69 F, 70
                        // F is still 21 C, so heat goes to 71 F (22 C).
                        if (fahrenheitToCelsius(thermostat.heatSetpoint + 1) > previousHeatTemp) {
                            thermostat.heatSetpoint++;
                        } else {
                            thermostat.heatSetpoint += 2;
                        }
                        pendingCommand = CommandType.SET_HEAT_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.heatSetpoint));
                    }
                } else {
                    if (thermostat.coolSetpoint < 99 && thermostat.heatSetpoint < 90) {
                        int previousCoolTemp = 0;
                        previousCoolTemp = fahrenheitToCelsius(thermostat.coolSetpoint);
                        if (fahrenheitToCelsius(thermostat.coolSetpoint + 1) > previousCoolTemp) {
                            thermostat.coolSetpoint++;
                        } else {
                            thermostat.coolSetpoint += 2;
                        }
                        pendingCommand = CommandType.SET_COOL_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.coolSetpoint));
                        int previousHeatTemp = 0;
                        previousHeatTemp = fahrenheitToCelsius(thermostat.heatSetpoint);
                        if (fahrenheitToCelsius(thermostat.heatSetpoint + 1) > previousHeatTemp) {
                            thermostat.heatSetpoint++;
                        } else {
                            thermostat.heatSetpoint += 2;
                        }
                        pendingCommand = CommandType.SET_HEAT_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.heatSetpoint));
                    }
                }
            } else {
                // The cool branch runs for the auto cool up button or in COOL mode; cool rises
                // only while below 99.
                if (increaseSetpoint.equals(findViewById(R.id.thermo_btn_AutoCoolUp)) || currentMode == ThermostatMode.COOL) {
                    if (thermostat.coolSetpoint < 99) {
                        int previousCoolTemp = 0;
                        previousCoolTemp = fahrenheitToCelsius(thermostat.coolSetpoint);
                        if (fahrenheitToCelsius(thermostat.coolSetpoint + 1) > previousCoolTemp) {
                            thermostat.coolSetpoint++;
                        } else {
                            thermostat.coolSetpoint += 2;
                        }
                        pendingCommand = CommandType.SET_COOL_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.coolSetpoint));
                    }
                }
            }
            if (thermostat.autoMode == false) {
                updateThermostatView();
            }
        }
    }

    /**
     * Raises the setpoint by one degree fahrenheit
     * @param increaseSetpoint the pressed increment button
     */
    private void raiseSetpoint(ImageButton increaseSetpoint) {
        if (thermostat != null) {
            // Heat must stay at least 3 F below cool: with heat 68 and cool 72, heat rises alone
            // to 69; from 69, both rise, cool to 73 and heat to 70.
            if (increaseSetpoint.equals(findViewById(R.id.thermo_btn_AutoHeatUp)) || currentMode == ThermostatMode.HEAT || currentMode == ThermostatMode.EMERGENCY_HEAT) {
                if (thermostat.heatSetpoint + 1 <= thermostat.coolSetpoint - 3) {
                    // Heat is capped at 90 and, on the paths below, cool at 99.
                    if (thermostat.heatSetpoint < 90) {
                        thermostat.heatSetpoint++;
                        pendingCommand = CommandType.SET_HEAT_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.heatSetpoint));
                    }
                } else {
                    if (thermostat.coolSetpoint < 99 && thermostat.heatSetpoint < 90) {
                        thermostat.coolSetpoint++;
                        pendingCommand = CommandType.SET_COOL_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.coolSetpoint));
                        thermostat.heatSetpoint++;
                        pendingCommand = CommandType.SET_HEAT_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.heatSetpoint));
                    }
                }
            } else {
                // Outside HEAT, EMERGENCY_HEAT and COOL only the auto buttons reach a branch, so
                // the heat-or-cool up button does nothing in AUTO or OFF.
                if (increaseSetpoint.equals(findViewById(R.id.thermo_btn_AutoCoolUp)) || currentMode == ThermostatMode.COOL) {
                    if (thermostat.coolSetpoint < 99) {
                        thermostat.coolSetpoint++;
                        pendingCommand = CommandType.SET_COOL_POINT;
                        sendThermostatCommand(Integer.toString(thermostat.coolSetpoint));
                    }
                }
            }
            if (thermostat.autoMode == false) {
                updateThermostatView();
            }
        }
    }

    /**
     * Sends the pending thermostat command for this thermostat
     * @param valueString The value sent with the command.
     */
    private void sendThermostatCommand(String valueString) {
        // Sends whatever pendingCommand holds, for the thermostat screen, with the device number
        // and the given value; nothing is sent while thermostat is null.
        if (thermostat != null) {
            String[] valueStrings = {Integer.toString(thermostat.deviceNumber), valueString};
            sendCommand(ScreenType.THERMOSTAT_SCREEN, pendingCommand, valueStrings);
        }
    }

    /**
     * Invoked on Save button click action
     * Opens the dialog for editing the thermostat description
     * @param view The clicked view.
     */
    public void onSaveClicked(View view) {
        if (this.thermostat != null) {
            // Opens EditDialog on the current label with a length extra of 14. The edited text
            // comes back through onActivityResult under activityCode.
            Intent intent = new Intent(this, EditDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("text", this.thermostat.label);
            intent.putExtra("length", 14);
            startActivityForResult(intent, activityCode);
        }
    }

    /**
     * Invoked on "+" and "-" of Heat, Cool, and Auto
     * Changes the heat or cool setpoint
     * @param view The pressed arrow button (+ or -)
     */
    public void onSetpointScrollClicked(View view) {
        // view must be an ImageButton, since the cast throws ClassCastException otherwise.
        ImageButton scrollImageButton = (ImageButton) view;
        DebugLog.debug("Optimus:ThermoEdit", "Unit Type...." + this.unit);
        if (this.thermostat != null) {
            // Without statusMap nothing changes. currentMode is refreshed first because the step
            // routines choose heat or cool from it.
            if (this.thermostat.statusMap != null) {
                currentMode = this.thermostat.statusMap.get(this.thermostat.zwaveStatus);
                switch (this.unit) {
                    case FAHRENHEIT:
                        // Any of the three down buttons lowers a setpoint, and every other button
                        // raises one.
                        if (scrollImageButton.equals(findViewById(R.id.thermo_btn_AutoCoolDown)) || scrollImageButton.equals(findViewById(R.id.thermo_btn_AutoHeatDown)) || scrollImageButton.equals(findViewById(R.id.thermo_btn_HeatOrCoolDown))) {
                            // In Fahrenheit the step is always one degree.
                            lowerSetpoint(scrollImageButton);
                        } else {
                            raiseSetpoint(scrollImageButton);
                        }
                        break;
                    case CELSIUS:
                        if (scrollImageButton.equals(findViewById(R.id.thermo_btn_AutoCoolDown)) || scrollImageButton.equals(findViewById(R.id.thermo_btn_AutoHeatDown)) || scrollImageButton.equals(findViewById(R.id.thermo_btn_HeatOrCoolDown))) {
                            // With useCelsius, trackState 1 picks Celsius-sized steps and -1 or 0
                            // picks one-degree Fahrenheit steps. Without useCelsius the
                            // Celsius-sized steps are always used.
                            if (StatusService.severeWeatherAlert.useCelsius) {
                                if (trackState != -1 && trackState != 0) {
                                    lowerSetpointWithEnergySaving(scrollImageButton);
                                } else {
                                    lowerSetpoint(scrollImageButton);
                                }
                            } else {
                                lowerSetpointWithEnergySaving(scrollImageButton);
                            }
                        } else {
                            if (StatusService.severeWeatherAlert.useCelsius) {
                                if (trackState != -1 && trackState != 0) {
                                    raiseSetpointWithEnergySaving(scrollImageButton);
                                } else {
                                    raiseSetpoint(scrollImageButton);
                                }
                            } else {
                                raiseSetpointWithEnergySaving(scrollImageButton);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Pauses the calling thread for 50 ms after every press, even when nothing changed; an
        // interrupt is only logged.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            DebugLog.info("Optimus:ThermoEdit", "InterruptedException", e);
        }
    }

    /**
     * Invoked on Back button click action
     * @param view The clicked view.
     */
    public void onBackClicked(View view) {
        // Silences any trouble sound before the screen closes, as the other tap handlers do first.
        this.muteTroubleSoundIfNeeded();
        finish();
    }

    /**
     * Invoked on Mode button click action
     * Switches to the next thermostat mode
     * @param view The clicked view.
     */
    public void onModeClicked(View view) {
        // Any exception thrown in here is logged and swallowed, so a step that fails leaves
        // whatever was already changed or sent.
        try {
            int zwaveStatus = 0;
            this.muteTroubleSoundIfNeeded();
            if (this.thermostat != null) {
                if (this.thermostat.statusMap != null) {
                    boolean isEnergySaving = false;
                    // Energy-saving heat and cool are flagged so that being on the last key does
                    // not force a jump back to the first key.
                    if (this.thermostat.statusMap.get(this.thermostat.zwaveStatus) == ThermostatMode.ENERGY_SAVING_HEAT || this.thermostat.statusMap.get(this.thermostat.zwaveStatus) == ThermostatMode.ENERGY_SAVING_COOL)
                        isEnergySaving = true;
                    // A current mode missing from the map, or one on the last key that is not
                    // energy saving, wraps to the first key; otherwise the next key is searched
                    // for.
                    if (this.thermostat.statusMap.containsKey(this.thermostat.zwaveStatus) && ((this.thermostat.statusMap.lastKey() != this.thermostat.zwaveStatus) || (isEnergySaving))) {
                        zwaveStatus = this.thermostat.zwaveStatus;
                        // When energy saving is supported, the search starts from the plain HEAT
                        // or COOL key, so the cycle continues after the matching base mode.
                        if (StatusService.severeWeatherAlert.energySavingSupported) {
                            if (this.thermostat.statusMap.get(this.thermostat.zwaveStatus) == ThermostatMode.ENERGY_SAVING_HEAT)
                                zwaveStatus = findModeKey(ThermostatMode.HEAT);
                            else if (this.thermostat.statusMap.get(this.thermostat.zwaveStatus) == ThermostatMode.ENERGY_SAVING_COOL)
                                zwaveStatus = findModeKey(ThermostatMode.COOL);
                        }
                        // Keys are walked in the map's key-set order.
                        Object[] keys = this.thermostat.statusMap.keySet().toArray();
                        int numKeys;
                        if (keys == null)
                            numKeys = 0;
                        else
                            numKeys = keys.length;
                        for (int i = 0; i < numKeys; i++) {
                            // On a match the next key becomes the candidate. A plain mode ends the
                            // loop by setting i to numKeys. An energy-saving mode does not, so the
                            // next pass matches it again and moves one key further. With keys 0
                            // OFF, 1 HEAT, 2 ENERGY_SAVING_HEAT and 3 COOL, starting from HEAT
                            // passes over 2 and stops at 3.
                            if (zwaveStatus == (Integer) keys[i]) {
                                zwaveStatus = (Integer) keys[i + 1];
                                if ((this.thermostat.statusMap.get(zwaveStatus) != ThermostatMode.ENERGY_SAVING_COOL) && (this.thermostat.statusMap.get(zwaveStatus) != ThermostatMode.ENERGY_SAVING_HEAT)) {
                                    i = numKeys;
                                } else {
                                    // An energy-saving mode on the last key wraps to the first
                                    // key, which no later key matches, so the loop then runs out.
                                    if ((Integer) this.thermostat.statusMap.lastKey() == zwaveStatus) {
                                        zwaveStatus = (Integer) this.thermostat.statusMap.firstKey();
                                    }
                                }
                            }
                        }
                    } else {
                        zwaveStatus = (Integer) this.thermostat.statusMap.firstKey();
                    }
                    // The local copy is updated and saving set off before the redraw, so the
                    // screen shows the new mode before the commands go out.
                    this.thermostat.zwaveStatus = zwaveStatus;
                    currentMode = this.thermostat.statusMap.get(thermostat.zwaveStatus);
                    this.thermostat.energySaving = PowerSaving.SAVING_OFF;
                    if (thermostat.autoMode == false) {
                        updateThermostatView();
                    }
                    // Up to three commands follow, in order: the new mode key; the saving-off
                    // value 255 when energy saving is supported; and a hold reset to NORMAL when
                    // hold was not already NORMAL. pendingCommand is reassigned before each one.
                    pendingCommand = CommandType.SET_THERMOSTAT_MODE;
                    sendThermostatCommand(Integer.toString(this.thermostat.zwaveStatus));
                    if (StatusService.severeWeatherAlert.energySavingSupported) {
                        pendingCommand = CommandType.SET_THERMO_ENERGY_SAVING_OPTION;
                        sendThermostatCommand(Integer.toString(255));
                    }
                    if (this.thermostat.fanSetting != FanSetting.NORMAL) {
                        this.thermostat.fanSetting = FanSetting.NORMAL;
                        updateHoldButton();
                        pendingCommand = CommandType.SET_HOLD_MODE;
                        sendThermostatCommand(Integer.toString(thermostat.fanSetting.getValue()));
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.info("Optimus:ThermoEdit", "Exception", e);
            DebugLog.info("Optimus:ThermoEdit", "PopUpMessage Three");
        }
    }

    /**
     * Finds the key of the given mode in the status map
     * @param value Mode value
     * @return The mode's key, or -1 if it is not present
     */
    private int findModeKey(ThermostatMode value) {
        // Returns the first key, in key-set order, whose mode is the same enum constant, or -1
        // when no key maps to it.
        for (Integer key : thermostat.statusMap.keySet()) {
            if (value == thermostat.statusMap.get(key)) {
                return key;
            }
        }
        return -1;
    }

    /**
     * Invoked on Fan button click action
     * Switches to the next fan mode
     * @param view The clicked view.
     */
    public void onFanClicked(View view) {
        try {
            this.muteTroubleSoundIfNeeded();
            // Returns at once, after muting, when there is no thermostat or fan option map.
            if ((this.thermostat == null) || (this.thermostat.optionMap == null))
                return;
            if (this.thermostat.optionMap != null) {
                // A fan mode missing from optionMap, or already on the last key, wraps to the
                // first key. Otherwise the loop finds it and takes the next key: with keys 0, 1
                // and 6, a press moves from 1 to 6 and from 6 back to 0.
                if (this.thermostat.optionMap.containsKey(this.thermostat.fanMode) && this.thermostat.optionMap.lastKey() != this.thermostat.fanMode) {
                    Object keys[] = this.thermostat.optionMap.keySet().toArray();
                    int numKeys;
                    if (keys == null)
                        numKeys = 0;
                    else
                        numKeys = keys.length;
                    for (int i = 0; i < numKeys; i++) {
                        if (this.thermostat.fanMode == (Integer) keys[i]) {
                            this.thermostat.fanMode = (Integer) keys[i + 1];
                            i = numKeys;
                        }
                    }
                } else {
                    this.thermostat.fanMode = this.thermostat.optionMap.firstKey();
                }
                // currentFan is updated even when the redraw is skipped under autoMode.
                currentFan = this.thermostat.optionMap.get(thermostat.fanMode);
                if (thermostat.autoMode == false) {
                    updateFanView();
                }
                // The new fan mode key itself is sent as the value.
                pendingCommand = CommandType.SET_FAN_MODE;
                sendThermostatCommand(Integer.toString(this.thermostat.fanMode));
            }
        } catch (Exception e) {
            DebugLog.info("Optimus:ThermoEdit", "Exception", e);
            DebugLog.info("Optimus:ThermoEdit", "PopUpMessage Four");
        }
    }

    /**
     * Invoked on Hold button click action
     * Switches to the next hold mode
     * @param view The clicked view.
     */
    public void onHoldClicked(View view) {
        this.muteTroubleSoundIfNeeded();
        if (this.thermostat != null) {
            // With useCelsius the cycle is NORMAL, NO_SCHED, HOLD, then NORMAL again. Without it,
            // NORMAL and HOLD alternate, and a NO_SCHED set by a status update moves to HOLD. Any
            // other value is sent unchanged.
            switch (this.thermostat.fanSetting) {
                case NORMAL:
                    if (StatusService.severeWeatherAlert.useCelsius)
                        this.thermostat.fanSetting = FanSetting.NO_SCHED;
                    else
                        this.thermostat.fanSetting = FanSetting.HOLD;
                    break;
                case HOLD:
                    this.thermostat.fanSetting = FanSetting.NORMAL;
                    break;
                case NO_SCHED:
                    this.thermostat.fanSetting = FanSetting.HOLD;
                    break;
                default:
                    break;
            }
            // Read after the switch, so the new state's integer code is what gets sent.
            String value = Integer.toString(this.thermostat.fanSetting.getValue());
            updateHoldButton();
            pendingCommand = CommandType.SET_HOLD_MODE;
            this.sendThermostatCommand(value);
        }
    }

    /**
     * view must be a Button; it is marked selected before ThermoThreshold opens. The label, the
     * device number as text and the unit name are passed as extras. A unit other than FAHRENHEIT
     * or CELSIUS adds no unit_type extra.
     */
    public void onThresholdClicked(View view) {
        this.muteTroubleSoundIfNeeded();
        final Button button = (Button) view;
        if (this.thermostat != null) {
            button.setSelected(true);
            Intent myIntent = new Intent(this, ThermoThreshold.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            myIntent.putExtra("thermostat_desc", this.thermostat.label);
            myIntent.putExtra("thermostat_number", Integer.toString(this.thermostat.deviceNumber));
            switch (this.unit) {
                case FAHRENHEIT:
                    myIntent.putExtra("unit_type", "FAHRENHEIT");
                    break;
                case CELSIUS:
                    myIntent.putExtra("unit_type", "CELSIUS");
                    break;
                default:
                    break;
            }
            this.startActivityForResult(myIntent, this.activityCode);
        }
    }

    public void onSavingOnClicked(View view) {
        try {
            this.muteTroubleSoundIfNeeded();
            // Requires statusMap as well as thermostat. Toggles energy saving locally and sends 0
            // to turn it on or 255 to turn it off. Exceptions are logged and swallowed.
            if ((this.thermostat != null) && (this.thermostat.statusMap != null)) {
                int option = 0;
                if (this.thermostat.energySaving == PowerSaving.SAVING_ON) {
                    this.thermostat.energySaving = PowerSaving.SAVING_OFF;
                    option = 255;
                } else {
                    this.thermostat.energySaving = PowerSaving.SAVING_ON;
                    option = 0;
                }
                // Redraws before sending and, unlike the other handlers, does so even while
                // autoMode is set, so updateEnergySavingView already reflects the new state.
                updateThermostatView();
                pendingCommand = CommandType.SET_THERMO_ENERGY_SAVING_OPTION;
                this.sendThermostatCommand(Integer.toString(option));
            }
        } catch (Exception e) {
            DebugLog.info("Optimus:ThermoEdit", "Exception", e);
            DebugLog.info("Optimus:ThermoEdit", "PopUpMessage Two");
        }
    }
}
