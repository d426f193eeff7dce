/*
 * Handles a tap on a device row of the devices page. The row's tag gives the device number, which
 * is looked up in the automation device map. The entry is then routed by category to the page's
 * lock, switch, garage or thermostat handler, unless the smart action already holds ten devices.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;

public final class DevicesPageClickListener implements android.view.View.OnClickListener {
    
    private DevicesPage devicesPage;
    
    public DevicesPageClickListener(DevicesPage devicesPage){
        this.devicesPage = devicesPage;
    }

    @Override
    public final void onClick(View v) {
        DebugLog.info("Optimus:DevicesPage", "onClick");
        // The tag must be an Integer device number; it is stored on the page before the lookup.
        devicesPage.selectedDeviceNumber = (Integer) v.getTag();
        DeviceEntry2 info = (DeviceEntry2) DevicesPage.getAutomationDeviceMap(devicesPage).get(devicesPage.selectedDeviceNumber);
        // Numbers not in the map are ignored.
        if ( info != null ) {
            // At exactly ten, an alert is shown instead of opening the device.
            if ( CreateEditSmartActionActivity.sceneCount == 10 ) {
                DebugLog.info("Optimus:DevicesPage", "MAX count is 10");
                devicesPage.showAlert("", devicesPage.getString(R.string.strv_error_more_than_ten_devices_smart_action));
            } else {
                switch (info.deviceType) {
                    case LOCKS:
                        devicesPage.onLockClicked(info.deviceNumber);
                        break;
                    case LIGHTS:
                        // Lights, sirens and water valves share onSwitchClicked and differ only in
                        // the two flags: false/false, false/true and true/false.
                        devicesPage.onSwitchClicked(info.deviceNumber, false, false);
                        break;
                    case GARAGES:
                        devicesPage.onGarageClicked(info.deviceNumber);
                        break;
                    case SIRENS:
                        devicesPage.onSwitchClicked(info.deviceNumber, false, true);
                        break;
                    case WATER_VALVES:
                        devicesPage.onSwitchClicked(info.deviceNumber, true, false);
                        break;
                    case THERMOSTATS:
                        devicesPage.onThermostatClicked(info.deviceNumber);
                        break;
                    // Other categories do nothing.
                    default:
                        break;
                }
            }
        }
    }

}
