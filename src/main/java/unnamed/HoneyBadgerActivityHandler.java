/*
 * Receives messages for the thermostat screen on the handler's thread and routes them by their
 * what code. A thermostat data reply replaces the activity's SceneAction, seeds the previous heat
 * and cool setpoints once and redraws the screen. A status broadcast is passed to
 * handleStatusUpdate only when isNotForSmartAction is set, the broadcast carries device info, and
 * its index equals the thermostat's deviceNumber. An error message shows its name in an alert. A
 * null payload drops any message, and the outer catch logs any exception so none escapes
 * handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerActivity;

/**
 * The Class HoneyBadgerActivityHandler.
 */
public final class HoneyBadgerActivityHandler extends Handler {
    
    /** The activity. */
    private HoneyBadgerActivity activity;
    
    /**
     * Instantiates a new honey badger activity handler.
     *
     * @param activity the activity
     */
    public HoneyBadgerActivityHandler(final HoneyBadgerActivity activity) {
        // The no-argument Handler constructor binds this handler to the looper of the thread that
        // creates it, so handleMessage runs on that thread.
        super();
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(final Message msg) {
        // The whole dispatch sits in one try, so a payload of the wrong type, whose cast throws
        // ClassCastException, is only logged.
        try {
            
            // Check if the message is valid
            if (msg.obj == null) {
                // Dropped before any what code is checked, so every branch below may assume obj is
                // non-null.
                return;
            }
            
            // Get Thermostat data completed
            if (msg.what == CommandType.GET_HB_THERMOSTAT_DATA.getCode()) {
                
                // Retrieve HB thermostat
                HoneyBadgerActivity.setThermostatInfo(this.activity,
                        (SceneAction) msg.obj);
                
                // Set last broadcast heat set point
                if (HoneyBadgerActivity.getPrevHeatSetpoint(this.activity) == -1) {
                    // Seeded only while the stored value is -1: with -1 stored and a reply
                    // carrying heatSetpoint 68, it becomes 68, and a later reply with 70 leaves 68
                    // in place.
                    HoneyBadgerActivity.setPrevHeatSetpoint(this.activity,
                            HoneyBadgerActivity.getThermostatInfo(this.activity).heatSetpoint);
                }
                
                // Set last broadcast cooler set point
                if (HoneyBadgerActivity.getPrevCoolSetpoint(this.activity) == -1) {
                    // Same one-time seeding as the heat setpoint, taken from coolSetpoint.
                    HoneyBadgerActivity.setPrevCoolSetpoint(this.activity,
                            HoneyBadgerActivity.getThermostatInfo(this.activity).coolSetpoint);
                }
                
                // Print debug info
                DebugLog.info(
                        "Optimus:HoneyBadgerActivity",
                        "lastbroadcastHeatset.."
                        + HoneyBadgerActivity.getPrevHeatSetpoint(this.activity)
                        + "lastbroadcastHeatset"
                        + HoneyBadgerActivity.getPrevHeatSetpoint(this.activity));
                
                // A failed screen update is caught here so it is both logged and shown to the
                // user, whereas the outer catch only logs.
                try {
                    DebugLog.info("Optimus:HoneyBadgerActivity",
                        "Update Screen Called...GET_HB_THERMOSTAT_DATA");
                    
                    // Invoke update screen
                    HoneyBadgerActivity.triggerUpdateScreen(this.activity);
                } catch (Exception ex) {
                    DebugLog.logException(
                            "Optimus:HoneyBadgerActivity", "Exception", ex);
                    // The alert body is the exception's toString, its class name followed by its
                    // message when it has one.
                    this.activity.showAlert(
                            this.activity.getString(R.string.strv_error), ex.toString());
                }
                
            // Broadcast
            } else if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {
                
                // Process Thermostat broadcast
                if (HoneyBadgerActivity.isNotForSmartAction(this.activity)) {
                    
                    // Update zone view on status broadcast
                    StatusBroadcast broadcast = (StatusBroadcast) msg.obj;
                    
                    // Check if valid broadcast
                    if (broadcast.deviceUpdate && broadcast.deviceInfo != null
                            && HoneyBadgerActivity.getThermostatInfo(this.activity) != null) {
                        
                        // Check for device
                        if (broadcast.deviceInfo.index == HoneyBadgerActivity.getThermostatInfo(
                                this.activity).deviceNumber) {
                            
                            // Handle Thermostat updation
                            HoneyBadgerActivity.handleStatusUpdate(this.activity,
                                    broadcast.deviceInfo);
                        }
                    }
                }
                
            // Error occurred
            } else if (msg.what == CommandType.ERROR.getCode()) {
                
                // Display alert with the error message
                NameHolder data = (NameHolder) msg.obj;
                // The payload is cast to NameHolder and its name becomes the alert body under the
                // strv_error title; any other payload type ends in the outer catch.
                this.activity.showAlert(
                        this.activity.getString(R.string.strv_error), data.name);
            }
        } catch (Exception ex) {
            
            // Print exception message
            DebugLog.logException(
                    "Optimus:HoneyBadgerActivity", "Exception", ex);
        }
    }
}
