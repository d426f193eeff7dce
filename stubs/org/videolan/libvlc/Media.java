package org.videolan.libvlc;

import android.net.Uri;

/**
 * Stand-in for libVLC's Media: the location a player is given.
 */
public class Media {

	final Uri uri;

	public Media(LibVLC libVLC, Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}
}
