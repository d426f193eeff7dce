/*
 * Keypad screen for entering a day of the month (1 to 31), or a time in HH:MM form when the
 * timer_setting extra is true. onNumericKeyClicked builds the input string one key at a time and
 * copies it into dayValue and the name view. onClearClicked resets both, and onSaveClicked checks
 * dayValue and returns it to the caller in the sel_month extra. In timer mode "-1:-1" stands for a
 * cleared time.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.DayKeyPadClickListener;
import unnamed.DebugLog;

/**
 * The Class DayKeyPad.
 */
public class DayKeyPad extends PageActivity {

    /** The day name view. */
    private TextView dayNameView;

    /** The timer setting. */
    private boolean timerSetting;

    /**
     * Show out of range error.
     */
    private void showOutOfRangeError() {

        // The alert cannot be cancelled, so the user must press OK to dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.strv_value_out_of_range)).setTitle(getString(R.string.strv_error)).setCancelable(false).setPositiveButton(getString(R.string.strv_ok), new DayKeyPadClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /** The day value. */
    private String dayValue;

    /** The input. */
    private String input;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 with RESULT_OK is acted on; its Data extra is passed to
        // handleArmRequest.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String pin = data.getExtras().getString("Data");
            handleArmRequest(pin);
        }
    }

    /**
     * On back clicked.
     * 
     * @param view
     *            the view
     */
    public void onBackClicked(View view) {
        muteTroubleSoundIfNeeded();
        finish();
    }

    /**
     * On clear clicked.
     * 
     * @param view
     *            the view
     */
    public void onClearClicked(View view) {
        // In timer mode clearing stores "-1:-1" rather than an empty string; input is emptied in
        // both modes.
        if (timerSetting) {
            dayValue = "-1:-1";
        } else {
            dayValue = "";
        }
        input = "";
        dayNameView.setText("");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = "";
        setContentView(R.layout.day_keypad);

        if (isAgreementAccepted()) {
            finish();
        }

        findViewById(R.id.ScrollDownBtn).setVisibility(TextView.INVISIBLE);
        findViewById(R.id.ScrollUpBtn).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.zones_btn_selectall)).setText(getString(R.string.strv_done));
        ((TextView) findViewById(R.id.zones_btn_selectall)).setVisibility(TextView.VISIBLE);
        timerSetting = getIntent().getExtras().getBoolean("timer_setting");

        dayNameView = (TextView) findViewById(R.id.day_txtVw_Name);

        dayValue = getIntent().getExtras().getString("day");
        DebugLog.info("DayKeypad", "Final Val" + dayValue);
        // In timer mode typing continues from the existing value. In day mode input starts empty,
        // so the first key replaces the day that is shown.
        if (timerSetting) {
            ((TextView) findViewById(R.id.day_txtVw_Description)).setText("");
            input = dayValue;
        }
        if (!timerSetting) {
            // A passed day of "0" is shown and kept as 1.
            if (dayValue.equals("0")) {
                dayValue = "1";
            }
        }

        dayNameView.setText(dayValue);

    }

    /**
     * On numeric key clicked.
     * 
     * @param view
     *            the view
     */
    public void onNumericKeyClicked(View view) {

        // the tag holds the character code of the key, or -11 for backspace
        int keyCode = Integer.parseInt(((TextView) view).getTag().toString());

        switch (keyCode) {

        // Backspace. In timer mode a three-character input ends with the colon that was added
        // automatically, so the colon and the digit before it are removed together: "12:" becomes
        // "1".
        case -11:
            if (timerSetting) {
                if ((input.length() > 0)) {
                    if (input.length() == 3) {
                        input = input.substring(0, input.length() - 2);
                    } else {
                        input = input.substring(0, input.length() - 1);
                    }
                }
            } else {
                if ((input.length() > 0)) {
                    input = input.substring(0, input.length() - 1);
                }
            }

            break;

        default:

            // Day mode appends any two keys without checking for digits; the range check happens
            // on save.
            if (!timerSetting) {
                if (input.length() < 2) {
                    input = input + (char) keyCode;

                }
            } else if (input.length() < 5) {
                // Timer mode takes at most five characters and checks each new character by its
                // position.
                input = input + (char) keyCode;
                switch (input.length()) {

                // The hour tens digit must be '0' or '1'.
                case 1:
                    if (input.charAt(0) < 48 || input.charAt(0) > 49)
                        input = input.substring(0, input.length() - 1);
                    break;
                // After '0' the hour unit may be 0-9 and after '1' only 0-2, so hours run from 00
                // to 12. An accepted digit gets ':' appended, so "1" followed by '2' gives "12:".
                case 2:
                    if ((input.charAt(1) < 48 || input.charAt(1) > 57) && input.charAt(0) == 48)
                        input = input.substring(0, input.length() - 1);
                    else if ((input.charAt(1) < 48 || input.charAt(1) > 50) && input.charAt(0) == 49)
                        input = input.substring(0, input.length() - 1);
                    else
                        input = input + ":";
                    break;
                // The fourth character is the minute tens and must be 0-5; the fifth is the minute
                // unit and must be 0-9.
                case 4:
                    if (input.charAt(3) < 48 || input.charAt(3) > 53)
                        input = input.substring(0, input.length() - 1);
                    break;
                case 5:
                    if (input.charAt(4) < 48 || input.charAt(4) > 57)
                        input = input.substring(0, input.length() - 1);

                    break;
                default:
                    break;
                }
            }
            break;

        }

        // Every key, accepted or rejected, refreshes dayValue and the view from input.
        dayValue = "" + input;
        dayNameView.setText(dayValue);
        dayNameView.invalidate();

    }

    /**
     * On save clicked.
     * 
     * @param view
     *            the view
     */
    public void onSaveClicked(View view) {
        muteTroubleSoundIfNeeded();

        // In timer mode an empty value or "00:00" is saved as "-1:-1", and a value shorter than
        // five characters, such as "10:3", is ignored without any message.
        if (timerSetting) {
            if (dayValue == null || dayValue.equals("") || dayValue.equals("00:00")) {
                dayValue = "-1:-1";
            }

            if (dayValue.length() < 5) {
                return;
            }
        } else {
            if (dayValue == null || dayValue.equals("")) {
                showOutOfRangeError();
                return;
            }
            // Day mode accepts only 1 to 31, so "0" or "32" shows the out-of-range alert; the
            // length of the month is not checked.
            int day = Integer.parseInt(dayValue);
            if (day <= 0 || day > 31) {
                showOutOfRangeError();
                return;
            }
        }

        Intent intent = new Intent();
        // The value is returned under sel_month in both modes.
        intent.putExtra("sel_month", dayValue);
        setResult(RESULT_OK, intent);
        finish();
    }

}
