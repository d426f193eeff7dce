/*
 * Sends every touch on a VideoFragment's view first to VideoFragment.handleTouch and then to the
 * fragment's gesture detector, so one event stream drives both.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class Player1TouchListener implements View.OnTouchListener {
    private VideoFragment fragment;

    Player1TouchListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        DebugLog.info("VideoFragment", "Fragment...OntouchEventClicked" + fragment.videoUrl);
        VideoFragment.handleTouch(fragment, event);
        fragment.gestureDetector.onTouchEvent(event);
        // Returning true on ACTION_DOWN is what keeps the later events of the gesture coming to
        // this view.
        return true;
    }
}
