/*
 * Handles threshold screen messages by command code and ignores any with a null payload. A
 * threshold reply stores the range and redraws. A device broadcast is applied when its index
 * equals the stored range's min, and an error shows an alert. No exception is caught here, so a
 * failed cast leaves handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermoThreshold;

public final class ThermoThresholdHandler extends Handler {
    private ThermoThreshold threshold;

    public ThermoThresholdHandler(ThermoThreshold threshold) {
        super();
        this.threshold = threshold;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.obj != null) {
            if(message.what == CommandType.GET_THRESHOLD_DATA.getCode()) {
                ThermoThreshold.setThresholds(this.threshold, (SetpointRange)message.obj);
                ThermoThreshold.refresh(this.threshold);
            }
            else {
                if(message.what == CommandType.STATUS_BROADCAST.getCode()) {
                    StatusBroadcast status = (StatusBroadcast)message.obj;
                    if(status.deviceUpdate) {
                        // A broadcast that arrives before any threshold reply is ignored, because
                        // there is no stored range to compare with.
                        if(ThermoThreshold.getThresholds(this.threshold) != null) {
                            if(status.deviceInfo.index == ThermoThreshold.getThresholds(this.threshold).min) {
                                ThermoThreshold.applyUpdate(this.threshold, status.deviceInfo);
                            }
                        }
                    }
                }
                else {
                    if(message.what == CommandType.ERROR.getCode()) {
                        NameHolder error = (NameHolder)message.obj;
                        this.threshold.showAlert(this.threshold.getString(R.string.strv_error), error.name);
                    }
                }
            }
        }
    }
}
