package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.Timer;

import unnamed.HelpAdapterBase;
import unnamed.HelpPagerAdapter;
import unnamed.DebugLog;
import unnamed.SplashDialogClickListener;
import unnamed.SplashKeyListener;
import unnamed.SplashMessageHandler;
import unnamed.SplashServiceConnection;
import unnamed.SplashTimerTask;
import unnamed.ProgressRunnable;
import unnamed.SetTextRunnable;
import unnamed.ViewPagerAware;
import unnamed.WifiState;

/**
 * This class represents the setup/splash screen. It shows the help pages
 * while the control panel is being discovered.
 */
public class SplashScreenActivity extends PageActivity {
	
	/** The page adapter. */
	private  HelpAdapterBase pagerAdapter;
	
	/** The help text view. */
	private TextView helpTextView;
	
	/** The help button. */
	private Button helpButton;
	
	/** The main help layout. */
	private RelativeLayout mainHelpLayout;
	
	/** The progress bar. */
	private ProgressBar progressBar;
	
	/** The page indicator. */
	private ViewPagerAware pageIndicator;
	
	/** The pager. */
	private ViewPager pager;

	/**
	 * The timer object used for scheduling the panel discovery mechanism.
	 */
	private Timer discoveryTimer = null;

	/** The message handler that carries the UI related messages. */
	private SplashMessageHandler messageHandler;  
	
	/** The status text. */
	private String statusText = "";

	/** The help text ids. */
	private int[] helpTextIds;
	
	/** The step text ids. */
	private int[] stepTextIds;
	
	/** The image ids. */
	private int[] imageIds;
	
	/** The UI thread. */
	public Thread uiThread = null;
	
	/** The discovering. */
	private boolean discovering = false;
	
	/** The connection lost. */
	private boolean connectionLost = false;

	public static Button getHelpButton(SplashScreenActivity activity) {
		return activity.helpButton;
	}

	public static void setStatusText(SplashScreenActivity activity, String statusText) {
		activity.statusText = statusText;
	}

	public static void showAlertDialog(SplashScreenActivity activity, String title, String message) {
		activity.showDialog3(title, message);
	}

	public static void setMessageHandler(SplashScreenActivity activity, SplashMessageHandler messageHandler) {
		activity.messageHandler = messageHandler;
	}

	/** Clears the discovering flag; the given value is not used. */
	public static void stopDiscovering(SplashScreenActivity activity, boolean discovering) {
		activity.discovering = false;
	}

	public static TextView getHelpTextView(SplashScreenActivity activity) {
		return activity.helpTextView;
	}

	/** Sets the connection lost flag; the given value is not used. */
	public static void markConnectionLost(SplashScreenActivity activity, boolean connectionLost) {
		activity.connectionLost = true;
	}

	public static ProgressBar getProgressBar(SplashScreenActivity activity) {
		return activity.progressBar;
	}

	public static boolean isDiscovering(SplashScreenActivity activity) {
		return activity.discovering;
	}

	/**
	 * The status service is stopped only if it was started, and the screen is finished in either
	 * case.
	 */
	public static void closeScreen(SplashScreenActivity activity) {
		if (StatusService.serviceStarted) {
			activity.stopStatusService();
		}
		activity.finish();
	}

	public static RelativeLayout getMainHelpLayout(SplashScreenActivity activity) {
		return activity.mainHelpLayout;
	}

	public static String getStatusText(SplashScreenActivity activity) {
		return activity.statusText;
	}

	public static boolean isConnectionLost(SplashScreenActivity activity) {
		return activity.connectionLost;
	}

