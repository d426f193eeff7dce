package com.honeywell.hsg.intrusion.myhomecontroller;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.AutomationPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.GarageEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.GarageList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LockEdit;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.LocksList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SwitchList;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermostatList;

import org.junit.Before;

import standin.DevicesModule;
import standin.PanelStandIn;

/** The way to the device screens their tests share. */
public abstract class DeviceTestBase extends AppHost.Session {
	DevicesModule devices;

	@Before
	public void panel() throws Exception {
		// The panel is created here but only started in automation(). Device state set at the
		// start of a test is therefore in place when the app first connects.
		panel = new PanelStandIn();
		devices = panel.module(DevicesModule.class);
		// a panel past version 5: garages, batched Z-Wave lists and the other device features
		panel.state.version = "1A 7.0012";
	}

	/** Launcher to the home page, then its Automation button. */
	AutomationPage automation() throws Exception {
		host = AppHost.toHomePage(panel.start());
		return host.tapTo(R.id.home_btn_auto, AutomationPage.class);
	}

	/** The switch list, its first switch shown. */
	void openSwitches() throws Exception {
		automation();
		host.tap(R.id.auto_lnrLayoutHor_Switches);
		host.waitFor(SwitchList.class, 5000);
		// Waiting for the first name makes sure the list has loaded before a row is tapped.
		host.awaitText(R.id.switchlist_txtVw_Switch1, "Porch Light");
	}

	/** The first lock's screen. */
	void openLock() throws Exception {
		automation();
		host.tap(R.id.auto_lnrLayoutHor_Locks);
		host.waitFor(LocksList.class, 5000);
		// This pause lets the lock list settle before its first row is tapped.
		host.pump(1000);
		host.tap(R.id.locklist_lnrLayoutHor_Lock1);
		host.waitFor(LockEdit.class, 5000);
	}

	/** The thermostat list, its first thermostat shown. */
	void openThermostat() throws Exception {
		automation();
		host.tap(R.id.auto_lnrLayoutHor_Thermostat);
		host.waitFor(ThermostatList.class, 5000);
		host.awaitText(R.id.thermolist_txtVw_DeviceName1, "Hallway");
	}

	/** The first garage door's screen, its data loaded. */
	void openGarage() throws Exception {
		automation();
		host.tap(R.id.auto_lnrLayoutHor_OtherDevices);
		host.waitFor(GarageList.class, 5000);
		host.awaitText(R.id.garagelist_txtVw_Garage1, "Garage");
		host.tap(R.id.garagelist_lnrlayour_Garage1);
		host.waitFor(GarageEdit.class, 5000);
		// This pause gives the garage screen time after it opens before the test reads it.
		host.pump(1000);
	}
}
