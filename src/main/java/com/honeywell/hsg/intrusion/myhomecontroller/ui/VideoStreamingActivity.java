/*
 * Plays camera video in a four-pane grid and lets the user enlarge one pane into a single view,
 * with pan, preset, zoom, LED and rename controls. Tapping a pane triggers onVideoOpened, which
 * records the pane's index in selectedIndex and cameraIndex, swaps the grid layout for the
 * single-view layout and hands the camera to startStreaming. cameraIndex is shared state: it picks
 * the entry in StatusService.selectedCameras that holds the LED state, and the entry in videoViews
 * that every control command goes to. The multiscreen and singleVideoPlaying flags decide whether
 * OnVideoBackClicked returns to the grid or leaves for HomePage. The static accessors let helper
 * listeners, the service connection and the message handler read and change this private state.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.CameraHolder;
import unnamed.CameraInfo;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.ScreenType;
import unnamed.StreamSetupTask;
import unnamed.VideoListener;
import unnamed.PresetOneLongClickListener;
import unnamed.PresetTwoLongClickListener;
import unnamed.PresetThreeLongClickListener;
import unnamed.PresetFourLongClickListener;
import unnamed.NegativeClickListener;
import unnamed.StartStreamOnClickListener;
import unnamed.CameraServiceConnection;
import unnamed.MediaCompletionListener;
import unnamed.MediaErrorListener;
import unnamed.VideoMessageHandler;
import unnamed.SingleVideoPreparedListener;

/**
 * Implements VideoListener, so each CVideoView reports opened and closed streams back here through
 * onVideoOpened and onVideoClosed.
 */
public class VideoStreamingActivity extends PageActivity implements VideoListener
{
	private static final String TAG = "Optimus:VideoStreamingActivity";

	private CVideoView videoTopLeft;
	private CVideoView videoTopRight;
	private CVideoView videoBottomLeft;
	private CVideoView videoBottomRight;
	/**
	 * Control handlers fetch their target with videoViews.get(cameraIndex), so list order must
	 * match the index used in StatusService.selectedCameras; an index past the list's size makes
	 * List.get throw IndexOutOfBoundsException.
	 */
	private List videoViews = new ArrayList();
	private ImageView zoomButton;
	private FrameLayout autoPanLayout;
	
	
	private List topLeftViews = new ArrayList();
	private List bottomLeftViews = new ArrayList();
	private List topRightViews = new ArrayList();
	private List bottomRightViews = new ArrayList();
	private CircularButton button1;
	private CircularButton button2;
	private CircularButton button3;
	private CircularButton button4;
	/**
	 * Filled with four fresh holders in onCreate; OnVideoBackClicked uses its length of 4 as the
	 * upper bound for selectedIndex.
	 */
	private CameraHolder[] cameraHolders = new CameraHolder[4];
	private HashMap cameraMap = new HashMap();
	/**
	 * After onCreate this refers to the last holder created, the same object as cameraHolders[3].
	 */
	private CameraHolder currentCameraHolder;
	private FrameLayout ledFrame;
	private TextView editButton;
	private CircularButton ledToggleButton;
	private CVideoView singleVideoView;
	private TextView singleCameraName;
	private LinearLayout leftTopContainer;
	private LinearLayout rightTopContainer;
	private LinearLayout leftBottomContainer;
	private LinearLayout rightBottomContainer;
	private RelativeLayout topLeftPane;
	private RelativeLayout topRightPane;
	private RelativeLayout bottomLeftPane; 
	private RelativeLayout bottomRightPane;
	private TextView leftTopLabel;
	private TextView rightTopLabel;
	private TextView leftBottomLabel;
	private TextView rightBottomLabel;
	private TextView statusText;
	public int savedIndex;
	/**
	 * Created once per instance in the constructor; OnVideoBackClicked posts message 1222 to it
	 * when returning to the grid.
	 */
	public Handler handler;
	public boolean isActive;
	public CameraInfo activeCamera;
	private TextView topLeftText;
	private TextView topRightText;
	private TextView bottomLeftText;
	private TextView bottomRightText;
	/**
	 * Pane index parsed from the tapped view's tag in onVideoOpened.
	 */
	private int selectedIndex;
	/**
	 * cameraId of the last camera opened from a pane; onActivityResult sends it with the new name.
	 */
	private int selectedCameraId;
	private int savedCameraId;
	/**
	 * While true, onVideoOpened ignores pane taps and OnVideoBackClicked leaves for HomePage.
	 */
	private boolean singleVideoPlaying;
	/**
	 * Set to "3" when a pane is enlarged and "2" when the grid returns; in this class it is only
	 * logged.
	 */
	private String multiscreenMode;
	private String cameraName;
	private ImageView ledButtonImage;
	private String cameraNameValue;
	public int presetIndex;
	private boolean forMultiscreen;
	/**
	 * True while a pane is shown enlarged after being tapped in the grid; OnVideoBackClicked reads
	 * it to return to the grid, then clears it.
	 */
	private boolean multiscreen;
	private CameraInfo selectedCamera;
	/**
	 * Position in StatusService.selectedCameras and videoViews that LED state and all control
	 * commands use; it stays 0 until a pane is tapped.
	 */
	private int cameraIndex;
	/**
	 * Camera most recently passed to startStreaming; onActivityResult repoints it and renames it.
	 */
	private CameraInfo pendingCamera;
	public StreamSetupTask streamTask;
	
