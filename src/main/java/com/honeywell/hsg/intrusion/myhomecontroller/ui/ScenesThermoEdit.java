/*
 * Runs the screen for editing one thermostat action: its mode, fan mode, heat and cool setpoints,
 * and energy-saving switch. Click handlers change the SceneAction held in thermostat in place,
 * then call refreshDisplay or updateFanDisplay, which read it back and set the text and visibility
 * of the layout's views. Setpoints are kept in Fahrenheit. They are shown as Fahrenheit, whole
 * Celsius or half-degree Celsius, chosen by temperatureUnit and
 * StatusService.severeWeatherAlert.useCelsius, and that same choice picks how far each arrow press
 * moves them. Callers must install the thermostat and scene indexes through the static setters
 * before refreshDeviceView runs. Save either sends scene commands or returns the edited thermostat
 * to the caller in an Intent.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.text.DecimalFormat;
import java.util.Set;

import unnamed.ActivityFlags;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.FanMode;
import unnamed.PowerSaving;
import unnamed.SceneAction;
import unnamed.ScreenType;
import unnamed.TemperatureUnit;
import unnamed.ThermoEditHandler;
import unnamed.ThermoEditServiceConnection;
import unnamed.ThermostatMode;

/**
 * Activity for editing thermostat attributes.
 */
public class ScenesThermoEdit extends PageActivity {
    /**
     * Thermostat to be edited.
     */
    private SceneAction thermostat;

    /**
     * Temperature unit.
     */
    private TemperatureUnit temperatureUnit = TemperatureUnit.FAHRENHEIT;

    /* Degree-sign, used for temperature readouts */
    private final String degreeSign = Character.toString('\u00B0');

    /**
     * Scene number that thermostat belongs to.
     */
    private int sceneNumber;

    /**
     * Holds the energy saving heat and cool setpoints.
     */
    public SceneAction linkedData;

    /**
     * Device index of the action in the Scene.
     */
    private int deviceIndex;
    /**
     * Fallback name shown by refreshDeviceView when the thermostat label is empty; onCreate fills
     * it from a string resource.
     */
    private String title = null;
    /**
     * When true, onSaveClicked in scene-editing mode sends SAVE_SCENE_DEVICE before saving the
     * thermostat itself.
     */
    private boolean deviceChanged = false;

    /**
     * Whether the device is being edited as part of a scene.
     */
    private boolean isSceneEditing = false;

    /**
     * Number of devices that have been added before calling this activity.
     */
    private int addedDeviceNumber;

    /**
     * Whether the thermostat has been modified.
     */
    private boolean modified;

    /**
     * Mode looked up from thermostat.statusMap by refreshDisplay and onSetpointScrollClicked; the
     * step methods and loadEnergySavingOption read it, so it reflects the last lookup, not a live
     * value.
     */
    private ThermostatMode currentMode;
    /**
     * Fan mode resolved from thermostat.optionMap; updateFanDisplay recomputes it before choosing
     * the label and colour.
     */
    private FanMode currentFanMode;
    /**
     * Passed to statusService.registerActivity in onResume so status updates reach this activity.
     */
    public Handler uiHandler = new ThermoEditHandler(this);

    /**
     * Converts Fahrenheit to Celsius, rounded to a whole number.
     *
     * @param fahr temperature in Fahrenheit
     * @return temperature in Celsius
     */
    private static int convertFahrenheitToCelsius(int fahr) {
        // Celsius = (F - 32) * 5 / 9 = 10 * (F - 32) / 18. Adding 9, half of 18, rounds halves up
        // for inputs of 32 or more. Example: 71 gives 390, then 399 / 18 = 22; 70 gives 389 / 18 =
        // 21.
        int cels_by_10 = 10 * (fahr - 32);
        return ((9 + cels_by_10) / 18);
    }

    /**
     * Finds the key of the given mode in the thermostat's mode map.
     *
     * @param currentMode mode to look up
     * @return the key, or -1 if the mode is not present
     */
    private int findModeKey(ThermostatMode currentMode) {
        // Scans keys in the map's iteration order and compares values by identity, which holds for
        // enum constants. The first matching key wins.
        for (Integer key : (Set<Integer>) thermostat.statusMap.keySet()) {
            if (currentMode == thermostat.statusMap.get(key)) {
                return key;
            }
        }
        return -1;
    }

