/*
 * Exercises the video screens reached from the home page. These are scanning the panel's camera
 * table, picking cameras, the grid and full player with camera controls, the second player built
 * on VideoView, and failure cases. openScanList starts the panel, which a test may first create
 * with changed state, starts a CameraStandIn per table entry, reaches ScanListActivity and waits
 * for four rows. display picks rows and opens VideoPlayerActivity, and secondPlayer then opens
 * VideoStreamingActivity. Checks read the panel's received commands, each camera's logged requests
 * and fields, the MediaPlayer instances and the views.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.EditDialog;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScanListActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoPlayerActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.VideoStreamingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

import standin.CameraStandIn;
import standin.PanelStandIn;
import standin.Request;
import standin.VideoModule;
import unnamed.CommandType;

/**
 * The video jobs from the home page's Video button, on the panel stand-in's camera table (cameras
 * in slots 1, 3, 12 and 15, the others 0.0.0.0), the camera stand-ins and the libVLC stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class VideoJobsTest extends AppHost.Session {
	/**
	 * Starts empty so that stopCameras still works when openScanList was never reached;
	 * openScanList replaces it. The tests read index 0 as Front Door and index 2 as Back Yard.
	 */
	private List<CameraStandIn> cameras = new ArrayList<CameraStandIn>();

	@After
	public void stopCameras() {
		for (CameraStandIn c : cameras) {
			c.stop();
		}
	}

	@Test
	public void scanListsTheCamerasWithNameIpAndMacSkippingEmptySlots() throws Exception {
		openScanList();
		// mark is the command count before Scan, so only commands sent after the click are
		// matched. The list search starts at mark + 3, past the first three commands sent after
		// the click, and the request it finds must carry "10" as its first argument.
		int mark = panel.received().size();
		host.clickText("Scan");

		awaitCommand(CommandType.START_CAMERA_SCANNING, mark);
		awaitCommand(CommandType.GET_CAMERA_DB_VERSION, mark);
		Request page2 = awaitCommand(CommandType.GET_CAMERA_LIST, mark + 3);
		assertEquals("10", page2.arg(0));
		assertEquals("[Front Door 127.0.0.1 00:1D:7E:00:00:01, Garage 127.0.0.1 00:1D:7E:00:00:02, "
				+ "Back Yard 127.0.0.1 00:1D:7E:00:00:03, Side Gate 127.0.0.1 00:1D:7E:00:00:04]", awaitRows(4).toString());
	}

	@Test
	public void pickedCameraIsSavedAndDisplayed() throws Exception {
		openScanList();
		// A picked row is recognized by its background (see picked). Display must store Garage's
		// MAC under CAMMAC1 and the panel's dbVersion under CAMDBVERSION in Video_Info.txt. Going
		// back through Cameras keeps only Garage picked.
		row("Garage").performClick();
		host.pump(300);
		assertTrue(picked("Garage"));
		host.clickText("Display");

		host.waitFor(VideoPlayerActivity.class, 5000);
		assertEquals("Garage", host.text(R.id.fullVideoText));
		HashMap<?, ?> saved = host.stored("Video_Info.txt");
		assertEquals("00:1D:7E:00:00:02", saved.get("CAMMAC1"));
		assertEquals(String.valueOf(panel.module(VideoModule.class).dbVersion), saved.get("CAMDBVERSION"));

		host.clickText("Cameras");
		host.waitFor(ScanListActivity.class, 5000);
		awaitRows(4);
		assertTrue(picked("Garage"));
		assertFalse(picked("Front Door"));
	}

	@Test
	public void twoToFourStreamsPlayInAGridWithTapForFullViewAndBackForTheGrid() throws Exception {
		// Four picks fill the four-tile grid, and each tile must report Playing before the third
		// tile is tapped. The tap opens the full view, which must play the Back Yard stream.
		VideoPlayerActivity player = display("Front Door", "Garage", "Back Yard", "Side Gate");
		int[] tiles = { R.id.video1, R.id.video2, R.id.video3, R.id.video4 };
		for (int tile : tiles) {
			awaitPlaying(player.findViewById(tile));
		}
		assertEquals("Back Yard", host.text(R.id.videoText3));

		tap(surfaceOf(R.id.video3));
		assertEquals(View.VISIBLE, player.findViewById(R.id.videoFull).getVisibility());
		assertEquals("Back Yard", host.text(R.id.fullVideoText));
		awaitPlaying(player.findViewById(R.id.video_Full_Player));
		// The newest MediaPlayer is the one the full view created, so its media URI must be the
		// yard camera's.
		assertEquals("rtsp://127.0.0.1/yard", lastPlayer().getMedia().getUri().toString());

		host.clickText("Back");
		assertEquals(View.VISIBLE, player.findViewById(R.id.fourVideos).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.videoFull).getVisibility());
	}

	@Test
	public void cameraControlsMoveThePresetsAndTheLightOfTheCamera() throws Exception {
		VideoPlayerActivity player = display("Front Door", "Garage");
		awaitPlaying(player.findViewById(R.id.video1));
		tap(surfaceOf(R.id.video1));
		CameraStandIn front = cameras.get(0);
		// clickId returns the host, so the clicks chain. Each arrow step is 11: up leaves tilt 11
		// and left leaves pan -11. The log entry "mv=L,11 200" pairs the request with the reply
		// status.
		host.clickId(R.id.video_imgBtn_up).clickId(R.id.video_imgBtn_left);
		await(front, "mv=L,11 200");
		assertEquals(11, front.tilt);
		assertEquals(-11, front.pan);

		// A long press on preset 2 saves it and shows a toast. Center sends mv=H, and a short
		// press moves back to preset 2, restoring tilt 11. Auto Pan is sent as preset 102 and
		// turns on autoPan.
		host.top().findViewById(R.id.video1_btn_two).performLongClick();
		await(front, "preset=set,2 200");
		assertEquals("Saving preset 2", ShadowToast.getTextOfLatestToast());
		host.clickId(R.id.video_imgBtn_center);
		await(front, "mv=H 200");
		host.clickId(R.id.video1_btn_two);
		await(front, "preset=move,2 200");
		assertEquals(11, front.tilt);
		host.clickText("Auto Pan");
		await(front, "preset=move,102 200");
		assertTrue(front.autoPan);

		// The LED button must send action=1, switch the camera's light on and tag itself "ON".
		host.clickId(R.id.id_ledon_off);
		await(front, "action=1 200");
		assertTrue(front.light);
		assertEquals("ON", host.top().findViewById(R.id.id_ledon_off).getTag());

		// A swipe from 10% to 50% of the full player's width must produce a request starting with
		// "mv=R,"; only that prefix is checked.
		swipe(surfaceOf(R.id.video_Full_Player), 0.5f);
		assertNotNull(front.awaitRequest("mv=R,", 5000));
	}

	@Test
	public void renameSendsTheNameAndZoomEnlargesThePlayer() throws Exception {
		VideoPlayerActivity player = display("Front Door", "Side Gate");
		awaitPlaying(player.findViewById(R.id.video1));
		tap(surfaceOf(R.id.video1));
		// Renaming the camera in the full view must send SAVE_CAMERA_NAME for slot "1". The
		// panel's table entry 1 and the full-view caption must then read the new name.
		host.clickId(R.id.video_edit_btn);
		EditDialog edit = host.waitFor(EditDialog.class, 5000);
		((EditText) edit.findViewById(R.id.editdialog_txtVw_Edit)).setText("Porch");
		host.clickText("Save");
		host.waitFor(VideoPlayerActivity.class, 5000);

		Request save = awaitCommand(CommandType.SAVE_CAMERA_NAME, 0);
		assertEquals("1", save.arg(0));
		assertEquals("Porch", panel.module(VideoModule.class).table.get(1).name);
		assertEquals("Porch", host.text(R.id.fullVideoText));

		// Zoom toggles the full player's layout weight: 7 after the first click and back to 4
		// after the second.
		host.clickId(R.id.video_zoominout);
		assertEquals(7f, ((LinearLayout.LayoutParams) player.findViewById(R.id.video_Full_Player).getLayoutParams()).weight, 0f);
		host.clickId(R.id.video_zoominout);
		assertEquals(4f, ((LinearLayout.LayoutParams) player.findViewById(R.id.video_Full_Player).getLayoutParams()).weight, 0f);
	}

	@Test
	public void secondPlayerStreamsTheCameraOnVideoViewWithItsControls() throws Exception {
		VideoStreamingActivity second = secondPlayer("Front Door");

		// This player uses Android's VideoView, so the stream URI is read from the Robolectric
		// shadow rather than from a MediaPlayer.
		android.widget.VideoView view = (android.widget.VideoView) second.findViewById(R.id.cVideoView);
		assertEquals("rtsp://127.0.0.1/front", shadowOf(view).getVideoURIString());
		assertEquals("Front Door", host.text(R.id.single_camera_text_name));
		host.clickId(R.id.video_imgBtn_up);
		await(cameras.get(0), "mv=U,11 200");
	}

	@Test
	public void secondPlayersRoundButtonSwitchesTheLightOfTheOneCameraFromItsState() throws Exception {
		secondPlayer("Back Yard");
		// For Back Yard the LED icon starts in its on state. After action=0 the camera's light is
		// off and the icon switches to its off form.
		assertEquals(R.drawable.icon_button_wlled, ledIcon());
		host.clickId(R.id.id_ledon_off);
		await(cameras.get(2), "action=0 200");
		assertFalse(cameras.get(2).light);
		assertEquals(R.drawable.icon_button_wlled_off, ledIcon());
	}

	@Test
	public void secondPlayersRoundButtonSwitchesTheLightOfATappedGridPane() throws Exception {
		VideoStreamingActivity second = secondPlayer("Garage", "Back Yard");
		// Either the left or the right pane may carry Back Yard. The pane whose stream URI ends in
		// /yard is taken, checking the left first.
		View yard = second.findViewById(R.id.cVideo_LT);
		if (!shadowOf((VideoView) yard).getVideoURIString().endsWith("/yard")) {
			yard = second.findViewById(R.id.cVideo_RT);
		}
		tap(yard);
		assertEquals(R.drawable.icon_button_wlled, ledIcon());
		host.clickId(R.id.id_ledon_off);
		await(cameras.get(2), "action=0 200");
		assertEquals(R.drawable.icon_button_wlled_off, ledIcon());
	}

	// The rules the jobs rest on.

	@Test
	public void noCamerasOnThePanelAsksForARescan() throws Exception {
		openScanList();
		// clear empties the panel's camera table after the first four rows are loaded. A new scan
		// must then end in the rescan alert with no rows left.
		panel.module(VideoModule.class).clear();
		host.clickText("Scan");

		host.until(10000, () -> host.alertMessage() != null);
		assertEquals(host.string(R.string.strv_please_rescan), host.alertMessage());
		assertTrue(rows().isEmpty());
	}

	@Test
	public void wrongCredentialsAreRefusedByTheCamera() throws Exception {
		display("Front Door");
		CameraStandIn front = cameras.get(0);
		// Changing the password the camera expects makes the app's request come back 401, so tilt
		// stays 0.
		front.password = "changed";
		host.clickId(R.id.video_imgBtn_up);

		await(front, "mv=U,11 401");
		assertEquals(0, front.tilt);
	}

	@Test
	public void aPlayerErrorShowsRecoveringAndRestartsTheStream() throws Exception {
		display("Front Door");
		View full = host.top().findViewById(R.id.video_Full_Player);
		awaitPlaying(full);
		// The player must have opened the stream once. EncounteredError shows Recovering... and
		// plays again, bringing the count to 2. EndReached does the same, so the count is 3 once
		// the tile is playing again.
		MediaPlayer player = lastPlayer();
		host.pump(1000);
		assertEquals("the stream opens once", 1, player.getPlayCount());

		player.fire(MediaPlayer.Event.EncounteredError);
		host.pump(100);
		assertEquals("Recovering...", status(full));
		awaitPlays(player, 2);

		player.fire(MediaPlayer.Event.EndReached);
		host.pump(100);
		assertEquals(View.VISIBLE, full.findViewById(R.id.videoStatusText).getVisibility());
		assertEquals("Recovering...", status(full));
		awaitPlaying(full);
		assertEquals(3, player.getPlayCount());
	}

	@Test
	public void singleSelectPanelsTakeOneCamera() throws Exception {
		// The panel is created and given version "10A 7.0512" before openScanList starts it. With
		// that version, clicking Garage after Front Door does not pick Garage, and Display shows
		// only Front Door.
		panel = new PanelStandIn();
		panel.state.version = "10A 7.0512";
		openScanList();
		row("Front Door").performClick();
		row("Garage").performClick();
		host.pump(300);

		assertTrue(picked("Front Door"));
		assertFalse(picked("Garage"));
		host.clickText("Display");
		host.waitFor(VideoPlayerActivity.class, 5000);
		assertEquals("Front Door", host.text(R.id.fullVideoText));
	}

	/**
	 * Uses the panel a test created beforehand, otherwise a new one. The cameras are started from
	 * the VideoModule table before the app reaches the video screen. Four rows are awaited before
	 * any Scan click, so the list fills when the screen opens.
	 */
	private ScanListActivity openScanList() throws Exception {
		if (panel == null) {
			panel = new PanelStandIn();
		}
		panel.start();
		cameras = CameraStandIn.startAll(panel.module(VideoModule.class));
		host = AppHost.toHomePage(panel);
		host.tap(R.id.home_btn_video);
		ScanListActivity scan = host.waitFor(ScanListActivity.class, 5000);
		awaitRows(4);
		return scan;
	}

	/**
	 * Picks each named row in order, then pumps 300 ms before Display so the selections register.
	 */
	private VideoPlayerActivity display(String... names) throws Exception {
		openScanList();
		for (String name : names) {
			row(name).performClick();
		}
		host.pump(300);
		host.clickText("Display");
		return host.waitFor(VideoPlayerActivity.class, 5000);
	}

	/** The second player opened on the displayed cameras, each of its streams prepared. */
	private VideoStreamingActivity secondPlayer(String... names) throws Exception {
		// For each of the three views that has an OnPreparedListener, the test calls onPrepared
		// directly with a new Android MediaPlayer; views without one are skipped.
		display(names);
		VideoStreamingActivity second = host.open(VideoStreamingActivity.class);
		host.pump(1000);
		for (int id : new int[] { R.id.cVideoView, R.id.cVideo_LT, R.id.cVideo_RT }) {
			VideoView view = (VideoView) second.findViewById(id);
			if (shadowOf(view).getOnPreparedListener() != null) {
				shadowOf(view).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
			}
		}
		host.pump(500);
		return second;
	}

	/**
	 * Resource id of the drawable in the LED image, read through the shadow.
	 */
	private int ledIcon() {
		return shadowOf(((ImageView) host.top().findViewById(R.id.video_btn_ledonoff)).getDrawable()).getCreatedFromResId();
	}

	/** The scan list's rows as "name ip mac", once there are n of them. */
	private List<String> awaitRows(int n) {
		// Waits up to 10 s for at least n rows and then returns every row, so it can return more
		// than n. awaitRows(0) returns at once, which row uses for its error message.
		host.until(10000, () -> rows().size() >= n);
		List<String> texts = new ArrayList<String>();
		for (LinearLayout row : rows()) {
			texts.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText() + " "
					+ ((TextView) row.getChildAt(2)).getText());
		}
		return texts;
	}

	/**
	 * A row is any LinearLayout child of the table with exactly three children, read as name, IP
	 * and MAC; other children are skipped. A missing table yields an empty list.
	 */
	private List<LinearLayout> rows() {
		List<LinearLayout> rows = new ArrayList<LinearLayout>();
		ViewGroup table = (ViewGroup) host.top().findViewById(R.id.lnrLayoutVer_tablerow_two);
		for (int i = 0; table != null && i < table.getChildCount(); i++) {
			View v = table.getChildAt(i);
			if (v instanceof LinearLayout && ((LinearLayout) v).getChildCount() == 3) {
				rows.add((LinearLayout) v);
			}
		}
		return rows;
	}

	/**
	 * Returns the first row whose first column equals name; otherwise it fails and lists the
	 * current rows.
	 */
	private LinearLayout row(String name) {
		for (LinearLayout row : rows()) {
			if (name.contentEquals(((TextView) row.getChildAt(0)).getText())) {
				return row;
			}
		}
		throw new AssertionError("no row " + name + " in " + awaitRows(0));
	}

	private boolean picked(String name) {
		View row = row(name);
		// Picked means the row background is a ColorDrawable whose color is exactly 0xFF00FF00.
		return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() == 0xFF00FF00;
	}

	private View surfaceOf(int tile) {
		// Touches go to the parent of the tile's surface view.
		return (View) host.top().findViewById(tile).findViewById(R.id.fragment_videoview_surface).getParent();
	}

	/**
	 * Polls panel.received(), pumping 100 ms between rounds, for up to 10 s of wall time. Each
	 * round returns the first request of the given command at index from or later, so from 0
	 * searches everything. It fails with the full list if none is found.
	 */
	private Request awaitCommand(CommandType command, int from) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			List<Request> received = panel.received();
			for (int i = from; i < received.size(); i++) {
				if (received.get(i).command == command) {
					return received.get(i);
				}
			}
			host.pump(100);
		}
		throw new AssertionError("no " + command + " after " + from + " in " + panel.received());
	}

	private void await(CameraStandIn camera, String request) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Each awaitRequest call waits only 1 ms, so the app is pumped between checks. After 5 s
		// the assertion message lists every request the camera logged.
		while (camera.awaitRequest(request, 1) == null && System.currentTimeMillis() < end) {
			host.pump(100);
		}
		assertNotNull(request + " in " + camera.requests, camera.awaitRequest(request, 1));
	}

	private static String status(View tile) {
		return String.valueOf(((TextView) tile.findViewById(R.id.videoStatusText)).getText());
	}

	/** Waits until the tile's player reports Playing: the status text hides, the video shows. */
	private void awaitPlaying(View tile) {
		host.until(5000, () -> tile.findViewById(R.id.videoStatusText).getVisibility() == View.GONE);
		// The wait can end at 5 s without Playing, so this assertion carries the status text as
		// its message.
		assertEquals(status(tile), View.GONE, tile.findViewById(R.id.videoStatusText).getVisibility());
		assertEquals(View.VISIBLE, tile.findViewById(R.id.fragment_videoview_surface).getVisibility());
	}

	private void awaitPlays(MediaPlayer player, int plays) {
		// Both the count and isPlaying must hold together, so a replay that has not yet started
		// does not pass.
		host.until(5000, () -> player.getPlayCount() == plays && player.isPlaying());
		assertEquals(plays, player.getPlayCount());
		assertTrue(player.isPlaying());
	}

	private static MediaPlayer lastPlayer() {
		// Newest entry of MediaPlayer.all(); it throws if no player was created.
		List<MediaPlayer> all = MediaPlayer.all();
		return all.get(all.size() - 1);
	}

	private void tap(View view) {
		touch(view, 0.5f, 0.5f, 0.5f, 0.5f);
	}

	private void swipe(View view, float toX) {
		touch(view, 0.1f, 0.5f, toX, 0.5f);
	}

	/**
	 * Sends DOWN at (x0, y0) and then UP 50 ms later at (x1, y1), both given as fractions of the
	 * view's size. For example, a swipe on a 400 px wide view goes from x 40 to x 200. It then
	 * pumps 500 ms so the handlers run before the caller checks anything.
	 */
	private void touch(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		int w = v.getWidth();
		int h = v.getHeight();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
		host.pump(500);
	}
}
