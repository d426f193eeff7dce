/*
 * Runs the main dashboard screen: a clock, a weather summary, and a grid of six button slots whose
 * security button follows the panel's arm mode. In onResume the page registers its handler with
 * the status service and sends a series of commands. Static helpers that take the page instance
 * let other classes store panel time, forecast and target action, and trigger redraws. Which
 * buttons and scroll arrows appear depends on the shared static StatusService fields:
 * webContentList decides the web content buttons and whether there is a second page, and
 * lastPartitionStatus decides the security state. Two lazily built tables turn enum ordinals into
 * the case numbers used by the switch statements. findButtons has to run before any method that
 * touches the button slots.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.HashMap;
import java.util.Timer;

import unnamed.AccessMode;
import unnamed.AccessRule;
import unnamed.ArmMode;
import unnamed.AutomationClickListener;
import unnamed.CommandType;
import unnamed.DayType;
import unnamed.DebugLog;
import unnamed.HomePageHandler;
import unnamed.HomePageServiceConnection;
import unnamed.HomePageTimerTask;
import unnamed.MessagesClickListener;
import unnamed.NewsClickListener;
import unnamed.PanelTime;
import unnamed.ScheduleEntry;
import unnamed.ScreenType;
import unnamed.SecurityClickListener;
import unnamed.SmartActionClickListener;
import unnamed.TrafficClickListener;
import unnamed.VideoClickListener;

/**
 * Home page screen
 * 
 */
public class HomePage extends PageActivity implements View.OnClickListener  {
	
	/**
	 * Stored through setTodayForecast and handed back through getTodayForecast; nothing in this
	 * class reads it for display.
	 */
	private AccessRule todayForecast;
	private TextView timeText;
	/**
	 * A single Timer per page; the per-minute clock task is scheduled on it by updatePanelTime.
	 */
	private Timer timer = new Timer();
	/**
	 * Stops updatePanelTime from scheduling another clock task on each time update; onResume sets
	 * it back to false so the next time update schedules one again.
	 */
	private boolean timerScheduled = false;
	/**
	 * Must be set through setPanelTime before updatePanelTime runs, because that method reads it
	 * with no null check.
	 */
	private PanelTime panelTime;
	/**
	 * Maps a DayType to a drawable resource id and is filled in onCreate. Every value
	 * updateForecast looks up needs an entry here, because the result is cast to Integer and used
	 * as an image resource.
	 */
	private HashMap forecastIcons = new HashMap();
	private final String degreeSymbol = Character.toString((char) 0x00B0);
	/**
	 * Set again on each updateScrollArrows pass that has a content list. It only ever turns the
	 * weather views on, never off.
	 */
	private boolean weatherVisible = false;
	/**
	 * Stays -1 until the notices button is first shown, then holds 4; other classes read it
	 * through getActiveButton.
	 */
	private int activeButton = -1;
	private long lastUpdate = 0;
	/**
	 * Filled by findButtons in a fixed order: 0 security, 1 automation, 2 video, 3 smart actions,
	 * 4 notices, 5 news. Page 0 keeps slots 0-3 for the fixed buttons and 4-5 for web content,
	 * while page 1 reuses slot 0 for traffic.
	 */
	private HomeButtonView buttons[] = new HomeButtonView[6];
	/**
	 * 0 for the first button page and 1 for the second; the arrow clicks in onClick set it, and
	 * each redraw reads it.
	 */
	private int scrollPage = 0;
	/**
	 * Set through setTargetAction and passed to the numeric keypad as its "Target Action" extra.
	 */
	private String targetAction;

	/**
	 * Current drawable for the automation button. It starts as the deactivated icon until
	 * updateDevicesIcon(true) finds a Z-Wave status to judge.
	 */
	private int devicesIcon = R.drawable.icon_button_devices_deactivated;
	private int noticesIcon = R.drawable.icon_button_notices;
	private int newsIcon = R.drawable.icon_button_news;
	private int trafficIcon = R.drawable.icon_button_traffic;
	/**
	 * loadStatusObjects replaces securityIcon and buttonBackground whenever the arm mode changes,
	 * and showDefaultButtons applies both to slot 0 each time page 0 is drawn.
	 */
	private int securityIcon = R.drawable.icon_button_security_disarm;
	private int armAwayIcon = R.drawable.icon_button_security_arm_away;
	private int armNightStayIcon = R.drawable.icon_button_security_arm_night_stay;
	private int armStayIcon = R.drawable.icon_button_security_arm_stay;
	private int armCustomIcon = R.drawable.icon_button_security_arm_custom;
	private int buttonBackground = R.drawable.button_dashboard_green_round_bg;
	private int camerasIcon = R.drawable.icon_button_cameras;
	private int smartActionsIcon = R.drawable.icon_button_smart_actions;
	/**
	 * Passed to statusService.registerActivity in onResume together with this page.
	 */
	public Handler handler = new HomePageHandler(this);
	/**
	 * Set by onVideoClicked to 1 or 4 depending on the severe weather alert flags.
	 */
	public static int videoSource;
	public static int defaultMode;
	public static boolean sessionActive;
	
