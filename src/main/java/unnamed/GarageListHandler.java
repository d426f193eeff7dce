/*
 * Turns status-service replies into the garage list: a list reply stores the DeviceListHolder and
 * redraws, a live broadcast for a door device updates that device's mode in place, and errors
 * become alerts. Any exception, such as a bad cast or an unparsable label, is caught and logged
 * rather than thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.GarageList;

public final class GarageListHandler extends Handler
{
  private StatusBroadcast broadcast;
  private GarageList list;

  public GarageListHandler(GarageList garageList) {
    this.list = garageList;
  }

  /**
   * A disabled list shows the empty state; otherwise the garage maps are rebuilt from the stored
   * data before the list view is updated.
   */
  private void refreshGarageState()
  {
    if (!GarageList.getGarageData(this.list).enabled)
      GarageList.refreshEmptyState(this.list, true);
    else
    {
        GarageList.fillGarageMaps(this.list);
        GarageList.updateList(this.list);
    }
  }

  private void updateDoorState(TriggerInfo deviceInfo) {
    DebugLog.debug("Optimus:GarageList", "Zwave Object.." + deviceInfo.index);
    if ((GarageList.getGarageData(list) == null) || (GarageList.getGarageData(list).devices == null))
      return;
    int len = GarageList.getGarageData(list).devices.length;
    for (int i = 0; i < len; ++i)
    {
      // Only the first getVisibleCount entries are checked; e.g. with four devices and a count of
      // two, only entries 0 and 1 are examined.
      if (i >= GarageList.getVisibleCount(list))
        break;
      if (GarageList.getGarageData(list).devices[i].number != deviceInfo.index)
        continue;
      // The label is parsed as a number: 0 opens, 1 closes and 2 toggles the matching device, and
      // any other number leaves its mode unchanged.
      switch (Integer.parseInt(deviceInfo.label))
      {
      case 2:
        GarageList.getGarageData(list).devices[i].mode = DoorState.DOOR_TOGGLE;
        break;
      case 0:
        GarageList.getGarageData(list).devices[i].mode = DoorState.DOOR_OPENED;
        break;
      case 1:
        GarageList.getGarageData(list).devices[i].mode = DoorState.DOOR_CLOSED;
      }

    }

    // The list is redrawn even if no device matched.
    refreshGarageState();
  }

  @Override
  public final void handleMessage(Message message)
  {
    try {
      if (message.obj != null)
        if (message.what == CommandType.GET_GARAGE_LIST.getCode())
        {
          DebugLog.info("Optimus:GarageList", "Device Number Now");
          GarageList.setGarageData(this.list, (DeviceListHolder)message.obj);
          refreshGarageState();
        }
        else if (message.what == CommandType.GET_GARAGE_LIST_FOR_SCENE.getCode())
        {
          GarageList.setGarageData(this.list, (DeviceListHolder)message.obj);
          refreshGarageState();
        }
        else if (message.what == CommandType.STATUS_BROADCAST.getCode())
        {
          if (!GarageList.isForScene(this.list))
          {
            broadcast = (StatusBroadcast)message.obj;
            // Only indices 253 to 256 pass this range check; e.g. 252 and 257 are ignored.
            if ((broadcast.deviceUpdate) && (broadcast.deviceInfo != null) && (broadcast.deviceInfo.index > 252) && (broadcast.deviceInfo.index < 257))
            {
              DebugLog.debug("Optimus:GarageList", "Device Number...." + broadcast.deviceInfo.index);
              updateDoorState(broadcast.deviceInfo);
            }
          }
        }
        else if (message.what == CommandType.ERROR.getCode())
        {
          NameHolder errorMessage = (NameHolder)message.obj;
          this.list.showAlert(this.list.getString(R.string.strv_error), errorMessage.name);
        }
    }
    catch (Exception exception)
    {
      DebugLog.logException("Optimus:GarageList", "Exception", exception);
    }
  }
}
