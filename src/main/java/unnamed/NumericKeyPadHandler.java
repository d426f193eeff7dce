/*
 * Reacts to status-service messages for the keypad screen, dispatching on msg.what. Partition
 * status broadcasts can close the keypad. A valid-user reply stores the PIN, command and option
 * flags as the activity's result. A privilege-level reply may launch a smart action and then
 * closes the keypad. Broadcasts are compared with the timed-out flag, smart-action level and arm
 * mode the pad kept from the previous broadcast, which are then overwritten. Exceptions are logged
 * instead of escaping the handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;

public final class NumericKeyPadHandler extends Handler {
    private NumericKeyPad pad;

    public NumericKeyPadHandler(NumericKeyPad pad) {
        super();
        this.pad = pad;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // Messages without an object are ignored, so every branch below can read msg.obj; a
            // wrong type still throws and is caught at the end.
            if (msg.obj == null) return;
            /*System status broadcast*/
            if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {
                StatusBroadcast statusMsg = (StatusBroadcast) msg.obj;
                // Non-partition broadcasts leave the stored state untouched.
                if (statusMsg.isPartition) {
                    ArmCustomScreen armStatus = statusMsg.partition;
                    // Closes when the previous broadcast was timed out and this one no longer is.
                    if ((NumericKeyPad.isTimedOut(pad)) && (!armStatus.timedOut)) {
                        NumericKeyPad.clearAndFinishFromPad(pad);
                    }
                    
                    /*exit the pad when the system is disarmed while a smart action level is set*/
                    if (NumericKeyPad.getSmartActionLevel(pad) > 0 
                            && (armStatus.armMode == ArmMode.DISARM_READY_ARM 
                            || armStatus.armMode == ArmMode.DISARM_NOTREADY_ARM 
                            || armStatus.armMode == ArmMode.DISARM_NOTREADY_ARM_AWAY)) {
                    	// A stored smart-action level above zero combined with any of the three
                    	// disarmed modes closes the pad.
                    	NumericKeyPad.clearAndFinishFromPad(pad);	
                    	}
                    /*exit the pad when an arm mode was kept and the system is now disarmed*/
                    if (NumericKeyPad.getStatusCallback(pad) != null) {
                        // The kept arm mode, stored through setStatusCallback below, is checked
                        // against the six arm modes; moving from one of them to a disarmed mode
                        // closes the pad.
                        if ((NumericKeyPad.getStatusCallback(pad) == ArmMode.ARM_AWAY 
                                || NumericKeyPad.getStatusCallback(pad) == ArmMode.ARM_AWAY_INSTANT 
                                || NumericKeyPad.getStatusCallback(pad) == ArmMode.ARM_STAY
                                || NumericKeyPad.getStatusCallback(pad) == ArmMode.ARM_STAY_INSTANT 
                                || NumericKeyPad.getStatusCallback(pad) == ArmMode.ARM_NIGHT_STAY
                                || NumericKeyPad.getStatusCallback(pad) == ArmMode.ARM_NIGHT_STAY_INSTANT)
                                && (armStatus.armMode == ArmMode.DISARM_READY_ARM 
                                || armStatus.armMode == ArmMode.DISARM_NOTREADY_ARM 
                                || armStatus.armMode == ArmMode.DISARM_NOTREADY_ARM_AWAY)) {
                            NumericKeyPad.clearAndFinishFromPad(pad);
                        }
                    }
                    /*Remember the timed out flag, smart action level and arm mode. */
                    NumericKeyPad.setTimedOut(pad, armStatus.timedOut);
                    // These updates run even when a check above has already closed the pad, so the
                    // next broadcast compares against this one.
                    NumericKeyPad.setSmartActionLevel(pad, armStatus.smartActionLevel);
                    NumericKeyPad.setStatusCallback(pad, armStatus.armMode);
                }
            } else if (msg.what == CommandType.CHECK_VALID_USER.getCode()) {
                TimerState res = (TimerState) msg.obj;
                DebugLog.info("Optimus:NumericKeyPad", "Check Valid User...broadcast");
                // The running flag only picks the log line; the result is set either way.
                if (res.running) {
                    DebugLog.info("Optimus:NumericKeyPad", "Check Valid User...is Valid");
                } else {
                    DebugLog.info("Optimus:NumericKeyPad", "Check Valid User...is Not Valid");
                }

                DebugLog.info("Optimus:NumericKeyPad", "Check Valid User" + "cmd" + NumericKeyPad.getCommand(pad));
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Data", NumericKeyPad.getPin(pad));
                returnIntent.putExtra("Cmd", NumericKeyPad.getCommand(pad));
                returnIntent.putExtra("Silent_Or_ArmNight_State", NumericKeyPad.getSilentOrArmNightState(pad));
                returnIntent.putExtra("enable_entry_delay", NumericKeyPad.isEntryDelayEnabled(pad));
                // Returns RESULT_OK with the Data, Cmd, Silent_Or_ArmNight_State and
                // enable_entry_delay extras; the activity is not finished in this branch.
                pad.setResult(Activity.RESULT_OK, returnIntent);
            } else if (msg.what == CommandType.GET_USER_PRIVELEGE_LEVEL.getCode()) {
                DebugLog.info("Optimus:NumericKeyPad", "CHECK_VALID_USER");
                TimerState objTimerState = (TimerState) msg.obj;
                int iUserLevel = objTimerState.count;
                DebugLog.debug("Optimus:NumericKeyPad", "User Privilege level" + iUserLevel);
                // Levels of 1 or below launch nothing; level 5 is first mapped to 3, so the value
                // passed on is 5→2, 4→3, 3→2, 2→1.
                if (iUserLevel > 1) {
                	if (iUserLevel == 5)
                		iUserLevel = 3;
                    NumericKeyPad.launchSmartAction(pad, iUserLevel - 1);
                }
                // The pad closes for every level, whether or not a smart action was launched.
                NumericKeyPad.clearAndFinishFromPad(pad);

            }
        } 
        catch (Exception e) {
            DebugLog.logException("Optimus:NumericKeyPad", "Exception", e);
        }
    }
}
