/*
 * Shows one binary switch, either as a light or, when the intent's type_name extra is true, as a
 * water valve, and lets the user toggle or rename it. onCreate reads the description, the state
 * and the switch number from intent extras and draws the first view. Each tap sends an
 * OPERATE_BINARY_SWITCH command. A rename goes through EditDialog and onActivityResult and ends in
 * a SAVE_DEVICE_DESCRIPTION command. Later redraws come from updateSwitchView, which works from
 * selectedSwitchData rather than from the tap, and onStart registers the handler and status views
 * with statusService when it is present.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.BinarySwitchEditHandler;
import unnamed.BinarySwitchServiceConnection;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceType;
import unnamed.ScreenType;
import unnamed.SwitchState;
import unnamed.TriggerInfo;

/**
 * Used to display and edit a binary switch
 * */
public class BinarySwitchEdit extends PageActivity {

    /**
     * Starting state parsed from the switch_state extra in onCreate; it is read only there, to
     * choose the first image, text and tag.
     */
    private SwitchState obSwitchState = SwitchState.OFF;

    private TextView obstrvBinarySwitch;
    private TextView obstrvDisplaySwitchState;
    /**
     * Switch number parsed from the switch_number string extra at the end of onCreate; it is the
     * first parameter of every command this screen sends.
     */
    private int isSwitchNo = 0;
    /**
     * Latest trigger data pushed in through setSelectedSwitchData; it must be set before
     * updateSwitchView runs, since that method dereferences it without a check.
     */
    private TriggerInfo selectedSwitchData;
    private ImageView obImageView;
    /**
     * True selects the water valve images and strings everywhere on this screen, false the light
     * ones; it comes from the type_name extra.
     */
    private boolean isTypeBoolean = false;

    public Handler handler = new BinarySwitchEditHandler(this);

    /**
     * These static accessors take the activity as an argument, so code holding the activity can
     * read the switch number and push new data without reaching the private fields.
     */
    public static int getSwitchNumber(final BinarySwitchEdit edit) {
        return edit.isSwitchNo;
    }

    public static void setSelectedSwitchData(final BinarySwitchEdit edit, final TriggerInfo switchData) {
        edit.selectedSwitchData = switchData;
    }

