/*
 * Walks each information screen from the home page: notices and preloaded messages, news, weather,
 * traffic, panel troubles, a severe weather alert, the home clock and widgets, language and
 * speech. startPanel builds and starts a PanelStandIn and keeps its InfoModule. Most tests fill
 * that module's inbox, stories, incidents, troubles or alerts before AppHost.toHomePage, while a
 * few change it after the home page is up. Assertions read the top activity's views through host.
 * The private helpers read drawable resource ids and spoken text, and wait for an icon or text to
 * change.
 */
package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessageRead;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Messages;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.MessagesPreloaded;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NewsListPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NewsPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SystemPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Traffic;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.WeatherPage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import standin.InfoModule;
import standin.PanelStandIn;
import standin.Request;
import unnamed.CommandType;

/** The information jobs, each from the app's start on the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class InfoJobsTest extends AppHost.Session {
	/**
	 * The panel's information module; tests edit its lists and fields to shape what the app is
	 * served.
	 */
	private InfoModule info;

	/**
	 * Runs before each test, so every test gets a fresh started panel and module.
	 */
	@Before
	public void startPanel() throws Exception {
		panel = new PanelStandIn().start();
		info = panel.module(InfoModule.class);
	}

	/**
	 * The first notice is important and new, the second ordinary and already read. Row one must
	 * show the important icon and row two the open state icon. Reading the first notice must clear
	 * its isNew flag in the module.
	 */
	@Test
	public void noticesShowImportanceAndReadStateAndOpenOne() {
		info.addNotice(true, "Water leak", "Water in the basement, call the plumber");
		info.addNotice(false, "Filter", "Replace the furnace filter").isNew = false;
		host = AppHost.toHomePage(panel);

		host.tap(R.id.home_btn_notices);
		host.waitFor(Messages.class, 5000);
		host.awaitTextWith(R.id.message_txtVw_Title1, "Water leak");
		assertEquals("Filter", host.text(R.id.message_txtVw_Title2));
		assertEquals(R.drawable.push_message_important, icon(R.id.message_imgVw_first));
		assertEquals(R.drawable.push_message_open, icon(R.id.message_txtVw_State2));

		// clickId returns host, so the row is selected first and Read then opens the selected
		// notice.
		host.clickId(R.id.message_lnrLayoutHor_One).clickId(R.id.message_btn_Read);
		host.waitFor(MessageRead.class, 5000);
		host.awaitTextWith(R.id.messageread_txtVw_MessageDesc, "Water in the basement, call the plumber");
		assertFalse(info.inbox.get(0).isNew);
	}

	/**
	 * The first preloaded message has no last-sent time, shown as the last-sent label plus
	 * Unknown. Sending it after confirmation must issue SEND_MESSAGE with index 0 and change that
	 * timestamp text.
	 */
	@Test
	public void preloadedMessageIsSentAfterConfirmation() throws Exception {
		host = AppHost.toHomePage(panel);
		host.tap(R.id.home_btn_notices);
		host.waitFor(Messages.class, 5000);
		// The pump gives the notices screen time to finish loading before the outbox button is
		// pressed.
		host.pump(500).clickId(R.id.message_btn_Outbox);
		host.waitFor(MessagesPreloaded.class, 5000);
		host.awaitTextWith(R.id.messagespre_txtVw_Title1, "Please call me");
		String unknown = host.string(R.string.strv_last_sent) + " " + host.string(R.string.strv_unknown);
		assertEquals(unknown, host.text(R.id.messagespre_txtVw_TimeStamp1));

		host.clickId(R.id.messagespre_lnrLayoutHor_One).clickId(R.id.messagespre_btn_Send);
		host.confirmAlert();

		Request sent = panel.awaitCommand(CommandType.SEND_MESSAGE, 5000);
		assertEquals("0", sent.arg(0));
		// Only a change away from the Unknown text is required, not a particular new value.
		awaitChange(R.id.messagespre_txtVw_TimeStamp1, unknown);
	}

	/**
	 * The news update time is stored as a 24-hour string and shown as month, day, year and a
	 * 12-hour time. Here 14:07 becomes 2:07 PM, with the month taken from the localized short
	 * month string.
	 */
	@Test
	public void newsListShowsHeadlinesAndUpdateTimeAndOpensAnArticle() {
		InfoModule.Story storm = info.addStory("Storm expected", "Heavy rain tonight, with \"strong\" wind.");
		info.addStory("Road closed", "Main street is closed for repairs.");
		info.newsTime = "2024-03-05 14:07:00";
		host = AppHost.toHomePage(panel);

		host.tap(R.id.home_btn_news);
		host.waitFor(NewsListPage.class, 5000);
		host.awaitTextWith(R.id.newslist_txtVw_ShortNews1, "Storm expected");
		// storm.date is whatever the module gave the story, and the row must show it unchanged.
		assertEquals(storm.date, host.text(R.id.newslist_txtVw_Date1));
		assertEquals("Road closed", host.text(R.id.newslist_txtVw_ShortNews2));
		host.awaitTextWith(R.id.newslist_txtVw_LastUpdateTime, host.string(R.string.strv_updated) + "   "
				+ host.string(R.string.strv_short_3rd_month) + " 5, 2024 2:07 PM");

		host.clickId(R.id.newslist_lnrlayoutHor_Outer1);
		host.waitFor(NewsPage.class, 5000);
		host.awaitTextWith(R.id.newsdesc_txtVw_Desc, "Heavy rain tonight, with \"strong\" wind.");
		assertEquals("Storm expected", host.text(R.id.newsdesc_txtVw_Title));
	}

	/**
	 * Weather comes from the module's defaults. Home shows a high of 75 and Sunny, and the
	 * forecast page starts at Monday with rain on day three.
	 */
	@Test
	public void weatherShowsTodayOnHomeAndTheDaysAhead() {
		host = AppHost.toHomePage(panel);

		host.awaitTextWith(R.id.home_txtVw_maxTempTxt, "75");
		assertEquals("Sunny", host.text(R.id.home_txtVw_forecastDescTxt));
		assertEquals("\u00b0F", host.text(R.id.home_txtVw_temp_degree));
		// the value large with its unit beside it: "75°F"
		TextView value = host.top().findViewById(R.id.home_txtVw_maxTempTxt);
		TextView unit = host.top().findViewById(R.id.home_txtVw_temp_degree);
		// These checks read laid-out geometry. The value's text must be at least as large as the
		// unit's, the unit must start at or right of the value's right edge, and the unit's top
		// must be above the value's bottom, so both sit on one line.
		assertTrue(value.getTextSize() >= unit.getTextSize() && unit.getLeft() >= value.getRight() && unit.getTop() < value.getBottom());

		host.clickId(R.id.temperature_layout);
		host.waitFor(WeatherPage.class, 5000);
		host.awaitTextWith(R.id.weather_txtVw_Day1, "Monday");
		assertEquals("Sunny", host.text(R.id.weather_txtVw_Forecast1));
		assertEquals("71\u00b0F", host.text(R.id.weather_txtVw_MaxTemp1));
		// Only the first day's maximum carries the °F unit; the other temperatures are bare
		// numbers.
		assertEquals("52", host.text(R.id.weather_txtVw_MinTemp1));
		assertEquals("Wednesday", host.text(R.id.weather_txtVw_Day3));
		assertEquals("58", host.text(R.id.weather_txtVw_MaxTemp3));
		assertEquals("45", host.text(R.id.weather_txtVw_MinTemp3));
		assertEquals(R.drawable.rain, icon(R.id.weather_imgVw_Forecast3));
		assertEquals(View.INVISIBLE, host.top().findViewById(R.id.weather_lnrLayoutVer_Outer4).getVisibility());
	}

	/**
	 * Only the incident text is checked in the traffic info. The area line comes from the module's
	 * defaults.
	 */
	@Test
	public void trafficShowsTheAreaAndItsIncidents() {
		info.addIncident("Accident on I-90", 2);
		host = AppHost.toHomePage(panel);

		// notices, news and traffic do not fit on one page: traffic is behind the right arrow
		host.clickId(R.id.home_scroll_rightArw);
		// After scrolling right, the view with id home_btn_sec opens Traffic, while without
		// scrolling it opens SecurityPage. Button ids therefore name slots, not screens.
		host.tap(R.id.home_btn_sec);
		host.waitFor(Traffic.class, 5000);
		host.awaitTextWith(R.id.traffic_txtVw_CityInfo, "Springfield, IL 62701");
		assertTrue(host.text(R.id.traffic_txtVw_Info).contains("Accident on I-90"));
	}

	/**
	 * With these trouble settings, the rows are expected in order: cover tamper as an alarm, AC
	 * loss as a trouble, then low battery, with row four hidden.
	 */
	@Test
	public void systemPageListsThePanelTroubles() {
		info.troubles = "pb";
		info.coverTamper = 2;
		host = AppHost.toHomePage(panel);

		host.tapTo(R.id.home_btn_sec, SecurityPage.class);
		host.tap(R.id.sec_btn_System);
		host.waitFor(SystemPage.class, 5000);
		host.awaitTextWith(R.id.system_txtVw_Name1, host.string(R.string.strv_cover_tamper));
		assertEquals(host.string(R.string.strv_alarm_cap), host.text(R.id.system_txtVw_Desc1));
		assertEquals(host.string(R.string.strv_ac_loss), host.text(R.id.system_txtVw_Name2));
		assertEquals(host.string(R.string.strv_trouble_cap), host.text(R.id.system_txtVw_Desc2));
		assertEquals(host.string(R.string.strv_low_battery), host.text(R.id.system_txtVw_Name3));
		assertEquals(View.INVISIBLE, host.top().findViewById(R.id.system_lnrlayoutHor_4).getVisibility());
	}

	@Test
	public void severeWeatherAlertWaitingAtConnectIsShownAndAcknowledged() throws Exception {
		// a panel of version 7 has its alerts fetched at connect; this one is valid for the next 3
		// hours of the panel clock, whatever the machine's time zone, and offers its OK button
		panel.state.version = "1A 7.0012";
		info.addAlert("Flood watch", 2, 3).shown = true;
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The music stream is lowered to 3 first, so the later check proves the app raised it to
		// the maximum when the alert sounded.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		host = AppHost.toHomePage(panel);

		// The wait is 10 seconds because the alert is fetched during connect, which can finish
		// after the home page is reached.
		host.waitFor(CustomDialogActivity.class, 10000);
		host.awaitTextWith(R.id.custom_txtVw_message, "Flood watch " + host.string(R.string.strv_from));
		// the weather sound plays at full volume
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The OK button is polled for, since it may become visible only after the dialog has
		// opened.
		assertTrue(host.until(5000, () -> host.top().findViewById(R.id.custom_btn_cancel).getVisibility() == View.VISIBLE));
		assertEquals(host.string(R.string.strv_ok), host.text(R.id.custom_btn_cancel));
		host.clickId(R.id.custom_btn_cancel);
		// Acknowledging sends SET_SEVERE_WEATHER_ACK. Its first argument is trimmed before the
		// comparison, so padding around 1 is accepted.
		assertEquals("1", panel.awaitCommand(CommandType.SET_SEVERE_WEATHER_ACK, 5000).arg(0).trim());
	}

	/**
	 * The panel clock is set 3 hours ahead of the machine's, and the home page must show that
	 * moment in GMT-4 as h:mm plus AM or PM.
	 */
	@Test
	public void homePageShowsThePanelClockAndTheWidgetsThePanelOffers() {
		panel.state.clockOffsetMillis = 3 * 3600000L;
		host = AppHost.toHomePage(panel);

		Date panelNow = new Date(System.currentTimeMillis() + panel.state.clockOffsetMillis);
		// the panel's clock runs four hours behind GMT
		SimpleDateFormat hm = new SimpleDateFormat("h:mm", Locale.ENGLISH), amPm = new SimpleDateFormat("a", Locale.ENGLISH);
		hm.setTimeZone(TimeZone.getTimeZone("GMT-4:00"));
		amPm.setTimeZone(hm.getTimeZone());
		String time = hm.format(panelNow);
		String later = hm.format(new Date(panelNow.getTime() + 60000L));
		String shown = host.text(R.id.home_txtVw_TimeText);
		// The next minute is also accepted in case the minute turns between reading the view and
		// taking panelNow.
		assertTrue(shown + " should be the panel time " + time, shown.equals(time) || shown.equals(later));
		assertEquals(amPm.format(panelNow), host.text(R.id.home_txtVw_TimeAmPmText));
		assertEquals(host.string(R.string.strv_notices), host.caption(R.id.home_btn_notices));
		assertEquals(host.string(R.string.strv_news), host.caption(R.id.home_btn_news));
		// The default widgets need a second page, so the right arrow shows.
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.home_scroll_rightArw).getVisibility());

		// A notice added while the home page is up must switch the notices button to its highlight
		// icon.
		info.addNotice(false, "Welcome", "Welcome home");
		awaitIcon(R.id.home_btn_notices, R.drawable.icon_button_notices_highlight);
	}

	@Test
	public void panelLanguageIsFollowed() {
		// Robolectric's speech shadow must be told Canadian French is available. With the panel
		// language French, the app's language code, the default locale and the speech engine must
		// all switch to French.
		ShadowTextToSpeech.addLanguageAvailability(Locale.CANADA_FRENCH);
		panel.state.language = "French";
		host = AppHost.toHomePage(panel);

		// until's result is ignored here, so the asserts that follow carry any failure.
		host.until(10000, () -> "fr".equals(StatusService.languageCode));
		assertEquals("fr", StatusService.languageCode);
		assertEquals("fr", Locale.getDefault().getLanguage());
		assertEquals(Locale.CANADA_FRENCH, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
		// After the locale switch, the home page must still come back on top.
		host.waitFor(HomePage.class, 5000);
	}

	@Test
	public void licenceTextFollowsTheChosenLanguage() {
		// The agreement is reached with no panel and the French language button chosen. The
		// licence WebView must then load the French asset.
		host = AppHost.toAgreement(null, R.id.language_btn_French);

		WebView eula = (WebView) host.top().findViewById(R.id.eulaView);
		assertEquals("file:///android_asset/eula_fr.html", shadowOf(eula).getLastLoadedUrl());
	}

	@Test
	public void panelStatusIsSpokenInTheAppLanguage() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		host = AppHost.toHomePage(panel);
		((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		panel.state.partition = "AW";
		// the panel's status with beep code 0 (no beeps): speech follows
		panel.send("0P=s,\"AW$0\"");

		String armed = host.string(R.string.strv_armed_away);
		host.until(10000, () -> spoken().contains(armed));
		assertTrue(spoken() + " should hold " + armed, spoken().contains(armed));
		assertEquals(Locale.ENGLISH, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
	}

	/**
	 * Returns the string form of every text the last TextToSpeech instance spoke. It is empty when
	 * no instance exists, so contains() checks work before speech starts.
	 */
	private String spoken() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return tts == null ? "" : String.valueOf(shadowOf(tts).getSpokenTextList());
	}

	/**
	 * Returns the resource id the view's drawable was created from, via the Robolectric drawable
	 * shadow. The view must be an ImageView.
	 */
	private int icon(int id) {
		return shadowOf(((ImageView) host.top().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Polls for up to 10 seconds and then asserts, so a timeout fails showing the expected and
	 * actual ids.
	 */
	private void awaitIcon(int buttonId, int drawable) {
		host.until(10000, () -> buttonIcon(buttonId) == drawable);
		assertEquals(drawable, buttonIcon(buttonId));
	}

	/**
	 * The icon is the button_image_view inside the button. The method returns -1 when that view
	 * has no drawable, and no resource id matches -1.
	 */
	private int buttonIcon(int buttonId) {
		ImageView image = (ImageView) host.top().findViewById(buttonId).findViewById(R.id.button_image_view);
		return image.getDrawable() == null ? -1 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Polls until the view's text differs from before, then asserts that it did.
	 */
	private void awaitChange(int id, String before) {
		host.until(10000, () -> !host.text(id).equals(before));
		assertFalse(host.text(id).equals(before));
	}
}
