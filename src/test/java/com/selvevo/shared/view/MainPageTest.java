/*
 * Exercises the main page after sign-in. The tests cover switching tabs and hiding the device and
 * thermostat sections for an account with empty lists. They also cover logging out and switching
 * appliances on the server by tap and by slider drag. The last test checks the dialog for an
 * unconnected device. Rows are built straight from the adapters, and the server's appliance state
 * is read under the lock on server.data.
 */
package com.selvevo.shared.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.shared.model.CustomTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainPageTest extends AppTestBase {

	private void signedIn(String user, String password) {
		startApp();
		signIn(user, password);
	}

	/**
	 * A null convertView makes the adapter inflate a new row from its current data on every call,
	 * so each check sees the latest list.
	 */
	private View row(int index) {
		return main.deviceListAdapter.getView(index, null, null);
	}

	private boolean switchedOn(int index) {
		View toggle = row(index).findViewById(R.id.on_off_toggle);
		// The toggle's state is read from which drawable its background was created from;
		// switch_on_bg means on.
		return shadowOf(toggle.getBackground()).getCreatedFromResId() == R.drawable.switch_on_bg;
	}

	private boolean serverPower(int applianceId) {
		synchronized (server.data) {
			return server.data.account(USER).appliance(applianceId).isPoweredOn;
		}
	}

	private void settle() {
		// Advances the looper clock by a second so posts delayed into the future also run, which
		// idle() alone would leave queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void tabsShowTheirPages() {
		signedIn(USER, PASSWORD);
		openMainPage();
		View summaryTab = main.findViewById(R.id.nav_summary);
		View devicesTab = main.findViewById(R.id.nav_devices);
		// With non-empty lists both sections show, and the summary tab starts selected with its
		// page visible.
		assertTrue(shown(main.findViewById(R.id.relativeLayout_devices)));
		assertTrue(shown(main.findViewById(R.id.relativeLayout_smartac)));
		assertTrue(shown((View) summaryTab.getTag()));
		assertTrue(summaryTab.isSelected());

		// A tab click shows only its own page and moves the selection to itself.
		devicesTab.performClick();
		assertTrue(shown((View) devicesTab.getTag()));
		assertFalse(shown((View) summaryTab.getTag()));
		assertFalse(shown((View) main.findViewById(R.id.nav_smartAC).getTag()));
		assertTrue(devicesTab.isSelected());
		assertFalse(summaryTab.isSelected());
	}

	@Test
	public void emptyListsKeepTheirTabsHidden() {
		signedIn("empty@home.example", "empty-pass");
		// Built here rather than with openMainPage, whose wait needs non-empty lists and would
		// time out for this account.
		main = Robolectric.buildActivity(MainControlPageActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		View devicePage = (View) main.findViewById(R.id.nav_devices).getTag();
		View smartAcPage = (View) main.findViewById(R.id.nav_smartAC).getTag();
		waitFor(() -> "Loading devices".equals(((TextView) devicePage.findViewById(R.id.loading_bar_text)).getText().toString())
				&& !shown(devicePage.findViewById(R.id.device_list_loading_bar))
				&& shown(smartAcPage.findViewById(R.id.air_cond_empty_list_hint)));
		assertFalse(shown(main.findViewById(R.id.relativeLayout_devices)));
		assertFalse(shown(main.findViewById(R.id.relativeLayout_smartac)));
	}

	@Test
	public void logOutReturnsToTheLoginScreen() throws Exception {
		signedIn(USER, PASSWORD);
		openMainPage();

		shadowOf(main).clickMenuItem(R.id.item_logout);
		assertTrue(main.isFinishing());
		// Logout finishes the main page with RESULT_LOGIN_AS_DIFF_USER, passed on to the login
		// screen by hand.
		assertEquals(BaseActivity.RESULT_LOGIN_AS_DIFF_USER, shadowOf(main).getResultCode());
		shadowOf(login).receiveResult(mainIntent, shadowOf(main).getResultCode(), null);
		assertEquals("See you soon!", text(login, R.id.loading_bar_text).getText().toString());
		assertTrue(shown(login.findViewById(R.id.custom_loading_bar)));
		assertFalse(login.getClient().isLoggedIn());

		// After a restart nothing starts and the name is empty, so logout left no token to sign in
		// with.
		newProcess();
		startApp();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", text(login, R.id.username).getText().toString());
	}

	@Test
	public void devicesSwitchOnTheServer() {
		signedIn(USER, PASSWORD);
		openMainPage();
		assertEquals(4, main.deviceListAdapter.getCount());
		assertEquals("Space Heater", ((TextView) row(1).findViewById(R.id.device_item_name)).getText().toString());
		assertFalse(switchedOn(1));

		// Row index i shows appliance i+1 here: tapping row 1 switches appliance 2 on, which the
		// server sees asynchronously.
		row(1).findViewById(R.id.on_off_toggle).performClick();
		settle();
		waitFor(() -> serverPower(2));

		View handle = row(0).findViewById(R.id.slider_handle_off);
		long now = SystemClock.uptimeMillis();
		// A drag on row 0's handle from x 310 to x 100 over 400 ms switches appliance 1 off.
		handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 310, 5, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 100, 5, 0));
		settle();
		waitFor(() -> !serverPower(1));

		// The reloaded list must show the server's new states.
		main.findViewById(R.id.update_devices).performClick();
		waitFor(() -> !main.deviceListAdapter.isEmpty());
		assertTrue(switchedOn(1));
		assertFalse(switchedOn(0));
	}

	@Test
	public void aDeviceNotConnectedShowsTheConnectivityDialog() {
		signedIn(USER, PASSWORD);
		openMainPage();
		// Row 2's appliance is not connected, so its toggle is covered and a tap shows the
		// connectivity text instead.
		View cover = row(2).findViewById(R.id.toggle_inactive_cover);
		assertTrue(shown(cover));
		cover.performClick();
		CharSequence shownText = ((CustomTextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText();
		assertTrue(shownText.toString().startsWith(main.getString(R.string.modlet_disconnected_first)));
	}
}
