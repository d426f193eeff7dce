/*
 * Flips a number picker between AM and PM on each click, then raises the static active flag and
 * passes it to the picker's change listener, if one is set.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumberPicker;

/**
 * an OnClickListener for an AM/PM button
 */
public final class AmPmClickListener implements View.OnClickListener {

    private NumberPicker picker;

    public AmPmClickListener(NumberPicker pckr) {
        picker = pckr;
    }

    /**
     * Toggles the AM/PM value and sets it as the picker's time
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        DebugLog.info("NumberPicker", "onAMPMClickListener" + NumberPicker.getAmPmOf(picker));
        // Any value other than AM flips to AM, including null.
        if (NumberPicker.getAmPmOf(picker) == AmPm.AM) {
            NumberPicker.setAmPm(picker, AmPm.PM);
        } else {
            NumberPicker.setAmPm(picker, AmPm.AM);
        }
        // sActive is static, so this flag is shared by every NumberPicker, not held per picker.
        NumberPicker.sActive = true;
        if (NumberPicker.getOnChangeListener(picker) != null) {
            NumberPicker.getOnChangeListener(picker).onStateChanged(NumberPicker.sActive);
        }
    }

}
