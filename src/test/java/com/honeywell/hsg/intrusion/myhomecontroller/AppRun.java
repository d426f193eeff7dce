package com.honeywell.hsg.intrusion.myhomecontroller;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app (README: "Starting the panel stand-in and the app"): launches MainLogoScreen,
 * answers the first-run language and agreement screens as the user, lets the service connect to
 * the panel named by panel.properties (start the stand-in first) and writes the screen it reaches
 * to target/app-screen.png. Not a test: run with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp")
public class AppRun {

	@Test
	public void run() throws Exception {
		// The README run uses panel.properties itself, where the README's stand-in listens.
		System.clearProperty("panel.test");
		// No panel is passed. With panel.test cleared, pointAppAtPanel returns at once and the app
		// keeps its own setting.
		AppHost host = AppHost.toAgreement(null);
		try {
			host.clickId(R.id.legal_btn_agree);
			try {
				host.waitFor(com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage.class, 40000);
			} catch (AssertionError e) {
				System.out.println("app: " + e.getMessage());
			}
			host.pump(3000);
			File png = host.screenshot(new File("target/app-screen.png"));
			System.out.println("app: " + host.top().getClass().getSimpleName() + " on screen, written to " + png);
		} finally {
			host.close();
		}
	}
}
