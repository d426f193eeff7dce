/*
 * Handles messages for the streaming screen, keyed on msg.what. Codes 1100, 1111 and 1222 are
 * checked first; then any message carrying an object is dispatched by CommandType code. Video
 * status broadcasts of type "FS" move the screen between the camera grid and the single-camera
 * layout. They track the chosen camera through the activity's activeCamera, presetIndex, selected
 * index, camera index and isActive flag. Error messages show an alert, and a camera database
 * version reply can send the user back to the home page.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CVideoView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

import java.util.ArrayList;
import java.util.List;

public final class VideoMessageHandler extends Handler {
	private VideoStreamingActivity activity;
	/**
	 * Holds the last status broadcast received; each new status broadcast message replaces it.
	 */
	private StatusBroadcast broadcastObj;

	public VideoMessageHandler(VideoStreamingActivity videoStreamingActivity) {

		this.activity = videoStreamingActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Re-read from the shared StatusService list on every message, so changes there apply from
		// the next message on.
		final List<CameraInfo> currentCameras = (ArrayList<CameraInfo>) StatusService.selectedCameras;

		if (msg.what == 1100) {

			DebugLog.debug("Optimus:VideoStreamingActivity", "On Message What Is 1100");

		}

		else if (msg.what == 1111) {
			activity.isActive = true;

		}

		else if (msg.what == 1222) {
			final CVideoView[] CView = { VideoStreamingActivity.getTopLeftVideo(activity),
					VideoStreamingActivity.getTopRightVideo(activity),
					VideoStreamingActivity.getBottomLeftVideo(activity),
					VideoStreamingActivity.getBottomRightVideo(activity) };
		}
		// This check is separate from the code chain above, so a message can go through both;
		// messages without an object stop here.
		if (msg.obj != null) {
			if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {

				broadcastObj = (StatusBroadcast) msg.obj;
				if (broadcastObj.isVideo) {

					DebugLog.debug("Optimus:VideoStreamingActivity", "broadcastObj.videoStatusObj..."
							+ broadcastObj.videoStatus);
					if (broadcastObj.videoStatus != null) {
						final String type = broadcastObj.videoStatus.type;
						String value = broadcastObj.videoStatus.value;
						DebugLog.debug("Optimus:VideoStreamingActivity", "broadcastObj.videoStatusObj.Type..."
								+ type
								+ "broadcastObj.videoStatusObj.value"
								+ value);
						// Continues when the broadcast names a camera id or carries a type; only
						// type "FS" is acted on below.
						if (broadcastObj.videoStatus.cameraId != 0
								|| broadcastObj.videoStatus.type != null) {

							if (broadcastObj.videoStatus.type != null
									&& broadcastObj.videoStatus.type
											.equals("FS")) {
								// Value "3" switches to one camera; value "2" in the branch below
								// returns to the grid.
								if (broadcastObj.videoStatus.value.equals("3")) {
									activity.isActive = true;

									if (activity.isActive == true) {
										// The grid-to-single switch runs only when neither severe
										// weather flag is set and more than one camera is
										// selected; otherwise the else branch only selects the
										// camera and leaves the layout as it is.
										if (StatusService.severeWeatherAlert.primary == false
												&& StatusService.severeWeatherAlert.secondary == false
												&& currentCameras.size() != 1) {

											for (int i = 0; i < currentCameras
													.size(); i++) {

												// Example: with selected ids 5 and 7 and a broadcast
												// for id 7, the first pass sets activeCamera to null
												// and the second sets camera 7 and stops. With no
												// match activeCamera ends as null, and with an empty
												// list it keeps its earlier value.
												if (broadcastObj.videoStatus.cameraId == currentCameras
														.get(i).cameraId) {
													activity.activeCamera = currentCameras
															.get(i);
													// presetIndex keeps the chosen camera's id; a later
													// value "2" broadcast is acted on only for that id.
													activity.presetIndex = currentCameras
															.get(i).cameraId;

													break;
												} else {
													activity.activeCamera = null;
												}
											}

											if (activity.activeCamera != null) {

												for (int i = 0; i < 4; i++) {
													if (VideoStreamingActivity.getCameraMap(activity) != null) {
														// The camera map is keyed by the camera id as a
														// string. The integer in the found view's tag
														// becomes both the selected index and the camera
														// index.
														final CVideoView temp = (CVideoView) VideoStreamingActivity
																.getCameraMap(activity)
																.get((String
																		.valueOf(activity.activeCamera.cameraId)));

														VideoStreamingActivity.setSelectedIndex(activity, Integer
																.parseInt((temp
																		.getTag())
																		.toString()));

														VideoStreamingActivity.setCameraIndex(activity,
																VideoStreamingActivity.getSelectedIndex(activity));

													}
													break;
												}
												// Hides the grid and shows the single layout, the
												// same pair StreamSetupTask uses for one camera.
												activity.findViewById(
														R.id.fourscreens_layout)
														.setVisibility(View.GONE);
												activity.findViewById(
														R.id.video_dual_lnrLayoutVer_inner)
														.setVisibility(
																View.VISIBLE);

												VideoStreamingActivity.invokeShowSingleVideo(activity);
												VideoStreamingActivity.invokeHidePlayingViews(activity);
												activity.isActive = false;
												// Posts a 1100 message to the activity's handler
												// with no delay, so it is handled after this message
												// returns.
												activity.handler
														.sendMessageDelayed(
																activity.handler
																		.obtainMessage(1100),
																0);

											}

										} else {
											// Alert showing or muted, or a single camera

											for (int i = 0; i < currentCameras
													.size(); i++) {

												if (broadcastObj.videoStatus.cameraId == currentCameras
														.get(i).cameraId) {
													activity.activeCamera = currentCameras
															.get(i);
													break;
												} else {
													activity.activeCamera = null;
												}
											}

											if (activity.activeCamera != null) {

												for (int i = 0; i < 4; i++) {
													if (VideoStreamingActivity.getCameraMap(activity) != null) {
														final CVideoView temp = (CVideoView) VideoStreamingActivity
																.getCameraMap(activity)
																.get((String
																		.valueOf(activity.activeCamera.cameraId)));
														// The index is set first from the camera id and then
														// from the view's tag, so the tag value is what both
														// indices keep.
														VideoStreamingActivity.setSelectedIndex(activity,
																activity.activeCamera.cameraId);

														VideoStreamingActivity.setCameraIndex(activity,
																VideoStreamingActivity.getSelectedIndex(activity));

														VideoStreamingActivity.setSelectedIndex(activity, Integer
																.parseInt((temp
																		.getTag())
																		.toString()));

														VideoStreamingActivity.setCameraIndex(activity,
																VideoStreamingActivity.getSelectedIndex(activity));

													}
													break;
												}
												// In this branch the layout is not switched; only
												// multiscreen mode is turned off.
												VideoStreamingActivity.setForMultiscreen(activity, false);
												activity.isActive = false;

											}
										}

									}
								} else if (broadcastObj.videoStatus.value
										.equals("2")) {
									// Value "2" handles the return from the single-camera view to
									// the grid.
									activity.isActive = false;

									if (activity.isActive == false) {
										// When any cameras are selected, a broadcast for a camera
										// other than presetIndex ends handling. For example, with
										// presetIndex 7 a broadcast for id 5 returns at once.
										for (int i = 0; i < currentCameras
												.size(); i++) {

											if (broadcastObj.videoStatus.cameraId != activity.presetIndex) {
												return;
											}
										}
										// With the primary alert set or only one camera, the
										// matching camera is selected, multiscreen is turned off
										// and handling ends without restoring the grid.
										if (StatusService.severeWeatherAlert.primary == true
												|| currentCameras.size() == 1) {

											for (int i = 0; i < currentCameras
													.size(); i++) {

												if (broadcastObj.videoStatus.cameraId == currentCameras
														.get(i).cameraId) {
													activity.activeCamera = currentCameras
															.get(i);

													break;
												} else {
													activity.activeCamera = null;
												}
											}

											if (activity.activeCamera != null) {

												for (int i = 0; i < 4; i++) {
													if (VideoStreamingActivity.getCameraMap(activity) != null) {
														final CVideoView temp = (CVideoView) VideoStreamingActivity
																.getCameraMap(activity)
																.get((String
																		.valueOf(activity.activeCamera.cameraId)));
														VideoStreamingActivity.setSelectedIndex(activity,
																activity.activeCamera.cameraId);

														VideoStreamingActivity.setCameraIndex(activity,
																VideoStreamingActivity.getSelectedIndex(activity));

														VideoStreamingActivity.setSelectedIndex(activity, Integer
																.parseInt((temp
																		.getTag())
																		.toString()));

														DebugLog.debug(
																"Optimus:VideoStreamingActivity",
																"Cam Index Is now..."
																		+ VideoStreamingActivity
																				.getSelectedIndex(activity));

														VideoStreamingActivity.setCameraIndex(activity,
																VideoStreamingActivity.getSelectedIndex(activity));

														break;
													}

												}
												VideoStreamingActivity.setForMultiscreen(activity, false);
												activity.isActive = true;
												return;

											}
										}

										// The camera index is set to the selected index only when
										// that index is a position within the camera holders
										// array.
										if (activity.activeCamera != null) {
											for (int i = 0; i < VideoStreamingActivity
													.getCameraHolders(activity).length; i++) {
												if (i == VideoStreamingActivity
														.getSelectedIndex(activity)) {
													VideoStreamingActivity.setCameraIndex(activity,
															VideoStreamingActivity.getSelectedIndex(activity));

													VideoStreamingActivity.getCameraHolders(activity);
												} else {
													VideoStreamingActivity.getCameraHolders(activity);
												}

											}
										}

										// Restores the grid layout, reversing the value "3"
										// switch, then posts a 1222 message to the activity's
										// handler.
										activity.findViewById(
												R.id.video_dual_lnrLayoutVer_inner)
												.setVisibility(View.GONE);
										activity.findViewById(
												R.id.fourscreens_layout)
												.setVisibility(
														View.VISIBLE);
										VideoStreamingActivity.invokeShowPlayingViews(activity);
										VideoStreamingActivity.invokeHideSingleVideo(activity);
										activity.handler
												.sendMessageDelayed(
														activity.handler
																.obtainMessage(1222),
														0);

									}
								}
							}
						}
					}
				}
			}

			else if (msg.what == CommandType.GET_CAMERA_LIST.getCode()) {

				final List<CameraInfo> activeCameras = new ArrayList<CameraInfo>();

				final DeviceStatusList cameraResult = (DeviceStatusList) msg.obj;
				activeCameras.clear();
				final List<CameraInfo> modifiedCameras = cameraResult.devices;

			}

			else if (msg.what == CommandType.ERROR.getCode()) {
				// An error message carries a NameHolder, and its name becomes the alert text.
				final NameHolder err = (NameHolder) msg.obj;
				final String errMsg = err.name;
				activity.showAlert(activity.getString(R.string.strv_error),
						errMsg);
			}

			else if (msg.what == CommandType.GET_CAMERA_DB_VERSION.getCode()) {

				// A camera database version reply closes this screen and opens the home page only
				// once StatusService.severeWeatherSent is set.
				if (StatusService.severeWeatherSent) {
					activity.finish();
					final Intent intent = new Intent(activity, HomePage.class);
					activity.startActivity(intent);
				}
			}
		}

	}

}
