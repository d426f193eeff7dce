/*
 * Feeds each touch on a VideoFragmentPlayer2's view to its static handleTouch for swipe-to-pan,
 * and then to its gesture detector for taps.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class Player2TouchListener implements View.OnTouchListener {
    private VideoFragmentPlayer2 fragment;

    Player2TouchListener(VideoFragmentPlayer2 videoFragmentPlayer2) {
        this.fragment = videoFragmentPlayer2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        DebugLog.info("VideoFragment", "Fragment...OntouchEventClicked" + this.fragment.videoUrl);
        // A tap with no movement also reaches ACTION_UP here, so besides the tap report it sends a
        // pan of "D" with 0 steps.
        VideoFragmentPlayer2.handleTouch(this.fragment, ev);
        this.fragment.gestureDetector.onTouchEvent(ev);
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener.
        return true;
    }
}
