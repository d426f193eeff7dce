/*
 * Input filter for an hour number picker. While the picker has no displayed-value array, each edit
 * is passed to the picker's base filter. Once displayed values are set, every insertion is
 * replaced by the empty string, so typed text is rejected.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.honeywell.hsg.intrusion.myhomecontroller.honeybadger.NumberPickerHour;

public final class HourInputFilter implements InputFilter {
   private NumberPickerHour picker;

   private HourInputFilter(NumberPickerHour picker) {
      this.picker = picker;
   }

   public HourInputFilter(NumberPickerHour picker, byte unused) {
      this(picker);
   }

   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      return NumberPickerHour.getDisplayedValues(this.picker) == null?NumberPickerHour.getBaseFilter(this.picker).filter(source, start, end, dest, dstart, dend):"";
   }
}
