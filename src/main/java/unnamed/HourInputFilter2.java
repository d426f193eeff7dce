/*
 * Key listener for an hour picker that accepts only the picker's digit characters and rejects
 * edits that would exceed its maximum. filter builds the text as it would look after the edit and
 * parses it through the picker.
 */
package unnamed;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import com.honeywell.hsg.intrusion.myhomecontroller.honeybadger.NumberPickerHour;

public final class HourInputFilter2 extends NumberKeyListener
{

    private NumberPickerHour hour;
    
    private HourInputFilter2(NumberPickerHour nph2)
    {
        super();
        hour = nph2;
    }

    public HourInputFilter2(NumberPickerHour nph2, byte unused)
    {
        this(nph2);
    }


    @Override
    public final int getInputType()
    {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected final char[] getAcceptedChars()
    {
        return NumberPickerHour.getDigitCharacters();
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {

        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);

        // A null result from the base filter means the source was accepted unchanged, so the
        // source range is used as it stands.
        if (filtered == null) {
            filtered = source.subSequence(start, end);
        }

        // For example, with dest "1", inserting "3" at the end gives "13"; if the maximum is 12,
        // the edit is rejected by returning an empty replacement.
        String result = String.valueOf(dest.subSequence(0, dstart)) + filtered
                + dest.subSequence(dend, dest.length());

        if ("".equals(result)) {
            // Allow the field to be cleared.
            return result;
        }
        int val = NumberPickerHour.parseValue(hour, result);

        // Disallow numbers that are higher than the maximum.
        if (val > NumberPickerHour.getMaxValue(hour)) {

            return "";
        }

        return filtered;
    }
}
