/*
 * Tests the thermostat list on the smart AC tab and the edit screen it opens. The list tests check
 * row text, refresh while a target is pending, and a tap either opening the edit screen or showing
 * which link is broken. The edit tests hold +, save only changed fields, cancel, and show Celsius
 * while sending Fahrenheit. A held + or − steps the target from a background TemperatureSetTask.
 * hold presses the button, polls with waitFor until the wanted text shows, then releases.
 */
package com.selvevo.shared.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.stubserver.StubData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

public class SmartAcTest extends AppTestBase {
	/**
	 * The edit screen opened by the latest openEdit, which hold presses buttons on.
	 */
	private EditSmartAcActivity edit;

	private void mainPage() {
		startApp();
		signIn(USER, PASSWORD);
		openMainPage();
		main.findViewById(R.id.nav_smartAC).performClick();
		idle();
	}

	private View row(int index) {
		return main.airCondListAdapter.getView(index, null, null);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Row index i shows thermostat i+1 in these tests.
	 */
	private StubData.Thermostat onServer(int id) {
		synchronized (server.data) {
			return server.data.account(USER).thermostat(id);
		}
	}

	private ActivityController<EditSmartAcActivity> openEdit(int index) {
		// Tapping a row records an intent for the edit screen, which is built from it.
		row(index).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<EditSmartAcActivity> controller = Robolectric.buildActivity(EditSmartAcActivity.class, intent).setup();
		edit = controller.get();
		return controller;
	}

	// Holds + or − until the condition holds, then lets go.
	private void hold(int buttonId, BooleanSupplier until) {
		View button = edit.findViewById(buttonId);
		long now = SystemClock.uptimeMillis();
		// The down and up events share a down time, with the up 100 ms later. Half a second of
		// looper time afterwards lets the release's posts run.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		waitFor(until);
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void theListShowsEachThermostatAndRefreshesWhilePending() {
		mainPage();
		View page = (View) main.findViewById(R.id.nav_smartAC).getTag();
		assertTrue(shown(page));
		assertEquals("(3)", text(page, R.id.ac_count));
		assertEquals("Living Room AC", text(row(0), R.id.air_cond_name));
		assertEquals("thermostat mode", text(row(0), R.id.air_cond_mode));
		assertEquals("off mode", text(row(1), R.id.air_cond_mode));
		assertEquals("77°F", text(row(0), R.id.current_value));
		assertEquals("72°F", text(row(0), R.id.target_value));
		assertEquals("DR Enabled", text(row(0), R.id.dr_state));
		assertEquals("DR Disabled", text(row(2), R.id.dr_state));
		assertFalse(shown(row(1).findViewById(R.id.dr_state)));
		// Row 2's target is pending, so the list keeps refreshing, and a server-side change to 68
		// must appear with no user action.
		assertTrue(shown(row(2).findViewById(R.id.targ_pending)));
		assertFalse(shown(row(0).findViewById(R.id.targ_pending)));

		synchronized (server.data) {
			server.data.account(USER).thermostat(3).targetT = 68;
		}
		waitFor(() -> "68°F".equals(text(row(2), R.id.target_value)));
	}

	@Test
	public void tappingOpensEditOrTellsWhichLinkIsBroken() {
		mainPage();
		// Row 1's thermostat is not connected, so the tap shows the dialog and starts nothing.
		row(1).performClick();
		CharSequence shownText = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText();
		assertTrue(shownText.toString().startsWith(main.getString(R.string.modlet_disconnected_first)));
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		openEdit(0);
		assertEquals("Living Room AC", text(edit.findViewById(R.id.edit_smartac_main), R.id.smart_ac_name));
		assertEquals("72°F", ((TextView) edit.findViewById(R.id.smart_ac_targ)).getText().toString());
	}

	// True while a hold still steps the target in the background.
	private static boolean stepping() {
		// Scans every live thread's stack for a frame of TemperatureSetTask.
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().equals(TemperatureSetTask.class.getName()));
	}

	@Test
	public void saveSendsWhatChanged() throws Exception {
		mainPage();
		openEdit(0);
		assertTrue(shown(edit.findViewById(R.id.ac_details_back_container)));
		// From 72 the hold needs at least two steps. Stepping may pass 74 before the release
		// lands, so only target >= 74 is asserted.
		hold(R.id.temp_plus_btn, () -> "74°F".equals(edit.target.getText().toString()));
		// letting go stops the stepping, well before it could reach the bound
		Thread.sleep(300);
		assertFalse(stepping());
		int target = Integer.parseInt(edit.target.getText().toString().replace("°F", ""));
		assertTrue(target >= 74);
		// Any change swaps the back button for save and cancel.
		edit.findViewById(R.id.dr_toggle).findViewById(R.id.on_off_toggle).performClick();
		edit.findViewById(R.id.therm_toggle).findViewById(R.id.on_off_toggle).performClick();
		assertTrue(shown(edit.findViewById(R.id.ac_details_save_container)));
		assertFalse(shown(edit.findViewById(R.id.ac_details_back_container)));

		edit.findViewById(R.id.ac_details_save_button).performClick();
		assertTrue(edit.isFinishing());
		// Save finishes at once; the new target, thermostat off and drStatus 1 reach the server
		// asynchronously, then the list row shows them.
		waitFor(() -> onServer(1).targetT == target && !onServer(1).thermState && onServer(1).drStatus == 1);
		waitFor(() -> "off mode".equals(text(row(0), R.id.air_cond_mode)) && ("" + target + "°F").equals(text(row(0), R.id.target_value)));
	}

	// Keeps holding for a while once the bound is reached.
	private static boolean sleptAtTheBound() throws InterruptedException {
		// Keeps the hold going for 500 ms past 86 and always returns true so it can follow the &&
		// check.
		Thread.sleep(500);
		idle();
		return true;
	}

	@Test
	public void cancelRestoresAndBackLeavesUnchanged() {
		mainPage();
		openEdit(0);
		// 86°F stays shown after extra holding, so it is the upper bound.
		hold(R.id.temp_plus_btn, () -> {
			try {
				return "86°F".equals(edit.target.getText().toString()) && sleptAtTheBound();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("86°F", edit.target.getText().toString());
		// Cancel puts back the loaded 72 and the back button, and leaving then sends nothing.
		edit.findViewById(R.id.ac_details_cancel_button).performClick();
		assertEquals("72°F", edit.target.getText().toString());
		assertTrue(shown(edit.findViewById(R.id.ac_details_back_container)));

		edit.findViewById(R.id.ac_details_back_button).performClick();
		assertTrue(edit.isFinishing());
		assertEquals(72, onServer(1).targetT);
	}

	@Test
	public void celsiusIsShownAndSentAsFahrenheit() {
		mainPage();
		// 72°F shows as 22°C since (72−32)×5/9 = 22.2, and 77°F as 25°C. One step to 23°C is sent
		// as 23×9/5+32 = 73.4, stored as 73.
		shadowOf(main).clickMenuItem(R.id.temp_in_c);
		waitFor(() -> "22°C".equals(text(row(0), R.id.target_value)));
		assertEquals("25°C", text(row(0), R.id.current_value));

		openEdit(0);
		assertEquals("22°C", edit.target.getText().toString());
		hold(R.id.temp_plus_btn, () -> !"22°C".equals(edit.target.getText().toString()));
		assertEquals("23°C", edit.target.getText().toString());
		edit.findViewById(R.id.ac_details_save_button).performClick();
		waitFor(() -> onServer(1).targetT == 73);
		// only the target changed, so only the target was sent
		assertTrue(onServer(1).thermState);
		assertEquals(2, onServer(1).drStatus);

		shadowOf(main).clickMenuItem(R.id.temp_in_f);
		waitFor(() -> "73°F".equals(text(row(0), R.id.target_value)));
	}
}
