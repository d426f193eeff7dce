/*
 * Shows one camera stream in a fragment and turns swipes on it into HTTP pan commands. newInstance
 * packs the stream URL, address, port, credentials and camera index into the arguments, and
 * onCreateView unpacks them, hooks up Player4TouchListener and a gesture detector driven by
 * TapGestureListener, stretches the surface to its parent and starts streaming on a player that
 * initPlayer creates once. On ACTION_UP, handleTouch starts a PtzCommandTask on a new thread.
 * sendRequest does the authenticated GET, onResume restarts a stopped player, and onDestroy
 * releases it.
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

public final class VideoFragmentPlayer4 extends Fragment {
    /**
     * Set from the host activity in onAttach.
     */
    ErrorListener callbacks;
    String ipAddress;
    String username;
    String password;
    int httpPort;
    /**
     * The swipe start is recorded on ACTION_DOWN and subtracted on ACTION_UP.
     */
    int touchDownX;
    int touchDownY;
    long touchDownTime;
    String videoUrl;
    SurfaceView surfaceView;
    GestureDetector gestureDetector;
    LibVlcPlayer player;
    TextView statusText;
    int cameraIndex;

    /**
     * The lock and null check ensure a single PlayerRecoveryCallback-backed player, while the
     * surface is attached on every call so a newly inflated SurfaceView is picked up.
     */
    private synchronized void initPlayer() {
        if (this.player == null) {
            this.player = new LibVlcPlayer(getActivity(), new PlayerRecoveryCallback(this));
        }
        this.player.attachSurface(getActivity(), this.surfaceView);
    }

    // A swipe pans the camera towards its dominant axis, scaled to 0..90 of the view size.
    static void handleTouch(VideoFragmentPlayer4 fragment, MotionEvent ev) {
        int command;
        String dirVal;
        // 0 is ACTION_DOWN and 1 is ACTION_UP; any other action is ignored, so only the start and
        // end of a swipe count.
        if (ev.getAction() == 0) {
            fragment.touchDownTime = System.nanoTime();
            fragment.touchDownX = (int) ev.getX();
            fragment.touchDownY = (int) ev.getY();
        } else if (1 == ev.getAction()) {
            long timeDiff = System.nanoTime();
            long hgg = fragment.touchDownTime;
            int xDiff = ((int) ev.getX()) - fragment.touchDownX;
            int yDiff = ((int) ev.getY()) - fragment.touchDownY;
            int absX = Math.abs(xDiff);
            int absY = Math.abs(yDiff);
            // Equal offsets go to the vertical branch, so a tap gives "D" with 0. On a view 1080
            // wide, a 270 px right swipe with 40 px of drift gives "R" and 270*90/1080 = 22 after
            // integer truncation.
            if (absX > absY) {
                if (xDiff < 0) {
                    dirVal = "L";
                } else {
                    dirVal = "R";
                }
                command = (absX * 90) / fragment.getView().getWidth();
            } else {
                if (yDiff < 0) {
                    dirVal = "U";
                } else {
                    dirVal = "D";
                }
                command = (absY * 90) / fragment.getView().getHeight();
            }
            // The request runs on its own thread because Android rejects network calls on the main
            // thread.
            new Thread(new PtzCommandTask(fragment, dirVal, command)).start();
        }
    }

    /**
     * Each call uses a new client and sends a GET with a Basic Authorization header built in
     * advance from username and password; the response is not read. The finally block shuts down
     * the connection manager in every case, and an IOException is logged and then rethrown.
     */
    void sendRequest(String uri) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpGet get = new HttpGet(URI.create(uri));
            get.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials(this.username, this.password), "UTF-8", false));
            client.execute(get);
        } catch (IOException ex) {
            DebugLog.logException("VideoFragment", "Exception", ex);
            throw ex;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement ErrorListener.
        this.callbacks = (ErrorListener) activity;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so its setup
     * values travel in the arguments bundle.
     */
    public VideoFragmentPlayer4() {
        this.touchDownX = this.touchDownY = 0;
    }

    /**
     * The keys written here must match onCreateView, including the lowercase "cameraindex";
     * "HTTP_URL" holds httpUrl as an int, which becomes httpPort.
     */
    public static VideoFragmentPlayer4 newInstance(String videoUrl, final String ipAddress, final int httpUrl, final String username, final String password, final int cameraIndex) {
        final VideoFragmentPlayer4 fragment = new VideoFragmentPlayer4();
        Bundle args = new Bundle();
        args.putString("VIDEO_URL", videoUrl);
        args.putInt("HTTP_URL", httpUrl);
        args.putString("USERNAME", username);
        args.putString("PASSWORD", password);
        args.putString("IPADDRESS", ipAddress);
        args.putInt("cameraindex", cameraIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.debug("VideoFragment", "onCreateView");
        this.gestureDetector = new GestureDetector(getActivity(), new TapGestureListener(this, (byte) 0));
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        view.setOnTouchListener(new Player4TouchListener(this));
        Bundle args = getArguments();
        this.videoUrl = args.getString("VIDEO_URL");
        this.httpPort = args.getInt("HTTP_URL");
        this.username = args.getString("USERNAME");
        this.password = args.getString("PASSWORD");
        this.ipAddress = args.getString("IPADDRESS");
        this.cameraIndex = args.getInt("cameraindex");
        this.surfaceView = (SurfaceView) view.findViewById(R.id.fragment_videoview_surface);
        this.statusText = (TextView) view.findViewById(R.id.videoStatusText);
        this.statusText.setText("Starting...");
        // -1 is MATCH_PARENT, and rules 10, 12, 11 and 9 align the view to the parent's top,
        // bottom, right and left, so the surface covers the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(10);
        params.addRule(12);
        params.addRule(11);
        params.addRule(9);
        this.surfaceView.setLayoutParams(params);
        initPlayer();
        // Streaming restarts each time a view is created, on the same player.
        this.player.startStreaming(this.videoUrl);
        return view;
    }

    @Override
    public final void onPause() {
        DebugLog.debug("VideoFragment", "onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        DebugLog.debug("VideoFragment", "onResume");
        // onCreateView has already run, so the player is normally present.
        if (this.player != null && !this.player.isPlaying()) {
            this.player.play();
        }
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        DebugLog.debug("VideoFragment", "onDestroy");
        super.onDestroy();
        // The player is released after the framework's teardown.
        this.player.onDestroy();
    }
}
