package com.selvevo.shared.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selvevo.shared.R;
import com.selvevo.shared.model.SelveVoClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EngineerMenuTest extends AppTestBase {

	private EngineerView openMenu() {
		signIn("<ENGINEER_USERNAME>", "<ENGINEER_PASSWORD>");
		assertNull(shadowOf(login).getNextStartedActivity());
		EngineerView menu = (EngineerView) ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		return menu;
	}

	@Test
	public void anAccountOfAServerFillsTheLoginForm() {
		startApp();
		EngineerView menu = openMenu();
		menu._serverList.performItemClick(null, 1, 1);
		assertEquals(4, menu._accountsList.getAdapter().getCount());
		assertEquals("tester3@test.example", menu._accountsList.getAdapter().getItem(2));
		menu._accountsList.performItemClick(null, 2, 2);
		idle();

		assertFalse(menu.isShowing());
		assertEquals("tester3@test.example", text(login, R.id.username).getText().toString());
		assertEquals("<PASSWORD_6>", text(login, R.id.password).getText().toString());
		assertEquals("http://dev.example/restapi2012", SelveVoClient.apiBaseURL);

		menu = openMenu();
		menu._serverList.performItemClick(null, 0, 0);
		menu.findViewById(R.id.engineer_menu_done).performClick();
		idle();
		assertEquals("", text(login, R.id.username).getText().toString());
		assertEquals("https://api.example/restapi2012", SelveVoClient.apiBaseURL);
	}
}
