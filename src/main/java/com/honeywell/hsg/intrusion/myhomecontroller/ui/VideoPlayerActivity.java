/*
 * Shows camera video either as a grid of up to four RTSP streams or as one full-size stream with
 * pan, tilt, preset, light and zoom controls. onCreate takes the camera list from
 * StatusService.selectedCameras and sorts it. It opens the single view when there is exactly one
 * camera and the grid otherwise, and setupVideos fills whichever view is chosen. Every fragment
 * goes in through addFragment, which pushes one back-stack entry, so switching views pops exactly
 * the entries the other view pushed: one for the full player, one per camera for the grid. Camera
 * commands run on new threads as task objects that read this activity's state through the static
 * accessors, while cameras, selectedIndex, cameraId and isMultiView tie the two views together.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.CameraInfo;
import unnamed.ChannelComparator;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.ActivityFlags;
import unnamed.ErrorListener;
import unnamed.HomePositionTask;
import unnamed.LightControlTask;
import unnamed.PanLeftTask;
import unnamed.PanRightTask;
import unnamed.PresetLongClickListener;
import unnamed.PresetMoveTask;
import unnamed.PresetRecallTask;
import unnamed.PresetSetTask;
import unnamed.ScreenType;
import unnamed.StatusServiceConnection;
import unnamed.TiltDownTask;
import unnamed.TiltUpTask;
import unnamed.VideoActivityHandler;
import unnamed.VideoFragment;
import unnamed.VideoFragment2;
import unnamed.VideoFragmentPlayer2;
import unnamed.VideoFragmentPlayer3;
import unnamed.VideoFragmentPlayer4;

/**
 * The ErrorListener callback onError carries a camera id and is the path that opens that camera in
 * the full view.
 */
public class VideoPlayerActivity extends PageActivity implements ErrorListener {
	private ImageView zoomButton;
	private ImageView ledImage;
	private TextView editButton;
	private TextView fullVideoText;
	private TextView videoText1;
	private TextView videoText2;
	private TextView videoText3;
	private TextView videoText4;
	/**
	 * Its tag holds "ON" or "OFF" and is the light state that onLightOnOffClicked toggles.
	 */
	private CircularButton ledButton;
	private CircularButton presetOneButton;
	private CircularButton presetTwoButton;
	private CircularButton presetThreeButton;
	private CircularButton presetFourButton;

	private FrameLayout video1Container;
	private FrameLayout video2Container;
	private LinearLayout rightBottomLayout;
	private LinearLayout leftBottomLayout;
	private LinearLayout downHalfLayout;

	private LinearLayout.LayoutParams fullPlayerParams;
	private LinearLayout.LayoutParams video1Params;
	private LinearLayout.LayoutParams video2Params;

	/**
	 * Holds the same list object as StatusService.selectedCameras, and onCreate sorts it in place,
	 * so an index into one is valid for the other.
	 */
	private ArrayList<CameraInfo> cameras;
	private CameraInfo selectedCamera;
	private String editText;
	/**
	 * Container ids for the grid slots; slot i shows cameras.get(i).
	 */
	private int[] videoViewIds;
	/**
	 * True while the grid is shown; handleBackPress uses it to decide between leaving the screen
	 * and returning to the grid.
	 */
	private boolean isMultiView;
	private boolean hasDirections;
	/**
	 * Set only when exactly one camera exists; that case has no grid to go back to.
	 */
	private boolean isSingleCamera;

	private VideoFragment2 fullPlayerFragment;
	private VideoFragment fragment1;
	private VideoFragmentPlayer2 fragment2;
	private VideoFragmentPlayer3 fragment3;
	private VideoFragmentPlayer4 fragment4;
	private FragmentManager fragmentManager;

