package com.selvevo.shared.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvevo.shared.R;

import org.junit.Test;

public class LoginTest extends AppTestBase {

	@Test
	public void startShowsTheLoginForm() {
		startApp();
		assertTrue(shown(login.findViewById(R.id.username)));
		assertTrue(shown(login.findViewById(R.id.password)));
		assertTrue(shown(login.findViewById(R.id.sign_in_button)));
		assertEquals(login.getString(R.string.sign_up), text(login, R.id.sign_up_text).getText().toString());
		assertFalse(shown(login.findViewById(R.id.custom_loading_bar)));
		assertEquals("", text(login, R.id.username).getText().toString());
	}
}
