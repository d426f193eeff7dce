package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Messages;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessagesPreloaded;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NewsListPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Traffic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.InfoModule;
import standin.PanelStandIn;

/** The rules the information jobs rest on: empty lists, a failed send, widget codes, dates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class InfoRulesTest {
	private PanelStandIn panel;
	private InfoModule info;
	private AppHost host;

	@Before
	public void startPanel() throws Exception {
		panel = new PanelStandIn().start();
		info = panel.module(InfoModule.class);
	}

	@After
	public void close() {
		if (host != null) {
			host.close();
		} else {
			panel.stop();
		}
	}

	@Test
	public void emptyListsShowTheEmptyTextAndNothingCanBeChosen() {
		info.outbox.clear();
		host = AppHost.toHomePage(panel);
		String none = host.app.getString(R.string.strv_no_items_to_display);

		press(R.id.home_btn_notices);
		host.waitFor(Messages.class, 5000);
		awaitText(R.id.message_txtVw_Title1, none);
		host.clickId(R.id.message_btn_Read);
		assertEquals(host.app.getString(R.string.strv_please_select_an_item), alertMessage());
		dismissAlert();

		host.clickId(R.id.message_btn_Outbox);
		host.waitFor(MessagesPreloaded.class, 5000);
		awaitText(R.id.messagespre_txtVw_Title1, none);
		host.clickId(R.id.messagespre_btn_Send);
		assertEquals(host.app.getString(R.string.strv_no_messages_to_send), alertMessage());
		dismissAlert();

		host.clickId(R.id.messagespre_btn_Inbox);
		host.waitFor(Messages.class, 5000);
		host.clickText("Back");
		host.waitFor(HomePage.class, 5000);
		press(R.id.home_btn_news);
		host.waitFor(NewsListPage.class, 5000);
		awaitText(R.id.newslist_txtVw_ShortNews1, none);

		host.clickText("Back");
		host.waitFor(HomePage.class, 5000);
		host.clickId(R.id.home_scroll_rightArw);
		press(R.id.home_btn_sec);
		host.waitFor(Traffic.class, 5000);
		awaitText(R.id.traffic_txtVw_Info, none);
	}

	@Test
	public void aFailedSendSaysTheMessageWasNotSent() {
		info.sendFails = true;
		host = AppHost.toHomePage(panel);
		press(R.id.home_btn_notices);
		host.waitFor(Messages.class, 5000);
		host.pump(500).clickId(R.id.message_btn_Outbox);
		host.waitFor(MessagesPreloaded.class, 5000);
		awaitText(R.id.messagespre_txtVw_Title1, "Please call me");

		host.clickId(R.id.messagespre_lnrLayoutHor_Two).clickId(R.id.messagespre_btn_Send);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		long end = System.currentTimeMillis() + 10000;
		while (!host.app.getString(R.string.strv_message_not_sent).equals(alertMessage())
				&& System.currentTimeMillis() < end) {
			host.pump(100);
		}
		assertEquals(host.app.getString(R.string.strv_message_not_sent), alertMessage());
		assertEquals("", info.outbox.get(1).lastSent);
	}

	@Test
	public void widgetCodesDecideTheHomeButtons() {
		host = AppHost.toHomePage(panel);

		// 03 traffic, 07 notices: both fit on the first page
		info.setWidgets("0307");
		awaitButton(5, host.app.getString(R.string.strv_traffic));
		assertEquals(host.app.getString(R.string.strv_notices), buttonName(R.id.home_btn_notices));
		assertEquals(View.INVISIBLE, host.top().findViewById(R.id.home_scroll_rightArw).getVisibility());

		// 01 weather, 02 news, 03 traffic, no notices: news takes the notices place
		info.setWidgets("010203");
		awaitButton(4, host.app.getString(R.string.strv_news));
		assertEquals(host.app.getString(R.string.strv_traffic), buttonName(R.id.home_btn_news));
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.temperature_layout).getVisibility());
	}

	@Test
	public void datesAndTimesFollowTheLanguageAndTheTwelveHourClock() {
		panel.state.language = "French";
		info.addNotice(false, "Meeting", "Meeting tonight").received = "2024-03-05 00:07:00";
		info.addStory("Market", "Open late");
		info.newsTime = "2024-03-05 12:30:00";
		host = AppHost.toHomePage(panel);
		long end = System.currentTimeMillis() + 10000;
		while (!"fr".equals(StatusService.languageCode) && System.currentTimeMillis() < end) {
			host.pump(100);
		}
		host.waitFor(HomePage.class, 5000);
		host.pump(1000);
		String march = host.app.getString(R.string.strv_short_3rd_month);

		press(R.id.home_btn_notices);
		host.waitFor(Messages.class, 5000);
		awaitText(R.id.message_txtVw_TimeStamp1, host.app.getString(R.string.strv_full_3rd_day) + ", " + march
				+ " 05, 2024 12:07 AM");

		host.clickText("Back");
		host.waitFor(HomePage.class, 5000);
		press(R.id.home_btn_news);
		host.waitFor(NewsListPage.class, 5000);
		awaitText(R.id.newslist_txtVw_LastUpdateTime, march + " 5, 2024 12:30 PM");
	}

	private void press(int id) {
		host.top().findViewById(id).findViewById(R.id.custCircularBtn).performClick();
		host.pump(300);
	}

	private String buttonName(int id) {
		return String.valueOf(((TextView) host.top().findViewById(id).findViewById(R.id.button_sub_text_view)).getText());
	}

	/** Waits until the home button in slot 4 or 5 (notices, news) carries this name. */
	private void awaitButton(int slot, String name) {
		int id = slot == 4 ? R.id.home_btn_notices : R.id.home_btn_news;
		long end = System.currentTimeMillis() + 10000;
		while (!name.equals(buttonName(id)) && System.currentTimeMillis() < end) {
			host.pump(100);
		}
		assertEquals(name, buttonName(id));
	}

	private String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	private void dismissAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump(300);
		assertTrue(!dialog.isShowing());
	}

	private void awaitText(int id, String expected) {
		long end = System.currentTimeMillis() + 10000;
		while (!text(id).contains(expected) && System.currentTimeMillis() < end) {
			host.pump(100);
		}
		assertTrue(text(id) + " should show " + expected, text(id).contains(expected));
	}

	private String text(int id) {
		return host.top() != null && host.top().findViewById(id) != null ? host.text(id) : "";
	}
}
