/*
 * Background scroller for a vertical marquee view. It keeps posting LineCountStep to the UI thread
 * until the view's measure-pending flag clears. It then loops until the view is stopped, posting
 * one ScrollStep per scroll interval while the view is neither paused, stopped nor suspended. The
 * UI-thread steps and this loop share state through the view's flags and through textHeight.
 */
package unnamed;

import android.os.AsyncTask;

import com.honeywell.hsg.intrusion.myhomecontroller.Common.Objects.VerticalMarqueeTextView;

public final class MarqueeTask extends AsyncTask {
   VerticalMarqueeTextView view;
   /**
    * Pixel height of the text, written by LineCountStep and read by ScrollStep to decide when to
    * wrap back to the top; it stays 0 until a measure succeeds.
    */
   int textHeight;

   private MarqueeTask(VerticalMarqueeTextView view) {
      this.view = view;
   }

   /**
    * Public entry point; the byte argument is ignored and only separates this signature from the
    * private constructor.
    */
   public MarqueeTask(VerticalMarqueeTextView view, byte unused) {
      this(view);
   }

   private Void scrollLoop() {
      while(true) {
         VerticalMarqueeTextView.getActivity(this.view).runOnUiThread(new LineCountStep(this));
         // The flag may be read before the step just posted has run; in that case the loop waits a
         // second and posts another measuring step.
         if(!VerticalMarqueeTextView.isMeasurePending(this.view)) {
            while(!VerticalMarqueeTextView.isStopped(this.view)) {
               // Resume scrolling once the view is no longer pressed
               if(!this.view.isPressed() && VerticalMarqueeTextView.isPaused(this.view) && !VerticalMarqueeTextView.isSuspended(this.view)) {
                  VerticalMarqueeTextView.setPaused(this.view, false);
               }

               // Each pass sleeps first and then scrolls, so the first movement comes one interval
               // after scrolling resumes.
               while(!VerticalMarqueeTextView.isPaused(this.view) && !VerticalMarqueeTextView.isStopped(this.view)
                     && !VerticalMarqueeTextView.isSuspended(this.view)) {
                  try {
                     Thread.sleep(VerticalMarqueeTextView.getScrollInterval(this.view));
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }

                  VerticalMarqueeTextView.getActivity(this.view).runOnUiThread(new ScrollStep(this));
               }
            }

            return null;
         }

         // Text not measured yet; retry after a second
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }

   protected final Object doInBackground(Object... params) {
      return this.scrollLoop();
   }
}
