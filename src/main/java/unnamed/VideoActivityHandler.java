/*
 * Main-thread handler for the video activity that reacts to messages by their what code. It
 * ignores messages with a null payload and status broadcasts. It shows error payloads in an alert,
 * and on a camera database version message it leaves for the home page if the status service has
 * flagged a severe weather send.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public final class VideoActivityHandler extends Handler {

	private VideoPlayerActivity activity;

	public VideoActivityHandler(VideoPlayerActivity videoPlayerActivity) {
		activity = videoPlayerActivity;
	}

	public final void handleMessage(Message message) {
		List selectedCameras = StatusService.selectedCameras;
		// Both checks must pass; a status broadcast is dropped even when it carries a payload.
		if ((message.obj != null) && (message.what != CommandType.STATUS_BROADCAST.getCode())) {
		
			if (message.what == CommandType.GET_CAMERA_LIST.getCode()) {
				List cameraList = new ArrayList();
				DeviceStatusList deviceStatusList = (DeviceStatusList) message.obj;
				cameraList.clear();
				List devices = deviceStatusList.devices;
			} else if (message.what == CommandType.ERROR.getCode()) {
				// For this code the payload must be a NameHolder, and its name becomes the alert
				// body.
				NameHolder nameHolder = (NameHolder) message.obj;
				activity.showAlert(
						activity.getString(R.string.strv_error), nameHolder.name);
			} else if (message.what == CommandType.GET_CAMERA_DB_VERSION.getCode()) {
				// The flag is a static field of the status service, read when the message arrives.
				if (StatusService.severeWeatherSent) {
					// finish() is called before startActivity, so the home page replaces this
					// activity rather than stacking on it.
					activity.finish();
					activity.startActivity(new Intent(activity, HomePage.class));
				}
			}
		}
	
	}
}
