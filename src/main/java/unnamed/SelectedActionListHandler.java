/*
 * Handler for the selected action list page. It reacts only to ERROR messages that carry a
 * payload, showing the NameHolder's name in an alert. Exceptions are logged and not rethrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;

public final class SelectedActionListHandler
  extends Handler
{
  private SelectedActionListPage page;

  public SelectedActionListHandler(SelectedActionListPage paramSelectedActionListPage)
  {
    this.page = paramSelectedActionListPage;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    try
    {
      // Every message code is logged, including codes that are then ignored.
      DebugLog.debug("Optimus:SelectedActionListPage", "handleMessage msg.what: " + paramMessage.what);
      if (paramMessage.obj != null && paramMessage.what == CommandType.ERROR.getCode())
      {
        NameHolder error = (NameHolder) paramMessage.obj;
        this.page.showAlert(this.page.getString(R.string.strv_error), error.name);
      }
    }
    catch (Exception e)
    {
      DebugLog.logException("Optimus:SelectedActionListPage", "Exception", e);
    }
  }
}
