/*
 * Handles news-detail replies. A GET_NEWS_DESCRIPTION reply is stored as a ZoneDetail; it then
 * shows the loaded state if the item is not selected, or the title and content if it is. ERROR
 * shows an alert with its text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NewsPage;

public final class NewsHandler extends Handler {
	private NewsPage page;

	public NewsHandler(NewsPage paramNewsPage) {
		page = paramNewsPage;
	}

	public final void handleMessage(Message paramMessage) {
		try {
			// Messages with a null obj are skipped, and any exception raised while handling a
			// reply is logged instead of thrown.
			if (paramMessage.obj != null) {
				if (paramMessage.what == CommandType.GET_NEWS_DESCRIPTION.getCode()) {
					NewsPage.setNewsItem(page,
							(ZoneDetail) paramMessage.obj);
					if (!NewsPage.getNewsItem(page).selected)
						NewsPage.showLoaded(page, true);
					else {
						NewsPage.showTitle(page, true);
						NewsPage.showNewsContent(page);
					}
				} else if (paramMessage.what == CommandType.ERROR.getCode()) {
					NameHolder localErrorMessage = (NameHolder) paramMessage.obj;
					page.showAlert(page.getString(R.string.strv_error),
							localErrorMessage.name);
				}
			}
		} catch (Exception localException) {
			DebugLog.logException("Optimus:NewsPage", "Exception", localException);
		}
	}
}
