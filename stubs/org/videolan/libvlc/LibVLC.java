package org.videolan.libvlc;

import java.util.ArrayList;

/**
 * Stand-in for libVLC's LibVLC (org.videolan.libvlc, the native video library, which cannot run on
 * a JVM). It keeps its options and whether it was released; players and media made from a
 * released instance fail as the native library does.
 */
public class LibVLC {

	public interface OnNativeCrashListener {
		void onNativeCrash();
	}

	static OnNativeCrashListener crashListener;

	final ArrayList<String> options;
	boolean released;

	public LibVLC(ArrayList<String> options) {
		this.options = options;
	}

	public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
		crashListener = listener;
	}

	public void release() {
		released = true;
	}

	void checkLive() {
		if (released) {
			throw new IllegalStateException("LibVLC released");
		}
	}
}
