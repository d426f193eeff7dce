/*
 * Connects the news detail screen to the status service. After registering its icon, handler and
 * status views, it reads the news number from the launching intent and requests that item's
 * description, which NewsHandler receives. Disconnection unregisters the screen and clears the
 * references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NewsPage;

public final class NewsServiceConnection implements ServiceConnection {
	private NewsPage page;

	public NewsServiceConnection(NewsPage paramNewsPage) {
		page = paramNewsPage;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		page.statusService = ((ServiceBinder) paramIBinder).getService();
		page.statusService.sidebarIconView = ((ImageView) page.findViewById(R.id.home_imgvw));
		page.statusService.registerActivity(page, page.handler,
				(TextView) page.findViewById(R.id.txtVw_status_text),
				(TextView) page.findViewById(R.id.sec_txtvw_MainStatusTxt));
		// The intent must carry extras, because getExtras returns null when there are none and
		// this line would then throw. A missing "news_number" key gives null.
		NewsPage.setNewsNumber(page, page.getIntent().getExtras()
				.getString("news_number"));
		String[] arrayOfString = new String[1];
		arrayOfString[0] = NewsPage.getNewsNumber(page);
		page.sendCommand(ScreenType.NEWS_SCREEN, CommandType.GET_NEWS_DESCRIPTION,
				arrayOfString);
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		page.statusService.unregisterActivity(page);
		page.statusService = null;
		page.serviceConnection = null;
	}
}
