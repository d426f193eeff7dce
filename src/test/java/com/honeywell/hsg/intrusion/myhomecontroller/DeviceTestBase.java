package com.honeywell.hsg.intrusion.myhomecontroller;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;

import org.junit.After;
import org.junit.Before;

import standin.DevicesModule;
import standin.PanelStandIn;

/** The way to the device screens and the taps and waits their tests share. */
public abstract class DeviceTestBase {
	PanelStandIn panel;
	DevicesModule devices;
	AppHost host;

	@Before
	public void panel() throws Exception {
		panel = new PanelStandIn();
		devices = panel.module(DevicesModule.class);
		// a panel past version 5: garages, batched Z-Wave lists and the other device features
		panel.state.version = "1A 7.0012";
	}

	@After
	public void close() {
		if (host != null) {
			host.close();
		} else {
			panel.stop();
		}
	}

	/** Launcher to the home page, then its Automation button. */
	AutomationPage automation() throws Exception {
		host = AppHost.toHomePage(panel.start());
		tap(R.id.home_btn_auto);
		AutomationPage page = host.waitFor(AutomationPage.class, 5000);
		host.pump(1000);
		return page;
	}

	/** Taps a view as a finger would: the view itself or the first child that takes clicks. */
	void tap(int id) {
		View v = touchable(host.top().findViewById(id));
		v.performClick();
		host.pump(500);
	}

	private static View touchable(View v) {
		if (v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = touchable(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	/** Waits (app running) until the TextView shows the text; fails with what it shows. */
	void awaitText(int id, String text) {
		long end = System.currentTimeMillis() + 5000;
		while (!text.equals(host.text(id)) && System.currentTimeMillis() < end) {
			host.pump(100);
		}
		assertEquals(text, host.text(id));
	}

	String string(int id) {
		return host.app.getString(id);
	}
}
