/*
 * Binds the devices page to the status service. On connection it stores the service, hands it the
 * sidebar icon, registers the page's UI handler with two status text views, then requests the
 * device lists. When the connection is lost it unregisters the page and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;

public final class DevicesPageServiceConnection implements ServiceConnection {

    private DevicesPage devicesPage;

    public DevicesPageServiceConnection(DevicesPage devicesPage) {
        this.devicesPage = devicesPage;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        devicesPage.statusService = ((ServiceBinder) service).getService();
        devicesPage.statusService.sidebarIconView = (ImageView) devicesPage.findViewById(R.id.home_imgvw);
        // Registering the UI handler first lets the list replies requested below reach
        // DevicesPageHandler.
        devicesPage.statusService.registerActivity(devicesPage, devicesPage.uiHandler,
                (TextView) devicesPage.findViewById(R.id.txtVw_status_text), (TextView) devicesPage.findViewById(R.id.sec_txtvw_MainStatusTxt));
        String requestParams[] = new String[1];
        requestParams[0] = Integer.toString(DevicesPage.getSceneNumber(this.devicesPage));
        // With the service's zwaveStatus enabled, the full automation device set is requested;
        // otherwise only the garage list for the devices screen is requested.
        if ( StatusService.zwaveStatus.enabled ) {
            DevicesPage.requestAutomationDevices(this.devicesPage);
        } else {
          devicesPage.sendCommand(ScreenType.DEVICES_SCREEN, CommandType.GET_GARAGE_LIST_FOR_SCENE, null);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Afterwards statusService is null, so later callers must check it before use.
        this.devicesPage.statusService.unregisterActivity(this.devicesPage);
        this.devicesPage.statusService = null;
        this.devicesPage.serviceConnection = null;
    }
}
