/*
 * Shows a camera video stream in a fragment. newInstance packs the stream URL, address, port,
 * credentials and camera index into the fragment's arguments. onCreateView reads them back, makes
 * the surface fill its parent, creates the LibVlcPlayer if needed and starts streaming. A finished
 * swipe becomes a direction and amount, which go to a runnable on a new thread. sendCameraRequest
 * issues a GET with Basic authentication built from the stored credentials. The host activity must
 * implement ErrorListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.GestureDetector;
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

public final class VideoFragment extends Fragment {
    TextView statusText;
    /**
     * Set in onAttach by casting the activity, so an activity that is not an ErrorListener fails
     * there with a ClassCastException.
     */
    ErrorListener host;
    GestureDetector gestureDetector;
    String videoUrl;
    SurfaceView surfaceView;
    /**
     * System.nanoTime() at the most recent ACTION_DOWN.
     */
    long lastTouchTime;
    int httpPort;
    String username;
    String password;
    String ipAddress;
    int cameraIndex;
    LibVlcPlayer player;
    /**
     * Touch-down position in view pixels; the ACTION_UP position is compared with it to measure
     * the swipe.
     */
    int downX;
    int downY;

    public VideoFragment() {
        super();
        this.downX = 0;
        this.downY = 0;
    }

    public static VideoFragment newInstance(String videoUrl, String ipAddress, int httpPort, String username, String password, int cameraIndex) {
        VideoFragment fragment = new VideoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("VIDEO_URL", videoUrl);
        // The port is stored under the key HTTP_URL, and onCreateView reads the same key, so both
        // must change together.
        arguments.putInt("HTTP_URL", httpPort);
        arguments.putString("USERNAME", username);
        arguments.putString("PASSWORD", password);
        arguments.putString("IPADDRESS", ipAddress);
        arguments.putInt("cameraIndex", cameraIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    private synchronized void startPlayer() {
        // The player is created once per fragment instance and reattached to the current surface
        // on every call, so a recreated view reuses the existing player.
        if(this.player == null) {
            this.player = new LibVlcPlayer(this.getActivity(), new Player1CallBack(this));
        }

        this.player = this.player;
        this.player.attachSurface(this.getActivity(), this.surfaceView);
    }

    // Turns a swipe over the video into a direction ("L", "R", "U", "D") and an amount scaled to 90 across the view.
    static void handleTouch(VideoFragment fragment, MotionEvent event) {
        if(event.getAction() == 0) {
            fragment.lastTouchTime = System.nanoTime();
            fragment.downX = (int)event.getX();
            fragment.downY = (int)event.getY();
        }
        else if(1 == event.getAction()) {
            System.nanoTime();
            long downTime = fragment.lastTouchTime;
            int upX = (int)event.getX();
            int upY = (int)event.getY();
            int deltaX = upX - fragment.downX;
            int deltaY = upY - fragment.downY;
            int distanceX = Math.abs(deltaX);
            int distanceY = Math.abs(deltaY);
            String direction;
            int amount;
            // The larger axis decides the direction, and ties go vertical. A 300 px rightward
            // swipe on a 600 px wide view gives R with 300*90/600 = 45, and integer division drops
            // any fraction.
            if(distanceX > distanceY) {
                direction = deltaX < 0 ? "L" : "R";
                amount = distanceX * 90 / fragment.getView().getWidth();
            }
            else {
                direction = deltaY < 0 ? "U" : "D";
                amount = distanceY * 90 / fragment.getView().getHeight();
            }

            // The work goes to a new thread, so the touch callback returns at once.
            new Thread(new Player1UrlRunnable(fragment, direction, amount)).start();
        }
    }

    static void sendCameraRequest(VideoFragment fragment, String url) {
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(URI.create(url));
                // Adds a preemptive Basic Authorization header from the username and password,
                // encoded as UTF-8, rather than waiting for a challenge.
                get.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials(fragment.username, fragment.password), "UTF-8", false));
                client.execute(get);
                return;
            }
            catch(IOException e) {
                DebugLog.logException("VideoFragment", "Exception", e);
                throw e;
            } finally {
                // The connection manager is shut down on success and on failure alike, which
                // releases the client's connections.
                client.getConnectionManager().shutdown();
            }
        }
        catch(Throwable thrown) {
            // Any throwable, including the checked IOException, passes through unwrapped, so
            // callers see its original type.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.host = ((ErrorListener)activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.debug("VideoFragment", "onCreateView");
        this.gestureDetector = new GestureDetector(this.getActivity(), new Player1GestureListener(this, ((byte)0)));
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        view.setOnTouchListener(new Player1TouchListener(this));
        // Arguments are read here, before startPlayer and streaming. getArguments() must be
        // non-null, as newInstance makes it.
        this.videoUrl = this.getArguments().getString("VIDEO_URL");
        this.httpPort = this.getArguments().getInt("HTTP_URL");
        this.username = this.getArguments().getString("USERNAME");
        this.password = this.getArguments().getString("PASSWORD");
        this.ipAddress = this.getArguments().getString("IPADDRESS");
        this.cameraIndex = this.getArguments().getInt("cameraIndex");
        this.surfaceView = (SurfaceView)view.findViewById(R.id.fragment_videoview_surface);
        this.statusText = (TextView)view.findViewById(R.id.videoStatusText);
        this.statusText.setText("Starting...");
        // -1 is MATCH_PARENT for width and height. Rules 10, 12, 11 and 9 align the surface to the
        // parent's top, bottom, right and left, so it fills the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(10);
        params.addRule(12);
        params.addRule(11);
        params.addRule(9);
        this.surfaceView.setLayoutParams(params);
        // startPlayer has to run first, because it creates the player that the next line uses.
        this.startPlayer();
        this.player.startStreaming(this.videoUrl);
        return view;
    }

    @Override
    public final void onDestroy() {
        DebugLog.debug("VideoFragment", "onDestroy");
        super.onDestroy();
        // The player is released when the fragment is destroyed, not when its view goes away.
        this.player.onDestroy();
    }

    @Override
    public final void onPause() {
        DebugLog.debug("VideoFragment", "onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        DebugLog.debug("VideoFragment", "onResume");
        // Playback restarts only when a player exists and is not already playing.
        if(this.player != null && !this.player.isPlaying()) {
            this.player.play();
        }

        super.onResume();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
