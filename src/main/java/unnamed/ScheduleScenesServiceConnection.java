/*
 * Connects a ScheduleScenesList screen to the status service, registers its handler and views, and
 * then requests the scene list. On disconnect it unregisters the screen and clears its service and
 * connection references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScheduleScenesList;

public final class ScheduleScenesServiceConnection implements ServiceConnection
{
private ScheduleScenesList list;

public ScheduleScenesServiceConnection(ScheduleScenesList scheduleScenesList)
{
  list = scheduleScenesList;
}

@Override
public final void onServiceConnected(ComponentName classname, IBinder service)
{
  list.statusService = ((ServiceBinder)service).getService();
  list.statusService.sidebarIconView = (ImageView)list.findViewById(R.id.home_imgvw);
  list.statusService.registerActivity(list, list.handler, (TextView)list.findViewById(R.id.txtVw_status_text), (TextView)list.findViewById(R.id.sec_txtvw_MainStatusTxt));
  String[] devices = {"0",""+20 ,};
  
  // Issued after registerActivity, so the screen's handler is already registered when the request
  // is sent.
  list.sendCommand(ScreenType.SCENES_LIST_SCREEN, CommandType.GET_SCENES_LIST, devices);
}

@Override
public final void onServiceDisconnected(ComponentName classname)
{
  list.statusService.unregisterActivity(list);
  list.statusService = null;
  list.serviceConnection = null;
}
}
