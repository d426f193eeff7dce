package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumberPicker;

/**
 * An InputFilter that passes through the filter() call to the numberPicker's
 * filter if the picker has no displayed values, and rejects the input otherwise.
 */
public final class PickerInputFilter implements InputFilter {

    private NumberPicker picker;

    /**
     * {@inheritDoc}
     */
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                     int dend) {
        // Free typing is only allowed when the picker has no displayed values; otherwise every
        // edit is replaced by an empty string and rejected.
        if (NumberPicker.getDisplayedValues(picker) == null) {
            return NumberPicker.getFilter(picker).filter(source, start, end, dest, dstart, dend);
        }
        return "";
    }

    private PickerInputFilter(NumberPicker pckr) {
        picker = pckr;
    }

    /* the byte argument only selects this public constructor */
    public PickerInputFilter(NumberPicker pckr, byte marker) {
        this(pckr);
    }

}
