/*
 * Passes each touch on a VideoFragmentPlayer4's view to its static handleTouch for swipe panning,
 * then to its gesture detector, so one event stream drives both.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class Player4TouchListener implements View.OnTouchListener {
    private VideoFragmentPlayer4 fragment;

    Player4TouchListener(VideoFragmentPlayer4 videoFragmentPlayer4) {
        this.fragment = videoFragmentPlayer4;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        DebugLog.info("VideoFragment", "Fragment...OntouchEventClicked" + this.fragment.videoUrl);
        // A tap with no movement still reaches ACTION_UP, so handleTouch sends a pan of "D" with 0
        // steps for it.
        VideoFragmentPlayer4.handleTouch(this.fragment, ev);
        this.fragment.gestureDetector.onTouchEvent(ev);
        // Returning true on ACTION_DOWN keeps the later events of the gesture coming here.
        return true;
    }
}