	/**
	 * Preset number 1 to 4 chosen by selectPreset, read by PresetMoveTask through getPresetIndex.
	 */
	private int presetIndex;
	/**
	 * Id of the camera in the full view, used to find its position in cameras.
	 */
	private int cameraId;
	/**
	 * Position in cameras of the camera in the full view; sendCameraRequest and the light toggle
	 * use it to pick that camera's credentials and state.
	 */
	private int selectedIndex;
	private String cameraName;

	/**
	 * Handed this activity so messages from other threads can reach it.
	 */
	public Handler handler = new VideoActivityHandler(this);

	/**
	 * Static accessor used by the task classes to reach the camera list.
	 */
	public static ArrayList getCameras(VideoPlayerActivity activity) {
		return activity.cameras;
	}

	/**
	 * Each call pushes exactly one back-stack entry, and popBackStacks counts depend on that.
	 * Direction controls are refreshed after every add, because hasDirections may have changed.
	 */
	private void addFragment(Fragment fragment, int containerId) {
		FragmentTransaction localFragmentTransaction = this.fragmentManager.beginTransaction();
		localFragmentTransaction.add(containerId, fragment);
		localFragmentTransaction.addToBackStack(null);
		localFragmentTransaction.commit();
		updateDirectionVisibility();
	}

	/**
	 * The preset number is appended to the text, e.g. tag 3 gives the saving-preset text followed
	 * by "3".
	 */
	public static void showSavingPreset(VideoPlayerActivity activity, int tag) {
		Toast.makeText(activity, activity.getString(R.string.strv_saving_preset) + tag, Toast.LENGTH_LONG).show();
	}

