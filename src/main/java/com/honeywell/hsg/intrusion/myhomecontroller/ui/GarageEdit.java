/*
 * Shows one garage door's name, open, closed or toggle state, and its close-in timer and close-at
 * time, either as a live device or as a device inside a scene (sceneMode). Static accessors let
 * other classes set the private state, and bindSwitchInfo and applyGarageUpdate then redraw the
 * views from switchInfo or garageUpdate. requestData runs on each resume and through
 * requestGarageState to ask the service for fresh data. Renaming, the timer and the close time
 * each open a child screen with request code 1, 2 or 3; onActivityResult shows the answer and
 * sends a command only when editable. The loading and requestPending flags decide whether a door
 * tap or Save acts live or only builds a scene state locally.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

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

import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceState;
import unnamed.DeviceType;
import unnamed.DoorState;
import unnamed.GarageEditHandler;
import unnamed.GarageEditServiceConnection;
import unnamed.ScreenType;
import unnamed.StatusBroadcast;
import unnamed.TriggerInfo;

public class GarageEdit extends PageActivity {
    /**
     * The device record on screen. name, priority and flags (close-at hour and minute), and
     * minValue and maxValue (close-in time) are read from it, and the record goes back to the
     * caller as "switch_info".
     */
    private DeviceState switchInfo;
    /**
     * Its label holds a door-state value as decimal text, parsed in applyGarageUpdate.
     */
    private TriggerInfo garageUpdate;
    private StatusBroadcast deviceInfo;
    private int sceneId;
    private int deviceIndex;
    private boolean sceneMode = false;
    /**
     * Set from the "Garage Number" extra in onCreate, and the first element of every command
     * packet.
     */
    private int garageNumber;
    /**
     * Stays null until data is bound; updateStatusViews and onButtonClicked do nothing while it is
     * null.
     */
    private DoorState doorState;
    private int closeInSeconds;
    private int closeInMinutes;
    private TextView nameView;
    private TextView statusView;
    private TextView messageView;
    private ImageView stateImage;
    private LinearLayout imageLayout;
    private Button closeInButton;
    private Button closeAtButton;
    private String garageName;
    /**
     * Set from outside through setLoading. Together with requestPending, it makes taps and Save
     * work on the local scene state instead of sending live commands.
     */
    private boolean loading = false;
    /**
     * True only after requestData has sent a scene-data request; cleared when the plain garage
     * request is sent.
     */
    private boolean requestPending = false;
    /**
     * Only enableEditing sets it. Without it, edits change the labels and switchInfo but send no
     * commands.
     */
    private boolean editable = false;
    public Handler handler = new GarageEditHandler(this);

    /**
     * Builds "prefix\nMM:SS", zero-padding each part below 10. For example, (5, 7) gives "05:07"
     * and (12, 30) gives "12:30". A negative value leaves only "prefix\n", which onCloseInClicked
     * reads as no timer set.
     */
    private void setCloseInText(int mins, int secs) {
        String textPrefix = getString(R.string.strv_close_in);
        if (mins < 0 || secs < 0) {
            this.closeInButton.setText(new StringBuilder(String.valueOf(getString(R.string.strv_close_in))).append("\n").toString());
        } else if (mins >= 10) {
            if (secs >= 10) {
                this.closeInButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").append(mins).append(":").append(secs).toString());
            } else {
                this.closeInButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").append(mins).append(":0").append(secs).toString());
            }
        } else if (secs < 10) {
            this.closeInButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").append(0).append(mins).append(":0").append(secs).toString());
        } else {
            this.closeInButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").append(0).append(mins).append(":").append(secs).toString());
        }
    }

    /**
     * Does nothing until switchInfo is set; it then copies the mode and name into doorState and
     * garageName and redraws.
     */
    public static void bindSwitchInfo(GarageEdit g) {
        if (g.switchInfo != null) {
            g.doorState = g.switchInfo.mode;
            g.garageName = g.switchInfo.name;
            g.nameView.setText(g.garageName);
            if (g.sceneMode) {
                // Scenes with id above 20 make the door image non-clickable; lower ids keep it
                // clickable.
                if (g.sceneId > 20) {
                    g.imageLayout.setClickable(false);
                } else {
                    g.imageLayout.setClickable(true);
                }
            } else {
                // Outside scene mode, the corner button is relabelled Edit, replacing the Save
                // label set in onCreate.
                TextView zones_btn_selectall = (TextView) g.findViewById(R.id.zones_btn_selectall);
                zones_btn_selectall.setVisibility(View.VISIBLE);
                zones_btn_selectall.setText(R.string.strv_edit);
            }
            if (g.doorState != null) {
                if (!g.sceneMode) {
                    TextView zones_btn_selectall = (TextView) g.findViewById(R.id.zones_btn_selectall);
                    zones_btn_selectall.setVisibility(View.VISIBLE);
                    zones_btn_selectall.setText(R.string.strv_edit);
                }
                // Toggle-type doors and scene entries have no timer or close time, so both buttons
                // stay hidden.
                if (g.doorState == DoorState.DOOR_TOGGLE || g.sceneMode) {
                    g.closeInButton.setVisibility(View.INVISIBLE);
                    g.closeAtButton.setVisibility(View.INVISIBLE);
                } else {
                    g.closeInButton.setVisibility(View.VISIBLE);
                    g.closeAtButton.setVisibility(View.VISIBLE);
                    // minValue carries the close-in minutes and maxValue the seconds, in the
                    // order SET_GARAGE_TIMER writes them (H, M).
                    g.closeInSeconds = g.switchInfo.maxValue;
                    g.closeInMinutes = g.switchInfo.minValue;
                    g.setCloseInText(g.closeInMinutes, g.closeInSeconds);
                    // priority and flags are the close-at hour and minute, the same fields
                    // onActivityResult case 3 writes.
                    g.setCloseAtText(g.switchInfo.priority, g.switchInfo.flags);
                    TextView zones_btn_selectall = (TextView) g.findViewById(R.id.zones_btn_selectall);
                    zones_btn_selectall.setVisibility(View.VISIBLE);
                    zones_btn_selectall.setText(R.string.strv_edit);
                }
                // Runs only when a door state is known, so labels and image match the state bound
                // just above.
                g.updateStatusViews();
            }
        }
    }

    public static void setSceneId(GarageEdit g, int sceneId) {
        g.sceneId = sceneId;
    }

    public static void setDeviceInfo(GarageEdit g, StatusBroadcast statusBroadcast) {
        g.deviceInfo = statusBroadcast;
    }

    public static void setSwitchInfo(GarageEdit g, DeviceState switchInfo) {
        g.switchInfo = switchInfo;
    }

    public static void setGarageUpdate(GarageEdit g, TriggerInfo garageUpdate) {
        g.garageUpdate = garageUpdate;
    }

    public static void setSceneMode(GarageEdit g, boolean sceneMode) {
        g.sceneMode = sceneMode;
    }

    /**
     * isFromEdit is not read; "IsFromEdit" is always put as true. Back uses -1 for
     * AddedDeviceNumber, and saves pass the garage number.
     */
    private void finishWithResult(boolean isBack, boolean isFromEdit, int addedDeviceNumber) {
        Intent intent = new Intent();
        intent.putExtra("IsBack", isBack);
        intent.putExtra("IsFromEdit", true);
        intent.putExtra("AddedDeviceNumber", addedDeviceNumber);
        setResult(-1, intent);
        finish();
    }

    /**
     * Turns a 24-hour hour into a 12-hour "prefix\nh:mm AM/PM" text. For example, 13:05 gives
     * "1:05 PM", 12:30 gives "12:30 PM", 0:07 gives "12:07 AM" and 9:45 gives "9:45 AM".
     */
    private void setCloseAtText(int hours, int mins) {
        String textPrefix = getString(R.string.strv_close_at);
        // Hours 12 and above take the PM branch and return early; only hours above 12 lose 12.
        if (hours >= 12) {
            if (hours > 12) {
                hours -= 12;
            }
            if (mins < 10) {
                this.closeAtButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").append(hours).append(":0").append(mins).append(" ").append(getString(R.string.strv_pm)).toString());
                return;
            } else {
                this.closeAtButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").append(hours).append(":").append(mins).append(" ").append(getString(R.string.strv_pm)).toString());
                return;
            }
        }
        if (hours < 0) {
            this.closeAtButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").toString());
        } else if (hours == 0) {
            // Midnight shows as 12 in AM form.
            hours = 12;
        }
        if (mins < 10) {
            // A negative minute leaves only "prefix\n", the form onCloseAtClicked treats as no
            // time set.
            if (mins < 0) {
                this.closeAtButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").toString());
                return;
            } else {
                this.closeAtButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").append(hours).append(":0").append(mins).append(" ").append(getString(R.string.strv_am)).toString());
                return;
            }
        }
        this.closeAtButton.setText(new StringBuilder(String.valueOf(textPrefix)).append("\n").append(hours).append(":").append(mins).append(" ").append(getString(R.string.strv_am)).toString());
    }

    public static void setDeviceIndex(GarageEdit g, int deviceIndex) {
        g.deviceIndex = deviceIndex;
    }

    // Always enables editing; the flag argument is ignored
    public static void enableEditing(GarageEdit g, boolean doEditing) {
        g.editable = true;
    }

    public static boolean isSceneMode(GarageEdit g) {
        return g.sceneMode;
    }

    public static StatusBroadcast getDeviceInfo(GarageEdit g) {
        return g.deviceInfo;
    }

    public static void setLoading(GarageEdit g, boolean loading) {
        g.loading = loading;
    }

    public static int getGarageNumber(GarageEdit g) {
        return g.garageNumber;
    }

    public static void applyGarageUpdate(GarageEdit g) {
        if (g.garageUpdate != null) {
            // Integer.parseInt throws NumberFormatException if the label is not a decimal number.
            g.doorState = DoorState.fromValue(Integer.parseInt(g.garageUpdate.label));
            g.updateStatusViews();
        }
    }

    public static DeviceState getSwitchInfo(GarageEdit g) {
        return g.switchInfo;
    }

    public static void requestGarageState(GarageEdit g) {
        g.requestData();
    }

    /**
     * Sets the status text, prompt and icon from doorState. Nothing changes while doorState is
     * null.
     */
    private void updateStatusViews() {
        if (this.doorState == null) {
            return;
        }
        // An active scene entry always shows the generic operate prompt with the closed icon,
        // whatever its stored state. This branch reads switchInfo, so switchInfo must be set in
        // scene mode.
        if (this.sceneMode && this.switchInfo.active) {
            this.statusView.setText("");
            this.messageView.setText(getString(R.string.strv_press_to_operate_text));
            this.stateImage.setImageResource(R.drawable.icon_button_garage_close);
            return;
        }
        switch (this.doorState) {
            case DOOR_OPENED:
                this.statusView.setText(getString(R.string.strv_opened));
                this.messageView.setText(getString(R.string.strv_press_to_close_text));
                this.stateImage.setImageResource(R.drawable.icon_button_garage_open);
                break;
            case DOOR_CLOSED:
                this.statusView.setText(getString(R.string.strv_closed));
                this.messageView.setText(getString(R.string.strv_press_to_open_text));
                this.stateImage.setImageResource(R.drawable.icon_button_garage_close);
                break;
            case DOOR_TOGGLE:
                this.statusView.setText("");
                this.messageView.setText(R.string.strv_press_to_operate_text);
                this.stateImage.setImageResource(R.drawable.icon_button_garage_close);
                break;
        }
    }

    // Scene mode asks for the garage's scene data, otherwise for the garage itself
    private void requestData() {
        // The scene request goes out only while not loading and is marked pending. Any other call
        // falls back to the plain garage request and clears the pending mark.
        if (this.sceneMode && !this.loading) {
            this.requestPending = true;
            sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.GET_GARAGE_DATA_FOR_SCENE, new String[]{Integer.toString(this.sceneId), Integer.toString(this.garageNumber)});
            return;
        }
        this.requestPending = false;
        sendCommand(ScreenType.GARAGE_SCREEN, CommandType.GET_GARAGE_DATA, new String[]{Integer.toString(this.garageNumber)});
    }

    @Override
    protected final ServiceConnection createServiceConnection() {
        return new GarageEditServiceConnection(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only -1 (RESULT_OK) results are handled; request codes 1, 2 and 3 come from this
        // screen's own rename, timer and close-time launches.
        if (resultCode == -1) {
            String temp;
            switch (requestCode) {
                case 1:
                    temp = data.getExtras().getString("Data");
                    // Empty names, or a name equal to the current one, are ignored. For example,
                    // keeping "Garage" returns without sending anything.
                    if (temp != null && !temp.equals("") && this.garageName != null && !temp.equals(this.garageName)) {
                        this.nameView.setText(temp);
                        String[] outPacket = new String[]{Integer.toString(this.garageNumber), temp};
                        if (this.editable) {
                            sendCommand(ScreenType.GARAGE_SCREEN, CommandType.SAVE_GARAGE_DESCRIPTION, outPacket);
                        }
                        // The record is updated even when not editable, so a back press without
                        // editing still returns the new name.
                        this.switchInfo.name = temp;
                        return;
                    }
                    return;
                case 2:
                    temp = data.getExtras().getString("sel_month");
                    // "sel_month" is expected as "MM:SS". For example, "05:30" gives
                    // setCloseInText(5, 30) and the packet {garage, "05", "30"}, with the strings
                    // sent as they came.
                    String[] arry = temp.split(":");
                    if (arry != null && arry.length > 0) {
                        setCloseInText(Integer.parseInt(arry[0]), Integer.parseInt(arry[1]));
                        String[] outPacket = new String[]{Integer.toString(this.garageNumber), arry[0], arry[1]};
                        if (this.editable) {
                            sendCommand(ScreenType.GARAGE_SCREEN, CommandType.SET_GARAGE_TIMER, outPacket);
                            return;
                        }
                        return;
                    }
                    return;
                case 3:
                    // The hour (0 to 23 as setCloseAtText reads it) and minute come back from
                    // TimeEdit and are stored in priority and flags so that a later reopen starts
                    // from them.
                    int hours = data.getExtras().getInt("Hours");
                    int mins = data.getExtras().getInt("Mins");
                    setCloseAtText(hours, mins);
                    String[] outPacket = new String[]{Integer.toString(this.garageNumber), Integer.toString(hours), Integer.toString(mins)};
                    if (this.editable) {
                        sendCommand(ScreenType.GARAGE_SCREEN, CommandType.SET_GARAGE_CLOSE_TIME, outPacket);
                    }
                    this.switchInfo.priority = hours;
                    this.switchInfo.flags = mins;
                    return;
                case 1000:
                    handleArmRequest(data.getExtras().getString("Data"));
                    return;
                default:
                    return;
            }
        }
    }

    public void onBackClicked(View v) {
        muteTroubleSoundIfNeeded();
        // When not editable, Back returns the possibly renamed switchInfo and its index. When
        // editable, it reports a back exit only while loading or a request is pending; otherwise
        // it finishes with no result set.
        if (!this.editable) {
            Intent intent = new Intent();
            intent.putExtra("switch_info", this.switchInfo);
            intent.putExtra("device_index", this.deviceIndex);
            setResult(-1, intent);
            finish();
        } else if (this.loading || this.requestPending) {
            finishWithResult(true, true, -1);
        } else {
            finish();
        }
    }

    public void onButtonClicked(View v) {
        muteTroubleSoundIfNeeded();
        if (this.doorState != null) {
            // Active scene entries and screens that are not editable ignore taps.
            if ((!this.sceneMode || !this.switchInfo.active) && this.editable) {
                String[] outPacket = new String[]{Integer.toString(this.garageNumber), null};
                switch (this.doorState) {
                    case DOOR_OPENED:
                        // While loading or a scene request is pending, a tap only flips the local
                        // state that Save later stores in the scene. Otherwise OPERATE_GARAGE asks
                        // for the opposite state, and the view is redrawn only when new data
                        // arrives.
                        if (this.requestPending || this.loading) {
                            this.doorState = DoorState.DOOR_CLOSED;
                            this.statusView.setText(getString(R.string.strv_closed));
                            this.messageView.setText(getString(R.string.strv_press_to_open_text));
                            this.stateImage.setImageResource(R.drawable.icon_button_garage_close);
                            return;
                        }
                        outPacket[1] = Integer.toString(DoorState.DOOR_CLOSED.getValue());
                        sendCommand(ScreenType.GARAGE_SCREEN, CommandType.OPERATE_GARAGE, outPacket);
                        return;
                    case DOOR_CLOSED:
                        if (this.requestPending || this.loading) {
                            this.doorState = DoorState.DOOR_OPENED;
                            this.statusView.setText(getString(R.string.strv_opened));
                            this.messageView.setText(getString(R.string.strv_press_to_close_text));
                            this.stateImage.setImageResource(R.drawable.icon_button_garage_open);
                            return;
                        }
                        outPacket[1] = Integer.toString(DoorState.DOOR_OPENED.getValue());
                        sendCommand(ScreenType.GARAGE_SCREEN, CommandType.OPERATE_GARAGE, outPacket);
                        return;
                    case DOOR_TOGGLE:
                        // A toggle door has no local state to flip, so in scene-building mode a
                        // tap does nothing.
                        if (!this.requestPending && !this.loading) {
                            this.messageView.setText(R.string.strv_press_to_operate_text);
                            outPacket[1] = Integer.toString(DoorState.DOOR_TOGGLE.getValue());
                            sendCommand(ScreenType.GARAGE_SCREEN, CommandType.OPERATE_GARAGE, outPacket);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public void onCloseAtClicked(View v) {
        muteTroubleSoundIfNeeded();
        Intent intent = new Intent(this, TimeEdit.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // split drops the trailing empty string, so "prefix\n" yields one element. A second
        // element exists only when a time is shown, and only then are the stored hour and minute
        // passed on; otherwise 0:00 is passed.
        String[] arry = this.closeAtButton.getText().toString().split("\n");
        if (arry.length > 1) {
            intent.putExtra("Hours", this.switchInfo.priority);
            intent.putExtra("Mins", this.switchInfo.flags);
        } else {
            intent.putExtra("Hours", 0);
            intent.putExtra("Mins", 0);
        }
        startActivityForResult(intent, 3);
    }

    public void onCloseInClicked(View v) {
        muteTroubleSoundIfNeeded();
        Intent intent = new Intent(this, DayKeyPad.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The "MM:SS" part after the newline, if any, becomes the keypad's starting value; an
        // empty string means no timer.
        String[] arry = this.closeInButton.getText().toString().split("\n");
        if (arry.length > 1) {
            intent.putExtra("day", arry[1]);
        } else {
            intent.putExtra("day", "");
        }
        // Tells the keypad this is a timer entry; its answer comes back under "sel_month" for
        // request code 2.
        intent.putExtra("timer_setting", true);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garage_edit);
        // finish() only marks the activity to close, so the view setup below still runs.
        if (isAgreementAccepted()) {
            finish();
        }
        this.statusView = (TextView) findViewById(R.id.garage_txtVw_status);
        this.nameView = (TextView) findViewById(R.id.garage_txtVw_name);
        this.messageView = (TextView) findViewById(R.id.garage_txtVw_message);
        this.stateImage = (ImageView) findViewById(R.id.garage_btn_closed);
        this.imageLayout = (LinearLayout) findViewById(R.id.garage_img_layout);
        this.closeInButton = (Button) findViewById(R.id.garage_btn_closein);
        // Both timer buttons stay hidden until bindSwitchInfo decides whether this door type shows
        // them.
        this.closeInButton.setVisibility(View.INVISIBLE);
        this.closeAtButton = (Button) findViewById(R.id.garage_btn_closeat);
        this.closeAtButton.setVisibility(View.INVISIBLE);
        // getExtras() must not be null here; the caller is expected to supply "Garage Number".
        this.garageNumber = getIntent().getExtras().getInt("Garage Number");
        findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.scroll_down_l_layout).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.zones_btn_selectall)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.zones_btn_selectall)).setText(R.string.strv_save_camelcase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration and the data request wait until the status service is held. After that,
        // every resume requests fresh data again.
        if (this.statusService != null) {
            this.statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            this.statusService.registerActivity(this, this.handler, (TextView) findViewById(R.id.txtVw_status_text), (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
            requestData();
        }
    }

    public void onSaveClicked(View v) {
        muteTroubleSoundIfNeeded();
        int garageType = -1;
        DebugLog.info("Optimus:GarageEdit", "onSaveClicked..." + this.nameView.getText());
        // In scene-building mode (loading or a request pending), Save stores the chosen state;
        // otherwise it opens the rename dialog.
        if (this.loading || this.requestPending) {
            if (!this.editable) {
                // When not editable, the locally chosen door state is written into the record and
                // returned to the caller.
                this.switchInfo.mode = this.doorState;
                Intent intent = new Intent();
                intent.putExtra("switch_info", this.switchInfo);
                intent.putExtra("device_index", this.deviceIndex);
                setResult(-1, intent);
                finish();
            } else if (this.doorState != null) {
                // Sends three commands in order: add the device to the scene, store its garage
                // type and door state, then commit the scene data.
                sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.SAVE_SCENE_DEVICE, new String[]{Integer.toString(this.sceneId), Integer.toString(this.deviceIndex), Integer.toString(this.garageNumber)});
                if (!(this.switchInfo == null || this.switchInfo.properties == null || this.switchInfo.properties.get(DeviceType.GARAGE) == null)) {
                    // The garage type comes from the record's properties; it stays -1 when the
                    // record, its properties or the GARAGE entry is missing.
                    garageType = ((Integer) this.switchInfo.properties.get(DeviceType.GARAGE)).intValue();
                }
                sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.SAVE_GARAGE_STATE_FOR_SCENE, new String[]{Integer.toString(this.sceneId), Integer.toString(this.deviceIndex), Integer.toString(this.garageNumber), Integer.toString(garageType), Integer.toString(this.doorState.getValue())});
                sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.COMMIT_SCENE_DATA, null);
                finishWithResult(false, true, this.garageNumber);
            } else {
                finishWithResult(false, true, this.garageNumber);
            }
        } else {
            Intent intent = new Intent(this, EditDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("text", this.nameView.getText());
            // Names are limited to 14 characters by EditDialog's length filter, and the result
            // returns under request code 1.
            intent.putExtra("length", 14);
            startActivityForResult(intent, 1);
        }
    }
}
