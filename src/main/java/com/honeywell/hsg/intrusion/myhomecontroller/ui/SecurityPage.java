/*
 * Runs the security home screen, keeping its arm away, arm stay, arm custom, disarm, restart and
 * quick exit buttons in line with the partition's arm mode and turning taps on them into panel
 * commands. A tap goes through performCommand, which stores currentCommand and usually opens the
 * numeric keypad for a result. onActivityResult then combines the returned code with
 * currentCommand and sends it with sendCommand. Status reaches the page from StatusService:
 * onCreate and onResume seed serviceStatus and lastStatus from its static fields before calling
 * updatePartitionMode. The static accessors take the page as an argument, so code outside the
 * class can read and write its private fields.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.Map;
import java.util.Timer;

import unnamed.ArmMode;
import unnamed.CommandType;
import unnamed.DateTimeTask;
import unnamed.DebugLog;
import unnamed.DisplayItem;
import unnamed.PanelTime;
import unnamed.ScreenType;
import unnamed.SecurityArmCustomClickListener;
import unnamed.SecurityCommandButtonListener;
import unnamed.SecurityCommandClickListener;
import unnamed.SecurityCommandIconListener;
import unnamed.SecurityCommandTextListener;
import unnamed.SecurityConfig;
import unnamed.SecurityPageClickListener;
import unnamed.SecurityPageHandler;
import unnamed.SecurityPageServiceConnection;
import unnamed.SecurityViewClickListener;
import unnamed.StatusBroadcast;

public class SecurityPage extends PageActivity {

	/**
	 * Shared by every instance. A cancelled keypad sets it true only when quick arm is off, and
	 * updatePartitionMode reads it to decide whether restart may be offered again after a restart
	 * has already been chosen.
	 */
	public static boolean restartExitAllowed;
	// Set from the CHECK_VALID_USER reply.
	public static boolean invalidUserCode;
	// Keypad and arm custom results; 1000 and 1001 are kept for the arm and smart action requests.
	private static final int requestCodeArm = 1002;
	private int privilegeLevel;
	/**
	 * The command that the next keypad result belongs to. performCommand and onArmCustomClicked
	 * set it before opening a keypad, and onActivityResult reads it back. It starts null.
	 */
	private CommandType currentCommand;
	/**
	 * Latest partition broadcast. It stays null until onCreate, onResume or setStatusBroadcast
	 * fills it, and isExitDelayRunning checks it for null before reading it.
	 */
	private StatusBroadcast serviceStatus;
	/**
	 * Panel configuration. When it is null, updatePartitionMode skips the whole restart and quick
	 * exit choice for armed modes.
	 */
	private SecurityConfig lastStatus;
	/**
	 * Must be set through setPanelTime before updateDateTime runs, because updateDateTime reads
	 * its fields without a check.
	 */
	private PanelTime dateTimeInfo;
	/**
	 * Seconds of exit delay still pending, copied from serviceStatus.exitSeconds. A value above
	 * zero allows the restart button; zero or less allows quick exit.
	 */
	private int pendingExitDelay = 0;
	/**
	 * Drives the once-a-minute clock refresh. onDestroy cancels it and sets it to null.
	 */
	private Timer clockTimer = new Timer();
	/**
	 * Makes updateDateTime schedule the clock task once. onResume clears it, so the next
	 * updateDateTime call schedules again.
	 */
	private boolean clockScheduled = false;
	/**
	 * Sent to the keypad as the "Target Action" extra by showNumericKeyPad only.
	 */
	private String targetAction = "secureActions";

	/**
	 * Copied from StatusService.hardKeyClicked in onResume and exposed through getStatusFlag and
	 * setStatusFlag.
	 */
	private boolean statusFlag = true;

	private long lastTimestamp = 0;

	/**
	 * The last code returned by a keypad with RESULT_OK, readable through getValidUserCode.
	 */
	private String validUserCode;

	/**
	 * Drawable resource ids applied to the buttons by setImage.
	 */
	private int zonesIcon = R.drawable.icon_button_zones;
	private int systemInfoIcon = R.drawable.icon_button_system_info;
	private int armAwayIcon = R.drawable.icon_button_arm_away;
	private int armStayIcon = R.drawable.icon_button_arm_stay;
	private int armCustomIcon = R.drawable.icon_button_arm_custom;
	private int disarmIcon = R.drawable.icon_button_disarm;
	private HomeButtonView armStayButton;
	private HomeButtonView armAwayButton;
	private HomeButtonView armCustomButton;
	/**
	 * Hidden in onCreate. onResume shows it with a message when StatusService.chimeOn or
	 * StatusService.mutedFlag is set.
	 */
	private TextView serviceUpdateText;
	/**
	 * Passed to statusService.registerActivity in onResume.
	 */
	public Handler uiHandler = new SecurityPageHandler(this);

	/**
	 * Attached to the arm away slot by showArmAwayButton, replacing armAwayClickListener, which
	 * onCreate attaches.
	 */
	private View.OnClickListener armAwayCommandListener = new SecurityCommandClickListener(
			this);
	// Click listener for clicking the zones button.
	private View.OnClickListener zonesClickListener = new SecurityViewClickListener(
			this);
	/**
	 * Attached to the system button by refreshMainButtons.
	 */
	private View.OnClickListener systemClickListener = new SecurityPageClickListener(
			this);
	private View.OnClickListener armCustomClickListener = new SecurityArmCustomClickListener(
			this);
	/**
	 * Set on the arm stay slot only in onCreate. Later relabels of that slot as restart or quick
	 * exit keep this listener.
	 */
	private View.OnClickListener armStayClickListener = new SecurityCommandButtonListener(
			this);
	private View.OnClickListener armAwayClickListener = new SecurityCommandTextListener(
			this);
	/**
	 * Attached to whichever button is turned into disarm: the disarm button itself, or the arm
	 * away slot in the restart, quick exit and not-ready layouts.
	 */
	private View.OnClickListener disarmClickListener = new SecurityCommandIconListener(
			this);

	/**
	 * Supplies a connection object built around this page.
	 */
	@Override
	protected final ServiceConnection createServiceConnection() {
		return new SecurityPageServiceConnection(this);
	}

	/**
	 * Request code 1000 goes to handleArmRequest and 1001 to the smart action privilege query.
	 * Every other code, including the 1002 used by this page's keypad and arm custom screen, is
	 * dispatched on the returned code together with currentCommand.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.debug(
				"Optimus:SecurityPage",
				"Check Valid User onActivityResult requestCode: "
						+ requestCode + " resultCode: " + resultCode
						+ " currentCmd: " + currentCommand);
		
		// we clicked ok, we got a valid user
		if (resultCode == RESULT_OK) {
			// A RESULT_OK reply must carry extras, with the entered code under "Data". Otherwise
			// getExtras returns null and this line throws.
			String code = data.getExtras().getString("Data");
			validUserCode = code;
			// This silent or arm-night state is forwarded as an extra argument with every arm
			// command sent below.
			String silantOrArmNight = data.getExtras().getString(
					"Silent_Or_ArmNight_State");
			DebugLog.debug("Optimus:SecurityPage", "Silent..."
					+ silantOrArmNight);
		
			if (requestCode == 1000) {
				handleArmRequest(code);
			} else if (requestCode == 1001) {

				// The code is sent alone to ask the panel for that user's privilege level.
				String[] smartActionData = { code };

				DebugLog.debug("Optimus:SecurityPage",
						"REQUEST_CODE_OPEN_SMART_ACTION");
				
				sendCommand(ScreenType.SECURITY_HOME_SCREEN,
						CommandType.GET_USER_PRIVELEGE_LEVEL, smartActionData);
			} else {
				DebugLog.info("Optimus:SecurityPage", "Check Valid User...QUICK_ARM"
						+ currentCommand);
				// A code equal to "QuickArm", in any case, turns an arm command into its quick-arm
				// form, which is sent with only the state. For example, ARM_STAY becomes
				// QUICK_ARM_STAY with data {state}. For any other command, the switch leaves
				// currentCommand unchanged and quickArmData null.
				if (code != null && code.equalsIgnoreCase("QuickArm")) {
					String[] quickArmData = null;
					switch (currentCommand) {
					case ARM_STAY:
						currentCommand = CommandType.QUICK_ARM_STAY;
						quickArmData = new String[] { silantOrArmNight };
						
						break;
					case ARM_AWAY:
						currentCommand = CommandType.QUICK_ARM_AWAY;
						quickArmData = new String[] { silantOrArmNight };

						break;
					case ARM_STAY_INSTANT:
						currentCommand = CommandType.QUICK_ARM_STAY_INSTANT;
						quickArmData = new String[] { silantOrArmNight };

						break;
					case ARM_AWAY_INSTANT:
						currentCommand = CommandType.QUICK_ARM_AWAY_INSTANT;
						quickArmData = new String[] { silantOrArmNight };
						break;
					default:
						break;
					}
					sendCommand(ScreenType.SECURITY_HOME_SCREEN,
							currentCommand, quickArmData);
				} else if (currentCommand.equals(CommandType.ARM_AWAY)
						|| currentCommand
								.equals(CommandType.ARM_AWAY_INSTANT)
						|| currentCommand.equals(CommandType.ARM_STAY)
						|| currentCommand.equals(CommandType.ARM_STAY_INSTANT)) {

					// Ordinary arm commands carry the user code first and the silent or arm-night
					// state second.
					String[] quickArmData = { code, silantOrArmNight };
					sendCommand(ScreenType.SECURITY_HOME_SCREEN,
							currentCommand, quickArmData);
				} else if (currentCommand.equals(CommandType.ARM_CUSTOM)) {
					DebugLog.info("Optimus:SecurityPage", "ARM_CUSTOM");

					// Bundle.getBoolean returns false when the extra is absent, so a missing flag
					// sends "0".
					boolean isEntryDelayEnabled = data.getExtras().getBoolean(
							"enable_entry_delay");
					DebugLog.info("Optimus:SecurityPage", "isEntryDelayEnabled"
							+ isEntryDelayEnabled + "silent_or_armnight"
							+ silantOrArmNight);

					// The arm custom command is sent first and the arm custom screen's session is
					// ended afterwards.
					sendCommand(
							ScreenType.SECURITY_HOME_SCREEN,
							CommandType.ARM_CUSTOM,
							new String[] { isEntryDelayEnabled ? "1" : "0",
									silantOrArmNight });
					sendCommand(ScreenType.ARM_CUSTOM_SCREEN,
							CommandType.END_SESSION, null);
				} else {
					DebugLog.info("Optimus:SecurityPage", "Check Valid User...Restart"
							+ currentCommand);
					// Restart, quick exit and disarm variants send only the code.
					// RESTART_QUICKARM_DISABLE becomes a CHECK_VALID_USER request on the zone
					// status screen, whose reply sets invalidUserCode.
					String[] validateUserData = { code };
					if (currentCommand
							.equals(CommandType.RESTART_QUICKARM_DISABLE)) {
						sendCommand(ScreenType.ZONE_STATUS_SCREEN,
								CommandType.CHECK_VALID_USER, validateUserData);
					} else { // processing the disarm restart or quick exit
						// This branch covers DISARM and QUICK_EXIT_QUICKARM_DISABLE, both sent
						// unchanged on the home screen.
						sendCommand(ScreenType.SECURITY_HOME_SCREEN,
								currentCommand, validateUserData);

					}
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			// Cancelling the keypad allows the restart button again only when quick arm is off.
			// With no configuration received yet, it stays disallowed.
			if (lastStatus != null && !lastStatus.quickArmEnabled)
				restartExitAllowed = true;
			else
				restartExitAllowed = false;
		}
	}

	/*
	 * calls from the security home screen...to start the armcustom activity
	 */
	public void onArmCustomClicked(View view) {
		DebugLog.info("Optimus:SecurityPage", "onArmCustomClicked");
		muteTroubleSoundIfNeeded();

		// Set before the launch so the result reaches the ARM_CUSTOM branch of onActivityResult.
		currentCommand = CommandType.ARM_CUSTOM;

		Intent intent = new Intent(this, ArmCustomActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP reuses the target activity when it is already on top instead of
		// stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Uses request code 1002 so the reply is not taken for an arm or smart action request.
		startActivityForResult(intent, requestCodeArm);
	}

	/*
	 * Arm away/stay/disarm clicked from home screen
	 */
	public void onCommandClicked(View view) {
		DebugLog.info("Optimus:SecurityPage", "onCommandClicked");

		try {
			muteTroubleSoundIfNeeded();

			// Expects a CircularButton whose grandparent is a LinearLayout holding the label
			// TextView as its second child. Any other layout throws, and the catch below logs it.
			LinearLayout layout = (LinearLayout) ((CircularButton) view).getParent().getParent();

			TextView textVw = (TextView) layout.getChildAt(1);

			final String text = textVw.getText().toString();
			DebugLog.debug("Optimus:SecurityPage", "Text Is...." + text);

			// The visible label picks the command, so it must match the localized strings that
			// performCommand compares against.
			performCommand(text);
		} catch (Exception e) {
			DebugLog.logException("Optimus:SecurityPage", "Exception", e);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.security_page);

		
		boolean isUserAgreementAccepted=isAgreementAccepted();
		if(isUserAgreementAccepted) {
			finish();
		}
		this.serviceUpdateText = (TextView) findViewById(R.id.sec_txtVw_ServUpdateText);
		// Stays hidden until onResume finds a pending update message.
		this.serviceUpdateText.setVisibility(View.INVISIBLE);

		// Set the names and icons for the buttons and add listeners to
		// them for when the buttons are clicked.
		this.armAwayButton = (HomeButtonView) findViewById(R.id.sec_btn_ArmAway);
		this.armStayButton = (HomeButtonView) findViewById(R.id.sec_btn_ArmStay);
		this.armCustomButton = (HomeButtonView) findViewById(R.id.sec_btn_ArmCustom);

		// arm away
		this.armAwayButton.setVisibility(View.VISIBLE);
		this.armAwayButton.setName(getString(R.string.strv_arm_away));
		this.armAwayButton.setImage(this.armAwayIcon);
		// updatePartitionMode may later replace this listener or turn this slot into a disarm
		// button.
		this.armAwayButton.setOnClickListener(this.armAwayClickListener);

		// arm stay
		this.armStayButton.setVisibility(View.VISIBLE);
		this.armStayButton.setName(getString(R.string.strv_arm_stay));
		this.armStayButton.setImage(this.armStayIcon);
		this.armStayButton.setOnClickListener(this.armStayClickListener);

		// arm custom
		this.armCustomButton.setVisibility(View.VISIBLE);
		this.armCustomButton.setName(getString(R.string.strv_armcustom));
		this.armCustomButton.setImage(this.armCustomIcon);
		this.armCustomButton.setOnClickListener(this.armCustomClickListener);

		// use the last status known to StatusService as the first status
		try {
			// Seeds the page from the service's last known state so it shows something before the
			// next broadcast arrives. The catch logs any failure and lets the activity open
			// anyway.
			if (StatusService.panelConfig != null) {
				this.lastStatus = StatusService.panelConfig;
			}

			if ((StatusService.lastPartitionStatus != null)
					&& (StatusService.lastPartitionStatus.partition != null)) {
				this.serviceStatus = StatusService.lastPartitionStatus;				
				// Runs before updatePartitionMode, which first hides the disarm layout and then
				// shows it again where the mode calls for it.
				showExitingState();

				// Must be set before updatePartitionMode, because the restart and quick exit
				// choice reads it.
				pendingExitDelay = serviceStatus.exitSeconds;

				// Get the current state and update the view accordingly.
				if (this.serviceStatus.partition.armMode != null) {
					// updatePartitionMode neither makes these buttons clickable again for these
					// two modes nor handles them in its switch, so they stay unclickable.
					if ((serviceStatus.partition.armMode).equals(ArmMode.SYSTEM_STANDBY)
							|| (serviceStatus.partition.armMode).equals(ArmMode.PROGRAMMING_MODE))
						disableAllButtons();

					DebugLog.info("Optimus:SecurityPage", "updateScreen onCreate");
					updatePartitionMode(this.serviceStatus.partition.armMode);
				}
			}
		} catch (Exception e) {
			DebugLog.logException("Optimus:SecurityPage", "Exception", e);
		}

	}

	/*
	 * destroy the timer object if the screen is destroyed
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (clockTimer != null) {
			// Cancelling stops any pending DateTimeTask runs tied to this destroyed page.
			clockTimer.cancel();
			clockTimer = null;
		}
	}

	/**
	 * Like the other static accessors below, this one reads or writes a private field of the given
	 * page directly, with no checks.
	 */
	public static void setSecurityState(SecurityPage page, int exitDelay) {
		page.pendingExitDelay = exitDelay;
	}

	public static void setLastTimestamp(SecurityPage page, long timestamp) {
		page.lastTimestamp = timestamp;
	}

	public static void openZonesPage(SecurityPage page, View view) {
		page.muteTroubleSoundIfNeeded();
		Intent intent = new Intent(page, ZonesPage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		page.startActivity(intent);
	}

	public static void updateScreen(SecurityPage page,
			ArmMode partitionMode) {
		page.updatePartitionMode(partitionMode);
	}

	public static void setStatusBroadcast(SecurityPage page,
			StatusBroadcast statusBroadcast) {
		page.serviceStatus = statusBroadcast;
	}

	public static void setPanelTime(SecurityPage page,
			PanelTime panelTime) {
		page.dateTimeInfo = panelTime;
	}

	public static void setLastStatus(SecurityPage page,
			SecurityConfig securityConfig) {
		page.lastStatus = securityConfig;
	}

	public static void setStatusFlag(SecurityPage page, boolean flag) {
		page.statusFlag = flag;
	}

	/*
	 * shows the panel date and time
	 */
	public static void updateDateTime(SecurityPage obj) {

		((TextView) obj.findViewById(R.id.sec_txtVw_DateTimeText))
				.setText(obj.dateTimeInfo.weekday + " "
						+ obj.dateTimeInfo.month + " " + obj.dateTimeInfo.day
						+ " " + obj.dateTimeInfo.displayTime + ", " + obj.dateTimeInfo.year);
		obj.findViewById(R.id.sec_txtVw_DateTimeText).setVisibility(View.VISIBLE);
		obj.findViewById(R.id.sec_txtVw_DateTimeText).postInvalidate();

		/*
		 * scheduling the timer..only once
		 */
		if (!obj.clockScheduled) {
			// Aligns the first tick with the panel's next minute boundary. For example, second 45
			// gives (60 - 45) * 1000 = 15000 ms, then a tick every 60000 ms. Second 0 gives a full
			// 60000 ms.
			int delay = (60 - obj.dateTimeInfo.second) * 1000;
			// A fixed-rate schedule catches up missed ticks, so the display stays on minute
			// boundaries.
			obj.clockTimer.scheduleAtFixedRate(new DateTimeTask(obj), delay,
					60 * 1000);
			obj.clockScheduled = true;
		}
	}

	public static void refreshMainButtons(SecurityPage page) {
		page.refreshMainButtons();
	}

	public static void setPrivilegeLevel(SecurityPage page, int level) {
		page.privilegeLevel = level;
	}

	public static void openSmartActionSelector(SecurityPage page, int privilegeLevel) {
		page.muteTroubleSoundIfNeeded();
		Intent intent = new Intent(page,
				SmartActionSelectorActivity.class);
		// The level travels under the "User Privilege Level" extra.
		intent.putExtra("User Privilege Level", privilegeLevel);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		page.startActivity(intent);
	}

	public static void openSystemPage(SecurityPage page, View view) {
		page.muteTroubleSoundIfNeeded();
		Intent intent = new Intent(page, SystemPage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		page.startActivity(intent);
	}

	public static void updateAutomationIcon(SecurityPage obj) {
		DebugLog.info("Optimus:SecurityPage", "updateAutomationIcon");
	}

	public static boolean getStatusFlag(SecurityPage page) {
		return page.statusFlag;
	}

	public static TextView getSystemEventText(SecurityPage page) {
		return page.serviceUpdateText;
	}

	public static int getPendingExitDelayTime(SecurityPage page) {
		return page.pendingExitDelay;
	}

	public static SecurityConfig getLastStatus(SecurityPage page) {
		return page.lastStatus;
	}

	public static String getValidUserCode(SecurityPage page) {
		return page.validUserCode;
	}

	public static CommandType getCurrentCommand(SecurityPage page) {
		return page.currentCommand;
	}

	public static long getLastTimestamp(SecurityPage page) {
		return page.lastTimestamp;
	}

	/*
	 * Enable Disarm...
	 */
	private void showDisarmButton() {
		// INVISIBLE rather than GONE keeps the row's space in the layout while the disarm layout
		// is shown.
		findViewById(R.id.sec_lnrLayoutHor_awaystay).setVisibility(View.INVISIBLE);
		((LinearLayout) findViewById(R.id.sec_lnrLayoutVer_disarm))
				.setVisibility(View.VISIBLE);

		// We enable the disarm button.
		HomeButtonView disarm = (HomeButtonView) findViewById(R.id.sec_btn_Disarm);
		disarm.setVisibility(View.VISIBLE);
		disarm.setName(getString(R.string.strv_disarm));
		disarm.setImage(disarmIcon);
		disarm.setOnClickListener(disarmClickListener);
	}

	/*
	 * enable the zone and system buttons
	 */
	private void enableZoneAndSystemButtons() {
		findViewById(R.id.sec_btn_Zones).setEnabled(true);
		findViewById(R.id.sec_btn_System).setEnabled(true);
	}

	/*
	 * disable the zone button
	 */
	private void disableZonesButton() {
		// The listener is removed as well, so enableZoneAndSystemButtons alone does not restore
		// taps; refreshMainButtons must reattach zonesClickListener.
		findViewById(R.id.sec_btn_Zones).setEnabled(false);
		findViewById(R.id.sec_btn_Zones).setOnClickListener(null);
	}

	/*
	 * making the arm,stay and custom row visible
	 */
	private void showAwayStayRow() {
		findViewById(R.id.sec_lnrLayoutHor_awaystay).setVisibility(View.VISIBLE);

	}

	private void hideDelayButton() {
		findViewById(R.id.security_btn_delay).setVisibility(View.GONE);
	}

	// turns the arm away button into a disarm button
	private void showRestartButtonState() {
		// The restart and quick exit layouts use this to put disarm in the arm away slot while the
		// arm stay slot holds the restart or quick exit label.
		HomeButtonView restartButton = (HomeButtonView) findViewById(R.id.sec_btn_ArmAway);
		restartButton.setVisibility(View.VISIBLE);
		restartButton.setName(getString(R.string.strv_disarm));
		restartButton.setImage(disarmIcon);
		restartButton.setOnClickListener(disarmClickListener);
	}

	/*
	 * Arm away button with its arm away action
	 */
	private void showArmAwayButton() {
		// Does not change visibility. It attaches armAwayCommandListener, not the listener set in
		// onCreate.
		HomeButtonView arm = (HomeButtonView) findViewById(R.id.sec_btn_ArmAway);
		arm.setImage(armAwayIcon);
		arm.setName(getString(R.string.strv_arm_away));
		arm.setOnClickListener(armAwayCommandListener);
	}

	/*
	 * arm stay button visible
	 */
	private void showArmStayButton() {
		// Restores the label and icon after the slot was used for restart or quick exit. The
		// listener attached in onCreate is left in place.
		HomeButtonView armStay = (HomeButtonView) findViewById(R.id.sec_btn_ArmStay);
		armStay.setVisibility(View.VISIBLE);
		armStay.setName(getString(R.string.strv_arm_stay));
		armStay.setImage(R.drawable.icon_button_arm_stay);
	}

	private void showArmCustomButton() {
		findViewById(R.id.sec_btn_ArmCustom).setVisibility(View.VISIBLE);
	}

	private void showExitingState() {
		// While the exit delay runs, only disarm is offered: the zones button loses its listener
		// and the instant/delay button is removed.
		if (isExitDelayRunning()) {
			showDisarmButton();
			disableZonesButton();
			hideDelayButton();
		}
	}

	private void disableAllButtons() {
		// Clears clickability only. The enabled state and listeners are left as they are.
		findViewById(R.id.sec_btn_Zones).setClickable(false);
		findViewById(R.id.sec_btn_System).setClickable(false);
		findViewById(R.id.sec_btn_ArmCustom).setClickable(false);
		findViewById(R.id.sec_btn_ArmAway).setClickable(false);
		findViewById(R.id.sec_btn_ArmStay).setClickable(false);
		findViewById(R.id.security_btn_delay).setClickable(false);
	}

	/*
	 * sets up the system and zones buttons on the main screen
	 */
	private void refreshMainButtons() {
		((TextView) findViewById(R.id.home_txtVw_VersionInfo))
				.setText(getAppVersion());

		// Set the names and icons for the buttons and add listeners to
		// them for when the buttons are clicked.
		HomeButtonView system = (HomeButtonView) findViewById(R.id.sec_btn_System);
		system.setName(getString(R.string.strv_system));
		system.setImage(this.systemInfoIcon);
		system.setOnClickListener(systemClickListener);

		HomeButtonView zones = (HomeButtonView) findViewById(R.id.sec_btn_Zones);
		zones.setName(getString(R.string.strv_zones));
		zones.setImage(this.zonesIcon);
		zones.setOnClickListener(zonesClickListener);
	}

	// armed partition that is still in its exit delay
	private boolean isExitDelayRunning() {
		// True only when alarmActive is set and the beep code is 15 or 16 or exitSeconds is above
		// zero. For example, alarmActive with beep 0 and exitSeconds 30 gives true, while
		// alarmActive false gives false whatever the other values are.
		return serviceStatus != null && serviceStatus.partition != null
				&& serviceStatus.partition.alarmActive
				&& (serviceStatus.beepCode == 15
						|| serviceStatus.beepCode == 16
						|| serviceStatus.exitSeconds > 0);
	}

	/**
	 * First resets the buttons to clickable and enabled and hides the disarm layout, then redraws
	 * per mode. Away, stay and custom modes set two flags and fall through to the block after the
	 * switch; disarm and test modes lay out their buttons and return early; all other modes return
	 * after the reset.
	 */
	private void updatePartitionMode(ArmMode partitionMode) {
		DebugLog.debug("Optimus:SecurityPage", "PartitionMode state: " + partitionMode);

		if (partitionMode != ArmMode.SYSTEM_STANDBY
				&& partitionMode != ArmMode.PROGRAMMING_MODE) {
			findViewById(R.id.sec_btn_Zones).setClickable(true);
			findViewById(R.id.sec_btn_System).setClickable(true);
			findViewById(R.id.sec_btn_ArmCustom).setClickable(true);
			findViewById(R.id.sec_btn_ArmAway).setClickable(true);
			findViewById(R.id.sec_btn_ArmStay).setClickable(true);
		}

		HomeButtonView armAwayButton = (HomeButtonView) findViewById(R.id.sec_btn_ArmAway);
		HomeButtonView armStayButton = (HomeButtonView) findViewById(R.id.sec_btn_ArmStay);
		HomeButtonView armCustomButton = (HomeButtonView) findViewById(R.id.sec_btn_ArmCustom);
		// Hidden here for every mode. Branches that need disarm call showDisarmButton again.
		findViewById(R.id.sec_lnrLayoutVer_disarm).setVisibility(View.GONE);

		// always enable the arm away, arm stay and arm custom buttons.
		armAwayButton.setEnabled(true);
		armStayButton.setEnabled(true);
		armCustomButton.setEnabled(true);

		if (partitionMode != null) {
			boolean awayMode;
			boolean awayOrCustomMode;
			switch (partitionMode) {
			case ARM_AWAY:
			case ARM_AWAY_INSTANT:
				awayMode = true;
				awayOrCustomMode = true;
				break;
			case ARM_STAY:
			case ARM_STAY_INSTANT:
			case ARM_NIGHT_STAY:
			case ARM_NIGHT_STAY_INSTANT:
				awayMode = false;
				awayOrCustomMode = false;
				break;

			case DISARM_READY_ARM:
				enableZoneAndSystemButtons();
				// Reads serviceStatus without a null check. A ready partition shows only the
				// disarm layout.
				if (serviceStatus.partition.ready) {
					showDisarmButton();
					return;
				}
				showAwayStayRow();

				showArmStayButton();

				showArmAwayButton();

				showArmCustomButton();

				// Cleared so the next armed layout uses the restart rule that does not need
				// restartExitAllowed.
				cancelEnabled = false;
				refreshMainButtons();
				return;

			case DISARM_NOTREADY_ARM:
				DebugLog.info("Optimus:SecurityPage", "PartitionMode state...isFault"
						+ serviceStatus.faultFlag + "isAlarmAlarm"
						+ serviceStatus.partition.alarmActive);

				if (((serviceStatus.faultFlag) || (serviceStatus.partition.troubleActive))
						&& (!serviceStatus.partition.alarmActive)) {
					// Entries are looked up with integer keys 0 to size minus 1.
					Map activeZonesMap = statusService.getActiveZonesMap();

					boolean allActiveZonesMarked = true;
					// With an empty map neither layout below is applied, and the buttons stay as
					// the reset above left them.
					if (activeZonesMap.size() > 0) {

						for (int i = 0; i < activeZonesMap.size(); i++) {
							DisplayItem zone = (DisplayItem) activeZonesMap.get(i);
							if (zone.active) {
								if (zone.hasQuoteMark != true) {
									allActiveZonesMarked = false;
									break;
								}
							}
						}

						// Example: {0: active and marked, 1: inactive} keeps the flag true, while
						// {0: active, unmarked} clears it. Both layouts turn arm away into disarm
						// and hide arm stay, but only this one shows the row and arm custom.
						if (allActiveZonesMarked) {
							findViewById(R.id.sec_lnrLayoutHor_awaystay)
									.setVisibility(View.VISIBLE);
							this.armCustomButton.setVisibility(View.VISIBLE);
							this.armAwayButton
									.setName(getString(R.string.strv_disarm));
							this.armAwayButton.setImage(disarmIcon);
							this.armAwayButton
									.setOnClickListener(disarmClickListener);
							this.armStayButton.setVisibility(View.GONE);
						} else {
							this.armCustomButton.setVisibility(View.INVISIBLE);
							this.armAwayButton
									.setName(getString(R.string.strv_disarm));
							this.armAwayButton.setImage(disarmIcon);
							this.armAwayButton
									.setOnClickListener(disarmClickListener);
							this.armStayButton.setVisibility(View.GONE);
						}
					}
				} else
					showDisarmButton();

				// Reached by both the zone path and the showDisarmButton path, so the null check
				// protects the steps below.
				if ((serviceStatus == null) || (serviceStatus.partition == null))
					return;
				findViewById(R.id.security_btn_delay).setVisibility(View.INVISIBLE);
				if (isExitDelayRunning()) {
					disableZonesButton();
					return;
				}
				if (isExitDelayRunning() == false)
					enableZoneAndSystemButtons();
				refreshMainButtons();
				return;

			case WALK_TEST_MODE:
			case RF_SNIFFER_MODE:
			case GO_NO_GO_TEST:
				DebugLog.info("Optimus:SecurityPage", "WALK TEST MODE NOW");
				showAwayStayRow();
				showArmStayButton();
				DebugLog.debug("Optimus:SecurityPage", "Arm Away Button Disabled..GO_NO_GO_TEST");
				showArmAwayButton();
				cancelEnabled = false;
				return;

			case DISARM_NOTREADY_ARM_AWAY:

				// During the exit delay, only disarm is offered and the zones button loses its
				// listener.
				if (isExitDelayRunning()) {
					disableZonesButton();
					showDisarmButton();
				} else {
					enableZoneAndSystemButtons();
					if ((serviceStatus.partition.alarmActive)
							&& (serviceStatus.partition.ready)) {
						showDisarmButton();
					} else {
						DebugLog.debug("Optimus:SecurityPage", "Arm Away Button Disabled..");
						showAwayStayRow();

						showArmStayButton();
						showArmAwayButton();
						
						// Must follow showArmAwayButton, which attaches a listener. Arm away is
						// shown but cannot be used, while stay and custom stay available.
						findViewById(R.id.sec_btn_ArmAway).setOnClickListener(null);
						findViewById(R.id.sec_btn_ArmAway).setEnabled(false);
						showArmCustomButton();
					}
				}
				refreshMainButtons();
				return;

			case ARM_CUSTOM:
			case ARM_CUSTOM_INSTANT:
				awayMode = false;
				awayOrCustomMode = true;
				break;

			default:
				return;
			}

			// Common layout for away, stay and custom modes, driven by awayMode and
			// awayOrCustomMode.
			if (serviceStatus != null && serviceStatus.partition != null) {
				if (isExitDelayRunning()) {
					// Show the Disarm button.
					showDisarmButton();

					disableZonesButton();
					hideDelayButton();
				} else if (lastStatus != null) {
					enableZoneAndSystemButtons();
					DebugLog.info("Optimus:SecurityPage",
							"Disarm And RestartExitDelayTime..."
									+ lastStatus.restartExitDelay
									+ "RestartExitTimeEnabled..."
									+ lastStatus.restartExitTimeEnabled
									+ "pendingExitDelayTime..."
									+ pendingExitDelay);
					// Restart needs restart exit enabled, pendingExitDelay above zero and
					// restartExitDelay above zero, plus either cancelEnabled false or
					// restartExitAllowed true. For example, enabled with pending 20, delay 60,
					// cancelEnabled true and restartExitAllowed false fails here and fails the
					// quick exit test as well, because pending is above zero, so disarm is shown.
					if (((lastStatus.restartExitTimeEnabled)
							&& (pendingExitDelay > 0)
							&& (!cancelEnabled) && (lastStatus.restartExitDelay > 0))
							|| ((lastStatus.restartExitTimeEnabled)
									&& (pendingExitDelay > 0)
									&& (cancelEnabled)
									&& (lastStatus.restartExitDelay > 0) && (restartExitAllowed))) {
						DebugLog.info("Optimus:SecurityPage", "Disarm And Restart");

						showAwayStayRow();
						// The restart label takes the arm stay slot, and arm away becomes disarm.
						HomeButtonView restart = (HomeButtonView) findViewById(R.id.sec_btn_ArmStay);
						restart.setVisibility(View.VISIBLE);
						restart.setName(getString(R.string.strv_restart));
						restart.setImage(R.drawable.icon_button_reset_exit_timer);

						showRestartButtonState();
						hideArmCustomButton();

					} else if ((lastStatus.quickExitEnabled)
							&& (pendingExitDelay <= 0)
							&& (!awayMode)
							&& (!awayOrCustomMode)
							&& (lastStatus.restartExitDelay > 0)) {
						DebugLog.info("Optimus:SecurityPage", "Disarm And Restart...Quick");
						// When StatusService.armedFlagAc is set, only disarm is shown and the
						// quick exit layout is skipped.
						if (StatusService.armedFlagAc) {
							showDisarmButton();
							return;
						}
						showAwayStayRow();
						DebugLog.info("Optimus:SecurityPage", "Quick Exit Displayed");

						HomeButtonView quickExit = (HomeButtonView) findViewById(R.id.sec_btn_ArmStay);
						quickExit.setVisibility(View.VISIBLE);
						quickExit.setName(getString(R.string.strv_quick_exit));
						quickExit.setImage(R.drawable.icon_button_arm_stay);
					
						showRestartButtonState();
						hideArmCustomButton();
					} else {
						showDisarmButton();
					}
					// Set whenever the armed layout is drawn with a known configuration.
					armWithDelay = true;
					refreshMainButtons();
				}
			} else {
				showDisarmButton();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press silences the trouble sound before normal key handling.
		muteTroubleSoundIfNeeded();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.info("Optimus:SecurityPage", "onResume");
		this.refreshMainButtons();

		// Taken from the service on each resume, even when statusService is still null.
		this.statusFlag = StatusService.hardKeyClicked;

		// All registration and status requests are skipped while statusService is null.
		if (statusService != null) {
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);

			statusService.registerActivity(this, uiHandler,
					(TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));

			statusService.statusIconView = (ImageView) findViewById(R.id.sec_imgvw_MainStatusVw);
			// Asks for language, Z-Wave status, pre-arm state and panel time each time the page
			// comes to the front.
			sendCommand(ScreenType.STATUS_BACKGROUND_SCREEN,
					CommandType.GET_CONFIGURED_LANGUAGE, null);
			sendCommand(ScreenType.AUTOMATION_SCREEN,
					CommandType.GET_ZWAVE_STATUS, null);

			sendCommand(ScreenType.SECURITY_HOME_SCREEN,
					CommandType.PRE_ARM_DISARM, null);

			sendCommand(ScreenType.SECURITY_HOME_SCREEN,
					CommandType.GET_PANEL_TIME, null);

			/*
			 * scheduling the timer..only once
			 */
			clockScheduled = false;

			// Check to see if the pending display message says
			// "Service/RF Code Update"
			if (StatusService.chimeOn) {
				// Change our pending display message for the user.
				serviceUpdateText.setText(getString(R.string.strv_service_update));

				// Show our pending display message to the user.
				serviceUpdateText.setVisibility(View.VISIBLE);
			} else if (StatusService.mutedFlag) {
				// Change our pending display message for the user.
				serviceUpdateText.setText(getString(R.string.strv_rf_code_update));

				// Show our pending display message to the user.
				serviceUpdateText.setVisibility(View.VISIBLE);
			} else {
				serviceUpdateText.setVisibility(View.INVISIBLE);
			}

			try {
				if ((StatusService.lastPartitionStatus != null)
						&& (StatusService.lastPartitionStatus.partition != null)) {
					DebugLog.debug(
							"Optimus:SecurityPage",
							"StatusService.gLastBroadcastObj != null && StatusService.gLastBroadcastObj.partitionObj != null");
					this.serviceStatus = StatusService.lastPartitionStatus;					

					showExitingState();

					// Get the current state and update the view accordingly.
					if (this.serviceStatus.partition.armMode != null) {
						if (this.serviceStatus.partition.armMode == ArmMode.SYSTEM_STANDBY
								|| this.serviceStatus.partition.armMode == ArmMode.PROGRAMMING_MODE) {
							disableAllButtons();
						}

						// Refreshed only when armMode is known, and before updatePartitionMode
						// reads it.
						pendingExitDelay = this.serviceStatus.exitSeconds;
						DebugLog.info("Optimus:SecurityPage", "updateScreen Service");
						updatePartitionMode(StatusService.lastPartitionStatus.partition.armMode);
					}

					if (this.serviceStatus.isPartition) {
						if (StatusService.weatherAlertIndex >= 0) {
							DebugLog.info("Optimus:SecurityPage",
									"CustomdialogActivity launchMonitorAlert..isPartition");
						} else if ((this.serviceStatus.partition.monitorAlert)
								&& (!StatusService.alertInProgress)
								&& (!StatusService.securityPageOpened)
								&& (!StatusService.severeWeatherDone)
								&& (!StatusService.alarmInfoSent)) {
							DebugLog.info("Optimus:SecurityPage",
									"CustomdialogActivity launchMonitorAlert..isMonitorAlter");
							openCustomDialog();
						}
					}
				}
			} catch (Exception e) {
				DebugLog.logException("Optimus:SecurityPage", "Exception",
						e);
			}
		}
		try {
			// Each flag is cleared before it is acted on, so a later resume does not repeat the
			// action. This block runs even without a bound service.
			if (StatusService.securityPageOpened) {
				StatusService.securityPageOpened = false;
				// Opens the disarm keypad with statusUpdate true, the same as a disarm tap.
				showNumericKeyPad("false", "", "false", true,
						"Disarm");
			}

			// At most one of these follows per resume, replaying the arm away or the disarm flow.
			if (StatusService.severeWeatherDone) {
				StatusService.severeWeatherDone = false;
				performCommand(getString(R.string.strv_arm_away));

			} else if (StatusService.alarmInfoSent) {
				StatusService.alarmInfoSent = false;
				performCommand(getString(R.string.strv_disarm));
			}

		} catch (Exception e) {
			DebugLog.logException("Optimus:SecurityPage", "Exception", e);
		}
	}

	@Override
	public void onLowMemory() {

	}

	public void onInstantClicked(View v) {
		try {
			muteTroubleSoundIfNeeded();
			Button Insant_Buton = (Button) findViewById(R.id.security_btn_delay);

			// The label names the current mode, and performCommand reads it to choose instant or
			// delayed commands. Label "instant" becomes "delay" with armWithDelay true, and the
			// reverse clears it.
			if ((Insant_Buton.getText().toString())
					.equalsIgnoreCase(getString(R.string.strv_instant))) {
				Insant_Buton.setText(R.string.strv_delay);

				armWithDelay = true;

			} else {
				Insant_Buton.setText(R.string.strv_instant);

				armWithDelay = false;
			}
		} catch (Exception e) {
			DebugLog.logException("Optimus:SecurityPage", "Exception", e);
		}

	}

	public void onSmartActionClicked(View v) {
		muteTroubleSoundIfNeeded();
		final String text = getString(R.string.strv_smart_action_title_default_name);
		String quickArmEnable = "false";
		DebugLog.info("Optimus:SecurityPage", "popNumericKeyPad");
		Intent intent = new Intent(this, NumericKeyPad.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("QuickArmEnable", quickArmEnable);
		intent.putExtra("DisplayTxt", text);
		intent.putExtra("TimerEnable", "true");
		intent.putExtra("Cmd", "SmartAction");
		intent.putExtra("StatusUpdate", false);

		// Request code 1001 routes the result to the privilege level query. Unlike
		// showNumericKeyPad, no "Target Action" extra is sent.
		startActivityForResult(intent, 1001);
	}

	private void showNumericKeyPad(String QuicArmEnabled, String DisplayTxt,
			String TimerEnable, boolean statusUpdate, String cmd) {
		DebugLog.info("Optimus:SecurityPage", "popNumericKeyPad");

		// Every keypad opened here uses request code 1002, so its result reaches the
		// currentCommand dispatch in onActivityResult. The options are passed as "true" or "false"
		// strings, except statusUpdate, which is a boolean.
		Intent intent = new Intent(this, NumericKeyPad.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("QuickArmEnable", QuicArmEnabled);
		intent.putExtra("DisplayTxt", DisplayTxt);
		intent.putExtra("TimerEnable", TimerEnable);
		intent.putExtra("Cmd", cmd);
		intent.putExtra("Target Action", targetAction);
		intent.putExtra("StatusUpdate", statusUpdate);
		startActivityForResult(intent, requestCodeArm);

	}

	private void hideArmCustomButton() {
		((HomeButtonView) findViewById(R.id.sec_btn_ArmCustom))
				.setVisibility(View.GONE);
	}
	
	private void performCommand(String currentStr) {
		DebugLog.info("Optimus:SecurityPage", "performForCommand ");
		String typeOfArming = "";
		// Labels are compared case-insensitively with localized strings. A label matching none of
		// them leaves currentCommand as it was before the switch below.
		if (currentStr.equalsIgnoreCase(getString(R.string.strv_arm_away))) {

			// The instant/delay button's label decides between the instant and delayed forms of
			// the command.
			Button delayButton = (Button) findViewById(R.id.security_btn_delay);
			String txt_delay = delayButton.getText().toString();
			if (txt_delay
					.equalsIgnoreCase(getString(R.string.strv_instant))) {
				currentCommand = CommandType.ARM_AWAY_INSTANT;
				
			} else {
				currentCommand = CommandType.ARM_AWAY;
			}
			typeOfArming = getString(R.string.strv_arm_system_in_away_mode);
		} else if (currentStr.equalsIgnoreCase(getString(R.string.strv_arm_stay))) {
			Button delayButton = (Button) findViewById(R.id.security_btn_delay);
			String txt_delay = delayButton.getText().toString();
			if (txt_delay
					.equalsIgnoreCase(getString(R.string.strv_instant))) {
				currentCommand = CommandType.ARM_STAY_INSTANT;

			} else {
				currentCommand = CommandType.ARM_STAY;
				
			}
			typeOfArming = getString(R.string.strv_arm_system_in_stay_mode);
		} else if (currentStr.equalsIgnoreCase(getString(R.string.strv_disarm))) {
			currentCommand = CommandType.DISARM;
	
			// Reads StatusService.lastPartitionStatus without a null check. When trouble is
			// active, the keypad shows no prompt text.
			if (StatusService.lastPartitionStatus.partition.troubleActive) {
				typeOfArming = "";
			} else {
				typeOfArming = getString(R.string.strv_disarm_the_system);
			}
		} else if (currentStr.equalsIgnoreCase(getString(R.string.strv_restart))) {
			currentCommand =  CommandType.RESTART;
			// Marks that restart was chosen, so updatePartitionMode offers restart again only once
			// restartExitAllowed is set by a cancelled keypad.
			cancelEnabled=true;
			DebugLog.info("Optimus:SecurityPage",
					"ARM_NIGHT_STAY...sRestartExecuted true");
	
		} else if (currentStr
				.equalsIgnoreCase(getString(R.string.strv_quick_exit))) {
			currentCommand =  CommandType.QUICK_EXIT;
		}
		DebugLog.debug("Optimus:SecurityPage", "Current Cmd..." + currentCommand);

		switch (currentCommand) {

		case ARM_AWAY:
		case ARM_AWAY_INSTANT:
			DebugLog.debug("Optimus:SecurityPage", "On Arm Away Clicked" + currentCommand);

			// The keypad offers quick arm only when the panel configuration enables it.
			// StatusService.panelConfig must be non-null here.
			showNumericKeyPad(StatusService.panelConfig.quickArmEnabled ? "true" : "false",
					typeOfArming, "true", false, "Arm Away");

			break;

		case ARM_STAY:
		case ARM_STAY_INSTANT:
			
			showNumericKeyPad(StatusService.panelConfig.quickArmEnabled ? "true" : "false",
					typeOfArming, "true", false, "Arm Stay");

			break;
		case RESTART:
			// With quick arm off, the keypad opens and the command becomes
			// RESTART_QUICKARM_DISABLE. With it on, there is no break, so control falls into
			// QUICK_EXIT and RESTART is sent at once without a keypad.
			if (!lastStatus.quickArmEnabled) {
				showNumericKeyPad(
						"false",
						getString(R.string.strv_restart_exit_display_time),
						"true", false, "Restart");
				currentCommand = CommandType.RESTART_QUICKARM_DISABLE;
				DebugLog.debug("Optimus:SecurityPage", "Current Cmd..." + currentCommand + "Restart");
				break;
			}
		case QUICK_EXIT:
			// With quick arm off, the result returns as QUICK_EXIT_QUICKARM_DISABLE and is sent on
			// the home screen by onActivityResult's last branch.
			if (!lastStatus.quickArmEnabled) {
				showNumericKeyPad(
						"false",

						getString(R.string.strv_restart_exit_display_time),
						"true", false, "QuickExit");
				currentCommand = CommandType.QUICK_EXIT_QUICKARM_DISABLE;
			} else {
				sendCommand(ScreenType.SECURITY_HOME_SCREEN, currentCommand,
						null);
			}
			break;

		case DISARM:
			// Disarm always asks for a code and never offers quick arm.
			showNumericKeyPad("false", typeOfArming, "true", true, "Disarm");
			break;
		default:
			break;
		}

	}

}
