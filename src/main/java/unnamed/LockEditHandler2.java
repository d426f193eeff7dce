/*
 * Handles replies posted to the lock edit screen. Lock data for the scene is stored and loaded
 * into the view, while an error reply shows its name text as an alert. Messages with a null obj
 * are ignored, and any exception, including a failed cast, is logged rather than rethrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesLockEdit;

public final class LockEditHandler2 extends Handler {

    private ScenesLockEdit activity;

    public LockEditHandler2(ScenesLockEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msgObj) {
        try {
            if (msgObj.obj != null) {
                if (msgObj.what == CommandType.GET_LOCK_DATA_FOR_SCENE.getValue()) {
                    ScenesLockEdit.setLockInfo(this.activity, (LockInfo) msgObj.obj);
                    ScenesLockEdit.loadLockSettings(this.activity);
                } else if (msgObj.what == CommandType.ERROR.getValue()) {
                    NameHolder error = (NameHolder) msgObj.obj;
                    this.activity.showAlert(this.activity.getString(R.string.strv_error), error.name);
                }
            }
        } catch (Exception ex) {
            DebugLog.logException("Optimus:ScenesLockEdit", "Exception", ex);
        }
    }
}