	/**
	 * Builds the handler here so it exists before any listener can post to it; VideoMessageHandler
	 * gets this activity as its argument.
	 */
	public VideoStreamingActivity() {
		handler = new VideoMessageHandler(this);
	}

	/**
	 * The static methods from here on each read or write one field, or call one private method,
	 * for the helper classes that are passed this activity.
	 */
	public static TextView getBottomRightText(VideoStreamingActivity activity) {
		return activity.bottomRightText;
	}

	public static List getBottomLeftViews(VideoStreamingActivity activity) {
		return activity.bottomLeftViews;
	}

	public static RelativeLayout getTopLeftPane(VideoStreamingActivity activity) {
		return activity.topLeftPane;
	}

	public static RelativeLayout getTopRightPane(VideoStreamingActivity activity) {
		return activity.topRightPane;
	}

	public static RelativeLayout getBottomLeftPane(VideoStreamingActivity activity) {
		return activity.bottomLeftPane;
	}

	public static RelativeLayout getBottomRightPane(VideoStreamingActivity activity) {
		return activity.bottomRightPane;
	}

	public static CVideoView getSingleVideoView(VideoStreamingActivity activity) {
		return activity.singleVideoView;
	}

	public static CameraInfo getSelectedCamera(VideoStreamingActivity activity) {
		return activity.selectedCamera;
	}

	public static TextView getSingleCameraName(VideoStreamingActivity activity) {
		return activity.singleCameraName;
	}

	public static TextView getEditButton(VideoStreamingActivity activity) {
		return activity.editButton;
	}

	public static boolean isForMultiscreen(VideoStreamingActivity activity) {
		return activity.forMultiscreen;
	}

	public static boolean isMultiscreen(VideoStreamingActivity activity) {
		return activity.multiscreen;
	}

	public static FrameLayout getAutoPanLayout(VideoStreamingActivity activity) {
		return activity.autoPanLayout;
	}

	public static FrameLayout getLedFrame(VideoStreamingActivity activity) {
		return activity.ledFrame;
	}

	public static int getCameraIndex(VideoStreamingActivity activity) {
		return activity.cameraIndex;
	}

	public static CameraInfo getPendingCamera(VideoStreamingActivity activity) {
		return activity.pendingCamera;
	}

	public static CVideoView getTopLeftVideo(VideoStreamingActivity activity) {
		return activity.videoTopLeft;
	}

	public static void setSelectedIndex(VideoStreamingActivity activity, int index) {
		activity.selectedIndex = index;
	}

	public static void setSelectedCamera(VideoStreamingActivity activity, CameraInfo camera) {
		activity.selectedCamera = camera;
	}

	public static void setForMultiscreen(VideoStreamingActivity activity, boolean forMultiscreen) {
		activity.forMultiscreen = forMultiscreen;
	}

	public static CVideoView getTopRightVideo(VideoStreamingActivity activity) {
		return activity.videoTopRight;
	}

	public static void setCameraIndex(VideoStreamingActivity activity, int index) {
		activity.cameraIndex = index;
	}

	// The flag is always set, whatever value is passed
	public static void setSingleVideoPlaying(VideoStreamingActivity activity, boolean playing) {
		activity.singleVideoPlaying = true;
	}

	public static CVideoView getBottomLeftVideo(VideoStreamingActivity activity) {
		return activity.videoBottomLeft;
	}

	public static void setSelectedCameraId(VideoStreamingActivity activity, int cameraId) {
		activity.selectedCameraId = cameraId;
	}

	public static CVideoView getBottomRightVideo(VideoStreamingActivity activity) {
		return activity.videoBottomRight;
	}

	/**
	 * The preset number is appended directly after the resource text, so preset 3 shows that text
	 * followed by "3", for Toast.LENGTH_LONG.
	 */
	public static void showSavingPresetToast(VideoStreamingActivity activity, int preset) {
		Toast.makeText(activity, activity.getString(R.string.strv_saving_preset) + preset,
				Toast.LENGTH_LONG).show();
	}

	public static HashMap getCameraMap(VideoStreamingActivity activity) {
		return activity.cameraMap;
	}

	public static int getSelectedIndex(VideoStreamingActivity activity) {
		return activity.selectedIndex;
	}

	public static void invokeShowSingleVideo(VideoStreamingActivity activity) {
		activity.showSingleVideo();
	}

	public static void invokeHidePlayingViews(VideoStreamingActivity activity) {
		activity.hidePlayingViews();
	}

	public static CameraHolder[] getCameraHolders(VideoStreamingActivity activity) {
		return activity.cameraHolders;
	}

	public static void invokeShowPlayingViews(VideoStreamingActivity activity) {
		activity.showPlayingViews();
	}

	public static void invokeHideSingleVideo(VideoStreamingActivity activity) {
		activity.hideSingleVideo();
	}

