/*
 * Runnable that repeats a held step on an hour picker. Each run moves the value up or down by one,
 * with increment checked first, and then reposts itself on the picker's handler after the picker's
 * repeat delay. It stops reposting as soon as neither direction is active.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.honeybadger.NumberPickerHour;

public final class HourRepeater implements Runnable {
   private NumberPickerHour picker;

   public HourRepeater(NumberPickerHour picker) {
      this.picker = picker;
   }

   public final void run() {
      if(NumberPickerHour.isIncrementing(this.picker)) {
         this.picker.changeValue(this.picker.value + 1);
         NumberPickerHour.getRepeatHandler(this.picker).postDelayed(this, NumberPickerHour.getRepeatDelay(this.picker));
      } else if(NumberPickerHour.isDecrementing(this.picker)) {
         this.picker.changeValue(this.picker.value - 1);
         NumberPickerHour.getRepeatHandler(this.picker).postDelayed(this, NumberPickerHour.getRepeatDelay(this.picker));
      }

   }
}