	/**
	 * Each listener is built with this page and attached to a button slot by the show methods, so
	 * a slot's click action follows whatever the slot currently displays.
	 */
	private View.OnClickListener securityClickListener = new SecurityClickListener(this);
	private View.OnClickListener noticesClickListener = new MessagesClickListener(this);
	private View.OnClickListener newsClickListener = new NewsClickListener(this);
	private View.OnClickListener trafficClickListener = new TrafficClickListener(this);
	private View.OnClickListener automationClickListener = new AutomationClickListener(this);
	private View.OnClickListener videoClickListener = new VideoClickListener(this);
	private View.OnClickListener smartActionsClickListener = new SmartActionClickListener(this);
	/**
	 * Built on first use by getStatusTypeOrdinals and getArmModeOrdinals, then reused for the life
	 * of the process.
	 */
	private static int[] statusTypeOrdinals;
	private static int[] armModeOrdinals;
	
	
	/**
	 * Shows the web content buttons and scroll arrows for the given page based on global data
	 */
	private void updateScrollArrows(int pageToDisplay) {
		ImageView leftArrow = (ImageView) findViewById(R.id.home_scroll_leftArw);
		ImageView rightArrow = (ImageView) findViewById(R.id.home_scroll_rightArw);

		boolean newsAvailable = false;
		boolean trafficAvailable = false;
		boolean noticesAvailable = false;

		// With no content list the method only logs, so slots 4-5 and both arrows stay as the
		// caller left them.
		if(StatusService.webContentList == null)
		{
			DebugLog.info("Optimus:HomePage","StatusService.gWebContentList == null");
		}
		if (StatusService.webContentList != null) {
			// Only reset when a list is present, so a weather flag set by an earlier call carries
			// over until a list arrives.
			weatherVisible = false;
			for (int i = 0; i < StatusService.webContentList.length; i++) {
				// Each entry's ordinal goes through the lookup table: weather gives 2, news 3,
				// traffic 4 and notices 8. Other types, such as stocks or sports, change no flag.
				switch (getStatusTypeOrdinals()[StatusService.webContentList[i].ordinal()]) {
				case 2:
					 weatherVisible = true;
					break;
				case 3:
					newsAvailable = true;
					break;
				case 4:
					trafficAvailable = true;
					break;
				case 8:
					noticesAvailable = true;
					break;
				default:
					break;
				}
				
				// The layout is worked out again inside the loop after every entry. The flags only
				// ever go from false to true, so each pass builds on the one before and the last
				// pass sets the final state. For example, the list [NEWS, TRAFFIC] first shows
				// news in slot 4, then news in slot 4 and traffic in slot 5.
				if (StatusService.webContentList.length <= 2) {
					leftArrow.setVisibility(View.INVISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);

					// Numbering starts at 4 because slots 0-3 hold the fixed buttons. A list of
					// two or fewer entries can set at most two of the three flags, so pos never
					// goes past 5.
					int pos = 4;
					if (noticesAvailable != false) {
						showNoticesButton(pos++);
					}

					if (newsAvailable != false) {
						showNewsButton(pos++);
					}

					if (trafficAvailable != false) {
						showTrafficButton(pos);
					}
				} else if (pageToDisplay == 0) {
					int pos = 4;
					if ((noticesAvailable == false || newsAvailable == false || trafficAvailable == false)) {
						leftArrow.setVisibility(View.INVISIBLE);
						rightArrow.setVisibility(View.INVISIBLE);
						if (noticesAvailable != false) {
							showNoticesButton(pos++);
						}

						if (newsAvailable != false) {
							showNewsButton(pos++);
						}

						if (trafficAvailable != false) {
							showTrafficButton(pos);
						}
					} else {
						leftArrow.setVisibility(View.INVISIBLE);
						rightArrow.setVisibility(View.VISIBLE);

						showNoticesButton(pos++);
						showNewsButton(pos++);
					}
				} else {
					// Any page other than 0 shows only the traffic button, in slot 0, with just
					// the left arrow to go back.
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);
					showTrafficButton(0);
				}
			}
			// The temperature block needs at least one weather entry. The five-day label also
			// needs fiveDayForecastHidden to be false. Both start hidden in initHeaderViews.
			if (weatherVisible == true) {
				if (!StatusService.fiveDayForecastHidden) {
					((TextView) findViewById(R.id.home_txt_FiveDay)).setVisibility(View.VISIBLE);
				}
				findViewById(R.id.temperature_layout).setVisibility(View.VISIBLE);
			}			
		}
	}
	
	
	/**
	 * Redraws the given page without changing scrollPage, so later redraws go back to the stored
	 * page.
	 */
	public static void refreshScrollPage(HomePage homepage, int page) {
		homepage.scrollToPage(page);
	}

	
	/* (non-Javadoc)
	 * @see com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity#createServiceConnection()
	 */
	@Override
	protected final ServiceConnection createServiceConnection() {
		// Returns a new connection bound to this page instance on every call.
		return new HomePageServiceConnection(this);
	}
	   
	/**
	 * Sets the landscape orientation based on whether auto rotation is on or not.
	 */
	@Override
	public final void updateOrientation() {
		// The auto-rotate setting is read with a default of 0, so if the setting is missing the
		// page falls into the fixed landscape branch.
		if (Settings.System.getInt(getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {			
			int currentOrientationSensor = Build.VERSION.SDK_INT;
			// With auto-rotation on but an SDK level below 9, no orientation is requested, so the
			// current one is kept.
			if (currentOrientationSensor >= 9) {
				DebugLog.info("Optimus:HomePage","onCreate..Oreientation sensor Landscape...");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		} else {
			DebugLog.info("Optimus:HomePage","onCreate..PageActivity Rotation ONN...");
			setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Shows the current panel time and schedules the per-minute clock update.
	 */
	public static void updatePanelTime(final HomePage homePageInstance) {
		DebugLog.debug("Optimus:HomePage","updatePanelTime");
		
		int panelTimeInMillies = homePageInstance.panelTime.timeValue;
		
		// Every field of panelTime is shown as given; no formatting happens here.
		homePageInstance.timeText.setText(homePageInstance.panelTime.displayTime);
		((TextView) homePageInstance.findViewById(R.id.home_txtVw_TimeAmPmText)).setText(homePageInstance.panelTime.amPm);
		((TextView) homePageInstance.findViewById(R.id.home_txtVw_DateText)).setText(homePageInstance.panelTime.label + " " + homePageInstance.panelTime.day + ", " + homePageInstance.panelTime.year);

		// postInvalidate queues a redraw through the view's message loop and does not draw right
		// away.
		homePageInstance.timeText.postInvalidate();
		homePageInstance.findViewById(R.id.home_txtVw_DateText).postInvalidate();
		
		
		if (!homePageInstance.timerScheduled) {
			// Sets the first run to the next minute boundary: at second 45 the delay is (60 - 45)
			// * 1000 = 15000 ms, and at second 0 it is a full 60000 ms.
			int delay = (60 - homePageInstance.panelTime.second) * 1000;
			// Run this task at the top of every minute to up date the panel clock
			
			HomePageTimerTask timerTask = new HomePageTimerTask(homePageInstance);
			// Fixed-rate scheduling sets each later run from the first one, so runs stay on minute
			// boundaries even if one of them starts late.
			homePageInstance.timer.scheduleAtFixedRate(timerTask, delay, 60 * 1000);	
			
			// From here on, later calls only update the text until onResume clears the flag.
			homePageInstance.timerScheduled = true;
		}
	}
	
	/**
	 * Opens the numeric keypad for the current target action.
	 */
	public static void showNumericKeyPad(HomePage homePageInstance,  String strQuickArmEnable, String strTimerTxt, String strTimerEnable,                                                                              
			boolean bStatusUpdate, String cmd) {
				
		
		DebugLog.info("Optimus:HomePage","popNumericKeyPad");
		// SINGLE_TOP reuses a keypad that is already on top of the stack instead of starting a
		// second one.
		Intent numericKeypadIntent = new Intent (homePageInstance, NumericKeyPad.class);
		numericKeypadIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The extra keys are plain strings that the receiver has to match exactly, including the
		// space in "Target Action".
		numericKeypadIntent.putExtra("QuickArmEnable", strQuickArmEnable);
		numericKeypadIntent.putExtra("DisplayTxt", strTimerTxt);
		numericKeypadIntent.putExtra("TimerEnable", strTimerEnable);		
		numericKeypadIntent.putExtra("Cmd", cmd);
		// Holds whatever setTargetAction last stored, or null if it was never called.
		numericKeypadIntent.putExtra("Target Action", homePageInstance.targetAction);
		numericKeypadIntent.putExtra("StatusUpdate", false);
		homePageInstance.startActivity(numericKeypadIntent);			
	}		

	/**
	 * Fills the weather summary from the entry: description is the text, repeat picks the icon
	 * from forecastIcons, and startHour is shown as the maximum temperature.
	 */
	public static void updateForecast(HomePage homePageInstance,
			ScheduleEntry todayForecastObj) {
		DebugLog.info("Optimus:HomePage","todayForecastObj.description" + todayForecastObj.description);
		((TextView) homePageInstance.findViewById(R.id.home_txtVw_forecastDescTxt)).setText(todayForecastObj.description);
		((ImageView) homePageInstance
				.findViewById(R.id.home_imgVw_forecastImage))
				.setImageResource((Integer) homePageInstance.forecastIcons.get(todayForecastObj.repeat));
		((TextView) homePageInstance.findViewById(R.id.home_txtVw_maxTempTxt)).setText(Integer.toString(todayForecastObj.startHour));
		
		String strTemp;
		TextView tempDegree;
		
		tempDegree = (TextView) homePageInstance.findViewById(R.id.home_txtVw_temp_degree);
		// The active flag picks the unit: false shows °F and true shows °C.
		if(!todayForecastObj.active){
			strTemp = homePageInstance.degreeSymbol + "F";	
		}else{
			strTemp = homePageInstance.degreeSymbol + "C";
		}	 
		tempDegree.setText(strTemp);
	}
	
	public static void setTargetAction(HomePage homePageInstance, String targetAction)
	{
		homePageInstance.targetAction = targetAction;	
	}
	
	/**
	 * Delegates to the private state loader with the given arm mode.
	 */
	public static void loadHomeObjects(HomePage homePageInstance, ArmMode lastExitState) {
		homePageInstance.loadStatusObjects(lastExitState);
	}

	public static void setTodayForecast(HomePage homePageInstance,
			AccessRule mTodayForecast) {
		homePageInstance.todayForecast = mTodayForecast;
	}
	
	public static void setPanelTime(HomePage homePageInstance, PanelTime panelTime) {
		homePageInstance.panelTime = panelTime;
	}
	/**
	 * Lets other classes run the private web content layout for a given page.
	 */
	public static void refreshScrollArrows(HomePage homePageInstance, int page) {
		homePageInstance.updateScrollArrows(page);
	}

	/**
	 * Lets other classes fill the button slot array before they redraw anything.
	 */
	public static void initButtons(HomePage homePageInstance) {
		homePageInstance.findButtons();
	}

	public static void refreshDevicesIcon(HomePage homePageInstance, boolean refresh) {		
		homePageInstance.updateDevicesIcon(true);
	}
	
	/**
	 * Handles all possible states coming from server
	 * 
	 * @param state
	 */
	private void loadStatusObjects(ArmMode state) {

		getResources().getDrawable(securityIcon);

		DebugLog.debug("Optimus:HomePage", "loadStaticHomeObjects...."+"State"+ state);

		// The arm mode is mapped to a case number. For example, ARM_STAY maps to 3, which sets the
		// stay icon and a red background. DEFAULT_MODE maps to 17, and any mode without a table
		// entry maps to 0; both go to the default branch and leave the icons unchanged.
		switch (getArmModeOrdinals()[state.ordinal()]) {
		case 1: // Arm Away
		case 2: // Arm Away Instantly
			// The icon and background fields are assigned before showHomeButtons, because that
			// redraw reads them through showDefaultButtons.
			securityIcon = armAwayIcon;
			buttonBackground = R.drawable.button_dashboard_red_round_bg;
			showHomeButtons();
			// The guard stops the security look from being written over the traffic button, which
			// takes slot 0 on page 1.
			if (scrollPage == 0) {
				buttons[0].setName(getString(R.string.strv_security));
				buttons[0].setBackgroundImage(buttonBackground);
				buttons[0].setOnClickListener(securityClickListener);
				buttons[0].setImage(securityIcon);
			}
			break;

		case 3: // Arm Stay
		case 4: // Arm Stay Instantly
			securityIcon = armStayIcon;
			buttonBackground = R.drawable.button_dashboard_red_round_bg;
			showHomeButtons();
			if (scrollPage == 0) {				
				buttons[0].setBackgroundImage(buttonBackground);
				buttons[0].setImage(securityIcon);
			}
			break;

		case 5: // Disarm Ready to Arm
		case 6: // Disarm Not Ready to Arm
		case 12: // Disarm Not Ready to Arm Away
			securityIcon = R.drawable.icon_button_security_disarm;
			buttonBackground = R.drawable.button_dashboard_green_round_bg;
			showHomeButtons();
			if (scrollPage == 0) {				
				buttons[0].setBackgroundImage(buttonBackground);
				buttons[0].setImage(securityIcon);
			}
			break;

		case 7: // Programming Mode
			// The panel is busy, so a progress message with the mode text is shown. The buttons
			// stay as they are until a later armed or disarmed state calls showHomeButtons and
			// dismisses it.
			showProgress(getString(R.string.strv_system_programming), false);
			setProgressMessage(getString(R.string.strv_system_programming));			
			break;

		case 8: // System Standby

			showProgress(getString(R.string.strv_system_standby_mode), false);
			setProgressMessage(getString(R.string.strv_system_standby_mode));			
			break;

		case 9:			// Walk Test Mode
		case 10: 		// RF Sniffer Mode
		case 11: 		// Go/No-Go Test
			// The test modes only change the icon. The background stays as it was, and no progress
			// message is dismissed and no page is redrawn.
			securityIcon = R.drawable.icon_button_security_disarm;
			if (scrollPage == 0) {
				buttons[0].setImage(securityIcon);
			}
			break;

			
		case 13: // Arm Night Stay
		case 14: // Arm Night Stay Instantly
			securityIcon = armNightStayIcon;
			buttonBackground = R.drawable.button_dashboard_red_round_bg;
			showHomeButtons();
			if (scrollPage == 0) {				
				buttons[0].setBackgroundImage(buttonBackground);
				buttons[0].setImage(securityIcon);
			}
			break;
			
		case 15: // Arm Custom
		case 16: // Arm Custom Instantly
			buttonBackground = R.drawable.button_dashboard_red_round_bg;
			securityIcon = armCustomIcon;
			showHomeButtons();
			if (scrollPage == 0) {				
				buttons[0].setBackgroundImage(buttonBackground);
				buttons[0].setImage(securityIcon);
			}
			break;
		default:
			break;
		}		
	}	

	/**
	 * Ends a programming or standby progress message and shows the buttons of the current page
	 */
	private void showHomeButtons() {
		// The progress message is dismissed first, then the stored page is redrawn with the
		// current icon fields.
		dismissProgress();
		scrollToPage(scrollPage);
	}

	/**
	 * Looks up the home button views
	 */
	private void findButtons() {
		// Every method that uses buttons indexes this array, so this has to run before
		// scrollToPage or loadStatusObjects; onCreate calls it first.
		buttons[0] = (HomeButtonView) findViewById(R.id.home_btn_sec);
		buttons[1] = (HomeButtonView) findViewById(R.id.home_btn_auto);
		buttons[2] = (HomeButtonView) findViewById(R.id.home_btn_video);
		buttons[3] = (HomeButtonView) findViewById(R.id.home_btn_smrtaction);
		buttons[4] = (HomeButtonView) findViewById(R.id.home_btn_notices);
		buttons[5] = (HomeButtonView) findViewById(R.id.home_btn_news);
		
	}

	/**
	 * Updates the devices button image, recomputing it from the Z-Wave status if requested.
	 * 
	 * @param refresh
	 */
	private void updateDevicesIcon(boolean refresh) {
		// With refresh false, the current devicesIcon is applied again without reading the Z-Wave
		// status.
		if (refresh) {
			if (StatusService.zwaveStatus != null) {
				DebugLog.info("Optimus:HomePage","StatusService.gAutomationObj.isZwaveServiceAvailabile" + StatusService.zwaveStatus.serviceAvailable + 
						"isZwaveEnabled" + StatusService.zwaveStatus.enabled);
				// Deactivated only when Z-Wave is enabled and its service is unavailable or busy.
				// For example, enabled, available and busy gives the deactivated icon, while
				// disabled gives the normal icon.
				if ((StatusService.zwaveStatus.enabled) && ((!StatusService.zwaveStatus.serviceAvailable) || (StatusService.zwaveStatus.busy))) {
					devicesIcon = R.drawable.icon_button_devices_deactivated;
				} else {
					devicesIcon = R.drawable.icon_button_devices;
				}
			} else {
				// A refresh with no Z-Wave status changes nothing, not even slot 1.
				return;
			}
		}

		// Slot 1 shows automation only on page 0, so on page 1 the icon is stored but not drawn.
		if (scrollPage == 0) {
			buttons[1].setImage(devicesIcon);
		}

	}	
	
	/**
	 * Shows Notices button and sets the respective OnClickListener
	 * 
	 * @param i
	 *            unused; the notices button is always at index 4
	 */
	private void showNoticesButton(int i) {
		buttons[4].setVisibility(View.VISIBLE);
		buttons[4].setImage(noticesIcon);
		buttons[4].setName(getString(R.string.strv_notices));
		buttons[4].setOnClickListener(noticesClickListener);
		// Records the notices slot so other classes can find it through getActiveButton.
		activeButton = 4;
	}

	/**
	 * Sets the notices button image
	 * 
	 * @param iconResource
	 */
	public static void setNoticesIcon(HomePage homePageInstance, int iconResource) {
		// The new icon appears the next time showNoticesButton runs, not right away.
		homePageInstance.noticesIcon = iconResource;
	}

	
	public static void setNewsAvailable(HomePage homePageInstance, boolean flag) {
	}

	/**
	 * Shows News button and sets the respective OnClickListener
	 * 
	 * @param i
	 *            button order index
	 */
	private void showNewsButton(int i) {
		// updateScrollArrows passes slot 4 or 5 here.
		buttons[i].setVisibility(View.VISIBLE);
		buttons[i].setImage(newsIcon);
		buttons[i].setName(getString(R.string.strv_news));
		buttons[i].setOnClickListener(newsClickListener);
	}

	public static void setTrafficAvailable(HomePage homePageInstance, boolean flag) {
	}

	public static int getScrollPage(HomePage homePageInstance) {
		return homePageInstance.scrollPage;
	}

	/**
	 * Shows Traffic button and sets the respective OnClickListener
	 * 
	 * @param i
	 *            button order index
	 */
	private void showTrafficButton(int i) {
		buttons[i].setVisibility(View.VISIBLE);
		buttons[i].setImage(trafficIcon);
		// Traffic sets its own background so it does not carry over the red or green security
		// background when it is placed in slot 0.
		buttons[i].setBackgroundImage(R.drawable.button_dashboard_round_bg);
		buttons[i].setName(getString(R.string.strv_traffic));
		buttons[i].setOnClickListener(trafficClickListener);
	}
	

	/**
	 * Shows the buttons of the given page and sets the scroll arrows
	 * 
	 * @param page
	 */
	private void scrollToPage(int page) {
		
		
		ImageView leftArrow = (ImageView) findViewById(R.id.home_scroll_leftArw);
		ImageView rightArrow = (ImageView) findViewById(R.id.home_scroll_rightArw);

		// Every path hides all six slots first, so any slot the chosen layout does not set again
		// stays hidden.
		if (StatusService.webContentList != null) {
			hideAllButtons();
			if (page == 0) {
				// These arrow states are only a starting point, because updateScrollArrows sets
				// both arrows again for a non-empty list. With an empty list the right arrow stays
				// visible.
				rightArrow.setVisibility(View.VISIBLE);
				leftArrow.setVisibility(View.INVISIBLE);
				updateScrollArrows(page);							
				
				// Runs after updateScrollArrows and fills only slots 0-3, so the web content
				// buttons it placed in slots 4-5 stay.
				showDefaultButtons();
			} else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.INVISIBLE);				
				updateScrollArrows(page);				
			}
			
		} else {			
			// With no content list, only the four fixed buttons are shown and there is no second
			// page.
			hideAllButtons();
			showDefaultButtons();			
			leftArrow.setVisibility(View.INVISIBLE);
			rightArrow.setVisibility(View.INVISIBLE);
		}
	
	}
	
	
	/**
	 * Displays all buttons that represent a single block of navigation, use
	 * hide button to hide all buttons
	 */
	private void showDefaultButtons() {
		DebugLog.debug("Optimus:HomePage", "loadStaticHomeObjects");
		
		

		buttons[0].setVisibility(View.VISIBLE);
		buttons[0].setName(getString(R.string.strv_security));
		// Only slot 0 takes the arm-state background; slots 1-3 keep the background they already
		// have.
		buttons[0].setBackgroundImage(buttonBackground);
		buttons[0].setImage(securityIcon);
		buttons[0].setOnClickListener(securityClickListener);

		buttons[1].setVisibility(View.VISIBLE);
		buttons[1].setName(getString(R.string.strv_automation));
		buttons[1].setImage(devicesIcon);
		buttons[1].setOnClickListener(automationClickListener);

		buttons[2].setVisibility(View.VISIBLE);
		buttons[2].setName(getString(R.string.strv_video));
		buttons[2].setImage(camerasIcon);
		buttons[2].setOnClickListener(videoClickListener);

		buttons[3].setVisibility(View.VISIBLE);
		buttons[3].setName(getString(R.string.strv_smart_actions));
		buttons[3].setImage(smartActionsIcon);
		buttons[3].setOnClickListener(smartActionsClickListener);


	}	
	
	
	public static void setLastUpdate(HomePage homePageInstance, long lastUpdate) {
		homePageInstance.lastUpdate = lastUpdate;
	}

	public static void initHeaderViews(HomePage homePageInstance) {

		((TextView) homePageInstance.findViewById(R.id.home_txtVw_VersionInfo)).setText(homePageInstance.getAppVersion());
		((TextView) homePageInstance.findViewById(R.id.home_txt_FiveDay)).setText(homePageInstance.getString(R.string.strv_5_day_forecast));

		((RelativeLayout) homePageInstance.findViewById(R.id.temperature_layout)).setVisibility(View.GONE);
		((TextView) homePageInstance.findViewById(R.id.home_txt_FiveDay)).setVisibility(View.INVISIBLE);

		// The weather views start hidden above; the redraw then shows them only if the content
		// list contains weather.
		homePageInstance.scrollToPage(homePageInstance.scrollPage);
		
	}

	public static TextView getTimeText(HomePage homePageInstance) {
		return homePageInstance.timeText;
	}

	public static int getActiveButton(HomePage homePageInstance) {
		return homePageInstance.activeButton;
	}

	/**
	 * Hides all home buttons
	 */
	private void hideAllButtons() {
		// INVISIBLE keeps each slot's space in the layout, so the visible buttons do not move when
		// others are hidden.
		buttons[0].setVisibility(View.INVISIBLE);
		buttons[1].setVisibility(View.INVISIBLE);
		buttons[2].setVisibility(View.INVISIBLE);
		buttons[3].setVisibility(View.INVISIBLE);
		buttons[4].setVisibility(View.INVISIBLE);
		buttons[5].setVisibility(View.INVISIBLE);		
	}

	public static long getLastUpdate(HomePage homePageInstance) {
		return homePageInstance.lastUpdate;
	}

	public static AccessRule getTodayForecast(HomePage homePageInstance) {
		return homePageInstance.todayForecast;
	}

	/**
	 * Opens the security page when the panel state requires it
	 * 
	 * @param view
	 */
	@Override
	public void onHomeClicked(View view) {
		// Used to transisiton to secury screen directly
		muteTroubleSoundIfNeeded();
		
		// The security page opens only if a partition status exists and at least one of these is
		// true: alarm, trouble, busy, disarmNow, or one of the three test modes. Otherwise a tap
		// only mutes the trouble sound.
		if (StatusService.lastPartitionStatus != null && StatusService.lastPartitionStatus.partition != null && (StatusService.lastPartitionStatus.partition.alarmActive || StatusService.lastPartitionStatus.partition.troubleActive
				|| StatusService.lastPartitionStatus.busy || StatusService.lastPartitionStatus.partition.disarmNow || StatusService.lastPartitionStatus.partition.armMode == ArmMode.WALK_TEST_MODE
				|| StatusService.lastPartitionStatus.partition.armMode == ArmMode.RF_SNIFFER_MODE
				||StatusService.lastPartitionStatus.partition.armMode == ArmMode.GO_NO_GO_TEST)) {
			// The shared flag is set before the page opens.
			StatusService.securityPageOpened = true;
			openSecurityPage();
		}
	}
	
	/**
	 * onClick listener for objects on page
	 */
	@Override
	public void onClick(View view) {

		// The arrows set scrollPage before redrawing, so later redraws from loadStatusObjects or
		// initHeaderViews stay on the page the user chose.
		switch (view.getId()) {

		case R.id.home_scroll_leftArw: {
			scrollPage = 0;
			hideAllButtons();
			scrollToPage(scrollPage);
			break;
		}
		case R.id.home_scroll_rightArw: {
			hideAllButtons();
			scrollPage = 1;
			scrollToPage(scrollPage);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById call below.
		setContentView(R.layout.home_page);					
		// This requestOrientation call only works on 2.3 (API 9) and above.
		updateOrientation();
		if(isAgreementAccepted()){
			finish();
		}
		((TextView) findViewById(R.id.home_txtVw_VersionInfo)).setText(getAppVersion());
		timeText = (TextView) findViewById(R.id.home_txtVw_TimeText);
		
		// The slots must be filled before the first redraw and before the state load, because both
		// index buttons.
		findButtons();
		scrollToPage(scrollPage);
		// An exception from the state load is only logged, so the arrow listeners and the icon map
		// below are still set up.
		try		
		{
			if (StatusService.lastPartitionStatus != null && StatusService.lastPartitionStatus.partition != null && StatusService.lastPartitionStatus.partition.armMode != null)
			{				
				loadStatusObjects(StatusService.lastPartitionStatus.partition.armMode);				
			}					
		}
		catch (Exception e) {
			DebugLog.logException("Optimus:HomePage","Exception", e);
		}
		ImageView leftArrow = (ImageView) findViewById(R.id.home_scroll_leftArw);
		ImageView rightArrow = (ImageView) findViewById(R.id.home_scroll_rightArw);

		// Both arrows send their clicks to onClick, which tells them apart by view id.
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);

		// Several day types share one drawable; for example, PARTLY_SUNNY and INTERMITTENT_CLOUDS
		// both use mostly_sunny_blue. Every name ending in _1 is given a night drawable.
		forecastIcons.put(DayType.SUNNY, R.drawable.sunny_blue);
		forecastIcons.put(DayType.MOSTLY_SUNNY, R.drawable.mostly_sunny_blue);
		forecastIcons.put(DayType.PARTLY_SUNNY, R.drawable.mostly_sunny_blue);
		forecastIcons.put(DayType.INTERMITTENT_CLOUDS,
				R.drawable.mostly_sunny_blue);
		forecastIcons.put(DayType.HAZY_SUNSHINE, R.drawable.sunny_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY, R.drawable.mostly_cloudy_blue);
		forecastIcons.put(DayType.CLOUDY, R.drawable.cloudy_blue);
		forecastIcons.put(DayType.DREARY, R.drawable.cloudy_blue);
		forecastIcons.put(DayType.FOG, R.drawable.fog_blue);
		forecastIcons.put(DayType.SHOWERS, R.drawable.rain_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_WITH_SHOWERS,
				R.drawable.day_rain_blue);
		forecastIcons.put(DayType.PARTLY_SUNNY_WITH_SHOWERS,
				R.drawable.day_rain_blue);
		forecastIcons.put(DayType.THUNDERSTORM, R.drawable.thunderstorm_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_WITH_THUNDER_SHOWERS,
				R.drawable.chance_of_thunderstorm_blue);
		forecastIcons.put(DayType.PARTLY_SUNNY_WITH_THUNDER_SHOWERS,
				R.drawable.chance_of_thunderstorm_blue);
		forecastIcons.put(DayType.RAIN, R.drawable.rain_blue);
		forecastIcons.put(DayType.FLURRIES, R.drawable.snow_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_WITH_FLURRIES,
				R.drawable.day_snow_blue);
		forecastIcons.put(DayType.PARTLY_SUNNY_WITH_FLURRIES,
				R.drawable.day_snow_blue);
		forecastIcons.put(DayType.SNOW, R.drawable.snow_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_WITH_SNOW,
				R.drawable.day_snow_blue);
		forecastIcons.put(DayType.ICE, R.drawable.icy_blue);
		forecastIcons.put(DayType.SLEET, R.drawable.sleet_blue);
		forecastIcons.put(DayType.FREEZING_RAIN, R.drawable.sleet_blue);
		forecastIcons.put(DayType.RAIN_AND_SNOW_MIXED, R.drawable.sleet_blue);
		forecastIcons.put(DayType.HOT, R.drawable.hot_blue);
		forecastIcons.put(DayType.COLD, R.drawable.cold_blue);
		forecastIcons.put(DayType.WINDY, R.drawable.windy_blue);
		forecastIcons.put(DayType.CLEAR, R.drawable.night_half_clear_blue);
		forecastIcons.put(DayType.MOSTLY_CLEAR,
				R.drawable.night_half_cloudy_partially_blue);
		forecastIcons.put(DayType.PARTLY_CLOUDY,
				R.drawable.night_half_cloudy_mostly_blue);
		forecastIcons.put(DayType.INTERMITTENT_CLOUDS_1,
				R.drawable.night_half_cloudy_mostly_blue);
		forecastIcons.put(DayType.HAZY, R.drawable.hazy_night_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_1,
				R.drawable.night_half_cloudy_mostly_blue);
		forecastIcons.put(DayType.PARTLY_CLOUDY_WITH_SHOWERS,
				R.drawable.night_rain_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_WITH_SHOWERS_1,
				R.drawable.night_rain_blue);
		forecastIcons.put(DayType.PARTLY_CLOUDY_WITH_THUNDER_SHOWERS,
				R.drawable.night_rain_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_WITH_THUNDER_SHOWERS_1,
				R.drawable.night_rain_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_WITH_FLURRIES_1,
				R.drawable.night_snow_blue);
		forecastIcons.put(DayType.MOSTLY_CLOUDY_WITH_SNOW_1,
				R.drawable.night_snow_blue);		
	}

	/**	 
	 * Attaches the page to the status service and requests fresh panel and web content data.
	 */
	@Override
	protected void onResume() {	
		DebugLog.info("Optimus:HomePage","OnResume Called");
		super.onResume();			
		DebugLog.info("Optimus:HomePage","Tinycodeparser"+Integer.toString(0));
		
		// Applies the stored devices icon again; fresh Z-Wave status is requested further down.
		updateDevicesIcon(false);
		// Without a bound service, no commands are sent and no handler is registered, so the page
		// keeps what onCreate drew.
		if(statusService != null)
		{
			DebugLog.info("Optimus:HomePage","OnResume Service");
			sendCommand(ScreenType.SECURITY_HOME_SCREEN, CommandType.GET_PANEL_TIME, null);
			// The page attaches itself with handler so replies to the commands below are
			// delivered to this activity.
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			// Registers this page, its handler, and two status text views with the service.
			statusService.registerActivity(this, handler,
					(TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
			
			sendCommand(ScreenType.Main_HOME_SCREEN, CommandType.GET_WEBCONTENT_STATUS, null);						
			sendCommand(ScreenType.STATUS_BACKGROUND_SCREEN, CommandType.GET_CONFIGURED_LANGUAGE, null);
			sendCommand(ScreenType.AUTOMATION_SCREEN, CommandType.GET_ZWAVE_STATUS, null);

			// Lets the next panel time update schedule the minute task again.
			timerScheduled = false;
			// The forecast, traffic and news headers are requested only while the shared
			// hardKeyClicked flag is set.
			if (StatusService.hardKeyClicked) {				
				sendCommand(ScreenType.WEATHER_SCREEN, CommandType.GET_TODAY_FORECAST, null);
				sendCommand(ScreenType.TRAFFIC_SCREEN, CommandType.GET_TRAFFIC_HEADER, null);
				sendCommand(ScreenType.NEWS_SCREEN, CommandType.GET_NEWS_HEADER, null);
			}
			
			sendCommand(ScreenType.Main_HOME_SCREEN, CommandType.GET_NOTICES_READ_STATUS, null);
			
			try {
				if (StatusService.lastPartitionStatus != null && StatusService.lastPartitionStatus.partition != null) {
					if (StatusService.lastPartitionStatus.partition.armMode != null) {
						DebugLog.info("Optimus:HomePage","loadStaticHomeObjects...OnResume");
						// Redraws the security state from the cached partition status, in case it
						// changed while the page was in the background.
						loadStatusObjects(StatusService.lastPartitionStatus.partition.armMode);
					}
					DebugLog.info("Optimus:HomePage","processSevereWeatherMessage gSWCurrentIndex..Homepage" + StatusService.weatherAlertIndex);
					// The custom dialog opens only when a monitor alert is active,
					// weatherAlertIndex is negative, and monitorAlertShown is still false. An
					// index of 0 or more only logs.
					if(StatusService.lastPartitionStatus.partition.monitorAlert){
						if (StatusService.weatherAlertIndex >= 0) {
							DebugLog.info("Optimus:HomePage","CustomdialogActivity launchMonitorAlert..isPartition");
						} else {
							if (StatusService.lastPartitionStatus.partition.monitorAlert && !StatusService.monitorAlertShown) {
								DebugLog.info("Optimus:HomePage","CustomdialogActivity launchMonitorAlert..isMonitorAlter");
								openCustomDialog();
							}
						}			
					}
				}
			} catch (Exception e) {
				// Logged so that an exception during the state reload does not stop onResume
				// partway.
				DebugLog.logException("Optimus:HomePage","Exception", e);
			}
		}
	}	

	/**
	 * Opens up AutomationPage on onClick of Automation button
	 * 
	 * @param view
	 */
	public void onAutomationClicked(View view) {
		muteTroubleSoundIfNeeded();
		// Used to transisiton to automation screen
		Intent automationPageIntent = new Intent(this, AutomationPage.class);
		automationPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(automationPageIntent);
	}

	/**
	 * Launches customised Camera activity
	 * 
	 * @param view
	 */
	public void onVideoClicked(View view) {
		// Used to transisiton to Camera
		
		muteTroubleSoundIfNeeded();
		
		// Reads both flags of StatusService.severeWeatherAlert, which must be non-null here.
		if(StatusService.severeWeatherAlert.primary || StatusService.severeWeatherAlert.secondary){
			videoSource = 1;
		}else{
			videoSource = 4;
		}
		
		
		DebugLog.info("Optimus:HomePage","StatusService isCameraPresent" + StatusService.severeWeatherSent);
		// There are three outcomes. If severeWeatherSent is false, the scan list opens. If
		// cameraList is non-empty, camera names are requested and the player opens when
		// selectedCameras has entries, otherwise the scan list opens. If the list is null or
		// empty, the scan list opens.
		if(!StatusService.severeWeatherSent)
		{//camera screen is not configured. Launch scan page
			Intent cameraScanPageIntent= new Intent(this,ScanListActivity.class);
			startActivity(cameraScanPageIntent);
		}
		else if(StatusService.cameraList!= null && !(StatusService.cameraList.isEmpty()))
		{
			sendCommand(ScreenType.CAMERA_SCREEN,CommandType.GET_CAMERA_NAME,null);
			
			if(StatusService.selectedCameras!=null && StatusService.selectedCameras.size() > 0)
			{
				Intent cameraIntent = new Intent(this, VideoPlayerActivity.class);
				startActivity(cameraIntent);
			}
			else
			{
				Intent cameraScanPageIntent= new Intent(this,ScanListActivity.class);
				startActivity(cameraScanPageIntent);
			}	
		}
		else
		{	//call scan page and then receive the list. Depending on whether the cameras were added or not
			//launch camera screen
			Intent cameraScanPageIntent= new Intent(this,ScanListActivity.class);
			startActivity(cameraScanPageIntent);
		}
		
	}

	/**
	 * Opens up SecurityPage on onClick of Security button
	 * 
	 * @param view
	 */
	public void onSecurityClicked(View view) {
		// Each navigation handler mutes the trouble sound first. SINGLE_TOP reuses an instance of
		// the target page that is already on top instead of starting a new one.
		muteTroubleSoundIfNeeded();
		
		Intent securityPageIntent = new Intent(this, SecurityPage.class);
		securityPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(securityPageIntent);
	}

	/**
	 * Opens up NewsListPage on onClick of News button
	 * 
	 * @param view
	 */
	public void onNewsClicked(View view) {
		muteTroubleSoundIfNeeded();
		
		Intent newsPageIntent = new Intent(this, NewsListPage.class);
		newsPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(newsPageIntent);
	}

	/**
	 * Opens up WeatherPage on onClick of Weather button
	 * 
	 * @param view
	 */
	public void onWeatherClicked(View view) {
		muteTroubleSoundIfNeeded();
		
		Intent weatherPageIntent = new Intent(this, WeatherPage.class);
		weatherPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(weatherPageIntent);
	}	
	

	// The back key moves the task to the background instead of closing the page.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
		  moveTaskToBack(true);
		  // Returning true consumes the key, so the default back handling does not finish the
		  // activity.
		  return true;
	  }
	  return super.onKeyDown(keyCode, event); 
	}   
	
// Maps ArmMode ordinals to the case numbers used in loadStatusObjects
final static private int[] getArmModeOrdinals() {
	// A fresh table has every entry set to 0, and no case in loadStatusObjects uses 0, so any mode
	// without an entry goes to the default branch.
	int[] statusMapper = armModeOrdinals;
	if (statusMapper == null)
	{
		statusMapper = new int[ArmMode.allValues().length];
		// Each entry has its own try block, so if a constant is missing at runtime only that entry
		// stays 0 and the rest of the table is still built.
		try {
			statusMapper[ArmMode.ARM_AWAY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			statusMapper[ArmMode.ARM_AWAY_INSTANT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}		
		try {
			statusMapper[ArmMode.ARM_CUSTOM.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			statusMapper[ArmMode.ARM_CUSTOM_INSTANT.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[ArmMode.ARM_NIGHT_STAY.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[ArmMode.ARM_NIGHT_STAY_INSTANT.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[ArmMode.ARM_STAY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}		
		try {
			statusMapper[ArmMode.ARM_STAY_INSTANT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}	
		try {
			// No case handles 17, so DEFAULT_MODE changes nothing in loadStatusObjects.
			statusMapper[ArmMode.DEFAULT_MODE.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			statusMapper[ArmMode.DISARM_NOTREADY_ARM.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[ArmMode.DISARM_NOTREADY_ARM_AWAY.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[ArmMode.DISARM_READY_ARM.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[ArmMode.GO_NO_GO_TEST.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[ArmMode.PROGRAMMING_MODE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}		
		try {
			statusMapper[ArmMode.RF_SNIFFER_MODE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			statusMapper[ArmMode.SYSTEM_STANDBY.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[ArmMode.WALK_TEST_MODE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}	
 
		// Cached in the static field, so later calls skip the build.
		armModeOrdinals = statusMapper;
	}
	
	return statusMapper;
}

// Maps web content type ordinals to the case numbers used in updateScrollArrows
final static private int[] getStatusTypeOrdinals() {
	
	int[] statusMapper = statusTypeOrdinals;
	
	if (statusMapper == null)
	{
		// Only the values 2, 3, 4 and 8 have cases in updateScrollArrows; every other type, and
		// any type without an entry, changes no flag.
		statusMapper = new int[AccessMode.allValues().length];
		try {
			statusMapper[AccessMode.EMPTY_OR_MASTER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			statusMapper[AccessMode.HOROSCOPE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}		
		try {
			statusMapper[AccessMode.NEWS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			statusMapper[AccessMode.NOTICES.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[AccessMode.NOTICES_OUTBOX.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[AccessMode.SEVERE_WEATHER_ACKNOWLEDGMENT.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			statusMapper[AccessMode.SEVERE_WEATHER_AlERT.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			statusMapper[AccessMode.SPORTS.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}				
		try {
			statusMapper[AccessMode.STOCKS.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[AccessMode.TRAFFIC.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}	
		try {
			statusMapper[AccessMode.WEATHER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}	
		
		statusTypeOrdinals = statusMapper;
	}
	
	// Returns the cached field, which by this point holds the table that was just built or the one
	// built earlier.
	return statusTypeOrdinals;
}

}
