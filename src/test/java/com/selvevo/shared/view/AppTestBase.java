package com.selvevo.shared.view;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.AirConditionerListAdapter;
import com.selvevo.shared.controller.ProjectSettings;
import com.selvevo.shared.model.SelveVoClient;
import com.selvevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in for each test, points the app at it and starts the app from its
 * launcher intent, as a device would; the app's static state is reset as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String USER = "demo@home.example";
	protected static final String PASSWORD = "demo-pass";

	protected StubServer server;
	protected ActivityController<LoginActivity> loginController;
	protected LoginActivity login;
	protected MainControlPageActivity main;
	protected Intent mainIntent;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(null);
		ProjectSettings.SERVER_URL = server.url();
		SelveVoClient.apiBaseURL = server.url();
		newProcess();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Resets what a new process of the app starts without. */
	protected static void newProcess() throws Exception {
		BaseActivity.isLoginScreenCreated = false;
		BaseActivity.isReloginRequired = false;
		BaseActivity.isUpdateRequired = false;
		BaseActivity.isRestartRequired = false;
		Field client = BaseActivity.class.getDeclaredField("client");
		client.setAccessible(true);
		client.set(null, null);
		SmartACView.temperatureFormat = SmartACView.E_TemperatureScale_Fahrenheit;
		AirConditionerListAdapter.isAutoUpdate = false;
		EngineerView.s_instance = null;
		if (SmartACView.s_instance != null && SmartACView.s_instance.timer != null)
			SmartACView.s_instance.timer.cancel();
		SmartACView.s_instance = null;
	}

	protected LoginActivity startApp() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.selvevo");
		loginController = Robolectric.buildActivity(LoginActivity.class, launch).setup();
		login = loginController.get();
		idle();
		return login;
	}

	/** Types the name and password and taps sign in; waits until the sign-in has ended. */
	protected void signIn(String user, String password) {
		text(login, R.id.username).setText(user);
		text(login, R.id.password).setText(password);
		login.findViewById(R.id.sign_in_button).performClick();
		waitFor(() -> login.findViewById(R.id.sign_in_button).isEnabled());
	}

	/** Starts the main page that the login screen asked for and waits for its lists. */
	protected MainControlPageActivity openMainPage() {
		mainIntent = shadowOf(login).getNextStartedActivity();
		main = Robolectric.buildActivity(MainControlPageActivity.class, mainIntent).setup().get();
		waitFor(() -> !main.deviceListAdapter.isEmpty() && !main.airCondListAdapter.isEmpty()
				&& main.alertListAdapter.getGroupCount() > 0);
		return main;
	}

	protected static TextView text(android.app.Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
