/*
 * Connects the streaming screen to the status service. When the connection comes up, it stores the
 * service on the activity and gives the service the sidebar icon, the activity's handler and two
 * status text views. It then starts a StreamSetupTask with the four grid video views. On
 * disconnect it unregisters the activity and clears the activity's service and stream task
 * references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

public final class CameraServiceConnection implements ServiceConnection {
	private VideoStreamingActivity activity;

	public CameraServiceConnection(final VideoStreamingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder service) {
		// The binder is cast to ServiceBinder, so a service whose onBind returns any other binder
		// type throws ClassCastException here.
		activity.statusService = ((ServiceBinder) service).getService();

		if (activity.statusService != null) {
			DebugLog.debug("Optimus:VideoStreamingActivity", "ON Service is Called Now");
			activity.statusService.sidebarIconView =
					(ImageView) activity.findViewById(R.id.home_imgvw);

			// After attaching, status messages are delivered to handler and shown in the two
			// status text views.
			activity.statusService.registerActivity(
					activity,
					activity.handler,
					(TextView) activity.findViewById(R.id.txtVw_status_text),
					(TextView) activity
							.findViewById(R.id.sec_txtvw_MainStatusTxt));
			final CVideoView[] CView = { VideoStreamingActivity.getTopLeftVideo(activity),
					VideoStreamingActivity.getTopRightVideo(activity),
					VideoStreamingActivity.getBottomLeftVideo(activity),
					VideoStreamingActivity.getBottomRightVideo(activity) };
			// Layout and stream setup start only when getService returned non-null; the byte
			// argument selects StreamSetupTask's package-visible constructor.
			new StreamSetupTask(activity, (byte) 0).execute(CView);

		}

	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {

		activity.statusService.unregisterActivity(activity);
		activity.statusService = null;
		activity.streamTask = null;

	}

}
