/*
 * Exercises the HTTP client against the test base's local server: login and its failure, the
 * relogin notice on an expired session, error messages for other statuses, and the savings,
 * readings and plan calls. A listener records relogin and update notices in heard, so tests can
 * count how many reach it. For one call, a second loopback server that answers every request with
 * 503 replaces the static base URL, which is put back in finally. The last two tests check Plan
 * and ScheduleEvent equality without any server.
 */
package com.selvevo.shared.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.selvevo.shared.R;
import com.selvevo.shared.view.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class SelveVoClientTest extends AppTestBase {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<String>();
	private SelveVoClient client;

	@Before
	public void newClient() {
		// The token URL points at the local server, so login requests stay on the loopback.
		client = new SelveVoClient(context, "YOUR_API_ACCESS_KEY", "YOUR_API_SECRET_KEY",
				server.url() + "/oauth/tAuthAccessToken/Retrieve", "properties");
		client.setListener(new SelveVoClientListener() {
			public void notifyReloginRequired(String reason) {
				heard.add("relogin " + reason);
			}

			public void notifyUpdateRequired() {
				heard.add("update");
			}
		});
	}

	@Test
	public void a401FromTheAccessUrlIsAWrongPassword() throws Exception {
		// A 401 from the token URL only makes login return false; no relogin notice is sent.
		assertFalse(client.login(USER, "wrong-pass"));
		assertFalse(client.isLoggedIn());
		assertTrue(heard.isEmpty());

		assertTrue(client.login(USER, PASSWORD));
		assertTrue(client.isLoggedIn());
	}

	@Test
	public void a401ElsewhereAsksOnceForANewLogin() throws Exception {
		client.login(USER, PASSWORD);
		// A zero-second session on the server makes the next call meet an expired session.
		server.sessionSeconds = 0;
		// Both calls throw ReloginRequiredException, yet the listener hears only one notice.
		for (int i = 0; i < 2; i++) {
			try {
				client.getAllAppliances();
				fail();
			} catch (ReloginRequiredException expected) {
			}
		}
		assertEquals("[relogin Session expired]", heard.toString());
		assertFalse(client.isLoggedIn());
		// The user name survives the logout.
		assertEquals(USER, client.getUsername());
	}

	@Test
	public void otherStatusesThrowTheBodyOrTheCode() throws Exception {
		client.login(USER, PASSWORD);
		Plan unknown = new Plan();
		unknown.id = 99;
		try {
			client.editPlan(unknown);
			fail();
		} catch (Exception e) {
			// The server's error body, which names plan 99, becomes the exception message.
			assertTrue(e.getMessage(), e.getMessage().contains("99"));
		}

		// Port 0 lets the system pick any free loopback port.
		HttpServer silent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		silent.createContext("/", exchange -> {
			// A length of -1 sends no body, so the client's message can only carry the status
			// code.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		silent.start();
		String saved = SelveVoClient.apiBaseURL;
		SelveVoClient.apiBaseURL = "http://127.0.0.1:" + silent.getAddress().getPort();
		try {
			client.getUserUrl();
			fail();
		} catch (Exception e) {
			// Format: the bad_server_response text, a newline, then the resp_code text, a space
			// and the code.
			assertEquals(context.getString(R.string.bad_server_response) + "\n"
					+ context.getString(R.string.resp_code) + " 503", e.getMessage());
		} finally {
			SelveVoClient.apiBaseURL = saved;
			silent.stop(0);
		}
	}

	@Test
	public void savingsSummaryComesForEachPeriod() throws Exception {
		client.login(USER, PASSWORD);
		double previous = 0;
		for (SelveVoClient.TimePeriod period : new SelveVoClient.TimePeriod[] {
				SelveVoClient.TimePeriod.DAY, SelveVoClient.TimePeriod.WEEK, SelveVoClient.TimePeriod.MONTH }) {
			SavingsSummary summary = client.getSavingsSummary(period);
			// Energy must grow from day to week to month, and cost must equal energy times price
			// within 0.01.
			assertTrue(summary.energyUsed > previous);
			assertEquals(summary.energyUsed * summary.pricePerKWh, summary.energyCost, 0.01);
			assertEquals(4, summary.totalDevices);
			previous = summary.energyUsed;
		}
		// The year is only checked for a positive total.
		assertTrue(client.getSavingsSummary(SelveVoClient.TimePeriod.YEAR).energyUsed > 0);
	}

	@Test
	public void readingsAreSummedPerTimeAndTotalledPerAppliance() throws Exception {
		client.login(USER, PASSWORD);
		ReadingList day = client.getReadings(SelveVoClient.TimePeriod.DAY, "1,4");
		// The "1,4" filter comes back as the appliance ids 1 and 4.
		assertArrayEquals(new int[] {1, 4}, day.filteredAppliances);
		// 1440 readings for a day, one a minute.
		assertEquals(1440, day.readings.length);
		// Each reading sums both appliances: 60 W + 900 W = 960 W.
		assertEquals(60 + 900, day.readings[0].power);
		assertTrue(day.readings[0].epochSeconds < day.readings[1].epochSeconds);
		// 60 W and 900 W for 24 hours
		assertEquals(1.44, day.totalEnergy[0], 0.001);
		// The totals are kWh per appliance in filter order: 0.06 kW × 24 h = 1.44, 0.9 kW × 24 h =
		// 21.6.
		assertEquals(21.6, day.totalEnergy[1], 0.001);

		ReadingList year = client.getReadings(SelveVoClient.TimePeriod.YEAR, "1,4");
		// Each year reading is worth 24 hours of the 60 W appliance, 24 × 0.06 = 1.44 kWh.
		assertEquals(year.readings.length * 24 * 0.06, year.totalEnergy[0], 0.001);
		assertTrue(year.totalEnergy[0] > 500);
	}

	@Test
	public void plansAreFetchedEditedAndCreated() throws Exception {
		client.login(USER, PASSWORD);
		Plan[] plans = client.getPlans();
		// The server starts with two plans.
		assertEquals(2, plans.length);

		Plan edited = plans[0];
		edited.name = "Weekday nights";
		edited.priority = 3;
		// editPlan returns the plan as the server now holds it, equal to the edited one.
		assertEquals(edited, client.editPlan(edited));

		Plan created = new Plan();
		created.id = 7;
		created.name = "Heater at dawn";
		created.startDate = "2026-12-01";
		created.endDate = "2027-03-01";
		created.scheduleEvents = new ScheduleEvent[] {new ScheduleEvent(true, "Monday", "06:00")};
		created.appliances = new Appliance[] {plans[1].appliances[0]};
		client.createPlan(created);

		Plan[] again = client.getPlans();
		assertEquals(3, again.length);
		assertEquals(edited, again[0]);
		// The edited plan keeps its place first and the new plan is appended third.
		assertEquals(created, again[2]);
	}

	@Test
	public void planEqualityIgnoresOrderAndDescription() {
		Plan a = plan(new ScheduleEvent(true, "Monday", "06:00"), new ScheduleEvent(false, "Monday", "09:00"));
		Plan b = plan(new ScheduleEvent(false, "Monday", "09:00"), new ScheduleEvent(true, "Monday", "06:00"));
		b.description = "other";
		// Differing event order and description still compare equal.
		assertEquals(a, b);

		b.name = null;
		// The name takes part in equality, null included.
		assertNotEquals(a, b);
		b.name = a.name;
		b.scheduleEvents = new ScheduleEvent[] {new ScheduleEvent(true, "Monday", "06:00")};
		assertNotEquals(a, b);
		b.scheduleEvents = null;
		assertNotEquals(a, b);
		// Null events make the plans unequal from either side.
		assertNotEquals(b, a);
		b.scheduleEvents = a.scheduleEvents;
		b.appliances = new Appliance[] {new Appliance()};
		// A different appliance list breaks equality too.
		assertNotEquals(a, b);
	}

	@Test
	public void equalScheduleEventsHashAlike() {
		ScheduleEvent a = new ScheduleEvent(true, null, "06:00");
		ScheduleEvent b = new ScheduleEvent(true, null, "06:00");
		// A null day still lets equal events compare and hash alike.
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, new ScheduleEvent(false, null, "06:00"));
		assertNotEquals(a, new ScheduleEvent(true, "Monday", "06:00"));
		// Comparing with null yields false rather than throwing.
		assertFalse(a.equals(null));
	}

	private static Plan plan(ScheduleEvent... events) {
		Plan plan = new Plan();
		plan.id = 1;
		plan.name = "Nights";
		plan.startDate = "2026-01-01";
		plan.scheduleEvents = events;
		return plan;
	}
}
