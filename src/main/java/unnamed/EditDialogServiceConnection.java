/*
 * Connects an EditDialog to the status service: on connect it stores the service, gives it the
 * home icon view and registers the dialog with its handler and status text views; on disconnect it
 * unregisters and clears the service and connection fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.EditDialog;

public final class EditDialogServiceConnection
  implements ServiceConnection
{
    private EditDialog dialog;

    public EditDialogServiceConnection(EditDialog dlg)
    {
    	this.dialog = dlg;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
      this.dialog.statusService = ((ServiceBinder)binder).getService();
      this.dialog.statusService.sidebarIconView = ((ImageView)this.dialog.findViewById(R.id.home_imgvw));
      // Registration lets the service deliver its messages through dialog.handler.
      this.dialog.statusService.registerActivity(this.dialog, this.dialog.handler, (TextView)this.dialog.findViewById(R.id.txtVw_status_text), (TextView)this.dialog.findViewById(R.id.sec_txtvw_MainStatusTxt));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
      this.dialog.statusService.unregisterActivity(this.dialog);
      this.dialog.statusService = null;
      this.dialog.serviceConnection = null;
    }
  }
