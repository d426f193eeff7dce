/*
 * Turns a single tap on a VideoFragment into a call to its host's onError, passing the camera
 * index as text; for example, index 3 is sent as "3".
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class Player1GestureListener extends GestureDetector.SimpleOnGestureListener {
    private VideoFragment fragment;

    private Player1GestureListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    Player1GestureListener(VideoFragment videoFragment, byte unused) {
        this(videoFragment);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent arg0) {
        this.fragment.host.onError(new StringBuilder(String.valueOf(this.fragment.cameraIndex)).toString());
        // Returning true marks the tap as handled.
        return true;
    }
}
