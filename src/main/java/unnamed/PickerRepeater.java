package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumberPicker;

/**
 * A command for repeatedly incrementing or decrementing the value of the number picker
 */
public final class PickerRepeater implements Runnable {

    private NumberPicker picker;

    public PickerRepeater(NumberPicker pckr) {
        picker = pckr;
    }

    /**
     * Increment or decrement the value of the picker
     */
    @Override
    public final void run() {
        // Locked counts up and expanded counts down; each branch reposts itself, so the repeat
        // only stops when neither flag holds or the handler's callbacks are removed.
        if (NumberPicker.isLocked(picker)) {
            picker.setHourValue(picker.mValue+1);
            NumberPicker.getHandler(picker).postDelayed(this, NumberPicker.getDelay(picker));
        } else if (NumberPicker.isExpanded(picker)) {
            picker.setHourValue(picker.mValue-1);
            NumberPicker.getHandler(picker).postDelayed(this, NumberPicker.getDelay(picker));
        }
    }
}
