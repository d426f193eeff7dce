package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LanguageSelector;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LegalInfoActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MainLogoScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.PanelStandIn;
import standin.SecurityModule;
import unnamed.CommunicationManager;

/**
 * Hosts the app under Robolectric as Android would: a fresh process (the app's static state as
 * after class loading), a device on Wi-Fi, the launcher starting MainLogoScreen, every activity
 * the app starts brought up on one task stack and finished ones torn down, StatusService bound on
 * demand, ActivityManager's top task kept current, and the main looper driven in step with real
 * time (the app's timers and socket run on their own threads). Tests drive it as a user: click
 * views by id or by text, tap buttons, type codes on the keypad, answer alerts, wait for texts;
 * the helpers the tests of several areas share are here.
 *
 * <pre>
 * PanelStandIn panel = new PanelStandIn().start();
 * AppHost host = AppHost.toHomePage(panel);  // launcher, language, agreement, splash, home
 * ...
 * host.close();                              // also stops the panel
 * </pre>
 */
public final class AppHost implements AutoCloseable {

	/** A master user's code (panel user level 2). */
	public static final String MASTER = "2580";

	/**
	 * The values every non-final static field of the app's classes held right after class loading.
	 * It is filled by the first resetStatics call in this Robolectric sandbox and reused by every
	 * later host.
	 */
	private static Map<Field, Object> freshStatics;

	/**
	 * What a test of the app holds: the panel stand-in and the host on it, both ended after each
	 * test (the host stops its panel; a panel started without a host is stopped alone).
	 */
	public abstract static class Session {
		protected PanelStandIn panel;
		protected AppHost host;

		/**
		 * Runs after each test of a subclass. When a host exists, only host.close() runs, because
		 * it stops the panel itself and the panel must not be stopped twice.
		 */
		@After
		public void close() {
			if (host != null) {
				host.close();
			} else if (panel != null) {
				panel.stop();
			}
		}
	}

	public final Application app;
	public final PanelStandIn panel;
	private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<ActivityController<? extends Activity>>();
	private final ServiceController<StatusService> service;
	/** Activities started for a result: the caller and the request code the result goes back with. */
	private final Map<Activity, Object[]> resultTo = new HashMap<Activity, Object[]>();

	private AppHost(PanelStandIn panel) {
		this.panel = panel;
		// The setting copy is written before resetStatics, so any app class first initialised
		// while the snapshot is taken already sees this run's panel.properties.
		pointAppAtPanel(panel);
		resetStatics();
		app = RuntimeEnvironment.getApplication();
		deviceOnWifi();
		// Every media source the app plays reports a 200 ms length and no preparation delay, so
		// sounds can play under the shadow media player.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// Until an activity is brought up, ActivityManager reports a "launcher" component as the
		// top task.
		setTop(null);
		// This only builds the controller. StatusService is created by createService when the
		// first activity is brought up.
		service = Robolectric.buildService(StatusService.class);
	}

	/** Starts the app from the launcher (MainLogoScreen); panel may be null (no panel). */
	public static AppHost launch(PanelStandIn panel) {
		AppHost host = new AppHost(panel);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(host.app, MainLogoScreen.class);
		host.bringUp(launcher);
		return host;
	}

	/**
	 * The way in every job starts from: launcher, English in the language selector, Next, Agree
	 * on the licence agreement, then the splash until the service has connected and HomePage is
	 * on top.
	 */
	public static AppHost toHomePage(PanelStandIn panel) {
		AppHost host = toAgreement(panel);
		host.clickId(R.id.legal_btn_agree);
		// The 40 s covers the splash screen while the service connects to the panel. The 1.5 s
		// pump then lets HomePage get its first replies.
		host.waitFor(com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage.class, 40000);
		host.pump(1500);
		return host;
	}

