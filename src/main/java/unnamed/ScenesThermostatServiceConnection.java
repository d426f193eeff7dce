/*
 * Binds a ScenesThermostatList screen to the status service. On connect it registers the screen's
 * handler and status views, loads the scene number, device index and mapped devices from the
 * launching intent, and then requests the thermostat list. On disconnect it unregisters the screen
 * and clears its service and connection fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesThermostatList;

public final class ScenesThermostatServiceConnection implements ServiceConnection
{
 private ScenesThermostatList list;
 
 public ScenesThermostatServiceConnection(ScenesThermostatList thermostatList)
 {
  list = thermostatList;
 }
 
 @Override
 public final void onServiceConnected(ComponentName classname, IBinder service)
 {
  list.statusService = ((ServiceBinder)service).getService();
  list.statusService.sidebarIconView = (ImageView)list.findViewById(R.id.home_imgvw);
  list.statusService.registerActivity(list, list.statusHandler, (TextView)list.findViewById(R.id.txtVw_status_text), (TextView)list.findViewById(R.id.sec_txtvw_MainStatusTxt));
  // The intent must carry extras, because a null extras Bundle throws here. Missing int keys read
  // as 0.
  ScenesThermostatList.setSceneNumber(list, list.getIntent().getExtras().getInt("scene_number"));
  ScenesThermostatList.setDeviceIndex(list, list.getIntent().getExtras().getInt("device_index"));
  ScenesThermostatList.setDeviceIdList(list, list.getIntent().getExtras().getString("mapped_device_numbers"));
  // Selected devices are loaded only when a mapped-device string was supplied.
  if(ScenesThermostatList.getDeviceIdList(list) != null){
	  ScenesThermostatList.loadSelectedDevices(list);
  }	
 
  // Sent after registerActivity, so the screen's handler is registered before the request goes
  // out.
  list.sendCommand(ScreenType.THERMOSTAT_SCREEN, CommandType.GET_THERMOSTAT_LIST, null);
 }

 @Override
 public final void onServiceDisconnected(ComponentName classname)
 {
  // This must run before statusService is nulled on the next line.
  list.statusService.unregisterActivity(list);
  list.statusService = null;
  list.serviceConnection = null;
 }
}
