/*
 * Message handler for the schedule rules screen. It reacts only to ERROR messages, showing the
 * NameHolder's name in an error alert, and ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScheduleRulesList;

public final class ScheduleRulesHandler extends Handler
{
 
private ScheduleRulesList list;
 
public ScheduleRulesHandler(ScheduleRulesList page)
{
  list = page;
}

@Override
public final void handleMessage(Message message)
{
  if(message.what == CommandType.ERROR.getCode()){
	NameHolder error = (NameHolder) message.obj;
	list.showAlert(list.getString(R.string.strv_error),error.name);
  }
}
}
