/*
 * Follows the app's start path with a PanelStandIn or with no panel at all. AppHost.toHomePage
 * runs the whole path to the home page. toAgreement stops on the agreement screen so that a test
 * can agree or disagree itself. Outcomes are read from StatusService.connectionState, the values
 * stored in Legal_Info.txt, the top activity and the status text.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import standin.PanelStandIn;
import unnamed.ConnectionState;

/** The start path: launcher, language, agreement, splash, home page on a connected panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class StartPathTest extends AppHost.Session {

	@Test
	public void launcherLanguageAgreementReachHomePageShowingThePanelState() throws Exception {
		panel = new PanelStandIn().start();
		host = AppHost.toHomePage(panel);

		// connectionState is a static field, read directly from StatusService.
		assertEquals(ConnectionState.CONNECTED, StatusService.connectionState);
		assertEquals("true", host.stored("Legal_Info.txt").get("AGREEMENT"));
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_ready_to_arm));

		// A PanelState change is sent with pushPartition. Both the home status text and the main
		// status text must then read armed away.
		panel.state.partition = "AW";
		panel.pushPartition();
		host.awaitTextWith(R.id.txtVw_status_text, host.string(R.string.strv_armed_away));
		host.awaitTextWith(R.id.sec_txtvw_MainStatusTxt, host.string(R.string.strv_armed_away));
	}

	@Test
	public void languageChosenAtFirstRunShowsOnTheHomePage() throws Exception {
		panel = new PanelStandIn().start();
		// the panel's configured language is followed once connected: the same as the choice here
		panel.state.language = "Spanish";
		// The Spanish button is clicked on the language screen, so the agreement offers "Acepto".
		// After agreeing, the home page is awaited for up to 40000 ms before the Spanish captions
		// are checked.
		host = AppHost.toAgreement(panel, R.id.language_btn_Spanish);
		assertEquals("Acepto", host.text(R.id.legal_btn_agree));
		host.clickId(R.id.legal_btn_agree);
		host.waitFor(HomePage.class, 40000);

		host.awaitTextWith(R.id.txtVw_status_text, "Listo para armar");
		assertEquals("Seguridad", host.caption(R.id.home_btn_sec));
	}

	@Test
	public void disagreeSavesTheRefusalAndQuits() throws Exception {
		// With no panel, disagreeing must kill the process, store AGREEMENT as "false", and leave
		// no splash screen on top.
		host = AppHost.toAgreement(null);
		host.clickId(R.id.legal_btn_disagree);

		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("false", host.stored("Legal_Info.txt").get("AGREEMENT"));
		assertFalse(host.top() instanceof SplashScreenActivity);
	}

	@Test
	public void withoutPanelTheSplashKeepsWaitingAndSaysSo() {
		host = AppHost.toAgreement(null);
		host.clickId(R.id.legal_btn_agree);
		host.waitFor(SplashScreenActivity.class, 5000);
		// 16000 ms of pumping with no panel must leave SplashScreenActivity on top, the state
		// NOT_CONNECTED, and the discovering text in help_tectview.
		host.pump(16000);

		assertTrue(host.top() instanceof SplashScreenActivity);
		assertEquals(ConnectionState.NOT_CONNECTED, StatusService.connectionState);
		assertTrue(host.text(R.id.help_tectview).contains(host.string(R.string.strv_discovering_control_panel)));
	}

	@Test
	public void lostConnectionBringsTheSplashBack() throws Exception {
		panel = new PanelStandIn().start();
		host = AppHost.toHomePage(panel);
		// Dropping the connection from the home page must bring back the splash screen within
		// 10000 ms and set NOT_CONNECTED.
		panel.dropConnection();

		host.waitFor(SplashScreenActivity.class, 10000);
		assertEquals(ConnectionState.NOT_CONNECTED, StatusService.connectionState);
	}
}
