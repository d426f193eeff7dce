/*
 * Prepares one camera's video view on a background thread, then sets its prepared listener on the
 * UI thread. execute must get, in order, camera info, a video view, a status TextView and a
 * LinearLayout. doInBackground reads the first two and returns the whole array, so onPostExecute
 * can read all four. The background step packs the camera's connection details into a string map
 * for the view and registers the view in the activity's camera map under its camera id.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

import java.util.HashMap;

public final class  VideoStreamingTask extends AsyncTask{
	/**
	 * Package-private so VideoPreparedListener2 can reach the screen's views through
	 * task.activity.
	 */
	VideoStreamingActivity activity;
	
	private VideoStreamingTask(VideoStreamingActivity activity) {
		this.activity = activity;
	}

	VideoStreamingTask(VideoStreamingActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... objArray) 
	{
		CameraInfo Obj = (CameraInfo)objArray[0];
		CVideoView videoView = (CVideoView)objArray[1];

		// Every value is stored as text, so numeric fields become decimal strings; for example,
		// port 554 is stored as "554".
		HashMap<String , String> HashMapVal = new HashMap<String , String>();
		DebugLog.debug("Optimus:VideoStreamingActivity", "OnPreexecute....StreamVideo Playing...."+ Obj.hasDirections);

		HashMapVal.put("CameraIP", Obj.ipAddress);
		HashMapVal.put("UserName", Obj.username);
		HashMapVal.put("Password", Obj.password);	
		HashMapVal.put("Port", String.valueOf(Obj.httpPort));
		HashMapVal.put("RTSP",Obj.path);
		HashMapVal.put("CameraType", String.valueOf(Obj.cameraType));
		HashMapVal.put("CameraName", Obj.name);
		HashMapVal.put("CameraIndex", String.valueOf(Obj.cameraId));
		HashMapVal.put("IS_ENABELD", String.valueOf(Obj.hasDirections));
		HashMapVal.put("IS_ENABELD", String.valueOf(Obj.hasDirections));

		videoView.setCameraDetails(HashMapVal , VideoStreamingActivity.isForMultiscreen(activity),VideoStreamingActivity.isMultiscreen(activity), activity);
		// The key is the camera id as a string, so a later task for the same id replaces the
		// earlier view; the view then gets the whole map.
		VideoStreamingActivity.getCameraMap(activity).put(String.valueOf(Obj.cameraId), videoView);
		videoView.setCamPositionDetails(VideoStreamingActivity.getCameraMap(activity));
		// Returning the input array passes the text view and layout, which are not touched here,
		// on to onPostExecute.
		return objArray;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Object[] resultArray= (Object[]) result;
		super.onPostExecute(resultArray);
		CameraInfo obj = (CameraInfo) resultArray[0];
		CVideoView videoView = (CVideoView)resultArray[1];
		TextView textView = (TextView) resultArray[2];
		LinearLayout layout = (LinearLayout) resultArray[3];

		videoView.attachActivity(activity);
		videoView.setRecoveringBoolean(false);	
		// The listener is set on the UI thread after the view is attached to the activity, and it
		// gets the views from the array.
		videoView.setOnPreparedListener(new VideoPreparedListener2(this, layout, textView, obj, videoView));
	}
}
