/*
 * Handles messages for a list dialog on the looper of the thread that created it. Code 100
 * finishes the dialog, code 101 tells its adapter to refresh the list from changed data, and every
 * other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomListDialog;

public final class ListDialogHandler extends Handler
{
  private CustomListDialog dialog;
  
  public ListDialogHandler(CustomListDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 100: 
      DebugLog.debug("Optimus:CustomListDialog", "DISMISS_PROGRESS_DIALOG");
      dialog.finish();
      break;
    case 101: 
      DebugLog.debug("Optimus:CustomListDialog", "UPDATE_PROGRESS");
      CustomListDialog.getAdapter(dialog).notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