	/**
	 * Issues one GET to the given URL with a Basic auth header built from the selected camera's
	 * username and password, encoded as UTF-8, with false marking it as a non-proxy header. The
	 * response is not read. An IOException is logged and rethrown through rethrowUnchecked. The
	 * connection manager is shut down in finally on both paths, so each call uses a fresh client.
	 */
	public static void sendCameraRequest(VideoPlayerActivity activity, String url) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(URI.create(url));
			String encoding = "UTF-8";
			get.addHeader(BasicScheme.authenticate(
					new UsernamePasswordCredentials(activity.cameras.get(activity.selectedIndex).username, activity.cameras.get(activity.selectedIndex).password), encoding, false));
			client.execute(get);
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "Exception", e);
			throw rethrowUnchecked(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Of the camera's values, only cameraId and hasDirections are stored in fields; hasDirections
	 * is what updateDirectionVisibility reads.
	 */
	private void loadCameraInfo(CameraInfo info) {
		String host = info.ipAddress;
		String username = info.username;
		String password = info.password;
		int httpPort = info.httpPort;
		String path = info.path;
		String cameraName = info.name;
		int channelNumber = info.cameraId;
		cameraId = info.cameraId;
		hasDirections = info.hasDirections;
		boolean shouldAutorun = info.shouldAutorun;
	}

	private void setupVideos(boolean multiView) {
		if (multiView) {
			fragment1 = new VideoFragment();
			fragment2 = new VideoFragmentPlayer2();
			fragment3 = new VideoFragmentPlayer3();
			fragment4 = new VideoFragmentPlayer4();

			for (int i = 0; i < cameras.size(); i++) {
				String url = "rtsp://" + cameras.get(i).ipAddress + "/" + cameras.get(i).path;
				switch (i) {
				case 0:
					addFragment(VideoFragment.newInstance(url, cameras.get(i).ipAddress, cameras.get(i).httpPort, cameras.get(i).username, cameras.get(i).password, cameras.get(i).cameraId), videoViewIds[i]);
					videoText1.setText(cameras.get(i).name);
					break;
				case 1:
					addFragment(VideoFragmentPlayer2.newInstance(url, cameras.get(i).ipAddress, cameras.get(i).httpPort, cameras.get(i).username, cameras.get(i).password, cameras.get(i).cameraId), videoViewIds[i]);
					videoText2.setText(cameras.get(i).name);
					break;
				case 2:
					addFragment(VideoFragmentPlayer3.newInstance(url, cameras.get(i).ipAddress, cameras.get(i).httpPort, cameras.get(i).username, cameras.get(i).password, cameras.get(i).cameraId), videoViewIds[i]);
					videoText3.setText(cameras.get(i).name);
					break;
				case 3:
					addFragment(VideoFragmentPlayer4.newInstance(url, cameras.get(i).ipAddress, cameras.get(i).httpPort, cameras.get(i).username, cameras.get(i).password, cameras.get(i).cameraId), videoViewIds[i]);
					videoText4.setText(cameras.get(i).name);
					break;

				default:
					break;
				}
			}
		} else {
			fullPlayerFragment = new VideoFragment2();
			// The false branch is reached only from onCreate's single-camera case, so index 0 is
			// the one camera, and its ledOn sets the icon and tag.
			if (((CameraInfo) StatusService.selectedCameras.get(0)).ledOn) {
				ledImage.setImageResource(R.drawable.icon_button_wlled);
				ledButton.setTag("ON");
			} else {
				ledImage.setImageResource(R.drawable.icon_button_wlled_off);
				ledButton.setTag("OFF");
			}
			findViewById(R.id.video_zoominout_layout).setVisibility(View.VISIBLE);

			// Finds the position of cameraId, which loadCameraInfo set; if nothing matches,
			// selectedIndex keeps its earlier value, 0 by default.
			for (int i = 0; i < cameras.size(); i++) {
				if (cameraId == cameras.get(i).cameraId) {
					selectedIndex = i;
					break;
				}
			}
			String url = "rtsp://" + cameras.get(selectedIndex).ipAddress + "/" + cameras.get(selectedIndex).path;
			addFragment(VideoFragment2.newInstance(url, cameras.get(selectedIndex).ipAddress, cameras.get(selectedIndex).httpPort, cameras.get(selectedIndex).username, cameras.get(selectedIndex).password),
					R.id.video_Full_Player);
			updateDirectionVisibility();
		}
	}

	public static int getSelectedIndex(VideoPlayerActivity activity) {
		return activity.selectedIndex;
	}

	/**
	 * Each popBackStack call removes one entry, but the FragmentManager applies the pops later
	 * rather than before this method returns.
	 */
	private void popBackStacks(int backStackCount) {
		for (int i = 0; i < backStackCount; i++)
			this.fragmentManager.popBackStack();
	}

	public static int getPresetIndex(VideoPlayerActivity activity) {
		return activity.presetIndex;
	}

	/**
	 * Stores the preset before starting the thread, because PresetMoveTask reads it through
	 * getPresetIndex.
	 */
	private void selectPreset(int clickedButtonIndex) {
		presetIndex = clickedButtonIndex;
		new Thread(new PresetMoveTask(this)).start();
	}

	/**
	 * Values are "1" to switch the light on and "0" to switch it off, as the click handlers pass
	 * them.
	 */
	private void sendLightCommand(String lightVal) {
		new Thread(new LightControlTask(this, lightVal)).start();
	}

	/**
	 * INVISIBLE rather than GONE keeps the space of the direction, LED and auto-pan controls, so
	 * the layout does not shift.
	 */
	private void updateDirectionVisibility() {
		if (this.hasDirections) {
			((LinearLayout) findViewById(R.id.video1_lineartLayout_directions)).setVisibility(View.VISIBLE);
			((FrameLayout) findViewById(R.id.video_lnrlayout_ledonoff)).setVisibility(View.VISIBLE);
			((FrameLayout) findViewById(R.id.video_btn_autopanlayout)).setVisibility(View.VISIBLE);

		} else {
			((LinearLayout) findViewById(R.id.video1_lineartLayout_directions)).setVisibility(View.INVISIBLE);
			((FrameLayout) findViewById(R.id.video_lnrlayout_ledonoff)).setVisibility(View.INVISIBLE);
			((FrameLayout) findViewById(R.id.video_btn_autopanlayout)).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Three cases: leaving the grid returns to HomePage, leaving the full view with a single
	 * camera also returns to HomePage, and leaving the full view with several cameras goes back to
	 * the grid. CLEAR_TOP reuses an existing HomePage and drops any activities above it.
	 */
	private void handleBackPress() {
		muteTroubleSoundIfNeeded();
		if (isMultiView) { // if multiview screen is active then finish this activity

			finish();
			Intent intent = new Intent(VideoPlayerActivity.this, HomePage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			if (isSingleCamera) {// single video screen is always active if there is single camera
				finish();
				Intent intent = new Intent(VideoPlayerActivity.this, HomePage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else { // we change screen here to the multi view screen
				// The flag is set before setupVideos so it builds the grid; popping one entry
				// removes the full player fragment that addFragment pushed.
				isMultiView = true;
				((LinearLayout) findViewById(R.id.fourVideos)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.videoFull)).setVisibility(View.GONE);

				// now remove the fragment of the full video screen here
				popBackStacks(1);
				setupVideos(isMultiView);
			}
		}
	}

	/**
	 * Runs PresetRecallTask on a new thread so the network call stays off the UI thread.
	 */
	public void OnAutoPanClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			new Thread(new PresetRecallTask(this)).start();
		} catch (IOException e) {
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	/**
	 * Asks the service for camera names only when a camera selection exists, then replaces this
	 * screen with ScanListActivity.
	 */
	public void OnCameraListClicked(View view) {
		if (StatusService.selectedCameras != null) {
			this.sendCommand(ScreenType.CAMERA_SCREEN, CommandType.GET_CAMERA_NAME, null);
		}
		finish();
		startActivity(new Intent(this, ScanListActivity.class));
	}

	/**
	 * The pan and tilt buttons all pass 11 to their task; each click starts one new thread.
	 */
	public void OnDownButtonClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			new Thread(new TiltDownTask(this, 11)).start();
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	/**
	 * HomePositionTask runs on its own thread, like the other movement commands.
	 */
	public void OnHomeButtonClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			new Thread(new HomePositionTask(this)).start();
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnLeftButtonClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			new Thread(new PanLeftTask(this, 11)).start();
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	/**
	 * Sends "0" through sendLightCommand without changing the LED icon or the button tag.
	 */
	public void OnLightOffClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			sendLightCommand("0");
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
			return;
		}
		ImageView localImageView1 = null;
		ImageView localImageView2 = null;
	}

	/**
	 * Sends "1" through sendLightCommand; icon and tag are left as they are, unlike
	 * onLightOnOffClicked.
	 */
	public void OnLightOnClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			sendLightCommand("1");
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
			return;
		}
		ImageView localImageView1 = null;
		ImageView localImageView2 = null;
	}

	/**
	 * Each preset button passes its own number, 1 to 4, to selectPreset.
	 */
	public void OnPresetFourClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			selectPreset(4);
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnPresetOneClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			selectPreset(1);
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnPresetThreeClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			selectPreset(3);
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnPresetTwoClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			selectPreset(2);
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnRightButtonClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			new Thread(new PanRightTask(this, 11)).start();
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnUpButtonClicked(View view) {
		try {
			if (false) {
				throw (IOException) null;
			}
			new Thread(new TiltUpTask(this, 11)).start();
		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnVideoBackClicked(View view) {
		handleBackPress();
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new StatusServiceConnection(this);
	}

	/**
	 * Saves the current camera position as preset presetId on a new thread; the method returns
	 * before the request finishes.
	 */
	public final void startPreset(int presetId) throws IOException {
		new Thread(new PresetSetTask(this, presetId)).start();
	}

	@Override
	public final void onError(String cameraValue) {
		cameraId = Integer.parseInt(cameraValue);
		for (int i = 0; i < cameras.size(); i++) {
			if (cameraId == cameras.get(i).cameraId) {
				loadCameraInfo(cameras.get(i));
				selectedIndex = i;
				selectedCamera = cameras.get(i);
				break;
			}
		}
		// The icon and tag follow the chosen camera's stored ledOn, so the toggle starts from the
		// right state.
		if (cameras.get(selectedIndex).ledOn) {
			ledImage.setImageResource(R.drawable.icon_button_wlled);
			ledButton.setTag("ON");
		} else {
			ledImage.setImageResource(R.drawable.icon_button_wlled_off);
			ledButton.setTag("OFF");
		}

		fullPlayerFragment = new VideoFragment2();
		DebugLog.info("VideoPlayerActivity", "multivideoclicked");

		findViewById(R.id.fourVideos).setVisibility(View.GONE);
		findViewById(R.id.videoFull).setVisibility(View.VISIBLE);

		// Cleared before the pops so a later back press returns to the grid.
		isMultiView = false;
		// now delete all attached fragments of the multi video screen

		popBackStacks(cameras.size());

		// Editing only applies to the full view, so the button appears here and the grid hides it.
		editButton.setVisibility(View.VISIBLE);
		fullVideoText.setText(cameras.get(selectedIndex).name);

		FrameLayout zoomInOut = (FrameLayout) findViewById(R.id.video_zoominout_layout);
		zoomInOut.setVisibility(View.VISIBLE);

		String url = "rtsp://" + cameras.get(selectedIndex).ipAddress + "/" + cameras.get(selectedIndex).path;
		addFragment(VideoFragment2.newInstance(url, cameras.get(selectedIndex).ipAddress, cameras.get(selectedIndex).httpPort, cameras.get(selectedIndex).username, cameras.get(selectedIndex).password),
				R.id.video_Full_Player);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			for (int i = 0; i < StatusService.selectedCameras.size(); i++) {
				if (cameraId == ((CameraInfo) StatusService.selectedCameras.get(i)).cameraId) {
					selectedIndex = i;
					break;
				}
			}

			String params[] = new String[2]; // camera id and new camera name

			// Camera Id
			params[0] = Integer.toString(selectedCamera.cameraId);

			Bundle extras = data.getExtras();
			params[1] = extras.getString("Data");
			params[1] = params[1].replace("\"", "\\\"");
			this.cameraName = params[1];
			sendCommand(ScreenType.CAMERA_SCREEN, CommandType.SAVE_CAMERA_NAME, params);
			DebugLog.debug("VideoActivity", "Camera Index Now.." + cameraId);
			DebugLog.debug("VideoActivity", "On Service Called...Camera Index.." + cameraId + "params[1]" + this.cameraName);

			if (StatusService.selectedCameras != null) { // If any camera selected
				selectedCamera = (CameraInfo) StatusService.selectedCameras.get(selectedIndex);

				selectedCamera.name = this.cameraName;

				Log.e("all info about camera ", "is here :" + selectedCamera + " " + selectedIndex);

				if (fullVideoText != null)

					fullVideoText.setText(this.cameraName);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		handleBackPress();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.debug("VideoActivity", "onCreate");
		setContentView(R.layout.layout);
		this.fragmentManager = getFragmentManager();

		ActivityFlags.firstFlag = false;
		ActivityFlags.secondFlag = false;
		ActivityFlags.thirdFlag = false;
		ActivityFlags.fourthFlag = false;

		videoViewIds = new int[4];
		videoViewIds[0] = R.id.video1;
		videoViewIds[1] = R.id.video2;
		videoViewIds[2] = R.id.video3;
		videoViewIds[3] = R.id.video4;

		video1Container = (FrameLayout) findViewById(R.id.video1);
		video2Container = (FrameLayout) findViewById(R.id.video2);
		findViewById(R.id.video3);
		findViewById(R.id.video4);

		cameras = (ArrayList) StatusService.selectedCameras;
		Collections.sort(cameras, new ChannelComparator(this));
		findViewById(R.id.videoUpHalf);
		downHalfLayout = (LinearLayout) findViewById(R.id.videoDownHalf);
		leftBottomLayout = (LinearLayout) findViewById(R.id.leftBottom);
		rightBottomLayout = (LinearLayout) findViewById(R.id.rightBottom);

		videoText1 = (TextView) findViewById(R.id.videoText1);
		videoText2 = (TextView) findViewById(R.id.videoText2);
		videoText3 = (TextView) findViewById(R.id.videoText3);
		videoText4 = (TextView) findViewById(R.id.videoText4);

		ledButton = (CircularButton) findViewById(R.id.id_ledon_off);
		ledImage = (ImageView) findViewById(R.id.video_btn_ledonoff);
		zoomButton = (ImageView) findViewById(R.id.video_zoominout);
		zoomButton.setTag("IN");
		fullVideoText = (TextView) findViewById(R.id.fullVideoText);
		editButton = (TextView) findViewById(R.id.video_edit_btn);

		presetOneButton = (CircularButton) findViewById(R.id.video1_btn_one);
		presetTwoButton = (CircularButton) findViewById(R.id.video1_btn_two);
		presetThreeButton = (CircularButton) findViewById(R.id.video1_btn_three);
		presetFourButton = (CircularButton) findViewById(R.id.video1_btn_four);
		presetOneButton.setOnLongClickListener(new PresetLongClickListener(this, 1));
		presetTwoButton.setOnLongClickListener(new PresetLongClickListener(this, 2));
		presetThreeButton.setOnLongClickListener(new PresetLongClickListener(this, 3));
		presetFourButton.setOnLongClickListener(new PresetLongClickListener(this, 4));

		if (cameras.size() == 1) {
			isMultiView = false;
			isSingleCamera = true;
			selectedCamera = cameras.get(0);

			// full view video player screen is shown here by default
			editButton.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.fourVideos)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.videoFull)).setVisibility(View.VISIBLE);
			if (selectedCamera.name == null || selectedCamera.name.equals("")) {
				fullVideoText.setText(getString(R.string.strv_name));
			} else {
				fullVideoText.setText(selectedCamera.name);
			}
			loadCameraInfo(selectedCamera);
			setupVideos(isMultiView);
		}

		else {
			// Leaves selectedCamera as the last camera in the sorted list.
			for (int i = 0; i < cameras.size(); i++) {
				selectedCamera = cameras.get(i);
			}
			// The grid has no title to edit, so the edit button is hidden while it is shown.
			if (this.editButton.isShown()) {
				this.editButton.setVisibility(View.INVISIBLE);
			}
			isMultiView = true;

			// multiple videos screen is shown here

			switch (cameras.size()) {
			case 2:
				this.downHalfLayout.setVisibility(View.GONE);
				video1Params = (LinearLayout.LayoutParams) video1Container.getLayoutParams();
				video2Params = (LinearLayout.LayoutParams) video2Container.getLayoutParams();

				int marginDimen = getResources().getDimensionPixelOffset(R.dimen.video_four_cVideo_layoutMarginRight);

				video1Params.setMargins(0, marginDimen, 0, 0);
				video2Params.setMargins(0, marginDimen, 0, 0);

				break;
			case 3:
				this.downHalfLayout.setVisibility(View.VISIBLE);
				this.leftBottomLayout.setVisibility(View.VISIBLE);
				this.rightBottomLayout.setVisibility(View.INVISIBLE);
				break;

			default:
				this.downHalfLayout.setVisibility(View.VISIBLE);
				this.leftBottomLayout.setVisibility(View.VISIBLE);
				this.rightBottomLayout.setVisibility(View.VISIBLE);
				break;
			}

			((LinearLayout) findViewById(R.id.fourVideos)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.videoFull)).setVisibility(View.GONE);
			setupVideos(isMultiView);
			updateDirectionVisibility();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.debug("VideoActivity", "onDestroy");
	}

	/**
	 * Opens EditDialog with the current title and a length of 16, using request code 1; the new
	 * name comes back in onActivityResult.
	 */
	public void onEditClicked(View paramView) {
		muteTroubleSoundIfNeeded();

		if (fullVideoText != null) {
			editText = fullVideoText.getText().toString();
		}

		Intent localIntent = new Intent(this, EditDialog.class);
		// An edit dialog that is already on top is reused.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		localIntent.putExtra("text", editText);
		localIntent.putExtra("length", 16);
		startActivityForResult(localIntent, 1);
	}

	/**
	 * The button tag holds the current state. "OFF" sends "1" and becomes "ON"; anything else
	 * sends "0" and becomes "OFF". ledOn is written into the shared camera list at selectedIndex,
	 * so onError and setupVideos show the right icon when they reopen this camera.
	 */
	public void onLightOnOffClicked(View v) {
		try {
			if (false) {
				throw (IOException) null;
			}
			CircularButton v1 = (CircularButton) v;
			DebugLog.debug("VideoActivity", "onLightOnOffClicked clicked" + v1.getTag().toString());
			if (v1.getTag().toString().equals("OFF")) {
				this.sendLightCommand("1");
				ledImage.setImageResource(R.drawable.icon_button_wlled);
				v1.setTag("ON");
				((CameraInfo) StatusService.selectedCameras.get(this.selectedIndex)).ledOn = true;
			} else {
				ledImage.setImageResource(R.drawable.icon_button_wlled_off);
				this.sendLightCommand("0");
				v1.setTag("OFF");
				((CameraInfo) StatusService.selectedCameras.get(this.selectedIndex)).ledOn = false;
			}

		} catch (IOException e) {
			DebugLog.logException("VideoActivity", "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		DebugLog.debug("VideoActivity", "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.debug("VideoActivity", "onResume");
	}

	/**
	 * The tag starts as "IN" in onCreate. "IN" enlarges the player to weight 7 and hides the
	 * title, side pane, status bar and controls. "OUT" restores weight 4 and the chrome.
	 * fullPlayerParams is assigned only in the "IN" branch, so the "OUT" branch depends on an
	 * earlier "IN" click. updateDirectionVisibility then restores the direction controls only if
	 * the camera has them.
	 */
	public void onZoomClicked(View v) {
		if (zoomButton.getTag().equals("IN")) {
			zoomButton.setTag("OUT");
			fullVideoText.setVisibility(View.GONE);
			findViewById(R.id.videobar_right_pane_l_layout).setVisibility(View.GONE);
			findViewById(R.id.status_bar_layout).setVisibility(View.GONE);
			findViewById(R.id.video1_lineartLayout_directions).setVisibility(View.GONE);
			fullPlayerParams = (LinearLayout.LayoutParams) ((FrameLayout) findViewById(R.id.video_Full_Player)).getLayoutParams();
			fullPlayerParams.weight = 7;
			((FrameLayout) findViewById(R.id.video_Full_Player)).setLayoutParams(fullPlayerParams);
			((FrameLayout) findViewById(R.id.video_lnrlayout_ledonoff)).setVisibility(View.INVISIBLE);
			((FrameLayout) findViewById(R.id.video_btn_autopanlayout)).setVisibility(View.INVISIBLE);
			zoomButton.setImageResource(R.drawable.icon_button_video_zoom_out);
		} else {
			fullPlayerParams.weight = 4;
			((FrameLayout) findViewById(R.id.video_Full_Player)).setLayoutParams(fullPlayerParams);
			zoomButton.setTag("IN");
			fullVideoText.setVisibility(View.VISIBLE);
			findViewById(R.id.videobar_right_pane_l_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.status_bar_layout).setVisibility(View.VISIBLE);
			zoomButton.setImageResource(R.drawable.icon_button_video_zoom_in);
			updateDirectionVisibility();

		}

	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked after erasure, so the original exception is thrown as-is. The
		// return type only lets callers write throw in front of the call, and the method never
		// returns normally.
		throw (T) thrown;
	}

}
