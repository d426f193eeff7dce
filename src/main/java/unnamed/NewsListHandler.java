/*
 * Drives the news list screen in steps. A header reply stores the list and, when it has items,
 * asks for the last update time and for the items in pages. Each page reply adds its zones to the
 * screen, and the time reply shows its text. A news-module status broadcast restarts the chain by
 * requesting the header again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NewsListPage;

public final class NewsListHandler extends Handler {
	private NewsListPage page;

	public NewsListHandler(NewsListPage paramNewsListPage) {
		this.page = paramNewsListPage;
	}

	public final void handleMessage(Message paramMessage) {
		try {
			if (paramMessage.obj != null) {
				if (paramMessage.what == CommandType.GET_NEWS_LIST.getCode()) {
					ZoneGroup zoneGroup = (ZoneGroup) paramMessage.obj;
					// A page with expanded false only shows the loaded state and returns, adding
					// nothing.
					if (!zoneGroup.expanded) {
						NewsListPage.showLoaded(page, true);
						return;
					}
					NewsListPage.showFirstRow(page, true);
					NewsListPage.appendNews(page, zoneGroup.zones);
				} else if (paramMessage.what == CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME.getCode()) {
					PanelTime contentInfo = (PanelTime) paramMessage.obj;
					NewsListPage.showUpdateTime(page, contentInfo.dateTimeText);
				} else if (paramMessage.what == CommandType.GET_NEWS_HEADER.getCode()) {
					NewsListPage
							.setNewsList(page, (ZoneGroup) paramMessage.obj);
					// The list needs both expanded set and a count above zero; otherwise only the
					// loaded state is shown.
					if (NewsListPage.getNewsList(page).expanded
							&& NewsListPage.getNewsList(page).count > 0) {
						String[] arrayOfString2 = new String[1];
						arrayOfString2[0] = NewsListPage.getNewsList(page).title;
						page.sendCommand(ScreenType.Main_HOME_SCREEN,
								CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME,
								arrayOfString2);
						NewsListPage.setTotalCount(page,
								NewsListPage.getNewsList(page).count);
						// request the news list in pages of five items
						String[] arrayOfString1 = new String[2];
						// Sends one GET_NEWS_LIST request per five items, as start and end
						// indexes, with the end capped at the total. Example: a count of 12 gives
						// 0 to 5, 5 to 10 and 10 to 12.
						for (int i = 0; i < NewsListPage.getTotalCount(page); i += 5) {
							arrayOfString1[0] = Integer.toString(i);
							if (5 + i < NewsListPage.getTotalCount(page))
								arrayOfString1[1] = Integer.toString(5 + i);
							else
								arrayOfString1[1] = Integer
										.toString(NewsListPage
												.getTotalCount(page));
							page.sendCommand(ScreenType.NEWS_SCREEN,
									CommandType.GET_NEWS_LIST, arrayOfString1);
						}

					} else {
						NewsListPage.showLoaded(page, true);
					}
				} else if (paramMessage.what == CommandType.ERROR.getCode()) {
					NameHolder errorMessage = (NameHolder) paramMessage.obj;
					page.showAlert(page.getString(R.string.strv_error),
							errorMessage.name);
				}
				// This test sits outside the chain above, but since the codes differ, at most one
				// branch runs for any message.
				if (paramMessage.what == CommandType.STATUS_BROADCAST.getCode()) {
					StatusBroadcast broadcast = (StatusBroadcast) paramMessage.obj;
					if (broadcast.moduleUpdated
							&& broadcast.moduleInfo.moduleType == AccessMode.NEWS) {
						// The loaded count returns to 0 before the new header request, as it does
						// on the first connection.
						NewsListPage.resetLoadedCount(page, 0);
						page.sendCommand(ScreenType.NEWS_SCREEN,
								CommandType.GET_NEWS_HEADER, null);
					}
				}
			}
		} catch (Exception localException) {
			DebugLog.logException("Optimus:NewsListPage", "Exception",
					localException);
		}
	}
}
