/*
 * Handles replies and status broadcasts for the smart-away configuration fragment: device updates
 * for the fragment's own device, error alerts and panel time. A panel time reply works out an end
 * time from the panel's timestamp, then hides or shows the description and day views depending on
 * whether the fragment serves a smart action. Each panel time reply ends with scheduleRefresh on
 * the fragment. GET_HB_THERMOSTAT_DATA replies and null objects are ignored, and every exception
 * is logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ConfigureSmartAwayFragment;

public final class SmartAwayHandler extends Handler {
    private ConfigureSmartAwayFragment fragment;

    public SmartAwayHandler(ConfigureSmartAwayFragment fragment) {
        this.fragment = fragment;
    }

    public final void handleMessage(Message msg) {
        try {
            StatusBroadcast statBroadCast;
            if (msg.obj == null) {
                // do nothing
            } else if (msg.what != CommandType.GET_HB_THERMOSTAT_DATA.getCode()) {
                if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {
                    statBroadCast = (StatusBroadcast) msg.obj;
                    // A device broadcast is applied only when it belongs to this fragment's
                    // device.
                    if (statBroadCast.deviceUpdate && statBroadCast.deviceInfo != null && statBroadCast.deviceInfo.index == ConfigureSmartAwayFragment.getDeviceNumber(fragment)) {
                        // Broadcasts without the deviceUpdate flag or without deviceInfo never get
                        // here, so plain status updates leave the fragment unchanged.
                        ConfigureSmartAwayFragment.handleDeviceCommand(fragment, statBroadCast.deviceInfo);
                    }
                } else if (msg.what == CommandType.ERROR.getCode()) {
                    NameHolder data = (NameHolder) msg.obj;
                    // The error text arrives in the NameHolder's name and is shown under the
                    // localized error title.
                    fragment.showAlert(fragment.getString(R.string.strv_error), data.name);
                } else if (msg.what == CommandType.GET_PANEL_TIME.getCode()) {
                    // The panel time is stored first because every branch below reads its
                    // timestamp.
                    ConfigureSmartAwayFragment.setDateTime(fragment, (PanelTime) msg.obj);
                    DebugLog.info("Optimus:ConfigureSmartAwayFragment", "Current Panel Time" + ConfigureSmartAwayFragment.getDateTime(fragment).hour + "minutes" + ConfigureSmartAwayFragment.getDateTime(fragment).minute);
                    String time;
                    // In smart-action mode the description and day views are hidden.
                    if (ConfigureSmartAwayFragment.isForSmartAction(fragment)) {
                        DebugLog.info("Optimus:ConfigureSmartAwayFragment", "isSmartAwayActive" + ConfigureSmartAwayFragment.isSmartAwayActive(fragment));
                        if (ConfigureSmartAwayFragment.isSmartAwayActive(fragment)) {
                            // When smart away is active, it ends getHour hours after panel time:
                            // with 2 hours, 2 × 3600 × 1000 = 7,200,000 ms is added to the
                            // timestamp. When inactive, a fixed hour of 3,600,000 ms is added.
                            ConfigureSmartAwayFragment.formatTimeMillis(fragment, ((long) ((ConfigureSmartAwayFragment.getHour(fragment) * 3600) * 1000)) + ConfigureSmartAwayFragment.getDateTime(fragment).timestamp);
                        } else {
                            ConfigureSmartAwayFragment.formatTimeMillis(fragment, 3600000 + ConfigureSmartAwayFragment.getDateTime(fragment).timestamp);
                        }
                        ((TextView) fragment.findViewById(R.id.fragment_configure_sa_txtgone)).setVisibility(View.INVISIBLE);
                        ((TextView) fragment.findViewById(R.id.fragment_configure_smart_away_day)).setVisibility(View.INVISIBLE);
                    } else {
                        DebugLog.info("Optimus:ConfigureSmartAwayFragment", "Current Panel Time..currtime" + ConfigureSmartAwayFragment.getDateTime(fragment).timestamp);
                        if (ConfigureSmartAwayFragment.isSmartAwayActive(fragment)) {
                            time = ConfigureSmartAwayFragment.formatTimeMillis(fragment, ((long) ((ConfigureSmartAwayFragment.getHour(fragment) * 3600) * 1000)) + ConfigureSmartAwayFragment.getDateTime(fragment).timestamp);
                        } else {
                            time = ConfigureSmartAwayFragment.formatTimeMillis(fragment, ConfigureSmartAwayFragment.getDateTime(fragment).timestamp + 3600000);
                        }
                        // The day view shows the formatted end time only while the fragment is in
                        // its initial state; otherwise its text stays as it was.
                        if (fragment.isInitialState) {
                            ConfigureSmartAwayFragment.getDayView(fragment).setText(time);
                            DebugLog.info("Optimus:ConfigureSmartAwayFragment", "Time is:" + time);
                        }
                        ((TextView) fragment.findViewById(R.id.fragment_configure_sa_txtgone)).setVisibility(View.VISIBLE);
                        ((TextView) fragment.findViewById(R.id.fragment_configure_sa_txtgone)).setText(fragment.getString(R.string.strv_smart_away_description));
                        ((TextView) fragment.findViewById(R.id.fragment_configure_smart_away_day)).setVisibility(View.VISIBLE);
                    }
                    // Runs after every panel time reply, in either mode.
                    ConfigureSmartAwayFragment.scheduleRefresh(fragment);
                }
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:ConfigureSmartAwayFragment", "Exception", e);
        }
    }
}
