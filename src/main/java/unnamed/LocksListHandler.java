package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LocksList;

/**
 * The Class LocksListHandler.
 */
public final class LocksListHandler extends Handler {
    
    /** The list. */
    private LocksList list;
    
    /**
     * Instantiates a new locks list handler.
     *
     * @param list the list
     */
    public LocksListHandler(final LocksList list) {
        super();
        this.list = list;
    }
    
    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(final Message msg) {
        try {
            
            // Null check
            if (msg.obj == null) {
                return;
            }
            
            // Process get lock list completed event
            if (msg.what == CommandType.GET_LOCK_LIST_ZWAVE_DEVICES.getCode()) {
                
                // Get the device list from panel
                LocksList.setLockList(this.list,
                        (LockInfoListHolder) msg.obj);
                
                // Check if the lock list is enabled
                if (!LocksList.getLockList(this.list).enabled) {
                    // A disabled list shows the empty state instead of rows.
                    LocksList.refreshEmptyState(this.list, true);
                    
                // Refresh lock list screen
                } else {
                    LocksList.refreshLockList(this.list);
                }
                
            // Process broadcast event
            } else if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {
                
                // Update lock list status
                StatusBroadcast broadcast = (StatusBroadcast) msg.obj;
                
                // Check if valid broadcast
                if (broadcast.deviceUpdate && broadcast.deviceInfo != null
                        && broadcast.deviceInfo.statusType != null) {
                    
                    // Check for a lock in the lock device range
                    if (broadcast.deviceInfo.index >= 240
                            && broadcast.deviceInfo.index <= 250
                            && broadcast.deviceInfo.statusType == DeviceType.LOCK) {
                        
                        // Update the lock and its view
                        LocksList.updateLockState(this.list, broadcast.deviceInfo);
                    }
                }
                
            // Process error
            } else if (msg.what == CommandType.ERROR.getCode()) {
                
                // Retrieve name holder
                NameHolder data = (NameHolder) msg.obj;
                
                // Display an alert with the error message
                this.list.showAlert(
                        this.list.getString(R.string.strv_error), data.name);
            }
        } catch (Exception ex) {
            // Exceptions are logged only.
            DebugLog.logException("Optimus:LocksList",
                    "Exception", ex);
        }
    }
}
