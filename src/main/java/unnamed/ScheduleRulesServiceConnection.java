/*
 * Connects a ScheduleRulesList screen to the status service, registering its handler, sidebar icon
 * and two status text views; no request is sent on connect. On disconnect it unregisters the
 * screen and clears both its service and connection fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScheduleRulesList;

public final class ScheduleRulesServiceConnection implements ServiceConnection
{
 
private ScheduleRulesList list;

public ScheduleRulesServiceConnection(ScheduleRulesList scheduleRulesList)
{
  list = scheduleRulesList;
}

@Override
public final void onServiceConnected(ComponentName classname, IBinder service)
{
  // The binder must be the app's ServiceBinder; any other binder type fails this cast.
  list.statusService = ((ServiceBinder)service).getService();
  list.statusService.sidebarIconView = (ImageView)list.findViewById(R.id.home_imgvw);
  list.statusService.registerActivity(list, list.handler, (TextView)list.findViewById(R.id.txtVw_status_text), (TextView)list.findViewById(R.id.sec_txtvw_MainStatusTxt));
}

@Override
public final void onServiceDisconnected(ComponentName classname)
{
  list.statusService.unregisterActivity(list);
  list.statusService = null;
  list.serviceConnection = null;
}
}