	public static List getVideoViews(VideoStreamingActivity activity) {
		return activity.videoViews;
	}

	public static LinearLayout getBottomLeftContainer(VideoStreamingActivity activity) {
		return activity.leftBottomContainer;
	}

	public static LinearLayout getBottomRightContainer(VideoStreamingActivity activity) {
		return activity.rightBottomContainer;
	}

	public static List getTopLeftViews(VideoStreamingActivity activity) {
		return activity.topLeftViews;
	}

	public static LinearLayout getTopLeftContainer(VideoStreamingActivity activity) {
		return activity.leftTopContainer;
	}

	public static List getBottomRightViewsList(VideoStreamingActivity activity) {
		return activity.topRightViews;
	}

	public static TextView getLeftTopLabel(VideoStreamingActivity activity) {
		return activity.leftTopLabel;
	}

	public static List getBottomRightViews(VideoStreamingActivity activity) {
		return activity.bottomRightViews;
	}

	public static TextView getTopLeftText(VideoStreamingActivity activity) {
		return activity.topLeftText;
	}

	public static LinearLayout getTopRightContainer(VideoStreamingActivity activity) {
		return activity.rightTopContainer;
	}

	public static TextView getRightTopLabel(VideoStreamingActivity activity) {
		return activity.rightTopLabel;
	}

	public static TextView getTopRightText(VideoStreamingActivity activity) {
		return activity.topRightText;
	}

	public static TextView getLeftBottomLabel(VideoStreamingActivity activity) {
		return activity.leftBottomLabel;
	}

	public static TextView getBottomLeftText(VideoStreamingActivity activity) {
		return activity.bottomLeftText;
	}

	public static TextView getRightBottomLabel(VideoStreamingActivity activity) {
		return activity.rightBottomLabel;
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		// Hook that PageActivity calls for its service binding; each call returns a new
		// CameraServiceConnection tied to this activity.
		return new CameraServiceConnection(this);
	}

	@Override
	public void onBackPressed() {
		// The system back key always leaves for HomePage, unlike OnVideoBackClicked, which may
		// return to the grid first.
		finish();
		startActivity(new Intent(this, HomePage.class));
	}

