/*
 * Checks, through a recording launcher and listener, the order in which the task manager calls its
 * hooks and which finishing hooks each outcome reaches. Each hook appends a short line to calls,
 * and doTask picks its outcome from the second request parameter: a string result, a plain
 * exception, the update or relogin exceptions, or null. run requests a task, waits for the first
 * two entries, then leaves time for any finishing message and drains the main looper before the
 * list is compared.
 */
package com.selvevo.shared.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.selvevo.shared.model.ReloginRequiredException;
import com.selvevo.shared.model.UpdateRequiredException;
import com.selvevo.shared.view.AppTestBase;
import com.selvevo.shared.view.BaseActivity;
import com.selvevo.shared.view.EditPlanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class SelveVoTaskManagerTest extends AppTestBase {
	enum Task implements SelveVoTaskType { RUN }

	private final List<String> calls = new ArrayList<String>();
	private final Launcher launcher = new Launcher();
	/**
	 * Built with the recording launcher, whose requestTask hands straight back to this manager.
	 */
	private final SelveVoTaskManager manager = new SelveVoTaskManager(launcher);

	private class Launcher implements SelveVoTaskLauncher {
		private SelveVoTaskLauncherListener listener;

		public void setListener(SelveVoTaskLauncherListener listener) { this.listener = listener; }
		public SelveVoTaskLauncherListener getListener() { return listener; }
		public void requestTask(Object... taskParams) { manager.requestTask(taskParams); }
		/**
		 * params[1] is the outcome string, so "pre ok" marks the task asked to succeed.
		 */
		public void onTaskPreExecute(Object... params) { calls.add("pre " + params[1]); }
		public void onTaskPostExecute(Object result, Object... params) { calls.add("post " + result); }
		public void onTaskProgressUpdate(Object... values) { }
		public void onTaskCanceled() { calls.add("canceled"); }
		public void onTaskError(Throwable error, Object... params) { calls.add("error " + error.getMessage()); }

		public Object doTask(Object... params) throws Exception {
			switch ((String) params[1]) {
			case "fail": throw new Exception("broken");
			case "update": throw new UpdateRequiredException();
			case "relogin": throw new ReloginRequiredException();
			case "nothing": return null;
			default: return "done";
			}
		}
	}

	private class Listener implements SelveVoTaskLauncherListener {
		public void notifyTaskStarted(SelveVoTaskLauncher l, SelveVoTaskType type, Object... params) { calls.add("started " + type); }
		public void notifyTaskComplete(SelveVoTaskLauncher l, SelveVoTaskType type, Object result, Object... params) { calls.add("complete " + result); }
		public void notifyTaskProgressUpdate(SelveVoTaskLauncher l, SelveVoTaskType type, Object... params) { }
		public void notifyTaskCanceled(SelveVoTaskLauncher l, SelveVoTaskType type, Object... params) { calls.add("notified canceled " + type); }
		public void notifyTaskError(SelveVoTaskLauncher l, SelveVoTaskType type, String error, Object... params) { calls.add("notified error " + error); }
	}

	private void run(String what) {
		launcher.requestTask(Task.RUN, what);
		// The pre hook and the start notice come first, so two entries mean the task has begun
		// while its finishing entries may still be pending.
		waitFor(() -> calls.size() >= 2);
		// the finished message, if any hook hears it, follows at once
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		idle();
	}

	@Test
	public void resultsAndErrorsReachTheLauncherThenItsListener() {
		launcher.setListener(new Listener());
		run("ok");
		// At each step the launcher hook comes before the listener's notice.
		assertEquals("[pre ok, started RUN, post done, complete done]", calls.toString());

		calls.clear();
		run("fail");
		// The listener receives the error as the exception's message text, "broken".
		assertEquals("[pre fail, started RUN, error broken, notified error broken]", calls.toString());
	}

	@Test
	public void updateAndReloginCallNoFinishingHookButAnEmptyResultDoes() {
		launcher.setListener(new Listener());
		for (String what : new String[] {"update", "relogin"}) {
			calls.clear();
			run(what);
			// Update and relogin stop after the start notice: neither a post nor an error hook
			// runs, on the launcher or the listener.
			assertEquals("[pre " + what + ", started RUN]", calls.toString());
		}
		calls.clear();
		run("nothing");
		// A null result still counts as success and reaches both finishing hooks.
		assertEquals("[pre nothing, started RUN, post null, complete null]", calls.toString());
	}

	@Test
	public void aCancelReachesTheLauncherAndItsListener() {
		launcher.setListener(new Listener());
		// The returned task is kept so it can be canceled later.
		SelveVoTaskManager.SelveVoTask task = manager.requestTask(Task.RUN, "ok");
		// Four entries mean the task has fully finished before cancel is called.
		waitFor(() -> calls.size() == 4);
		calls.clear();
		task.cancel();
		idle();
		// Even a finished task's cancel reaches the launcher first, then the listener with the
		// task type.
		assertEquals("[canceled, notified canceled RUN]", calls.toString());
	}

	@Test
	public void anErrorWithoutListenerGoesToTheLauncherAndTheOpenPlanEditor() {
		BaseActivity.isLoginScreenCreated = true;
		Robolectric.buildActivity(EditPlanActivity.class).setup();
		// With no listener set and the editor's progress dialog marked visible, the failure is
		// routed to the plan editor, whose onTaskError shows the message.
		EditPlanActivity.isProgressDialogVisible = true;
		launcher.requestTask(Task.RUN, "fail");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("broken", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No listener means no start notice; the launcher still gets its pre and error hooks.
		assertEquals("[pre fail, error broken]", calls.toString());
	}
}
