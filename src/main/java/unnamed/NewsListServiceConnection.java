/*
 * On connect, registers the news list screen with the status service along with its icon, handler
 * and status views. It then resets the loaded count to 0 and requests the news header, which
 * starts the paging in NewsListHandler. On disconnect it unregisters the screen and clears its
 * service and connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NewsListPage;

public final class NewsListServiceConnection implements ServiceConnection {
	private NewsListPage page;

	public NewsListServiceConnection(NewsListPage paramNewsListPage) {
		this.page = paramNewsListPage;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		page.statusService = ((ServiceBinder) paramIBinder).getService();
		page.statusService.sidebarIconView = ((ImageView) page.findViewById(R.id.home_imgvw));
		page.statusService.registerActivity(page, page.handler,
				(TextView) page.findViewById(R.id.txtVw_status_text),
				(TextView) page.findViewById(R.id.sec_txtvw_MainStatusTxt));
		// The loaded count is zeroed here, and again on a news-module broadcast, before each
		// header request.
		NewsListPage.resetLoadedCount(page, 0);
		page.sendCommand(ScreenType.NEWS_SCREEN, CommandType.GET_NEWS_HEADER, null);
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		page.statusService.unregisterActivity(page);
		page.statusService = null;
		page.serviceConnection = null;
	}
}
