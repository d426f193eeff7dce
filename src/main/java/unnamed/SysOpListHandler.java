/*
 * Handles messages for RulesSysOpList. Only ERROR messages act, showing the NameHolder's name in
 * an alert titled with the error string; every other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesSysOpList;

public final class SysOpListHandler extends Handler {
	private RulesSysOpList sysOpList;

	public SysOpListHandler(RulesSysOpList sysOpList2) {
		this.sysOpList = sysOpList2;
	}
	public final void handleMessage(Message message) {
        if(message.what == CommandType.ERROR.getCode()) {
        	NameHolder holder = (NameHolder) message.obj;
        	this.sysOpList.showAlert(this.sysOpList.getString(R.string.strv_error), holder.name);
        }
	}
}
