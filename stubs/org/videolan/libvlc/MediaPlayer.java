package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libVLC's MediaPlayer (pre-3.0 API with the wrappers' setFromDestroy). It decodes
 * nothing: play() reports Opening, then Playing when the media names a stream on a host, or
 * EncounteredError when it does not; the events arrive on the main thread as libVLC's do.
 * fire(type) reports a later event of the stream (an error or its end). Every player made is
 * kept in all() so a run can see what each was given.
 */
public class MediaPlayer {

	public static class Event {
		public static final int Opening = 0x102;
		public static final int Playing = 0x104;
		public static final int Paused = 0x105;
		public static final int EndReached = 0x109;
		public static final int EncounteredError = 0x10a;

		public final int type;

		public Event(int type) {
			this.type = type;
		}
	}

	public interface EventListener {
		void onEvent(Event event);
	}

	/** How long the stand-in takes to open a stream. */
	static final long OPEN_MILLIS = 300;

	private static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Vout vout = new Vout();
	private EventListener listener;
	private Media media;
	private boolean playing;
	private boolean opening;
	private int plays;
	private int token;

	public MediaPlayer(LibVLC libVLC) {
		synchronized (players) {
			players.add(this);
		}
	}

	public static List<MediaPlayer> all() {
		synchronized (players) {
			return new ArrayList<MediaPlayer>(players);
		}
	}

	public void setEventListener(EventListener listener) {
		this.listener = listener;
	}

	public IVLCVout getVLCVout() {
		return vout;
	}

	/** A new media stops the one playing. */
	public void setMedia(Media media) {
		stop();
		this.media = media;
	}

	public Media getMedia() {
		return media;
	}

	/** The number of times play() started a media. */
	public int getPlayCount() {
		return plays;
	}

	/** Starts the media unless it is already opening or playing. */
	public void play() {
		if (media == null || opening || playing) {
			return;
		}
		plays++;
		opening = true;
		final int play = ++token;
		fire(Event.Opening);
		Uri uri = media.getUri();
		// Opening depends only on the URI having a host; libVLC itself connects to the stream and
		// decodes it.
		final boolean opens = uri != null && uri.getHost() != null && uri.getHost().length() > 0;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (play == token) {
					fire(opens ? Event.Playing : Event.EncounteredError);
				}
			}
		}, OPEN_MILLIS);
	}

	public void pause() {
		if (playing) {
			fire(Event.Paused);
		}
	}

	public void stop() {
		token++;
		opening = false;
		playing = false;
	}

	/** Stops the media and tells the listener of no more events. */
	public void release() {
		stop();
		listener = null;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setFromDestroy(boolean fromDestroy) {
	}

	/** Reports an event of the stream to the listener on the main thread. */
	public void fire(final int type) {
		playing = type == Event.Playing;
		opening = type == Event.Opening;
		handler.post(new Runnable() {
			public void run() {
				EventListener l = listener;
				if (l != null) {
					l.onEvent(new Event(type));
				}
			}
		});
	}

	/** Draws nothing, so it keeps no view and tells no callback of a layout. */
	static final class Vout implements IVLCVout {
		/**
		 * These do nothing here, whereas libVLC draws on the given surface.
		 */
		public void setVideoView(SurfaceView videoSurfaceView) {
		}

		public void addCallback(Callback callback) {
		}

		public void removeCallback(Callback callback) {
		}

		public void attachViews() {
		}

		public void detachViews() {
		}
	}
}
