/*
 * Handles the splash alert button: the click dismisses the dialog, stops discovery and then closes
 * the splash screen, so any button of that dialog ends the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

public final class SplashDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public SplashDialogClickListener(SplashScreenActivity splashscreenactivity)
    {
        activity = splashscreenactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        SplashScreenActivity.stopDiscovering(activity, false);
        SplashScreenActivity.closeScreen(activity);
    }

    private SplashScreenActivity activity;
}
