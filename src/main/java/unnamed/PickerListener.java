/*
 * Callbacks for a picker's value changes and for changes of its active state.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumberPicker;

public interface PickerListener {
    public void onPickerValueChanged(NumberPicker picker, int newVal);

    public void onStateChanged(boolean active);
}
