/*
 * Passes each touch on a VideoFragmentPlayer3's view to its static handleTouch for swipe panning,
 * then to its gesture detector for tap handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class Player3TouchListener implements View.OnTouchListener {
    private VideoFragmentPlayer3 fragment;

    Player3TouchListener(VideoFragmentPlayer3 videoFragmentPlayer3) {
        this.fragment = videoFragmentPlayer3;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        DebugLog.info("VideoFragment", "Fragment...OntouchEventClicked" + this.fragment.videoUrl);
        // A still tap also ends in ACTION_UP here, so along with the tap report it sends a pan of
        // "D" with 0 steps.
        VideoFragmentPlayer3.handleTouch(this.fragment, ev);
        this.fragment.gestureDetector.onTouchEvent(ev);
        // Returning true on ACTION_DOWN is needed to keep receiving the rest of the gesture.
        return true;
    }
}
