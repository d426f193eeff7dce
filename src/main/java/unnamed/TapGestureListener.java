package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	// Save a reference to the cameraFragment used
	private VideoFragmentPlayer4 owner;

	// When the video is tapped, pass the index of this camera to the fragment's callbacks
	public final boolean onSingleTapUp(MotionEvent event) {
		
		// Sends the camera index as a decimal string through onError; index 2 sends "2".
		this.owner.callbacks.onError(new StringBuilder(String.valueOf(this.owner.cameraIndex)).toString());
		
		// The tap has been handled
		return true;
		
	}
	
	private TapGestureListener(VideoFragmentPlayer4 fragment) {
		super();
		this.owner = fragment;
	}

	/*package*/ TapGestureListener(VideoFragmentPlayer4 fragment, byte ignored) {
		this(fragment);
	}
}
