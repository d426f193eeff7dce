package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

public final class PageActivityHandler extends Handler {

    private PageActivity activity;

    public PageActivityHandler(PageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleMessage(Message msg) {
        // message codes from 0x900 up cancel the page
        if (msg.what >= 2304) {
            // create a new intent and set to canceled
            Intent resultIntent = new Intent();
            // An empty intent is still returned with the cancelled result.
            activity.setResult(Activity.RESULT_CANCELED, resultIntent);
            // finish with result canceled
            activity.finish();
        }
    }
}
