/*
 * Handles replies for the schedule scenes screen. A GET_SCENES_LIST reply is stored on the screen
 * and loaded, and an ERROR reply opens an alert with the error name.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScheduleScenesList;

public final class ScheduleScenesHandler extends Handler
{
 private ScheduleScenesList list;
 
 public ScheduleScenesHandler(ScheduleScenesList scheduleScenesList)
 {
  list = scheduleScenesList;
 }

 @Override
 public final void handleMessage(Message message)
 {
  if(message.what == CommandType.GET_SCENES_LIST.getCode())
  {
   ScheduleScenesList.setSceneList(list, (ScheduleInfo)message.obj);
   // A null payload is still stored, but loadScenes is skipped.
   if(ScheduleScenesList.getSceneList(list) != null)
    ScheduleScenesList.loadScenes(list);
  }
   else if(message.what == CommandType.ERROR.getCode()){
	   NameHolder error = (NameHolder) message.obj;
	   list.showAlert(list.getString(R.string.strv_error),error.name);
   }
 }
}
