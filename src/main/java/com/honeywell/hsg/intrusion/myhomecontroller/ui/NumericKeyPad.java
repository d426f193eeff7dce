/*
 * An activity that collects a numeric PIN and passes it to the panel or back to its caller, taking
 * the command and options from the launching intent's extras. onCreate sets up the keypad and may
 * start a Timer that runs mTimerTask every 100 ms. onResume registers with the status service and
 * lays out the screen for the Cmd extra. Each digit is appended to mPin and shown by four
 * indicator circles. At four digits the pad may set a result and send a disarm or privilege-level
 * request, then finishes unless a smart action is pending.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ArmMode;
import unnamed.CommandType;
import unnamed.EntryDelayToggleListener;
import unnamed.HoldTimerTask;
import unnamed.DebugLog;
import unnamed.NumericKeyPadHandler;
import unnamed.NumericKeyPadServiceConnection;
import unnamed.OptionSelectListener;
import unnamed.OptionSelectListenerThree;
import unnamed.OptionSelectListenerTwo;
import unnamed.ScreenType;
import unnamed.TinyCodeParser;

public class NumericKeyPad extends PageActivity
{
    
    /**
     * Starts empty rather than null, so the length checks and concatenation work from the first
     * key.
     */
    private String mPin = "";
    
    /**
     * Taken from the Cmd extra in onResume; it decides both the screen layout and what happens
     * once four digits are entered.
     */
    private String mCommand;
    
    private CircularButton mButton1;
    
    private CircularButton mButton2;
    
    private CircularButton mButton3;
    
    private CircularButton mButton4;
    
    private CircularButton mButton5;
    
    private CircularButton mButton6;
    
    private CircularButton mButton7;
    
    private CircularButton mButton8;
    
    private CircularButton mButton9;
    
    private CircularButton mButton0;
    
    private CircularButton mButtonClear;
    
    private ArmMode mStatusCallback;
    
    /**
     * TimerTask that tracks the keypad timeout.
     * 
     */
    private TimerTask mTimerTask = new HoldTimerTask(this);
    
    private boolean mEntryDelayEnabled;
    
    /**
     * Milliseconds, restored to 10000 by backspace, clear and every digit press; the static
     * accessors let other objects read and change it.
     */
    private long mTimeoutMillis = 10000L;
    
    /**
     * Set when a privilege-level request is sent; it keeps onNumericKeyClicked from finishing the
     * activity afterwards.
     */
    private boolean mSmartActionPending;
    
    /**
     * onCreate replaces it with the TimerEnable extra, and onNumericKeyClicked checks it for
     * exactly "true".
     */
    private String mTimerEnable = "false";
    
    private boolean mTimedOut = false;
    
    private int mSmartActionLevel = 0;
    
    /**
     * Default "0", put into every result intent under Silent_Or_ArmNight_State unless a setter
     * changes it.
     */
    private String mSilentOrArmNightState = "0";
    
    /**
     * Timer class to hold the numeric key pad for 10 seconds.
     */
    private Timer mTimer = new Timer();
    
    /**
     * These static accessors take the pad as an argument and expose its private fields and methods
     * to other objects.
     */
    public static long getTimeoutMillis(NumericKeyPad pad)
    {
        return pad.mTimeoutMillis;
    }
    
    public static void setSmartActionLevel(NumericKeyPad pad, int level)
    {
        pad.mSmartActionLevel = level;
    }
    
    public static void setTimeoutMillis(NumericKeyPad pad, long timeoutMillis)
    {
        pad.mTimeoutMillis = timeoutMillis;
    }
    
    public static void setStatusCallback(NumericKeyPad pad, ArmMode statusCallback)
    {
        pad.mStatusCallback = statusCallback;
    }
    
    public static void setSilentOrArmNightState(NumericKeyPad pad, String state)
    {
        pad.mSilentOrArmNightState = state;
    }
    
    public static void setTimedOut(NumericKeyPad pad, boolean timedOut)
    {
        pad.mTimedOut = timedOut;
    }
    
    public static void clearAndFinishFromPad(NumericKeyPad pad)
    {
        // Same as onCancelClicked but without the muteTroubleSoundIfNeeded call.
        pad.clearAndFinish();
    }
    
    /**
     * Opens the smart action selector for the given user privilege level.
     */
    public static void launchSmartAction(NumericKeyPad pad, int privilegeLevel)
    {
        pad.muteTroubleSoundIfNeeded();
        // FLAG_ACTIVITY_SINGLE_TOP reuses the selector if it is already at the top of the task
        // instead of creating a second one; the keypad is not finished here.
        final Intent intent = new Intent(pad, SmartActionSelectorActivity.class);
        intent.putExtra("User Privilege Level", privilegeLevel);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pad.startActivity(intent);
    }
    
    public static void setEntryDelayEnabled(NumericKeyPad pad, boolean enabled)
    {
        pad.mEntryDelayEnabled = enabled;
    }
    
    public static boolean isTimedOut(NumericKeyPad pad)
    {
        return pad.mTimedOut;
    }
    
    public static int getSmartActionLevel(NumericKeyPad pad)
    {
        return pad.mSmartActionLevel;
    }
    
    public static ArmMode getStatusCallback(NumericKeyPad pad)
    {
        return pad.mStatusCallback;
    }
    
    public static String getPin(NumericKeyPad pad)
    {
        return pad.mPin;
    }
    
    public static String getCommand(NumericKeyPad pad)
    {
        return pad.mCommand;
    }
    
    public static String getSilentOrArmNightState(NumericKeyPad pad)
    {
        return pad.mSilentOrArmNightState;
    }
    
    public static boolean isEntryDelayEnabled(NumericKeyPad pad)
    {
        return pad.mEntryDelayEnabled;
    }
    
    /*
     * (non-Javadoc)
     * @see com.honeywell.hsg.intrusion.myhomecontroller.ui.
     * PageActivity#createServiceConnection()
     */
    @Override
    protected final ServiceConnection createServiceConnection()
    {
        return new NumericKeyPadServiceConnection(this);
        
    }
    
    // Handler passed to the status service for UI updates
    public Handler mHandler = new NumericKeyPadHandler(this);
    
    /*
     * (non-Javadoc)
     * @see
     * android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent)
    {
        // Only a successful result for request code 1000 is handled, and its Data extra goes to
        // handleArmRequest. A result intent with no extras would throw NullPointerException at
        // getExtras().getString.
        if (resultCode == RESULT_OK)
        {
            final String command = intent.getExtras().getString("Data");
            
            if (requestCode == 1000)
            {
                handleArmRequest(command);
            }
        }
        
    }
    
    /*
     * (non-Javadoc)
     * @see
     * android.app.Activity#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // statusService may still be null at this point, in which case nothing is registered on
        // this resume.
        if (statusService != null)
        {
            statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            // With StatusUpdate true, the description view and the main status image are
            // registered. Otherwise the secondary status text view is used and statusIconView is
            // left unchanged.
            if (getIntent().getExtras().getBoolean("StatusUpdate") == true)
            {
                statusService.registerActivity(this, mHandler,
                        (TextView) findViewById(R.id.txtVw_status_text),
                        (TextView) findViewById(R.id.numeric_txtVw_Description));
                statusService.statusIconView = (ImageView) findViewById(R.id.numeric_txtVw_MainStatusVw);
                
            }
            else
            {
                statusService.registerActivity(this, mHandler,
                        (TextView) findViewById(R.id.txtVw_status_text),
                        (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
                
            }
            
        }
        
        // The QuickArmEnable and Cmd extras must be present, since equalsIgnoreCase is called on
        // both below and a null would throw NullPointerException.
        final String quickArmEnable = getIntent().getExtras().getString(
                "QuickArmEnable");
        mCommand = getIntent().getExtras().getString("Cmd");
        
        final String displayTxt = getIntent().getExtras().getString(
                "DisplayTxt");
        
        DebugLog.info("Optimus:NumericKeyPad",
                "NumericKeyPadLaunched Now..Display Text Is" + displayTxt);
        
        TextView silentTxt;
        ToggleButton silentBtn;
        
        // For Arm Away, the silent-exit row is shown only when the panel allows silent exit, but
        // its label, hidden toggle and click listener are set up either way.
        if (mCommand.equalsIgnoreCase("Arm Away"))
        {
            if (StatusService.panelConfig.silentExitEnabled)
            {
                ((RelativeLayout) findViewById(R.id.silent_exit_rellayout))
                        .setVisibility(View.VISIBLE);
            }
            silentTxt = (TextView) findViewById(R.id.numeric_txtVw_silent);
            silentTxt.setText(getString(R.string.strv_silentexit));
            silentTxt.setGravity(Gravity.CENTER);
            silentBtn = (ToggleButton) findViewById(R.id.numeric_btn_silenttoggle);
            silentBtn.setVisibility(View.GONE);
            
            ((RelativeLayout) findViewById(R.id.silent_exit_rellayout))
                    .setOnClickListener(new OptionSelectListener(this,
                            silentTxt));
            
        }
        else
            if (mCommand.equalsIgnoreCase("Arm Stay"))
            {
                
                // Arm Stay reuses the same row as an arm-night option and sets it up only when the
                // panel allows arm night.
                if (StatusService.panelConfig.armNightEnabled)
                {
                    ((RelativeLayout) findViewById(R.id.silent_exit_rellayout))
                            .setVisibility(View.VISIBLE);
                    silentTxt = (TextView) findViewById(R.id.numeric_txtVw_silent);
                    silentTxt.setText(getString(R.string.strv_arm_night)
                            .toUpperCase());
                    silentTxt.setGravity(Gravity.CENTER);
                    silentBtn = (ToggleButton) findViewById(R.id.numeric_btn_silenttoggle);
                    silentBtn.setVisibility(View.GONE);
                    
                    ((RelativeLayout) findViewById(R.id.silent_exit_rellayout))
                            .setOnClickListener(new OptionSelectListenerTwo(
                                    this, silentTxt));
                    
                }
                
            }
            else
                if (mCommand.equalsIgnoreCase("Arm Custom"))
                {
                    
                    // Arm Custom matches Arm Away apart from its listener class.
                    if (StatusService.panelConfig.silentExitEnabled)
                    {
                        ((RelativeLayout) findViewById(R.id.silent_exit_rellayout))
                                .setVisibility(View.VISIBLE);
                    }
                    silentTxt = (TextView) findViewById(R.id.numeric_txtVw_silent);
                    silentTxt.setText(getString(R.string.strv_silentexit));
                    silentTxt.setGravity(Gravity.CENTER);
                    
                    silentBtn = (ToggleButton) findViewById(R.id.numeric_btn_silenttoggle);
                    silentBtn.setVisibility(View.GONE);
                    
                    ((RelativeLayout) findViewById(R.id.silent_exit_rellayout))
                            .setOnClickListener(new OptionSelectListenerThree(
                                    this, silentTxt));
                    
                }
                else
                    if (mCommand
                            .equalsIgnoreCase("SmartAction"))
                    {
                        // SmartAction hides the option rows and the top-left block, and re-centres
                        // the status box with new LinearLayout params, which only apply if the
                        // box's parent is a LinearLayout.
                        findViewById(R.id.silent_exit_layout).setVisibility(
                                View.GONE);
                        findViewById(R.id.empty_l_layout).setVisibility(
                                View.INVISIBLE);
                        
                        findViewById(R.id.sec_lnrLayoutHor_lefttop)
                                .setVisibility(View.GONE);
                        
                        final RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.MainStatusBox);
                        final LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        newParams.gravity = Gravity.CENTER_VERTICAL;
                        statusLayout.setLayoutParams(newParams);
                       
                    }
        
        final Button quickArmBtn = (Button) findViewById(R.id.numeric_btn_QuickArm);
        // When QuickArmEnable is "true", quick arm is shown for any command; only otherwise does
        // Arm Custom get the entry-delay toggle in its place.
        if (quickArmEnable.equalsIgnoreCase("true"))
        {
            quickArmBtn.setVisibility(View.VISIBLE);
        }
        else
            if (mCommand.equalsIgnoreCase("Arm Custom"))
            {
                quickArmBtn.setVisibility(View.GONE);
                final ToggleButton entryDelayBtn = (ToggleButton) findViewById(R.id.entry_delay_rellayout);
                entryDelayBtn.setVisibility(View.VISIBLE);
                
                // getBoolean returns false when enable_entry_delay is absent, so the toggle then
                // starts unchecked.
                mEntryDelayEnabled = getIntent().getExtras().getBoolean(
                        "enable_entry_delay");
                // On and off use the same label, so at start only the text colour shows the state:
                // white when enabled and blue when not.
                entryDelayBtn.setTextOn(getString(
                        R.string.strv_arm_custom_entry_delay).toUpperCase());
                entryDelayBtn.setTextOff(getString(
                        R.string.strv_arm_custom_entry_delay).toUpperCase());
                entryDelayBtn.setChecked(mEntryDelayEnabled);
                if (mEntryDelayEnabled)
                {
                    entryDelayBtn.setTextColor(getResources().getColor(
                            R.color.white));
                }
                else
                {
                    entryDelayBtn.setTextColor(getResources().getColor(
                            R.color.color_blue));
                }
                entryDelayBtn
                        .setOnClickListener(new EntryDelayToggleListener(this));
                
            }
            else
            {
                // INVISIBLE keeps the button's space in the layout, unlike the GONE used for Arm
                // Custom.
                quickArmBtn.setVisibility(View.INVISIBLE);
            }
        
        final TextView mTxtViewDesc = (TextView) findViewById(R.id.numeric_txtVw_Description);
        mTxtViewDesc.setText(displayTxt);
        
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        // This flag is also cleared in onDestroy and clearAndFinish, so it drops however the pad
        // leaves the screen.
        StatusService.numericKeyPadLaunched = false;
        
        // The null check makes the timer handling a no-op in whichever of onStop and onDestroy
        // runs second.
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
        
    }
    
    /**
     * Finish the activity that is currently alive (NumericKeyPad) and return to
     * the previous Activity
     */
    public void onBackClicked(View currentView)
    {
        // Returns a cancelled result; numericKeyPadLaunched is reset later by onStop or onDestroy
        // rather than here.
        setResult(RESULT_CANCELED);
        finish();
        
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numeric_keypad);
        
        // finish() only requests closing, so the rest of onCreate still runs and the views are
        // still set up.
        if (isAgreementAccepted() == true)
        {
            this.finish();
        }
        
        findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.scroll_down_l_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);
        
        /* Numpad button events */
        mButton1 = (CircularButton) findViewById(R.id.button_1);
        // Each keypad button is given its label here; onNumericKeyClicked appends the pressed
        // button's getLabel() text to the PIN.
        mButton1.setUpText(getResources().getString(R.string.strv_number_1));
        
        mButton2 = (CircularButton) findViewById(R.id.button_2);
        mButton2.setUpText(getResources().getString(R.string.strv_number_2));
        
        mButton3 = (CircularButton) findViewById(R.id.button_3);
        mButton3.setUpText(getResources().getString(R.string.strv_number_3));
        
        mButton4 = (CircularButton) findViewById(R.id.button_4);
        mButton4.setUpText(getResources().getString(R.string.strv_number_4));
        
        mButton5 = (CircularButton) findViewById(R.id.button_5);
        mButton5.setUpText(getResources().getString(R.string.strv_number_5));
        
        mButton7 = (CircularButton) findViewById(R.id.button_7);
        mButton7.setUpText(getResources().getString(R.string.strv_number_7));
        
        mButton8 = (CircularButton) findViewById(R.id.button_8);
        mButton8.setUpText(getResources().getString(R.string.strv_number_8));
        
        mButton9 = (CircularButton) findViewById(R.id.button_9);
        mButton9.setUpText(getResources().getString(R.string.strv_number_9));
        
        mButton0 = (CircularButton) findViewById(R.id.button_0);
        mButton0.setUpText(getResources().getString(R.string.strv_number_0));
        
        mButton6 = (CircularButton) findViewById(R.id.button_6);
        mButton6.setUpText(getResources().getString(R.string.strv_number_6));
        
        mButtonClear = (CircularButton) findViewById(R.id.button_clear);
        mButtonClear.setUpText(getResources().getString(R.string.strv_clear));
        
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Cmd must be present, since equals is called on it directly.
        final String command = extras.getString("Cmd");
        DebugLog.info("Optimus:NumericKeyPad", "Check Valid User..."
                + "command" + command);
        
        if (command.equals("SmartAction"))
        {
            final TextView noPasswordTextView = (TextView) findViewById(R.id.numeric_txtVw_enter);
            noPasswordTextView.setText(getString(R.string.strv_enter_code));
        }
        
        final boolean statusUpdate = getIntent().getExtras().getBoolean(
                "StatusUpdate");
        // The main status image is shown only for a Disarm opened with StatusUpdate true.
        if (command != null && command.equalsIgnoreCase("Disarm")
                && statusUpdate == true)
        {
            findViewById(R.id.numeric_txtVw_MainStatusVw).setVisibility(
                    ImageView.VISIBLE);
            
        }
        
        mTimerEnable = getIntent().getExtras().getString("TimerEnable");
        // mTimerEnable is null when the extra is missing, and this null check keeps the timer off
        // in that case.
        if (mTimerEnable != null
                && mTimerEnable.equalsIgnoreCase("true")
                && !command.equals("SmartAction"))
        {
            // Start after 1 ms and run every 100 ms
            mTimer.scheduleAtFixedRate(mTimerTask, 1L, 100L);
            
        }
        
        // These flags let the window dismiss a non-secure keyguard and turn the screen on when it
        // is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        StatusService.numericKeyPadLaunched = false;
        
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
        
    }
    
    /**
     * Go to the home page
     */
    @Override
    public void onHomeClicked(View currentView)
    {
        // SINGLE_TOP brings back a HomePage already at the top instead of stacking a new one; this
        // pad is not finished.
        muteTroubleSoundIfNeeded();
        final Intent intent = new Intent(this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    
    public void onBackSpaceClicked(View currentView)
    {
        // Any key activity restores the full 10000 ms timeout; on an empty PIN, that is all
        // backspace does.
        mTimeoutMillis = 10000L;
        if (mPin.length() > 0)
        {
            mPin = mPin.substring(0, mPin.length() - 1);
            updatePinIndicators();
        }
    }
    
    /**
     * Exit from the NumericKeyPad Activity without submitting the entered code.
     * 
     */
    public void onCancelClicked(View currentView)
    {
        muteTroubleSoundIfNeeded();
        clearAndFinish();
        
    }
    
    /**
     * Reset the keypad-launched flag and exit from the NumericKeyPad Activity.
     * 
     */
    private void clearAndFinish()
    {
        // The flag is reset before finish() so it drops at once rather than waiting for onStop.
        StatusService.numericKeyPadLaunched = false;
        finish();
        
    }
    
    /**
     * Method to be called when Clear is clicked
     */
    public void onClearClicked(View currentView)
    {
        
        muteTroubleSoundIfNeeded();
        mTimeoutMillis = 10000L;
        mPin = "";
        updatePinIndicators();
        
    }
    
    /**
     * Method to be invoked when user presses a keypad digit
     * 
     * @param currentView
     *            the pressed button
     */
    public void onNumericKeyClicked(View currentView)
    {
        DebugLog.info("Optimus:NumericKeyPad", "Check Valid User.."
                + ".onNumericKeyClicked" + cancelEnabled);
        
        // The pressed view must be a CircularButton. Its whole label is appended, so a label of
        // several characters adds all of them.
        final String buttonLabel = ((CircularButton) currentView).getLabel();
        mPin = mPin + buttonLabel;
        updatePinIndicators();
        mTimeoutMillis = 10000L;
        
        // The first Disarm digit sends a temporary alarm mute with no arguments.
        if (mCommand.equals("Disarm") && mPin.length() == 1)
        {
            sendCommand(ScreenType.SECURITY_HOME_SCREEN,
                    CommandType.SET_ALARM_MUTE_TEMPORARY,
                    null);
        }
        
        // Submission happens once the PIN reaches four characters: after pressing 1, 2, 3 and 4,
        // mPin is "1234" and this branch runs.
        if (mPin.length() >= 4)
        {
            final Intent intent = new Intent();
            // When TimerEnable was "true", the result carries the PIN, command, silent or
            // arm-night state and entry-delay flag, whatever cancelEnabled is. Only the
            // launchHomePage and SmartAction commands then send anything to the panel.
            if (mTimerEnable.equals("true"))
            {
                
                if (cancelEnabled)
                {
                    DebugLog.info("Optimus:NumericKeyPad",
                            "Check Valid User..." + "isEntryDelayEnabled Enabled"
                                    + mEntryDelayEnabled);
                    intent.putExtra("Data", mPin);
                    intent.putExtra("Cmd", mCommand);
                    intent.putExtra("Silent_Or_ArmNight_State",
                            mSilentOrArmNightState);
                    intent.putExtra("enable_entry_delay",
                            mEntryDelayEnabled);
                    setResult(RESULT_OK, intent);
                }
                else
                {
                    DebugLog.info("Optimus:NumericKeyPad",
                            "Check Valid User..." + "isEntryDelayEnabled Enabled"
                                    + mEntryDelayEnabled);
                    intent.putExtra("Data", mPin);
                    intent.putExtra("Cmd", mCommand);
                    intent.putExtra("Silent_Or_ArmNight_State",
                            mSilentOrArmNightState);
                    intent.putExtra("enable_entry_delay",
                            mEntryDelayEnabled);
                    
                    setResult(RESULT_OK, intent);
                }
                
                if (mCommand.equals("launchHomePage"))
                {
                    DebugLog.info("Optimus:NumericKeyPad",
                            "Check Valid User...launchHomePage");
                    // Send the disarm request to the panel...
                    sendDisarmRequest();
                    
                }
                else
                    if (mCommand.equals("SmartAction"))
                    {
                        DebugLog.debug("Optimus:NumericKeyPad",
                                "cmd.equals(LynxUtil.CMD_SMART_ACTION)");
                        
                        // Send down the command to the panel and wait for
                        // the response...
                        final String mArguments[] =
                        { mPin };
                        
                        // The PIN goes in a one-element argument array; mSmartActionPending, set
                        // next, keeps the pad open after this request.
                        sendCommand(ScreenType.SECURITY_HOME_SCREEN,
                                CommandType.GET_USER_PRIVELEGE_LEVEL,
                                mArguments);
                        
                        // Smart Action request is pending...
                        mSmartActionPending = true;
                        
                    }
                    
            }
            else
            {
                // Without the timer flag, the PIN goes straight to the panel as a disarm and no
                // result is set, so the caller gets the default RESULT_CANCELED.
                DebugLog.info("Optimus:NumericKeyPad",
                        "Check Valid User..." + "sRestartExecuted" + cancelEnabled);
                // Send the disarm request to the panel...
                sendDisarmRequest();
            }
            
            // These shared static values are reset on every submission, whichever path ran above.
            StatusService.armedFlagAc = false;
            
            TinyCodeParser.requestCounter = 0;
            
            if (!mSmartActionPending)
            {
                clearAndFinish();
            }
            
        }
        
    }
    
    private void sendDisarmRequest()
    {
        // Send the disarm request to the panel...
        final String mArguments[] =
        { mPin };
        // The disarm is tagged with the numeric-pad screen type, unlike the mute and privilege
        // requests, which use the security-home screen type.
        sendCommand(ScreenType.NUMERIC_PAD_SCREEN, CommandType.DISARM,
                mArguments);
        
        // Only the launchHomePage command brings the home page forward after the request is sent.
        if (mCommand.equals("launchHomePage"))
        {
            bringHomePageToFront();
        }
        
    }
    
    private void updatePinIndicators()
    {
        final CircularButton mPWDEnterFirst = (CircularButton) findViewById(R.id.numeric_btn_P01);
        final CircularButton mPWDEnterSecond = (CircularButton) findViewById(R.id.numeric_btn_P02);
        final CircularButton mPWDEnterThird = (CircularButton) findViewById(R.id.numeric_btn_P03);
        final CircularButton mPWDEnterFourth = (CircularButton) findViewById(R.id.numeric_btn_P04);
        
        // Circle n is filled when the PIN has at least n characters. A two-digit PIN fills the
        // first two circles and leaves the last two empty; five or more characters still fill all
        // four.
        if (mPin.length() > 0)
        {
            mPWDEnterFirst
                    .setBackgroundResource(R.drawable.icon_keypad_circle_filled);
        }
        else
        {
            mPWDEnterFirst
                    .setBackgroundResource(R.drawable.icon_keypad_circle);
        }
        
        if (mPin.length() > 1)
        {
            mPWDEnterSecond
                    .setBackgroundResource(R.drawable.icon_keypad_circle_filled);
        }
        else
        {
            mPWDEnterSecond
                    .setBackgroundResource(R.drawable.icon_keypad_circle);
        }
        
        if (mPin.length() > 2)
        {
            mPWDEnterThird
                    .setBackgroundResource(R.drawable.icon_keypad_circle_filled);
        }
        else
        {
            mPWDEnterThird
                    .setBackgroundResource(R.drawable.icon_keypad_circle);
        }
        
        if (mPin.length() > 3)
        {
            mPWDEnterFourth
                    .setBackgroundResource(R.drawable.icon_keypad_circle_filled);
        }
        else
        {
            mPWDEnterFourth
                    .setBackgroundResource(R.drawable.icon_keypad_circle);
        }
        
    }
    
    /**
     * Method to be invoked when user clicks QuickArm
     */
    public void onQuickArmClicked(View currentView)
    {
        DebugLog.info("Optimus:NumericKeyPad", "Code..." + "Quick Arm Called");
        
        // The view passed in must be a Button; it is marked selected and its text set to opaque
        // white before the pad closes.
        final Button mQuickArmButton = (Button) currentView;
        mQuickArmButton.setSelected(true);
        mQuickArmButton.setTextColor(0xFFFFFFFF);
        
        muteTroubleSoundIfNeeded();
        
        final Intent intent = new Intent();
        // Quick arm returns "QuickArm" in Data in place of a PIN and puts no Cmd extra, so the
        // caller can tell it apart by that value.
        intent.putExtra("Data", "QuickArm");
        intent.putExtra("Silent_Or_ArmNight_State", mSilentOrArmNightState);
        
        intent.putExtra("enable_entry_delay", mEntryDelayEnabled);
        setResult(RESULT_OK, intent);
        clearAndFinish();
        
    }
    
    @Override
    public void onLowMemory()
    {
        // Nothing to release here.
    }
}
