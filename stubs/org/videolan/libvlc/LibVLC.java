package org.videolan.libvlc;

import java.util.ArrayList;

/**
 * Stand-in for libVLC's LibVLC (org.videolan.libvlc, the native video library, which cannot run on
 * a JVM): the instance players and media are made from.
 */
public class LibVLC {

	public interface OnNativeCrashListener {
		void onNativeCrash();
	}

	/**
	 * This loads no native library, unlike libVLC.
	 */
	public LibVLC(ArrayList<String> options) {
	}

	public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
	}
}
