/*
 * A screen that shows and edits a pair of temperature thresholds kept in one SetpointRange: a high
 * value in max, shown while the celsius flag is set, and a low value in step, shown while the
 * enabled flag is set. State arrives through the static setters and applyUpdate. Those store the
 * values, and updateViews draws them. Clicks on the enable buttons and the scroll arrows change
 * the same object in place, redraw it, and send it back with sendThresholds. Values are always
 * held as whole Fahrenheit numbers; unit only changes how they are shown and how far one scroll
 * click moves them. Nothing is drawn, changed or sent while thresholds is null.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import unnamed.CommandType;
import unnamed.TriggerInfo;
import unnamed.ScreenType;
import unnamed.TemperatureUnit;
import unnamed.ThermoThresholdHandler;
import unnamed.ThermoThresholdServiceConnection;
import unnamed.SetpointRange;

public class ThermoThreshold extends PageActivity {
    /**
     * Passed to statusService.registerActivity in onStart along with this activity.
     */
    public Handler                handler  = new ThermoThresholdHandler(this);
    /**
     * Fahrenheit until setUnit replaces it.
     */
    private TemperatureUnit       unit       = TemperatureUnit.FAHRENHEIT;
    /**
     * Null until setThresholds is called. The view, click and send paths check for null, but
     * applyUpdate writes into it directly, so it must be set first.
     */
    private SetpointRange         thresholds;

    private static int fahrenheitToCelsius(final int value) {
        // Integer arithmetic truncates toward zero, e.g. 70 gives 38*5/9 = 21 and 31 gives -5/9 =
        // 0.
        return (value - 32) * 5 / 9;
    }

    /**
     * These static helpers take the activity instance explicitly and read or replace its private
     * unit and thresholds. Only refresh redraws; the setters just store.
     */
    public static void refresh(final ThermoThreshold threshold) {
        threshold.updateViews();
    }

    public static void setUnit(final ThermoThreshold threshold, final TemperatureUnit unit) {
        threshold.unit = unit;
    }

    public static void setThresholds(final ThermoThreshold threshold, final SetpointRange thresholds) {
        threshold.thresholds = thresholds;
    }

    public static void setData(final ThermoThreshold threshold, final String message) {
    }

    /**
     * Each case copies one server value from cdi.label into thresholds, and a null statusType
     * leaves everything untouched.
     */
    public static void applyUpdate(final ThermoThreshold threshold, final TriggerInfo cdi) {
        if (cdi.statusType != null) {
            // Update the server-value from cdi
            switch (cdi.statusType) {
                case TS_HIGH_THRESHOLD:
                    // Integer.parseInt throws NumberFormatException if the label is not a plain
                    // integer.
                    threshold.thresholds.max = Integer.parseInt(cdi.label);
                    // A high value of zero or less clears the celsius flag, which hides the high
                    // setpoint; a positive value sets it. This matches the toggle below, which
                    // writes 0 when disabling.
                    if (threshold.thresholds.max <= 0) {
                        threshold.thresholds.celsius = false;
                    } else {
                        threshold.thresholds.celsius = true;
                    }

                    break;
                case TS_LOW_THRESHOLD:
                    // The low value follows the same rule as the high one: zero or less clears
                    // enabled, a positive value sets it.
                    threshold.thresholds.step = Integer.parseInt(cdi.label);
                    if (threshold.thresholds.step <= 0) {
                        threshold.thresholds.enabled = false;
                    } else {
                        threshold.thresholds.enabled = true;
                    }

                    break;
                case TS_HIGH_THRESHOLD_ENABLE:
                    // An explicit enable message overrides whatever flag the value case derived.
                    // Boolean.parseBoolean yields false for anything but "true" in any case.
                    threshold.thresholds.celsius = Boolean.parseBoolean(cdi.label);
                    break;
                case TS_LOW_THRESHOLD_ENABLE:
                    threshold.thresholds.enabled = Boolean.parseBoolean(cdi.label);
                    break;
                case USER_DESCRIPTION:
                    final String deviceName = cdi.label;
                    break;
                default:
                    break;
            }
            // Then update the view from the server-value
            threshold.updateViews();
        }
    }

    /**
     * Returns the Fahrenheit value as Celsius rounded to half a degree, built in integer
     * hundredths and then tenths. Example 71: 39*500/9 = 2166, remainder 16, truncated 2150,
     * 2150/10 = 215 tenths, giving 21.5. Example 73: 2277 has remainder 27, so it rounds up to
     * 2300 and gives 23.0.
     */
    private double celsiusDisplayValue(final int fahrenheitNetworkValue) {

        boolean negative = false;
        // 100 times the Celsius value. Used internally to avoid
        // floating-point numbers.
        final int temporaryValue = ((fahrenheitNetworkValue - 32) * 500) / 9;
        // Java's % keeps the dividend's sign, so for values below freezing the remainder is zero
        // or negative. The >= 25 test therefore only rounds positive values up; e.g. 20 gives
        // -666, remainder -16, -650, then -65 tenths.
        final int remainder = temporaryValue % 50;
        final int truncated = temporaryValue - remainder;
        // Round to the nearest half degree, then keep tenths of a degree
        int celsius = (remainder >= 25 ? truncated + 50 : truncated) / 10;

        // The sign is stripped before formatting because -65/10 and -65%10 would give "-6.-5".
        // Working on the magnitude gives "6.5", and the minus sign is put back afterwards.
        if (celsius < 0) {
            celsius *= -1;
            negative = true;
        }

        // celsius now holds tenths: /10 is the whole degrees and %10 is the single tenth digit.
        String value = Integer.toString(celsius / 10) + "." + Integer.toString(celsius % 10);
        if (negative) {
            value = "-" + value;
        }

        return Double.valueOf(value);
    }

    public static SetpointRange getThresholds(final ThermoThreshold threshold) {
        return threshold.thresholds;
    }


    private void updateViews() {
        if (thresholds != null) {
            // Convert the numbers to user-readable form
            String high;
            String low;
            // Fahrenheit shows the raw numbers. Celsius shows half-degree decimals when
            // StatusService.severeWeatherAlert.useCelsius is set, and truncated whole degrees
            // otherwise, so 70 shows as "21.0" or "21".
            switch (unit) {
                case FAHRENHEIT:
                    high = Integer.toString(thresholds.max);
                    low = Integer.toString(thresholds.step);
                    break;
                case CELSIUS:
                    if (StatusService.severeWeatherAlert.useCelsius) {
                        high = Double.toString(celsiusDisplayValue(thresholds.max));
                        low = Double.toString(celsiusDisplayValue(thresholds.step));
                    } else {
                        high = Integer.toString(fahrenheitToCelsius(thresholds.max));
                        low = Integer.toString(fahrenheitToCelsius(thresholds.step));
                    }
                    break;
                default:
                    high = "";
                    low = "";
                    break;
            }
            // update the enable buttons and the scrolls.
            if (thresholds.celsius) {
                ((Button) findViewById(R.id.thermothreshold_btn_HighEnableRadio)).setText(getString(R.string.strv_high_threshold_enabled));
                ((Button) findViewById(R.id.thermothreshold_btn_HighEnableRadio)).setBackgroundResource(R.drawable.button_thermo_hold_new);
                // While high is enabled, its scroll column and setpoint text are shown with the
                // converted value. The radio button is deselected in this state and selected when
                // disabled.
                findViewById(R.id.thermothreshold_lnrLayoutVer_HighScroll).setVisibility(View.VISIBLE);
                findViewById(R.id.thermothreshold_txtVw_HighSetpoint).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.thermothreshold_txtVw_HighSetpoint)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, 0);
                ((TextView) findViewById(R.id.thermothreshold_txtVw_HighSetpoint)).setText(high);
                ((Button) findViewById(R.id.thermothreshold_btn_HighEnableRadio)).setSelected(false);
            } else {
                ((Button) findViewById(R.id.thermothreshold_btn_HighEnableRadio)).setText(getString(R.string.strv_high_threshold_disabled));
                ((Button) findViewById(R.id.thermothreshold_btn_HighEnableRadio)).setBackgroundResource(R.drawable.button_thermo_hold);
                ((TextView) findViewById(R.id.thermothreshold_txtVw_HighSetpoint)).setText("");
                // INVISIBLE keeps the scroll column's layout space. The setpoint text is emptied
                // rather than hidden.
                findViewById(R.id.thermothreshold_lnrLayoutVer_HighScroll).setVisibility(View.INVISIBLE);
                ((Button) findViewById(R.id.thermothreshold_btn_HighEnableRadio)).setSelected(true);
            }

            // The low side mirrors the high side, and also colours its setpoint text with
            // cooling_blue.
            if (thresholds.enabled) {
                ((Button) findViewById(R.id.thermothreshold_btn_LowEnableRadio)).setText(getString(R.string.strv_low_threshold_enabled));
                ((Button) findViewById(R.id.thermothreshold_btn_LowEnableRadio)).setBackgroundResource(R.drawable.button_thermo_hold_new);
                findViewById(R.id.thermothreshold_txtVw_LowSetpoint).setVisibility(View.VISIBLE);
                findViewById(R.id.thermothreshold_lnrLayoutVer_LowScroll).setVisibility(View.VISIBLE);

                ((TextView) findViewById(R.id.thermothreshold_txtVw_LowSetpoint)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, 0);
                ((TextView) findViewById(R.id.thermothreshold_txtVw_LowSetpoint)).setText(low);
                ((TextView) findViewById(R.id.thermothreshold_txtVw_LowSetpoint))
                        .setTextColor(getResources().getColor(R.color.cooling_blue));
                ((Button) findViewById(R.id.thermothreshold_btn_LowEnableRadio)).setSelected(false);
            } else {
                ((Button) findViewById(R.id.thermothreshold_btn_LowEnableRadio)).setText(getString(R.string.strv_low_threshold_disabled));
                ((Button) findViewById(R.id.thermothreshold_btn_LowEnableRadio)).setBackgroundResource(R.drawable.button_thermo_hold);
                ((TextView) findViewById(R.id.thermothreshold_txtVw_LowSetpoint)).setText("");
                findViewById(R.id.thermothreshold_lnrLayoutVer_LowScroll).setVisibility(View.INVISIBLE);
                ((Button) findViewById(R.id.thermothreshold_btn_LowEnableRadio)).setSelected(true);
            }
        }
    }


    /**
     * Sends min, max and step as decimal strings in that order. Call it after thresholds has been
     * changed in place; it does nothing while thresholds is null.
     */
    private void sendThresholds() {
        if (thresholds != null) {
            final String[] parameters = new String[] { Integer.toString(thresholds.min), Integer.toString(thresholds.max),
                    Integer.toString(thresholds.step) };
            sendCommand(ScreenType.THERMOSTAT_SCREEN, CommandType.SET_THRESHOLD_DATA, parameters);
        }
    }

    @Override
    protected final ServiceConnection createServiceConnection() {
        // Supplies the ServiceConnection object that PageActivity uses for this screen.
        return new ThermoThresholdServiceConnection(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful result for request code 1000 is handled; its "Data" extra is passed on
        // as the arm state.
        if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            final String armState = data.getExtras().getString("Data");
            handleArmRequest(armState);
        }
    }

    /**
     * Mutes any trouble sound before closing the screen.
     */
    public void onBackClicked(final View view) {
        muteTroubleSoundIfNeeded();
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thermo_threshold);
        // finish() does not return early, so the remaining setup below still runs on this call.
        if (isAgreementAccepted()) {
            finish();
        }
        ((TextView) findViewById(R.id.thermothres_txtVw_DeviceName)).setText(R.string.strv_threshold_monitoring);
        ((LinearLayout) findViewById(R.id.scroll_up_l_layout)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.scroll_down_l_layout)).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLowMemory() {
    }

    public void onSaveClicked(final View view) {
        muteTroubleSoundIfNeeded();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // statusService may still be null at this point; registration with the status text views
        // and handler is then skipped for this start.
        if (statusService != null) {
            statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            statusService.registerActivity(this, handler, (TextView) findViewById(R.id.txtVw_status_text),
                    (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
        }

    }

    /**
     * Disabling writes 0, which applyUpdate also reads as disabled. Enabling resets the value to
     * 99, the top of the scroll range. The change is sent and then redrawn.
     */
    public void onThresholdHighEnableRadioClicked(final View view) {
        muteTroubleSoundIfNeeded();
        if (thresholds != null) {
            if (thresholds.celsius) {
                thresholds.celsius = false;
                thresholds.max = 0;
            } else {
                thresholds.celsius = true;
                thresholds.max = 99;
            }
            sendThresholds();
            updateViews();
        }
    }

    /**
     * Enabling resets the low value to 31, the bottom of its scroll range; disabling writes 0 as
     * on the high side.
     */
    public void onThresholdLowEnableRadioClicked(final View view) {
        muteTroubleSoundIfNeeded();
        if (thresholds != null) {
            if (thresholds.enabled) {
                thresholds.enabled = false;
                thresholds.step = 0;
            } else {
                thresholds.enabled = true;
                thresholds.step = 31;
            }
            sendThresholds();
            updateViews();
        }
    }

    /**
     * The button is matched by view identity. Fahrenheit moves one degree per click, and Celsius
     * moves two when one Fahrenheit step would not change the whole-degree display. The resulting
     * values are sent after either branch.
     */
    public void onThresholdScrollClicked(final View view) {
        if (thresholds != null) { // don't do anything unless we have the thresholds
            final ImageButton button = (ImageButton) view;
            if (thresholds != null) {
                // adjust the threshold readings as appropriate to the user interface
                switch (unit) {
                    case FAHRENHEIT:
                        if (button == findViewById(R.id.thermothreshold_btn_HighScrollDown)
                                || button == findViewById(R.id.thermothreshold_btn_LowScrollDown)) {
                            if ((button == findViewById(R.id.thermothreshold_btn_HighScrollDown)) && thresholds.celsius) {
                                // The high value stops at 34 and is kept more than 3 above low.
                                // Example: with max 40 and step 37, 37 > 37 fails, so max becomes
                                // 39 and an enabled low is pushed down to 36.
                                if (thresholds.max - 3 > thresholds.step && thresholds.max > 34) {
                                    thresholds.max--;
                                } else {
                                    if (thresholds.max > 34) {
                                        thresholds.max--;
                                        if (thresholds.enabled) {
                                            thresholds.step--;
                                        }
                                    }
                                }
                            }
                            if ((button == findViewById(R.id.thermothreshold_btn_LowScrollDown)) && thresholds.enabled) {
                                // The low value never scrolls below 31 here.
                                if (thresholds.step > 31) {
                                    thresholds.step--;
                                }
                            }
                            updateViews();
                        } else {
                            if ((button == findViewById(R.id.thermothreshold_btn_HighScrollUp)) && thresholds.celsius) {
                                // The high value never scrolls above 99.
                                if (thresholds.max < 99) {
                                    thresholds.max++;
                                }
                            }
                            if ((button == findViewById(R.id.thermothreshold_btn_LowScrollUp)) && thresholds.enabled) {
                                // The low value stops at 96 and pushes an enabled high up to keep
                                // the gap. Example: with step 60 and max 63, 63 < 63 fails, so
                                // step becomes 61 and max becomes 64.
                                if (thresholds.step + 3 < thresholds.max && thresholds.step < 96) {
                                    thresholds.step++;
                                } else {
                                    if (thresholds.step < 96) {
                                        thresholds.step++;
                                        if (thresholds.celsius) {
                                            thresholds.max++;
                                        }
                                    }
                                }
                            }
                            updateViews();
                        }
                        break;
                    case CELSIUS:
                        if (button == findViewById(R.id.thermothreshold_btn_HighScrollDown)
                                || button == findViewById(R.id.thermothreshold_btn_LowScrollDown)) {
                            if ((button == findViewById(R.id.thermothreshold_btn_HighScrollDown)) && thresholds.celsius) {
                                // In Celsius the high floor is 35 instead of 34.
                                if (thresholds.max - 3 > thresholds.step && thresholds.max > 35) {
                                    // Equal converted values mean one Fahrenheit step would not
                                    // change the whole-degree display. Example: max 51 and 50 both
                                    // show 10, so max drops by two to 49, which shows 9.
                                    if (!StatusService.severeWeatherAlert.useCelsius
                                            && fahrenheitToCelsius(thresholds.max) <= fahrenheitToCelsius(thresholds.max - 1)) {
                                        thresholds.max -= 2;
                                    } else {
                                        thresholds.max--;
                                    }
                                } else if (thresholds.max > 35) {
                                    if (!StatusService.severeWeatherAlert.useCelsius
                                            && fahrenheitToCelsius(thresholds.max) <= fahrenheitToCelsius(thresholds.max - 1)) {
                                        thresholds.max -= 2;
                                    } else {
                                        thresholds.max--;
                                    }
                                    // As in Fahrenheit mode, an enabled low value moves down with
                                    // the high one, using the same two-step rule.
                                    if (thresholds.enabled) {
                                        if (!StatusService.severeWeatherAlert.useCelsius
                                                && fahrenheitToCelsius(thresholds.step) <= fahrenheitToCelsius(thresholds.step - 1)) {
                                            thresholds.step -= 2;
                                        } else {
                                            thresholds.step--;
                                        }
                                    }
                                }
                            }
                            if ((button == findViewById(R.id.thermothreshold_btn_LowScrollDown)) && thresholds.enabled) {
                                if (thresholds.step > 31) {
                                    // Same 31 floor as in Fahrenheit, but a two-step move can
                                    // start from 32 or 33.
                                    if (!StatusService.severeWeatherAlert.useCelsius
                                            && fahrenheitToCelsius(thresholds.step) <= fahrenheitToCelsius(thresholds.step - 1)) {
                                        thresholds.step -= 2;
                                    } else {
                                        thresholds.step--;
                                    }
                                }
                            }
                            updateViews();
                        } else {
                            if ((button == findViewById(R.id.thermothreshold_btn_HighScrollUp)) && thresholds.celsius) {
                                if (thresholds.max < 99) {
                                    // Example: max 50 and 51 both show 10, so max rises by two to
                                    // 52, which shows 11.
                                    if (!StatusService.severeWeatherAlert.useCelsius
                                            && fahrenheitToCelsius(thresholds.max) >= fahrenheitToCelsius(thresholds.max + 1)) {
                                        thresholds.max += 2;
                                    } else {
                                        thresholds.max++;
                                    }
                                }
                            }
                            if ((button == findViewById(R.id.thermothreshold_btn_LowScrollUp)) && thresholds.enabled) {
                                // Same gap and 96 ceiling as in Fahrenheit mode, with each move
                                // taking two steps when one would not change the display.
                                if (thresholds.step + 3 < thresholds.max && thresholds.step < 96) {
                                    if (!StatusService.severeWeatherAlert.useCelsius
                                            && fahrenheitToCelsius(thresholds.step) >= fahrenheitToCelsius(thresholds.step + 1)) {
                                        thresholds.step += 2;
                                    } else {
                                        thresholds.step++;
                                    }
                                } else {
                                    if (thresholds.step < 96) {
                                        if (!StatusService.severeWeatherAlert.useCelsius
                                                && fahrenheitToCelsius(thresholds.step) >= fahrenheitToCelsius(thresholds.step + 1)) {
                                            thresholds.step += 2;
                                        } else {
                                            thresholds.step++;
                                        }
                                        if (thresholds.celsius) {
                                            // An enabled high value is pushed up with the low one
                                            // by its own step rule, so the two can move by
                                            // different amounts.
                                            if (!StatusService.severeWeatherAlert.useCelsius
                                                    && fahrenheitToCelsius(thresholds.max) >= fahrenheitToCelsius(thresholds.max + 1)) {
                                                thresholds.max += 2;
                                            } else {
                                                thresholds.max++;
                                            }
                                        }
                                    }
                                }
                            }
                            updateViews();
                        }
                        break;
                    default:
                        break;
                }
                // Runs after any click once thresholds is set, even when a limit or flag left the
                // values unchanged.
                sendThresholds();
            }
        }
    }
}
