/*
 * Shows status-service ERROR messages as an alert on an edit dialog, titled with the localized
 * error string; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.EditDialog;

public final class EditDialogHandler extends Handler
{
    private EditDialog dialog;
    
    public EditDialogHandler(EditDialog dlg)
    {
    	this.dialog = dlg;
    }
    
    @Override
    public final void handleMessage(Message message)
    {
      if (message.what == CommandType.ERROR.getCode())
      {
        // For ERROR the payload is a NameHolder, and its name becomes the alert text.
        NameHolder errorMessage = (NameHolder)message.obj;
        this.dialog.showAlert(this.dialog.getString(R.string.strv_error), errorMessage.name);
      }
    }
  }
