/*
 * Keeps the app's picture of a security panel partition and turns each status broadcast into
 * status-bar text, icons, beeps, spoken announcements and screen launches. Panel data arrives
 * through updatePartitionStatus, processWeatherMessage and processSevereWeather, which take the
 * service instance and write the many instance and static fields that the static getters and
 * activities read. Commands leave through sendRequest, which forwards to the ResponseHandler only
 * while connectionState is CONNECTED; connect sets that state, replaces the monitor and poll
 * timers and queues the first data requests. Sounds go from setSound either to playBeep, which
 * plays MediaPlayer clips, or to a looped AudioTrack built from a generated tone, and speech goes
 * through startTextToSpeech once the engine has a language. onCreate must run first, because it
 * builds the icon, alarm-word and chime tables and the tone buffers that later calls index into;
 * onDestroy releases the players, timers and shared tables.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.services;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MainLogoScreen;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.AccessMode;
import unnamed.AlarmType;
import unnamed.ArmMode;
import unnamed.BoundsRect;
import unnamed.CameraInfo;
import unnamed.CommandType;
import unnamed.ConnectionState;
import unnamed.CryptoCodec;
import unnamed.CryptoCodecImpl;
import unnamed.DebugLog;
import unnamed.DeviceConfig;
import unnamed.DeviceStatus;
import unnamed.DisplayItem;
import unnamed.ItemInfo;
import unnamed.ItemList;
import unnamed.KeepAliveTask;
import unnamed.LookupMaps;
import unnamed.MonitorTask;
import unnamed.NotificationText;
import unnamed.PanelTime;
import unnamed.ArmCustomScreen;
import unnamed.PlaybackListener;
import unnamed.PollTask;
import unnamed.ProcessManager;
import unnamed.ResponseHandler;
import unnamed.ScreenType;
import unnamed.SecurityConfig;
import unnamed.ServiceBinder;
import unnamed.SevereWeatherState;
import unnamed.StatusBarTask;
import unnamed.StatusBroadcast;
import unnamed.StatusEventHandler;
import unnamed.StatusIconTask;
import unnamed.StatusReceiver;
import unnamed.StatusTextTask;
import unnamed.SystemStateType;
import unnamed.TemperatureUnit;
import unnamed.TextUtil;
import unnamed.WifiState;
import unnamed.ZoneIconEntry;
import unnamed.ZoneInfo2;
import unnamed.ZoneType;

/**
 * Runs as a bound, sticky foreground service that also acts as its own speech-engine listener.
 * Activities register their status views with it, and much of its state sits in public static
 * fields that other classes read directly.
 */
public class StatusService extends Service implements TextToSpeech.OnInitListener {

	private static final String TAG = "Optimus:StatusService";
	/**
	 * Size in bytes of toneBuffer: generateTones writes 4410 sine samples and 4410 silent samples,
	 * two bytes each, so 4410 × 2 × 2 = 17640.
	 */
	private static final int BEEP_SIZE = 17640;
	/**
	 * Size in bytes of loopBuffer and of the AudioTrack built in setSound: LOOP_SIZE / 2 = 442
	 * sixteen-bit samples, the span setSound loops between frames 1 and 442.
	 */
	private static final int LOOP_SIZE = 884;

	public static DeviceStatus panelStatus;
	public static boolean severeWeatherDone;
	public static boolean mutedFlag;
	public static boolean armedFlagAc;
	public static boolean incompatiblePanel;
	private static int dialogCount;
	public static SecurityConfig panelConfig;
	public static TreeMap<Integer, ZoneInfo2> zoneMap;
	public static TreeMap eventMap;
	/**
	 * Set only when a partition alarm is active but silenced or not sounding (no bell of 0 or more
	 * and a beep code other than 15 or 16); every updatePartitionStatus clears it first. While it
	 * is true, cycleActiveZoneIcon leaves alarm, fire and carbon monoxide zones out of the status
	 * text.
	 */
	private static boolean alarmActive = false;
	private static AudioTrack alarmTrack = null;
	private static AudioTrack chimeTrack = null;
	/**
	 * The one shared clip player; playBeep, setSound, updatePartitionStatus and onDestroy stop and
	 * release it before dropping the reference, so at most one clip plays at a time.
	 */
	private static MediaPlayer mediaPlayer = null;
	/**
	 * Resource id playBeep last started; when the same looping id is asked for again the running
	 * player is kept instead of being restarted.
	 */
	private static int lastSoundId = 0;
	public static TextView primaryStatusView = null;
	public static TextView secondaryStatusView = null;
	public static LinearLayout statusLayout = null;
	/**
	 * Position in activeZones that cycleActiveZoneIcon shows next; it wraps to 0 once it reaches
	 * the map size.
	 */
	private static int iconCycleIndex = 0;
	private static int lastBeepMode = 0;
	/**
	 * Alarm kinds already reported during the current alarm, so addAlarmType can tell a new kind
	 * from a repeat; cleared when an update carries no alarm and nulled by onDestroy, after which
	 * addAlarmType creates it again.
	 */
	private static Set alarmTypeSet = new HashSet<>();
	public static TemperatureUnit temperatureUnit = TemperatureUnit.FAHRENHEIT;
	public static boolean settingsChanged = false;
	public static boolean settingsPending = false;
	public static AccessMode[] webContentList = null;
	public static boolean numericKeyPadLaunched = false;
	public static boolean alertInProgress = true;
	public static int[] beepResources = null;
	public static LookupMaps zoneTypeLookup = new LookupMaps();
	public static LookupMaps actionLookup = new LookupMaps();
	public static LookupMaps sysOperationLookup = new LookupMaps();
	public static DeviceConfig zwaveStatus = null;
	public static ItemList severeWeatherInfo = null;
	/**
	 * Index of the severe-weather item being handled; -1 means none. processSevereWeather turns -1
	 * into 0 and resets it to -1 once the index runs past the items, and while it is 0 or more
	 * updatePartitionStatus may request weather info and holds back beep codes 0 and 4.
	 */
	public static int weatherAlertIndex = -1;
	private static int chimeCounter = 0;
	/**
	 * Gate for every outgoing command: sendRequest forwards only while this is CONNECTED, and
	 * connect is what sets it.
	 */
	public static ConnectionState connectionState = ConnectionState.NOT_CONNECTED;
	public static String monitorAlertMessage = "";
	public static String severeWeatherText = "";
	public static String cancelAlertText = "";
	/**
	 * Extra key that openHomePage sets to false when it brings the home page forward.
	 */
	public static String hardKeyExtra = "IsHardKeyClicked";
	public static boolean alarmDisConnectivity = false;
	public static boolean severeWeatherFlag = false;
	public static boolean securityPageOpened = false;
	public static String wifiStatusText = "";
	public static WifiState wifiState = WifiState.WIFI_SCANNING;
	/**
	 * Broadcast applied by the previous updatePartitionStatus call; used to spot flags that have
	 * just turned on and read by isAlarmActiveNow and processSevereWeather. It is replaced early
	 * in each update, so later steps of that update already see the new broadcast.
	 */
	public static StatusBroadcast lastPartitionStatus = null;
	public static boolean doorbellChime = false;
	public static boolean monitorAlertShown = false;
	/**
	 * Integer key to text from the language descriptor asset; filled by reloadLangDescriptor and
	 * nulled in onDestroy.
	 */
	public static HashMap<Integer, String> descriptorMap = null;
	public static String homeHeaderMsg = "";
	public static boolean screenOff = false;
	public static boolean headsetPlugged = false;
	public static boolean programmingFlag = false;
	public static boolean wifiRestarting = false;
	public static boolean alertPending = false;
	public static boolean severeWeatherShown = false;
	public static String languageCode = null;
	/**
	 * Panel capability flags from processWeatherMessage, replaced as a whole on every such
	 * message.
	 */
	public static SevereWeatherState severeWeatherAlert = null;
	public static boolean homePageShown = false;
	public static List cameraList = null;
	public static int cameraDbVersion = -1;
	public static List<CameraInfo> selectedCameras = null;
	public static String lastMessage;
	public static boolean severeWeatherSent;
	public static boolean hardKeyClicked;
	public static boolean alarmInfoSent;
	public static String lastZoneName;
	public static TreeMap ruleTypes;
	public static boolean fiveDayForecastHidden;
	public static boolean serviceStarted;

	public AudioManager audioManager;
	private int statusBackground;
	private int sidebarIcon;
	/**
	 * Zones behind the status icon, created as a ConcurrentHashMap in onCreate;
	 * cycleActiveZoneIcon looks entries up by the integer positions 0 to size - 1, and a fully
	 * clear partition update empties it.
	 */
	private Map activeZones;
	/**
	 * Maps a ZoneType to the ZoneIconEntry holding its status icon resource; an iconResId of -1
	 * (NO_IMAGE_DEFINED) leaves the icon already showing.
	 */
	private Hashtable iconByType;
	private boolean exitError;
	private int entryDelay;
	/**
	 * Maps a NotificationText to the localized word placed before a zone description in the status
	 * line; rebuilt from current resources by buildAlarmTexts.
	 */
	private Map alarmTextMap;
	private TreeMap zoneNameMap;
	private boolean abortSent;
	private TextToSpeech textToSpeech;
	private int[] beepResIds;
	private int statusTextColor;
	private String armedText;
	private int armedTextColor;
	public static boolean chimeOn;
	private boolean armNightStay;
	private boolean armStay;
	private boolean armAway;
	private boolean armCustom;
	/**
	 * The lastSoundState value from before the current setSound call; playBeep drops chime
	 * requests while it is 4, and setSound compares it with the new state to know when an
	 * alarm-level volume must be put back.
	 */
	private int beepingMode;
	private boolean abortMessageShown;
	private boolean userCodeError;
	private String statusAnnounce;
	private ResponseHandler serviceClient = null;
	private int savedVolume = 0;
	private int savedRingerMode = 0;
	private RelativeLayout statusBarLayout = null;
	private TextView statusTextView = null;
	private TextView secondaryTextView = null;
	public ImageView statusIconView = null;
	public ImageView sidebarIconView = null;
	private Handler uiHandler = null;
	private Activity currentActivity = null;
	/**
	 * Exit delay shown to the user, in seconds; updatePartitionStatus accepts panel values only
	 * under the rule shown there, and setExitCountdown is the other writer.
	 */
	private int exitCountdown = 0;
	/**
	 * Last sound code accepted by setSound; a repeat of the same code is ignored, codes of 128 and
	 * above or 15 mean the volume was raised, and short beeps and weather sounds reset it to 0 so
	 * they can play again.
	 */
	private int lastSoundState = 0;
	private Timer pollTimer = new Timer();
	private Timer keepAliveTimer = new Timer();
	private final IBinder binder = new ServiceBinder(this);
	private boolean connected = false;
	private boolean alarmPresent = false;
	private String statusDescription = "";
	private String statusTextHolder = "";
	private String alarmAnnounceText = "";
	private int statusIcon = -1;
	private int zoneIconCount = 0;
	private int alarmStateFlags = 0;
	private Timer monitorTimer = new Timer();
	private ArmMode lastPartitionMode = ArmMode.DEFAULT_MODE;
	private ArmMode partitionMode = ArmMode.DEFAULT_MODE;
	private boolean lastStatusChanged = false;
	private boolean readyToArm = true;
	/**
	 * Previous exit and entry delays; starting at -99 makes the first update count as having no
	 * earlier countdown when speech is decided.
	 */
	private int lastExitDelay = -99;
	private int lastEntryDelay = -99;
	private boolean systemTrouble = false;
	private boolean troubleFlag = false;
	private boolean weatherAlertPending = false;
	private byte[] macBytes = null;
	private int ipAddress = 0;
	private CryptoCodec pushClient = null;
	private WifiManager wifiManager = null;
	private String zoneDescriptor = "";
	private String coDescriptor = "";
	private String alarmDescriptor = "";
	private long lastWifiCheck = 0L;
	private long lastExitTime = 0L;
	private long lastAlarmTime = 0L;
	private int beepCount = 0;
	private int wifiReconnectCount = 0;
	private int troubleCount = 0;
	private int pendingAlarmCount = 0;
	public boolean disarmedReady = true;
	private boolean statusChanged = false;
	/**
	 * Counts updates of an active alarm before its text is spoken: -1 with no alarm, then 0, 1, 2;
	 * at 2 the speech starts and the counter goes back to 0. It is set to -1 again whenever the
	 * alarm stops sounding.
	 */
	private int phase = -1;
	private PowerManager.WakeLock wakeLock = null;
	private boolean alertSkipped = false;
	private boolean dialogShowing = false;
	private boolean statusTextSet = false;
	private boolean alarmSpoken = false;
	private boolean silentMode = false;
	private boolean lastDialogShowing = false;
	private boolean ttsReady = false;
	private PanelTime panelTime = null;
	private boolean weatherDialogSent = false;
	private boolean weatherSevere = false;
	private boolean keepCurrentVolume = false;
	/**
	 * 1 once setSound was given a chime; while it is 1, playBeep(0) leaves the current clip
	 * playing, and it returns to 0 through resetLastChime or when playBeep drops a chime.
	 */
	private int lastChime = 0;
	private String lastMessageText = "";
	/**
	 * "true" once the service has connected and stored APPREGISTERED; read from and written back
	 * into the Legal_Info.txt map together with the launch state.
	 */
	private String appRegistered = "";
	private List cameraEntries = null;
	/**
	 * Up to four camera MAC addresses loaded from Video_Info.txt in onCreate and replaced by
	 * saveSelectedCameras; filterCameras compares against all four slots.
	 */
	private String[] cameraMacs = null;
	public HashSet spokenEvents = new HashSet<>();
	private BroadcastReceiver statusReceiver = new StatusReceiver(this);
	/**
	 * PCM buffers filled once by generateTones during onCreate.
	 */
	private byte[] toneBuffer = new byte[BEEP_SIZE];
	private byte[] loopBuffer = new byte[LOOP_SIZE];

