/*
 * Turns LibVLC player events into PlayerCallBack calls and keeps LibVlcPlayer's static error flag
 * up to date. EndReached sets the flag, while Opening and Playing clear it.
 */
package com.honeywell.libvlc.wrappers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.videolan.libvlc.MediaPlayer;

class MyPlayerListener implements MediaPlayer.EventListener {
    String vidUrl;
    private WeakReference<Activity> mOwner;
    Context mContext;
    final LibVlcPlayer outer;
    LibVlcPlayer player;

    /**
     * LibVlcPlayer passes the same instance as both outer and libVlcPlayer, so the flag updates
     * and callbacks go to one player.
     */
    public MyPlayerListener(LibVlcPlayer outer , Activity activity,LibVlcPlayer libVlcPlayer) {
        this.outer = outer;
        this.mOwner = new WeakReference<Activity>(activity);
        this.mContext = activity;
        this.player = libVlcPlayer;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        // Event types not listed below, such as Stopped or position changes, are ignored.
        switch (event.type) {
            // A playback error reaches the host but leaves the error flag unchanged.
            case MediaPlayer.Event.EncounteredError:
                player.mPlayerCallBack.mediaPlayerErrorOccured();
                Log.d("LibVlcPlayer", "Player EncounteredError");
                break;
            case MediaPlayer.Event.EndReached:
                // Marks the end of the stream as an error state before notifying the host.
                outer.setVideoError(true);
                Log.d("LibVlcPlayer", "Player EndReached");
                player.mPlayerCallBack.playerEndReached();
                break;
            case MediaPlayer.Event.Paused:
                Log.d("LibVlcPlayer", "Player status:MediaPaused");
                // Pausing is reported to the host as buffering, the same as Opening.
                player.mPlayerCallBack.mediaPlayerBuffering();
                break;
            case MediaPlayer.Event.Opening:
                outer.setVideoError(false);
                Log.d("LibVlcPlayer", "Player status:MediaPlayerOpening");
                player.mPlayerCallBack.mediaPlayerBuffering();
                break;
            case MediaPlayer.Event.Playing:
                outer.setVideoError(false);
                Log.d("LibVlcPlayer", "Player status:MediaPlayerPlaying");
                player.mPlayerCallBack.mediaPlayerPlaying();
                break;
        }
    }
}
