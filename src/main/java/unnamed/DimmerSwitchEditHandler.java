/*
 * Receives status-service messages for a dimmer edit screen and refreshes it only when a device
 * broadcast concerns the dimmer being edited; messages with a null payload are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.DimmerSwitchEdit;

public final class DimmerSwitchEditHandler extends Handler
  {
    private StatusBroadcast broadcast;
    private DimmerSwitchEdit editor;

    public DimmerSwitchEditHandler(DimmerSwitchEdit edit) {
        this.editor = edit;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // The else-if chain binds to the inner if, so every branch below runs only with a non-null
        // payload.
        if (message.obj != null)
          if (message.what == CommandType.STATUS_BROADCAST.getCode())
          {
        	broadcast = (StatusBroadcast)message.obj;
            if (broadcast.deviceUpdate)
            {
              if ((broadcast.deviceInfo != null) && (broadcast.deviceInfo.statusType != null))
              {
                DebugLog.info("Optimus:DimmerSwitchEdit", "broadcastObj.zwaveObj.deviceNumber " + broadcast.deviceInfo.index + "== switchNumber" + DimmerSwitchEdit.getSwitchNumber(this.editor));
                // Broadcasts for other devices are logged but dropped; e.g. index 7 while editing
                // switch 3 changes nothing.
                if (broadcast.deviceInfo.index == DimmerSwitchEdit.getSwitchNumber(this.editor))
                {
                	DimmerSwitchEdit.setDeviceInfo(this.editor, broadcast.deviceInfo);
                	DimmerSwitchEdit.updateSwitchScreen(this.editor);
                }
              }
            }
          }
          else if (message.what == CommandType.ERROR.getCode())
          {
                  Object obj = message.obj;
          }
    }
  }
