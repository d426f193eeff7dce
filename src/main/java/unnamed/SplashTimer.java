/*
 * Counts down the splash screen over 3000 ms, with a tick every 1000 ms. Each tick asks the screen
 * to bind the status service. At the end, the stored legal info picks the next screen: language
 * selection, the home page, the splash screen with the agreement saved, or the legal info page.
 * The logo screen finishes in every case.
 */
package unnamed;

import android.content.Intent;
import android.os.CountDownTimer;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MainLogoScreen;

import java.util.ArrayList;
import java.util.HashMap;

public final class SplashTimer extends CountDownTimer
{
	private MainLogoScreen screen;
	
	public SplashTimer(final MainLogoScreen screen, final long n, final long n2) {
		super(3000L, 1000L);
		this.screen = screen;
	}
	
	public final void onFinish() {
		
		final ArrayList legalInfo = this.screen.readLegalInfo();
		if (legalInfo != null && legalInfo.size() > 0) {
			// Entry 1 becomes the cached key, and entry 0 becomes the value later compared with
			// "true".
			MainLogoScreen.setCachedKey(this.screen, (String)legalInfo.get(1));
			MainLogoScreen.setLanguage(this.screen, (String)legalInfo.get(0));
		}
		// A null or empty key takes priority over every other case.
		if (MainLogoScreen.getCachedKey(this.screen) == null || MainLogoScreen.getCachedKey(this.screen).equals("")) {
			DebugLog.info("MainLogoScreen", "isHomePageLaunched Flag is language");
			MainLogoScreen.startLanguageSelector(this.screen);
		}
		else if (StatusService.homePageShown) {
			final Intent intent = new Intent(this.screen.getBaseContext(), HomePage.class);
			// Starting an activity from the application context rather than from an activity
			// requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra(StatusService.hardKeyExtra, false);
			this.screen.getApplication().startActivity(intent);
		}
		else if (MainLogoScreen.getLanguage(this.screen).equals("true")) {
			this.screen.readLegalInfo().get(3);
			final HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("APPCLOSE", "false");
			hashMap.put("AGREEMENT", "true");
			hashMap.put("LANGUAGE", MainLogoScreen.getCachedKey(this.screen));
			// Saves the agreement as accepted, with the cached key as the language. It then uses
			// the status service, which MainLogoConnection sets on connect, to switch the language
			// and start the keep-alive.
			MainLogoScreen.saveLegalInfo(this.screen, hashMap);
			MainLogoScreen.startSplashScreen(this.screen);
			MainLogoScreen.getStatusService(this.screen).changeLanguage(MainLogoScreen.getCachedKey(this.screen));
			MainLogoScreen.getStatusService(this.screen).startKeepAlive();
		}
		else {
			this.screen.openLegalInfo(MainLogoScreen.getCachedKey(this.screen));
		}
		this.screen.finish();
	}
	
	public final void onTick(final long n) {
		this.screen.bindStatusService();
		DebugLog.info("MainLogoScreen", "isHomePageLaunched Flag is ontick");
	}
}
