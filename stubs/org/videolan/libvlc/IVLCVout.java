package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * Stand-in for libVLC's video output interface (pre-3.0 API): where a player draws and who hears
 * of its layout.
 */
public interface IVLCVout {

	interface Callback {
		void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);

		void onSurfacesCreated(IVLCVout vlcVout);

		void onSurfacesDestroyed(IVLCVout vlcVout);
	}

	void setVideoView(SurfaceView videoSurfaceView);

	void addCallback(Callback callback);

	void removeCallback(Callback callback);

	void attachViews();

	void detachViews();
}
