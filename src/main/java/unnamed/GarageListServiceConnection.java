/*
 * Connects a GarageList screen to the status service, reads its scene context from the launching
 * intent, resets its garage map and index list, and then requests the garage list, in its scene
 * form when the screen is opened for a scene. GarageListHandler handles both reply codes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.GarageList;

import java.util.ArrayList;
import java.util.TreeMap;

public final class GarageListServiceConnection
  implements ServiceConnection
{
    private GarageList list;

    public GarageListServiceConnection(GarageList garageList)
    {
      this.list = garageList;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
      this.list.statusService = ((ServiceBinder)binder).getService();
      this.list.statusService.sidebarIconView = ((ImageView)this.list.findViewById(R.id.home_imgvw));
      this.list.statusService.registerActivity(this.list, this.list.handler, (TextView)this.list.findViewById(R.id.txtVw_status_text), (TextView)this.list.findViewById(R.id.sec_txtvw_MainStatusTxt));
      GarageList.setSceneNumber(this.list, this.list.getIntent().getExtras().getInt("scene_number"));
      GarageList.setDeviceIndex(this.list, this.list.getIntent().getExtras().getInt("device_index"));
      GarageList.setMappedNumbers(this.list, this.list.getIntent().getExtras().getString("mapped_device_numbers"));
      // Scene mode needs both extras to differ from -1; because Bundle.getInt returns 0 for a
      // missing key, an absent extra counts as set, e.g. scene 0 with device 0 is scene mode.
      if ((GarageList.getSceneNumber(this.list) != -1) && (GarageList.getDeviceIndex(this.list) != -1))
        GarageList.setForScene(this.list, true);
      else
        GarageList.setForScene(this.list, false);
      // Fresh empty containers are installed before parsing, so entries from an earlier connection
      // do not remain.
      GarageList.setGarageMap(this.list, (TreeMap) null);
      GarageList.setGarageMap(this.list, new TreeMap());
      GarageList.setIndexList(this.list, (ArrayList) null);
      GarageList.setIndexList(this.list, new ArrayList());
      // Parsing is skipped when mapped_device_numbers is null or empty.
      if ((GarageList.getMappedNumbers(this.list) != null) && (!GarageList.getMappedNumbers(this.list).equals("")))
        GarageList.parseMappedNumbers(this.list);
      // The command carries no arguments; only its code depends on scene mode.
      if (!GarageList.isForScene(this.list))
        this.list.sendCommand(ScreenType.GARAGE_SCREEN, CommandType.GET_GARAGE_LIST, (String[]) null);
      else
        this.list.sendCommand(ScreenType.GARAGE_SCREEN, CommandType.GET_GARAGE_LIST_FOR_SCENE, (String[]) null);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        this.list.statusService.unregisterActivity(this.list);
        this.list.statusService = null;
        this.list.serviceConnection = null;
    }
  }
