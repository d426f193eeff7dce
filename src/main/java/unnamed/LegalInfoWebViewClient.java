package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.LegalInfoActivity;

/**
 * Keeps links of the licence agreement inside its WebView.
 */
public final class LegalInfoWebViewClient extends WebViewClient {

	public LegalInfoWebViewClient(LegalInfoActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps links in this WebView instead of opening
		// another app.
		view.loadUrl(url);
		return true;
	}
}
