/*
 * Base activity for the app's screens: it binds to StatusService in onCreate and forwards commands
 * to it, runs a single progress dialog (id 0) with a timer thread, keeps the screen in landscape,
 * and stores a small settings map in the private file Legal_Info.txt using Java serialization.
 * sendCommand does nothing while statusService is null; onCreate resets it to null and binds with
 * the connection returned by createServiceConnection, which subclasses override. The hard-key
 * handlers first mute trouble sounds. They then open SecurityPage or HomePage, depending on the
 * static last partition status held by StatusService. exitApp writes the settings map and then
 * kills the process.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ArmMode;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.PageActivityHandler;
import unnamed.PageDismissListener;
import unnamed.PageExitClickListener;
import unnamed.PageKeyListener;
import unnamed.PageProgressDialog;
import unnamed.PageServiceConnection;
import unnamed.PageWaitThread;
import unnamed.ScreenType;

@SuppressLint("Registered")
public class PageActivity extends Activity {
	/**
	 * Parsed from the "Code" string extra in onCreate, or 0 when the extra is absent; the value 9
	 * skips binding to the service.
	 */
	protected int activityCode;
	private Handler handler = new PageActivityHandler(this);
	/**
	 * The last arm command chosen by handleArmRequest; this class writes it nowhere else.
	 */
	private CommandType armMode;

	public static Handler getHandler(PageActivity activity) {
		return activity.handler;
	}

	/**
	 * Built during field initialization, so a subclass override of createServiceConnection runs
	 * before that subclass's own field initializers.
	 */
	public ServiceConnection serviceConnection = createServiceConnection();

	private String dialogTitle;
	/**
	 * Static, so every page shares it; when it is false, handleArmRequest picks the instant
	 * variants of the arm commands.
	 */
	protected static boolean armWithDelay = true;
	public StatusService statusService;

	/**
	 * Guards the single progress dialog: showProgress sets it and dismissProgress clears it, so a
	 * showProgress call while a dialog is up is ignored.
	 */
	private boolean dialogShowing;
	private ProgressDialog progressDialog;
	/**
	 * A new thread is started each time onCreateDialog builds the dialog, and dismissProgress
	 * cancels it.
	 */
	private PageWaitThread dialogTimerThread;
	private String progressMessage;
	/**
	 * Read by onCreateDialog to decide whether to add a title and an abort button.
	 */
	private boolean dialogAbortable;
	public static String language;

	public static boolean cancelEnabled;

	/**
	 * Called from the field initializer of serviceConnection; override it to bind with a different
	 * connection.
	 */
	protected ServiceConnection createServiceConnection() {
		return new PageServiceConnection(this);
	}

	/**
	 * Requests are dropped without notice while statusService is null.
	 */
	public final void sendCommand(ScreenType screenType, CommandType type,
			String[] args) {
		if (statusService != null) {
			statusService.sendRequest(screenType, type, args);
		}
	}

	public void showAlert(String title, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Not cancelable, so the back key does not close it by default; key events go to
		// PageKeyListener and the OK button goes to PageDismissListener.
		alertDialog.setCancelable(false);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setOnKeyListener(new PageKeyListener(this));
		alertDialog.setButton(getString(R.string.strv_ok),
				new PageDismissListener(this));
		alertDialog.show();
	}

	/**
	 * Only the first call while no dialog is showing takes effect. showDialog(0) runs
	 * onCreateDialog, which reads progressMessage and dialogAbortable, so both must be set before
	 * that call.
	 */
	public final void showProgress(String message, boolean abort) {
		if (!dialogShowing) {
			progressMessage = message;
			dialogAbortable = false;
			showDialog(0);
			dialogShowing = true;
		}
	}

	/**
	 * Replaces Legal_Info.txt in private app storage (mode 0) with the serialized map;
	 * loadLegalInfo and isAgreementAccepted read it back. Failures are only logged.
	 */
	protected void saveLegalInfo(HashMap<String, String> map) {
		FileOutputStream fos;
		try {
			fos = this.getBaseContext().openFileOutput("Legal_Info.txt", 0);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(map);
			os.close();
		} catch (FileNotFoundException fox) {
			DebugLog.logException("Optimus:PageActivity", "FileNotFoundException",
					fox);
		} catch (IOException fox) {
			DebugLog.logException("Optimus:PageActivity", "IOException", fox);
		}
	}

	/**
	 * With auto-rotate on, it allows both landscape directions through the sensor, but only on API
	 * level 9 and up; older devices keep their current request. With auto-rotate off, it fixes
	 * plain landscape.
	 */
	public void updateOrientation() {
		if (android.provider.Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			{
				if (android.os.Build.VERSION.SDK_INT >= 9) {
					DebugLog.info("Optimus:PageActivity", "onCreate..Oreientation sensor Landscape...");
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
			}
		} else {
			DebugLog.info("Optimus:PageActivity", "onCreate..PageActivity Rotation ONN...");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * "QuickArm" sends no arguments; any other code is sent as the single argument of an arm-away
	 * request.
	 */
	protected final void handleArmRequest(String cmdCode) {
		// The match ignores case, so "quickarm" also counts. Both branches pick the instant
		// variant when armWithDelay is false. For example, "QuickArm" with armWithDelay false
		// sends QUICK_ARM_AWAY_INSTANT with null args, and "1234" with armWithDelay true sends
		// ARM_AWAY with args {"1234"}.
		if (cmdCode.equalsIgnoreCase("QuickArm")) {
			if (!armWithDelay) {
				armMode = CommandType.QUICK_ARM_AWAY_INSTANT;
			} else {
				armMode = CommandType.QUICK_ARM_AWAY;
			}
			sendCommand(ScreenType.HARD_KEYS, armMode, null);
		} else {
			String[] extraData = { cmdCode };
			armMode = CommandType.ARM_AWAY;

			if(armMode== CommandType.ARM_AWAY&&!armWithDelay){
				armMode=CommandType.ARM_AWAY_INSTANT;
			}

			sendCommand(ScreenType.HARD_KEYS, armMode, extraData);
		}

		// Runs after either branch; SecurityPage opens with the hard-key extra set to false.
		Intent i = new Intent(this, SecurityPage.class);
		// A SecurityPage already on top is reused and not stacked.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra(StatusService.hardKeyExtra, false);
		startActivity(i);
	}

	/**
	 * Returns the localized version label directly followed by the manifest versionName, with no
	 * separator added; returns null if the package lookup fails.
	 */
	public final String getAppVersion() {
		// Get current version name from manifest
		PackageInfo packageInfo = null;

		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.logException("Optimus:PageActivity", "NameNotFoundException",	e);
		}

		String versionName = (packageInfo != null) ? (new StringBuilder(String
				.valueOf(getString(R.string.strv_version)))).append(
				packageInfo.versionName).toString() : null;

		return versionName;
	}

	/**
	 * Always stores the text, but updates the live dialog only while it is showing.
	 */
	public final void setProgressMessage(String s) {
		progressMessage = s;
		if (dialogShowing)
			progressDialog.setMessage(progressMessage);
	}

	public final void openSecurityPage() {
		Intent i = new Intent(this, SecurityPage.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	 /**
	  * Changes both the JVM default locale and the base context's resource configuration; the new
	  * Configuration carries only the locale.
	  */
	 public final void setLanguage(String lang) {
	    Locale locale = new Locale(lang);
	    Locale.setDefault(locale);
	    Configuration config = new Configuration();
	    	config.locale = locale;
	    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	 }

	
	/**
	 * Order matters: dismiss the dialog, stop the timer thread, then call removeDialog(0) so the
	 * next showProgress rebuilds the dialog with a fresh message and a new thread.
	 */
	public final void dismissProgress() {
		if (dialogShowing) {
			dismissDialog(0);
			dialogTimerThread.cancel(0);
			dialogShowing = false;
			progressMessage = "";
			removeDialog(0);
		}
	}

	/**
	 * Uses StatusService.lastMessage as the stored language when it is non-null and non-empty;
	 * otherwise the static language field is kept.
	 */
	public final void exitApp() {
		HashMap map = new HashMap();
		if (StatusService.lastMessage != null) {
			if (!StatusService.lastMessage.equals("")) {
				language = StatusService.lastMessage;
			}
		}
		map.put("AGREEMENT", "true");
		map.put("LAUNCHED", "false");
		// With APPCLOSE set to "true", isAgreementAccepted returns true on the next read.
		map.put("APPCLOSE", "true");
		map.put("LANGUAGE", language);
		map.put("APPREGISTERED", "false");
		saveLegalInfo(map);
		// Ends the process at once, so no lifecycle callbacks such as onDestroy follow.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	public final void stopStatusService() {
		stopService(new Intent(this, StatusService.class));
	}

	public final void bringHomePageToFront() {
		// Get the Activity Manager
		ActivityManager manager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);

		// Get a list of running tasks, we are only interested in the last one,
		// the top most so we give a 1 as parameter so we only get the topmost.
		List<ActivityManager.RunningTaskInfo> taskInfo = manager
				.getRunningTasks(1);

		// getRunningTasks(1) returns at most the foreground task, and the launch is skipped when
		// HomePage is already on top; the hard-coded name must match HomePage's fully qualified
		// class name.
		String topActivity = taskInfo.get(0).topActivity.getClassName();

		String HOME_PAGE = "com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage";

		if (!topActivity.equals(HOME_PAGE)) {
			Intent intent = new Intent(getBaseContext(), HomePage.class);
			// NEW_TASK is required because the launch goes through the application context rather
			// than an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			getApplication().startActivity(intent);
		}
	}
	
	/**
	 * Does the same top-of-stack check as bringHomePageToFront, but for SplashScreenActivity.
	 */
	public final void showSplashIfNotTop() {
		DebugLog.info("Optimus:PageActivity","Enter showSplashScreen");
		// Get the Activity Manager
		ActivityManager manager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);

		// Get a list of running tasks, we are only interested in the last one,
		// the top most so we give a 1 as parameter so we only get the topmost.
		List<ActivityManager.RunningTaskInfo> taskInfo = manager
				.getRunningTasks(1);

		String topActivity = taskInfo.get(0).topActivity.getClassName();

		String SPLASHSCR_PAGE = "com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity";

		if (!topActivity.equals(SPLASHSCR_PAGE)) {
			Intent intent = new Intent(getBaseContext(), SplashScreenActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			getApplication().startActivity(intent);
		}
	}

	/**
	 * Returns [agreement, language, registered] in that order. registered becomes "" when absent,
	 * but the first two may be null. The list is empty when the file is missing or unreadable or
	 * holds an empty map, so callers must check its size before indexing.
	 */
	protected final ArrayList loadLegalInfo() {

		FileInputStream fis = null;
		HashMap map = null;
		ArrayList legalList = new ArrayList();
		String agreement = null, lang = null, appRegistered = null;

		try {
			fis = this.getBaseContext().openFileInput("Legal_Info.txt");
			ObjectInputStream is = new ObjectInputStream(fis);
			map = (HashMap) is.readObject();
			is.close();
			if (map != null && !map.isEmpty()) {

				agreement = (String) map.get("AGREEMENT");
				lang = (String) map.get("LANGUAGE");
				appRegistered = (String) map.get("APPREGISTERED");
				if (appRegistered == null) {
					appRegistered = "";
				}
				legalList.add(agreement);
				legalList.add(lang);
				legalList.add(appRegistered);
			}

		} catch (FileNotFoundException fox) {
			DebugLog.logException("Optimus:PageActivity", "FileNotFoundException", fox);
		} catch (IOException fox) {
			DebugLog.logException("Optimus:PageActivity", "IOException", fox);
		} catch (ClassNotFoundException fox) {
			DebugLog.logException("Optimus:PageActivity","ClassNotFoundException",fox);
		}
		return legalList;
	}

	/**
	 * Returns true when AGREEMENT is exactly "false" or APPCLOSE is exactly "true". Returns false
	 * when neither holds, the map is empty, or the file cannot be read. For example, the map
	 * written by exitApp (AGREEMENT "true", APPCLOSE "true") yields true.
	 */
	protected final boolean isAgreementAccepted() {
		String agreeStatus = "", appClose = "";
		FileInputStream fis = null;
		try {
			fis = this.getBaseContext().openFileInput("Legal_Info.txt");
			ObjectInputStream is = new ObjectInputStream(fis);
			HashMap map = (HashMap) is.readObject();
			is.close();
			if (map != null && !map.isEmpty()) {
				agreeStatus = (String) map.get("AGREEMENT");
				appClose = (String) map.get("APPCLOSE");
				if (agreeStatus == null || !agreeStatus.equals("false")) {
					if (appClose == null || !appClose.equals("true")) {
						return false;
					} else
						return true;
				} else
					return true;

			}

		} catch (FileNotFoundException fox) {
			DebugLog.logException("Optimus:PageActivity", "FileNotFoundException", fox);
		} catch (IOException fox) {
			DebugLog.logException("Optimus:PageActivity", "IOException", fox);
		} catch (ClassNotFoundException fox) {
			DebugLog.logException("Optimus:PageActivity","ClassNotFoundException",fox);
		}

		return false;

	}

	/**
	 * Sends MUTE_TROUBLE_SOUND when the last status has a beep code from 4 to 6 inclusive or an
	 * active trouble; does nothing before any status arrives.
	 */
	public final void muteTroubleSoundIfNeeded() {

		if (StatusService.lastPartitionStatus != null) {
			if ((StatusService.lastPartitionStatus.beepCode >= 4 && StatusService.lastPartitionStatus.beepCode <= 6)
					|| (StatusService.lastPartitionStatus.partition.troubleActive)) {
				sendCommand(ScreenType.Main_HOME_SCREEN,
						CommandType.MUTE_TROUBLE_SOUND, null);
			}
		}

	}

	/**
	 * Launched through the application context, hence NEW_TASK; the "cancel_enabled" extra carries
	 * StatusService.alertPending.
	 */
	protected final void openCustomDialog() {
		Intent sirenIntent = new Intent(getBaseContext(),
				CustomDialogActivity.class);
		sirenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sirenIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		sirenIntent.putExtra("cancel_enabled",
				StatusService.alertPending);
		getApplication().startActivity(sirenIntent);
	}

	/**
	 * Repeats updateOrientation's choice of orientation, then applies StatusService.languageCode
	 * again when it is set.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
			if (android.provider.Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			DebugLog.info("Optimus:PageActivity", "Rotation OFF...");
			if (android.os.Build.VERSION.SDK_INT >= 9) {
				DebugLog.info("Optimus:PageActivity", "onCreate..On Config Oreientation sensor Landscape...");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}

		} else {
			DebugLog.info("Optimus:PageActivity", "onCreate..Rotation ONN...");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		if (StatusService.languageCode != null) {
			setLanguage(StatusService.languageCode);
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String page_Code = null;

		updateOrientation();

		// Cleared here, so sendCommand drops requests for as long as it stays null.
		statusService = null;
		dialogTitle = getString(R.string.strv_app_name);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			page_Code = extras.getString("Code");
		}

		// Integer.parseInt throws NumberFormatException for a non-numeric "Code" such as "abc".
		activityCode = page_Code != null ? Integer.parseInt(page_Code) : 0;

		if (activityCode != 9)
			bindService(new Intent(this, StatusService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * showDialog(0) calls this only when dialog 0 is not cached, and dismissProgress removes it,
	 * so each showProgress starts a new PageWaitThread. The id is not checked.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		progressDialog = new PageProgressDialog(this, this);
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(progressMessage);
		if (dialogAbortable) {
			progressDialog.setIcon(0);
			progressDialog.setTitle(dialogTitle);
			progressDialog.setButton(getString(R.string.strv_abort),
					new PageExitClickListener(this));
		}
		progressDialog.setCancelable(false);
		dialogTimerThread = new PageWaitThread(this, (byte) 0);
		dialogTimerThread.start();
		return progressDialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The service cleanup runs only when statusService is set.
		if (statusService != null) {
			statusService.unregisterActivity(this);
			if (serviceConnection != null) {
				unbindService(serviceConnection);
			}
		}
	}

	public void onHardArmAway(View paramView) {
		muteTroubleSoundIfNeeded();
		// Nothing happens until the service is connected.
		if (statusService != null && statusService.disarmedReady) {
			StatusService.severeWeatherDone = true;
			openSecurityPage();
		}
	}

	public void onHardDisarm(View paramView) {
		muteTroubleSoundIfNeeded();
		// Always opens SecurityPage, after setting the service's alarmInfoSent flag.
		StatusService.alarmInfoSent = true;
		openSecurityPage();
	}

	public void onHardHome(View paramView) {
		muteTroubleSoundIfNeeded();
		// Any listed condition routes to SecurityPage, such as exitSeconds 30 or armMode
		// WALK_TEST_MODE. With no status yet, or no partition, it goes to HomePage.
		boolean bOpenSecPage = StatusService.lastPartitionStatus != null
				&& StatusService.lastPartitionStatus.partition != null
				&& (StatusService.lastPartitionStatus.partition.alarmActive
				|| StatusService.lastPartitionStatus.partition.fireAlarm
				|| StatusService.lastPartitionStatus.partition.disarmNow
				|| StatusService.lastPartitionStatus.exitSeconds > 0
				|| StatusService.lastPartitionStatus.partition.armMode == ArmMode.PROGRAMMING_MODE
				|| StatusService.lastPartitionStatus.partition.testMode
				|| StatusService.lastPartitionStatus.bellNumber > 0
				|| StatusService.lastPartitionStatus.partition.troubleActive
				|| StatusService.lastPartitionStatus.busy
				|| StatusService.lastPartitionStatus.partition.armMode == ArmMode.WALK_TEST_MODE
				|| StatusService.lastPartitionStatus.partition.armMode == ArmMode.RF_SNIFFER_MODE
				|| StatusService.lastPartitionStatus.partition.armMode == ArmMode.GO_NO_GO_TEST);

		if (bOpenSecPage) {
			StatusService.alarmInfoSent = true;
			openSecurityPage();
		} else {
			Intent i = new Intent(this, HomePage.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
	}

	public void onHomeClicked(View view) {
		muteTroubleSoundIfNeeded();
		// Unlike onHardHome, this always goes to HomePage.
		Intent i = new Intent(this, HomePage.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		DebugLog.info("Optimus:PageActivity","On Home Cliekd Called");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Applies the orientation again in case the auto-rotate setting changed while the activity
		// was stopped.
		updateOrientation();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
