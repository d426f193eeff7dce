/*
 * Plays a camera's RTSP stream in a VideoView and turns touches into camera control.
 * setCameraDetails must run first, because it copies the address, credentials, port, path and type
 * out of a string-valued map that touch handling, callbacks and stream start all read. When the
 * IS_ENABELD entry is true, each drag during playback becomes a move command with a direction and
 * an angle. Taps and player errors are reported to the VideoListener with a CameraInfo snapshot.
 * Commands run on new background threads, and sendAuthenticatedRequest performs a
 * Basic-authenticated HTTP GET with the stored credentials.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.CameraCommandTask;
import unnamed.CameraInfo;
import unnamed.DebugLog;
import unnamed.HomePositionRunnable;
import unnamed.HomePresetRunnable;
import unnamed.MoveRunnable;
import unnamed.PanLeftRunnable;
import unnamed.PanRightRunnable;
import unnamed.PlaybackTimeoutTimer;
import unnamed.PresetMoveRunnable;
import unnamed.PresetSetRunnable;
import unnamed.TiltDownRunnable;
import unnamed.TiltUpRunnable;
import unnamed.VideoCountdownTimer;
import unnamed.VideoListener;
import unnamed.VideoPreparedListener;

public class CVideoView extends VideoView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    /**
     * Created only by the three-argument constructor, which the two-argument one reaches; it
     * forwards taps to this view's gesture and double-tap methods.
     */
    private GestureDetector gestureDetector;
    private String cameraIp;
    /**
     * HTTP port from the Port entry, forced to 80 when it falls outside 80 to 65535; it is not
     * part of the RTSP URL.
     */
    private int port;
    private String rtspPath;
    private String userName;
    private String password;

    /**
     * While true, touch events are ignored before any move is computed and before the gesture
     * detector sees them.
     */
    private boolean recovering;
    private TextView startText;
    private int presetPosition;
    /**
     * Map from setCameraDetails with string values; it is read again on each touch and callback
     * for CameraIndex, CameraName and IS_ENABELD.
     */
    private HashMap cameraDetails;

    /**
     * Position and time captured on ACTION_DOWN and compared on ACTION_UP to derive a move.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    private long touchDownTime;

    /**
     * Copied from the isCameraBlueLedEnabled argument; touch handling reads IS_ENABELD from the
     * map instead.
     */
    private boolean isEnabled;
    /**
     * Set by a double tap and cleared by the next single tap up.
     */
    private boolean doubleTapped;

    private VideoStreamingActivity activity;
    /**
     * Last what code seen by onInfo, readable through getMediaInfoWhat.
     */
    private int mediaInfoWhat;
    /**
     * Parsed from CameraType and copied into every CameraInfo this view builds.
     */
    private int cameraType;
    private VideoListener listener;
    private PlaybackTimeoutTimer callback;

    private final Handler handler = new Handler();

    @Override
    public boolean onDoubleTap(final MotionEvent e) {

        this.doubleTapped = true;

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {

        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {

        return true;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        final CameraInfo tempCameraInfoObj = new CameraInfo();
        tempCameraInfoObj.cameraType = this.cameraType;
        // Direction control depends only on the IS_ENABELD entry. A missing value, or anything
        // other than a case-insensitive "true", parses as false, and the event then goes straight
        // to the gesture detector.
        tempCameraInfoObj.hasDirections = Boolean.valueOf((String) this.cameraDetails.get("IS_ENABELD")).booleanValue();
        tempCameraInfoObj.hasDirections = Boolean.valueOf((String) this.cameraDetails.get("IS_ENABELD")).booleanValue();
        DebugLog.debug("LynxConnect:CVideoView", "tempCameraInfoObj.isLEDEnabled.." + tempCameraInfoObj.hasDirections);

        if (tempCameraInfoObj.hasDirections) {

            // Returning false here also keeps the event from the gesture detector, so no tap
            // callbacks fire while recovering or not playing.
            if (this.recovering) {
                return false;
            }

            // if player not playing, dont do anything.
            if (!this.isPlaying()) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.touchDownTime = System.nanoTime();
                this.touchDownX = (int) event.getX();
                this.touchDownY = (int) event.getY();

            }
            else if (MotionEvent.ACTION_UP == event.getAction()) {

                final long now = System.nanoTime();
                final long duration = now - this.touchDownTime;
                final int touchUpX = (int) event.getX();
                final int touchUpY = (int) event.getY();

                int deltaX = touchUpX - this.touchDownX;
                final int deltaY = touchUpY - this.touchDownY;
                String direction = "R";
                int degree = 0;

                // The larger axis wins, with ties going to the vertical branch, and the angle
                // scales the drag against the view size, up to 90 for a drag within the view. For
                // example, a drag of -540 px on a 1080 px wide view gives L and 90*540/1080 = 45.
                // A release with no movement gives D and 0, and that move is still sent.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (deltaX < 0) {
                        direction = "L";
                    }
                    else {
                        direction = "R";
                    }

                    degree = 90 * Math.abs(deltaX) / this.getWidth();
                }
                else {
                    if (deltaY < 0) {
                        direction = "U";
                    }
                    else {
                        direction = "D";
                    }

                    degree = 90 * Math.abs(deltaY) / this.getHeight();
                }
                // Each release starts its own thread, and nothing here waits on it or sees its
                // outcome.
                new Thread(new MoveRunnable(this, direction, degree)).start();

            }
        }

        // gestureDetector is not created by the (Context) constructor, so views built with it
        // fail here on touch.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
            final float velocityY) {

        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {

    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
            final float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {

        // A single tap clears the double-tap flag and, when a listener is set, reports the camera
        // as opened with a new CameraInfo built from the stored details.
        this.doubleTapped = false;
        if (this.listener != null) {

            final CameraInfo tempCameraInfoObj = new CameraInfo();
            // CameraIndex must be a numeric string here, otherwise Integer.valueOf throws
            // NumberFormatException.
            tempCameraInfoObj.cameraId = Integer.valueOf((String) this.cameraDetails.get("CameraIndex"));
            tempCameraInfoObj.name = (String) this.cameraDetails.get("CameraName");
            tempCameraInfoObj.ipAddress = this.cameraIp;
            tempCameraInfoObj.username = this.userName;
            tempCameraInfoObj.password = this.password;
            tempCameraInfoObj.httpPort = this.port;
            tempCameraInfoObj.path = this.rtspPath;
            tempCameraInfoObj.cameraType = this.cameraType;
            tempCameraInfoObj.hasDirections =
                    Boolean.valueOf((String) this.cameraDetails.get("IS_ENABELD")).booleanValue();
            tempCameraInfoObj.hasDirections =
                    Boolean.valueOf((String) this.cameraDetails.get("IS_ENABELD")).booleanValue();
            this.listener.onVideoOpened(tempCameraInfoObj, this);
        }
        return true;
    }

    /**
     * Set Camera details
     *
     * @param details
     * @param isCameraBlueLedEnabled
     * @param isDoubleTapped
     * @param listenerReference
     */
    public void setCameraDetails(final HashMap details, final boolean isCameraBlueLedEnabled,
            final boolean isDoubleTapped, final VideoListener listenerReference) {
        this.cameraDetails = details;
        this.cameraIp = (String) details.get("CameraIP");
        this.userName = (String) details.get("UserName");
        this.password = (String) details.get("Password");
        // Port and CameraType must be numeric strings. A missing or non-numeric value throws
        // NumberFormatException and leaves the later fields unset.
        this.port = Integer.valueOf((String) details.get("Port"));
        this.rtspPath = (String) details.get("RTSP");
        details.get("CameraIndex");

        this.isEnabled = isCameraBlueLedEnabled;

        this.listener = listenerReference;
        this.cameraType = Integer.valueOf((String) details.get("CameraType"));
        boolean finalValue = Boolean.valueOf((String) details.get("IS_ENABELD")).booleanValue();
        finalValue = Boolean.valueOf((String) details.get("IS_ENABELD"));

        // Out-of-range ports fall back to 80: 0 and 70000 both become 80, while 8080 is kept.
        if ((this.port < 80) || (this.port > 65535)) {
            this.port = 80;
        }

    }

    /**
     * Camera Preset Position
     *
     * @param map
     */
    public void setCamPositionDetails(final HashMap map) {

    }

    /**
     * set camera preset position on a background thread
     *
     * @param presetPositionId
     */
    public void setCameraPresetPosition(final int presetPositionId) throws IOException {
        // Like the other command helpers below, this returns as soon as the thread starts; the
        // method itself never throws the declared IOException.
        new Thread(new PresetSetRunnable(this, presetPositionId)).start();
    }

    public final boolean isRecovering() {
        return this.recovering;
    }

    /**
     * set recovering to true or false
     *
     * @param flag
     */
    public void setRecoveringBoolean(final boolean flag) {
        this.recovering = flag;
    }

    public void setStartText(final TextView text) {
        Log.i("LynxConnect:CVideoView", "Mediaplayer What...setstarttext called");
        this.startText = text;
    }

    public final void sendCommand(final String command) throws IOException {
        // The command string is handed to CameraCommandTask on a new thread, and the caller gets
        // no result back.
        new Thread(new CameraCommandTask(this, command)).start();
    }

    /**
     * send Focus command to camera; the argument is not used
     *
     * @param arg
     */
    public final void sendFocusCommand(final int arg) throws IOException {

        new Thread(new PanRightRunnable(this, 11)).start();
    }

    /**
     * send Zoom command to camera; the argument is not used
     *
     * @param arg
     */
    public final void sendZoomCommand(final int arg) throws IOException {
        new Thread(new PanLeftRunnable(this, 11)).start();
    }

    public final void requestSnapshot() throws IOException {
        new Thread(new HomePresetRunnable(this)).start();
    }

    /**
     * send camera move; the argument is not used
     *
     * @param arg
     */
    public final void sendCameraMove(final int arg) throws IOException {
        new Thread(new TiltDownRunnable(this, 11)).start();
    }

    public final void startPlaybackCheck() throws IOException {
        new Thread(new HomePositionRunnable(this)).start();
    }

    /**
     * start Stream according given video path
     *
     */
    public final void startStream() {

        final String path = "rtsp://" + this.cameraIp + "/" + this.rtspPath;

        try {
            DebugLog.debug("LynxConnect:CVideoView", "Mediaplayer What...path is" + path);
            this.setVideoURI(Uri.parse(path));

            // The prepared listener is attached after the URI is set; attachActivity sets the same
            // URI without one.
            this.setOnPreparedListener(new VideoPreparedListener(this));
        }
        catch (final Exception exception) {
            DebugLog.logException("LynxConnect:CVideoView", "Exception", exception);
        }
    }

    @Override
    public void onCompletion(final MediaPlayer obMediaPlayer) {

        if (!obMediaPlayer.isPlaying()) {

            if (this.listener != null) {
                final CameraInfo tempCameraInfoObj = new CameraInfo();
                DebugLog.info("LynxConnect:CVideoView", "Camera Index..." + (String) this.cameraDetails.get("CameraIndex"));
                tempCameraInfoObj.cameraId = Integer.valueOf((String) this.cameraDetails.get("CameraIndex"));
                tempCameraInfoObj.name = (String) this.cameraDetails.get("CameraName");
                tempCameraInfoObj.ipAddress = this.cameraIp;
                tempCameraInfoObj.username = this.userName;
                tempCameraInfoObj.password = this.password;
                tempCameraInfoObj.httpPort = this.port;
                tempCameraInfoObj.path = this.rtspPath;
                tempCameraInfoObj.cameraType = this.cameraType;
            }

        }
    }

    @Override
    public boolean onError(final MediaPlayer obMediaPlayer, final int what, final int extra) {

        Log.i("LynxConnect:CVideoView", "Mediaplayer What..." + what + "Extra" + extra);

        // Errors whose extra is 9300 are only logged. Any other error reports the camera as closed
        // when a listener is set.
        if ((extra != 9300) && (this.listener != null)) {
            final CameraInfo tempCameraInfoObj = new CameraInfo();
            tempCameraInfoObj.cameraId = Integer.valueOf((String) this.cameraDetails.get("CameraIndex"));
            tempCameraInfoObj.name = (String) this.cameraDetails.get("CameraName");
            tempCameraInfoObj.ipAddress = this.cameraIp;
            tempCameraInfoObj.username = this.userName;
            tempCameraInfoObj.password = this.password;
            tempCameraInfoObj.httpPort = this.port;
            tempCameraInfoObj.path = this.rtspPath;
            tempCameraInfoObj.cameraType = this.cameraType;
            this.listener.onVideoClosed(tempCameraInfoObj, this);
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {

        this.mediaInfoWhat = what;
        DebugLog.info("LynxConnect:CVideoView", "Mediaplayer What..." + what + "onInfo" + extra + "mp isPlaying()"
                + mp.isPlaying() + "mp getCurrentPosition" + mp.getCurrentPosition());
        // Each buffering start launches a new 15-second countdown that ticks every second, and no
        // earlier timer is cancelled here.
        if (this.mediaInfoWhat == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            new VideoCountdownTimer(this, 15000L, 1000L).start();
        }

        return false;
    }

    /**
     * Attaches the activity and sets the video path
     *
     * @param activityReference
     */
    public final void attachActivity(final VideoStreamingActivity activityReference) {
        // Stores the activity for getActivity and points the view at the URL that startStream also
        // builds. A null cameraIp throws NullPointerException at the length check, so
        // setCameraDetails must run first.
        this.activity = activityReference;
        final String path = "rtsp://" + this.cameraIp + "/" + this.rtspPath;

        try {
            this.setVideoURI(Uri.parse(path));
            DebugLog.debug("LynxConnect:CVideoView", "Url Path Is..." + path + "mHttpPort" + this.port
                    + "mRtspString" + this.rtspPath);
        }
        catch (final Exception exception) {
            DebugLog.logException("LynxConnect:CVideoView", "Exception", exception);
        }

        if (this.cameraIp.length() == 0) {
        }
    }

    public final void gotoPreset(final int presetPosition) throws IOException {
        // The position is stored before the thread starts, and getPresetPosition exposes it.
        this.presetPosition = presetPosition;
        new Thread(new PresetMoveRunnable(this)).start();
    }

    public final void runPresetCommand(final int position) throws IOException {
        new Thread(new TiltUpRunnable(this, 11)).start();
    }

    public static void sendAuthenticatedRequest(final CVideoView obCVideoView, final String request)
            throws IOException {
        DefaultHttpClient obDefaultHttpClient = null;

        obDefaultHttpClient = new DefaultHttpClient();
        try {
            // URI.create throws IllegalArgumentException on a malformed request string; that
            // exception is not caught, but the finally block still shuts the client down.
            final HttpGet obHttpGet = new HttpGet(URI.create(request));
            // The Authorization header is built up front from the view's stored credentials,
            // encoded as UTF-8 and marked as a server header rather than a proxy one.
            obHttpGet.addHeader(BasicScheme.authenticate(
                new UsernamePasswordCredentials(obCVideoView.userName,
                        obCVideoView.password),
                "UTF-8",
                false));

            // The response is neither read nor checked. Only an IOException from the call is
            // logged and then rethrown to the caller.
            obDefaultHttpClient.execute(obHttpGet);
        } catch (final IOException exception) {
            DebugLog.logException("LynxConnect:CVideoView", "Exception", exception);
            throw exception;
        } finally {
            // A new client is made for each request, and shutting down its connection manager
            // releases its connections after both success and failure.
            obDefaultHttpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * These static accessors let code holding a view read or set its private fields.
     */
    public static VideoStreamingActivity getActivity(final CVideoView view) {
        return view.activity;
    }

    /**
     * set playback timeout timer
     *
     * @param view
     * @param timeoutTimerCallback
     */
    public static void setCallback(final CVideoView view, final PlaybackTimeoutTimer timeoutTimerCallback) {
        view.callback = timeoutTimerCallback;
    }

    public static TextView getStartText(final CVideoView view) {
        return view.startText;
    }

    public static PlaybackTimeoutTimer getCallback(final CVideoView view) {
        return view.callback;
    }

    public static String getCameraIp(final CVideoView view) {
        return view.cameraIp;
    }

    public static int getPort(final CVideoView view) {
        return view.port;
    }

    public static int getPresetPosition(final CVideoView view) {
        return view.presetPosition;
    }

    public static int getMediaInfoWhat(final CVideoView view) {
        return view.mediaInfoWhat;
    }

    /**
     * This constructor creates no gesture detector and registers no error or completion listener.
     */
    public CVideoView(final Context context) {
        super(context);
        DebugLog.info("LynxConnect:CVideoView", "gestureDetector called");
    }

    public CVideoView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passing this view as both gesture and double-tap listener sends taps to the methods above,
     * and the error and completion callbacks are attached to the underlying VideoView.
     */
    public CVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gestureDetector = new GestureDetector(this);
        this.gestureDetector.setOnDoubleTapListener(this);
        this.setOnErrorListener(this);
        this.setOnCompletionListener(this);
    }

}
