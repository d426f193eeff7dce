/*
 * UI-thread tick of MarqueeTask. A pressed view marks scrolling paused and does not move.
 * Otherwise the view scrolls down by its step, or jumps back to the top once scrollY reaches the
 * measured text height, and then redraws. For example, with height 120 and step 2, a tick at
 * scrollY 120 resets it to 0.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.Common.Objects.VerticalMarqueeTextView;

final class ScrollStep implements Runnable {
   private MarqueeTask task;

   ScrollStep(MarqueeTask task) {
      this.task = task;
   }

   public final void run() {
      if(this.task.view.isPressed()) {
         VerticalMarqueeTextView.setPaused(this.task.view, true);
      } else {
         if(this.task.view.getScrollY() >= this.task.textHeight) {
            this.task.view.scrollTo(0, 0);
         } else {
            this.task.view.scrollBy(0, VerticalMarqueeTextView.getScrollStep(this.task.view));
         }

         this.task.view.invalidate();
      }

   }
}
