/*
 * Binds the system page to the status service. On connect it stores the service and gives it the
 * sidebar icon. It then registers the page with its handler and two status text views and asks for
 * system events. On disconnect it unregisters the page and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SystemPage;

public final class SystemPageServiceConnection implements ServiceConnection {
    private SystemPage page;

    public SystemPageServiceConnection(SystemPage systemPage) {
        this.page = systemPage;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.page.statusService = ((ServiceBinder)binder).getService();
        this.page.statusService.sidebarIconView = ((ImageView)this.page.findViewById(R.id.home_imgvw));
        this.page.statusService.registerActivity(this.page, this.page.pageHandler, ((TextView)this.page.findViewById(R.id.txtVw_status_text)), ((TextView)this.page.findViewById(R.id.sec_txtvw_MainStatusTxt)));
        this.page.sendCommand(ScreenType.SYSTEM_STATUS_SCREEN, CommandType.GET_SYSTEM_EVENTS, null);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Unregistering has to come before statusService is set to null, because the call goes
        // through that reference.
        this.page.statusService.unregisterActivity(this.page);
        this.page.statusService = null;
        this.page.serviceConnection = null;
    }
}
