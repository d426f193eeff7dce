/*
 * Lays out the video screen for the cameras in StatusService.selectedCameras and starts their
 * streams. AsyncTask runs onPreExecute first, which captures that list and shows either the
 * single-video layout or the grid with the needed bottom cells. doInBackground then adds four
 * entries to each of the activity's parallel view lists and returns the captured list.
 * onPostExecute receives it and starts one stream on the single view, or one VideoStreamingTask
 * per camera in the grid. These lists are activity state that other code, such as the preset
 * listeners, reads by index.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This task gets triggered after the status service is connected to this
 * activity. This would then set up all the required layouts for the streaming
 * while hiding all other views.
 */
public final class StreamSetupTask extends AsyncTask {
	private VideoStreamingActivity activity;

	/**
	 * @param activity -
	 *            activity from which this class is being initialized.
	 * 
	 */
	private StreamSetupTask(final VideoStreamingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Package-visible entry point; the byte argument is not read and only separates this
	 * constructor from the private one.
	 */
	StreamSetupTask(final VideoStreamingActivity activity, final byte unused) {
		this(activity);
	}

	/**
	 * Set in onPreExecute and returned from doInBackground, so it arrives in onPostExecute as the
	 * result; it is the same list object as StatusService.selectedCameras, not a copy.
	 */
	private ArrayList cameras;

	@Override
	protected final Object doInBackground(final Object... params) {
		// Each group of four statements adds one entry to each list, so index x in the video,
		// label, text and container lists is used together for camera x in onPostExecute.
		// Reordering these statements changes which cell a camera streams into.
		VideoStreamingActivity.getTopLeftViews(activity).add(VideoStreamingActivity.getTopLeftContainer(activity));
		VideoStreamingActivity.getVideoViews(activity).add(VideoStreamingActivity.getTopLeftVideo(activity));
		VideoStreamingActivity.getBottomRightViewsList(activity).add(VideoStreamingActivity.getLeftTopLabel(activity));
		VideoStreamingActivity.getBottomLeftViews(activity).add(VideoStreamingActivity.getTopLeftText(activity));

		VideoStreamingActivity.getTopLeftViews(activity).add(VideoStreamingActivity.getBottomRightContainer(activity));
		VideoStreamingActivity.getVideoViews(activity).add(VideoStreamingActivity.getTopRightVideo(activity));
		VideoStreamingActivity.getBottomRightViewsList(activity).add(VideoStreamingActivity.getRightTopLabel(activity));
		VideoStreamingActivity.getBottomLeftViews(activity).add(VideoStreamingActivity.getTopRightText(activity));

		VideoStreamingActivity.getVideoViews(activity).add(VideoStreamingActivity.getBottomLeftVideo(activity));
		VideoStreamingActivity.getBottomRightViewsList(activity).add(VideoStreamingActivity.getLeftBottomLabel(activity));
		VideoStreamingActivity.getTopLeftViews(activity).add(VideoStreamingActivity.getBottomLeftContainer(activity));
		VideoStreamingActivity.getBottomLeftViews(activity).add(VideoStreamingActivity.getBottomLeftText(activity));

		VideoStreamingActivity.getVideoViews(activity).add(VideoStreamingActivity.getBottomRightVideo(activity));
		VideoStreamingActivity.getBottomRightViewsList(activity).add(VideoStreamingActivity.getRightBottomLabel(activity));
		VideoStreamingActivity.getTopLeftViews(activity).add(VideoStreamingActivity.getTopRightContainer(activity));
		VideoStreamingActivity.getBottomLeftViews(activity).add(VideoStreamingActivity.getBottomRightText(activity));

		// The pane list is read by index only when exactly two cameras are shown, to set their
		// margins.
		VideoStreamingActivity.getBottomRightViews(activity).add(VideoStreamingActivity.getTopLeftPane(activity));
		VideoStreamingActivity.getBottomRightViews(activity).add(VideoStreamingActivity.getTopRightPane(activity));
		VideoStreamingActivity.getBottomRightViews(activity).add(VideoStreamingActivity.getBottomLeftPane(activity));
		VideoStreamingActivity.getBottomRightViews(activity).add(VideoStreamingActivity.getBottomRightPane(activity));

		// The result is the list captured in onPreExecute, or null when StatusService had none.
		return cameras;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// The unchecked cast relies on the result being the CameraInfo list captured in
		// onPreExecute.
		final List<CameraInfo> cameraList = (List<CameraInfo>) result;
		super.onPostExecute(cameraList);
		// A null or empty list skips all stream setup, leaving only the layout chosen in
		// onPreExecute.
		if (cameraList != null) {
			// Start streaming for a single camera
			if (cameraList.size() > 0) {
				// With exactly one camera, the video view list is reset to hold only the single
				// view, and that camera becomes the selected camera and id.
				if (cameraList.size() == 1) {

					VideoStreamingActivity.setSelectedCamera(activity, cameraList.get(0));
					VideoStreamingActivity.getVideoViews(activity).clear();
					VideoStreamingActivity.getVideoViews(activity)
							.add(VideoStreamingActivity.getSingleVideoView(activity));
					VideoStreamingActivity.setSelectedCameraId(activity,
							VideoStreamingActivity.getSelectedCamera(activity).cameraId);

					DebugLog.info("Optimus:VideoStreamingActivity", "StartStreaming....Single List");
					final CameraInfo singleCamera = cameraList.get(0);
					final CVideoView singleView = VideoStreamingActivity.getSingleVideoView(activity);
					VideoStreamingActivity.getSingleCameraName(activity);
					activity.startStreaming(singleCamera, singleView, activity);
					VideoStreamingActivity.getEditButton(activity).setVisibility(View.VISIBLE);
					VideoStreamingActivity.setForMultiscreen(activity, false);
					VideoStreamingActivity.setSingleVideoPlaying(activity, true);
				} else
				// Start streaming using multiscreen.
				{
					// For two or more cameras, camera x streams into the cells found at index x of
					// each view list.
					VideoStreamingActivity.setForMultiscreen(activity, true);

					for (int x = 0; x < cameraList.size(); x++) {
						final CameraInfo camera = cameraList.get(x);
						if (!camera.ipAddress.equalsIgnoreCase("0.0.0.0")) {
							// savedIndex ends as the index of the last camera with another address
							// that the loop reached.
							activity.savedIndex = x;
							final CVideoView view = (CVideoView) VideoStreamingActivity
									.getVideoViews(activity).get(x);

							final TextView cLabel = (TextView) VideoStreamingActivity
									.getBottomRightViewsList(activity).get(x);
							final TextView cText = (TextView) VideoStreamingActivity
									.getBottomLeftViews(activity).get(x);
							final LinearLayout cContainer = (LinearLayout) VideoStreamingActivity
									.getTopLeftViews(activity).get(x);

							if (camera != null) {
								if (view != null) {

									// With two cameras the bottom row is hidden, so each of the
									// two panes gets margins of 40 left, 60 top, 40 right and 40
									// bottom pixels.
									if (cameraList.size() == 2) {

										final RelativeLayout pane = (RelativeLayout) VideoStreamingActivity
												.getBottomRightViews(activity).get(x);
										final FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) pane
												.getLayoutParams();

										layout.setMargins(40, 60, 40, 40);

										pane.setLayoutParams(layout);

									}

									// These five objects, in this order, are the parameters for
									// VideoStreamingTask.
									final Object[] streamParams = { camera, view, cLabel,
											cContainer, cText };
									new VideoStreamingTask(activity, (byte) 0)
											.execute(streamParams);

								}else
								{
                                   // A null view ends onPostExecute, so no camera after it is
                                   // started.
                                   return;
								}
							}
							

						}
					}
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		// onPreExecute runs on the UI thread before doInBackground, so this field is set before
		// doInBackground returns it.
		cameras = (ArrayList) StatusService.selectedCameras;

		activity.isActive = true;
		// Clearing here means that after doInBackground the list holds just the four grid views,
		// in the order added there.
		if (VideoStreamingActivity.getVideoViews(activity) != null) {
			VideoStreamingActivity.getVideoViews(activity).clear();
		}
		if (cameras != null) {
			// Example: three cameras show the grid with its bottom row and the bottom-left
			// container; two cameras hide the bottom row; one shows only the single-video layout.
			// A null list changes no visibility.
			if (cameras.size() == 1) {
				activity.findViewById(R.id.fourscreens_layout).setVisibility(
						View.GONE);
				activity.findViewById(R.id.video_dual_lnrLayoutVer_inner)
						.setVisibility(View.VISIBLE);
			} else {
				activity.findViewById(R.id.fourscreens_layout).setVisibility(
						View.VISIBLE);
				activity.findViewById(R.id.video_dual_lnrLayoutVer_inner)
						.setVisibility(View.GONE);
				if (cameras.size() == 2) {
					activity.findViewById(R.id.video_lnrLayoutHor_BottomHalf)
							.setVisibility(View.GONE);
				} else {
					if (cameras.size() > 2) {

						activity.findViewById(R.id.video_lnrLayoutHor_BottomHalf)
						.setVisibility(View.VISIBLE);
						// Three cameras reveal only the bottom-left container; four or more also
						// reveal the top-right one. This matches doInBackground, where those
						// containers sit at indices 2 and 3.
						if (cameras.size() == 3) {
							VideoStreamingActivity.getBottomLeftContainer(activity).setVisibility(
									View.VISIBLE);
						} else {
							VideoStreamingActivity.getBottomLeftContainer(activity).setVisibility(
									View.VISIBLE);
							VideoStreamingActivity.getTopRightContainer(activity).setVisibility(
									View.VISIBLE);
						}
					}

				}
			}
		}
	}

}
