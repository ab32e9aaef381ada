/*
 * Drives a power switch from the main page's device list with synthetic touch events and checks
 * where its handle settles. Setup signs in, opens the main page, wraps the second device row's
 * switch layout in a new CustomToggleSwitch set to off, and keeps its off handle and the window
 * width. Positions are compared as the handle's right margin, and settle runs the main looper for
 * a second so snap animations end.
 */
package com.selvevo.shared.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvevo.shared.R;
import com.selvevo.shared.view.AppTestBase;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class CustomToggleSwitchTest extends AppTestBase {
	private CustomToggleSwitch toggle;
	private View handle;
	private int windowWidth;

	@Before
	public void switchOnTheMainPage() {
		startApp();
		signIn(USER, PASSWORD);
		openMainPage();
		View layout = main.deviceListAdapter.getView(1, null, null).findViewById(R.id.devices_toggle);
		toggle = new CustomToggleSwitch(layout, false, 0, main);
		toggle.setDeviceToggleSwitchState(false);
		handle = layout.findViewById(R.id.slider_handle_off);
		windowWidth = main.getWindowManager().getDefaultDisplay().getWidth();
	}

	private boolean touch(int action, int rawX) {
		long now = SystemClock.uptimeMillis();
		// Only the raw x changes between events; y stays 5 and portrait orientation is passed each
		// time.
		return toggle.drag(MotionEvent.obtain(now, now, action, rawX, 5, 0), Configuration.ORIENTATION_PORTRAIT);
	}

	// The raw x at which the handle's right margin would be the given one.
	private int rawXForMargin(int margin) {
		// Keeps the handle's centre under the finger: margin = window width − raw x − half the
		// handle, so a 480 px window, 60 px handle and margin 100 give raw x 350.
		return windowWidth - margin - handle.getWidth() / 2;
	}

	private int margin() {
		return ((RelativeLayout.LayoutParams) handle.getLayoutParams()).rightMargin;
	}

	private void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aShortTouchWithoutMovingIsAClick() {
		int off = toggle.offRightMargin;
		// Down alone returns false; the up one pixel away ends a short touch and counts as a tap,
		// returning true.
		assertFalse(touch(MotionEvent.ACTION_DOWN, 100));
		assertTrue(touch(MotionEvent.ACTION_UP, 101));
		settle();
		assertTrue(toggle.position);
		assertEquals(toggle.onRightMargin, margin());
		// The on end's margin lies 47 below the off end's.
		assertEquals(off - 47, toggle.onRightMargin);
	}

	@Test
	public void aDragSnapsToTheNearerEnd() {
		int on = toggle.onRightMargin;
		int off = toggle.offRightMargin;
		touch(MotionEvent.ACTION_DOWN, rawXForMargin(off));
		// Moves beyond either end clamp the handle: raw x 0 holds it at the off margin, the full
		// window width at the on margin.
		touch(MotionEvent.ACTION_MOVE, 0);
		assertEquals(off, margin());
		touch(MotionEvent.ACTION_MOVE, windowWidth);
		assertEquals(on, margin());

		// released nearer the off end: stays off
		assertFalse(touch(MotionEvent.ACTION_UP, rawXForMargin(off - 20)));
		settle();
		// The false return means the switch stays off.
		assertFalse(toggle.position);
		assertEquals(off, margin());

		// released nearer the on end: switches on
		touch(MotionEvent.ACTION_DOWN, rawXForMargin(off));
		// With no move events, the release position alone decides; 20 px short of the on margin is
		// still nearer on.
		assertTrue(touch(MotionEvent.ACTION_UP, rawXForMargin(on + 20)));
		settle();
		assertTrue(toggle.position);
		assertEquals(on, margin());
	}
}
