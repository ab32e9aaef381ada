/*
 * Login screen that runs the client login off the UI thread and opens the main control page on
 * success. Typed credentials first go to EngineerView. If they match the engineer sign-in, that
 * menu opens instead of a login, and its dismissal (onDismiss) copies the chosen account into the
 * fields and sets the client's base URL. After the main page returns, onActivityResult either
 * finishes the app or logs out and stays. onNewIntent with FLAG_ACTIVITY_CLEAR_TOP brings the
 * screen back cleared and shows the update or re-login warning that the flags ask for.
 */
package com.selvevo.shared.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevia.customui.DialogUtils;
import com.selvevo.shared.R;
import com.selvevo.shared.controller.ProjectSettings;
import com.selvevo.shared.model.CustomEditText;
import com.selvevo.shared.model.CustomTextView;
import com.selvevo.shared.model.ReloginRequiredException;
import com.selvevo.shared.model.SelveVoClient;

import java.util.Timer;

@SuppressWarnings("unused")
public class LoginActivity extends BaseActivity 
	implements View.OnClickListener, DialogInterface.OnDismissListener {
	
	/**
	 * Intent extra whose text, when present and not empty, is appended to the re-login warning.
	 */
	public static final String RELOGIN_REASON_EXT = "reason";
	
	private LinearLayout loginLoadingMask;
	private CustomTextView loadingText;
	private CustomEditText usernameField;
	private TextView passwordField;
	private CustomTextView signUpLink;
	private View loginBtn;
	private AlertDialog updateRequiredDialog;
	private Timer timer;
	
	final String ENG_USR_NAME = System.getProperty("selvevo.engineer.user");
	final String ENG_PWD = System.getProperty("selvevo.engineer.password");
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		isLoginScreenCreated = true;
		// Android accepts window features only before content is set, so this must precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.login_page);
		
		loginLoadingMask = ((LinearLayout) findViewById(R.id.custom_loading_bar));
		loginLoadingMask.setVisibility(View.INVISIBLE);
		loadingText = (CustomTextView) findViewById(R.id.loading_bar_text);
		usernameField = (CustomEditText) findViewById(R.id.username);
		passwordField = (CustomEditText) findViewById(R.id.password);
		loginBtn = findViewById(R.id.sign_in_button);
		loginBtn.setOnClickListener(this);
		
		signUpLink = (CustomTextView) findViewById(R.id.sign_up_text);
		signUpLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openWebSignUp = new Intent(Intent.ACTION_VIEW);
				// Strips every "restapi2012" from the server URL and appends the sign-up path:
				// "base/restapi2012" becomes "base/Start/UserType".
				String url = ProjectSettings.SERVER_URL
						.replace("restapi2012", "");
				openWebSignUp.setData(Uri.parse(url + "Start/UserType"));
				try {
					startActivity(openWebSignUp);
				} catch (ActivityNotFoundException e) {}
			}
		});
		// An update requirement blocks everything else. Otherwise a session the client already
		// holds triggers login with whatever the fields contain, after the user name is filled in.
		if (isUpdateRequired)
			showUpdateRequiredDialog();
		else if (getClient().isLoggedIn()) {
			usernameField.setText(getClient().getUsername());
			login();
		}		
	}
	
	private void login() {
		new AsyncTask<Void, String, Object>() {
			@Override
			protected void onPreExecute() {
				setTitle(R.string.title_logging_in);
				
				// Inputs stay disabled until onPostExecute calls resetUI, so a second sign-in
				// cannot start while one is running.
				usernameField.setEnabled(false);
				passwordField.setEnabled(false);
				loginBtn.setEnabled(false);
				loginLoadingMask.setVisibility(View.VISIBLE);
				loadingText.setText("Authenticating");		
			}
			
			@Override
			protected Object doInBackground(Void... params) {
				Object result = false;
				
				try {
					// Runs on a worker thread and returns either the Boolean from login or the
					// thrown exception.
					getClient().setSaveProps(true);
					result = getClient().login(usernameField.getText().toString(), passwordField.getText().toString());
				} catch (ReloginRequiredException e) {

					// Exceptions are returned rather than handled here because only onPostExecute
					// runs on the UI thread, where the dialog can be shown.
					result = e;
				} catch (Throwable e) {

					result = e;
				}
				
				return result;
			}
			
			@Override
			protected void onProgressUpdate(String... values) {
				setProgressBarIndeterminateVisibility(true);
			}
			
			@Override
			protected void onPostExecute(Object result) {
				resetUI(false);
				loginLoadingMask.setVisibility(View.INVISIBLE);
				// A Boolean true clears the fields and opens the main page; false gives the
				// generic auth error; a Throwable shows its own message.
				if (result instanceof Boolean) {
					boolean isAuthenticated = (Boolean) result;
					if (isAuthenticated) {
						// signed in again: a later log-out result or session expiry counts again
						isReloginRequired = isRestartRequired = false;
						usernameField.setText("");
						passwordField.setText("");
						// Request code 0; the outcome comes back in onActivityResult.
						startActivityForResult(new Intent(LoginActivity.this, MainControlPageActivity.class), 0);
					}
					else {
						showErrorDialog(R.string.auth_err);
					}
					
				} else if (result instanceof Throwable) {
					showErrorDialog(((Throwable) result).getMessage());
				}
			}
			
		}.execute();
	}
	
	/**
	 * Always re-enables the inputs. With true, it also shows the farewell mask, which a Handler on
	 * this thread hides again after 2000 ms.
	 */
	private void resetUI(boolean showLogoutLoading) {
		setTitle(R.string.app_name);
		setProgressBarIndeterminateVisibility(false);
		usernameField.setEnabled(true);
		passwordField.setEnabled(true);
		loginBtn.setEnabled(true);
		
		if (showLogoutLoading) {
			loadingText.setText("See you soon!");
			loginLoadingMask.setVisibility(View.VISIBLE);
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loginLoadingMask.setVisibility(View.INVISIBLE);
				}
			}, 2000);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Only a return with FLAG_ACTIVITY_CLEAR_TOP clears the fields and shows warnings; other
		// new intents change nothing here.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			usernameField.setText("");
			passwordField.setText("");
			if (isUpdateRequired) {
				showUpdateRequiredDialog();
			}
			else if (isReloginRequired) {
				usernameField.setText(getClient().getUsername());
				String reason = intent.getStringExtra(RELOGIN_REASON_EXT);
				String msg;
				// A null or empty reason gives the plain relogin_required text; reason "x" gives
				// relogin_required_reason + " x".
				if (reason != null && reason.length() > 0) {
					msg = getString(R.string.relogin_required_reason) + " " + reason;
				} else {
					msg = getString(R.string.relogin_required);
				}
				showWarningDialog(msg);
			}
		}
	}
	
	private void showUpdateRequiredDialog() {
		// Built once and kept, and the isShowing check below keeps repeated calls from stacking
		// dialogs.
		if (updateRequiredDialog == null) {
			updateRequiredDialog = DialogUtils.createAlertDialog(this, R.string.update_required_warn, R.drawable.icon_warn, R.string.update_required, 0, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.selvevo")));
					} catch (ActivityNotFoundException e) {}
					// The app finishes even when no store app could open the link.
					finish();
				}
				
			}, R.string.update, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}				
			}, R.string.exit, null, 0);
		}
		
		if (!updateRequiredDialog.isShowing()) {
			updateRequiredDialog.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a flag is set, the screen stays open and onNewIntent deals with the warning.
		if (isUpdateRequired || isReloginRequired || isRestartRequired)
			return;
		// the user logged out of the main page
		else if (resultCode != RESULT_LOGIN_AS_DIFF_USER) {
			// Any code other than RESULT_LOGIN_AS_DIFF_USER, including a plain back press, ends
			// the login screen too.
			release();
			finish();
		} else {
			// Switching user logs the client out and keeps this screen with the farewell mask.
			getClient().logout();
			resetUI(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Empty input is rejected before any engineer check or network call.
		if (usernameField.length() == 0 || passwordField.length() == 0) {
			showErrorDialog(R.string.invalid_usr_pwd);
		}
		else {
			// engineer credentials open the engineering menu instead of logging in
			if (!EngineerView.checkAndShow(this, usernameField.getText().toString(), 
					passwordField.getText().toString()))
				login();
		}
	}
	
	@Override
	public void onDismiss(final DialogInterface dialog) {
		// This activity is the dismiss listener for EngineerView, so the singleton's identity is
		// compared. getInstance throws when the menu never opened, and the exception is only
		// printed.
		try {
			if (dialog == EngineerView.getInstance()) {
				usernameField.setText(EngineerView.getInstance().username);
				passwordField.setText(EngineerView.getInstance().password);
				// server is null when no server row was picked, so the base URL is then set to
				// null; the user still has to press sign in with the filled fields.
				SelveVoClient.apiBaseURL = EngineerView.getInstance().server;
				BaseActivity.release();
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
