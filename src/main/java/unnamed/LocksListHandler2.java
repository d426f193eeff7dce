/*
 * Handles replies for the scene lock list screen. A GET_LOCK_LIST reply is stored as a
 * LockInfoListHolder. If its enabled flag is false the empty-lock view is shown; if true the lock
 * rows are populated. An ERROR reply shows its name as an alert. Null payloads are ignored and
 * exceptions only logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesLocksList;

public final class LocksListHandler2 extends Handler {

    private ScenesLocksList activity;

    public LocksListHandler2(ScenesLocksList activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msgObj) {
        try {
            if (msgObj.obj != null) {
                if (msgObj.what == CommandType.GET_LOCK_LIST.getValue()) {
                    ScenesLocksList.setLockData(this.activity, (LockInfoListHolder) msgObj.obj);
                    if (!ScenesLocksList.getLockData(this.activity).enabled) {
                        ScenesLocksList.showEmptyLock(this.activity);
                    } else {
                        ScenesLocksList.populateLockRows(this.activity);
                    }
                } else if (msgObj.what == CommandType.ERROR.getValue()) {
                    NameHolder error = (NameHolder) msgObj.obj;
                    this.activity.showAlert(this.activity.getString(R.string.strv_error), error.name);
                }
            }
        } catch (Exception ex) {
            DebugLog.logException("Optimus:ScenesLocksList", "Exception", ex);
        }
    }
}
