/*
 * Sets a fixed string on a text view when run; the caller must post it to the UI thread, because
 * Android views are only changed there. The activity argument is not kept.
 */
package unnamed;

import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

public final class SetTextRunnable
    implements Runnable
{

    public SetTextRunnable(SplashScreenActivity splashscreenactivity, TextView textview, String s)
    {
        textView = textview;
        text = s;
    }

    public final void run()
    {
        textView.setText(text);
    }

    private final TextView textView;
    private final String text;
}