    /**
     * Loads Energy Saving option.
     *
     * @param heatingTemp Heating temperatue.
     * @param coolingTemp Cooling temperature.
     * @return true if energy saving is on and the saving setpoints are shown
     */
    private Boolean loadEnergySavingOption(double heatingTemp,
                                           double coolingTemp) {
        DebugLog.info("Optimus:ScenesThermoEdit",
                "Current Mode loadEnergySavingOption" + currentMode);
        // True means the energy-saving setpoints have been drawn, so the caller must skip drawing
        // the regular setpoints.
        Boolean adjustThermoStatComponents = false;

        // "##.#" drops a zero fraction, so 70.0 shows as "70" and 21.5 as "21.5".
        DecimalFormat df = new DecimalFormat("##.#");
        DebugLog.info("Optimus:ScenesThermoEdit",
                "Current Mode loadEnergySavingOption two" + currentMode);
        // With neither saving feature on, nothing is drawn and false is returned.
        if (thermostat.smartAway || thermostat.energyOn) {

            // Saving setpoints are used only while the user has the saving switch on.
            if (thermostat.energySaving == PowerSaving.SAVING_ON) {
                adjustThermoStatComponents = true;
            }

            // Setback mode cannot use energy saving, so the switch is forced off here, and
            // refreshDisplay then draws the regular setpoints.
            if (currentMode == ThermostatMode.SETBACK) {
                thermostat.energySaving = PowerSaving.SAVING_OFF;
                adjustThermoStatComponents = false;
            } else {
                if (currentMode != ThermostatMode.SETBACK) {
                    findViewById(R.id.thermo_btn_savingOn).setVisibility(
                            View.VISIBLE);

                    // With saving off, the button still shows, labelled off, and the caller draws
                    // the normal setpoints.
                    if (!adjustThermoStatComponents) {
                        TextView txtv = (TextView) this
                                .findViewById(R.id.thermo_btn_savingtxt);
                        txtv.setText(R.string.strv_saving_off);

                        return adjustThermoStatComponents;

                    } else {
                        TextView txtv = (TextView) this
                                .findViewById(R.id.thermo_btn_savingtxt);
                        txtv.setText(R.string.strv_saving_on);

                    }

                }

                // Each branch writes the saving setpoint into the field the mode uses and hides
                // the scroll arrows beside it, so the saving value cannot be stepped.
                switch (currentMode) {

                    case ENERGY_SAVING_HEAT:
                    case HEAT:
                    case EMERGENCY_HEAT:
                        DebugLog.info("Optimus:ScenesThermoEdit",
                                "ENERGY_SAVING_HEAT...Load"
                                        + Double.toString(heatingTemp));

                        // Heating modes follow smartAway; if it is off, false is returned and the
                        // regular heat setpoint is shown instead.
                        if (thermostat.smartAway) {
                            // In half-degree Celsius mode the value is shown with Double.toString,
                            // for example 21.5. Otherwise DecimalFormat gives "70" for 70.0.
                            if (StatusService.severeWeatherAlert.useCelsius
                                    && temperatureUnit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(Double.toString(heatingTemp));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(df.format(heatingTemp));
                            }

                            // Hiding the arrows leaves the saving setpoint read-only.
                            findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll)
                                    .setVisibility(View.INVISIBLE);
                        } else {
                            adjustThermoStatComponents = false;
                        }
                        break;
                    case ENERGY_SAVING_COOL:
                    case COOL:
                        // Cooling modes follow energyOn in the same way that heating modes follow
                        // smartAway.
                        if (thermostat.energyOn) {
                            if (StatusService.severeWeatherAlert.useCelsius
                                    && temperatureUnit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(Double.toString(coolingTemp));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(df.format(coolingTemp));
                            }

                            findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll)
                                    .setVisibility(View.INVISIBLE);
                        } else {
                            adjustThermoStatComponents = false;
                        }
                        break;
                    // Auto mode fills both the heat and cool fields with the saving values and
                    // hides both scroll columns.
                    case AUTO:
                        if (thermostat.smartAway || thermostat.energyOn) {

                            findViewById(R.id.thermo_btn_savingOn).setVisibility(
                                    View.VISIBLE);

                            if (thermostat.energySaving == PowerSaving.SAVING_OFF) {
                                TextView txtv = (TextView) this
                                        .findViewById(R.id.thermo_btn_savingtxt);
                                txtv.setText(R.string.strv_saving_off);
                            } else {
                                TextView txtv = (TextView) this
                                        .findViewById(R.id.thermo_btn_savingtxt);
                                txtv.setText(R.string.strv_saving_on);
                                if (StatusService.severeWeatherAlert.useCelsius
                                        && temperatureUnit == TemperatureUnit.CELSIUS) {
                                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                            .setText(Double.toString(coolingTemp));
                                    ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                            .setText(Double.toString(heatingTemp));
                                } else {
                                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                            .setText(df.format(coolingTemp));
                                    ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                            .setText(df.format(heatingTemp));
                                }

                                // Both columns are hidden so neither saving setpoint can be
                                // stepped from this screen.
                                findViewById(R.id.thermo_lnrLayoutVer_AutoHeatScroll)
                                        .setVisibility(View.INVISIBLE);
                                findViewById(R.id.thermo_lnrLayoutVer_AutoCoolScroll)
                                        .setVisibility(View.INVISIBLE);

                            }
                        } else {
                            adjustThermoStatComponents = false;
                        }
                        break;
                    case SETBACK:
                        if (thermostat.smartAway || thermostat.energyOn) {
                            if (StatusService.severeWeatherAlert.useCelsius
                                    && temperatureUnit == TemperatureUnit.CELSIUS) {

                                ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                        .setText(Double.toString(coolingTemp));

                                ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                        .setText(Double.toString(heatingTemp));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                        .setText(df.format(coolingTemp));
                                ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                        .setText(df.format(heatingTemp));
                            }

                            findViewById(R.id.thermo_lnrLayoutVer_AutoHeatScroll)
                                    .setVisibility(View.INVISIBLE);

                            findViewById(R.id.thermo_lnrLayoutVer_AutoCoolScroll)
                                    .setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }

        }
        // Reaches here with true only after the saving setpoints were drawn for a heat, cool or
        // auto mode.
        return adjustThermoStatComponents;
    }

    /**
     * Click target for the threshold button, which onCreate hides; it does nothing.
     */
    public void onThresholdClicked(View v) {

    }

    /**
     * Raises heat or cool set point, stepping by two degrees Fahrenheit when one
     * step would not change the rounded Celsius value.
     *
     * @param but
     */
    private void raiseSetpointStepped(ImageButton but) {
        try {
            // In heat modes every up press goes to the heat setpoint; in auto mode the button
            // tells which setpoint to raise.
            if (but.equals(findViewById(R.id.thermo_btn_AutoHeatUp))
                    || currentMode == ThermostatMode.HEAT || currentMode == ThermostatMode.ENERGY_SAVING_HEAT
                    || currentMode == ThermostatMode.EMERGENCY_HEAT) {

                // Heat may rise alone only if it stays at least 3 °F below cool and under 90.
                // Otherwise both rise together while cool is under 99.
                if (thermostat.heatSetpoint + 1 <= (thermostat.coolSetpoint - 3)
                        && thermostat.heatSetpoint < 90) {
                    // Steps 2 °F when 1 °F would not change the whole-Celsius reading. Example:
                    // from 71 (22 C), 72 also reads 22, so the setpoint goes to 73 (23 C).
                    if (convertFahrenheitToCelsius(thermostat.heatSetpoint + 1) > convertFahrenheitToCelsius(thermostat.heatSetpoint)) {
                        thermostat.heatSetpoint += 1;
                    } else {
                        thermostat.heatSetpoint += 2;
                    }

                } else if (thermostat.coolSetpoint < 99
                        && thermostat.heatSetpoint < 90) {
                    // Cool is pushed up first, then heat with the same step rule, so the 3-degree
                    // gap moves with the pair.
                    if (convertFahrenheitToCelsius(thermostat.coolSetpoint + 1) > convertFahrenheitToCelsius(thermostat.coolSetpoint)) {
                        thermostat.coolSetpoint += 1;
                    } else {
                        thermostat.coolSetpoint += 2;
                    }

                    if (convertFahrenheitToCelsius(thermostat.heatSetpoint + 1) > convertFahrenheitToCelsius(thermostat.heatSetpoint)) {
                        thermostat.heatSetpoint += 1;
                    } else {
                        thermostat.heatSetpoint += 2;
                    }
                }

            } else if (but.equals(findViewById(R.id.thermo_btn_AutoCoolUp))
                    || currentMode == ThermostatMode.COOL || currentMode == ThermostatMode.ENERGY_SAVING_COOL) {
                // Raising cool cannot close the gap, so only the upper limit of 99 applies.
                if (thermostat.coolSetpoint < 99) {
                    if (convertFahrenheitToCelsius(thermostat.coolSetpoint + 1) > convertFahrenheitToCelsius(thermostat.coolSetpoint)) {
                        thermostat.coolSetpoint += 1;
                    } else {
                        thermostat.coolSetpoint += 2;
                    }
                }
            }

            // Redraws so the new setpoint shows; exceptions, including a null thermostat, are
            // logged rather than thrown.
            refreshDisplay();
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", e);
        }
    }

