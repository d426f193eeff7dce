/*
 * Wraps a LibVLC MediaPlayer so that a stream URI plays into an Android SurfaceView sized to the
 * video's aspect ratio. attachSurface supplies the activity and view first, then startStreaming
 * detaches any earlier binding, gets the shared LibVLC instance, attaches the player's video
 * output to the view and starts playback. LibVLC reports the video dimensions through onNewLayout,
 * which stores them and resizes the view, and onConfigurationChanged reapplies them after
 * rotation. MyPlayerListener and SurfaceCallback read and write this object's package-private
 * fields, and a non-null mLibVLC marks that the video output is attached.
 */
package com.honeywell.libvlc.wrappers;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class LibVlcPlayer implements  IVLCVout.Callback {

    private static final String TAG = "LibVlcPlayer";

    private SurfaceHolder mSurfaceHolder;

    LibVLC mLibVLC;
    Surface mSurface = null;
    private int mVideoHeight;
    private int mVideoWidth;

    SurfaceView mSurfaceView;
    Activity mActivity;

    MediaPlayer mMediaPlayer = null;

    /**
     * Bound to this player so surface events can read mLibVLC, mSurface and mMediaPlayer.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceCallback(LibVlcPlayer.this);

    private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(LibVlcPlayer.this, this.mActivity, LibVlcPlayer.this);

    PlayerCallBack mPlayerCallBack;
    /**
     * Static, so one flag is shared by every instance: MyPlayerListener sets it on EndReached and
     * clears it on Opening and Playing.
     */
    static boolean isVideoError = false;

    public LibVlcPlayer(Activity activity, PlayerCallBack iplayerCallBack) {
        this.mActivity = activity;
        this.mPlayerCallBack = iplayerCallBack;
    }
    /**
     * Joins every key and value, e.g. a single key "a" holding 1 gives "Bundle{ a => 1; }Bundle",
     * and an empty bundle gives "Bundle{ }Bundle".
     */
    public static String bundle2string(Bundle bundle) {
        String string = "Bundle{";
        for (String key : bundle.keySet()) {
            string += " " + key + " => " + bundle.get(key) + ";";
        }
        string += " }Bundle";
        return string;
    }

    /**
     * Needs mSurfaceView to be set already; sets the buffer format to RGBX_8888 and registers the
     * surface callback.
     */
    private void initialiseVLCSurface() {
        this.mSurfaceHolder = this.mSurfaceView.getHolder();
        if (mSurfaceHolder == null)
            return;
        this.mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
        this.mSurfaceHolder.addCallback(mSurfaceCallback);
    }

    private void setSize(int videoWidth, int videoHeight) {

        Log.d(TAG, "Surface width:" + videoWidth+" Height:" + videoHeight);
    // skip when surface size is invalid
        if (videoWidth * videoHeight <= 1) {
            return;
        }
        // store video size
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;

        int w = mActivity.getWindow().getDecorView().getWidth();
        int h = mActivity.getWindow().getDecorView().getHeight();
        boolean isPortrait = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Swaps the decor size when it disagrees with the reported orientation, e.g. 1080x1920
        // while in landscape becomes w=1920, h=1080.
        if (w > h && isPortrait || w < h && !isPortrait) {
            int i = w;
            w = h;
            h = i;
        }

        // Align width and height to our surface dimensions
        float aspectRatio = (float)mVideoWidth / (float)mVideoHeight;
        // Fits the video inside the window: for a 1920x1080 window and 640x480 video the window
        // ratio 1.78 is not below 1.33, so w = 1080*1.33 = 1440; for 1920x800 video (2.4) h =
        // 1920/2.4 = 800.
        if ((float)w / (float)h < aspectRatio) {
            h = (int)((float)w / aspectRatio);
        } else {
            w = (int)((float)h * aspectRatio);
        }

            // The buffer keeps the video's native size while the layout params scale the view on
            // screen.
            mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
            final ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            mSurfaceView.setLayoutParams(layoutParams);
            mSurfaceView.invalidate();
    }



    /**
     * Unlike releasePlayer, this stops rather than pauses and releases the MediaPlayer, so a later
     * startStreaming has to build a new one.
     */
    public void onDestroy() {
        mMediaPlayer.setFromDestroy(true);
        if (this.mLibVLC != null) {
            // Stops a player that is still playing.
            if (mMediaPlayer.isPlaying()) {
                Log.i(TAG, "Player paused");
                mMediaPlayer.stop();
            }
            org.videolan.libvlc.IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.removeCallback(this);
            vout.detachViews();
            mSurfaceHolder = null;
            mLibVLC = null;

            mVideoWidth = 0;
            mVideoHeight = 0;
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    public void pause() {

        mMediaPlayer.pause();
    }


    /**
     * Always returns false; no snapshot file is written.
     */
    public boolean takeSnapShot(String filepath, int i, int i1) {
        return false;
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public void play() {
        mMediaPlayer.play();

    }


    public void startStreaming(String streamURI) {
        // Detaches the previous run's video output and callback before they are added again below;
        // an existing MediaPlayer is kept and reused.
        releasePlayer();
        initialiseVLCSurface();

        try {
            this.mLibVLC = LibVlcReference.getInstance(this.mActivity);
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer(this.mLibVLC);
            }
            // Set up video output
            mMediaPlayer.setEventListener(mPlayerListener);
            final IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.setVideoView(mSurfaceView);
            vout.addCallback(this);
            vout.attachViews();
            // Play Stream
            final Media media = new Media(this.mLibVLC, Uri.parse(streamURI));
            mMediaPlayer.setMedia(media);
            mMediaPlayer.play();
        } catch (Exception e) {
               // Any failure while building or starting the player reaches the host as this fixed
               // message.
               mPlayerCallBack.handleVideoError("Video player instance failed");
              e.printStackTrace();
        }

    }

    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight,
                                int sarNum, int sarDen) {
        // A zero width or height means LibVLC has no frame size yet, so the view is left as it is.
        if (width * height == 0)
            return;

        // store video size
        mVideoWidth = width;
        mVideoHeight = height;
        setSize(mVideoWidth, mVideoHeight);
    }

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {

    }

    /**
     * Before the first layout the stored size is 0x0, so setSize returns at once.
     */
    public void onConfigurationChanged() {
        setSize(mVideoWidth,mVideoHeight);
    }


    /**
     * Attach the surface from the activity to library
     * @param activity
     * @param surfaceView
     */
    public void attachSurface(Activity activity, SurfaceView surfaceView) {
        mActivity = activity;
        mSurfaceView = surfaceView;
        initialiseVLCSurface();
    }



    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    /**
     * Release Player Instances
     */
    public void releasePlayer() {
        // Pauses rather than stops and keeps the MediaPlayer and its media for reuse; mLibVLC
        // being null marks the output as detached, so a second call does nothing.
        if (this.mLibVLC != null) {
            if (mMediaPlayer.isPlaying()) {
                Log.i(TAG, "Player paused");
                mMediaPlayer.pause();
            }
            org.videolan.libvlc.IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.removeCallback(this);
            vout.detachViews();
            this.mSurfaceHolder = null;
            this.mLibVLC = null;
            this.mVideoWidth = 0;
            this.mVideoHeight = 0;
        }
    }

    public void createVLCInstance(){
    }


    public boolean isVideoError() {
        return isVideoError;
    }

    public void setVideoError(boolean videoError) {
        isVideoError = videoError;
    }

    /**
     * Always returns -1, whatever setTransform was given.
     */
    public int getTransform() {
        return -1;
    }

    /**
     * Stops playback rather than pausing it, so resuming needs a fresh startStreaming.
     */
    public void onPause() {
        mMediaPlayer.setFromDestroy(true);
        mMediaPlayer.stop();

    }
    public void setTransform(int transform) {

    }
}
