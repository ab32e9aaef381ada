/*
 * Covers the login screen from launch to each sign-in outcome. It checks the empty form, the
 * stored user and token, and the error dialogs. It also checks automatic sign-in after a simulated
 * restart, a session expiry that returns to login, the forced-update prompt and the sign-up link.
 * Robolectric delivers no activity results by itself, so the tests pass them to the login screen
 * with receiveResult.
 */
package com.selvevo.shared.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.selvevo.shared.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LoginTest extends AppTestBase {

	/**
	 * Assumes an alert dialog has been shown; signIn returns only after the button is enabled
	 * again, so the dialog for that attempt is already up.
	 */
	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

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

	@Test
	public void signInKeepsTheTokenAndOpensTheMainPage() throws Exception {
		startApp();
		signIn(USER, PASSWORD);

		// The main page is started for a result, which it later reports back to the login screen.
		Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(MainControlPageActivity.class.getName(), next.getComponent().getClassName());
		Properties stored = new Properties();
		// Sign-in writes the user under cur_usr and the token under oauth_token in the app's
		// private user property file.
		stored.load(login.openFileInput(BaseActivity.USER_PROPERTY_FILE_NAME));
		assertEquals(USER, stored.getProperty("cur_usr"));
		assertNotNull(stored.getProperty("oauth_token"));
	}

	@Test
	public void signInErrorsShowTheirMessage() {
		startApp();
		signIn(USER, "");
		assertEquals(login.getString(R.string.invalid_usr_pwd), dialogMessage());

		signIn(USER, "wrong-pass");
		assertEquals(login.getString(R.string.auth_err), dialogMessage());

		// With the server down the connection fails, the dialog carries the networking error
		// containing "refused", and the client stays logged out.
		server.stop();
		signIn(USER, PASSWORD);
		assertTrue(dialogMessage().contains("refused"));
		assertFalse(login.getClient().isLoggedIn());
	}

	@Test
	public void aNewStartSignsInWithTheStoredToken() throws Exception {
		startApp();
		signIn(USER, PASSWORD);
		// Consumes the first start so that only the start from the new launch is seen below.
		shadowOf(login).getNextStartedActivityForResult();

		// newProcess clears static state but not the app's files, so the stored token lets the new
		// login screen sign in by itself, asynchronously.
		newProcess();
		startApp();
		waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(MainControlPageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(USER, login.getClient().getUsername());
	}

	@Test
	public void anExpiredSessionBringsBackTheLoginScreen() {
		startApp();
		signIn(USER, PASSWORD);
		openMainPage();

		// A zero-second session makes the refresh's requests fail as expired, and the main page
		// then starts the login screen, which newIntent delivers to the existing one.
		server.sessionSeconds = 0;
		shadowOf(main).clickMenuItem(R.id.item_refresh_page);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		loginController.newIntent(shadowOf(login).getNextStartedActivity());
		idle();

		// the main page may show its own error for the requests that the expiry stopped
		List<String> messages = new ArrayList<String>();
		// Only dialogs titled warning are counted, because the main page may add others; exactly
		// one is expected.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && login.getString(R.string.warning).equals(shadowOf((AlertDialog) dialog).getTitle()))
				messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
		}
		assertEquals("[" + login.getString(R.string.relogin_required_reason) + " Session expired]", messages.toString());
		assertEquals(USER, text(login, R.id.username).getText().toString());
		assertFalse(login.getClient().isLoggedIn());

		// the main page that the expiry closed does not end the app; after a relogin, Log out logs out
		main.finish();
		// The expiry result must not finish the login screen; the session is restored so a relogin
		// works.
		shadowOf(login).receiveResult(mainIntent, shadowOf(main).getResultCode(), null);
		assertFalse(login.isFinishing());
		server.sessionSeconds = 3600;
		signIn(USER, PASSWORD);
		openMainPage();
		shadowOf(main).clickMenuItem(R.id.item_logout);
		shadowOf(login).receiveResult(mainIntent, shadowOf(main).getResultCode(), null);
		assertEquals("See you soon!", text(login, R.id.loading_bar_text).getText().toString());
		assertFalse(login.getClient().isLoggedIn());
	}

	@Test
	public void anOldClientIsAskedToUpdate() throws Exception {
		// A minimum API version of 2.0 makes the server ask for an update. OK opens the store page
		// and finishes, and Cancel just finishes.
		server.minApiVersion = "2.0";
		startApp();
		signIn(USER, PASSWORD);
		loginController.newIntent(shadowOf(login).getNextStartedActivity());
		idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.update_required_warn), dialogMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.selvevo", shadowOf(login).getNextStartedActivity().getDataString());
		assertTrue(login.isFinishing());

		// Without newProcess in between, the static state from the first start remains and the new
		// screen shows the update dialog at once.
		startApp();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(login.isFinishing());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void signUpOpensTheSiteInTheBrowser() {
		startApp();
		login.findViewById(R.id.sign_up_text).performClick();
		Intent browse = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// The sign-up address is the server URL with restapi2012 removed and Start/UserType
		// appended.
		assertEquals(server.url().replace("restapi2012", "") + "Start/UserType", browse.getDataString());
	}
}
