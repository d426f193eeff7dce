/*
 * Toggles the keypad's entry-delay flag on each click and colors the toggle button's text to
 * match: white while the delay is enabled, blue while it is disabled.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumericKeyPad;

public final class EntryDelayToggleListener implements View.OnClickListener {

    private NumericKeyPad pad;

    public EntryDelayToggleListener(NumericKeyPad pad) {
        this.pad = pad;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        NumericKeyPad.setEntryDelayEnabled(pad, !NumericKeyPad.isEntryDelayEnabled(pad));
        // The flag is read back after flipping, so the color follows the new state; the clicked
        // view must be a ToggleButton for the cast below.
        if (NumericKeyPad.isEntryDelayEnabled(pad)) {
            ((ToggleButton) view).setTextColor(pad.getResources().getColor(R.color.white));
        } else {
            ((ToggleButton) view).setTextColor(pad.getResources().getColor(R.color.color_blue));
        }
        DebugLog.info("Optimus:NumericKeyPad", "isEntryDelayEnabled numerickeypad" + NumericKeyPad.isEntryDelayEnabled(pad));
    }
}
