package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.libvlc.wrappers.LibVlcPlayer;

import java.io.IOException;
import java.net.URI;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Plays one camera's stream with LibVlcPlayer and turns swipes on the video into pan/tilt
 * requests.
 */
public final class VideoFragment2 extends Fragment {

	// Initialize variables for touch event 
	int touchStartX = 0;
	int touchStartY = 0;
	long lastTouchTime;

	// VideoFragment2 Arguments 
	String videoUrl;
	int httpPort;
	String username;
	String password;
	String ipAddress;
	
	// VLC Player and its respective view 
	LibVlcPlayer player;
	SurfaceView surfaceView;
	
	// Text that shows the state of the stream (starting/recovering)
	TextView statusText;
	
	// Create a new VideoFragment2 with its argument bundle
	public static VideoFragment2 newInstance(String videoUrl,
			String ipAddress, int httpPort, String username,
			String password) {
		
		VideoFragment2 fragment = new VideoFragment2();
		
		Bundle bundle = new Bundle();
		
		bundle.putString("VIDEO_URL", videoUrl);
		// The port is stored under the "HTTP_URL" key. onCreateView reads the same key, so both
		// places must change together.
		bundle.putInt("HTTP_URL", httpPort);
		bundle.putString("USERNAME", username);
		bundle.putString("PASSWORD", password);
		bundle.putString("IPADDRESS", ipAddress);

		// Values kept as arguments are restored when the system recreates the fragment.
		fragment.setArguments(bundle);
		return fragment;
	}

	// Create the player if needed and attach it to the surface view
	private synchronized void initPlayer() {
		
		// An existing player is reused, so repeated calls only reattach the surface.
		if (player == null) 
			player = new LibVlcPlayer(this.getActivity(),
					new VideoPlayerCallback(this));

		player = player;

		// surfaceView must already be assigned; onCreateView sets it before calling this.
		player.attachSurface(getActivity(), surfaceView);
	}

	// Turn a swipe on the video into a pan/tilt command for the camera
	static void handleTouch(VideoFragment2 fragment, MotionEvent event) {

		// Record the initial position when the finger goes down
		if (event.getAction() == 0) {
			// Action 0 is MotionEvent.ACTION_DOWN and action 1 is ACTION_UP. Move events are
			// ignored.
			fragment.lastTouchTime = System.nanoTime();
			fragment.touchStartX = (int) event.getX();
			fragment.touchStartY = (int) event.getY();
		} else if (1 == event.getAction()) {
			
			// The finger has been lifted from the screen
			long nowTime = System.nanoTime();
			
			long lastTime = fragment.lastTouchTime;
			
			// Get the location where the user's finger left the screen
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			
			// If absDiffX <= absDiffY, the user is attempting to tilt up or down
			// If absDiffX > absDiffY, the user is attempting to pan left or right
			int diffX = touchX - fragment.touchStartX;
			int diffY = touchY - fragment.touchStartY;
			int absDiffX = Math.abs(diffX);
			int absDiffY = Math.abs(diffY);
			
			// Direction and amount of the move, scaled to the view size (0-90)
			String str;
			int velocity;
			
			// Ties go to tilt, so a tap with no movement sends D with speed 0.
			if (absDiffX > absDiffY) {
				
				// Negative values mean the user is panning left
				// Positive values mean the user is panning right
				str = (diffX < 0 ? "L" : "R");
				// Multiplying before dividing keeps small swipes from rounding down to 0. A 540 px
				// swipe on a 1080 px wide view gives 90 * 540 / 1080 = 45.
				velocity = 90 * absDiffX;
				velocity = velocity / fragment.getView().getWidth();
			} 
			
			else {
					
				// Negative values mean the user is tilting up
				// Positive values mean the user is tilting down
				str = (diffY < 0 ? "U" : "D");
				// A swipe across the full view height gives 90.
				velocity = 90 * absDiffY;		
				velocity = velocity / fragment.getView().getHeight();
			}
					// The request runs on a new thread because network I/O is not allowed on the
					// main thread.
					new Thread(new VideoPtzTask(fragment, str, velocity)).start();
			
		}
	}

	// Send a GET request with basic authentication to the camera
	static void sendRequest(VideoFragment2 fragment, String url) throws IOException {

		// A new client is made for each request, and the finally block shuts its connection
		// manager down on every path.
		DefaultHttpClient httpclient = new DefaultHttpClient();

		try {
			// URI.create throws IllegalArgumentException for a malformed url, and that exception
			// is not caught here.
			HttpGet httpget = new HttpGet(URI.create(url));

			// The Basic auth header is sent up front rather than after a challenge. false marks it
			// as a non-proxy header.
			httpget.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials(fragment.username, fragment.password), "UTF-8", false));

			// The response is neither read nor checked, so any HTTP status returns normally.
			httpclient.execute(httpget);
			return;
		}
		catch (IOException exception) {
			DebugLog.logException("VideoFragment", "Exception", exception);
			// The exception is rethrown after logging so the caller still sees the failure.
			throw exception;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	// Initialize the touch listeners, get the arguments passed into the fragment, and populate URL ip/port/etc
	@Override
	public final View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		DebugLog.debug("VideoFragment", "onCreateView");

		// Initialize the view 
		final View view = inflater.inflate(R.layout.fragment_video,
				container, false);
		
		// Initialize the touch listener (VideoTouchListener)
		view.setOnTouchListener(new VideoTouchListener(this));
		
		// Get the fragment arguments passed into the newInstance function
		this.videoUrl = getArguments().getString("VIDEO_URL");
		this.httpPort = getArguments().getInt("HTTP_URL");
		this.username = getArguments().getString("USERNAME");
		this.password = getArguments().getString("PASSWORD");
		this.ipAddress = getArguments().getString("IPADDRESS");
		
		// Initialize the video view and the status text
		this.surfaceView = ((SurfaceView) view.findViewById(R.id.fragment_videoview_surface));
		this.statusText = ((TextView) view.findViewById(R.id.videoStatusText));
		this.statusText.setText("Starting...");

		// Initialize the layout parameters for the surface view
		// Set the video to be the same width and height as its parent layout
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1,
				-1);
		
		// Align the surface view to all four sides of its parent
		layoutParams.addRule(10);
		layoutParams.addRule(12);
		layoutParams.addRule(11);
		layoutParams.addRule(9);
		this.surfaceView.setLayoutParams(layoutParams);
		
		// Initialize the player and then start the live stream 
		this.initPlayer();
		// initPlayer must run first because it creates player.
		this.player.startStreaming(this.videoUrl);
		
		return view;
	}
	
	// On destroy of this current Fragment 
	@Override
	public final void onDestroy() {
		DebugLog.debug("VideoFragment", "onDestroy");
		super.onDestroy();
		
		// Release the player
		this.player.onDestroy();
	}
	
	@Override
	public final void onPause() {
		DebugLog.debug("VideoFragment", "onPause");
		super.onPause();
	}
	
	// On resume, play again if the player is not playing
	@Override
	public final void onResume() {
		DebugLog.debug("VideoFragment", "onResume");
		
		// If the player is not null and not playing, play it
		if (this.player == null || this.player.isPlaying()) {

		} else
        this.player.play();
		super.onResume();
	}
}
