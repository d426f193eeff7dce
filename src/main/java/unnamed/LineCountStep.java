/*
 * UI-thread step of MarqueeTask. Once the view has laid out at least one line, it stores line
 * height times line count as the text height, for example 4 lines of 30 px giving 120, and then
 * clears the view's measure-pending flag.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.Common.Objects.VerticalMarqueeTextView;

final class LineCountStep implements Runnable {
   private MarqueeTask task;

   LineCountStep(MarqueeTask task) {
      this.task = task;
   }

   public final void run() {
      if(this.task.view.getLineCount() > 0) {
         this.task.textHeight = this.task.view.getLineHeight() * this.task.view.getLineCount();
         VerticalMarqueeTextView.setMeasurePending(this.task.view, false);
      }

   }
}
