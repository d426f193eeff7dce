/*
 * Shows a modal status dialog that either presents the severe-weather alert picked by
 * StatusService.weatherAlertIndex or offers a route to disarming through the numeric keypad.
 * onCreate reads the selected alert item from StatusService's static state, derives a repeat
 * interval and a command code from it, and starts a one-second fixed-rate timer task. onResume
 * reads the cancel_enabled extra and shows or hides the button. Pressing the button either sends
 * an acknowledgement for the alert or opens NumericKeyPad. The timer is cancelled whenever the
 * activity closes, and static accessors expose the private fields to code outside the class.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CommandType;
import unnamed.CustomDialogServiceConnection;
import unnamed.DebugLog;
import unnamed.ScreenType;
import unnamed.StatusHandler;
import unnamed.StatusTimerTask;
import unnamed.UpdateStatusTextRunnable;

public class CustomDialogActivity extends PageActivity {


    private int countdown;
    /**
     * Created with the instance and scheduled once in onCreate; closeDialog and onDestroy both
     * cancel it, and after cancel no further tasks can be scheduled on it.
     */
    private Timer timer = new Timer();
    private TextView messageView;
    private long startTime;
    /**
     * Derived in onCreate from the alert item's height in seconds; stays 0 when no alert is
     * active.
     */
    private int timeoutMillis;
    /**
     * Derived in onCreate from the alert item's kind; stays 0 when no alert is active.
     */
    private int displayType;
    private TextView primaryStatusView;
    private TextView secondaryStatusView;
    private LinearLayout statusLayout;
    public static boolean shown = false;
    /**
     * Set from the cancel_enabled extra on each onResume; it controls whether the button is
     * visible and which Cmd extra is sent to NumericKeyPad.
     */
    private boolean cancelEnabled;
    /**
     * True only when onCreate found an alert item at StatusService.weatherAlertIndex; it labels
     * the button OK and makes a press send the acknowledgement.
     */
    private boolean alertActive;
    /**
     * Copied from the alert item's width field in onCreate.
     */
    private int alertSeverity;
    /**
     * Handed to the status service in onResume together with the two status text views.
     */
    public Handler updateHandler = new StatusHandler(this);


    public static void setCounter(CustomDialogActivity activity, int countdown) {
        activity.countdown = countdown;
    }


    public static void setLastTickTime(CustomDialogActivity activity, long startTime) {
        activity.startTime = startTime;
    }


    public static void setAlertActive(CustomDialogActivity activity, boolean cancelEnabled) {
        activity.cancelEnabled = true;
    }


    public static boolean isSevereWeather(CustomDialogActivity activity) {
        return activity.alertActive;
    }


    /**
     * Cancels the timer and finishes the activity through closeDialog.
     */
    public static void showDialog(CustomDialogActivity activity) {
        activity.closeDialog();
    }


    public static TextView getMessageView(CustomDialogActivity activity) {
        return activity.messageView;
    }


    public static boolean isTimeoutMode(CustomDialogActivity activity) {
        return activity.cancelEnabled;
    }


    /**
     * Always makes the cancel button visible, labelling it OK while an alert is active and Cancel
     * otherwise, the same labels onResume applies when cancel_enabled is set.
     */
    public static void startTextAlert(CustomDialogActivity activity) {
        activity.findViewById(R.id.custom_btn_cancel).setVisibility(TextView.VISIBLE);
        if(activity.alertActive)
            ((Button)activity.findViewById(R.id.custom_btn_cancel)).setText(activity.getString(R.string.strv_ok));
        else
            ((Button)activity.findViewById(R.id.custom_btn_cancel)).setText(activity.getString(R.string.strv_cancel));
    }


    public static long getLastTickTime(CustomDialogActivity activity) {
        return activity.startTime;
    }


    public static int getRepeatInterval(CustomDialogActivity activity) {
        return activity.timeoutMillis;
    }


    public static int getAlertCommand(CustomDialogActivity activity) {
        return activity.displayType;
    }


    public static int getCounter(CustomDialogActivity activity) {
        return activity.countdown;
    }


    public static int getMaxCounter(CustomDialogActivity activity) {
        return activity.alertSeverity;
    }


    /**
     * Sends the acknowledgement for the current alert, or closes the dialog when there is none,
     * through sendSevereWeatherAck.
     */
    public static void restartCycle(CustomDialogActivity activity) {
        activity.sendSevereWeatherAck();
    }


    public static TextView getSecondaryText(CustomDialogActivity activity) {
        return activity.secondaryStatusView;
    }


    public static TextView getPrimaryText(CustomDialogActivity activity) {
        return activity.primaryStatusView;
    }


    public static LinearLayout getStatusLayout(CustomDialogActivity activity) {
        return activity.statusLayout;
    }


    public CustomDialogActivity() {
    }


    /**
     * Sends SET_SEVERE_WEATHER_ACK with the selected item's own index field as the only parameter;
     * for example, if the item at the current position has index 7, the params are {"7"}. Without
     * alert data or with a negative index it closes the dialog instead.
     */
    private void sendSevereWeatherAck() {
        DebugLog.info("Optimus:CustomDialogActivity", "sendAckForSW" + StatusService.weatherAlertIndex);
        if (StatusService.severeWeatherInfo != null && StatusService.weatherAlertIndex >= 0) {
            String[] params = {Integer.valueOf(StatusService.severeWeatherInfo.items[StatusService.weatherAlertIndex].index).toString()};
            sendCommand(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.SET_SEVERE_WEATHER_ACK, params);
        } else {
            closeDialog();
        }
    }


    /**
     * The timer is cancelled before finishing so the one-second task stops firing once the dialog
     * is gone.
     */
    private void closeDialog() {
        if (timer != null) {
            timer.cancel();
        }

        finish();

    }


    @Override
    protected final ServiceConnection createServiceConnection() {
        return new CustomDialogServiceConnection(this);
    }


    /**
     * Left empty so the Back key cannot dismiss the dialog; it closes only through the paths that
     * call finish.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * While an alert is active a press acknowledges it. Otherwise it opens NumericKeyPad with the
     * disarm prompt, passing Cmd "launchHomePage" when cancel_enabled was set and an empty Cmd
     * when it was not.
     */
    public void onCancelClicked(View view) {
        muteTroubleSoundIfNeeded();
        if (alertActive)
            sendSevereWeatherAck();
        else {
            Intent intent = new Intent(this, NumericKeyPad.class);
            // SINGLE_TOP reuses a NumericKeyPad already at the top of the task instead of stacking
            // a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("QuickArmEnable", "false");
            if (cancelEnabled)
                intent.putExtra("Cmd", "launchHomePage");
            else
                intent.putExtra("Cmd", "");
            intent.putExtra("DisplayTxt", getString(R.string.strv_disarm_system));
            intent.putExtra("TimerEnable", "true");
            intent.putExtra("StatusUpdate", false);
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        DebugLog.info("Optimus:CustomDialogActivity", "Setcontentview is called");
        setContentView(R.layout.custom_dialog_new);

        if (isAgreementAccepted()) {
            finish();
        }
        DebugLog.info("Optimus:CustomDialogActivity", "sendAckForSW gSWCurrentIndex.." + StatusService.weatherAlertIndex);

        // A negative index means no alert is selected; alertActive then keeps its default false
        // and the timing fields stay 0.
        if (StatusService.weatherAlertIndex >= 0) {
            // Missing alert data or an index past the end of items resets the index to -1 so no
            // alert is shown; only the out-of-range case also sets alertInProgress.
            if (StatusService.severeWeatherInfo == null) {
                StatusService.weatherAlertIndex = -1;
                alertActive = false;
            } else if (StatusService.weatherAlertIndex >= StatusService.severeWeatherInfo.items.length) {
                StatusService.weatherAlertIndex = -1;
                alertActive = false;
                StatusService.alertInProgress = true;
            } else {

            	 alertActive = true;
                StatusService.severeWeatherShown = StatusService.severeWeatherInfo.items[StatusService.weatherAlertIndex].visible;
                alertSeverity = StatusService.severeWeatherInfo.items[StatusService.weatherAlertIndex].width;

                setTitle(StatusService.severeWeatherInfo.items[StatusService.weatherAlertIndex].key);
                // For example, a height of 5 gives 5 * 1000 - 200 = 4800 ms.
                timeoutMillis = StatusService.severeWeatherInfo.items[StatusService.weatherAlertIndex].height;
                // seconds to milliseconds, minus 200 ms
                timeoutMillis = timeoutMillis * 1000 - 200;

                // Kind 3 maps to 2, and every other kind is offset by 300, so kind 1 becomes 301.
                displayType = StatusService.severeWeatherInfo.items[StatusService.weatherAlertIndex].kind;
                if (displayType == 3) {
                    displayType = 2;
                } else {
                    displayType = 300 + displayType;
                }
            }
        }
        messageView = (TextView) findViewById(R.id.custom_txtVw_message);
        // Posting puts the text update on the view's message queue, so it runs after onCreate
        // returns.
        messageView.post(new UpdateStatusTextRunnable(this));
        // These status views are the ones StatusService holds statically, not views from this
        // layout, and onResume hands them back to the service.
        primaryStatusView = StatusService.primaryStatusView;
        secondaryStatusView = StatusService.secondaryStatusView;
        statusLayout = null;
        // Reset to 0 before the timer starts; after this it is read and written only through
        // getLastTickTime and setLastTickTime.
        startTime = 0L;

        TimerTask task = new StatusTimerTask(this);
        // The first run is immediate (delay 0), then it repeats every 1000 ms on the Timer's own
        // background thread rather than the UI thread.
        timer.scheduleAtFixedRate(task, 0, 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here as well because the activity can be destroyed without going through
        // closeDialog; a repeated cancel has no effect.
        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The service reference can still be null before the connection binds, and registration is
        // skipped in that case.
        if (statusService != null) {
            statusService.registerActivity(this, updateHandler, secondaryStatusView, primaryStatusView);
        }

        Bundle bundle = getIntent().getExtras();
        // When the intent carries no extras, cancelEnabled keeps its previous value.
        if (bundle != null)
            cancelEnabled = bundle.getBoolean("cancel_enabled");

        Button cancelButton = (Button) findViewById(R.id.custom_btn_cancel);
        if (cancelEnabled) {
            cancelButton.setVisibility(TextView.VISIBLE);
            if(alertActive)
                cancelButton.setText(getString(R.string.strv_ok));
            else
                cancelButton.setText(getString(R.string.strv_cancel));
        } else {
            cancelButton.setVisibility(TextView.INVISIBLE);
        }
    }

}
