package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PanelStandIn;

/**
 * A reply the panel stand-in frames and encrypts travels over a loopback socket through
 * CommunicationManager, ProcessManager and the parser to StatusEventHandler, which posts the
 * parsed object to the handler of the registered page.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelReplyPathTest {

	@Test
	public void panelTimeReplyReachesThePageHandlerParsed() throws Exception {
		final List<Message> posted = new CopyOnWriteArrayList<Message>();
		// Handler.sendMessage, sendMessageDelayed and post all end in sendMessageAtTime, so
		// overriding it catches every path. Nothing is queued, so the main looper never dispatches
		// the message, and the test keeps its own copy.
		Handler page = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				posted.add(Message.obtain(msg));
				return true;
			}
		};
		PanelStandIn panel = new PanelStandIn().start();
		try {
			StatusService service = Robolectric.buildService(StatusService.class).create().get();
			service.registerActivity(Robolectric.buildActivity(Activity.class).create().get(), page, null, null);
			// The settings hold the key and nonce as hex text, and hex() turns that text into the
			// raw bytes that connect() takes.
			service.connect(panel.address, panel.port, hex(PanelStandIn.loadSetting().getProperty("key")),
					hex(PanelStandIn.loadSetting().getProperty("nonce")));
			service.sendRequest(ScreenType.SECURITY_HOME_SCREEN, CommandType.GET_PANEL_TIME, null);

			Message reply = null;
			// Up to 100 rounds of 50 ms, about five seconds. The service's threads add to the
			// CopyOnWriteArrayList while this loop iterates over it.
			for (int i = 0; i < 100 && reply == null; i++) {
				for (Message m : posted) {
					if (m.what == CommandType.GET_PANEL_TIME.getCode()) {
						reply = m;
					}
				}
				Thread.sleep(50);
			}
			assertNotNull("no GET_PANEL_TIME reply posted", reply);
			// arg1 carries the code of the screen that sent the request.
			assertEquals(ScreenType.SECURITY_HOME_SCREEN.getCode(), reply.arg1);
			PanelTime time = (PanelTime) reply.obj;
			// the panel's clock runs four hours behind GMT
			Calendar panelNow = Calendar.getInstance(TimeZone.getTimeZone("GMT-4:00"));
			assertEquals(String.valueOf(panelNow.get(Calendar.YEAR)), time.year);
			assertTrue(time.displayTime.matches("\\d{1,2}:\\d\\d"));
			// StatusService's month names reach the parser: field 4 (this month, from 0) is named.
			SimpleDateFormat month = new SimpleDateFormat("MMMM", Locale.ENGLISH);
			month.setTimeZone(panelNow.getTimeZone());
			assertEquals(month.format(panelNow.getTime()), time.label);
		} finally {
			panel.stop();
		}
	}

	/**
	 * Reads two characters per byte in base 16, so "0aFF" gives {0x0a, (byte) 0xFF = -1}. With an
	 * odd length the last character is dropped. A non-hex pair throws NumberFormatException.
	 */
	private static byte[] hex(String text) {
		text = text.trim();
		byte[] b = new byte[text.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