    /**
     * Displays the state of the selected switch as ON or OFF
     * */
    public static void updateSwitchView(final BinarySwitchEdit edit) {
        // Only BINARY_SWITCH data is drawn, and its label must parse as an integer. A label of 1
        // shows the on look, 0 shows the off look, and any other number such as 2 leaves the view
        // unchanged. A non-numeric label throws NumberFormatException.
        if (edit.selectedSwitchData.statusType == DeviceType.BINARY_SWITCH) {
            if (Integer.parseInt(edit.selectedSwitchData.label) == 1) {
                // As in onCreate, the valve look pairs the on state with the turnoff text and the
                // valve-off icon, and the off state with the turnon text and the valve-on icon.
                if (edit.isTypeBoolean) {
                    edit.obstrvDisplaySwitchState.setText(edit.getString(R.string.strv_water_turnoff));
                    edit.obImageView.setImageResource(R.drawable.icon_button_water_valve_off);
                }
                else {
                    edit.obstrvDisplaySwitchState.setText(edit.getString(R.string.strv_on).toUpperCase());
                    edit.obImageView.setImageResource(R.drawable.icon_button_light_on);
                }
            }
            else if (Integer.parseInt(edit.selectedSwitchData.label) == 0) {
                if (edit.isTypeBoolean) {
                    edit.obstrvDisplaySwitchState.setText(edit.getString(R.string.strv_water_turnon));
                    edit.obImageView.setImageResource(R.drawable.icon_button_water_valve_on);
                }
                else {
                    edit.obstrvDisplaySwitchState
                            .setText(edit.getString(R.string.strv_thermo_mode_off).toUpperCase());
                    edit.obImageView.setImageResource(R.drawable.icon_button_light_off);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final ServiceConnection createServiceConnection() {
        return new BinarySwitchServiceConnection(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.switch_control_screen);
        if (this.isAgreementAccepted()) {
            this.finish();
        }
        this.isTypeBoolean = this.getIntent().getBooleanExtra("type_name", false);
        DebugLog.debug("Optimus:BinarySwitchEdit", "TypeFlag...." + this.isTypeBoolean);
        final boolean temp = this.getIntent().getBooleanExtra(
            "is_for_smart_action",
            false);

        // Initialize the views
        this.obstrvBinarySwitch = (TextView) this.findViewById(R.id.binaryswitch_txtVw_DeviceName);
        // The scroll arrows of this layout are hidden, and the select-all text view is made
        // visible with its text set to the edit caption.
        this.findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.scroll_down_l_layout).setVisibility(View.INVISIBLE);
        ((TextView) this.findViewById(R.id.zones_btn_selectall)).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.zones_btn_selectall))
                .setText(this.getString(R.string.strv_edit_cap));

        this.obstrvDisplaySwitchState = (TextView) this.findViewById(R.id.binaryswitch_txtVw_Status);

        // getExtras returns null when the intent carries no extras, so the launcher must supply
        // switch_desc, switch_state and switch_number.
        final Bundle objBundle = this.getIntent().getExtras();
        this.obstrvBinarySwitch.setText(objBundle.getString("switch_desc"));

        this.obImageView = (ImageView) this.findViewById(R.id.binaryswitch_btn_OnOff);
        // Check and set the switch image and state
         this.obSwitchState = SwitchState.fromValue(this.getIntent()
             .getExtras()
             .getInt("switch_state"));
        // The tag holds the command the next tap sends, which is the opposite of the current
        // state. A switch that starts ON is tagged OFF, and one that starts in any other state is
        // tagged ON.
        if (this.obSwitchState == SwitchState.ON) {
            if (this.isTypeBoolean) {
                this.obImageView.setImageResource(R.drawable.icon_button_water_valve_off);
                this.obstrvDisplaySwitchState.setText(this.getString(R.string.strv_water_turnoff));
            }
            else {
                this.obImageView.setImageResource(R.drawable.icon_button_light_on);
                this.obstrvDisplaySwitchState.setText(this.getString(R.string.strv_on).toUpperCase());
            }
            this.obImageView.setTag("OFF");
        }
        else {
            if (this.isTypeBoolean) {
                this.obImageView.setImageResource(R.drawable.icon_button_water_valve_on);
                this.obstrvDisplaySwitchState.setText(this.getString(R.string.strv_water_turnon));
            }
            else {
                this.obImageView.setImageResource(R.drawable.icon_button_light_off);
                this.obstrvDisplaySwitchState
                        .setText(this.getString(R.string.strv_thermo_mode_off).toUpperCase());
            }
            this.obImageView.setTag("ON");
        }
        // switch number
        this.isSwitchNo = Integer.parseInt(this.getIntent().getExtras().getString("switch_number"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // statusService may be null at this point, and registration is then skipped for this
        // start.
        if (null != this.statusService) {
            this.statusService.sidebarIconView = (ImageView) this.findViewById(R.id.home_imgvw);
            this.statusService.registerActivity(
                this,
                this.handler,
                (TextView) this.findViewById(R.id.txtVw_status_text),
                (TextView) this.findViewById(R.id.sec_txtvw_MainStatusTxt));
        }
    }

    /** Handles the back button */
    public void onBackClicked(final View view) {
        this.muteTroubleSoundIfNeeded();
        // back to the previous Activity
        this.finish();

    }

    /**
     * when save button is clicked open the dialog to edit the name of the switch
     * */
    public void onSaveClicked(final View view) {
        this.muteTroubleSoundIfNeeded();
        // show the input dialog to take new switch name
        final Intent objIntent = new Intent(this, EditDialog.class);
        // Request code 1 returns the reply to onActivityResult, which treats every OK result whose
        // code is not 1000 as a rename.
        objIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The current label text is passed as the dialog's starting text, together with a length
        // extra of 14.
        objIntent.putExtra("text", ((TextView) this.findViewById(R.id.binaryswitch_txtVw_DeviceName)).getText());
        objIntent.putExtra("length", 14);
        this.startActivityForResult(objIntent, 1);

    }

    /**
     * Method to send command (switch number, new name of the switch)
     * */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        String[] params;

        if (resultCode == Activity.RESULT_OK) {
            // Request code 1000 carries an arm request and is handed on as is. Every other OK
            // result, including the rename with code 1, is taken as a new switch name, and non-OK
            // results do nothing.
            if (requestCode == 1000) {
                this.handleArmRequest(data.getExtras().getString("Data"));
            }
            else {
                params = new String[2];

                // 1. switch number
                params[0] = Integer.toString(this.isSwitchNo);// switch_number

                // 2. new name of the switch
                params[1] = data.getExtras().getString("Data");
                // The label shows the name as typed, while the command gets a copy with each
                // double quote escaped by a backslash: Den "A" is sent as Den \"A\".
                this.obstrvBinarySwitch.setText(data.getExtras().getString("Data"));
                params[1] = params[1].replace("\"", "\\\"");
                this.sendCommand(
                    ScreenType.SWITCH_SCREEN,
                    CommandType.SAVE_DEVICE_DESCRIPTION,
                    params);
            }
        }
    }

    /**
     * Method to send command (switch number, new state of the switch)
     * */
    public void onSwitchOnFFClicked(final View view) {
        this.muteTroubleSoundIfNeeded();
        String[] objStrings = null;

        // Sends the state named by the tag and then flips the tag, without redrawing; the image
        // and text change only when updateSwitchView runs. For example, tag ON sends the switch
        // number and the SwitchState.ON value, then leaves the tag at OFF, so the next tap sends
        // OFF.
        if (this.obImageView.getTag().equals("ON")) {
            objStrings = new String[2];

            objStrings[0] = Integer.toString(this.isSwitchNo);
            objStrings[1] = Integer.toString(SwitchState.ON.getValue());
            this.sendCommand(
                ScreenType.SWITCH_SCREEN,
                CommandType.OPERATE_BINARY_SWITCH,
                objStrings);
            this.obImageView.setTag("OFF");
        }
        else {
            objStrings = new String[2];

            objStrings[0] = Integer.toString(this.isSwitchNo);
            objStrings[1] = Integer.toString(SwitchState.OFF.getValue());
            this.sendCommand(
                ScreenType.SWITCH_SCREEN,
                CommandType.OPERATE_BINARY_SWITCH,
                objStrings);
            this.obImageView.setTag("ON");
        }
    }

}
