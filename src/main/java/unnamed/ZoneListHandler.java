/*
 * Handles messages for RulesZoneList. Only ERROR messages act, showing the NameHolder's name in an
 * alert titled with the error string; every other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.RulesZoneList;

public final class ZoneListHandler extends Handler {
	private RulesZoneList zoneList;

	public ZoneListHandler(RulesZoneList rulesZoneList) {
		this.zoneList = rulesZoneList;
	}
	public final void handleMessage(Message message) {
        if(message.what == CommandType.ERROR.getCode()) {
        	NameHolder holder = (NameHolder) message.obj;
        	this.zoneList.showAlert(this.zoneList.getString(R.string.strv_error), holder.name);
        }
	}
}
