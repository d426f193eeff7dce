/*
 * Turns a single tap on a VideoFragmentPlayer2 into an onError call on the fragment's
 * ErrorListener, passing the camera index as a string, such as "2" for index 2.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class Player2GestureListener extends GestureDetector.SimpleOnGestureListener {
    private VideoFragmentPlayer2 fragment;

    private Player2GestureListener(VideoFragmentPlayer2 videoFragmentPlayer2) {
        this.fragment = videoFragmentPlayer2;
    }

    /**
     * The byte argument carries nothing; it only forwards to the private constructor.
     */
    Player2GestureListener(VideoFragmentPlayer2 videoFragmentPlayer2, byte unused) {
        this(videoFragmentPlayer2);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent arg0) {
        this.fragment.callbacks.onError(new StringBuilder(String.valueOf(this.fragment.cameraIndex)).toString());
        // true marks the tap as consumed.
        return true;
    }
}
