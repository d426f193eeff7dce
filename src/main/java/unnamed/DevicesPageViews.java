/*
 * Groups the frame, icon-text and thermostat row views of one devices-page item; neither
 * constructor assigns a field, so callers fill them after construction.
 */
package unnamed;

import android.widget.FrameLayout;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.IconTextView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermostatListItemView;

public final class DevicesPageViews {
        public FrameLayout frame;
        public IconTextView iconText;
        public ThermostatListItemView thermostatItem;
        
        private DevicesPageViews(DevicesPage page){
        }
        
        public DevicesPageViews(DevicesPage page, byte marker)
        {
            this(page);
        }
    }
