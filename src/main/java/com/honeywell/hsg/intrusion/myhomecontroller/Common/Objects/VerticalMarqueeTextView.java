package com.honeywell.hsg.intrusion.myhomecontroller.Common.Objects;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.MarqueeTask;

/**
 * Text view whose text scrolls upward in a loop. A MarqueeTask runs while the view is attached to
 * its window and posts each step to the UI thread; a press pauses the scrolling and it resumes once
 * the view is released. Nothing scrolls while the window is hidden.
 */
public class VerticalMarqueeTextView extends TextView {
	private Activity activity;
	private boolean measurePending = true;
	private boolean stopped = false;
	private boolean paused = false;
	private boolean suspended = false;
	// Pause between two steps in milliseconds, and pixels moved per step.
	private long scrollInterval = 50L;
	private int scrollStep = 1;

	public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast means this view can only be inflated with an Activity context; any other
		// Context throws ClassCastException here.
		activity = (Activity) context;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Both flags are reset on every attach, so a view detached and attached again scrolls
		// again and is measured afresh; each attach starts its own task.
		stopped = false;
		measurePending = true;
		new MarqueeTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only a flag is set here, before the super call; the task started on attach reads it
		// through isStopped.
		stopped = true;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Any visibility other than VISIBLE, INVISIBLE or GONE alike, suspends the scrolling.
		suspended = visibility != View.VISIBLE;
	}

	/**
	 * The static accessors take the view as an argument and expose its private state and settings.
	 */
	public static Activity getActivity(VerticalMarqueeTextView view) {
		return view.activity;
	}

	public static boolean isMeasurePending(VerticalMarqueeTextView view) {
		return view.measurePending;
	}

	public static void setMeasurePending(VerticalMarqueeTextView view, boolean pending) {
		view.measurePending = pending;
	}

	public static boolean isStopped(VerticalMarqueeTextView view) {
		return view.stopped;
	}

	public static boolean isPaused(VerticalMarqueeTextView view) {
		return view.paused;
	}

	public static void setPaused(VerticalMarqueeTextView view, boolean paused) {
		view.paused = paused;
	}

	public static boolean isSuspended(VerticalMarqueeTextView view) {
		return view.suspended;
	}

	public static long getScrollInterval(VerticalMarqueeTextView view) {
		return view.scrollInterval;
	}

	public static int getScrollStep(VerticalMarqueeTextView view) {
		return view.scrollStep;
	}
}