	private void showSingleVideo() {
		singleVideoView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows or hides the direction pad, auto-pan and LED controls from the camera's hasDirections
	 * flag; a null camera throws NullPointerException on the first read.
	 */
	public final void applyCameraLayout(CameraInfo activeCamera) {
		
			if (activeCamera.hasDirections) {
				// Ptz enabled
				LinearLayout.LayoutParams paramsD = (LinearLayout.LayoutParams) ((LinearLayout) 	findViewById(R.id.video1_lineartLayout_directions)).getLayoutParams();
				// With directions the pad's layout weight is 1; without them it is 1.15 and the
				// pad is only INVISIBLE, so it still takes its weighted space.
				paramsD.weight = 1;
				((LinearLayout) findViewById(R.id.video1_lineartLayout_directions)).setLayoutParams(paramsD);

				setAutoPanVisible(true, View.VISIBLE);

			} else {
				LinearLayout.LayoutParams paramsD = (LinearLayout.LayoutParams) ((LinearLayout) 	findViewById(R.id.video1_lineartLayout_directions)).getLayoutParams();
				paramsD.weight = 1.15f;
				((LinearLayout) findViewById(R.id.video1_lineartLayout_directions)).setLayoutParams(paramsD);

				setAutoPanVisible(false, View.INVISIBLE);

			}

			 // The zoom control is shown for every camera, whatever its flags.
			 findViewById(R.id.video_zoominout_layout).setVisibility(
					View.VISIBLE);

			// The LED frame follows the same hasDirections flag as the pad, so it is shown and
			// clickable exactly when the pad is.
			if (activeCamera.hasDirections) {
				// LED light enabled
				ledFrame.setClickable(true);
				ledFrame.setVisibility(View.VISIBLE);

			} else {

				ledFrame.setClickable(false);
				ledFrame.setVisibility(View.INVISIBLE);

			}
		
	}

	/**
	 * Passes the camera's connection details to a video view as a map of strings, then attaches
	 * this activity and the media listeners to it; the LED button is synced first from the stored
	 * state.
	 */
	public final void startStreaming(CameraInfo camera, CVideoView view, VideoStreamingActivity multiCameraFullScreen) {
		HashMap obj = new HashMap();
		// Stored before anything else so the listeners and onActivityResult can reach the camera
		// now being streamed.
		pendingCamera = camera;
		// The icon and the "ON"/"OFF" tag are set from the stored state.
		// onLightOnOffClicked reads the tag to decide which command to send, so the two
		// must stay in step.
		// The state is that of the camera at cameraIndex, its place in
		// StatusService.selectedCameras: 0 for one camera, the pane's tag for a tapped pane.
		if (StatusService.selectedCameras.get(this.cameraIndex).ledOn) {
			ledButtonImage
					.setImageResource(	R.drawable.icon_button_wlled);
			ledToggleButton.setTag("ON");

		} else {
			ledButtonImage
					.setImageResource(	R.drawable.icon_button_wlled_off);
			ledToggleButton.setTag("OFF");
		}
		String cameraIP = pendingCamera.ipAddress;
		String userName = pendingCamera.username;
		String password = pendingCamera.password;
		int port = pendingCamera.httpPort;
		String rTSPPortAdd = pendingCamera.path;
		String cameraName = pendingCamera.name;
		int cameratype = pendingCamera.cameraType;
		// This local shadows the field: it holds the camera's cameraId for the "CameraIndex"
		// entry, while the field keeps the list position used for LED state above.
		int cameraIndex = pendingCamera.cameraId;
		boolean isptzEnalbed = pendingCamera.hasDirections;
		boolean isirEnalbed = pendingCamera.hasDirections;

		obj.clear();

		// Every value is stored as a String, so numbers are converted with String.valueOf; for
		// example, httpPort 80 is stored as "80".
		obj.put("CameraIP", cameraIP);
		obj.put("UserName", userName);
		obj.put("Password", password);
		obj.put("Port", String.valueOf(port));
		obj.put("RTSP", rTSPPortAdd);
		obj.put("CameraType", String.valueOf(cameratype));
		obj.put("CameraName", cameraName);
		obj.put("CameraIndex", String.valueOf(cameraIndex));
		obj.put("IS_ENABELD", String.valueOf(isptzEnalbed));
		obj.put("IS_ENABELD", String.valueOf(isirEnalbed));

		// The two flags carry the current grid state into the view, and the activity itself is
		// passed as the full-screen owner.
		view.setCameraDetails(obj, forMultiscreen, multiscreen,
				multiCameraFullScreen);
		view.setStartText(statusText);
		view.attachActivity(this);
		// Each listener keeps a reference to this activity; the prepared listener also gets the
		// view it was attached to.
		view.setOnPreparedListener(new SingleVideoPreparedListener(this, view));
		view.setOnErrorListener(new MediaErrorListener(this));
		view.setOnCompletionListener(new MediaCompletionListener(this));

	}

	@Override
	public final void onVideoOpened(CameraInfo activeCamera, CVideoView videoView) {
		// Assigned before the guard, so onZoomClicked always restores the layout for the last
		// camera reported, even when the tap itself is ignored.
		selectedCamera=activeCamera;
		
		DebugLog.debug(TAG,  "selected_edit_camindex..." + forMultiscreen +"pcameravideo.getRecoveringBoolean()"+videoView.isRecovering());
			// A tap is ignored while the view is recovering or while a single video is already
			// playing.
			if (videoView.isRecovering() || singleVideoPlaying == true) {
				// Nothing to do while recovering or when a single video is already playing
			} 
			else {
				// Set before the tag is parsed, so it keeps the new id even if parsing fails and
				// the catch below runs.
				selectedCameraId = activeCamera.cameraId;
			
			
				try {
					multiscreenMode="3";
					// The tag must be a decimal pane index; for tag "2", selectedIndex and
					// cameraIndex become 2, so LED state comes from selectedCameras.get(2) and
					// commands go to videoViews.get(2).
					selectedIndex = Integer.parseInt(videoView.getTag()
							.toString());
					cameraIndex = selectedIndex;
				
					// multiscreen true and forMultiscreen false make the next OnVideoBackClicked
					// return to the grid instead of leaving the screen.
					multiscreen = true;
	
					forMultiscreen = false;
	
					// Layouts are switched before startStreaming, so singleVideoView is already
					// visible when it is configured.
					findViewById(R.id.fourscreens_layout)
							.setVisibility(View.GONE);
					findViewById(R.id.video_dual_lnrLayoutVer_inner)
							.setVisibility(View.VISIBLE);
					showSingleVideo();
					hidePlayingViews();
					DebugLog.info(TAG,"StartStreaming....Single Tap");
					// Any exception in this block, such as a non-numeric tag, is only logged, and
					// fields set before the throw keep their new values.
					startStreaming(this.selectedCamera,  singleVideoView, this);
				} catch (Exception e) {
					DebugLog.logException(TAG, "Exception", e);
				}
			}
	}

	/**
	 * Shows an error dialog when a stream closes: OK hands the same view to
	 * StartStreamOnClickListener, and Cancel goes to NegativeClickListener.
	 */
	@Override
	public final void onVideoClosed(CameraInfo camera, CVideoView videoView) {		
		
		Integer.parseInt(videoView.getTag().toString());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().
				getString(R.string.strv_error));
		builder.setMessage(getResources().getString(
				R.string.strv_video_error_msg));
		builder.setPositiveButton("OK", new StartStreamOnClickListener(this,videoView));
		builder.setNegativeButton("Cancel", new NegativeClickListener(this));

		builder.create().show();
		// isShown also needs every ancestor to be visible, so this can run when the button is
		// already VISIBLE; setting it again changes nothing.
		if(!findViewById(R.id.video_edit_btn).isShown())
		{
		findViewById(R.id.video_edit_btn).setVisibility(
				View.VISIBLE);
		}
	}

