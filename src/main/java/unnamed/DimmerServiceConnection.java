/*
 * Binds a DimmerSwitchEdit to the status service: on connect it stores the service, hands it the
 * home icon view and registers the screen with its update handler and two status text views; on
 * disconnect it undoes that registration and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DimmerSwitchEdit;

public final class DimmerServiceConnection
  implements ServiceConnection
{
    private DimmerSwitchEdit dimmerSwitchEdit;

    public DimmerServiceConnection(DimmerSwitchEdit edit)
    {
    	this.dimmerSwitchEdit = edit;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
      // The binder must be a ServiceBinder, or this cast throws ClassCastException.
      this.dimmerSwitchEdit.statusService = ((ServiceBinder)binder).getService();
      this.dimmerSwitchEdit.statusService.sidebarIconView = ((ImageView)this.dimmerSwitchEdit.findViewById(R.id.home_imgvw));
      this.dimmerSwitchEdit.statusService.registerActivity(this.dimmerSwitchEdit, this.dimmerSwitchEdit.updateHandler, (TextView)this.dimmerSwitchEdit.findViewById(R.id.txtVw_status_text), (TextView)this.dimmerSwitchEdit.findViewById(R.id.sec_txtvw_MainStatusTxt));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        this.dimmerSwitchEdit.statusService.unregisterActivity(this.dimmerSwitchEdit);
        // Both fields are nulled only after unregistering, since unregisterActivity still needs
        // the service reference.
        this.dimmerSwitchEdit.statusService = null;
        this.dimmerSwitchEdit.serviceConnection = null;
    }
}
