/*
 * Tests the engineer menu, a dialog the login screen shows instead of starting the main page when
 * the engineer name and password from system properties are entered. The properties are set before
 * each test and cleared after it, so other tests never see them. A per-account password property
 * supplies the password that picking that account fills in.
 */
package com.selvevo.shared.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selvevo.shared.R;
import com.selvevo.shared.model.SelveVoClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EngineerMenuTest extends AppTestBase {

	@Before
	public void engineerSettings() {
		System.setProperty("selvevo.engineer.user", "engineer@home.example");
		System.setProperty("selvevo.engineer.password", "engineer-pass");
		System.setProperty("selvevo.engineer.password.tester3@test.example", "tester3-pass");
	}

	@After
	public void noEngineerSettings() {
		System.clearProperty("selvevo.engineer.user");
		System.clearProperty("selvevo.engineer.password");
		System.clearProperty("selvevo.engineer.password.tester3@test.example");
	}

	private EngineerView openMenu() {
		signIn("engineer@home.example", "engineer-pass");
		// Engineer sign-in starts no activity; the menu dialog is the latest one shown.
		assertNull(shadowOf(login).getNextStartedActivity());
		EngineerView menu = (EngineerView) ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		return menu;
	}

	@Test
	public void anAccountOfAServerFillsTheLoginForm() {
		startApp();
		EngineerView menu = openMenu();
		// Server position 1 lists four accounts; choosing the third fills the login form with its
		// name and per-account password and switches apiBaseURL. Then choosing server 0 and Done
		// empties the name and switches back.
		menu._serverList.performItemClick(null, 1, 1);
		assertEquals(4, menu._accountsList.getAdapter().getCount());
		assertEquals("tester3@test.example", menu._accountsList.getAdapter().getItem(2));
		menu._accountsList.performItemClick(null, 2, 2);
		idle();

		assertFalse(menu.isShowing());
		assertEquals("tester3@test.example", text(login, R.id.username).getText().toString());
		assertEquals("tester3-pass", text(login, R.id.password).getText().toString());
		assertEquals("http://dev.example/restapi2012", SelveVoClient.apiBaseURL);

		menu = openMenu();
		menu._serverList.performItemClick(null, 0, 0);
		menu.findViewById(R.id.engineer_menu_done).performClick();
		idle();
		assertEquals("", text(login, R.id.username).getText().toString());
		assertEquals("https://api.example/restapi2012", SelveVoClient.apiBaseURL);
	}

	@Test
	public void noEngineerSignInIsBuiltIn() {
		// Clears the properties first, so the literal tokens typed here must not open the menu.
		noEngineerSettings();
		startApp();
		signIn("<ENGINEER_USERNAME>", "<ENGINEER_PASSWORD>");
		assertFalse(ShadowDialog.getLatestDialog() instanceof EngineerView);
	}
}