	/**
	 * Brings the splash screen forward unless it is already the top activity of the most recent
	 * task; FLAG_ACTIVITY_NEW_TASK is required because the start comes from a service context, not
	 * an activity.
	 */
	public static void launchSplashScreen(StatusService service) {
		ActivityManager activityManager = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);
		RunningTaskInfo topTask = activityManager.getRunningTasks(1).get(0);
		if (!topTask.topActivity.getClassName().equals(SplashScreenActivity.class.getName())) {
			Intent launchScreen = new Intent(service.getBaseContext(),
					SplashScreenActivity.class);
			launchScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launchScreen.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			service.getApplication().startActivity(launchScreen);
		}
	}

	public static long getLastAlarmTime(StatusService service) {
		return service.lastAlarmTime;
	}

	// Builds a MAC-like identifier from half of the Wi-Fi MAC and half of the Android ID.
	public static void readMacAddress(StatusService service) {
		// Takes the first half of the Wi-Fi MAC string and the second half of the Android ID; for
		// a 17-character MAC that is its first 8 characters, such as "aa:bb:cc".
		String originalMacStr = service.wifiManager.getConnectionInfo()
				.getMacAddress();

		String androidId = Settings.Secure.getString(service.getBaseContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		String left = originalMacStr.substring(0, originalMacStr.length() / 2);
		String right = androidId.substring(androidId.length() / 2,
				androidId.length());

		// Colons are stripped and the result cut to 12 hex digits; with a 17-character MAC and a
		// 16-character ID that is 6 + 8 = 14 digits cut to 12. A combined string shorter than 12
		// characters makes substring throw.
		String plainMacStr = (left + right + ":").replaceAll(":", "")
				.substring(0, 12);

		// Moves the last digit to the front before formatting, so "0123456789ab" becomes
		// "b0123456789a" and then "b0:12:34:56:78:9a".
		String macStr = formatMacAddress(plainMacStr.charAt(plainMacStr.length() - 1)
				+ plainMacStr.substring(0, plainMacStr.length() - 1));
		if (macStr == null) {
			service.macBytes = null;
		} else {
			service.macBytes = new byte[6];
			for (int i = 0; i < service.macBytes.length; i++) {
				// Reads the pairs at offsets 0, 3, 6, 9, 12 and 15 as hex; byteValue wraps values
				// above 127, so "ff" is stored as -1.
				service.macBytes[i] = Integer.valueOf(
						macStr.substring(i * 3, i * 3 + 2), 16).byteValue();
			}
		}
		// Stores the DHCP-assigned address as the packed int that DhcpInfo returns.
		service.ipAddress = service.wifiManager.getDhcpInfo().ipAddress;
	}

	public static byte[] getMacAddress2(StatusService service) {
		return service.macBytes;
	}

	public static CryptoCodec getPushClient(StatusService service) {
		return service.pushClient;
	}

	public static int getIpAddress(StatusService service) {
		return service.ipAddress;
	}

	public static void triggerWifiRestart(StatusService service) {
		service.restartWifi();
	}

	public static int getWifiReconnectCount(StatusService service) {
		return service.wifiReconnectCount;
	}

	/**
	 * Reads the gateway from DHCP and pings it with a 4 s timeout; an unreachable gateway restarts
	 * Wi-Fi, which sleeps up to 6 s more, so the calling thread can be held for about 10 s. A
	 * lookup or I/O error is only logged and does not restart Wi-Fi.
	 */
	public static void checkGatewayReachable(StatusService service) {
		String gatewayAddress = Formatter.formatIpAddress(service.wifiManager
				.getDhcpInfo().gateway);

		try {
			if (!InetAddress.getByName(gatewayAddress).isReachable(4 * 1000)) {
				service.restartWifi();
			}
		} catch (UnknownHostException e) {
			DebugLog.info(TAG, "UnknownHostException", e);
		} catch (IOException e) {
			DebugLog.info(TAG, "IOException", e);
		}
	}

	public static int getBeepCount(StatusService service) {
		return service.beepCount;
	}

	public static int getLastChime(StatusService service) {
		return service.lastChime;
	}

	public static long getLastWifiCheck(StatusService service) {
		return service.lastWifiCheck;
	}

	public static boolean isAlarmSpoken(StatusService service) {
		return service.alarmSpoken;
	}

	public static TextToSpeech getTextToSpeech(StatusService service) {
		return service.textToSpeech;
	}

	public static int getExitCountdown(StatusService service) {
		return service.exitCountdown;
	}

	public static int getPendingAlarmCount(StatusService service) {
		return service.pendingAlarmCount;
	}

	public static boolean isTroubleActive(StatusService service) {
		return service.troubleFlag;
	}

	public static int getTroubleCount(StatusService service) {
		return service.troubleCount;
	}

	public static boolean isStatusTextSet(StatusService service) {
		return service.statusTextSet;
	}

	public static boolean isArmAway(StatusService service) {
		return service.armAway;
	}

	public static boolean isArmStay(StatusService service) {
		return service.armStay;
	}

	public static boolean isArmCustom(StatusService service) {
		return service.armCustom;
	}

	public static boolean isArmNightStay(StatusService service) {
		return service.armNightStay;
	}

	public static long getLastExitTime(StatusService service) {
		return service.lastExitTime;
	}

	public static int getZoneIconCount(StatusService service) {
		return service.zoneIconCount;
	}

	// Shows the next active zone in the status bar, one per call.
	public static void cycleActiveZoneIcon(StatusService service) {
		// Wraps the cursor when it has run past the end, which also covers a map that shrank since
		// the last call.
		if (iconCycleIndex >= service.activeZones.size()) {
			iconCycleIndex = 0;
		}
		DisplayItem iconTxt = (DisplayItem) service.activeZones.get(iconCycleIndex);
		if (iconTxt != null) {
			int stateCode = iconTxt.state.getCode();
			// With Java precedence this reads !alarmActive || (not ALARM and not FIRE and not
			// CARBON_MONOXIDE), so while a silenced alarm is active those zones are passed over
			// and only the cursor moves on.
			boolean shouldAddText = !alarmActive
					|| iconTxt.icon != ZoneType.ALARM
					&& iconTxt.notificationText != NotificationText.FIRE
					&& iconTxt.notificationText != NotificationText.CARBON_MONOXIDE;
			// The zone is shown only when every bit of its state code is set in alarmStateFlags (a
			// state code of 4 needs bit 4 set) and the status view and icon table exist.
			if (service.alarmStateFlags != 0 && shouldAddText
					&& (service.alarmStateFlags & stateCode) == stateCode
					&& service.statusTextView != null && service.iconByType != null
					&& service.iconByType.size() > 0) {
				String altStatus = iconTxt.description;
				ZoneType imageType = iconTxt.icon;
				if (imageType != null && service.iconByType.containsKey(imageType)) {
					ZoneIconEntry item = (ZoneIconEntry) service.iconByType.get(imageType);
					if (item != null) {
						String altStatusMessage = "";
						NotificationText text = iconTxt.notificationText;
						if (text != null) {
							// The localized alarm word from alarmTextMap is put in front of the
							// zone description, giving " <word> <description>".
							altStatusMessage = (String) service.alarmTextMap.get(text);
							DebugLog.info(TAG, "StatusIcon Text" + altStatusMessage);
						}
						if (altStatusMessage != "") {
							altStatus = " " + altStatusMessage + " " + altStatus;
							DebugLog.info(TAG, "StatusIcon Text...Description" + altStatusMessage);
						}
						int imageResource = item.iconResId;
						// An iconResId of -1 keeps the icon that is already on screen.
						if (-1 != imageResource && service.statusIconView != null) {
							service.statusIconView.setImageResource(imageResource);
						}
						DebugLog.info(TAG, "Description Now :" + altStatus
								+ "ZoneNumber:" + iconTxt.zoneNumber);
						service.statusTextView.setText(altStatus);
						// Records that the status line now shows zone text rather than the plain
						// status.
						service.statusTextSet = true;
					}
				}
			}
			// The cursor advances only when an entry was found at this position.
			iconCycleIndex++;
		}
	}

	public static int computeBeepNumberFor(StatusService service, StatusBroadcast panelUpdate) {
		return computeBeepNumber(panelUpdate);
	}

	// Bell numbers are mapped above 128, beep codes are used as they are.
	private static int computeBeepNumber(StatusBroadcast panelUpdate) {
		int bellNumber = panelUpdate.bellNumber;
		int beeps = panelUpdate.beepCode;
		DebugLog.debug(TAG, "beepNo " + beeps);
		// Examples: bell 1 gives 129, which setSound plays as the alarm loop, and bell 2 gives
		// 130, the CO loop; with no bell a beep code of -99 becomes 0 (stop) and 14 stays 14.
		if (bellNumber <= 0) {
			if (beeps < 0) {
				beeps = 0;
			}
		} else {
			beeps = bellNumber + 128;
		}
		DebugLog.debug(TAG, "Bell no is " + bellNumber + " Beeps is " + beeps);
		return beeps;
	}

	public static PowerManager.WakeLock getWakeLock(StatusService service) {
		return service.wakeLock;
	}

	/**
	 * Reads a serialized HashMap from app-private storage: Video_Info.txt when videoInfo is true
	 * and the file exists, Legal_Info.txt otherwise. A missing file, read error or unknown class
	 * yields null, which callers treat like an empty map. Synchronized with writeStoredMap on the
	 * same instance, so a read never overlaps a write.
	 */
	private synchronized HashMap loadStoredSettings(boolean videoInfo) {
		HashMap h1;
		try {
			String mAppPath = getApplicationContext().getFilesDir()
					.getAbsolutePath();
			File mFile = new File(mAppPath, "Video_Info.txt");
			DebugLog.info(TAG, "appPath" + mAppPath);
			// The existence check returns null quietly for a missing video file; the legal file
			// has no such check and reaches the FileNotFoundException branch instead.
			if (videoInfo) {
				if (mFile.exists()) {
					FileInputStream fIn = getBaseContext()
							.openFileInput("Video_Info.txt");
					ObjectInputStream inputStream = new ObjectInputStream(fIn);
					h1 = (HashMap) inputStream.readObject();
					inputStream.close();
				} else {
					h1 = null;
				}
			} else {
				FileInputStream fIn = getBaseContext().openFileInput(
						"Legal_Info.txt");
				ObjectInputStream inputStream = new ObjectInputStream(fIn);
				h1 = (HashMap) inputStream.readObject();
				inputStream.close();
			}
		} catch (FileNotFoundException e) {
			DebugLog.info(TAG, "FileNotFoundException", e);
			h1 = null;
		} catch (IOException e) {
			DebugLog.info(TAG, "IOException", e);
			h1 = null;
		} catch (ClassNotFoundException e) {
			DebugLog.info(TAG, "ClassNotFoundException", e);
			h1 = null;
		}
		return h1;
	}

	/**
	 * Posts the change so it runs on the thread that owns the view, whatever thread calls this.
	 */
	private void setStatusIcon(ImageView statusIcon, int iconResource) {
		statusIcon.post(new StatusIconTask(this, statusIcon, iconResource));
	}

	/**
	 * Skipped for an empty description or missing views, so the bar keeps its previous text and
	 * background.
	 */
	private void updateStatusBar(RelativeLayout layout,
			TextView statusTextView2, String statusDesc, int backgroundId) {
		if (statusDesc.length() > 0 && statusTextView2 != null && layout != null) {
			statusTextView2.post(new StatusBarTask(this, statusTextView2,
					layout, backgroundId, statusDesc));
		}
	}

	/**
	 * Changes the status line only when no alarm, trouble or fault is present, or when an entry
	 * delay runs without a sounding alarm; it also needs a real icon (statusIcon starts at -1) and
	 * a view, otherwise the zone text from cycleActiveZoneIcon stays.
	 */
	private void updateStatusText(TextView statusView, int iconValue,
			String text) {
		DebugLog.info(TAG, "Description..isActiveAlarmPresent" + text);
		if ((!alarmPresent || entryDelay > 0 && !isAlarmActiveNow())
				&& iconValue >= 0 && statusView != null) {
			DebugLog.info(TAG, "Description..statusViewTxt" + text);
			statusView.post(new StatusTextTask(this, iconValue, text, statusView));
		}
	}

	public static void setBeepCount(StatusService service, int beepCount) {
		service.beepCount = beepCount;
	}

	public static void setLastAlarmTime(StatusService service, long lastAlarmTime) {
		service.lastAlarmTime = lastAlarmTime;
	}

	public static void setWakeLock(StatusService service, PowerManager.WakeLock wakeLock) {
		service.wakeLock = wakeLock;
	}

	/**
	 * Applies one panel status broadcast: rebuilds the bar description, colours, icons and spoken
	 * text from the partition's arm mode and its alarm, trouble and fault flags, then decides
	 * which beep to play and what to speak. statusView and descriptionView are the registered
	 * status line and bar text. It reads and writes fields shared with setSound, addAlarmType and
	 * the getters, so the order of its steps matters.
	 */
	public static void updatePartitionStatus(StatusService service, StatusBroadcast panelUpdate,
			TextView statusView, TextView descriptionView, CommandType commandType) {
		// Per-update results start from defaults on every call; alarmStateFlags, the arm-mode
		// booleans and the alarm descriptors are not reset here and carry over between calls.
		service.statusChanged = false;
		service.alarmPresent = false;
		service.readyToArm = true;
		service.statusDescription = "";
		alarmActive = false;
		service.alertSkipped = false;
		service.sidebarIcon = R.drawable.sidebar_home_green;

		// Stays -1 unless a previous broadcast is compared below.
		int lastBeepCode = -1;
		ArmCustomScreen partitionStatus = panelUpdate.partition;
		// A broadcast without a partition or arm mode is dropped before lastPartitionStatus is
		// replaced, so the next update still compares against the last complete one.
		if (partitionStatus == null) {
			return;
		}
		service.partitionMode = partitionStatus.armMode;
		if (service.partitionMode == null) {
			return;
		}

		// A fully clear partition empties the zone list so no stale zone keeps cycling in the
		// status bar.
		if (!partitionStatus.alarmActive && !partitionStatus.troubleActive
				&& !panelUpdate.faultFlag) {
			if (service.activeZones != null && service.activeZones.size() > 0) {
				service.activeZones.clear();
			}
		} else if (lastPartitionStatus != null) {
			ArmCustomScreen lastStatus = lastPartitionStatus.partition;
			// When any of the three flags has just turned on, the panel is asked for the zone
			// numbers behind the status icons and the icon count restarts at 0.
			if ((partitionStatus.alarmActive && !lastStatus.alarmActive)
					|| (partitionStatus.troubleActive && !lastStatus.troubleActive)
					|| (panelUpdate.faultFlag && !lastPartitionStatus.faultFlag)) {
				service.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN,
						CommandType.GET_ZONE_NUMBERS_FOR_STATUS_ICON, null);
				service.zoneIconCount = 0;
			}
			// An alarm that was silenced and is active again sets alertSkipped, which lets
			// addAlarmType relaunch the keypad for an alarm kind it already knows.
			if (lastStatus.alarmSilenced && partitionStatus.alarmActive) {
				service.alertSkipped = true;
			}
			lastBeepCode = lastPartitionStatus.beepCode;
		}

		// Stored here, before the remaining steps, so the isAlarmActiveNow calls below already
		// judge this broadcast.
		lastPartitionStatus = panelUpdate;

		service.systemTrouble = partitionStatus.systemTrouble;
		service.troubleFlag = partitionStatus.troubleActive;
		service.exitError = partitionStatus.exitErrorFlag;
		service.entryDelay = panelUpdate.entryDelaySeconds;

		// Small jumps of the exit countdown are ignored to keep the display steady.
		if (panelUpdate.exitSeconds <= 0
				|| panelUpdate.exitSeconds - service.exitCountdown >= 3
				|| service.exitCountdown <= 0) {
			// Examples with the countdown at 30: the panel sending 31 or 28 keeps 30, 45 is taken
			// because it jumps up by 3 or more, and 0 or a negative value is always taken; a
			// countdown already at 0 takes any value.
			service.exitCountdown = panelUpdate.exitSeconds;
		}

		if (partitionStatus.alarmActive) {
			// A sounding alarm (not silenced, with a bell of 0 or more or beep code 15 or 16) sets
			// the alarm bit and applies the trouble and fault restore masks; a silenced or quiet
			// alarm sets alarmActive and all three state bits. These bits decide which zones
			// cycleActiveZoneIcon may show.
			if (!partitionStatus.alarmSilenced
					&& (panelUpdate.bellNumber >= 0
							|| panelUpdate.beepCode == 15 || panelUpdate.beepCode == 16)) {
				service.alarmStateFlags |= SystemStateType.ALARM_STATE.getCode();
				service.alarmStateFlags &= SystemStateType.TROUBLE_RESTORE_STATE.getCode();
				service.alarmStateFlags &= SystemStateType.FAULT_RESTORE_STATE.getCode();
			} else {
				alarmActive = true;
				service.alarmStateFlags |= SystemStateType.ALARM_STATE.getCode();
				service.alarmStateFlags |= SystemStateType.TROUBLE_STATE.getCode();
				service.alarmStateFlags |= SystemStateType.FAULT_STATE.getCode();
			}
			service.alarmPresent = true;
		} else if (partitionStatus.troubleActive) {
			service.alarmStateFlags |= SystemStateType.TROUBLE_STATE.getCode();
			service.alarmStateFlags |= SystemStateType.FAULT_STATE.getCode();
			service.alarmPresent = true;
		} else if (panelUpdate.faultFlag) {
			service.alarmStateFlags |= SystemStateType.FAULT_STATE.getCode();
			service.alarmPresent = true;
		}

		// Only one restore mask is applied per update: the alarm mask when there is no alarm, else
		// the trouble mask when there is no trouble, else the fault mask when there is no fault.
		if (!partitionStatus.alarmActive) {
			service.alarmStateFlags &= SystemStateType.ALARM_RESTORE_STATE.getCode();
		} else if (!partitionStatus.troubleActive) {
			service.alarmStateFlags &= SystemStateType.TROUBLE_RESTORE_STATE.getCode();
		} else if (!panelUpdate.faultFlag) {
			service.alarmStateFlags &= SystemStateType.FAULT_RESTORE_STATE.getCode();
		}

		boolean serviceMode = false;
		// Standby and programming set serviceMode, which keeps trouble, chime and bypass text out
		// of the status, and bring the home page forward unless programmingFlag is set.
		if (partitionStatus.armMode == ArmMode.SYSTEM_STANDBY) {
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = service.getString(R.string.strv_system_standby);
			service.statusTextColor = service.getResources().getColor(R.color.light_orange);
			serviceMode = true;
			if (!programmingFlag) {
				service.openHomePage();
			}
		} else if (partitionStatus.armMode == ArmMode.PROGRAMMING_MODE) {
			serviceMode = true;
			service.statusBackground = R.drawable.yellow_not_ready_to_arm;
			service.statusDescription = service.getString(R.string.strv_system_programming);
			service.statusTextColor = service.getResources().getColor(R.color.light_orange);
			if (!programmingFlag) {
				service.openHomePage();
			}
		}

		int internalBeepCode;
		// Bell 8 or beep code 16 yields 0, which setSound treats as a stop; otherwise
		// computeBeepNumber applies, so bell 3 gives 131 and beep code 14 gives 14.
		if (panelUpdate.bellNumber != 8 && panelUpdate.beepCode != 16) {
			internalBeepCode = computeBeepNumber(panelUpdate);
		} else {
			internalBeepCode = 0;
		}

		boolean armedMode = false;
		ArmMode mode = partitionStatus.armMode;
		DebugLog.info(TAG, "partitionMode..." + mode);
		// Each mode sets the icon, bar background, description, colours, spoken text, sidebar icon
		// and arm-mode booleans. Modes without a case, such as SYSTEM_STANDBY, keep what was set
		// above or in earlier updates. The booleans are cleared only in part per case: ARM_STAY
		// clears armAway but leaves armNightStay and armCustom, while DISARM_READY_ARM clears all
		// four.
		switch (mode) {
		case ARM_AWAY: {
			String text = service.getString(R.string.strv_armed_away);
			service.statusIcon = R.drawable.icon_status_arm_away;
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = text;
			service.statusTextColor = service.getResources().getColor(R.color.red);
			service.statusTextHolder = text;
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = false;
			service.sidebarIcon = R.drawable.sidebar_home_red;
			service.armedText = service.getString(R.string.strv_armed_away);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			service.armAway = true;
			service.armStay = false;
			break;
		}
		case ARM_AWAY_INSTANT: {
			String text = service.getString(R.string.strv_armed_away_instant);
			service.statusIcon = R.drawable.icon_status_arm_away;
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = text;
			service.statusTextColor = service.getResources().getColor(R.color.red);
			service.statusTextHolder = text;
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = false;
			service.sidebarIcon = R.drawable.sidebar_home_red;
			service.armedText = service.getString(R.string.strv_armed_away_instant);
			service.armAway = true;
			service.armStay = false;
			break;
		}
		case ARM_STAY: {
			String text = service.getString(R.string.strv_armed_stay);
			service.statusIcon = R.drawable.icon_status_arm_stay;
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = text;
			service.statusTextColor = service.getResources().getColor(R.color.red);
			service.statusTextHolder = text;
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = false;
			service.sidebarIcon = R.drawable.sidebar_home_red;
			service.armedText = service.getString(R.string.strv_armed_stay);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			service.armStay = true;
			service.armAway = false;
			break;
		}
		case ARM_STAY_INSTANT: {
			String text = service.getString(R.string.strv_armed_stay_instant);
			service.statusIcon = R.drawable.icon_status_arm_stay;
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = text;
			service.statusTextColor = service.getResources().getColor(R.color.red);
			service.statusTextHolder = text;
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = false;
			service.sidebarIcon = R.drawable.sidebar_home_red;
			service.armedText = service.getString(R.string.strv_armed_stay_instant);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			service.armStay = true;
			service.armAway = false;
			break;
		}
		case DISARM_READY_ARM:
			service.statusIcon = R.drawable.icon_status_ready_to_arm;
			service.statusBackground = R.drawable.green_ready_to_arm;
			service.statusDescription = service.getString(R.string.strv_ready_to_arm);
			service.statusTextColor = service.getResources().getColor(R.color.green);
			service.statusTextHolder = service.getString(R.string.strv_disarmed)
					+ ". " + service.getString(R.string.strv_ready_to_arm);
			// The disarmed state is spoken as "<disarmed>. <ready to arm>".
			armedMode = false;
			service.disarmedReady = true;
			service.armedText = service.getString(R.string.strv_ready_to_arm);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			service.armAway = false;
			service.armStay = false;
			service.armCustom = false;
			service.armNightStay = false;
			break;
		case DISARM_NOTREADY_ARM:
			service.statusIcon = R.drawable.icon_status_not_ready_to_arm;
			service.statusBackground = R.drawable.yellow_not_ready_to_arm;
			service.statusDescription = service.getString(R.string.strv_not_ready_to_arm);
			service.statusTextColor = service.getResources().getColor(R.color.light_orange);
			service.statusTextHolder = service.getString(R.string.strv_disarmed)
					+ ". " + service.getString(R.string.strv_not_ready_to_arm);
			service.armedText = service.getString(R.string.strv_not_ready_to_arm);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			armedMode = false;
			service.disarmedReady = false;
			break;
		// Test modes count as armed here so trouble text is not added, yet disarmedReady stays
		// true and no arm icon is chosen.
		case WALK_TEST_MODE:
			DebugLog.info(TAG, "WALK TEST MODE");
			service.statusBackground = R.drawable.yellow_not_ready_to_arm;
			service.statusDescription = service.getString(R.string.strv_walk_test_off_to_quit);
			service.statusTextColor = service.getResources().getColor(R.color.light_orange);
			service.armedText = service.getString(R.string.strv_walk_test_off_to_quit);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = true;
			break;
		case RF_SNIFFER_MODE:
			service.statusBackground = R.drawable.yellow_not_ready_to_arm;
			service.statusDescription = service.getString(R.string.strv_rf_sniffer_test_off_to_quit);
			service.statusTextColor = service.getResources().getColor(R.color.light_orange);
			service.armedText = service.getString(R.string.strv_rf_sniffer_test_off_to_quit);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = true;
			break;
		case GO_NO_GO_TEST:
			service.statusBackground = R.drawable.yellow_not_ready_to_arm;
			service.statusDescription = service.getString(R.string.strv_go_no_go_test_off_to_quit);
			service.statusTextColor = service.getResources().getColor(R.color.light_orange);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			service.armedText = service.getString(R.string.strv_go_no_go_test_off_to_quit);
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = true;
			break;
		case DISARM_NOTREADY_ARM_AWAY:
			service.statusIcon = R.drawable.icon_status_not_ready_to_arm;
			service.statusBackground = R.drawable.yellow_not_ready_to_arm;
			service.statusDescription = service.getString(R.string.strv_not_ready_to_arm_away);
			service.statusTextColor = service.getResources().getColor(R.color.light_orange);
			service.statusTextHolder = service.getString(R.string.strv_disarmed)
					+ ". " + service.getString(R.string.strv_not_ready_to_arm_away);
			armedMode = false;
			service.disarmedReady = false;
			service.armedText = service.getString(R.string.strv_not_ready_to_arm_away);
			break;
		case ARM_NIGHT_STAY:
			service.statusIcon = R.drawable.icon_status_arm_night_stay;
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = service.getString(R.string.strv_arm_night_stay);
			service.statusTextColor = service.getResources().getColor(R.color.red);
			service.statusTextHolder = service.getString(R.string.strv_arm_night_stay);
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = false;
			service.sidebarIcon = R.drawable.sidebar_home_red;
			service.armedText = service.getString(R.string.strv_arm_night_stay);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			service.armNightStay = true;
			service.armAway = false;
			break;
		case ARM_NIGHT_STAY_INSTANT:
			service.statusIcon = R.drawable.icon_status_arm_night_stay;
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = service.getString(R.string.strv_arm_night_stay_instant);
			service.statusTextColor = service.getResources().getColor(R.color.red);
			service.statusTextHolder = service.getString(R.string.strv_arm_night_stay_instant);
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = false;
			service.sidebarIcon = R.drawable.sidebar_home_red;
			service.armedText = service.getString(R.string.strv_arm_night_stay_instant);
			service.armNightStay = true;
			service.armAway = false;
			break;
		case ARM_CUSTOM: {
			String text = service.getString(R.string.strv_armed_custom);
			service.statusIcon = R.drawable.icon_status_arm_custom;
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = service.getString(R.string.strv_armed_custom);
			service.statusTextColor = service.getResources().getColor(R.color.red);
			service.statusTextHolder = text;
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = false;
			service.sidebarIcon = R.drawable.sidebar_home_red;
			service.armedText = service.getString(R.string.strv_armed_custom);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			service.armCustom = true;
			break;
		}
		case ARM_CUSTOM_INSTANT: {
			String text = service.getString(R.string.strv_armed_custom_instant);
			service.statusIcon = R.drawable.icon_status_arm_custom;
			service.statusBackground = R.drawable.red_armed;
			service.statusDescription = service.getString(R.string.strv_armed_custom_instant);
			service.statusTextColor = service.getResources().getColor(R.color.red);
			service.statusTextHolder = text;
			armedMode = true;
			service.readyToArm = false;
			service.disarmedReady = false;
			service.sidebarIcon = R.drawable.sidebar_home_red;
			service.armedText = service.getString(R.string.strv_armed_custom_instant);
			service.armedTextColor = service.getResources().getColor(R.color.black);
			service.armCustom = true;
			break;
		}
		default:
			break;
		}

		// A test mode brings the home page forward only on the update that enters it.
		if (service.partitionMode != service.lastPartitionMode
				&& (service.partitionMode == ArmMode.GO_NO_GO_TEST
						|| service.partitionMode == ArmMode.RF_SNIFFER_MODE
						|| service.partitionMode == ArmMode.WALK_TEST_MODE)) {
			service.openHomePage();
		}

		// A partition asking to disarm now shows the not-ready icon while the mode is not an armed
		// one.
		if (partitionStatus.disarmNow && !armedMode) {
			service.statusIcon = R.drawable.icon_status_not_ready_to_arm;
		}

		if (partitionStatus.alarmActive) {
			DebugLog.info(TAG, "startTextToSpeech..updateAlarmInfo" + service.alarmAnnounceText);
			// The description follows the first matching kind in the order fire, CO, general
			// alarm, tamper, system.
			if (partitionStatus.fireAlarm) {
				service.statusDescription = service.getString(R.string.strv_fire_alarm);
				service.statusBackground = R.drawable.red_armed;
				service.sidebarIcon = R.drawable.sidebar_home_red;
				service.statusTextColor = service.getResources().getColor(R.color.red);
			} else if (partitionStatus.coAlarm) {
				service.statusDescription = service.getString(R.string.strv_co_alarm);
				service.statusBackground = R.drawable.red_armed;
				service.sidebarIcon = R.drawable.sidebar_home_red;
				service.statusTextColor = service.getResources().getColor(R.color.red);
			} else if (partitionStatus.alarmType) {
				service.statusDescription = service.getString(R.string.strv_alarm);
				service.statusBackground = R.drawable.red_armed;
				service.sidebarIcon = R.drawable.sidebar_home_red;
				service.statusTextColor = service.getResources().getColor(R.color.red);
			} else if (partitionStatus.tamperAlarm) {
				service.statusDescription = service.getString(R.string.strv_alarm);
				service.statusBackground = R.drawable.red_armed;
				service.sidebarIcon = R.drawable.sidebar_home_red;
				service.statusTextColor = service.getResources().getColor(R.color.red);
			} else if (partitionStatus.systemAlarm) {
				service.statusDescription = service.getString(R.string.strv_system_alarm);
				service.statusBackground = R.drawable.red_armed;
				service.sidebarIcon = R.drawable.sidebar_home_red;
				service.statusTextColor = service.getResources().getColor(R.color.red);
			}
			// Built fresh each update from the texts set through setZoneDescriptor,
			// setAlarmDescriptor and setCoDescriptor: zone and alarm text each end in ". " and the
			// CO text is appended bare; a system alarm adds the alarm word when there is no CO
			// text, then the system announcement.
			service.alarmAnnounceText = "";

			if (!service.zoneDescriptor.equals("")) {
				service.alarmAnnounceText += service.zoneDescriptor + ". ";
			}
			if (!service.alarmDescriptor.equals("")) {
				service.alarmAnnounceText += service.alarmDescriptor + ". ";
				DebugLog.info(TAG, "Description CODescriptor...mAlarmAnnounceState" + service.alarmAnnounceText);
			}
			if (!service.coDescriptor.equals("")) {
				service.alarmAnnounceText += service.coDescriptor;
			}
			if (partitionStatus.systemAlarm) {
				if (service.coDescriptor.equals("")) {
					service.alarmAnnounceText += service.getString(R.string.strv_alarm) + ". ";
				} else {
					service.alarmAnnounceText += ". ";
				}
				service.alarmAnnounceText += service.getString(R.string.strv_system_alarm_announce);
			}
			DebugLog.info(TAG, "startTextToSpeech..mAlarmAnnounceState now" + service.alarmAnnounceText);
			// The counter moves only while the alarm has not yet been spoken; the speech step near
			// the end acts on it.
			if (!service.alarmSpoken) {
				service.phase++;
			}

			// Three outcomes: an abort message (with abort enabled while disarmed it replaces the
			// description), a quiet alarm that may show the cancel text, or a sounding alarm that
			// marks a dialog as showing and allows a new weather dialog.
			if (partitionStatus.messageAbort && !service.exitError) {
				if (panelConfig != null && panelConfig.abortEnabled && !armedMode) {
					service.statusDescription = service.getString(R.string.strv_message_abort);
					service.abortSent = true;
				}
				service.statusTextColor = service.getResources().getColor(R.color.red);
				service.abortMessageShown = true;
				service.dialogShowing = false;
			} else if (!isAlarmActiveNow() && !service.exitError) {
				service.dialogShowing = false;
				if (panelConfig != null && panelConfig.abortEnabled && !armedMode
						&& !partitionStatus.systemAlarm && partitionStatus.alarmSilenced) {
					service.statusDescription = service.getString(R.string.strv_alarm_cancel);
					service.statusTextColor = service.getResources().getColor(R.color.red);
					service.abortMessageShown = true;
				}
			} else {
				service.dialogShowing = true;
				alertInProgress = true;
				service.weatherDialogSent = false;
			}
			// statusChanged keeps chime, bypass, exit-now and steady-state text out of this alarm
			// update.
			service.statusChanged = true;

			// Alarm kinds are collected only for a sounding alarm outside entry delay and
			// programming; each addAlarmType call may launch the keypad, and a broadcast with
			// several kinds adds them one by one.
			if (service.entryDelay <= 0 && !partitionStatus.alarmSilenced
					&& (panelUpdate.bellNumber >= 0
							|| panelUpdate.beepCode == 15 || panelUpdate.beepCode == 16)
					&& !programmingFlag) {
				AlarmType alarmType = AlarmType.INVALID;
				if (partitionStatus.fireAlarm) {
					alarmType = AlarmType.FIRE_ALARM;
					service.addAlarmType(alarmType);
				}
				if (partitionStatus.coAlarm) {
					alarmType = AlarmType.CO_ALARM;
					service.addAlarmType(alarmType);
				}
				if (partitionStatus.systemAlarm) {
					alarmType = AlarmType.SYSTEM_ALARM;
					service.addAlarmType(alarmType);
				}
				if (partitionStatus.tamperAlarm) {
					alarmType = AlarmType.TAMPER_ALARM;
					service.addAlarmType(alarmType);
				}
				if (partitionStatus.alarmType) {
					alarmType = AlarmType.ALARM;
					service.addAlarmType(alarmType);
				}
			}

			// When the alarm is not sounding, a check-zone or check-system hint is added to the
			// spoken text and the speech counter is reset.
			if (!isAlarmActiveNow()) {
				if (partitionStatus.troubleActive && !armedMode && !serviceMode) {
					if (partitionStatus.systemTrouble) {
						service.statusTextHolder += ". " + service.getString(R.string.strv_check_system);
					} else {
						service.statusTextHolder += ". " + service.getString(R.string.strv_check_zone);
					}
				} else if (partitionStatus.alarmActive) {
					service.statusTextHolder += ". " + service.getString(R.string.strv_check_zone);
				}
				service.phase = -1;
			}
			DebugLog.info(TAG, "processSevereWeatherMessage when no alarm before if condition" + weatherAlertIndex);
			// The weather request goes out at most once per dialog cycle and only while no dialog
			// is showing; its one parameter is "1" when weatherSevere is set, else "0".
			if (severeWeatherAlert != null && severeWeatherAlert.severeWeatherInfoSupported
					&& !service.dialogShowing && weatherAlertIndex >= 0
					&& !service.weatherDialogSent) {
				service.weatherDialogSent = true;
				DebugLog.info(TAG, "processSevereWeatherMessage when no alarm");
				String[] params = { service.weatherSevere ? "1" : "0" };
				service.sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN,
						CommandType.GET_SEVERE_WEATHER_INFO, params);
			}
			// A monitoring alert with a message opens the custom dialog, using the same
			// once-per-cycle marker as the weather request.
			if (partitionStatus.monitorAlert && !service.weatherDialogSent
					&& !service.dialogShowing && monitorAlertMessage != "") {
				service.weatherDialogSent = true;
				DebugLog.info(TAG, "processSevereWeatherMessage..alertDialog..."
						+ "CustomdialogActivity displayAlertDialog isMonitorAlter:updatepartition status");
				service.launchCustomDialog(alertPending);
				alertInProgress = false;
			}
		} else {
			// Without an alarm the descriptors, speech counter and collected alarm kinds are
			// cleared, so the next alarm starts from nothing.
			service.dialogShowing = false;
			service.coDescriptor = "";
			service.zoneDescriptor = "";
			service.alarmDescriptor = "";
			service.phase = -1;
			if (alarmTypeSet != null) {
				alarmTypeSet.clear();
			}

			// Trouble text is added only while disarmed and outside standby and programming; the
			// kind shown follows fire, CO, system, then zone trouble, each with the yellow bar.
			if (partitionStatus.troubleActive && !armedMode && !serviceMode) {
				if (partitionStatus.fireTrouble) {
					service.statusDescription += "-" + service.getString(R.string.strv_fire_trouble);
					if (service.systemTrouble) {
						service.statusTextHolder += ". " + service.getString(R.string.strv_check_system);
					} else {
						service.statusTextHolder += ". " + service.getString(R.string.strv_check_zone);
					}
					service.statusBackground = R.drawable.yellow_not_ready_to_arm;
					service.statusTextColor = service.getResources().getColor(R.color.light_orange);
				} else if (partitionStatus.coTrouble) {
					service.statusDescription += "-" + service.getString(R.string.strv_co_trouble);
					service.statusBackground = R.drawable.yellow_not_ready_to_arm;
					service.statusTextColor = service.getResources().getColor(R.color.light_orange);
					if (partitionStatus.systemTrouble) {
						service.statusTextHolder += ". " + service.getString(R.string.strv_check_system);
					} else {
						service.statusTextHolder += ". " + service.getString(R.string.strv_check_zone);
					}
				} else if (partitionStatus.systemTrouble) {
					String troubleText = service.getString(R.string.strv_system_trouble);
					service.statusDescription += "-" + troubleText;
					service.statusTextHolder += ". " + service.getString(R.string.strv_check_system);
					service.statusBackground = R.drawable.yellow_not_ready_to_arm;
					service.statusTextColor = service.getResources().getColor(R.color.light_orange);
				} else {
					String troubleText = service.getString(R.string.strv_zone_trouble);
					service.statusDescription += "-" + troubleText;
					service.statusTextHolder += ". " + service.getString(R.string.strv_check_zone);
					service.statusBackground = R.drawable.yellow_not_ready_to_arm;
					service.statusTextColor = service.getResources().getColor(R.color.light_orange);
				}
			} else if (panelUpdate.faultFlag && service.readyToArm) {
				service.statusBackground = R.drawable.yellow_not_ready_to_arm;
				service.statusTextColor = service.getResources().getColor(R.color.light_orange);
				String faultText = service.getString(R.string.strv_fault);
				service.statusDescription += "-" + faultText;
			}
		}

		// With chime on and no alarm, a ready partition gets a description like "<ready to
		// arm>-<chime>".
		if (partitionStatus.chimeActive && !service.statusChanged && !serviceMode) {
			String chimeText = service.getString(R.string.strv_chime);
			service.statusTextHolder += ". " + chimeText;
			service.statusDescription += "-" + chimeText;
		}

		// abortSent marks that the abort text already replaced the description in the alarm step,
		// so it is not appended a second time.
		if (partitionStatus.messageAbort && !service.exitError && !service.abortSent) {
			String abortText = service.getString(R.string.strv_message_abort);
			service.statusTextHolder += ". " + abortText;
			service.statusDescription += "-" + abortText;
			service.dialogShowing = true;
		}

		String countdownText;
		// During an entry delay the disarm prompt replaces the spoken text and the keypad is
		// launched; numericKeyPadLaunched keeps it to one launch.
		if (service.entryDelay > 0) {
			if (!service.statusChanged) {
				DebugLog.info(TAG, "Description..isAlarmEnabled Now");
				service.statusDescription += "-" + service.getString(R.string.strv_disarm_now);
				countdownText = service.getString(R.string.strv_disarm_now);
				service.armedText = service.getString(R.string.strv_disarm_now);
			} else {
				countdownText = "";
			}
			service.statusTextHolder = service.getString(R.string.strv_disarm_system_now);
			if (!numericKeyPadLaunched) {
				DebugLog.info(TAG, "NumericKeyPadLaunched Now");
				armedFlagAc = true;
				service.launchNumericKeyPad();
			}
		} else {
			countdownText = "";
		}

		// Leaving programming refreshes panel data without the partition, camera and rule uploads;
		// leaving standby refreshes everything.
		if (service.lastPartitionMode == ArmMode.PROGRAMMING_MODE
				&& service.partitionMode != ArmMode.PROGRAMMING_MODE) {
			service.requestStatusData(false);
		} else if (service.lastPartitionMode == ArmMode.SYSTEM_STANDBY
				&& service.partitionMode != ArmMode.SYSTEM_STANDBY) {
			service.requestStatusData(true);
		}
		// Z-Wave status is asked for again on each update while the last reply said the service
		// was unavailable.
		if (zwaveStatus != null && !zwaveStatus.serviceAvailable) {
			service.sendRequest(ScreenType.AUTOMATION_SCREEN,
					CommandType.GET_ZWAVE_STATUS, null);
		}

		// While the exit delay runs, the exit-now hint is added except in stay and night-stay
		// modes, and the countdown line becomes "<exit now>\n30 <seconds>" for 30 s, or only the
		// exit-now text (with the alert icon on system trouble) when countdown display is off.
		if (service.exitCountdown > 0) {
			if (service.statusDescription.length() > 0) {
				if (!service.statusChanged) {
					String exitNowText = service.getString(R.string.strv_exit_now);
					DebugLog.info(TAG, "isArmStayEnabled now" + service.armStay
							+ "isArmNightStayEnabled" + service.armNightStay);
					if (!service.armStay && !service.armNightStay) {
						service.statusTextHolder += ". " + exitNowText;
						service.statusDescription += "-" + exitNowText;
					}
				} else if (!service.dialogShowing && !service.armStay && !service.armNightStay) {
					service.statusTextHolder += ". " + service.getString(R.string.strv_exit_now);
				}
			}
			if (panelConfig != null) {
				if (panelConfig.countdownEnabled) {
					countdownText = service.formatExitCountdown(service.exitCountdown);
				} else {
					countdownText = String.format("%1$s\n%2$s%3$s",
							service.getString(R.string.strv_exit_now), "", "");
					if (service.systemTrouble) {
						service.statusIcon = R.drawable.icon_status_alert;
					}
				}
			}
		} else if (service.statusDescription.length() > 0) {
			// A zero or negative countdown is stored as 0 when a description exists, so -5 becomes
			// 0.
			service.exitCountdown = 0;
		}

		if (partitionStatus.bypassActive && !service.statusChanged && !serviceMode) {
			service.statusDescription += "-"
					+ TextUtil.capitalize(service.getString(R.string.strv_bypass).toLowerCase());
		}

		if (service.exitError) {
			if (!service.statusChanged) {
				service.statusDescription += "-" + service.getString(R.string.strv_exit_error);
			} else {
				service.statusDescription += " " + service.getString(R.string.strv_exit_error);
			}
		}

		// The countdown text goes to the status line here, before the user-code error changes the
		// description.
		service.updateStatusText(statusView, service.statusIcon, countdownText);

		service.userCodeError = partitionStatus.userCodeError;
		// A wrong user code replaces the description while an abort or cancel message is showing
		// and is appended otherwise; without the error the abort marker is cleared.
		if (partitionStatus != null && partitionStatus.userCodeError) {
			if (service.abortMessageShown) {
				service.statusDescription = service.getResources().getString(R.string.strv_user_code_error);
			} else {
				service.statusDescription += "-" + service.getResources().getString(R.string.strv_user_code_error);
			}
		} else if (partitionStatus != null && !partitionStatus.userCodeError) {
			service.abortMessageShown = false;
		}

		// The finished description and background go to the bar, then the sidebar icon follows.
		service.updateStatusBar(service.statusBarLayout, descriptionView,
				service.statusDescription, service.statusBackground);

		if (service.sidebarIconView != null) {
			service.setStatusIcon(service.sidebarIconView, service.sidebarIcon);
		}

		// Trouble and bypass hints join the spoken text only in a steady state with no exit or
		// entry countdown and no alarm in this update.
		if (partitionStatus.troubleActive && armedMode && !service.statusChanged
				&& service.exitCountdown <= 0 && panelUpdate.entryDelaySeconds <= 0) {
			if (partitionStatus.systemTrouble) {
				service.statusTextHolder += ". " + service.getString(R.string.strv_check_system);
			} else {
				service.statusTextHolder += ". " + service.getString(R.string.strv_check_zone);
			}
		}
		if (partitionStatus.bypassActive && !service.statusChanged
				&& service.exitCountdown <= 0 && panelUpdate.entryDelaySeconds <= 0) {
			service.statusTextHolder += ". " + service.getString(R.string.strv_bypassed);
		}

		// A beep is played unless a monitoring alert is up without a sounding alarm, a dialog is
		// showing and the alarm was already spoken, code 4 arrives during an away exit countdown,
		// or a weather alert is being shown and the code is 4 or 0.
		if (internalBeepCode >= 0
				&& (!partitionStatus.monitorAlert || isAlarmActiveNow())
				&& (!service.dialogShowing || !service.alarmSpoken)
				&& (partitionStatus.armMode != ArmMode.ARM_AWAY
						&& partitionStatus.armMode != ArmMode.ARM_AWAY_INSTANT
						|| service.exitCountdown <= 0 || internalBeepCode != 4)
				&& (weatherAlertIndex < 0 || internalBeepCode != 4 && internalBeepCode != 0)) {
			DebugLog.info(TAG, "usererrormediaPlayer partitionStatusObj");
			DebugLog.verbose(TAG, "Inside setsound beeps " + internalBeepCode);
			service.setSound(internalBeepCode);
			// A change from beep code 14 to 32 with more than 5 s of exit left plays 14 again
			// after the generated tone: setSound(14) then plays clip 14 & 7 = 6, the slow looping
			// beep.
			if (lastBeepCode == 14 && internalBeepCode == 32 && service.exitCountdown > 5) {
				service.setSound(lastBeepCode);
			}
		}

		boolean playSounds = false;
		// Speech is allowed for any bell above 0, for beep codes 0, 8 to 11, 15, 32 and 33, and
		// for other codes only on the update where the exit countdown ends or the entry delay
		// starts; beep 4 in mid-countdown speaks nothing.
		if (panelUpdate.bellNumber > 0) {
			playSounds = true;
		} else if (panelUpdate.beepCode != 0
				&& (panelUpdate.beepCode < 8 || panelUpdate.beepCode > 11)
				&& panelUpdate.beepCode != 15 && panelUpdate.beepCode != 32
				&& panelUpdate.beepCode != 33) {
			if (service.lastExitDelay > 0 && service.exitCountdown <= 0) {
				playSounds = true;
			} else if (service.lastEntryDelay <= 0 && panelUpdate.entryDelaySeconds > 0) {
				playSounds = true;
			}
		} else {
			playSounds = true;
		}

		if (playSounds) {
			// In a sounding alarm only the alarm text is spoken, and the clip player is stopped
			// first so it is heard; in every other case the status text replaces anything already
			// queued.
			if (partitionStatus.alarmActive
					&& (panelUpdate.bellNumber > 0
							|| panelUpdate.beepCode == 15 || panelUpdate.beepCode == 16)) {
				// The alarm text is spoken once the alarm has been reported twice.
				if (service.phase == 2) {
					service.phase = 0;
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
						}
						mediaPlayer.release();
						mediaPlayer = null;
					}
					service.alarmSpoken = true;
					DebugLog.info(TAG, "startTextToSpeech..isAlarmPresent");
					service.startTextToSpeech(service.alarmAnnounceText, false);
				}
			} else {
				DebugLog.info(TAG, "startTextToSpeech...isNotAlarmPresent");
				service.startTextToSpeech(service.statusTextHolder, true);
			}
		} else if (panelConfig != null && panelUpdate.beepCode == -99
				&& panelConfig.preArmDelay == 0 && panelConfig.preArmEnabled
				&& (service.lastPartitionMode == ArmMode.ARM_AWAY
						&& service.partitionMode == ArmMode.ARM_STAY
						|| service.lastPartitionMode == ArmMode.ARM_AWAY_INSTANT
						&& service.partitionMode == ArmMode.ARM_STAY_INSTANT)) {
			DebugLog.info(TAG, "startTextToSpeech...mPreArmDisarmObj");
			service.startTextToSpeech(service.statusTextHolder, false);
		}

		// Saved for the next update's transition checks.
		service.lastPartitionMode = service.partitionMode;
		service.lastStatusChanged = service.statusChanged;
		service.lastExitDelay = service.exitCountdown;
		service.lastEntryDelay = panelUpdate.entryDelaySeconds;
		service.lastDialogShowing = service.dialogShowing;
	}

	public static void setAlarmTimeInfo(StatusService service, PanelTime panelTime) {
		service.panelTime = panelTime;
	}

	/**
	 * Reads panel capability fields from the rectangle. left 5 is active only with top of 2 or
	 * more; left above 5 turns every feature on, then left 6 with top 0 or 10 and right at most
	 * 108 leaves weatherSevere false. left 7 sets primary for bottom 266 to 269, 274, 276 or 277
	 * and secondary for 279 to 282 or 284 to 286 (283 sets neither); any other left above 5, 6
	 * included, marks the panel incompatible. A new SevereWeatherState replaces the old one, so no
	 * flag carries over.
	 */
	public static void processWeatherMessage(StatusService service, BoundsRect intMsg) {
		severeWeatherAlert = new SevereWeatherState();
		service.weatherSevere = false;
		if (intMsg.left == 5) {
			if (intMsg.top >= 2) {
				severeWeatherAlert.active = true;
			}
		} else if (intMsg.left > 5) {
			severeWeatherAlert.active = true;
			severeWeatherAlert.cancelFlag = true;
			severeWeatherAlert.alertActive = true;
			severeWeatherAlert.rulesRequested = true;
			severeWeatherAlert.severeWeatherInfoSupported = true;
			severeWeatherAlert.useCelsius = true;
			severeWeatherAlert.energySavingSupported = true;
			severeWeatherAlert.garageAvailable = true;
			severeWeatherAlert.separatesGarageSwitches = true;
			severeWeatherAlert.zwaveListEnabled = true;
			severeWeatherAlert.supportsUnknownDevices = true;

			if (intMsg.left == 6 && (intMsg.top == 0 || intMsg.top == 10)
					&& intMsg.right <= 108) {
				service.weatherSevere = false;
			} else {
				service.weatherSevere = true;
			}
			if (intMsg.left == 7) {
				if ((intMsg.bottom >= 266 && intMsg.bottom <= 269)
						|| intMsg.bottom == 274 || intMsg.bottom == 276
						|| intMsg.bottom == 277) {
					severeWeatherAlert.primary = true;
				} else if ((intMsg.bottom >= 279 && intMsg.bottom <= 282)
						|| (intMsg.bottom >= 284 && intMsg.bottom <= 286)) {
					severeWeatherAlert.secondary = true;
				}
			} else {
				incompatiblePanel = true;
				connectionState = ConnectionState.NONCOMPATIBLE;
			}
		}
	}

	public static void setDescriptorText(StatusService service, String statusAnnounce) {
		service.statusAnnounce = statusAnnounce;
	}

	public static void saveAppState(StatusService service, String launched,
			String agreement, String appClose, String language) {
		service.saveLaunchState(launched, agreement, appClose, language);
	}

	public static void showCustomDialogFor(StatusService service, String message, boolean cancelEnabled) {
		service.launchCustomDialog(cancelEnabled);
	}

	public static void setCameraEntries(StatusService service, List cameraEntries) {
		service.cameraEntries = cameraEntries;
	}

	public static void setZoneNameMap(StatusService service, TreeMap zoneNameMap) {
		service.zoneNameMap = zoneNameMap;
	}

	public static void setPushClient(StatusService service, CryptoCodec pushClient) {
		service.pushClient = pushClient;
	}

	public static void setKeepCurrentVolume(StatusService service, boolean keepCurrentVolume) {
		service.keepCurrentVolume = keepCurrentVolume;
	}

	/**
	 * The first kind of an alarm always asks for the keypad; a new kind asks only when no dialog
	 * was showing on the previous update; a repeat asks only after a silenced alarm came back.
	 * launchNumericKeyPad itself does nothing while numericKeyPadLaunched is set.
	 */
	private void addAlarmType(AlarmType alarmType) {
		if (alarmTypeSet == null) {
			alarmTypeSet = new HashSet<>();
		}
		if (alarmTypeSet.size() <= 0) {
			alarmTypeSet.add(alarmType);
			launchNumericKeyPad();
		} else if (!alarmTypeSet.contains(alarmType)) {
			alarmTypeSet.add(alarmType);
			if (!lastDialogShowing) {
				launchNumericKeyPad();
			}
		} else if (alertSkipped) {
			launchNumericKeyPad();
		}
	}

	/**
	 * Rewrites the whole Legal_Info.txt map; appRegistered is copied in so saving the launch state
	 * keeps the registration mark.
	 */
	private void saveLaunchState(String launchState, String agreement, String appClose, String language) {
		HashMap h1 = new HashMap();
		h1.put("AGREEMENT", agreement);
		h1.put("LAUNCHED", launchState);
		h1.put("APPCLOSE", appClose);
		h1.put("LANGUAGE", language);
		h1.put("APPREGISTERED", appRegistered);
		writeStoredMap(h1, false);
	}

	/**
	 * MODE_PRIVATE replaces any earlier content of the file; a failed open or write is only
	 * logged.
	 */
	private synchronized void writeStoredMap(HashMap contents, boolean videoSettings) {
		try {
			FileOutputStream fOut;
			if (videoSettings) {
				fOut = getBaseContext().openFileOutput("Video_Info.txt",
						MODE_PRIVATE);
			} else {
				fOut = getBaseContext().openFileOutput("Legal_Info.txt",
						MODE_PRIVATE);
			}
			ObjectOutputStream outputStream = new ObjectOutputStream(fOut);
			outputStream.writeObject(contents);
			outputStream.close();
		} catch (FileNotFoundException e) {
			DebugLog.info(TAG, "FileNotFoundException", e);
		} catch (IOException e) {
			DebugLog.info(TAG, "IOException", e);
		}
	}

	public static String getArmedText(StatusService service) {
		return service.armedText;
	}

	public static int getArmedTextColor(StatusService service) {
		return service.armedTextColor;
	}

	public static int getStatusTextColor(StatusService service) {
		return service.statusTextColor;
	}

	public static Map getActiveZones(StatusService service) {
		return service.activeZones;
	}

	public static void setLastBeepMode(int lastBeepMode) {
		StatusService.lastBeepMode = lastBeepMode;
	}

	public static void setWifiReconnectCount(StatusService service, int wifiReconnectCount) {
		service.wifiReconnectCount = wifiReconnectCount;
	}

	public static void setLastWifiCheck(StatusService service, long lastWifiCheck) {
		service.lastWifiCheck = lastWifiCheck;
	}

	public static void reloadLanguage(StatusService service, String descriptorFile) {
		service.reloadLangDescriptor(descriptorFile);
	}

	public static void updateAlarmInfoState(StatusService service, boolean state) {
	}

	/**
	 * Shows the custom dialog activity only while one of this app's activities is on top. When the
	 * dialog is already on top and is the registered activity, it is finished first so the new
	 * launch carries the latest alert; cancelEnabled travels as the cancel_enabled extra.
	 */
	private void launchCustomDialog(boolean cancelEnabled) {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		RunningTaskInfo topTask = activityManager.getRunningTasks(1).get(0);
		if (topTask.topActivity.getPackageName().equals(
				"com.honeywell.hsg.intrusion.myhomecontroller")) {
			if (topTask.topActivity.getClassName().equals(CustomDialogActivity.class.getName())
					&& currentActivity.getClass().getName().equals(CustomDialogActivity.class.getName())) {
				currentActivity.finish();
			}
			dialogCount++;
			Intent launchScreen = new Intent(getBaseContext(),
					CustomDialogActivity.class);
			launchScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launchScreen.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			launchScreen.putExtra("cancel_enabled", cancelEnabled);
			getApplication().startActivity(launchScreen);
		}
	}

	public static TextView getStatusTextView(StatusService service) {
		return service.statusTextView;
	}

	public static void setChimeCounter(int chimeCounter) {
		StatusService.chimeCounter = chimeCounter;
	}

	public static void resetLastChime(StatusService service, int lastChime) {
		service.lastChime = 0;
	}

	public static void setLastExitTime(StatusService service, long lastExitTime) {
		service.lastExitTime = lastExitTime;
	}

	public static void setZoneDescriptor(StatusService service, String zoneDescriptor) {
		service.zoneDescriptor = zoneDescriptor;
	}

	public static void refreshRequests(StatusService service, boolean includeUpload) {
		service.requestStatusData(includeUpload);
	}

	/**
	 * Parses an asset XML file into descriptorMap: each start tag with attributes gives an integer
	 * key from its first attribute and text from its second, so attributes "12" and "Front" map 12
	 * to "Front". The map is cleared before parsing, so a parse error leaves only the entries read
	 * so far.
	 */
	private void reloadLangDescriptor(String folderLanguage) {
		try {
			InputStream langDescriptor = getBaseContext().getAssets().open(
					folderLanguage);

			XmlPullParserFactory langDescriptorfactory = XmlPullParserFactory
					.newInstance();
			langDescriptorfactory.setNamespaceAware(true);
			XmlPullParser xmlLangDescriptorpullParser = langDescriptorfactory
					.newPullParser();
			xmlLangDescriptorpullParser.setInput(langDescriptor, "UTF-8");
			xmlLangDescriptorpullParser.next();
			int langDescriptorEventType = xmlLangDescriptorpullParser
					.getEventType();
			if (descriptorMap == null) {
				descriptorMap = new HashMap();
			}
			descriptorMap.clear();

			while (langDescriptorEventType != XmlPullParser.END_DOCUMENT) {
				if (langDescriptorEventType == XmlPullParser.START_TAG
						&& xmlLangDescriptorpullParser.getAttributeCount() > 0) {
					String mKey = xmlLangDescriptorpullParser.getAttributeValue(0);
					String mTitle = xmlLangDescriptorpullParser.getAttributeValue(1);
					descriptorMap.put(Integer.parseInt(mKey), mTitle);
				}
				langDescriptorEventType = xmlLangDescriptorpullParser.next();
			}
		} catch (XmlPullParserException e) {
			DebugLog.info(TAG, "XmlPullParserException", e);
		} catch (IOException e) {
			DebugLog.info(TAG, "IOException", e);
		}
	}

	/**
	 * Requests the panel data needed after connecting or leaving a service mode; with
	 * includeUpload it also asks for the partition status, the camera database version and the
	 * full rule lists. Every request is dropped silently unless connectionState is CONNECTED.
	 */
	private void requestStatusData(boolean includeUpload) {
		if (includeUpload) {
			sendRequest(ScreenType.SECURITY_HOME_SCREEN,
					CommandType.GET_PARTITION_STATUS, null);
		}
		sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN,
				CommandType.GET_PANEL_VERSION, null);
		sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN,
				CommandType.GET_CONFIGURED_LANGUAGE, null);
		sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN,
				CommandType.GET_ZONE_NUMBER_LIST_FOR_GLOBAL, null);
		sendRequest(ScreenType.AUTOMATION_SCREEN, CommandType.GET_ZWAVE_STATUS,
				null);
		sendRequest(ScreenType.SECURITY_HOME_SCREEN,
				CommandType.PRE_ARM_DISARM, null);
		sendRequest(ScreenType.Main_HOME_SCREEN,
				CommandType.GET_WEBCONTENT_STATUS, null);
		if (includeUpload) {
			sendRequest(ScreenType.CAMERA_SCREEN,
					CommandType.GET_CAMERA_DB_VERSION, null);
		}
		// "0" when the weather state has cancelFlag set, "1" otherwise, including before any
		// weather message.
		String ruleParameters[] = { severeWeatherAlert != null && severeWeatherAlert.cancelFlag ? "0" : "1" };
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_TYPE_LIST, ruleParameters);

		if (includeUpload) {
			requestRuleTypes();
		}
	}

	public static TextView getSecondaryStatusView(StatusService service) {
		return service.secondaryTextView;
	}

	/**
	 * Puts a colon after every pair of characters except the last: "b0123456789a" becomes
	 * "b0:12:34:56:78:9a"; an odd length drops the final character and leaves a trailing colon, so
	 * "abc" gives "ab:".
	 */
	private static String formatMacAddress(String plainMacStr) {
		String formattedMacStr = "";
		for (int i = 0; i < plainMacStr.length(); i += 2) {
			if (i + 2 < plainMacStr.length()) {
				formattedMacStr += plainMacStr.substring(i, i + 2) + ":";
			}
			if (i + 2 == plainMacStr.length()) {
				formattedMacStr += plainMacStr.substring(i, i + 2);
			}
		}
		return formattedMacStr;
	}

	public static HashMap getStoredSettings(StatusService service, boolean videoInfo) {
		return service.loadStoredSettings(false);
	}

	public static void resetSoundState(StatusService service, int lastSound) {
		service.lastSoundState = 0;
	}

	public static void setAlarmDescriptor(StatusService service, String alarmDescriptor) {
		service.alarmDescriptor = alarmDescriptor;
	}

	/**
	 * Plays the clip for one internal sound number: 1 to 3 are single beeps (3 becomes a long beep
	 * after a wrong user code), 4 and 5 to 6 loop fast and slow beeps, 7, 8 and 16 loop the alarm,
	 * CO and fire sounds, and 101 to 110 play the chime from beepResIds[index - 100]. Zero or less
	 * stops playback.
	 */
	private synchronized boolean playBeep(int index) {
		boolean loop = false;
		DebugLog.info(TAG, "BeepingMode is.." + beepingMode + "Mode" + index);
		DebugLog.verbose(TAG, "inside beeping chime is before" + lastChime);
		// A chime arriving while the previous sound state is 4 is dropped and clears lastChime, so
		// the fast beep keeps playing.
		if (index >= 101 && index < 111 && beepingMode == 4) {
			chimeOn = true;
			DebugLog.verbose(TAG, "inside beeping chime is after" + lastChime);
			lastChime = 0;
		} else {
			chimeOn = false;
		}
		if (index > 0) {
			DebugLog.info(TAG, "BeepingMode is now Now Beeping" + index);
			if (!chimeOn) {
				int beeping;
				switch (index) {
				// For one-shot and alarm clips lastSoundId is cleared first, which forces a fresh
				// player even for the same clip; codes 4 to 6 skip that so a loop already running
				// is kept.
				case 1:
					beeping = R.raw.beep1;
					lastSoundId = 0;
					break;
				case 2:
					beeping = R.raw.beeps2;
					lastSoundId = 0;
					break;
				case 3:
					if (userCodeError) {
						beeping = R.raw.long_beep;
						DebugLog.info(TAG, "BeepingMode is now doorbell" + R.raw.long_beep);
					} else {
						beeping = R.raw.beeps3;
						DebugLog.info(TAG, "BeepingMode is now beep3" + R.raw.beeps3);
					}
					lastSoundId = 0;
					break;
				case 4:
					DebugLog.info(TAG, "BeepingMode is four" + lastSoundId + "which" + R.raw.fast_beep);
					beeping = R.raw.fast_beep;
					loop = true;
					break;
				case 5:
				case 6:
					DebugLog.info(TAG, "BeepingMode is now six" + lastSoundId + "which" + R.raw.slow_beep);
					beeping = R.raw.slow_beep;
					loop = true;
					break;
				case 7:
					lastSoundId = 0;
					beeping = R.raw.alarmbeep;
					loop = true;
					break;
				case 8:
					lastSoundId = 0;
					beeping = R.raw.co_sound;
					loop = true;
					break;
				case 16:
					lastSoundId = 0;
					beeping = R.raw.fire_sound;
					loop = true;
					break;
				default:
					// 101..110 are the chime sounds
					if (index >= 101 && index < 111) {
						beeping = beepResIds[index - 100];
						lastSoundId = 0;
						break;
					}
					beeping = 0;
					break;
				}
				// A different or empty clip stops the current player; the same looping id leaves
				// it running.
				if ((beeping == 0 || beeping != lastSoundId) && mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
					mediaPlayer.release();
					mediaPlayer = null;
				}
				if (beeping != 0 && beeping != lastSoundId) {
					mediaPlayer = MediaPlayer.create(this, beeping);
					mediaPlayer.setLooping(loop);
					mediaPlayer.start();
				}
				// Remembered even for one-shots; the next one-shot clears it again before
				// comparing.
				lastSoundId = beeping;
			}
		} else {
			DebugLog.info(TAG, "BeepingMode is..lastChime" + lastChime);
			// Playback stops only when no chime is pending (lastChime 0), so a stop request does
			// not cut a chime short.
			if (mediaPlayer != null && lastChime == 0) {
				Log.v("temp", "SetSound mediaplayer stop lastchime " + lastChime);
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
				lastSoundId = 0;
			}
		}
		return true;
	}

	public static int getLastBeepMode() {
		return lastBeepMode;
	}

	public static void setPendingAlarmCount(StatusService service, int pendingAlarmCount) {
		service.pendingAlarmCount = pendingAlarmCount;
	}

	public static void setCoDescriptor(StatusService service, String coDescriptor) {
		service.coDescriptor = coDescriptor;
	}

	public static void clearAlarmSpoken(StatusService service, boolean alarmSpoken) {
		service.alarmSpoken = false;
	}

	public static boolean isWeatherSevere(StatusService service) {
		return service.weatherSevere;
	}

	public static int getChimeCounter() {
		return chimeCounter;
	}

	/**
	 * Shows the severe-weather alert at weatherAlertIndex: converts its start and end times in
	 * place, skips it when it ended before the panel clock, then plays the alert sound and opens
	 * the custom dialog. Past the end of the list it instead replays a pending monitoring alert,
	 * then clears the list and the index. It sleeps 1 s before showing, holding the calling
	 * thread.
	 */
	public static void processSevereWeather(StatusService service) {
		if (severeWeatherInfo != null) {
			if (severeWeatherInfo.count > 0 && severeWeatherInfo.items != null
					&& weatherAlertIndex < severeWeatherInfo.items.length) {
				DebugLog.info(TAG, "processSevereWeatherMessage..alertDialog..."
						+ "alertList length" + severeWeatherInfo.items.length);
				if (weatherAlertIndex == -1) {
					weatherAlertIndex = 0;
				}
				DebugLog.logError("TAG", "DiffVal is " + "Inside");
				if (severeWeatherInfo.items[weatherAlertIndex] != null) {
					ItemInfo sevWeatherInfo = severeWeatherInfo.items[weatherAlertIndex];
					boolean shouldShowSevereWeatherAlert;
					try {
						// title holds the start and subtitle the end as "yyyy-MM-dd HH:mm:ss" in
						// GMT; both are rewritten as local "MM/dd/yyyy hh:mm aa", so a second pass
						// over the same item no longer parses and takes the show path.
						SimpleDateFormat curFormater = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Log.d(TAG, "check exception : sevWeatherInfo.startTime is " + sevWeatherInfo.title);
						Date startdateTemp = curFormater.parse(sevWeatherInfo.title);
						Log.d(TAG, "check exception : Date startdateTemp1 is : " + curFormater.parse(sevWeatherInfo.title));
						TimeZone gmtTime = TimeZone.getTimeZone("GMT");
						Log.d(TAG, "TimeZone gmtTime is" + gmtTime);
						curFormater.setTimeZone(gmtTime);
						Date endDateTemp = curFormater.parse(sevWeatherInfo.subtitle);
						Date startDateGmt = curFormater.parse(sevWeatherInfo.title);
						Log.d(TAG, "TimeZone starttime is" + sevWeatherInfo.subtitle);
						Log.d(TAG, "TimeZone endtime is" + sevWeatherInfo.title);
						startdateTemp.getHours();
						SimpleDateFormat postFormater = new SimpleDateFormat(
								"MM/dd/yyyy hh:mm aa", Locale.ENGLISH);
						Calendar.getInstance();
						TimeZone localTime = Calendar.getInstance().getTimeZone();
						Log.d(TAG, "TimeZone name is" + localTime.toString());
						postFormater.setTimeZone(localTime);
						sevWeatherInfo.title = postFormater.format(startDateGmt);
						sevWeatherInfo.subtitle = postFormater.format(endDateTemp);

						// A negative difference means the alert ended before the panel time (end
						// at 10:00 with the panel at 10:05 gives -300000 ms), and the alert is not
						// shown; an unparsable time shows it anyway.
						long diffValue = endDateTemp.getTime()
								- service.panelTime.timestamp;
						DebugLog.logError("TAG", "DiffVal is " + diffValue);
						if (diffValue < 0L) {
							shouldShowSevereWeatherAlert = false;
						} else {
							shouldShowSevereWeatherAlert = true;
						}
					} catch (ParseException e1) {
						DebugLog.info(TAG, "ParseException", e1);
						shouldShowSevereWeatherAlert = true;
					}

					DebugLog.logError("TAG",
							"shouldShowSevereWeatherAlert after diffval "
									+ shouldShowSevereWeatherAlert);
					// Shown when no alert has been shown yet or the item has a priority above 0.
					if ((!severeWeatherShown
							|| severeWeatherInfo.items[weatherAlertIndex].priority > 0)
							&& shouldShowSevereWeatherAlert) {
						String alertText = sevWeatherInfo.key
								+ " "
								+ service.getString(R.string.strv_from)
								+ " "
								+ sevWeatherInfo.title
								+ " "
								+ service.getString(R.string.strv_to)
								+ " "
								+ sevWeatherInfo.subtitle;

						alertInProgress = true;
						try {
							Thread.sleep(1000L);
						} catch (InterruptedException e) {
							DebugLog.info(TAG, "InterruptedException", e);
						}

						severeWeatherText = alertText;
						// The item's visible flag becomes severeWeatherShown and is passed on as
						// the dialog's cancel flag.
						severeWeatherShown = sevWeatherInfo.visible;

						alertInProgress = false;
						// Kind 3 plays code 2, the two-beep clip; any other kind k becomes 300 +
						// k, so kinds 1 and 2 give 301 and 302, which setSound plays as clips 3
						// and 2 at raised volume, and other kinds reach setSound's fire-loop
						// default.
						int alertType = severeWeatherInfo.items[weatherAlertIndex].kind;
						if (alertType == 3) {
							alertType = 2;
						} else {
							alertType = 300 + alertType;
						}

						DebugLog.info(TAG, "usererrormediaPlayer sound 3");
						DebugLog.logError("TAG",
								"shouldShowSevereWeatherAlert before if(shouldShowSevereWeatherAlert)"
										+ shouldShowSevereWeatherAlert);
						if (shouldShowSevereWeatherAlert) {
							service.setSound(alertType);
							DebugLog.info(TAG, "processSevereWeatherMessage..alertDialog..."
									+ "CustomdialogActivity displayAlertDialog isMonitorAlter:process severe-2");
							service.launchCustomDialog(severeWeatherShown);
						}
					}
				}
			} else {
				// Past the last alert with a monitoring alert still pending, the two-beep clip
				// plays, the cancel text is queued for speech and the dialog opens.
				if (severeWeatherInfo != null && severeWeatherInfo.items != null
						&& weatherAlertIndex >= severeWeatherInfo.items.length
						&& lastPartitionStatus != null
						&& lastPartitionStatus.partition.monitorAlert
						&& monitorAlertMessage != "") {
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						DebugLog.info(TAG, "InterruptedException", e);
					}

					service.setSound(2);
					service.startTextToSpeech(cancelAlertText, false);
					DebugLog.info(TAG, "processSevereWeatherMessage..alertDialog..."
							+ "CustomdialogActivity displayAlertDialog isMonitorCancelEnabled:process-severe-1");
					service.launchCustomDialog(alertPending);
					alertInProgress = false;
				}
				// The list and index are cleared whenever the list is empty or the index has
				// passed its end.
				severeWeatherInfo = null;
				weatherAlertIndex = -1;
			}
		}
	}

	public static void setTroubleCount(StatusService service, int troubleCount) {
		service.troubleCount = troubleCount;
	}

	public static void setChimeAnnouncement(StatusService service, String lastMessageText) {
		service.lastMessageText = lastMessageText;
	}

	public static void setSilentMode(StatusService service, boolean silentMode) {
		service.silentMode = silentMode;
	}

	public static PanelTime getPanelClock(StatusService service) {
		return service.panelTime;
	}

	public static void setExitCountdown(StatusService service, int exitCountdown) {
		service.exitCountdown = exitCountdown;
	}

	public static void clearStatusTextSet(StatusService service, boolean statusTextSet) {
		service.statusTextSet = false;
	}

	public static boolean isAlarmActive() {
		return alarmActive;
	}

	public static int getEntryDelay(StatusService service) {
		return service.entryDelay;
	}

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public static void setZoneIconCount(StatusService service, int zoneIconCount) {
		service.zoneIconCount = zoneIconCount;
	}

	public static TreeMap getAlarmTreeMap(StatusService service) {
		return service.zoneNameMap;
	}

	/**
	 * Refreshes the localized name map held by the ResponseHandler and the alarm words after a
	 * language change.
	 */
	private void refreshLocalizedText() {
		HashMap h1 = buildDateNameMap();
		serviceClient.setLocalizedNames(h1);
		buildAlarmTexts();
	}

	public static String getDescriptorText(StatusService service) {
		return service.statusAnnounce;
	}

	/**
	 * Maps English month, weekday and status words to the current language; "May" has a single key
	 * and uses the full-month text.
	 */
	private HashMap buildDateNameMap() {
		HashMap map = new HashMap();
		map.put("Jan", getString(R.string.strv_short_1st_month));
		map.put("Feb", getString(R.string.strv_short_2nd_month));
		map.put("Mar", getString(R.string.strv_short_3rd_month));
		map.put("Apr", getString(R.string.strv_short_4th_month));
		map.put("May", getString(R.string.strv_full_5th_month));
		map.put("Jun", getString(R.string.strv_short_6th_month));
		map.put("Jul", getString(R.string.strv_short_7th_month));
		map.put("Aug", getString(R.string.strv_short_8th_month));
		map.put("Sep", getString(R.string.strv_short_9th_month));
		map.put("Oct", getString(R.string.strv_short_10th_month));
		map.put("Nov", getString(R.string.strv_short_11th_month));
		map.put("Dec", getString(R.string.strv_short_12th_month));
		map.put("January", getString(R.string.strv_full_1st_month));
		map.put("February", getString(R.string.strv_full_2nd_month));
		map.put("March", getString(R.string.strv_full_3rd_month));
		map.put("April", getString(R.string.strv_full_4th_month));
		map.put("June", getString(R.string.strv_full_6th_month));
		map.put("July", getString(R.string.strv_full_7th_month));
		map.put("August", getString(R.string.strv_full_8th_month));
		map.put("September", getString(R.string.strv_full_9th_month));
		map.put("October", getString(R.string.strv_full_10th_month));
		map.put("November", getString(R.string.strv_full_11th_month));
		map.put("December", getString(R.string.strv_full_12th_month));
		map.put("Sunday", getString(R.string.strv_full_1st_day));
		map.put("Monday", getString(R.string.strv_full_2nd_day));
		map.put("Tuesday", getString(R.string.strv_full_3rd_day));
		map.put("Wednesday", getString(R.string.strv_full_4th_day));
		map.put("Thursday", getString(R.string.strv_full_5th_day));
		map.put("Friday", getString(R.string.strv_full_6th_day));
		map.put("Saturday", getString(R.string.strv_full_7th_day));
		map.put("Tamper", getString(R.string.strv_tamper));
		map.put("Supervision", getString(R.string.strv_supervision));
		map.put("Low Batt", getString(R.string.strv_low_batt));
		map.put("Fault", getString(R.string.strv_fault));
		map.put("Today", getString(R.string.strv_today));
		return map;
	}

	/**
	 * Derives the Wi-Fi state and connection text under the service lock: disabled, enabled but
	 * not associated, associated without an active Wi-Fi network (obtaining an address), or
	 * connected. A placeholder SSID (null, "0x" or one in angle brackets) shows the connecting
	 * text. An active Wi-Fi network that is not yet connected keeps WIFI_ENABLED.
	 */
	private WifiState refreshWifiState() {
		WifiState state = WifiState.WIFI_ENABLED;
		synchronized (this) {
			wifiStatusText = "";
			if (wifiManager.isWifiEnabled()) {
				wifiRestarting = false;
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				SupplicantState supplicantState = wifiInfo
						.getSupplicantState();
				String SSID = wifiInfo.getSSID();
				DebugLog.info(TAG, "SSID Value" + SSID);
				if (SSID == null || SSID.equals("0x")
						|| (SSID.contains("<") && SSID.contains(">"))) {
					wifiStatusText = getString(R.string.strv_connecting_to_wifi_network);
				} else {
					wifiStatusText = getString(R.string.strv_connected_to_wifi) + SSID;
				}

				if (supplicantState == SupplicantState.COMPLETED) {
					ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

					if (networkInfo != null
							&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						if (networkInfo.isConnected()) {
							state = WifiState.WIFI_ENABLED_AND_CONNECTED;
							wifiStatusText += '\n'
									+ getString(R.string.strv_discovering_control_panel);
						}
					} else {
						wifiStatusText += '\n'
								+ getString(R.string.strv_obtaining_ip_address);
						state = WifiState.WIFI_ENABLED_BUT_DISCONNECTED;
					}
				} else {
					state = WifiState.WIFI_ENABLED_BUT_DISCONNECTED;
				}
			} else {
				state = WifiState.WIFI_DISABLED;
			}
			wifiState = state;
		}
		return state;
	}

	public static HashMap getDateNameMap(StatusService service) {
		return service.buildDateNameMap();
	}

	public static ResponseHandler getServiceClient(StatusService service) {
		return service.serviceClient;
	}

	/**
	 * Built from resources so the words follow the current locale.
	 */
	private void buildAlarmTexts() {
		alarmTextMap = new HashMap();
		alarmTextMap.put(NotificationText.ALARM, getString(R.string.strv_alarm));
		alarmTextMap.put(NotificationText.CO_ALARM,
				getString(R.string.strv_co_alarm));
		alarmTextMap.put(NotificationText.DISARM_NOW,
				getString(R.string.strv_disarm_now));
		alarmTextMap.put(NotificationText.FAULT, getString(R.string.strv_fault));
		alarmTextMap.put(NotificationText.FIRE_ALARM,
				getString(R.string.strv_fire_alarm_status_update));
		alarmTextMap.put(NotificationText.NO_TEXT, "");
		alarmTextMap.put(NotificationText.SUPERVISION,
				getString(R.string.strv_supervision));
		alarmTextMap.put(NotificationText.TAMPER, getString(R.string.strv_tamper));
		alarmTextMap.put(
				NotificationText.FIRE_TROUBLE,
				getString(R.string.strv_fire) + " "
						+ getString(R.string.strv_trouble));
		alarmTextMap.put(NotificationText.CO_TROUBLE,
				getString(R.string.strv_co_trouble));
		alarmTextMap.put(NotificationText.FIRE, getString(R.string.strv_fire));
		alarmTextMap.put(NotificationText.CARBON_MONOXIDE,
				getString(R.string.strv_carbon_monoxide));
		alarmTextMap.put(NotificationText.LOW_BATTERY,
				getString(R.string.strv_low_batt));
		alarmTextMap.put(NotificationText.TROUBLE, getString(R.string.strv_trouble));
		alarmTextMap.put(NotificationText.CO_TAMPER,
				getString(R.string.strv_co_tamper));
		alarmTextMap.put(NotificationText.DOOR_OPEN, getString(R.string.strv_open));
		alarmTextMap.put(NotificationText.WINDOW_OPEN,
				getString(R.string.strv_open));
		alarmTextMap.put(NotificationText.MOTION_DETECTION,
				getString(R.string.strv_motion_detected));
		alarmTextMap
				.put(NotificationText.LOCAL_ALARM, getString(R.string.strv_alarm));
		alarmTextMap.put(NotificationText.AC_LOSS, getString(R.string.strv_ac_loss));
	}

	/**
	 * Turns Wi-Fi off and on, holding the thread 2 s after disabling and 4 s more when enabling is
	 * accepted; wifiRestarting stays true until refreshWifiState sees Wi-Fi enabled.
	 */
	private void restartWifi() {
		try {
			wifiRestarting = true;
			wifiManager.setWifiEnabled(false);
			Thread.sleep(2000L);
			if (wifiManager.setWifiEnabled(true)) {
				Thread.sleep(4000L);
			}
		} catch (InterruptedException e) {
			DebugLog.info(TAG, "InterruptedException", e);
		}
	}

	public static void rebuildAlarmTexts(StatusService service) {
		service.buildAlarmTexts();
	}

	/**
	 * Sets numericKeyPadLaunched before anything else, so only one launch happens until that flag
	 * is cleared. From the security page it opens the keypad in disarm mode with quick-arm and
	 * timer off; from any other screen it opens the security page and sets securityPageOpened.
	 */
	private void launchNumericKeyPad() {
		if (!numericKeyPadLaunched) {
			numericKeyPadLaunched = true;
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			RunningTaskInfo topTask = activityManager.getRunningTasks(1).get(0);
			if (topTask.topActivity.getClassName().equals(SecurityPage.class.getName())) {
				if (!topTask.topActivity.getClassName().equals(NumericKeyPad.class.getName())) {
					Intent launchScreen = new Intent(getBaseContext(),
							NumericKeyPad.class);
					launchScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					launchScreen.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					launchScreen.putExtra("QuickArmEnable", "false");
					launchScreen.putExtra("Cmd", "Disarm");
					launchScreen.putExtra("DisplayTxt", "");
					launchScreen.putExtra("TimerEnable", "false");
					launchScreen.putExtra("StatusUpdate", true);
					getApplication().startActivity(launchScreen);
				}
			} else {
				securityPageOpened = true;
				Intent launchScreen = new Intent(this, SecurityPage.class);
				launchScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchScreen.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(launchScreen);
			}
		}
	}

	public static void requestRuleData(StatusService service) {
		service.requestRuleTypes();
	}

	// Fills the tone buffer (sine beep followed by silence) and the short looped tone.
	private void generateTones() {
		// Each sample is a full-scale 16-bit sine value stored little-endian, low byte first, as
		// ENCODING_PCM_16BIT expects; at the 44100 Hz rate used in setSound, 4410 samples last 0.1
		// s.
		int toneIndex = 0;
		for (int sample = 0; sample < 4410; sample++) {
			short value = (short) (int) (Math.sin(0.2849517097505669 * sample) * 32767.0);
			toneBuffer[toneIndex++] = (byte) (value & 0xff);
			toneBuffer[toneIndex++] = (byte) ((value & 0xff00) >>> 8);
		}
		for (int sample = 0; sample < 4410; sample++) {
			toneBuffer[toneIndex++] = 0;
			toneBuffer[toneIndex++] = 0;
		}
		int loopIndex = 0;
		// The loop buffer holds 442 samples, the span setSound loops over.
		for (int sample = 0; sample < LOOP_SIZE / 2; sample++) {
			short value = (short) (int) (Math.sin(0.42742756462585035 * sample) * 32767.0);
			loopBuffer[loopIndex++] = (byte) (value & 0xff);
			loopBuffer[loopIndex++] = (byte) ((value & 0xff00) >>> 8);
		}
	}

	/**
	 * Drops the cached camera list and requests two pages with parameters "0","10","1" and
	 * "10","20","0"; both are dropped unless connected.
	 */
	public static void requestCameraList(StatusService service) {
		if (service.cameraEntries != null) {
			service.cameraEntries.clear();
		}
		service.cameraEntries = null;
		String getCameraParameters1[] = { "0", "10", "1" };
		service.sendRequest(ScreenType.CAMERA_SCREEN, CommandType.GET_CAMERA_LIST,
				getCameraParameters1);

		String getCameraParameters2[] = { "10", "20", "0" };
		service.sendRequest(ScreenType.CAMERA_SCREEN, CommandType.GET_CAMERA_LIST,
				getCameraParameters2);
	}

	public static List getCameraEntries(StatusService service) {
		return service.cameraEntries;
	}

	/**
	 * Sends the rule type request and nine zone-type, action and system-operation requests in a
	 * fixed order; the first parameter follows the same cancelFlag rule as requestStatusData.
	 */
	private void requestRuleTypes() {
		String ruleParameters[] = { severeWeatherAlert != null && severeWeatherAlert.cancelFlag ? "0" : "1" };
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_TYPE_LIST, ruleParameters);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_ZONE_TYPE_COMMUNICATION, null);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_ZONE_TYPE_TRIGGER, null);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_ZONE_TYPE_OTHERS, null);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_ACTION_COMMUNICATION, null);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_ACTION_TRIGGER, null);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_ACTION_SCENES, null);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_SYS_OPERATION_COMMUNICATION, null);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_SYS_OPERATION_TRIGGER, null);
		sendRequest(ScreenType.RULES_LIST_SCREEN,
				CommandType.GET_RULE_SYS_OPERATION_OTHERS, null);
	}

	// Keeps only the cameras whose MAC addresses were stored before.
	public static void filterCameras(StatusService service) {
		// A match against any of the four stored slots keeps the camera; when none match,
		// selectedCameras stays as it was. The HashSet drops duplicates and does not keep list
		// order.
		if (service.cameraMacs != null && cameraList != null) {
			HashSet camInfo = new HashSet();
			for (int i = 0; i < cameraList.size(); i++) {
				CameraInfo cf = (CameraInfo) cameraList.get(i);
				if (cf != null
						&& (cf.macAddress.equals(service.cameraMacs[0])
								|| cf.macAddress.equals(service.cameraMacs[1])
								|| cf.macAddress.equals(service.cameraMacs[2])
								|| cf.macAddress.equals(service.cameraMacs[3]))) {
					camInfo.add(cf);
				}
			}
			if (camInfo.size() > 0) {
				selectedCameras = new ArrayList(camInfo);
			}
		}
	}

	/**
	 * True only when the last broadcast has an active alarm that is sounding (bell above 0, beep
	 * code 15 or 16) or carries a user-code error; unlike the bell test of 0 or more in
	 * updatePartitionStatus, bell 0 does not count here.
	 */
	public static boolean isAlarmActiveNow() {
		return lastPartitionStatus != null
				&& lastPartitionStatus.partition.alarmActive
				&& (lastPartitionStatus.bellNumber > 0
						|| lastPartitionStatus.beepCode == 15
						|| lastPartitionStatus.beepCode == 16
						|| lastPartitionStatus.partition.userCodeError);
	}

	public static Activity getCurrentActivity(StatusService service) {
		return service.currentActivity;
	}

	public static String getZoneDescriptor(StatusService service) {
		return service.zoneDescriptor;
	}

	public static String getAlarmDescriptor(StatusService service) {
		return service.alarmDescriptor;
	}

	public static String getCoDescriptor(StatusService service) {
		return service.coDescriptor;
	}

	public static boolean isDialogShowing(StatusService service) {
		return service.dialogShowing;
	}

	public static String getChimeAnnouncement(StatusService service) {
		return service.lastMessageText;
	}

	public static boolean wasStatusChanged(StatusService service) {
		return service.lastStatusChanged;
	}

	public static Handler getHandler(StatusService service) {
		return service.uiHandler;
	}

	public static WifiState getWifiState(StatusService service) {
		return service.refreshWifiState();
	}

	/**
	 * For 30 this gives "<exit now>\n30 <seconds>".
	 */
	public final String formatExitCountdown(int exitCountdownValue) {
		return String.format("%1$s\n%2$d %3$s",
				getString(R.string.strv_exit_now), Integer.valueOf(exitCountdownValue),
				getString(R.string.strv_seconds));
	}

	/**
	 * Runs KeepAliveTask at once and then every 7 s on the keep-alive timer; each call adds
	 * another task to the same timer.
	 */
	public final void startKeepAlive() {
		keepAliveTimer.scheduleAtFixedRate(new KeepAliveTask(this), 0L, 7000L);
	}

	// Sound codes 32 and 33 play the generated tone loop; codes of 128 and above
	// (and 15) are alarm sounds played at full volume.
	public final synchronized void setSound(int sound, int... chimes) {
		// The optional chime number (1 to 10) selects beepResIds[n] through playBeep(100 + n) and
		// sets lastChime so a later stop does not cut it off.
		boolean auxSound = false;
		int soundChime;
		if (chimes.length > 0) {
			soundChime = chimes[0];
		} else {
			soundChime = 0;
		}
		DebugLog.info(TAG, "BeepingMode chime" + soundChime + "LastChime"
				+ lastChime);
		Log.v("temp", "checkAndReplaceAbbreviatedString...SetSound Chime : " + soundChime + " Snd " + sound + " -"
				+ lastMessageText + " LastChime " + lastChime);
		if (soundChime > 0) {
			lastChime = 1;
		}
		int markerPosition;
		int loopCount;
		// 32 and 33 choose the generated-tone loop: 80 repeats with a marker at frame 377, or 160
		// repeats with a marker at 392.
		if (sound == 32) {
			loopCount = 80;
			markerPosition = 377;
		} else {
			markerPosition = 0;
			loopCount = 0;
		}
		if (sound == 33) {
			markerPosition = 392;
			loopCount = 160;
		}
		// The generated loop replaces any clip, but only while the previous code is below 128. It
		// plays at maximum volume, and the PlaybackListener gets the volume read before raising
		// it; lastSoundState returns to 0 so the next code is accepted.
		if (lastSoundState < 128 && loopCount != 0) {
			if (alarmTrack != null) {
				alarmTrack.stop();
				alarmTrack.release();
				alarmTrack = null;
			}
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			alarmTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, LOOP_SIZE,
					AudioTrack.MODE_STATIC);
			alarmTrack.write(loopBuffer, 0, LOOP_SIZE);
			alarmTrack.setLoopPoints(1, LOOP_SIZE / 2, loopCount);
			int originalVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			alarmTrack.setNotificationMarkerPosition(markerPosition);
			alarmTrack.setPlaybackPositionUpdateListener(new PlaybackListener(
					this, originalVolume));
			alarmTrack.play();
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			lastSoundState = 0;
		} else {
			// After a weather sound (301 or 302), the saved volume and ringer mode are put back
			// before anything else.
			if (lastSoundState == 301 || lastSoundState == 302) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						savedVolume, 0);
				audioManager.setRingerMode(savedRingerMode);
			}
			// Weather sounds reset the state so the same one plays again on the next call.
			if (sound == 301 || sound == 302) {
				lastSoundState = 0;
			}

			beepingMode = lastSoundState;
			DebugLog.debug(TAG, "from !isFromPollUPdates if: SND is " + sound);
			// Negative codes and a repeat of the current code change nothing.
			if (sound >= 0 && lastSoundState != sound) {
				lastSoundState = sound;

				if (sound < 128 && sound != 15) {
					// The low three bits pick the clip: 14 gives 6 (slow loop), 12 gives 4 (fast
					// loop), 9 gives 1, and 32 arriving during an alarm-level sound gives 0, which
					// stops playback.
					int beepNo = sound & 0x07;
					if (soundChime > 0) {
						DebugLog.info(TAG, "Chime Value" + soundChime);
						beepNo = soundChime + 100;
					}
					DebugLog.info(TAG, "beeping sound...now " + beepNo + "oldSndState" + beepingMode);
					playBeep(beepNo);
					// Short beeps and 0 reset the state so the same code can play again; loops and
					// chimes keep it, so a repeat is ignored.
					if (beepNo <= 3) {
						lastSoundState = 0;
					}
				} else {
					int which;
					// 15 and 129 map to the alarm loop, 130 to the CO loop, 301 and 302 to beep
					// clips, and every other code of 128 or above, 131 for one, to the fire loop.
					switch (sound) {
					case 15:
					case 129:
						which = 7;
						break;
					case 130:
						which = 8;
						break;
					case 301:
						auxSound = true;
						which = 3;
						break;
					case 302:
						auxSound = true;
						which = 2;
						break;
					default:
						which = 16;
						break;
					}

					// Unless silent, the current volume and ringer mode are saved, the ringer
					// forced to normal and, unless keepCurrentVolume, the music stream raised to
					// maximum.
					if (!silentMode) {
						savedVolume = audioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						savedRingerMode = audioManager.getRingerMode();
						audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						if (!keepCurrentVolume) {
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
									audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
						}
					}
					DebugLog.info(TAG, "beeping sound...now is " + which + "oldSndState" + beepingMode);
					playBeep(which);
				}
			}
			// Dropping from an alarm-level sound to a normal one puts the saved volume and ringer
			// back; weather sounds restore through the step at the top instead.
			if ((beepingMode >= 128 || beepingMode == 15) && lastSoundState < 128
					&& lastSoundState != 15 && !auxSound) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						savedVolume, 0);
				audioManager.setRingerMode(savedRingerMode);
			}
		}
	}

	/**
	 * Synchronized so commands from different threads go out one at a time; any exception from the
	 * client is logged and that command is lost.
	 */
	public final synchronized void sendRequest(ScreenType screenType, CommandType commandType, String[] params) {
		try {
			if (connectionState == ConnectionState.CONNECTED) {
				serviceClient.sendCommand(screenType, commandType, params);
			}
		} catch (Exception e) {
			DebugLog.info(TAG, "Exception", e);
		}
	}

	/**
	 * Sets the app locale and the speech language. Only fr, en, es and pt have a speech locale. A
	 * language isLanguageAvailable reports as available (0 or above) enables speech.
	 */
	public final void setLanguage(String language) {
		// Locale.setDefault and updateConfiguration switch the app's resources so later getString
		// calls return the new language; onInit calls this again with languageCode once the speech
		// engine is ready.
		if (language != null && !language.equals("")) {
			languageCode = language;

			Locale locale = new Locale(language);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
			Locale speechLocale = null;
			if (language.equalsIgnoreCase("fr")) {
				speechLocale = Locale.CANADA_FRENCH;
			} else if (language.equalsIgnoreCase("en")) {
				speechLocale = Locale.ENGLISH;
			} else if (language.equalsIgnoreCase("es")) {
				speechLocale = new Locale("es");
			} else if (language.equalsIgnoreCase("pt")) {
				speechLocale = new Locale("pt");
			}
			if (textToSpeech.isLanguageAvailable(speechLocale) >= TextToSpeech.LANG_AVAILABLE) {
				textToSpeech.setLanguage(speechLocale);
				ttsReady = true;
			} else {
				ttsReady = false;
			}

			// Reloads the descriptor map from "<language>descriptor.xml", for example
			// "frdescriptor.xml".
			reloadLangDescriptor(language + "descriptor.xml");
		}
	}

	/**
	 * Connects only for a non-empty address; an exception or a false result leaves the state
	 * NOT_CONNECTED. On success the state is set first so the following requests pass sendRequest,
	 * then the monitor (3 s) and poll (1 s) timers are replaced, since a cancelled Timer takes no
	 * new tasks, and the first connection stores APPREGISTERED.
	 */
	public final void connect(String address, int port, byte[] keyData, byte[] extraData) {
		if (address != null && address.length() > 0) {
			try {
				connected = serviceClient.connect(address, port, keyData, extraData);
			} catch (Exception e) {
				DebugLog.info(TAG, "Exception", e);
				connected = false;
				connectionState = ConnectionState.NOT_CONNECTED;
			}
			if (connected) {
				connectionState = ConnectionState.CONNECTED;
				sendRequest(ScreenType.STATUS_BACKGROUND_SCREEN,
						CommandType.GET_CONFIGURED_LANGUAGE, null);
				if (monitorTimer != null) {
					monitorTimer.cancel();
					monitorTimer = new Timer();
					monitorTimer.scheduleAtFixedRate(new MonitorTask(this), 0L, 3000L);
				}
				requestStatusData(true);
				if (pollTimer != null) {
					pollTimer.cancel();
					pollTimer = new Timer();
					pollTimer.scheduleAtFixedRate(new PollTask(this), 0L, 1000L);
				}
				if (!appRegistered.equals("true")) {
					HashMap settings = loadStoredSettings(false);
					appRegistered = "true";
					if (settings != null && settings.size() > 0) {
						settings.put("APPREGISTERED", appRegistered);
					}
					writeStoredMap(settings, false);
				}
			} else {
				connectionState = ConnectionState.NOT_CONNECTED;
			}
		}
	}

	/**
	 * Dots become spaces and a line break follows every alarm word; nothing is spoken when the
	 * music volume is 0, the text is empty or the language is unavailable. flushNow drops queued
	 * speech, otherwise the text is queued, and spokenEvents is cleared whenever the volume is not
	 * 0.
	 */
	public final void startTextToSpeech(String speakText, boolean flushNow) {
		synchronized (this) {
			String statusViewText = speakText.replace('.', ' ').replace(
					getString(R.string.strv_alarm),
					getString(R.string.strv_alarm) + "\n");

			DebugLog.info(TAG, "shouldflush" + flushNow + "statusViewText" + statusViewText);

			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
				if (statusViewText.length() > 0 && ttsReady) {
					synchronized (this) {
						textToSpeech.setPitch(1.0f);
						textToSpeech.setSpeechRate(1.0f);
						if (flushNow) {
							textToSpeech.speak(statusViewText,
									TextToSpeech.QUEUE_FLUSH, null);
						} else {
							textToSpeech.speak(statusViewText,
									TextToSpeech.QUEUE_ADD, null);
						}
					}
				}

				if (spokenEvents != null) {
					spokenEvents.clear();
				}
			}
		}
	}

	/**
	 * Only the registered activity clears the view references; a call from any other activity
	 * returns false and changes nothing.
	 */
	public final synchronized boolean unregisterActivity(Activity activity) {
		boolean removed;
		if (activity.equals(currentActivity)) {
			statusTextView = null;
			secondaryTextView = null;
			uiHandler = null;
			currentActivity = null;
			removed = true;
		} else {
			removed = false;
		}
		return removed;
	}

	/**
	 * Replaces any earlier registration and at once paints the current bar, status line and
	 * sidebar icon; the status line is set only when no zones are active, since
	 * cycleActiveZoneIcon drives it then. A null activity returns false.
	 */
	public final synchronized boolean registerActivity(Activity activity, Handler handler,
			TextView secondaryView, TextView statusView) {
		boolean registered;
		if (activity != null) {
			statusBarLayout = (RelativeLayout) activity.findViewById(R.id.status_bar_layout);
			statusTextView = statusView;
			secondaryTextView = secondaryView;
			uiHandler = handler;
			currentActivity = activity;
			primaryStatusView = statusTextView;
			secondaryStatusView = secondaryTextView;
			DebugLog.debug(TAG, "statusBarLayout : " + statusBarLayout + " backGroundID: "
					+ statusBackground + " a: " + activity);
			updateStatusBar(statusBarLayout, secondaryTextView, statusDescription, statusBackground);
			if (statusView != null && activeZones.size() <= 0) {
				updateStatusText(statusView, statusIcon, "");
			}
			if (sidebarIconView != null) {
				setStatusIcon(sidebarIconView, sidebarIcon);
			}
			registered = true;
		} else {
			registered = false;
		}
		return registered;
	}

	/**
	 * HomePage.class.toString() is "class " plus the full name, so split(" ")[1] yields the name
	 * to compare. The home page is brought forward only when one of this app's activities is on
	 * top and it is not already showing; homePageShown is set in every case.
	 */
	public final void openHomePage() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager.getRunningTasks(1).get(0).topActivity.getPackageName().equals(
				"com.honeywell.hsg.intrusion.myhomecontroller")) {
			String homePageName = HomePage.class.toString().split(" ")[1];
			if (!activityManager.getRunningTasks(1).get(0).topActivity.getClassName()
					.equals(homePageName)) {
				Intent launchScreen = new Intent(getBaseContext(), HomePage.class);
				launchScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchScreen.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				launchScreen.putExtra(hardKeyExtra, false);
				getApplication().startActivity(launchScreen);
			}
		}
		homePageShown = true;
	}

	/**
	 * Applies resources and speech language first so the name map and alarm words are rebuilt in
	 * the new language.
	 */
	public final void changeLanguage(String language) {
		setLanguage(language);
		refreshLocalizedText();
		reloadLangDescriptor(language + "descriptor.xml");
	}

	/**
	 * Saves up to four selected cameras with the camera database version to Video_Info.txt and
	 * copies their MACs into cameraMacs, so filterCameras uses the new choice at once; empty slots
	 * are stored as null.
	 */
	public final void saveSelectedCameras() {
		if (selectedCameras != null) {
			HashMap map = new HashMap();
			map.put("CAMDBVERSION", String.valueOf(cameraDbVersion));
			if (selectedCameras.size() > 0) {
				map.put("CAMMAC1", ((CameraInfo) selectedCameras.get(0)).macAddress);
				cameraMacs[0] = ((CameraInfo) selectedCameras.get(0)).macAddress;
			} else {
				map.put("CAMMAC1", null);
				cameraMacs[0] = null;
			}
			if (selectedCameras.size() > 1) {
				map.put("CAMMAC2", ((CameraInfo) selectedCameras.get(1)).macAddress);
				cameraMacs[1] = ((CameraInfo) selectedCameras.get(1)).macAddress;
			} else {
				map.put("CAMMAC2", null);
				cameraMacs[1] = null;
			}
			if (selectedCameras.size() > 2) {
				map.put("CAMMAC3", ((CameraInfo) selectedCameras.get(2)).macAddress);
				cameraMacs[2] = ((CameraInfo) selectedCameras.get(2)).macAddress;
			} else {
				map.put("CAMMAC3", null);
				cameraMacs[2] = null;
			}
			if (selectedCameras.size() > 3) {
				map.put("CAMMAC4", ((CameraInfo) selectedCameras.get(3)).macAddress);
				cameraMacs[3] = ((CameraInfo) selectedCameras.get(3)).macAddress;
			} else {
				map.put("CAMMAC4", null);
				cameraMacs[3] = null;
			}
			writeStoredMap(map, true);
		}
	}

	public final Map getActiveZonesMap() {
		return activeZones;
	}

	/**
	 * Returns the same binder to every client.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Reapplies the saved language so the app locale and speech follow it after a configuration
	 * change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (languageCode != null) {
			setLanguage(languageCode);
		}
	}

	/**
	 * Order matters: view references and the receiver first, then audio, tones and the
	 * ResponseHandler, then the speech engine (its onInit arrives later), then stored settings and
	 * language, the launch screen, and last the icon, alarm-word and chime tables and camera MACs
	 * that later calls index into.
	 */
	@Override
	public void onCreate() {
		statusTextView = null;
		secondaryTextView = null;
		uiHandler = null;
		currentActivity = null;
		statusIconView = null;
		sidebarIconView = null;
		sidebarIcon = R.drawable.sidebar_home_green;
		// On API 24 and above the thread policy permits every operation, so the file reads here
		// and the blocking network calls in this class do not trip StrictMode on the calling
		// thread.
		if (Build.VERSION.SDK_INT >= 24) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		}
		IntentFilter mIFilter = new IntentFilter();
		mIFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mIFilter.addAction(Intent.ACTION_SCREEN_ON);
		mIFilter.addAction(Intent.ACTION_SCREEN_OFF);
		mIFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		mIFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		// Battery, screen, locale and headset broadcasts go to StatusReceiver, which onDestroy
		// unregisters.
		registerReceiver(statusReceiver, mIFilter);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		generateTones();
		HashMap h1 = buildDateNameMap();
		StatusEventHandler mHandler = new StatusEventHandler(this);
		serviceClient = new ProcessManager(mHandler);
		serviceClient.setLocalizedNames(h1);
		startForeground(0, new Notification(R.drawable.icon, "Service",
				System.currentTimeMillis()));
		// Initialization is asynchronous; onInit applies the language once the engine is ready.
		textToSpeech = new TextToSpeech(this, this);
		statusBackground = R.drawable.red_armed;
		statusDescription = getString(R.string.strv_system_standby);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		connectionState = ConnectionState.NOT_CONNECTED;
		pushClient = new CryptoCodecImpl();
		HashMap h = loadStoredSettings(false);
		String launch = "";
		String agreement = "";
		String close = "";
		String language = "";
		// Values missing from the stored map stay null, except appRegistered, which becomes "".
		if (h != null && h.size() > 0) {
			launch = (String) h.get("LAUNCHED");
			agreement = (String) h.get("AGREEMENT");
			close = (String) h.get("APPCLOSE");
			language = (String) h.get("LANGUAGE");
			appRegistered = (String) h.get("APPREGISTERED");
			if (appRegistered == null) {
				appRegistered = "";
			}
		}

		if (language != null && !language.equals("")) {
			setLanguage(language);
			refreshLocalizedText();
		}

		// After an earlier launch with the agreement accepted, the main logo screen opens unless
		// it is already on top; without an earlier launch the state is saved as "false".
		if (launch != null && launch.equals("true")) {
			if (agreement != null && !agreement.equals("")
					&& agreement.equals("true")) {
				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				RunningTaskInfo topTask = activityManager.getRunningTasks(1).get(0);
				if (!topTask.topActivity.getClassName().equals(MainLogoScreen.class.getName())) {
					Intent launch2 = new Intent(this, MainLogoScreen.class);
					launch2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					launch2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(launch2);
				}
			}
		} else {
			saveLaunchState("false", agreement, close, language);
		}

		activeZones = new ConcurrentHashMap();
		iconByType = new Hashtable();

		// Each ZoneType gets its own entry, though several share the alarm, fire and alert icons.
		ZoneIconEntry zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_alarm;
		iconByType.put(ZoneType.ALARM, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_fire;
		iconByType.put(ZoneType.FIRE_ALARM, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_medical_alarm;
		iconByType.put(ZoneType.MEDICAL_ALARM, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_co;
		iconByType.put(ZoneType.CARBON_MONOXIDE, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_alarm;
		iconByType.put(ZoneType.POLICE_ALARM, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_door_opened;
		iconByType.put(ZoneType.DOOR_OPEN, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_motion;
		iconByType.put(ZoneType.MOTION_DETECTION, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_window_opened;
		iconByType.put(ZoneType.WINDOW_OPEN, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_fire;
		iconByType.put(ZoneType.SMOKE_DETECTION, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_window_break;
		iconByType.put(ZoneType.GLASS_BREAK, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_fire;
		iconByType.put(ZoneType.HEAT_SENSOR, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_low_battery;
		iconByType.put(ZoneType.LOW_BATTERY, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_ac_loss;
		iconByType.put(ZoneType.AC_LOSS, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_communication_failure;
		iconByType.put(ZoneType.PHONE_LINE_CUT, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_alert;
		iconByType.put(ZoneType.RF_JAM, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_alert;
		iconByType.put(ZoneType.COVER_TAMPER, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_alert;
		iconByType.put(ZoneType.REPORTER_FAILURE, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_door_closed;
		iconByType.put(ZoneType.DOOR_CLOSE, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_window_closed;
		iconByType.put(ZoneType.WINDOW_CLOSE, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_check_zones;
		iconByType.put(ZoneType.CHECK_ZONES, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_communication_failure;
		iconByType.put(ZoneType.COMMUNICATION_FAILURE, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_flood;
		iconByType.put(ZoneType.FLOOD, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_temperature_high;
		iconByType.put(ZoneType.TEMPERATURE, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_alert;
		iconByType.put(ZoneType.TROUBLE, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_alert;
		iconByType.put(ZoneType.FAULT, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = -1;
		iconByType.put(ZoneType.NO_IMAGE_DEFINED, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_garage_door_opened;
		iconByType.put(ZoneType.GARAGE, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_alarm;
		iconByType.put(ZoneType.LOCAL_ALARM, zoneIconTxt);

		zoneIconTxt = new ZoneIconEntry(this, (byte) 0);
		zoneIconTxt.iconResId = R.drawable.icon_status_siren;
		iconByType.put(ZoneType.RF_BELL, zoneIconTxt);

		buildAlarmTexts();
		// Index 0 is a placeholder; chime numbers 1 to 10 reach indexes 1 to 10 through playBeep's
		// index - 100.
		beepResIds = new int[11];
		beepResIds[0] = 0;
		beepResIds[1] = R.raw.beeps3;
		beepResIds[2] = R.raw.shortmelody;
		beepResIds[3] = R.raw.longmelody;
		beepResIds[4] = R.raw.shortascending;
		beepResIds[5] = R.raw.longascending;
		beepResIds[6] = R.raw.alert1;
		beepResIds[7] = R.raw.alert2;
		beepResIds[8] = R.raw.doorbell1;
		beepResIds[9] = R.raw.doorbell2;
		beepResIds[10] = R.raw.evolve;
		cameraMacs = new String[4];
		// Restores the camera database version and up to four camera MACs saved by
		// saveSelectedCameras.
		HashMap videoSettings = loadStoredSettings(true);
		if (videoSettings != null && videoSettings.size() > 0) {
			cameraDbVersion = Integer.valueOf((String) videoSettings.get("CAMDBVERSION"));
			cameraMacs[0] = (String) videoSettings.get("CAMMAC1");
			cameraMacs[1] = (String) videoSettings.get("CAMMAC2");
			cameraMacs[2] = (String) videoSettings.get("CAMMAC3");
			cameraMacs[3] = (String) videoSettings.get("CAMMAC4");
		}

		// Starts with a default weather state until processWeatherMessage replaces it.
		severeWeatherAlert = new SevereWeatherState();
	}

	/**
	 * Releases the receiver, audio players, speech engine, timers and wake lock, and empties the
	 * shared tables; static fields are nulled too, so code reading them after this must expect
	 * null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(statusReceiver);

		if (alarmTrack != null) {
			alarmTrack.stop();
			alarmTrack.release();
			alarmTrack = null;
		}

		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
		// Timers are nulled so connect skips rescheduling after the service is destroyed.
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		if (keepAliveTimer != null) {
			keepAliveTimer.cancel();
			keepAliveTimer = null;
		}
		if (monitorTimer != null) {
			monitorTimer.cancel();
			monitorTimer = null;
		}
		// The wake lock is released only while it is held.
		if (this.wakeLock != null && this.wakeLock.isHeld()) {
			this.wakeLock.release();
			this.wakeLock = null;
		}
		if (this.audioManager != null) {
			this.audioManager = null;
		}
		if (this.activeZones != null) {
			this.activeZones.clear();
			this.activeZones = null;
		}
		if (this.alarmTextMap != null) {
			this.alarmTextMap.clear();
			this.alarmTextMap = null;
		}
		if (this.iconByType != null) {
			this.iconByType.clear();
			this.iconByType = null;
		}
		if (alarmTypeSet != null) {
			alarmTypeSet.clear();
			alarmTypeSet = null;
		}
		if (webContentList != null) {
			webContentList = null;
		}
		if (this.zoneNameMap != null) {
			this.zoneNameMap.clear();
			this.zoneNameMap = null;
		}
		if (zoneMap != null) {
			zoneMap.clear();
			zoneMap = null;
		}
		if (eventMap != null) {
			eventMap.clear();
			eventMap = null;
		}
		if (descriptorMap != null) {
			descriptorMap.clear();
			descriptorMap = null;
		}
		if (severeWeatherAlert != null) {
			severeWeatherAlert = null;
		}
		stopForeground(true);
	}

	/**
	 * Applies the language chosen before the engine was ready; a null languageCode is ignored by
	 * setLanguage.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			setLanguage(languageCode);
		}
	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed; the start intent is
	 * not read.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
