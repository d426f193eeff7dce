/*
 * Key listener for a number picker's text field. It admits only the picker's digit characters and
 * rejects any edit whose resulting text parses above the picker's maximum. It builds the would-be
 * text from the current content with the filtered insertion spliced in. It then returns either the
 * insertion or an empty string, which drops it.
 */
package unnamed;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.NumberPicker;

/**
 * A keyListener that accepts digits and rejects values above the picker's maximum.
 */
public final class PickerKeyListener extends NumberKeyListener {

    private NumberPicker picker;
    /**
     * {@inheritDoc}
     */
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                     int dend) {

        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        // A null from the superclass means the input was accepted unchanged, so the raw source
        // slice is used.
        if (filtered == null) {
            filtered = source.subSequence(start, end);
        }

        String result = dest.subSequence(0, dstart) + filtered.toString()
                + dest.subSequence(dend, dest.length());

        // Deleting all text yields an empty result, which is allowed without parsing.
        if ("".equals(result)) {
            return result;
        }
        int val = NumberPicker.parseValue(picker, result);
        // With a maximum of 12 and "1" shown, typing "3" gives "13" and is dropped, while "2"
        // gives "12", which equals the maximum and is kept.
        if (val > NumberPicker.getMaxValue(picker)) {
            return "";
        } else {
            DebugLog.debug("NumberPicker", "Val less the 60");
            return filtered;
        }
    }

    @Override
    protected final char[] getAcceptedChars() {
        return NumberPicker.getDigits();
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    private PickerKeyListener(NumberPicker pckr) {
        super();
        picker = pckr;
    }

    /* the byte argument only selects this public constructor */
    public PickerKeyListener(NumberPicker pckr, byte marker) {
        this(pckr);
    }

}
