/*
 * Checks the edge rules of the information screens against a started PanelStandIn and its
 * InfoModule. These are empty notices, outbox, news and traffic lists, a send the module refuses,
 * widget codes that rearrange the home buttons while the page is open, and French dates with the
 * 12-hour clock. Each test changes the module before or after AppHost.toHomePage, then reads the
 * top activity's views or alert through host. awaitButton wraps a wait followed by an assert, and
 * dismissAlert wraps a confirm followed by a check.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Messages;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessagesPreloaded;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NewsListPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Traffic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.InfoModule;
import standin.PanelStandIn;

/** The rules the information jobs rest on: empty lists, a failed send, widget codes, dates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class InfoRulesTest extends AppHost.Session {
	/**
	 * The panel's information module, fresh for each test.
	 */
	private InfoModule info;

	@Before
	public void startPanel() throws Exception {
		panel = new PanelStandIn().start();
		info = panel.module(InfoModule.class);
	}

	@Test
	public void emptyListsShowTheEmptyTextAndNothingCanBeChosen() {
		// Only the outbox is cleared. The inbox, news and traffic lists are expected to be empty
		// by default, since nothing is added to them.
		info.outbox.clear();
		host = AppHost.toHomePage(panel);
		String none = host.string(R.string.strv_no_items_to_display);

		host.tap(R.id.home_btn_notices);
		host.waitFor(Messages.class, 5000);
		host.awaitTextWith(R.id.message_txtVw_Title1, none);
		// Read with nothing chosen must raise the please-select alert rather than open a notice.
		host.clickId(R.id.message_btn_Read);
		assertEquals(host.string(R.string.strv_please_select_an_item), host.alertMessage());
		dismissAlert();

		host.clickId(R.id.message_btn_Outbox);
		host.waitFor(MessagesPreloaded.class, 5000);
		host.awaitTextWith(R.id.messagespre_txtVw_Title1, none);
		host.clickId(R.id.messagespre_btn_Send);
		assertEquals(host.string(R.string.strv_no_messages_to_send), host.alertMessage());
		dismissAlert();

		// Inbox leads back to the notices screen, whose Back then leads home.
		host.clickId(R.id.messagespre_btn_Inbox);
		host.waitFor(Messages.class, 5000);
		host.clickText("Back");
		host.waitFor(HomePage.class, 5000);
		host.tap(R.id.home_btn_news);
		host.waitFor(NewsListPage.class, 5000);
		host.awaitTextWith(R.id.newslist_txtVw_ShortNews1, none);

		host.clickText("Back");
		host.waitFor(HomePage.class, 5000);
		host.clickId(R.id.home_scroll_rightArw);
		host.tap(R.id.home_btn_sec);
		host.waitFor(Traffic.class, 5000);
		host.awaitTextWith(R.id.traffic_txtVw_Info, none);
	}

	/**
	 * With sendFails set, confirming a send of the second preloaded message must raise the
	 * not-sent alert. That message's lastSent must stay an empty string.
	 */
	@Test
	public void aFailedSendSaysTheMessageWasNotSent() {
		info.sendFails = true;
		host = AppHost.toHomePage(panel);
		host.tap(R.id.home_btn_notices);
		host.waitFor(Messages.class, 5000);
		host.pump(500).clickId(R.id.message_btn_Outbox);
		host.waitFor(MessagesPreloaded.class, 5000);
		host.awaitTextWith(R.id.messagespre_txtVw_Title1, "Please call me");

		host.clickId(R.id.messagespre_lnrLayoutHor_Two).clickId(R.id.messagespre_btn_Send);
		host.confirmAlert();

		String notSent = host.string(R.string.strv_message_not_sent);
		// The alert comes only after the send is answered, so the test polls for it before
		// asserting.
		host.until(10000, () -> notSent.equals(host.alertMessage()));
		assertEquals(notSent, host.alertMessage());
		assertEquals("", info.outbox.get(1).lastSent);
	}

	/**
	 * setWidgets changes the codes while the home page is open, and the buttons must rearrange
	 * without the page being reopened.
	 */
	@Test
	public void widgetCodesDecideTheHomeButtons() {
		host = AppHost.toHomePage(panel);

		// 03 traffic, 07 notices: both fit on the first page
		info.setWidgets("0307");
		// Slot 5 is the home_btn_news view, so its caption reads traffic here while slot 4 keeps
		// notices.
		awaitButton(5, host.string(R.string.strv_traffic));
		assertEquals(host.string(R.string.strv_notices), host.caption(R.id.home_btn_notices));
		assertEquals(View.INVISIBLE, host.top().findViewById(R.id.home_scroll_rightArw).getVisibility());

		// 01 weather, 02 news, 03 traffic, no notices: news takes the notices place
		info.setWidgets("010203");
		// Traffic moves to slot 5, and the temperature layout stays visible for weather.
		awaitButton(4, host.string(R.string.strv_news));
		assertEquals(host.string(R.string.strv_traffic), host.caption(R.id.home_btn_news));
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.temperature_layout).getVisibility());
	}

	/**
	 * A notice received at 00:07 and a news time of 12:30 cover both ends of the 12-hour clock:
	 * they are shown as 12:07 AM and 12:30 PM. The notice format pads the day to two digits, while
	 * the news format does not.
	 */
	@Test
	public void datesAndTimesFollowTheLanguageAndTheTwelveHourClock() {
		panel.state.language = "French";
		info.addNotice(false, "Meeting", "Meeting tonight").received = "2024-03-05 00:07:00";
		info.addStory("Market", "Open late");
		info.newsTime = "2024-03-05 12:30:00";
		host = AppHost.toHomePage(panel);
		// The test waits for the language switch, waits for the home page again and pumps, so the
		// screens opened next use French strings.
		host.until(10000, () -> "fr".equals(StatusService.languageCode));
		host.waitFor(HomePage.class, 5000);
		host.pump(1000);
		String march = host.string(R.string.strv_short_3rd_month);

		host.tap(R.id.home_btn_notices);
		host.waitFor(Messages.class, 5000);
		host.awaitTextWith(R.id.message_txtVw_TimeStamp1, host.string(R.string.strv_full_3rd_day) + ", " + march
				+ " 05, 2024 12:07 AM");

		host.clickText("Back");
		host.waitFor(HomePage.class, 5000);
		host.tap(R.id.home_btn_news);
		host.waitFor(NewsListPage.class, 5000);
		host.awaitTextWith(R.id.newslist_txtVw_LastUpdateTime, march + " 5, 2024 12:30 PM");
	}

	/** Waits until the home button in slot 4 or 5 (notices, news) carries this name. */
	private void awaitButton(int slot, String name) {
		// Any slot other than 4 maps to the news button.
		int id = slot == 4 ? R.id.home_btn_notices : R.id.home_btn_news;
		host.until(10000, () -> name.equals(host.caption(id)));
		assertEquals(name, host.caption(id));
	}

	/**
	 * Confirms the open alert, then checks that no alert message remains.
	 */
	private void dismissAlert() {
		host.confirmAlert();
		assertNull(host.alertMessage());
	}
}