	/**
	 * requestCode is not checked, so any RESULT_OK result is handled as a rename from EditDialog;
	 * data and its "Data" extra must both be present, or a NullPointerException follows.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (resultCode == RESULT_OK) {

			String[] params = { "", "" };

			// The rename is sent for selectedCameraId, the camera last opened from a pane.
			savedCameraId = selectedCameraId;
			params[0] = Integer.toString(savedCameraId);

			params[1] = data.getExtras().getString("Data");
			// Each double quote is escaped with a backslash before sending; for example, Front "A"
			// becomes Front \"A\".
			params[1] = params[1].replace("\"", "\\\"");

			cameraNameValue = params[1];
			sendCommand(ScreenType.CAMERA_SCREEN, CommandType.SAVE_CAMERA_NAME,
					params);
			
			DebugLog.debug(TAG,  "Camera Index Now.."+cameraIndex);
			DebugLog.debug(TAG, "On Service Called...Camera Index.."+ cameraIndex
					+ "params[1]" + cameraNameValue);
			
			if (StatusService.selectedCameras != null) {
				// The CameraInfo taken from the shared list is renamed in place, so any code
				// reading StatusService.selectedCameras sees the new name.
				CameraInfo cameraInfo =  StatusService.selectedCameras
						.get(cameraIndex);	
				pendingCamera= cameraInfo;
				pendingCamera.name= cameraNameValue;
			}

		}

	}
	
	

	/**
	 * Callers pass true with VISIBLE or false with INVISIBLE; the pad and auto-pan layout always
	 * get the same visibility.
	 */
	private void setAutoPanVisible(boolean enableClick, int visibility) {

		findViewById(R.id.video1_lineartLayout_directions)
				.setVisibility(visibility);
		autoPanLayout.setClickable(enableClick);
		autoPanLayout.setVisibility(visibility);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below, and every handler later dereferences
		// these fields.
		setContentView(R.layout.video_mainscreen);
		boolean isAgree = isAgreementAccepted();
		// finish() only asks for the activity to end, so the rest of onCreate still runs and the
		// views are still bound.
		if (isAgree) {
			finish();
		}

		
		ledButtonImage=(ImageView)findViewById(R.id.video_btn_ledonoff);
		ledFrame = (FrameLayout) findViewById(R.id.video_lnrlayout_ledonoff);
		ledToggleButton = (CircularButton) findViewById(R.id.id_ledon_off);

		button1 = (CircularButton) findViewById(R.id.video1_btn_one);
		button2 = (CircularButton) findViewById(R.id.video1_btn_two);
		button3 = (CircularButton) findViewById(R.id.video1_btn_three);
		button4 = (CircularButton) findViewById(R.id.video1_btn_four);

		
		findViewById(R.id.video1_btn_onelayout);
		findViewById(R.id.video1_btn_twolayout);
		findViewById(R.id.video1_btn_threelayout);
		findViewById(R.id.video1_btn_fourlayout);

		autoPanLayout = (FrameLayout) findViewById(R.id.video_btn_autopanlayout);
		findViewById(R.id.video_imgBtn_center);
		findViewById(R.id.video_imgBtn_up);
		findViewById(R.id.video_imgBtn_down);
		findViewById(R.id.video_imgBtn_left);
		findViewById(R.id.video_imgBtn_right);

		zoomButton = (ImageView) findViewById(R.id.video_zoominout);
		editButton = (TextView) findViewById(R.id.video_edit_btn);

		// The starting tag "IN" makes the first onZoomClicked take the zoom-in branch.
		zoomButton.setTag("IN");

		// Four holders are created in pane order, each next to the lookup of one corner label; the
		// holders are not linked to the labels.
		currentCameraHolder = new CameraHolder();
		leftTopLabel = (TextView) findViewById(R.id.txtVw_cVideo_LT);
		cameraHolders[0] = currentCameraHolder;

		currentCameraHolder = new CameraHolder();
		rightTopLabel = (TextView) findViewById(R.id.txtVw_cVideo_RT);
		cameraHolders[1] = currentCameraHolder;

		currentCameraHolder = new CameraHolder();
		leftBottomLabel = (TextView) findViewById(R.id.txtVw_cVideo_LB);
		cameraHolders[2] = currentCameraHolder;

		currentCameraHolder = new CameraHolder();
		rightBottomLabel = (TextView) findViewById(R.id.txtVw_cVideo_RB);
		cameraHolders[3] = currentCameraHolder;

		leftTopContainer = (LinearLayout) findViewById(R.id.lnrLayout_cVideo_LT);
		rightTopContainer = (LinearLayout) findViewById(R.id.lnrLayout_cVideo_RT);
		leftBottomContainer = (LinearLayout) findViewById(R.id.lnrLayout_cVideo_LB);
		rightBottomContainer = (LinearLayout) findViewById(R.id.lnrLayout_cVideo_RB);

		topLeftPane = (RelativeLayout) findViewById(R.id.relative_cVideo_LT);
		topRightPane = (RelativeLayout) findViewById(R.id.relative_cVideo_RT);
		bottomLeftPane = (RelativeLayout) findViewById(R.id.relative_cVideo_LB);
		bottomRightPane = (RelativeLayout) findViewById(R.id.relative_cVideo_RB);

		videoTopLeft = (CVideoView) findViewById(R.id.cVideo_LT);
		videoTopRight = (CVideoView) findViewById(R.id.cVideo_RT);
		videoBottomLeft = (CVideoView) findViewById(R.id.cVideo_LB);
		videoBottomRight = (CVideoView) findViewById(R.id.cVideo_RB);
		singleVideoView = (CVideoView) findViewById(R.id.cVideoView);
		
		bottomLeftText = (TextView) findViewById(R.id.txt_cVideoView_LB);
		bottomRightText = (TextView) findViewById(R.id.txt_cVideoView_RB);
		topLeftText = (TextView) findViewById(R.id.txt_cVideoView_LT);
		topRightText = (TextView) findViewById(R.id.txt_cVideoView_RT);
		statusText = (TextView) findViewById(R.id.txt_cVideoView);
		singleCameraName = (TextView) findViewById(R.id.single_camera_text_name);

		// Long presses on the preset buttons go to these four listener classes; the
		// OnPreset...Clicked methods handle other clicks.
		button1.setOnLongClickListener(new PresetOneLongClickListener(this));
		button2.setOnLongClickListener(new PresetTwoLongClickListener(this));
		button3.setOnLongClickListener(new PresetThreeLongClickListener(this));
		button4.setOnLongClickListener(new PresetFourLongClickListener(this));
		

	}

