package com.appspot.mobile_results.popcorn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run, as Android plays it: starts StartActivity and gives it focus, keeps
 * the clock (animation frames follow it), knows media sizes, and hands on the user's touches, back
 * presses and focus changes.
 */
class Host {

	final ActivityController<StartActivity> controller;

	Host() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		controller = Robolectric.buildActivity(StartActivity.class).setup();
		ShadowChoreographer.setPaused(true);
		controller.windowFocusChanged(true);
	}

	StartActivity activity() {
		return controller.get();
	}

	Creation creation() {
		return activity().creation;
	}

	View root() {
		return activity().getWindow().getDecorView();
	}

	View find(String tag) {
		return root().findViewWithTag(tag);
	}

	void run(long ms) {
		for (long t = 0; t < ms; t++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		}
	}

	void focus(boolean hasFocus) {
		controller.windowFocusChanged(hasFocus);
		run(1);
	}

	void back() {
		activity().onBackPressed();
	}

	/** A finger down on the view's centre, moved dx pixels sideways in ten steps, and lifted. */
	boolean drag(String tag, int dx) {
		View v = find(tag);
		if (v == null) return false;
		// The centre stays put when a view turns about its pivot, so it is taken from the parent.
		int[] at = new int[2];
		((View) v.getParent()).getLocationInWindow(at);
		float x = at[0] + v.getX() + v.getWidth() / 2f, y = at[1] + v.getY() + v.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 10 && dx != 0; step++) {
			touch(down, MotionEvent.ACTION_MOVE, x + dx * step / 10f, y);
			run(16);
		}
		touch(down, MotionEvent.ACTION_UP, x + dx, y);
		run(16);
		return true;
	}

	boolean tap(String tag) {
		return drag(tag, 0);
	}

	private void touch(long down, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		root().dispatchTouchEvent(e);
		e.recycle();
	}
}
