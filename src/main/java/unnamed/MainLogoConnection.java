/*
 * Connects the logo screen to the status service through the screen's static accessors. On connect
 * it stores and logs the service, registers the screen with no handler or status views, and passes
 * the cached key to setLanguage. On disconnect it unregisters the screen and clears both the
 * service and the connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MainLogoScreen;

public final class MainLogoConnection implements ServiceConnection {
	private MainLogoScreen screen;

	public MainLogoConnection(MainLogoScreen screen) {
		this.screen = screen;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		MainLogoScreen.setStatusService(screen, ((ServiceBinder) paramIBinder).getService());
		DebugLog.info("MainLogoScreen",
				new StringBuilder("Templanguage onServiceConnected")
						.append(MainLogoScreen.getStatusService(screen))
						.toString());
		MainLogoScreen.getStatusService(screen).registerActivity(screen, null, null, null);
		MainLogoScreen.getStatusService(screen).setLanguage(
				MainLogoScreen.getCachedKey(screen));
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		// This reads the service before it is set to null, so the unregister call must stay first.
		MainLogoScreen.getStatusService(screen).unregisterActivity(screen);
		MainLogoScreen.setStatusService(screen, (StatusService) null);
		MainLogoScreen.clearStatusConnection(screen, (ServiceConnection) null);
	}
}
