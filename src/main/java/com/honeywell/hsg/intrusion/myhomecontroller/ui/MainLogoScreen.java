/*
 * Launch screen. It sets a landscape orientation, shows its layout and starts a SplashTimer, and
 * it offers static helpers that take the instance to move on from there. The agreement, language,
 * registration and close values are kept as a serialized HashMap in the private file
 * Legal_Info.txt, written by saveLegalInfo and read back by readLegalInfo. startSplashScreen,
 * startLanguageSelector and openLegalInfo each start their activity in a new task, and only when
 * that activity is not already on top of the running task. The bound StatusService and its
 * connection are held through static accessors and released in onDestroy.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import unnamed.DebugLog;
import unnamed.MainLogoConnection;
import unnamed.SplashTimer;

public class MainLogoScreen extends Activity {
	/**
	 * Fallback language for startSplashScreen when StatusService.lastMessage is null or empty.
	 */
	private String cachedKey = "";
	private String language;
	private StatusService statusService;
	private ServiceConnection statusConnection = new MainLogoConnection(this);
	private Timer timer = new Timer();
	private SplashTimer splashTimer;

	/**
	 * Returns agreement, language, registration and close values in that order, with a null
	 * registration turned into "". The list is empty if the file is missing, if the map is null or
	 * empty, or if reading fails, so check its size before indexing it.
	 */
	public final ArrayList readLegalInfo() {
		ArrayList localArrayList = new ArrayList();
		try {
			DebugLog.info("MainLogoScreen",
					"isHomePageLaunched Flag start readDataFromMemory ");
			File localFile = new File(getApplicationContext().getFilesDir()
					.getAbsolutePath(), "Legal_Info.txt");
			// openFileInput reads from the same files directory that this File checks.
			if (localFile.exists()) {
				FileInputStream localFileInputStream = getBaseContext()
						.openFileInput("Legal_Info.txt");
				ObjectInputStream localObjectInputStream = new ObjectInputStream(
						localFileInputStream);
				HashMap localHashMap = (HashMap) localObjectInputStream
						.readObject();
				localObjectInputStream.close();
				if ((localHashMap != null) && (!localHashMap.isEmpty())) {
					String agreement = (String) localHashMap.get("AGREEMENT");
					String language = (String) localHashMap.get("LANGUAGE");
					String routerRegistered = (String) localHashMap
							.get("APPREGISTERED");
					String closeApp = (String) localHashMap.get("APPCLOSE");
					if (routerRegistered == null) {
						routerRegistered = "";
					}
					localArrayList.add(agreement);
					localArrayList.add(language);
					localArrayList.add(routerRegistered);
					localArrayList.add(closeApp);
					DebugLog.info("MainLogoScreen",
							"isHomePageLaunched Flag stop readDataFromMemory");
				}
			}
		} catch (FileNotFoundException localFileNotFoundException) {
			localFileNotFoundException.printStackTrace();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} catch (ClassNotFoundException localClassNotFoundException) {
			localClassNotFoundException.printStackTrace();
		}
		return localArrayList;
	}

	/**
	 * Also stores the language in the shared PageActivity.language field before the launch check.
	 */
	public final void openLegalInfo(String language) {
		PageActivity.language = language;
		ActivityManager activityManager = (ActivityManager) getSystemService("activity");
		String topActivity = ((ActivityManager.RunningTaskInfo) activityManager
				.getRunningTasks(1).get(0)).topActivity.getClassName();
		if (!topActivity
				.equals("com.honeywell.hsg.intrusion.myhomecontroller.ui.LegalInfoActivity")) {
			Intent legalInfoActivity = new Intent(getBaseContext(),
					LegalInfoActivity.class);
			legalInfoActivity.putExtra("selected_language", language);
			// The start goes through the application context, which requires a new task.
			legalInfoActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			legalInfoActivity.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			getApplication().startActivity(legalInfoActivity);
		}
	}

	public final void bindStatusService() {
		// BIND_AUTO_CREATE creates the service if needed; MainLogoConnection receives the binding.
		bindService(
				new Intent(this, StatusService.class),
				statusConnection,
				BIND_AUTO_CREATE);
	}

	@Override
	public void onBackPressed() {
		
		// The countdown is stopped before the screen leaves.
		if(splashTimer != null) {
			splashTimer.cancel();
		}
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		DebugLog.enabled = true;
		// With auto-rotate on, devices from Gingerbread on get sensor landscape (6); older ones
		// keep the default. With auto-rotate off, fixed landscape (0) is used.
		if (Settings.System.getInt(getContentResolver(),
				"accelerometer_rotation", 0) == 1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				setRequestedOrientation(6);
			}

		} else {
			setRequestedOrientation(0);
		}
		setContentView(R.layout.main_logo_screen);
		// Built with 3000 and 1000 and started right away.
		splashTimer = new SplashTimer(this, 3000, 1000);
		splashTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.timer != null) {
			this.timer.cancel();
		}
		// Unbinding is skipped when no service was stored, or when clearStatusConnection has
		// dropped the connection.
		if (this.statusService != null) {
			this.statusService.unregisterActivity(this);
			if (statusConnection != null) {
				unbindService(statusConnection);
			}
		}
	}

	/**
	 * The second argument is unused; the stored connection is always set to null, which stops
	 * onDestroy from unbinding.
	 */
	public static void clearStatusConnection(MainLogoScreen active,
			ServiceConnection statusConnection) {
		active.statusConnection = null;
	}

	public static StatusService getStatusService(MainLogoScreen active) {
		return active.statusService;
	}

	public static String getLanguage(MainLogoScreen active) {
		return active.language;
	}

	public static void setLanguage(MainLogoScreen mainLogoScreen, String message) {
		mainLogoScreen.language = message;
	}

	/**
	 * Overwrites Legal_Info.txt in private mode (0). Failures are only printed, so callers are not
	 * told when a save fails.
	 */
	public static void saveLegalInfo(MainLogoScreen active, HashMap hashMap) {
		try {
			FileOutputStream str = active.getBaseContext().openFileOutput(
					"Legal_Info.txt", 0);
			ObjectOutputStream objectstream = new ObjectOutputStream(str);
			objectstream.writeObject(hashMap);
			objectstream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void startSplashScreen(MainLogoScreen active) {

		// A non-empty StatusService.lastMessage takes precedence over cachedKey.
		if ((StatusService.lastMessage != null)
				&& (!(StatusService.lastMessage.equals(""))))
			
			PageActivity.language = StatusService.lastMessage;
		else
	
			PageActivity.language = active.cachedKey;
		ActivityManager manager = (ActivityManager) active
				.getSystemService(ACTIVITY_SERVICE);
		String topActivity = manager.getRunningTasks(1).get(0).topActivity
				.getClassName();
		// Starts SplashScreenActivity only if it is not already on top.
		if (!topActivity.equals(SplashScreenActivity.class.getName())) {
			Intent activityIntent = new Intent(active.getBaseContext(),
					SplashScreenActivity.class);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			active.getApplication().startActivity(activityIntent);
		}
	}

	public static void startLanguageSelector(MainLogoScreen active) {
		ActivityManager localActivityManager = (ActivityManager) active
				.getSystemService("activity");
		List runningTasks = localActivityManager
				.getRunningTasks(1);
		String strTopActivityClass = ((ActivityManager.RunningTaskInfo) runningTasks
				.get(0)).topActivity.getClassName();
		String languageSelectorClass = "com.honeywell.hsg.intrusion.myhomecontroller.ui.LanguageSelector";
		// Starts LanguageSelector only if it is not already on top of the most recent task.
		if (!strTopActivityClass.equals(languageSelectorClass)) {
			Intent localIntent = new Intent(active.getBaseContext(),
					LanguageSelector.class);
			// FLAG_ACTIVITY_NEW_TASK is needed when starting from the application context.
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			active.getApplication().startActivity(localIntent);
		}
	}

	public static void setCachedKey(MainLogoScreen active, String key) {
		active.cachedKey = key;
	}

	/**
	 * Stores the service that onDestroy unregisters from and unbinds.
	 */
	public static void setStatusService(MainLogoScreen logoScreen,
			StatusService service) {
		logoScreen.statusService = service;
	}

	public static String getCachedKey(MainLogoScreen active) {
		return active.cachedKey;
	}
	
}
