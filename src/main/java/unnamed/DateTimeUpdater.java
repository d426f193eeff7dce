/*
 * Runnable posted to the UI thread by DateTimeTask that sends panel-time requests, limited by the
 * page's last-request timestamp.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;

import java.util.Date;

final class DateTimeUpdater
  implements Runnable
{
  private DateTimeTask task;

  DateTimeUpdater(DateTimeTask paramDateTimeTask)
  {
    this.task = paramDateTimeTask;
 }

  @Override
  public final void run()
  {
    // Example: with the last request at 100000 ms and now at 159700 ms, the gap of 59700 is below
    // 59800, so nothing is sent. At 159800 ms a request goes out. A stored 0 means no request has
    // been made yet.
    long l = new Date().getTime();
    // Ask the panel for its time at most about once a minute.
    if ((SecurityPage.getLastTimestamp(this.task.page) == 0L) || (l - SecurityPage.getLastTimestamp(this.task.page) >= 59800L))
    {
      // The timestamp is stored before sending, so the next tick measures from this request.
      SecurityPage.setLastTimestamp(this.task.page, l);
      this.task.page.sendCommand(ScreenType.SECURITY_HOME_SCREEN, CommandType.GET_PANEL_TIME, null);
    }
  }
}