    /**
     * Mirror of raiseSetpointStepped for down presses: 1 °F or 2 °F steps so the whole-Celsius
     * reading always drops, with cool checked first.
     */
    private void lowerSetpointStepped(ImageButton ImgVw) {
        try {

            // In cool modes every down press goes to cool; in auto the button decides.
            if (ImgVw.equals(findViewById(R.id.thermo_btn_AutoCoolDown))
                    || currentMode == ThermostatMode.COOL || currentMode == ThermostatMode.ENERGY_SAVING_COOL) {
                // Cool drops alone if it stays at least 3 °F above heat and over 50. Otherwise
                // both drop while heat is above 40.
                if (thermostat.coolSetpoint - 1 >= (thermostat.heatSetpoint + 3)
                        && thermostat.coolSetpoint > 50) {
                    if (convertFahrenheitToCelsius(thermostat.coolSetpoint - 1) < convertFahrenheitToCelsius(thermostat.coolSetpoint)) {
                        thermostat.coolSetpoint -= 1;
                    } else {
                        thermostat.coolSetpoint -= 2;
                    }
                } else if (thermostat.heatSetpoint > 40
                        && thermostat.coolSetpoint > 50) {
                    // Cool is lowered before heat so the pair keeps its spacing; each side picks
                    // its own 1 or 2 step.
                    if (convertFahrenheitToCelsius(thermostat.coolSetpoint - 1) < convertFahrenheitToCelsius(thermostat.coolSetpoint)) {
                        thermostat.coolSetpoint -= 1;
                    } else {
                        thermostat.coolSetpoint -= 2;
                    }

                    if (convertFahrenheitToCelsius(thermostat.heatSetpoint - 1) < convertFahrenheitToCelsius(thermostat.heatSetpoint)) {
                        thermostat.heatSetpoint -= 1;
                    } else {
                        thermostat.heatSetpoint -= 2;
                    }
                }
            }
            else if (ImgVw.equals(findViewById(R.id.thermo_btn_AutoHeatDown))
                    || currentMode == ThermostatMode.HEAT || currentMode == ThermostatMode.EMERGENCY_HEAT
                    || currentMode == ThermostatMode.ENERGY_SAVING_HEAT) {
                // Heat has a floor of 40 °F; at the floor the press is ignored.
                if (thermostat.heatSetpoint > 40) {
                    if (convertFahrenheitToCelsius(thermostat.heatSetpoint - 1) < convertFahrenheitToCelsius(thermostat.heatSetpoint)) {
                        thermostat.heatSetpoint -= 1;
                    } else {
                        thermostat.heatSetpoint -= 2;
                    }

                }

            }
            refreshDisplay();
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", e);
        }
    }


    /**
     * Converts fahrenheits to celcius
     *
     * @param tempF
     * @return
     */
    private double toCelsiusValue(int tempF) {
        // Gives half-degree Celsius as a double by formatting tenths as text and parsing it.
        int d;
        d = ScenesThermoEdit.fahrenheitToCelsiusTenths(tempF);
        // For a non-negative value, 215 tenths becomes "21.5" and then 21.5.
        return Double.valueOf(Integer.toString(d / 10) + "." + Integer.toString(d % 10));
    }

    /**
     * Converts Fahrenheit to tenths of a degree Celsius, rounded to the nearest half degree.
     *
     * @param tempF - temperature in Fahrenheit
     * @return
     */
    private static int fahrenheitToCelsiusTenths(int tempF) {
        // Hundredths of a degree Celsius, truncated. Example: 71 °F gives 39 * 500 / 9 = 2166.
        int hundredths = (tempF - 32) * 500 / 9;
        // Snaps to a multiple of 50 hundredths, or half a degree. 2166 leaves 16, below 25, so it
        // rounds down to 2150 and returns 215 (21.5). 73 °F gives 2277, which leaves 27 and rounds
        // up to 2300, returning 230. For negative input the remainder is never 25 or more, so the
        // value moves toward zero.
        int rem = hundredths % 50;
        int acc = hundredths - rem;
        return (rem >= 25 ? acc + 50 : acc) / 10;
    }

    /**
     * Fills the screen from act.thermostat, which must already be set, since its label is read
     * without a null check. Shows the name, reveals the fan and mode rows, redraws the setpoints,
     * then sets up the fan row.
     */
    public static void refreshDeviceView(ScenesThermoEdit act) {
        TextView txtv = (TextView) act
                .findViewById(R.id.thermo_txtVw_DeviceName);
        // An empty label falls back to the title string.
        if (act.thermostat.label.equalsIgnoreCase("")) {
            txtv.setText(act.title);
        } else {
            txtv.setText(act.thermostat.label);
        }
        act.findViewById(R.id.thermo_lnrlayout_Fan).setVisibility(View.VISIBLE);
        act.findViewById(R.id.thermo_lnrlayout_Mode).setVisibility(
                View.VISIBLE);

        // Must run before the SETBACK check below, because refreshDisplay recomputes currentMode.
        act.refreshDisplay();

        if (act.thermostat.enabled == true) {
            // Setback hides the fan row inside refreshDisplay; this keeps it hidden in that mode.
            if (act.currentMode != ThermostatMode.SETBACK) {
                ((LinearLayout) act.findViewById(R.id.thermo_lnrlayout_Fan))
                        .setVisibility(View.VISIBLE);
            }

            act.updateFanDisplay();

        } else {
            // A disabled thermostat shows no fan control.
            act.findViewById(R.id.thermo_lnrlayout_Fan).setVisibility(
                    View.INVISIBLE);
        }
    }


    /**
     * Refreshes the display.
     */
    private void refreshDisplay() {

        // Called from every edit handler; with no thermostat set, nothing is drawn.
        if (thermostat != null) {
            String cstat1;
            double heatSetpt;
            double coolSetpt;
            double heatSaving = 0, coolSaving = 0;

            DecimalFormat df = new DecimalFormat("##.#");
            TextView txtv;

            // Shows the fan row for an enabled thermostat; the SETBACK case below can hide it
            // again.
            if (thermostat.enabled) {
                findViewById(R.id.thermo_lnrlayout_Fan).setVisibility(
                        View.VISIBLE);
            }

            // Restores panels that the OFF and UNKNOWN cases hide, so switching to another mode
            // brings them back.
            findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolIner)
                    .setVisibility(View.VISIBLE);
            findViewById(R.id.thermostat_cool_setpoint_llayout).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.thermostat_heat_setpoint_llayout).setVisibility(
                    View.VISIBLE);

