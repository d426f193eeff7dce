/*
 * Applies status-service replies to a garage edit screen: both garage data codes store the
 * DeviceState and rebind the view, live status broadcasts update the door only outside scene mode
 * and only for the garage being edited, and errors become an alert. Messages with a null payload
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.GarageEdit;

public final class GarageEditHandler extends Handler
{
    private GarageEdit garageEdit;

    public GarageEditHandler(GarageEdit edit)
    {
    	this.garageEdit = edit;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.obj != null)
          if (message.what == CommandType.GET_GARAGE_DATA.getCode())
          {
        	  GarageEdit.setSwitchInfo(this.garageEdit, (DeviceState)message.obj);
        	  GarageEdit.bindSwitchInfo(this.garageEdit);
          }
          else if (message.what == CommandType.GET_GARAGE_DATA_FOR_SCENE.getCode())
          {
        	  GarageEdit.setSwitchInfo(this.garageEdit, (DeviceState)message.obj);
        	  GarageEdit.bindSwitchInfo(this.garageEdit);
          }
          else if (message.what == CommandType.STATUS_BROADCAST.getCode())
          {
            // In scene mode broadcasts are skipped entirely, so the screen shows only what the
            // scene data supplied.
            if (!GarageEdit.isSceneMode(this.garageEdit))
            {
            	// The broadcast is stored on the screen first, then read back through
            	// getDeviceInfo for each check below.
            	GarageEdit.setDeviceInfo(this.garageEdit, (StatusBroadcast)message.obj);
              if (GarageEdit.getDeviceInfo(this.garageEdit).deviceUpdate)
              {
                // Only an update whose device index equals the garage number is applied; e.g. a
                // broadcast for device 254 while editing 253 is dropped.
                if ((GarageEdit.getDeviceInfo(this.garageEdit).deviceInfo != null) && (GarageEdit.getDeviceInfo(this.garageEdit).deviceInfo.index == GarageEdit.getGarageNumber(this.garageEdit)))
                {
                	GarageEdit.setGarageUpdate(this.garageEdit, GarageEdit.getDeviceInfo(this.garageEdit).deviceInfo);
                    GarageEdit.applyGarageUpdate(this.garageEdit);
                }
              }
              else if ((GarageEdit.getDeviceInfo(this.garageEdit).isZone) && (GarageEdit.getSwitchInfo(this.garageEdit) != null) && (GarageEdit.getDeviceInfo(this.garageEdit).zoneStatus == null))
              {
              }
            }
          }
          else if (message.what == CommandType.ERROR.getCode())
          {
            // ERROR payloads are NameHolder objects, and the name becomes the alert text.
            NameHolder errorMessage = (NameHolder)message.obj;
            this.garageEdit.showAlert(this.garageEdit.getString(R.string.strv_error), errorMessage.name);
          }
    }
}