	/**
	 * Called when the activity is first created. Sets up the help pages and
	 * their indicator.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each index of the three arrays below describes one help page, so all three arrays must
		// stay the same length and in the same order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themed_circles);
				
		helpButton = ((Button) findViewById(R.id.help_button));
		helpTextView = ((TextView) findViewById(R.id.help_tectview));
		TextView topbarhelpTextView = ((TextView) findViewById(R.id.topbar_help_tectview));
		topbarhelpTextView.setText(new StringBuilder(getString(R.string.strv_help_header1)).append(","+getString(R.string.strv_help_header2)).toString());
		
		progressBar = (ProgressBar) findViewById(R.id.help_progress_bar);
		pager  = (ViewPager) findViewById(R.id.pager);
		helpTextIds=new int[]{R.string.strv_help1,R.string.strv_help2,R.string.strv_help3,R.string.strv_help4,R.string.strv_help5};
		stepTextIds=new int[]{R.string.strv_step1,R.string.strv_step2,R.string.strv_step3,R.string.strv_step4,R.string.strv_step5};
		imageIds=new int[]{R.drawable.help1,R.drawable.help2,R.drawable.help3,R.drawable.help4,R.drawable.help5};
		pagerAdapter=new HelpPagerAdapter(this,helpTextIds,stepTextIds,imageIds);
		pager.setAdapter(pagerAdapter);
		mainHelpLayout = (RelativeLayout) findViewById(R.id.lnrLayout_main_help);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);		
		
		pageIndicator.setViewPager(pager);
		ScanListActivity.scanFlag = false;
		// If the agreement was refused or the app was closed, the splash screen closes right after
		// setup and the help pages are never shown.
		if (isAgreementAccepted()) {
			this.finish();
		}
	}
	
	/**
	 * Stops the discovery timer and releases the handler and thread.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainHelpLayout.setVisibility(LinearLayout.GONE);
		
		if (discoveryTimer != null) {
			discoveryTimer.cancel();
		}
		discoveryTimer = null;
		messageHandler = null;

		uiThread = null;
	}

	/**
	 * Shows an alert if WiFi is disabled, otherwise starts the periodic
	 * panel discovery.
	 *
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Both flags are reset on every resume, so a connection loss or pending scan from an
		// earlier visit does not carry over.
		connectionLost = false;
		ScanListActivity.scanFlag = false;
		// With WiFi disabled and not in the middle of a restart, discovery cannot work, so only
		// the alert is shown and no timer is scheduled.
		if ((StatusService.wifiState == WifiState.WIFI_DISABLED) && (StatusService.wifiRestarting == false)) {
			this.mainHelpLayout.setVisibility(LinearLayout.GONE);
			showDialog3(this.getString(R.string.strv_app_name),this.getString(R.string.strv_no_wifi_connection));
		}
		else {			
			this.mainHelpLayout.setVisibility(LinearLayout.VISIBLE);
			// A new Timer is needed whenever onStop or onDestroy has run, because a cancelled
			// Timer cannot schedule again.
			if ( discoveryTimer == null ) {
				discoveryTimer = new Timer();
			}			
			this.discovering = true;
			// The thread is created only once per start cycle and is dropped in onStop. A thread
			// that was already started is not stopped here, only unreferenced.
			if (uiThread == null) {
				// Start the thread for handling the discovery
				uiThread = new HandlerThread("UIHandler");
				uiThread.start();
			}
			statusText = getString(R.string.strv_discovering_control_panel);
			// Runs discovery right away and then every 10 000 ms (10 × 1000). Each resume with a
			// live timer adds one more task.
			discoveryTimer.scheduleAtFixedRate(new SplashTimerTask(this), 0, 10 * 1000);
		}
	}

	@Override
	protected void onStop() {
		// The timer is cancelled so discovery does not keep running while the screen is hidden.
		// onResume creates a fresh timer.
		super.onStop();
		mainHelpLayout.setVisibility(LinearLayout.GONE);
		
		if (discoveryTimer != null) {
			discoveryTimer.cancel();
		}
		discoveryTimer = null;
		// messageHandler becomes null here until SplashServiceConnection or another caller sets it
		// again. The send methods below dereference it without checking.
		messageHandler = null;

		uiThread = null;
	}
	
	/**
	 * Creates the service connection object.
	 *
	 * @return the service connection
	 */
	@Override
	protected final ServiceConnection createServiceConnection() {
		return new SplashServiceConnection(this);
	}
		
	/**
	 * Sends a status message to the UI handler.
	 * 
	 * @param message the message.
	 */
	public final void sendStatusMessage(String message) {
		Message discoveryMessage = messageHandler.obtainMessage(1);
		discoveryMessage.obj = message;
		messageHandler.sendMessage(discoveryMessage);
	}

	/**
	 * Sends an error message to the UI handler.
	 * 
	 * @param message the message.
	 */
	public final void sendErrorMessage(String message) {
		Message discoveryMessage = messageHandler.obtainMessage(0);
		discoveryMessage.obj = message;
		messageHandler.sendMessage(discoveryMessage);
	}

	/**
	 * Sends an update message to the UI handler.
	 * 
	 * @param message the message.
	 */
	public final void sendUpdateMessage(String message) {
		Message discoveryMessage = messageHandler.obtainMessage(2);
		discoveryMessage.obj = message;
		messageHandler.sendMessage(discoveryMessage);
	}

	/**
	 * Non-cancelable alert. Key presses go to SplashKeyListener and the OK button to
	 * SplashDialogClickListener, which decide what happens after the dialog.
	 */
	private void showDialog3( String title, String strErrMssg) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setCancelable(false);		
		alert.setTitle(title);
		alert.setMessage(strErrMssg);
		alert.setOnKeyListener(new SplashKeyListener(this));	
		alert.setButton(getString(R.string.strv_ok), new SplashDialogClickListener(this));
		alert.show();
	}
	
	/**
	 * Updates the help screen views on the UI thread.
	 */
	@SuppressWarnings("deprecation")
	public final void updateHelpScreen(String entryData1, Button entryData2, TextView entryData3, ProgressBar entryData4) {
		// The view changes are posted to the UI thread so callers on the timer or discovery
		// threads can request them. Exceptions from posting are logged, not rethrown.
		try {
		   runOnUiThread(new ProgressRunnable(this,entryData4,entryData3,entryData1,entryData2));
		} catch (Exception e) {
			DebugLog.logException("Optimus:SplashScreenActivity","Exception",e);
		}	
	}
	@SuppressWarnings("deprecation")
	public final void updateStatusView(String entryData1, TextView entryData2) {
		// The text change is posted to the UI thread, and any exception from posting is logged
		// only.
		try {
		    runOnUiThread(new SetTextRunnable(this,entryData2,entryData1));
			
		} catch (Exception e) {
			DebugLog.logException("Optimus:SplashScreenActivity","Exception",e);
		}		
	}
}