            // Works out the current-temperature text cstat1 and the setpoint and saving values in
            // the unit to display. thermostat.mode holds the current temperature in °F.
            switch (this.temperatureUnit) {
                case FAHRENHEIT:
                    // 23 to 122 °F matches the -5 to 50 °C window used in the Celsius branches;
                    // readings outside it show "???".
                    if (thermostat.mode >= 23 && thermostat.mode <= 122) {
                        cstat1 = Integer.toString(thermostat.mode) + degreeSign
                                + "F";
                    } else {
                        cstat1 = "???";
                    }

                    heatSetpt = thermostat.heatSetpoint;
                    coolSetpt = thermostat.coolSetpoint;
                    // linkedData.delay holds the heat saving setpoint and linkedData.duration the
                    // cool one, both in °F.
                    if (linkedData != null) {
                        heatSaving = linkedData.delay;
                        coolSaving = linkedData.duration;
                    }
                    break;
                case CELSIUS:
                    // Whole-degree Celsius, used when useCelsius is off. Values are rounded with
                    // convertFahrenheitToCelsius.
                    if (!StatusService.severeWeatherAlert.useCelsius) {
                        int d =
                                ScenesThermoEdit.convertFahrenheitToCelsius(thermostat.mode);
                        // Same -5 to 50 window as the Fahrenheit check.
                        if (d >= -5 && d <= 50) {
                            cstat1 = Integer.toString(d) + degreeSign + "C";
                        } else {
                            cstat1 = "???";
                        }

                        // Setpoints are converted only for display; the stored values stay in °F.
                        heatSetpt = ScenesThermoEdit.convertFahrenheitToCelsius(
                                        thermostat.heatSetpoint);
                        coolSetpt = ScenesThermoEdit.convertFahrenheitToCelsius(
                                        thermostat.coolSetpoint);
                        if (linkedData != null) {
                            heatSaving = ScenesThermoEdit.convertFahrenheitToCelsius(linkedData.delay);
                            coolSaving = ScenesThermoEdit.convertFahrenheitToCelsius(linkedData.duration);
                        }

                    } else {
                        // Half-degree Celsius, shown as tenths, for example 215 as "21.5".
                        int d;
                        d =
                                ScenesThermoEdit.fahrenheitToCelsiusTenths(thermostat.mode);
                        // Tenths bounds: -50 to 500 is -5.0 to 50.0 °C.
                        if (d >= -50 && d <= 500) {
                            cstat1 =
                                    Integer.toString(d / 10) + "." + Integer.toString(d % 10) + degreeSign + "C";
                        } else {
                            cstat1 = "???";
                        }

                        // A setpoint of 0 or less shows as 0 and is not converted.
                        if (thermostat.heatSetpoint > 0) {
                            heatSetpt =
                                    toCelsiusValue(thermostat.heatSetpoint);
                        } else {
                            heatSetpt = 0;
                        }

                        if (thermostat.coolSetpoint > 0) {
                            coolSetpt =
                                    toCelsiusValue(thermostat.coolSetpoint);
                        } else {
                            coolSetpt = 0;
                        }

                        // Each saving value is converted only when its feature flag is on;
                        // otherwise it stays 0.
                        if (thermostat.smartAway) {
                            if (linkedData.delay > 0)
                                heatSaving = toCelsiusValue(linkedData.delay);

                        }

                        if (thermostat.energyOn) {
                            if (linkedData.duration > 0)
                                coolSaving =
                                        toCelsiusValue(linkedData.duration);

                        }
                    }
                    break;
                default:
                    // never gets here.
                    heatSetpt = 0.0;
                    coolSetpt = 0.0;
                    cstat1 = "";
                    break;
            }

            findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.VISIBLE);

            String mode;
            // The mode is the statusMap entry for zwaveStatus. A missing map, a status of -1 or a
            // missing entry all resolve to UNKNOWN.
            if (thermostat.statusMap != null && thermostat.zwaveStatus != -1) {
                currentMode = (ThermostatMode) thermostat.statusMap
                        .get(thermostat.zwaveStatus);
            } else {
                currentMode = ThermostatMode.UNKNOWN;
            }
            // Covers a status key that is not in the map.
            if (currentMode == null) {
                currentMode = ThermostatMode.UNKNOWN;
            }

            DebugLog.info("Optimus:ScenesThermoEdit", "Current Mode"
                    + currentMode + "isEnergySavingSupported"
                    + StatusService.severeWeatherAlert.energySavingSupported);
            // Each case picks the mode label, icon, colours and which setpoint layout shows: the
            // single heat or cool field, or the auto pair. The label is set after the switch, so
            // every case assigns mode before any early break.
            switch (currentMode) {
                case OFF:
                    // Off has no setpoints or saving switch; the current temperature is written to
                    // both layouts, and the mode icon is hidden.
                    findViewById(R.id.thermo_btn_savingOn).setVisibility(View.INVISIBLE);
                    mode = getString(R.string.strv_thermo_mode_off);
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode))
                            .setImageResource(R.drawable.thermo_mode_but_light_grey_vertical);

                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel))
                            .setText(cstat1);
                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCurrentTempLevel))
                            .setText(cstat1);

                    ((TextView) findViewById(R.id.thermo_txtVw_Mode))
                            .setTextColor(getResources().getColor(R.color.black));

                    // These three panels are made visible again at the top of the next refresh.
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolIner).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermostat_cool_setpoint_llayout).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermostat_heat_setpoint_llayout).setVisibility(View.INVISIBLE);

                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(
                            View.INVISIBLE);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint)
                            .setVisibility(View.GONE);

                    break;

                // Setback shows the auto pair of setpoints and hides the saving button and fan
                // row.
                case SETBACK:
                    findViewById(R.id.thermo_btn_savingOn).setVisibility(View.INVISIBLE);
                    mode = getString(R.string.strv_setback);
                    findViewById(R.id.thermo_lnrlayout_Fan).setVisibility(
                            View.INVISIBLE);
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode))
                            .setImageResource(R.drawable.icon_button_mode_orange);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint)
                            .setVisibility(View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint)
                            .setVisibility(View.VISIBLE);

                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCurrentTempLevel))
                            .setText(cstat1);

                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                            .setTextColor(getResources().getColor(
                                    R.color.cooling_blue));
                    ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                            .setTextColor(getResources().getColor(
                                    R.color.warming_orange));

                    ((TextView) findViewById(R.id.thermo_txtVw_Mode))
                            .setTextColor(getResources().getColor(
                                    R.color.warming_orange));

                    // For SETBACK, loadEnergySavingOption always returns false and forces
                    // energySaving off, so the scroll columns and regular setpoints below are
                    // always drawn.
                    if (StatusService.severeWeatherAlert.energySavingSupported) {

                        if (loadEnergySavingOption(heatSaving, coolSaving)) {
                            break;
                        }

                        findViewById(
                                R.id.thermo_lnrLayoutVer_AutoHeatScroll).setVisibility(
                                View.VISIBLE);

                        findViewById(
                                R.id.thermo_lnrLayoutVer_AutoCoolScroll).setVisibility(
                                View.VISIBLE);

                        // Double.toString only for half-degree Celsius; otherwise "##.#".
                        if (StatusService.severeWeatherAlert.useCelsius
                                && temperatureUnit == TemperatureUnit.CELSIUS) {

                            ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                    .setText(Double.toString(coolSetpt));
                            ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                    .setText(Double.toString(heatSetpt));
                        } else {
                            ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                    .setText(df.format(coolSetpt));
                            ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                    .setText(df.format(heatSetpt));
                        }
                    } else {
                        ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                .setText(df.format(coolSetpt));
                        ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                .setText(df.format(heatSetpt));
                    }
                    break;
                case ENERGY_SAVING_HEAT:
                case HEAT:
                    // Heat and energy-saving heat share one layout: the single setpoint field,
                    // tinted orange.
                    if (StatusService.severeWeatherAlert.energySavingSupported) {

                        // False means no saving setpoint was drawn, so the arrows are shown again
                        // and the regular heat setpoint is written.
                        if (!loadEnergySavingOption(heatSaving, coolSaving)) {
                            findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll).setVisibility(View.VISIBLE);

                            if (StatusService.severeWeatherAlert.useCelsius
                                    && temperatureUnit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(Double.toString(heatSetpt));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(df.format(heatSetpt));
                            }
                        }

                    } else {
                        // Without device support for energy saving, the button is hidden and the
                        // setpoint always uses "##.#".
                        findViewById(R.id.thermo_btn_savingOn).setVisibility(
                                View.INVISIBLE);
                        ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                .setText(df.format(heatSetpt));
                    }

                    mode = getString(R.string.strv_heat);

                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.icon_button_mode_red);

                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint).setVisibility(
                            View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint)
                            .setVisibility(View.VISIBLE);

                    // The shared label above the single setpoint field is switched to Heat; the
                    // cool case reuses the same view.
                    txtv = (TextView) findViewById(R.id.txtVw_heat);
                    txtv.setText(R.string.strv_heat);
                    ((TextView) findViewById(R.id.txtVw_heat)).setTextColor(
                            getResources().getColor(R.color.warming_orange));

                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel))
                            .setText(cstat1);

                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                            .setTextColor(getResources().getColor(
                                    R.color.warming_orange));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp))
                            .setImageDrawable(getResources().getDrawable(R.drawable.icon_button_heat_up));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown))
                            .setImageDrawable(getResources().getDrawable(R.drawable.icon_button_heat_down));

                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp)).setBackgroundResource(R.drawable.button_thermostat_heat_bg);
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown)).setBackgroundResource(R.drawable.button_thermostat_heat_bg);
                    ((TextView) findViewById(R.id.thermo_txtVw_Mode))
                            .setTextColor(getResources().getColor(R.color.red));
                    break;
                case ENERGY_SAVING_COOL:
                case COOL:

                    // Same flow as heat, but with the cool setpoint, blue tint and cool arrow
                    // icons.
                    if (StatusService.severeWeatherAlert.energySavingSupported) {
                        if (!loadEnergySavingOption(heatSaving, coolSaving)) {
                            findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll).setVisibility(View.VISIBLE);

                            if (StatusService.severeWeatherAlert.useCelsius
                                    && temperatureUnit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(Double.toString(coolSetpt));

                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(df.format(coolSetpt));
                            }
                        }

                    } else {
                        findViewById(R.id.thermo_btn_savingOn).setVisibility(
                                View.INVISIBLE);
                        ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                .setText(df.format(coolSetpt));
                    }

                    mode = getString(R.string.strv_cool);
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.icon_button_mode_blue);

                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint).setVisibility(
                            View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint)
                            .setVisibility(View.VISIBLE);

                    txtv = (TextView) findViewById(R.id.txtVw_heat);
                    txtv.setText(R.string.strv_cool);
                    ((TextView) findViewById(R.id.txtVw_heat)).setTextColor(
                            getResources().getColor(R.color.cooling_blue));

                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel))
                            .setText(cstat1);

                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                            .setTextColor(getResources().getColor(
                                    R.color.cooling_blue));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp))
                            .setImageDrawable(getResources().getDrawable(R.drawable.icon_button_cool_up));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown))
                            .setImageDrawable(getResources().getDrawable(R.drawable.icon_button_cool_down));
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolUp)).setBackgroundResource(R.drawable.button_thermostat_cool_bg);
                    ((ImageButton) findViewById(R.id.thermo_btn_HeatOrCoolDown)).setBackgroundResource(R.drawable.button_thermostat_cool_bg);

                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(getResources().getColor(
                            R.color.color_blue));

                    break;
                case AUTO:
                    // Auto shows both setpoints with the heat and cool colours.
                    mode = getString(R.string.strv_auto);
                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.icon_button_mode_green);

                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint)
                            .setVisibility(View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint)
                            .setVisibility(View.VISIBLE);

                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCurrentTempLevel))
                            .setText(cstat1);

                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                            .setTextColor(getResources().getColor(
                                    R.color.cooling_blue));
                    ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                            .setTextColor(getResources().getColor(
                                    R.color.warming_orange));

                    ((TextView) findViewById(R.id.thermo_txtVw_Mode))
                            .setTextColor(getResources().getColor(R.color.green));
                    if (StatusService.severeWeatherAlert.energySavingSupported) {

                        // True means both saving setpoints are drawn and their scroll columns
                        // hidden; breaking keeps the regular values from overwriting them.
                        if (loadEnergySavingOption(heatSaving, coolSaving)) {
                            break;
                        }

                        findViewById(
                                R.id.thermo_lnrLayoutVer_AutoHeatScroll).setVisibility(
                                View.VISIBLE);

                        findViewById(
                                R.id.thermo_lnrLayoutVer_AutoCoolScroll).setVisibility(
                                View.VISIBLE);

                        if (StatusService.severeWeatherAlert.useCelsius
                                && temperatureUnit == TemperatureUnit.CELSIUS) {
                            ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                    .setText(Double.toString(coolSetpt));
                            ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                    .setText(Double.toString(heatSetpt));
                        } else {
                            ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                    .setText(df.format(coolSetpt));
                            ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                    .setText(df.format(heatSetpt));
                        }
                    } else {
                        // Without support, the saving button is hidden and both regular setpoints
                        // use "##.#".
                        findViewById(R.id.thermo_btn_savingOn).setVisibility(
                                View.INVISIBLE);
                        ((TextView) findViewById(R.id.thermo_txtVw_AutoCoolSetpoint))
                                .setText(df.format(coolSetpt));
                        ((TextView) findViewById(R.id.thermo_txtVw_AutoHeatSetpoint))
                                .setText(df.format(heatSetpt));
                    }
                    break;
                // Unknown hides the icon, setpoints and scroll columns but still shows the current
                // temperature.
                case UNKNOWN:
                    findViewById(R.id.thermo_btn_savingOn).setVisibility(View.INVISIBLE);
                    mode = getString(R.string.strv_unknown);
                    findViewById(R.id.thermo_imgVw_Mode).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel)).setText(cstat1);
                    ((TextView) findViewById(R.id.thermo_txtVw_AutoCurrentTempLevel)).setText(cstat1);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolIner).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermostat_cool_setpoint_llayout).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermostat_heat_setpoint_llayout).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermo_lnrLayoutVer_AutoHeatScroll).setVisibility(View.INVISIBLE);
                    findViewById(R.id.thermo_lnrLayoutVer_AutoCoolScroll).setVisibility(View.INVISIBLE);
                    break;
                // Emergency heat uses the heat layout and setpoint, and labels the field as heat
                // setpoint.
                case EMERGENCY_HEAT:
                    if (StatusService.severeWeatherAlert.energySavingSupported) {
                        if (!loadEnergySavingOption(heatSaving, coolSaving)) {
                            findViewById(R.id.thermo_lnrLayoutVer_HeatOrCoolScroll).setVisibility(View.VISIBLE);

                            if (StatusService.severeWeatherAlert.useCelsius
                                    && temperatureUnit == TemperatureUnit.CELSIUS) {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(Double.toString(heatSetpt));
                            } else {
                                ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                        .setText(df.format(heatSetpt));
                            }
                        }
                    } else {
                        findViewById(R.id.thermo_btn_savingOn).setVisibility(View.INVISIBLE);
                        ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                                .setText(df.format(heatSetpt));
                    }
                    mode = getString(R.string.strv_em_heat);

                    ((ImageView) findViewById(R.id.thermo_imgVw_Mode)).setImageResource(R.drawable.icon_button_mode_red);

                    findViewById(R.id.thermo_lnrLayoutHor_AutoSetpoint).setVisibility(
                            View.GONE);
                    findViewById(R.id.thermo_lnrLayoutHor_HeatOrCoolSetpoint)
                            .setVisibility(View.VISIBLE);

                    // Differs from HEAT in using the setpoint wording for the label.
                    txtv = (TextView) findViewById(R.id.txtVw_heat);
                    txtv.setText(R.string.strv_heat_setpoint);
                    ((TextView) findViewById(R.id.txtVw_heat)).setTextColor(
                            getResources().getColor(R.color.warming_orange));

                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolCurrentTempLevel))
                            .setText(cstat1);

                    ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint))
                            .setTextColor(getResources().getColor(
                                    R.color.warming_orange));

                    ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setTextColor(getResources().getColor(R.color.red));
                    if (StatusService.severeWeatherAlert.useCelsius && temperatureUnit == TemperatureUnit.CELSIUS) {
                        ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(Double.toString(heatSetpt));
                    } else {
                        ((TextView) findViewById(R.id.thermo_txtVw_HeatOrCoolSetpoint)).setText(df.format(heatSetpt));
                    }
                    break;
                default:
                    mode = "";
                    break;
            }
            ((TextView) findViewById(R.id.thermo_txtVw_Mode)).setText(mode);
        }
    }

    /**
     * Moves zwaveStatus to the next key of statusMap, skipping the energy-saving modes and
     * wrapping to the first key, then redraws.
     */
    public void onModeClicked(View theButton) {
        try {
            muteTroubleSoundIfNeeded();

            if (thermostat != null && thermostat.statusMap != null) {

                int nextMode = thermostat.zwaveStatus;

                // A status not in the map, or the last key, wraps straight to the first key.
                if (thermostat.statusMap.containsKey(thermostat.zwaveStatus)
                        && (Integer) thermostat.statusMap.lastKey() != thermostat.zwaveStatus) {

                    // An energy-saving heat or cool status is first replaced by the key for plain
                    // HEAT or COOL, so the cycle continues after that mode.
                    if (StatusService.severeWeatherAlert.energySavingSupported) {
                        nextMode = thermostat.zwaveStatus;
                        if (thermostat.statusMap.get(thermostat.zwaveStatus) == ThermostatMode.ENERGY_SAVING_HEAT) {
                            nextMode = findModeKey(ThermostatMode.HEAT);
                        } else if (thermostat.statusMap.get(thermostat.zwaveStatus) == ThermostatMode.ENERGY_SAVING_COOL) {
                            nextMode = findModeKey(ThermostatMode.COOL);
                        }
                    }

                    // Get all the mode keys.
                    Object[] keys = thermostat.statusMap.keySet().toArray();
                    // Example with keys 0 OFF, 1 HEAT, 2 COOL, 3 AUTO, 10 ES_HEAT, 11 ES_COOL.
                    // From 3, the loop lands on 10 and continues, then lands on 11, which is the
                    // last key, so it wraps to 0.
                    int count = keys == null ? 0 : keys.length;
                    // Loop through the keys and determine the next mode,
                    // skipping the energy saving modes
                    for (int index = 0; index < count; index++) {

                        // Keys are unboxed from the Object array that toArray returned.
                        int key = (Integer) keys[index];

                        if (nextMode == key) {

                            // Takes the following key; the guard above keeps the current key from
                            // being the last one.
                            nextMode = (Integer) keys[index + 1];
                            if (thermostat.statusMap.get(nextMode) == ThermostatMode.ENERGY_SAVING_COOL
                                    || thermostat.statusMap.get(nextMode) == ThermostatMode.ENERGY_SAVING_HEAT) {

                                // An energy-saving mode in the last slot wraps to the first key.
                                // Otherwise continue moves to the next index, which matches the
                                // new nextMode and advances again.
                                if ((Integer) thermostat.statusMap.lastKey() == nextMode) {
                                    nextMode = (Integer) thermostat.statusMap.firstKey();
                                    break;
                                }
                                continue;
                            }
                            // Stop the loop
                            index = count;
                        }
                    }
                } else {
                    // Restarts the cycle at the first mode.
                    nextMode = (Integer) thermostat.statusMap.firstKey();
                    thermostat.zwaveStatus = (int) nextMode;
                }
                // The chosen key is written back and refreshDisplay derives currentMode from it.
                thermostat.zwaveStatus = (int) nextMode;
                refreshDisplay();

            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", e);
        }
    }

    /**
     * Sends an arrow press to one of four step methods. Fahrenheit, and half-degree Celsius
     * (useCelsius on), move by 1 °F; whole-degree Celsius uses the stepped versions. Any button
     * other than the three down buttons counts as up.
     */
    public void onSetpointScrollClicked(View imgVw) {
        ImageButton ImgVw = (ImageButton) imgVw;
        DebugLog.debug("Optimus:ScenesThermoEdit", "Unit Type...."
                + this.temperatureUnit);
        if (thermostat != null && thermostat.statusMap != null) {
            // Refreshes currentMode first, because the step methods choose heat or cool from it.
            currentMode = (ThermostatMode) thermostat.statusMap
                    .get(thermostat.zwaveStatus);

            // A unit outside these two cases leaves the setpoints unchanged.
            switch (this.temperatureUnit) {
                case FAHRENHEIT:
                    if (ImgVw.equals(findViewById(R.id.thermo_btn_AutoHeatDown))
                            || ImgVw.equals(findViewById(R.id.thermo_btn_AutoCoolDown))
                            || ImgVw.equals(findViewById(R.id.thermo_btn_HeatOrCoolDown))) {
                        lowerSetpointByOne(ImgVw);
                    } else {
                        raiseSetpointByOne(ImgVw);
                    }
                    break;
                case CELSIUS:
                    // Whole-Celsius display needs the 1-or-2 °F steps so each press changes the
                    // shown number.
                    if (!StatusService.severeWeatherAlert.useCelsius) {
                        if (ImgVw.equals(findViewById(R.id.thermo_btn_AutoHeatDown))
                                || ImgVw.equals(findViewById(R.id.thermo_btn_AutoCoolDown))
                                || ImgVw.equals(findViewById(R.id.thermo_btn_HeatOrCoolDown))) {
                            lowerSetpointStepped(ImgVw);
                        } else {
                            raiseSetpointStepped(ImgVw);
                        }
                    } else if (StatusService.severeWeatherAlert.useCelsius
                            && (ImgVw.equals(findViewById(R.id.thermo_btn_AutoHeatDown))
                            || ImgVw.equals(findViewById(R.id.thermo_btn_AutoCoolDown)) || ImgVw
                            .equals(findViewById(R.id.thermo_btn_HeatOrCoolDown)))
                            ) {
                        // Half-degree display: one press is 1 °F, about 0.55 °C, so the shown
                        // value moves by one or two half-degrees.
                        lowerSetpointByOne(ImgVw);
                    } else if (StatusService.severeWeatherAlert.useCelsius
                            && !(ImgVw.equals(findViewById(R.id.thermo_btn_AutoHeatDown))
                            || ImgVw.equals(findViewById(R.id.thermo_btn_AutoCoolDown)) || ImgVw
                            .equals(findViewById(R.id.thermo_btn_HeatOrCoolDown)))
                            ) {
                        raiseSetpointByOne(ImgVw);
                    }
                    break;
            }
        }
    }

    /**
     * Raises by exactly 1 °F within the same limits as raiseSetpointStepped: heat under 90, cool
     * under 99, and heat at least 3 below cool.
     */
    private void raiseSetpointByOne(ImageButton ImgVw) {
        try {
            if (ImgVw.equals(findViewById(R.id.thermo_btn_AutoHeatUp))
                    || currentMode == ThermostatMode.HEAT
                    || currentMode == ThermostatMode.ENERGY_SAVING_HEAT
                    || currentMode == ThermostatMode.EMERGENCY_HEAT) {

                // Example with heat 72 and cool 75: 73 <= 72 fails, so both rise, to 73 and 76.
                if (thermostat.heatSetpoint + 1 <= (thermostat.coolSetpoint - 3)
                        && thermostat.heatSetpoint < 90) {
                    thermostat.heatSetpoint += 1;
                } else if (thermostat.coolSetpoint < 99
                        && thermostat.heatSetpoint < 90) {
                    // Cool goes up with heat so the 3-degree gap is kept.
                    thermostat.coolSetpoint += 1;
                    thermostat.heatSetpoint = thermostat.heatSetpoint + 1;
                }
            } else if (ImgVw.equals(findViewById(R.id.thermo_btn_AutoCoolUp))
                    || currentMode == ThermostatMode.COOL || currentMode == ThermostatMode.ENERGY_SAVING_COOL) {

                // Cool is capped at 99 °F.
                if (thermostat.coolSetpoint < 99) {
                    thermostat.coolSetpoint += 1;
                }
            }
            refreshDisplay();

        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", e);
        }
    }

    /**
     * Lowers by exactly 1 °F within the same limits as lowerSetpointStepped: cool over 50, heat
     * over 40, and cool at least 3 above heat.
     */
    private void lowerSetpointByOne(ImageButton ImgVw) {
        try {

            if (ImgVw.equals(findViewById(R.id.thermo_btn_AutoCoolDown))
                    || currentMode == ThermostatMode.COOL || currentMode == ThermostatMode.ENERGY_SAVING_COOL) {

                // Example with heat 70 and cool 73: 72 >= 73 fails, so both drop, to 69 and 72,
                // provided heat is above 40.
                if (thermostat.coolSetpoint - 1 >= (thermostat.heatSetpoint + 3)
                        && thermostat.coolSetpoint > 50) {
                    thermostat.coolSetpoint -= 1;
                } else if (thermostat.heatSetpoint > 40
                        && thermostat.coolSetpoint > 50) {
                    thermostat.coolSetpoint -= 1;
                    thermostat.heatSetpoint = thermostat.heatSetpoint - 1;

                }
            } else if (ImgVw.equals(findViewById(R.id.thermo_btn_AutoHeatDown))
                    || currentMode == ThermostatMode.HEAT || currentMode == ThermostatMode.EMERGENCY_HEAT || currentMode == ThermostatMode.ENERGY_SAVING_HEAT) {

                // Heat is floored at 40 °F.
                if (thermostat.heatSetpoint > 40) {
                    thermostat.heatSetpoint -= 1;
                }
            }
            refreshDisplay();
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", e);
        }
    }

    /**
     * Fan clicked
     *
     * @param myButton
     */
    public void onFanClicked(View myButton) {
        // Moves fanMode to the next optionMap key, wrapping to the first, then redraws the fan
        // row.
        try {
            muteTroubleSoundIfNeeded();

            if (thermostat != null && thermostat.optionMap != null) {

                // A fan mode not in the map, or the last key, restarts at the first key.
                if (thermostat.optionMap.containsKey(thermostat.fanMode)
                        && (Integer) thermostat.optionMap.lastKey() != thermostat.fanMode) {

                    Object[] keys = thermostat.optionMap.keySet().toArray();
                    int count = keys == null ? 0 : keys.length;
                    // Loop through the keys and determine the next fan mode
                    for (int index = 0; index < count; index++) {
                        int key = (Integer) keys[index];

                        if (thermostat.fanMode == key) {
                            // Setting index to count ends the loop once the next key is taken; the
                            // guard above keeps index + 1 in range.
                            thermostat.fanMode = (Integer) keys[index + 1];
                            index = count;
                        }
                    }
                } else {
                    // Also covers a fanMode of -1.
                    thermostat.fanMode = (Integer) thermostat.optionMap.firstKey();
                }
                currentFanMode = (FanMode) thermostat.optionMap
                        .get(thermostat.fanMode);
                updateFanDisplay();
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", e);
        }
    }

    /**
     * Resolves the fan mode from optionMap, with UNKNOWN as fallback, and sets the label, colour
     * and icon.
     */
    private void updateFanDisplay() {
        String thermmode;
        TextView itxtit = (TextView) findViewById(R.id.thermo_txtVw_FanType);
        ImageView imgv = (ImageView) findViewById(R.id.thermo_imgVw_FanType);

        // A missing map or fanMode of -1 gives UNKNOWN, as does a key with no entry.
        if (thermostat.optionMap != null && thermostat.fanMode != -1) {
            currentFanMode = (FanMode) thermostat.optionMap
                    .get(thermostat.fanMode);
        } else {
            currentFanMode = FanMode.UNKNOWN;

        }
        if (currentFanMode == null) {
            currentFanMode = FanMode.UNKNOWN;
        }

        switch (currentFanMode) {
            case ON:
                thermmode = getString(R.string.strv_on);
                itxtit.setTextColor(getResources().getColor(R.color.orange));
                imgv.setImageResource(R.drawable.icon_button_mode_orange);
                break;
            case CIRCULATE:
                thermmode = getString(R.string.strv_circulate);
                itxtit.setTextColor(getResources().getColor(R.color.green));
                imgv.setImageResource(R.drawable.icon_button_mode_green);
                break;
            case AUTO:
                thermmode = getString(R.string.strv_auto);
                itxtit.setTextColor(getResources().getColor(R.color.yellow));
                imgv.setImageResource(R.drawable.icon_button_mode_yellow);
                break;
            // Unknown only greys the label; the icon keeps whatever image it had.
            case UNKNOWN:
                itxtit.setTextColor(getResources().getColor(R.color.medium_grey));
                thermmode = getString(R.string.strv_unknown);
                break;
            default:
                thermmode = "";
                break;
        }

        itxtit.setText(thermmode);
    }

    /**
     * Flips energySaving and redraws; loadEnergySavingOption then shows or hides the saving
     * setpoints. In SETBACK the redraw forces it back off.
     */
    public void onSavingOnClicked(View theButton) {
        try {
            muteTroubleSoundIfNeeded();

            if (thermostat != null && thermostat.statusMap != null) {
                if (thermostat.energySaving == PowerSaving.SAVING_ON) {
                    thermostat.energySaving = PowerSaving.SAVING_OFF;
                } else {
                    thermostat.energySaving = PowerSaving.SAVING_ON;
                }
                refreshDisplay();
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", e);
        }
    }

    /**
     * Click target for the hold button, which onCreate hides when energy saving is supported; it
     * does nothing.
     */
    public void onHoldClicked(View theButton) {

    }

    /**
     * Sets up the layout with the mode, fan and saving controls hidden; refreshDeviceView reveals
     * them once a thermostat is installed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thermostat);
        // finish() only schedules closing, so the rest of this setup still runs.
        if (isAgreementAccepted()) {
            this.finish();
        }
        title = getString(R.string.strv_thermostat);

        findViewById(R.id.thermo_imgVw_LowBattery).setVisibility(View.INVISIBLE);
        // Hidden until refreshDisplay or loadEnergySavingOption decides the mode supports it.
        findViewById(R.id.thermo_btn_savingOn).setVisibility(View.INVISIBLE);
        findViewById(R.id.thermo_btn_threshold).setVisibility(View.INVISIBLE);

        // Only one of the hold and threshold buttons is handled here, depending on energy-saving
        // support.
        if (StatusService.severeWeatherAlert.energySavingSupported) {
            findViewById(R.id.thermo_btn_Hold).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.thermo_btn_threshold).setVisibility(View.INVISIBLE);
        }

        ((TextView) findViewById(R.id.zones_btn_selectall)).setText(this.getString(R.string.strv_save_camelcase));
        ((LinearLayout) findViewById(R.id.scroll_up_l_layout)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);

        // The shared select-all button, relabelled Save above, acts as the save control.
        findViewById(R.id.zones_btn_selectall).setVisibility(View.VISIBLE);
        findViewById(R.id.thermo_lnrlayout_Fan).setVisibility(View.INVISIBLE);
        findViewById(R.id.thermo_lnrlayout_Mode).setVisibility(View.INVISIBLE);

    }

    /**
     * Must run before refreshDeviceView, which reads the label without a null check. The edit
     * methods change this object in place.
     */
    public static void setThermostat(ScenesThermoEdit act, SceneAction thermo) {
        act.thermostat = thermo;
    }

    /**
     * @param act
     * @param mode
     */
    public static void setTemperatureUnit(ScenesThermoEdit act,
                                          TemperatureUnit mode) {
        // Picks the display unit and so the branch of refreshDisplay and onSetpointScrollClicked;
        // the default is Fahrenheit.
        act.temperatureUnit = mode;
    }

    /**
     * Sent as the first SAVE_SCENE_DEVICE parameter and passed to saveToScene.
     */
    public static void setSceneNumber(ScenesThermoEdit act, int sceneNumber) {
        act.sceneNumber = sceneNumber;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // statusService may still be null before the service connects, so registration is skipped
        // in that case.
        if (statusService != null) {
            statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            statusService.registerActivity(this, uiHandler,
                    (TextView) findViewById(R.id.txtVw_status_text),
                    (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
        }
    }

    /**
     * The flag read by onSaveClicked is set true by this call.
     */
    public static void markDeviceChanged(ScenesThermoEdit act, boolean change) {
        act.deviceChanged = true;
    }

    /**
     * In scene editing it returns is_back true with selection -1. Otherwise it cancels, so the
     * caller gets no thermostat back.
     */
    public void onBackClicked(View theButton) {
        muteTroubleSoundIfNeeded();

        if (isSceneEditing) {
            finishWithResult(true, true, -1);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Index of this action within the scene; used in the save command, saveToScene and the
     * returned Intent.
     */
    public static void setDeviceIndex(ScenesThermoEdit act, int deviceIndex) {
        act.deviceIndex = deviceIndex;
    }

    /**
     * Carried through to the save command and returned as added_device_number.
     */
    public static void setAddedDeviceNumber(ScenesThermoEdit act, int addedDeviceNumber) {
        act.addedDeviceNumber = addedDeviceNumber;

    }

    /**
     * Chooses between saving through scene commands and returning an Intent in onSaveClicked and
     * onBackClicked.
     */
    public static void setSceneEditing(ScenesThermoEdit act, boolean sceneEditing) {
        act.isSceneEditing = sceneEditing;

    }

    /**
     * Handles to save button click.
     *
     * @param view
     */
    public void onSaveClicked(View view) {
        // Marks unsaved changes in the shared flag before either save path runs.
        ActivityFlags.unsaved = true;
        muteTroubleSoundIfNeeded();
        if (isSceneEditing) {


            // Parameters in order: scene number, device index, added-device count, all as strings.
            if (deviceChanged) {
                String[] params = {Integer.toString(sceneNumber),
                        Integer.toString(deviceIndex),
                        Integer.toString(addedDeviceNumber)};
                sendCommand(ScreenType.SCENE_DEVICES_SCREEN,
                        CommandType.SAVE_SCENE_DEVICE, params);

            }

            // With no thermostat set, nothing is saved and the activity stays open.
            if (thermostat != null) {
                thermostat.saveToScene(this, deviceIndex, addedDeviceNumber,
                        ScreenType.SCENE_DEVICES_SCREEN, sceneNumber);
                // is_back false tells the caller this was a save, not a back press.
                finishWithResult(false, true, addedDeviceNumber);
            }
        } else {
            // Outside scene editing, the edited thermostat and its index go back to the caller,
            // which does the saving.
            Intent intent = new Intent();
            intent.putExtra("thermostat_info", thermostat);
            intent.putExtra("device_index", deviceIndex);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns the number of devices added before this activity was opened.
     *
     * @return
     */
    public static int getAddedDeviceNumber(ScenesThermoEdit act) {
        return act.addedDeviceNumber;

    }

    public static int getSceneNumber(ScenesThermoEdit act) {
        return act.sceneNumber;

    }

    /**
     * Finishes the activity with result.
     *
     * @param isBack
     * @param isFromEdit
     * @param selection
     */
    private void finishWithResult(final boolean isBack,
                                  final boolean isFromEdit, final int selection) {
        // Extras: is_back, is_from_edit and added_device_number, which is set from selection; -1
        // comes from the back path.
        Intent intent = new Intent();
        intent.putExtra("is_back", isBack);
        intent.putExtra("is_from_edit", true);
        intent.putExtra("added_device_number",
                selection);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @param act
     * @param modify
     */
    public static void setModified(ScenesThermoEdit act, boolean modify) {
        act.modified = modify;
    }

    /**
     * @param act
     * @return
     */
    public static boolean isModified(ScenesThermoEdit act) {
        return act.modified;
    }

    /**
     * Returns the same object the edit methods changed, so callers see the edits.
     */
    public static SceneAction getThermostat(ScenesThermoEdit act) {
        return act.thermostat;
    }

	/**
     * Gets the service connection
	 *
     * @return the serviceConnection
     */
    @Override
    protected final ServiceConnection createServiceConnection() {
        // Builds the connection object for the status service, given this activity.
        return new ThermoEditServiceConnection(this);
    }
}