	/** Launcher, English, Next: the licence agreement is on top. */
	public static AppHost toAgreement(PanelStandIn panel) {
		return toAgreement(panel, R.id.language_btn_English);
	}

	/** Launcher, the language with this button, Next: the licence agreement is on top. */
	public static AppHost toAgreement(PanelStandIn panel, int language) {
		AppHost host = launch(panel);
		host.waitFor(LanguageSelector.class, 10000);
		host.clickId(language);
		host.clickText("Next");
		host.waitFor(LegalInfoActivity.class, 10000);
		host.pump(500);
		return host;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.getLast().get();
	}

	/** The running StatusService, once something has bound it (else null). */
	public StatusService service() {
		// The controller holds a service instance from build on, but that instance is only created
		// by createService, so null is returned until then.
		return created ? service.get() : null;
	}

	/** Runs the app for ms of real time, the main looper's clock advancing with it. */
	public AppHost pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The loop always takes at least one step, even for ms of 0.
		do {
			step();
		} while (System.currentTimeMillis() < end);
		return this;
	}

	/** Runs the app until an activity of this type is on top; fails after ms. */
	public <T extends Activity> T waitFor(Class<T> type, long ms) {
		long end = System.currentTimeMillis() + ms;
		// The top is checked before stepping, so this returns at once if the activity is already
		// on top.
		while (!type.isInstance(top())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited " + ms + " ms for " + type.getSimpleName() + ", top is "
						+ (top() == null ? "nothing" : top().getClass().getSimpleName()));
			}
			step();
		}
		return type.cast(top());
	}

	/** Clicks the view with this id on the top activity, as a touch would. */
	public AppHost clickId(int id) {
		// A top activity must exist; with an empty stack this throws a NullPointerException, not
		// the assertion below.
		View v = top().findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on "
					+ top().getClass().getSimpleName());
		}
		v.performClick();
		// 300 ms lets activities the click starts or finishes be brought up or torn down before
		// the next action.
		return pump(300);
	}

	/** Clicks the first shown view whose text is this, on the top activity. */
	public AppHost clickText(String text) {
		View v = viewWithText(text);
		if (v == null) {
			throw new AssertionError("no view with text \"" + text + "\" on " + top().getClass().getSimpleName());
		}
		v.performClick();
		return pump(300);
	}

	/**
	 * Opens an activity of the manifest from the host, as Android would for an intent no screen
	 * of the app sends; it lands on top of the stack.
	 */
	public AppHost open(Intent intent) {
		bringUp(intent);
		return pump(300);
	}

	/** The text of a TextView on the top activity. */
	public String text(int id) {
		// The view must exist and be a TextView, or this throws.
		return String.valueOf(((TextView) top().findViewById(id)).getText());
	}

	public String string(int id) {
		return app.getString(id);
	}

	/**
	 * Taps a view as a finger would: the view itself if it takes clicks, else its first child that
	 * does (the round button inside a home or security page button).
	 */
	public AppHost tap(int id) {
		View v = touchable(top().findViewById(id));
		if (v == null) {
			throw new AssertionError("nothing to tap in " + app.getResources().getResourceEntryName(id) + " on "
					+ top().getClass().getSimpleName());
		}
		v.performClick();
		return pump(500);
	}

	/** Taps the view, waits for the screen it opens and gives that screen 1.5 s for its first replies. */
	public <T extends Activity> T tapTo(int id, Class<T> screen) {
		tap(id);
		T shown = waitFor(screen, 5000);
		pump(1500);
		return shown;
	}

	/** Opens a screen of the manifest from the host (see open(Intent)) and waits until it is on top. */
	public <T extends Activity> T open(Class<T> screen) {
		open(new Intent(app, screen));
		return waitFor(screen, 5000);
	}

	/** Types a user code on the numeric keypad once it is on top. */
	public AppHost enterCode(String code) {
		waitFor(com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad.class, 5000);
		// Keys are indexed by digit value, so the code must hold digits only. For example 'a'
		// gives index 49 and throws ArrayIndexOutOfBoundsException.
		int[] keys = { R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
				R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9 };
		for (char c : code.toCharArray()) {
			clickId(keys[c - '0']);
		}
		return this;
	}

	/** toHomePage with a master user on the panel, then Smart Actions and the master's code: the hub is on top. */
	public static AppHost toSmartActions(PanelStandIn panel) {
		// The master is added before the app starts, so the panel already knows the code when the
		// app connects.
		panel.state.users.put(MASTER, 2);
		AppHost host = toHomePage(panel);
		host.tap(R.id.home_btn_smrtaction).enterCode(MASTER);
		host.waitFor(com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionSelectorActivity.class, 8000);
		host.pump(1500);
		return host;
	}

	/** Runs the app until the condition holds (looked at every 100 ms) or ms have passed; says whether it holds. */
	public boolean until(long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		// The condition is read once more after the loop, so the result reflects the state at the
		// deadline.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			pump(100);
		}
		return condition.getAsBoolean();
	}

	/** Waits (up to 10 s) until the TextView shows exactly this text; fails with what it shows. */
	public void awaitText(int id, String text) {
		until(10000, () -> text.equals(shown(id)));
		// The result of until is not used; the assertion itself reports what the view shows when
		// the wait ends.
		assertEquals(text, shown(id));
	}

	/** Waits (up to 10 s) until the TextView's text holds this part; fails with what it shows. */
	public void awaitTextWith(int id, String part) {
		until(10000, () -> shown(id).contains(part));
		assertTrue(shown(id) + " should hold " + part, shown(id).contains(part));
	}

	/** The text of a view on the top activity, "" while that activity has no such view. */
	private String shown(int id) {
		// Returning "" keeps the waits from throwing while the screen changes or before the view
		// is laid out.
		return top() != null && top().findViewById(id) != null ? text(id) : "";
	}

	/** Waits (up to 8 s) until the panel stand-in's partition is in this mode, then 1 s for the app to follow. */
	public void awaitMode(String mode) {
		SecurityModule security = panel.module(SecurityModule.class);
		until(8000, () -> security.mode.equals(mode));
		assertEquals(mode, security.mode);
		pump(1000);
	}

	/** The caption under a round page button (HomeButtonView) on the top activity. */
	public String caption(int id) {
		// The page button is a group, and its caption is the sub-TextView inside it.
		return String.valueOf(((TextView) top().findViewById(id).findViewById(R.id.button_sub_text_view)).getText());
	}

	/** The message of the latest alert dialog while it is shown, else null. */
	public String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog stays reachable after it is dismissed, so isShowing decides whether a
		// message is returned.
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Presses the positive button of the alert dialog shown. */
	public AppHost confirmAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no alert shown on " + top().getClass().getSimpleName());
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return pump(300);
	}

	/** The first shown TextView on the top activity with this text, or null. */
	public View viewWithText(String text) {
		return findText(top().getWindow().getDecorView(), text);
	}

	/** The shown zone tile (zones page, arm custom page) whose text starts with this zone number. */
	public View zoneTile(String number) {
		int[] ids = { R.id.zones_lnrLayoutHor_Left1, R.id.zones_lnrLayoutHor_Right1, R.id.zones_lnrLayoutHor_Left2,
				R.id.zones_lnrLayoutHor_Right2, R.id.zones_lnrLayoutHor_Left3, R.id.zones_lnrLayoutHor_Right3,
				R.id.zones_lnrLayoutHor_Left4, R.id.zones_lnrLayoutHor_Right4, R.id.ac_lnrLayoutHor_Left1,
				R.id.ac_lnrLayoutHor_Right1, R.id.ac_lnrLayoutHor_Left2, R.id.ac_lnrLayoutHor_Right2 };
		for (int id : ids) {
			View tile = top().findViewById(id);
			if (tile != null && tile.getVisibility() == View.VISIBLE) {
				String text = String.valueOf(((TextView) tile.findViewById(R.id.text_zones)).getText());
				// The trailing "." keeps a number from matching a longer one: "1" matches "1.
				// Front" but not "12. Hall".
				if (text.startsWith(number + ".")) {
					return tile;
				}
			}
		}
		throw new AssertionError("no tile for zone " + number);
	}

	/** The drawable resource of a zone tile's icon. */
	public int zoneIcon(View tile) {
		return shadowOf(tile.findViewById(R.id.icon_zones).getBackground()).getCreatedFromResId();
	}

	/** The drawable resource of a zone tile's overlay (bypass, trouble, tamper), 0 for none. */
	public int zoneOverlay(View tile) {
		// Compound drawables come in left, top, right, bottom order, so index 2 is the right-hand
		// overlay.
		Drawable right = ((TextView) tile.findViewById(R.id.icon_zones)).getCompoundDrawables()[2];
		return right == null ? 0 : shadowOf(right).getCreatedFromResId();
	}

	/** A map the app stored with Java serialization in its files directory. */
	public HashMap<?, ?> stored(String file) throws IOException, ClassNotFoundException {
		// The file must exist in the files directory and hold a HashMap, or this throws.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(app.getFilesDir(), file)));
		try {
			return (HashMap<?, ?>) in.readObject();
		} finally {
			in.close();
		}
	}

	/** Writes the top activity's window as a PNG (needs @GraphicsMode(NATIVE)). */
	public File screenshot(File png) throws IOException {
		View root = top().getWindow().getDecorView();
		// createBitmap rejects a width or height of 0, which an unmeasured window has, so each
		// side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path must have a parent directory; for example target/app-screen.png has target.
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return png;
	}

	/**
	 * Ends the run as the process would end: activities and service torn down (the service's
	 * timers stop), panel stopped, the app's socket closed.
	 */
	public void close() {
		// Activities are torn down from the top down, as the stack would unwind.
		while (!stack.isEmpty()) {
			ActivityController<? extends Activity> c = stack.removeLast();
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already gone
			}
		}
		// The service is destroyed only if something created it.
		if (created) {
			service.destroy();
		}
		// The panel is stopped before the socket wait, so the app's connection can end.
		if (panel != null) {
			panel.stop();
		}
		// The socket is polled every 50 ms for up to 5 s; if it is still open, closing goes on
		// anyway.
		long end = System.currentTimeMillis() + 5000;
		while (socketOpen() && System.currentTimeMillis() < end) {
			pause(50);
		}
		pause(300);
		// Tasks posted to the main looper during teardown run here, not in the next test's
		// sandbox.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so callers further up still see it.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The app finds its panel through the setting file; under the tests each run gets its own copy
	 * naming this panel's port (or, with no panel, a port where nothing listens).
	 */
	private static void pointAppAtPanel(PanelStandIn panel) {
		// This only acts when the panel.test system property is "true"; otherwise the app keeps
		// the panel.properties it finds itself.
		if (!Boolean.getBoolean("panel.test")) {
			return;
		}
		try {
			java.util.Properties setting = panel != null ? panel.setting : PanelStandIn.loadSetting();
			File f = File.createTempFile("panel", ".properties");
			// Each host writes its own temp file, which is removed when the JVM exits.
			f.deleteOnExit();
			FileOutputStream out = new FileOutputStream(f);
			try {
				setting.store(out, "panel setting for this test");
			} finally {
				out.close();
			}
			System.setProperty("panel.properties", f.getPath());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean socketOpen() {
		try {
			// The app's static socket field is null while no connection is open. If the field is
			// missing, the socket counts as closed, so close() does not wait.
			Field f = CommunicationManager.class.getDeclaredField("socket");
			f.setAccessible(true);
			return f.get(null) != null;
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	/**
	 * This is set once StatusService has been created and its binder registered; it is never reset
	 * within a host.
	 */
	private boolean created;

	/**
	 * One step advances the main looper clock by 20 ms, brings up the activities it started, tears
	 * down the finished ones, then sleeps 20 ms so the app's own threads move on in real time.
	 */
	private void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			// The request is read from the caller before bringUp changes the top. A plain
			// startActivity is recorded with request code -1, and filterEquals ties the request to
			// this intent.
			ShadowActivity.IntentForResult forResult = top() == null ? null
					: shadowOf(top()).getNextStartedActivityForResult();
			Activity caller = top();
			bringUp(next);
			// If the top did not change, for example on a single-top newIntent, no result is
			// routed.
			if (forResult != null && forResult.requestCode >= 0 && forResult.intent.filterEquals(next)
					&& top() != caller) {
				resultTo.put(top(), new Object[] { caller, forResult.requestCode });
			}
		}
		boolean changed = false;
		// The loop walks a copy because finished controllers are removed from the stack inside it.
		for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(stack)) {
			if (c.get().isFinishing()) {
				// Only the top activity is resumed and needs a pause. Those below were already
				// paused and stopped when something was brought up over them.
				boolean wasTop = c == stack.getLast();
				stack.remove(c);
				try {
					if (wasTop) {
						c.pause();
					}
					c.stop().destroy();
				} catch (RuntimeException e) {
					// already stopped
				}
				if (wasTop && !stack.isEmpty()) {
					// As on Android, the activity below restarts, gets onActivityResult, and only
					// then resumes.
					stack.getLast().restart();
					Object[] to = resultTo.remove(c.get());
					// The result goes back only when the caller is the activity now on top.
					if (to != null && to[0] == stack.getLast().get()) {
						shadowOf((Activity) to[0]).callOnActivityResult((Integer) to[1],
								shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
					}
					stack.getLast().resume();
				}
				changed = true;
			}
		}
		if (changed) {
			// ActivityManager's top task is updated only when this step removed something; bringUp
			// updates it for new activities.
			setTop(top());
		}
		pause(20);
	}

	/**
	 * StatusService is created before the first activity that binds it (BIND_AUTO_CREATE), and its
	 * binder is what every ServiceConnection then receives.
	 */
	private void createService() {
		// The service is created once, and its binder is registered for every later bindService
		// call.
		if (!created) {
			created = true;
			service.create();
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StatusService.class),
					service.get().onBind(new Intent(app, StatusService.class)));
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void bringUp(Intent intent) {
		Class<? extends Activity> type;
		try {
			// The intent must name an explicit component; otherwise getComponent() is null and
			// this throws.
			type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError("app started unknown activity " + intent.getComponent(), e);
		}
		createService();
		ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.getLast();
		// With FLAG_ACTIVITY_SINGLE_TOP and the same type already on top, that activity gets
		// onNewIntent and no new one is built.
		if (prev != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && type.isInstance(prev.get())) {
			prev.newIntent(intent);
			return;
		}
		// A finishing activity is left alone here; step tears it down.
		if (prev != null && !prev.get().isFinishing()) {
			prev.pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity((Class) type, intent);
		stack.add(c);
		// The new activity is reported as top before setup, so during onCreate and onResume
		// ActivityManager already names it.
		setTop(c.get());
		c.setup();
		if (prev != null && !prev.get().isFinishing()) {
			// The previous activity is stopped only after the new one is set up, matching
			// Android's order.
			prev.stop();
		}
	}

	private void setTop(Activity top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top == null ? new ComponentName(app.getPackageName(), "launcher")
				: new ComponentName(app, top.getClass());
		task.baseActivity = task.topActivity;
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		tasks.add(task);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	private void deviceOnWifi() {
		// The device reports Wi-Fi enabled, associated (supplicant COMPLETED) to SSID HomeNet,
		// with an active connected Wi-Fi network.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		shadowOf(wifi).setConnectionInfo(info);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
	}

	private static View touchable(View v) {
		// The search is depth-first in child order; it returns null when no view in the subtree
		// has a click listener.
		if (v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = touchable(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	private static View findText(View v, String text) {
		// contentEquals compares against any CharSequence, including styled text. isShown skips
		// views that are hidden themselves or under a hidden parent.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A new process: every static field of the app's classes back to its value after class
	 * loading (taken once per Robolectric sandbox, before any test changed it).
	 */
	private static void resetStatics() {
		// The first call takes the snapshot and returns without restoring, since the statics are
		// fresh at that moment.
		if (freshStatics == null) {
			freshStatics = new HashMap<Field, Object>();
			ClassLoader loader = AppHost.class.getClassLoader();
			for (String name : appClassNames()) {
				try {
					// Classes are initialised here, so their static initialisers run during the
					// first snapshot.
					Class<?> c = Class.forName(name, true, loader);
					for (Field f : c.getDeclaredFields()) {
						int m = f.getModifiers();
						// Final fields cannot be set back, and synthetic fields are left to the
						// class itself.
						if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.isSynthetic()) {
							f.setAccessible(true);
							// A copy is stored so the app later changing the live collection
							// leaves the snapshot intact.
							freshStatics.put(f, copy(f.get(null)));
						}
					}
				} catch (Throwable e) {
					// a class that cannot initialise on its own keeps its state
				}
			}
			return;
		}
		for (Map.Entry<Field, Object> e : freshStatics.entrySet()) {
			try {
				// Each restore hands out another copy, so no two runs share one collection or
				// array.
				e.getKey().set(null, copy(e.getValue()));
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object copy(Object v) throws ReflectiveOperationException {
		if (v == null) {
			return null;
		}
		if (v.getClass().isArray()) {
			int n = Array.getLength(v);
			Object a = Array.newInstance(v.getClass().getComponentType(), n);
			// Arrays are copied shallowly; their elements are shared with the snapshot.
			System.arraycopy(v, 0, a, 0, n);
			return a;
		}
		if (v instanceof Collection || v instanceof Map) {
			// The value's own class must have a reachable no-argument constructor, or this throws.
			// During the snapshot, that throw skips the remaining fields of that class.
			Object c = v.getClass().getDeclaredConstructor().newInstance();
			if (v instanceof Collection) {
				((Collection) c).addAll((Collection) v);
			} else {
				((Map) c).putAll((Map) v);
			}
			return c;
		}
		String pkg = v.getClass().getName();
		// App objects from the unnamed package, except enums, are replaced by a fresh default
		// instance. Without a no-argument constructor, the same object is kept.
		if (pkg.startsWith("unnamed.") && !v.getClass().isEnum()) {
			try {
				return v.getClass().getDeclaredConstructor().newInstance();
			} catch (NoSuchMethodException e) {
				return v;
			}
		}
		return v;
	}

	private static List<String> appClassNames() {
		List<String> names = new ArrayList<String>();
		String self = StatusService.class.getResource("StatusService.class").getPath();
		// The class file's path minus its class name and ".class" gives the classes root. For
		// example, /b/classes/com/x/StatusService.class minus len("com.x.StatusService") + 6 gives
		// /b/classes/.
		File root = new File(self.substring(0, self.length() - StatusService.class.getName().length() - 6));
		collect(root, new File(root, "unnamed"), names);
		collect(root, new File(root, "com/honeywell"), names);
		return names;
	}

	private static void collect(File root, File dir, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				collect(root, f, names);
			} else if (f.getName().endsWith(".class") && !f.getName().startsWith("R$") && !f.getName().equals("R.class")) {
				String rel = root.toURI().relativize(f.toURI()).getPath();
				// A path like com/x/A$B.class relative to the root becomes com.x.A$B.
				names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
			}
		}
	}
}
