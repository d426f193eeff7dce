package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LockEdit;

/**
 * The Class LockEditHandler.
 */
public final class LockEditHandler extends Handler {
    
    /** The edit. */
    private LockEdit edit;
    
    /** The last status. */
    private StatusBroadcast lastStatus;
    
    /**
     * Instantiates a new lock edit handler.
     *
     * @param lockEdit the lock edit
     */
    public LockEditHandler(final LockEdit lockEdit) {
        super();
        this.edit = lockEdit;
    }
    
    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(final Message msg) {
        
        // Handle message 9 if no lock broadcast has arrived yet
        if (msg.what == 9) {
            // Message 9 shows the timeout only while no matching lock broadcast has set stopped.
            // It carries no object, so the null check below then ends handling.
            if (!this.edit.stopped) {
                LockEdit.showTimeoutDialog(this.edit);
                LockEdit.clearEditPending(this.edit, false);
            }
        }
        
        // Null check
        if (msg.obj == null) {
            return;
        }
        
        // Process broadcast event
        if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {
            this.lastStatus = (StatusBroadcast) msg.obj;
            // Only valid broadcasts with a device and a device type are used; others are ignored
            // but still replace lastStatus.
            if (this.lastStatus.deviceUpdate && this.lastStatus.deviceInfo != null
                    && this.lastStatus.deviceInfo.statusType != null) {
                
                // Filter
                if (this.lastStatus.deviceInfo.index != LockEdit.getLockNumber(this.edit)
                        || this.lastStatus.deviceInfo.statusType != DeviceType.LOCK) {
                    return;
                }
                
                // Update input
                LockEdit.setLockInfo(this.edit, this.lastStatus.deviceInfo);
                DebugLog.info("Optimus:LockEdit", "Broadcast called...");
                
                // Update lock view
                this.edit.stopped = true;
                // Setting stopped first makes a later timeout message do nothing.
                LockEdit.updateLockView(this.edit);
            }
            
        // Process error event
        } else if (msg.what == CommandType.ERROR.getCode()) {
            
            // Retrieve name holder
            NameHolder data = (NameHolder) msg.obj;
            
            // Display an alert with the error message
            this.edit.showAlert(
                    this.edit.getString(R.string.strv_error), data.name);
        }
    }
}
