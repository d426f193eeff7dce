/*
 * Applies text updates to the splash screen on the looper it is given. Code 0 refreshes the help
 * screen along with its button and progress bar, code 1 updates the status view and code 2 shows
 * an alert; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

public final class SplashMessageHandler extends Handler
{

    public SplashMessageHandler(SplashScreenActivity splashscreenactivity, Looper looper)
    {
        super(looper);
        activity = splashscreenactivity;
    }

    public final void handleMessage(Message message)
    {
        // Any failure, such as a null obj, is logged and shown as an error alert instead of
        // leaving the handler.
        try
        {
            switch(message.what)
            {
            case 0:
                String s = message.obj.toString();
                activity.updateHelpScreen(s, SplashScreenActivity.getHelpButton(activity), SplashScreenActivity.getHelpTextView(activity), SplashScreenActivity.getProgressBar(activity));
                break;

            case 1:
                String s1 = message.obj.toString();
                activity.updateStatusView(s1, SplashScreenActivity.getHelpTextView(activity));
                break;

            case 2:
                // Message text is "title-body"
                String s2 = message.obj.toString();
                // Example: "Home-Searching" gives title "Home" and body "Searching". Text without
                // a dash throws at as[1] and ends in the catch, and a body with its own dash is
                // cut at that dash.
                String as[] = s2.split("-");
                SplashScreenActivity.showAlertDialog(activity, as[0], as[1]);
                break;
            }
        }
        catch(Exception exception)
        {
            DebugLog.logException("Optimus:SplashScreenActivity", "Exception", exception);
            SplashScreenActivity.showAlertDialog(activity, "ERROR!", exception.toString());
        }
    }

    private SplashScreenActivity activity;
}
