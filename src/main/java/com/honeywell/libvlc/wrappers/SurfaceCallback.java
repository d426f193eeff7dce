/*
 * Logs the SurfaceView lifecycle and keeps LibVlcPlayer's mSurface in step with the holder's
 * current surface. When the surface changes, the player's video output is pointed at the view
 * again.
 */
package com.honeywell.libvlc.wrappers;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final LibVlcPlayer outer;

    SurfaceCallback(LibVlcPlayer outer2) {
        this.outer = outer2;
    }

    @Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int fmt, int width, int height) {

        Log.d("LibVlcPlayer", "HLS Surface surfaceChanged"+this.outer.mActivity.getLocalClassName());

		// The pixel format is only logged here and does not change any behaviour.
		if (fmt == PixelFormat.RGBX_8888)
		    Log.d("LibVlcPlayer", "Pixel format is RGBX_8888");
		else if (fmt == PixelFormat.RGB_565)
		    Log.d("LibVlcPlayer", "Pixel format is RGB_565");
		else if (fmt == ImageFormat.YV12)
		    Log.d("LibVlcPlayer", "Pixel format is YV12");
		else
		    Log.d("LibVlcPlayer", "Pixel format is other/unknown");
       // With mLibVLC null, before startStreaming or after releasePlayer, there is no attached
       // output to update.
       if(this.outer.mLibVLC == null)
           return;
		Surface newsurface = surfaceholder.getSurface();

		// The check compares references, so the same surface reported again does nothing and only
		// a new surface triggers setVideoView.
		if (this.outer.mSurface != newsurface) {
			this.outer.mSurface = newsurface;
			Log.d("LibVlcPlayer", "surfaceChanged: " + outer.mSurface);
            this.outer.mMediaPlayer.getVLCVout().setVideoView(this.outer.mSurfaceView);
 		}
	}

    @Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {

        Log.d("LibVlcPlayer", "HLS Surface surfaceCreated"+this.outer.mActivity.getLocalClassName());

	}

    @Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {

        Log.d("LibVlcPlayer", "HLS Surface surfaceDestroyed"+this.outer.mActivity.getLocalClassName());

        if(this.outer.mLibVLC == null)
            return;
        // Clearing this makes the next surfaceChanged treat a recreated surface as new and rebind
        // the view.
        this.outer.mSurface = null;
    }
}
