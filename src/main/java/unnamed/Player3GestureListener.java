/*
 * Turns a single tap on a VideoFragmentPlayer3 into an onError call on the fragment's
 * ErrorListener, passing the camera index as a string, such as "1" for index 1.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class Player3GestureListener extends GestureDetector.SimpleOnGestureListener {
    private VideoFragmentPlayer3 fragment;

    private Player3GestureListener(VideoFragmentPlayer3 videoFragmentPlayer3) {
        this.fragment = videoFragmentPlayer3;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    Player3GestureListener(VideoFragmentPlayer3 videoFragmentPlayer3, byte unused) {
        this(videoFragmentPlayer3);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent arg0) {
        this.fragment.callbacks.onError(new StringBuilder(String.valueOf(this.fragment.cameraIndex)).toString());
        // true marks the tap as consumed.
        return true;
    }
}
