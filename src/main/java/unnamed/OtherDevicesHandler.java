/*
 * Updates the device edit screen from status-service messages. A basic-command status broadcast
 * for the device being edited sets the value text to off or on and refreshes the screen. An error
 * message shows an alert with its text, and messages without an object are ignored.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesEdit;

public final class OtherDevicesHandler extends Handler {

    private StatusBroadcast status;
    private OtherDevicesEdit edit;

    public OtherDevicesHandler(OtherDevicesEdit edit) {
        super();
        this.edit = edit;
    }

    /*Otherdevices Handler*/
    @Override
    public final void handleMessage(Message msg) {

        if (msg.obj == null) {

            return;
        }
        /*if status broadcast command*/
        if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {
            status = (StatusBroadcast) msg.obj;

            // The screen's device number is parsed as an int on every broadcast; a non-numeric
            // number throws NumberFormatException, and this handler has no catch.
            if (status.deviceUpdate && status.deviceInfo.index == Integer.parseInt(OtherDevicesEdit.getNumber(edit))
                    && status.deviceInfo.statusType == DeviceType.BASIC_COMMAND_STATUS) {

                // A label of 0 shows off and 255 shows on; any other value leaves the text as it
                // was, but the refresh below still runs.
                if (Integer.parseInt(status.deviceInfo.label) == 0) {
                    ((TextView)edit.findViewById(R.id.otheredit_txtVw_Value)).setTextColor(Color.WHITE);
                    ((TextView)edit.findViewById(R.id.otheredit_txtVw_Value)).setText(R.string.strv_off);

                } else if (255 == Integer.parseInt(status.deviceInfo.label)) {
                    ((TextView)edit.findViewById(R.id.otheredit_txtVw_Value)).setTextColor(Color.WHITE);
                    ((TextView)edit.findViewById(R.id.otheredit_txtVw_Value)).setText(R.string.strv_on);
                }
                OtherDevicesEdit.refresh(edit);
            }
        }
        /*if error command*/
        else if (msg.what == CommandType.ERROR.getCode()) {

            // Error messages carry a NameHolder whose name is shown as the alert text.
            NameHolder error = (NameHolder) msg.obj;
            edit.showAlert(edit.getString(R.string.strv_error), error.name);
        }
    }
}