	/**
	 * Acts only on the views held in videoViews; showPlayingViews and hidePlayingViews switch
	 * between VISIBLE and GONE.
	 */
	private void showPlayingViews() {

		for (Iterator localIterator = videoViews.iterator(); localIterator.hasNext();) {
			CVideoView videoView = (CVideoView) localIterator.next();
			videoView.setVisibility(View.VISIBLE);
		}
	}

	private void hideSingleVideo() {
		// GONE gives the single view's space back to the layout, unlike INVISIBLE.
		singleVideoView.setVisibility(View.GONE);
	}

	private void hidePlayingViews() {
		for (Iterator localIterator = videoViews.iterator(); localIterator
				.hasNext();) {
			CVideoView videoView = (CVideoView) localIterator.next();
			videoView.isPlaying();
			videoView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// References are dropped only after the superclass has finished its teardown.
		super.onDestroy();

		clearViewReferences();
		DebugLog.logError(TAG, "onDestroy");
	}

	/**
	 * Only these five fields are nulled; after this, onLightOnOffClicked would throw
	 * NullPointerException on ledButtonImage.
	 */
	private void clearViewReferences() {

		ledButtonImage = null;
		button1 = null;
		button2 = null;
		button3 = null;
		button4 = null;
	}

	public void OnCameraListClicked(View view) {
		// Camera names are requested only when the shared camera list exists; the screen then
		// always ends and opens ScanListActivity.
		if (StatusService.selectedCameras != null) {
			sendCommand(ScreenType.CAMERA_SCREEN, CommandType.GET_CAMERA_NAME, null);
		}
		finish();
		startActivity(new Intent(this, ScanListActivity.class));
	}

	/**
	 * Each control handler below sends one command to videoViews.get(cameraIndex); on IOException
	 * it logs the error and shows it in an alert, leaving the screen as it was.
	 */
	public void OnUpButtonClicked(View view) {

		try {
			((CVideoView) videoViews.get(cameraIndex))
					.runPresetCommand(11);
		} catch (IOException e) {
			DebugLog.logException(TAG, "IOException", e);
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnRightButtonClicked(View view) {

		try {
			((CVideoView) videoViews.get(cameraIndex))
					.sendFocusCommand(11);

		} catch (IOException e) {
			DebugLog.logException(TAG, "IOException", e);
			
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnLeftButtonClicked(View view) {
		try {
			((CVideoView) videoViews.get(cameraIndex))
					.sendZoomCommand(11);
		} catch (IOException e) {

			DebugLog.logException(TAG, "IOException", e);
			
			showAlert(getString(R.string.strv_error), e.toString());
		}
	}

	public void OnDownButtonClicked(View view) {
		try {

			((CVideoView) videoViews.get(cameraIndex))
					.sendCameraMove(11);
		} catch (IOException e) {

			DebugLog.logException(TAG, "IOException", e);

			showAlert(getString(R.string.strv_error),e.toString());
		}

	}

	/**
	 * Unlike the other handlers, a failure here is shown in the alert but not logged.
	 */
	public void OnAutoPanClicked(View view) {

		try {
			((CVideoView) videoViews.get(cameraIndex)).requestSnapshot();
		} catch (IOException e) {

			showAlert(getString(R.string.strv_error), e.toString());

		}

	}

	/**
	 * Sends the string "1" through the view, the same value onLightOnOffClicked sends to turn the
	 * light on; OnLightOffClicked sends "0".
	 */
	public void OnLightOnClicked(View view) {
		try {
			((CVideoView) videoViews.get(cameraIndex))
						.sendCommand("1");
		} catch (IOException e) {
			
			DebugLog.logException(TAG, "IOException", e);		
			showAlert(getString(R.string.strv_error),e.toString());
			return;
		}

	}

	public void OnLightOffClicked(View view) {
		try {
			((CVideoView) videoViews.get(cameraIndex))
					.sendCommand("0");

		} catch (IOException e) {
			
			DebugLog.logException(TAG, "IOException", e);
			showAlert(getString(R.string.strv_error),e.toString());
			return;
		}

	}

	public void OnHomeButtonClicked(View view) {
		try {
			((CVideoView) videoViews.get(cameraIndex))
					.startPlaybackCheck();

		} catch (IOException e) {
			
			DebugLog.logException(TAG, "IOException", e);			
			showAlert(getString(R.string.strv_error),e.toString());

		}
	}

	/**
	 * The four preset handlers call gotoPreset with their button's number, 1 to 4.
	 */
	public void OnPresetOneClicked(View view) {
		try {
			DebugLog.info(TAG, "OnPresetOneClicked");			
			((CVideoView) videoViews.get(cameraIndex))
					.gotoPreset(1);

		} catch (IOException e) {
			
			DebugLog.logException(TAG, "IOException", e);

			showAlert(getString(R.string.strv_error),e.toString());

		}
	}

	public void OnPresetTwoClicked(View view) {
		try {
			
			DebugLog.debug(TAG,  "mIsForMultiscreen.."+forMultiscreen);

			((CVideoView) videoViews.get(cameraIndex))
					.gotoPreset(2);
		} catch (IOException e) {

			DebugLog.logException(TAG, "IOException", e);

			showAlert(getString(R.string.strv_error),e.toString());

		}
	}

	public void OnPresetThreeClicked(View view) {
		try {

			((CVideoView) videoViews.get(cameraIndex))
					.gotoPreset(3);

		} catch (IOException e) {
			
			DebugLog.logException(TAG, "IOException", e);

			showAlert(getString(R.string.strv_error),e.toString());

		}
	}

	public void OnPresetFourClicked(View view) {
		try {
			((CVideoView) videoViews.get(cameraIndex))
					.gotoPreset(4);

		} catch (IOException e) {
			
			DebugLog.logException(TAG, "IOException", e);
			
			showAlert(getString(R.string.strv_error),e.toString());

		}
	}

	/**
	 * Toggles the LED from the clicked view's tag: "OFF" sends "1" and marks the light on, and any
	 * other tag sends "0" and marks it off.
	 */
	public void onLightOnOffClicked(View v) {

		try {

			// The local name shadows the field; the tag is read from the view actually clicked.
			CircularButton ledToggleButton = (CircularButton) v;
			DebugLog.debug(TAG, "onLightOnOffClicked clicked"+ ledToggleButton.getTag().toString());
			// A null tag throws NullPointerException here, which the IOException catch does not
			// handle.
			if (ledToggleButton.getTag().toString().equals("OFF")) {

				((CVideoView) videoViews.get(cameraIndex))
						.sendCommand("1");
				
				// Icon, tag and stored state change only after the send succeeds, so a failed
				// command leaves all three as they were.
				ledButtonImage
						.setImageResource(R.drawable.icon_button_wlled);
				ledToggleButton.setTag("ON");
				// The stored ledOn value is what startStreaming reads to set the icon and tag the
				// next time this camera is streamed.
				StatusService.selectedCameras.get(cameraIndex).ledOn=true;

			} else {
				((CVideoView) videoViews.get(cameraIndex))
				.sendCommand("0");
				
				ledButtonImage
						.setImageResource(R.drawable.icon_button_wlled_off);
				ledToggleButton.setTag("OFF");
				StatusService.selectedCameras.get(cameraIndex).ledOn=false;

			}

		} catch (IOException e) {
			
			DebugLog.logException(TAG, "IOException", e);			
			showAlert(getString(R.string.strv_error),e.toString());

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.logError(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.logError(TAG, "on resume");

		// Nothing happens unless PageActivity's statusService is bound and the shared camera list
		// exists.
		if (statusService != null) {

			if (StatusService.selectedCameras != null) {

				// With no selected cameras the video area is hidden as INVISIBLE, so it keeps its
				// space.
				if ((StatusService.selectedCameras.size() == 0)) {

					findViewById(R.id.video_dual_lnrLayoutVer_inner)
							.setVisibility(View.INVISIBLE);

				} else if ((StatusService.selectedCameras.size() > 0) && (ScanListActivity.returnFromScan) ){

					// With cameras present, the area is shown and the activity registered for
					// status text only when returning from the scan list; otherwise nothing
					// changes.
					findViewById(R.id.video_dual_lnrLayoutVer_inner)
							.setVisibility(View.VISIBLE);

					statusService.registerActivity(this,null,  (TextView) findViewById(R.id.txtVw_status_text),(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));

				}

			}

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		DebugLog.logError(TAG, "onStop");
	}

	/**
	 * Three cases: a playing single video leaves for HomePage, an enlarged pane goes back to the
	 * grid, and any other state leaves for HomePage.
	 */
	public void OnVideoBackClicked(View view) 
	{

		muteTroubleSoundIfNeeded();  

		DebugLog.debug(TAG, "mIsForMultiscreen..." + forMultiscreen
				+ "isMultiscreen" + multiscreen + "isSingleVideoPlaying"
				+ singleVideoPlaying);

		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomePage in the task and closes the
		// activities above it.
		if (singleVideoPlaying==true) {

			finish();

			Intent intent = new Intent(this, HomePage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			
			clearViewReferences();

			singleVideoPlaying = false;

		} 

		else if (multiscreen==true)
		{

			multiscreenMode = "2";
			DebugLog.debug(TAG, "isMultiscreen Is Now.." + multiscreenMode);

			// Sets cameraIndex to selectedIndex only when selectedIndex is 0 to 3; for example 2
			// gives cameraIndex 2, while 5 leaves cameraIndex unchanged.
			for (int i = 0; i < cameraHolders.length; i++) {
				if (i == selectedIndex) {
					cameraIndex = selectedIndex;
				}
			}

			findViewById(R.id.video_dual_lnrLayoutVer_inner).setVisibility(
					View.GONE);
			findViewById(R.id.fourscreens_layout).setVisibility(View.VISIBLE);

			showPlayingViews();
			hideSingleVideo();

			// A zero delay still queues the message for the handler instead of handling it inline.
			Message obtain = handler.obtainMessage(1222);
			handler.sendMessageDelayed(obtain, 0);
			// Cleared so the next back press takes the last branch and leaves the screen.
			multiscreen = false;
		} else 
		{
			finish();
			Intent intent = new Intent(this, HomePage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}

	}

	public void onEditClicked(View view) 
	{
		muteTroubleSoundIfNeeded();	      

		// The current on-screen name is the dialog's starting text; if the view is null, the last
		// stored cameraName is used.
		if (singleCameraName != null) {
			cameraName = singleCameraName.getText().toString();		
		}
		Intent intent = new Intent(this, EditDialog.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("text", cameraName);
		// Passes 16 as the "length" extra; request code 1 sends the result to onActivityResult.
		intent.putExtra("length", 16);
		startActivityForResult(intent, 1);

	}

	

		/**
		 * Toggles between a zoomed view and the normal control layout, keyed on the zoom button's
		 * tag; a tag other than "IN" or "OUT" does nothing.
		 */
		public void onZoomClicked(View view) {
			
			DebugLog.debug(TAG, "onZoomClicked Clicked");

			if (zoomButton.getTag().equals("IN"))
			{

				((LinearLayout) findViewById(R.id.video1_lineartLayout_directions))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.video_lineartLayout_dummy))
						.setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.videobar_right_pane_l_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.status_bar_layout))
						.setVisibility(View.GONE);

				((LinearLayout) findViewById(R.id.video1_lineartLayout_controls))
						.setBackgroundColor(getResources().getColor(
								R.color.medium_grey));

				
				// Auto-pan and LED are hidden as INVISIBLE here whatever the camera supports;
				// zooming out brings them back through applyCameraLayout.
				singleCameraName.setVisibility(View.GONE);
				autoPanLayout.setVisibility(View.INVISIBLE);
				ledFrame.setVisibility(View.INVISIBLE);		

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((FrameLayout) 	findViewById(R.id.video1_lnrLayoutVer_VideoView)).getLayoutParams();
				// Zooming in sets the video frame's weight to 0.4; zooming out sets it to 0.6.
				params.weight = 0.4f;
				((FrameLayout) findViewById(R.id.video1_lnrLayoutVer_VideoView)).setLayoutParams(params);

				((ImageView) findViewById(R.id.video_zoominout))
						.setImageResource(R.drawable.icon_button_video_zoom_out);
				// The swapped tag makes the next click take the other branch.
				zoomButton.setTag("OUT");
				
				editButton.setVisibility(View.INVISIBLE);
				
				
			} else if (zoomButton.getTag().equals("OUT")) 
			{
				// Restores the pad, auto-pan and LED from selectedCamera's hasDirections flag, so
				// selectedCamera must already be set by onVideoOpened.
				applyCameraLayout(selectedCamera);
				((TextView) 	singleCameraName).setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.status_bar_layout))
						.setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.video_lineartLayout_dummy))
						.setVisibility(View.GONE);
			
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((FrameLayout) findViewById(R.id.video1_lnrLayoutVer_VideoView)).getLayoutParams();
				params.weight=0.6f;				
				((FrameLayout) findViewById(R.id.video1_lnrLayoutVer_VideoView)).setLayoutParams(params);

				((LinearLayout) findViewById(R.id.video1_lineartLayout_controls))
						.setBackgroundColor(0);
				((ImageView) findViewById(R.id.video_zoominout))
						.setImageResource(R.drawable.icon_button_video_zoom_in);
				((LinearLayout) findViewById(R.id.videobar_right_pane_l_layout))
						.setVisibility(View.VISIBLE);				
				// The tag returns to "IN", so the next click zooms in again, and the edit button
				// hidden on zoom-in is shown again.
				zoomButton.setTag("IN");
				editButton.setVisibility(View.VISIBLE);			

			}
		}

	}
