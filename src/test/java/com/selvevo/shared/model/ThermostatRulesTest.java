/*
 * Checks the temperature rules behind the smart-AC screen: how a stored Fahrenheit value is shown
 * and read back in the chosen scale, how a thermostat's demand-response status reads, the strings
 * a Thermostat builds, and the first line of the connectivity dialog. The shown and parsed helpers
 * pass a number through a fresh TextView. Two tests switch the static
 * SmartACView.temperatureFormat to Celsius partway through, so their first asserts rely on the
 * scale starting as Fahrenheit.
 */
package com.selvevo.shared.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.AirConditionerListAdapter;
import com.selvevo.shared.view.AppTestBase;
import com.selvevo.shared.view.SmartACView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ThermostatRulesTest extends AppTestBase {

	private static String shown(int temp, boolean fromF) {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		// fromF true means the int is Fahrenheit and gets converted to the current scale.
		AirConditionerListAdapter.setUiTemperatureTextFromInt(view, temp, fromF);
		return view.getText().toString();
	}

	private static int parsed(String text, boolean toF) {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		view.setText(text);
		return AirConditionerListAdapter.getTempIntFromString(view, toF);
	}

	@Test
	public void temperaturesConvertAndParseInTheChosenUnit() {
		assertEquals("72°F", shown(72, true));
		assertEquals(72, parsed("72°F", true));

		SmartACView.temperatureFormat = SmartACView.E_TemperatureScale_Celsius;
		// Conversion rounds to nearest: 72 → 22.2 → 22, 33 → 0.56 → 1, 0 → −17.8 → −18.
		assertEquals("22°C", shown(72, true));
		assertEquals("1°C", shown(33, true));
		assertEquals("-18°C", shown(0, true));
		// With fromF false the value is shown as given.
		assertEquals("23°C", shown(23, false));
		assertEquals(72, parsed("22°C", true));
		// Parsing back to Fahrenheit rounds too: 22°C → 71.6 → 72, 23°C → 73.4 → 73.
		assertEquals(73, parsed("23°C", true));
		assertEquals(23, parsed("23°C", false));
		assertEquals(10, AirConditionerListAdapter.fTempToCorrectUnit(50));
		// 50°F → 10°C and 86°F → 30°C, both exact.
		assertEquals(30, AirConditionerListAdapter.fTempToCorrectUnit(86));
	}

	@Test(expected = NumberFormatException.class)
	public void aTemperatureTextWithoutNumberIsRefused() {
		// A text without digits throws NumberFormatException instead of yielding a default.
		parsed("--°F", true);
	}

	@Test
	public void drStatusTellsEventsAndOptIn() {
		Thermostat therm = new Thermostat();
		assertFalse(therm.hasAnyCurrentOrFutureDrEvents());
		assertFalse(therm.hasEnabledCurrentOrFutureDrEvents());
		// false marks events as present but not opted in; true marks them opted in.
		therm.updateDrStatus(false);
		assertTrue(therm.hasAnyCurrentOrFutureDrEvents());
		assertFalse(therm.hasEnabledCurrentOrFutureDrEvents());
		therm.updateDrStatus(true);
		assertTrue(therm.hasEnabledCurrentOrFutureDrEvents());
		// A drStatus of 3 reads as neither.
		therm.drStatus = 3;
		assertFalse(therm.hasAnyCurrentOrFutureDrEvents());
		assertFalse(therm.hasEnabledCurrentOrFutureDrEvents());
	}

	@Test
	public void temperatureStringsFollowTheUnitAndTruncate() {
		Thermostat therm = new Thermostat();
		therm.targetT = 75;
		therm.currentT = 0;
		assertEquals("75F", therm.getTargetTemperature());
		assertEquals("75", therm.getTargetTemperatureWithoutUnit());
		assertEquals("0F", therm.getCurrentTemperature());
		SmartACView.temperatureFormat = SmartACView.E_TemperatureScale_Celsius;
		// Here conversion truncates toward zero, unlike the adapter: 75 → 23.9 → 23, 0 → −17.8 →
		// −17.
		assertEquals("23C", therm.getTargetTemperature());
		assertEquals("23", therm.getTargetTemperatureWithoutUnit());
		assertEquals("-17C", therm.getCurrentTemperature());
	}

	private String dialogFirstLine(boolean dongle, boolean modlet, boolean device, boolean isTherm) {
		// The dialog is opened on the test base's login activity.
		connectivityStatusDialog.showConnStatusDialog(login, dongle, modlet, device, isTherm);
		String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
		// Only the text before the first newline is compared.
		return text.substring(0, text.indexOf('\n'));
	}

	@Test
	public void theDialogNamesTheFirstBrokenLink() {
		startApp();
		// The first false link decides the message: dongle, then modlet, then device; for a device
		// that is not a thermostat, the undefined message is shown.
		assertEquals(login.getString(R.string.dongle_disconnected_first), dialogFirstLine(false, false, false, true));
		assertEquals(login.getString(R.string.modlet_disconnected_first), dialogFirstLine(true, false, false, true));
		assertEquals(login.getString(R.string.therm_disconnected_first), dialogFirstLine(true, true, false, true));
		assertEquals(login.getString(R.string.undefined_disconnected_first), dialogFirstLine(true, true, false, false));
	}
}
