package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {

	// Touch listener to monitor the user's interaction with the video 
	
	// Save a reference to the VideoFragment2 used
	private VideoFragment2 owner;
	
	// Get the VideoFragment2 
	VideoTouchListener(VideoFragment2 fragment) {
		super();
		this.owner = fragment;
	}
	
	// Pass the touch on to the fragment, which turns swipes into PTZ commands
	public final boolean onTouch(View view, MotionEvent event) {
		
		//Log that the onTouchEvent has been clicked
		DebugLog.info("VideoFragment", "Fragment...OntouchEventClicked" + owner.videoUrl);

		// Every event goes to handleTouch, which reacts only to down and up.
		VideoFragment2.handleTouch(this.owner, event);
		
		// The event must be consumed, otherwise the view gets no ACTION_UP after ACTION_DOWN and
		// no swipe is sent.
		return true;
	}
}
