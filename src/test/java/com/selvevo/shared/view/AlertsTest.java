/*
 * Drives the alerts screen through the real app flow, starting from sign-in against the test
 * server. Each test reaches AlertActivity by tapping the alert count on the main page's summary.
 * It then builds the activity from the intent that tap started. Tests read and change the server's
 * alerts only while holding the lock on server.data. The app's requests are served while the test
 * thread runs. The tests check the rows, read marking on expand, a refetch, a start without
 * sign-in, and date formatting.
 */
package com.selvevo.shared.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.AlertListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AlertsTest extends AppTestBase {

	/**
	 * The summary must show 3 before the tap, so group indexes 0 to 2 exist in every test.
	 * Robolectric does not launch the started activity itself, so it is built from the recorded
	 * intent.
	 */
	private AlertActivity openAlerts() {
		startApp();
		signIn(USER, PASSWORD);
		openMainPage();
		// Each nav tab keeps its page view in its tag, which is where the summary fields are
		// looked up.
		View summary = (View) main.findViewById(R.id.nav_summary).getTag();
		assertEquals("3", ((TextView) summary.findViewById(R.id.summary_number_alerts)).getText().toString());
		summary.findViewById(R.id.summary_alerts_linear_layout).performClick();
		return Robolectric.buildActivity(AlertActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String status(int alertId) {
		synchronized (server.data) {
			return server.data.account(USER).alert(alertId).status;
		}
	}

	@Test
	public void alertsOpenExpandAndAreMarkedRead() {
		AlertActivity alerts = openAlerts();
		ExpandableListView list = alerts.alertList;
		AlertListAdapter adapter = (AlertListAdapter) list.getExpandableListAdapter();
		View top = adapter.getGroupView(0, false, null, list);
		assertEquals("Demand response event tomorrow", text(top, R.id.subject));
		assertEquals("8 / 16", text(top, R.id.date));

		list.expandGroup(0);
		assertEquals(adapter.getGroup(0).message, text(adapter.getChildView(0, 0, true, null, list), R.id.mess_text));
		assertFalse(shown(top.findViewById(R.id.alert_list_sep_line)));
		// Expanding group 0 marks only alert 1 read on the server. That happens in the background,
		// so the status is polled while alert 3 stays unread.
		waitFor(() -> "read".equals(status(1)));
		assertEquals("unread", status(3));

		list.collapseGroup(0);
		assertTrue(shown(top.findViewById(R.id.alert_list_sep_line)));
		alerts.findViewById(R.id.alerts_back_button).performClick();
		assertTrue(alerts.isFinishing());
	}

	@Test
	public void aSecondFetchShowsTheNewAlerts() {
		AlertListAdapter adapter = (AlertListAdapter) openAlerts().alertList.getExpandableListAdapter();
		synchronized (server.data) {
			// Removes the first alert on the server and leaves two. The refetch must shrink the
			// adapter from three groups to two.
			server.data.account(USER).alerts.remove(0);
		}
		adapter.requestTask(AlertListAdapter.AlertTask.GET_ALERTS);
		waitFor(() -> adapter.getGroupCount() == 2);
		assertEquals(adapter.getGroup(0).subject, text(adapter.getGroupView(0, false, null, null), R.id.subject));
	}

	@Test
	public void aRestartedAlertsScreenGivesWayToTheLoginScreen() {
		// Created with no sign-in after newProcess's reset, the screen must finish itself and
		// start LoginActivity instead.
		AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class).create().get();
		assertTrue(alerts.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(alerts).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void alertDatesShowMonthAndDayWithoutLeadingZeros() {
		synchronized (server.data) {
			// Dates are yyyyMMddHHmmss: 20131010093000 shows as "10 / 10", and 20130801120000 as
			// "8 / 1" with zeros dropped. The 15-digit third date gives an empty date.
			server.data.account(USER).alert(1).publishDate = "20131010093000";
			server.data.account(USER).alert(2).publishDate = "20130801120000";
			server.data.account(USER).alert(3).publishDate = "201312050930001";
		}
		AlertListAdapter adapter = (AlertListAdapter) openAlerts().alertList.getExpandableListAdapter();
		assertEquals("10 / 10", text(adapter.getGroupView(0, false, null, null), R.id.date));
		assertEquals("8 / 1", text(adapter.getGroupView(1, false, null, null), R.id.date));
		assertEquals("", text(adapter.getGroupView(2, false, null, null), R.id.date));
	}
}
