package com.selvevo.shared.controller;

import android.os.Handler;
import android.os.Message;

import com.selvevo.shared.model.ReloginRequiredException;
import com.selvevo.shared.model.UpdateRequiredException;
import com.selvevo.shared.view.EditPlanActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Manager of asyn calls that can be customized via the implementation of the method
 * in the specific instance.
 * 
 */
public class SelveVoTaskManager {
	private ExecutorService execServ;
	private static final int MSG_TASK_STARTED = 0;
	private static final int MSG_TASK_FINISHED = 1;
	private static final int MSG_TASK_CANCELED = 2;
	private SelveVoTaskLauncher launcher = null;

	public SelveVoTaskManager(SelveVoTaskLauncher launcher) {
		this.launcher = launcher;
		// A cached pool gives each request its own thread when none is idle, so tasks can run at
		// once and finish in any order.
		this.execServ = Executors.newCachedThreadPool();
	}

	/**
	 * Handler for responding to messages from the other threads. Since this handler will update the
	 * UI, it needs to be running on the main thread. It checks if the launcher specified listener
	 * to make sure that it is not null and then calls the appropriate hook.
	 */
	private Handler uiHandler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that builds this manager,
		// which must be the main thread.
		public void dispatchMessage(Message msg) {
			SelveVoTask task = (SelveVoTask) msg.obj;

			Object[] params = task.getParams();
			Object result = task.getResult();

			switch (msg.what) {
			case MSG_TASK_STARTED:
				launcher.onTaskPreExecute(params);
				if (launcher.getListener() != null) {
					// When a listener is set, params[0] must be a SelveVoTaskType or this cast
					// throws; the same holds for the other listener calls.
					launcher.getListener().notifyTaskStarted(launcher, (SelveVoTaskType) params[0], params);
				}
				break;

			case MSG_TASK_FINISHED:
				// A canceled task's result is not applied.
				if (task.isCanceled) break;
				if (result instanceof Throwable) {
					launcher.onTaskError((Throwable) result, params);
					if (launcher.getListener() != null) {
						launcher.getListener().notifyTaskError(launcher, (SelveVoTaskType) params[0], ((Throwable) result).getMessage(),
								params);
					} else if (EditPlanActivity.instance != null && EditPlanActivity.isProgressDialogVisible) {
						EditPlanActivity.instance.onTaskError((Throwable) result, 0);
					}
				} else {
					// A task that returned, null included, calls the finishing hooks. doTask throwing
					// UpdateRequiredException or ReloginRequiredException calls none.
					if (task.isCompleted) {
						launcher.onTaskPostExecute(result, params);
						if (launcher.getListener() != null) {
							launcher.getListener().notifyTaskComplete(launcher, (SelveVoTaskType) params[0], result, params);
						}
					}
				}
				break;

			case MSG_TASK_CANCELED:
				launcher.onTaskCanceled();
				if (launcher.getListener() != null) {
					launcher.getListener().notifyTaskCanceled(launcher, (SelveVoTaskType) params[0], params);
				}
				break;
			}

		}
	};

	/**
	 * When called, the request starts the task's thread (basicly a runnable)
	 */
	public synchronized SelveVoTask requestTask(Object... params) {
		SelveVoTask task = new SelveVoTask(params);
		execServ.execute(task);
		return task;
	}

	public class SelveVoTask implements Runnable {
		private Object[] params;
		private Object result;
		private boolean isCompleted;
		private volatile boolean isCanceled;

		private SelveVoTask(Object... params) {
			this.params = params;
		}

		/**
		 * Performs the task and then notifies the handler (on the main thread,) that the task is
		 * complete.
		 */
		public void run() {
			// Notify the UI handler that the launcher has started.
			uiHandler.sendMessage(uiHandler.obtainMessage(MSG_TASK_STARTED, this));

			try {
				// The started message is queued before doTask, and the Handler delivers in order.
				// So onTaskPreExecute runs before the finished hooks, but it may run while doTask
				// is already underway.
				this.result = launcher.doTask(this.params);
				this.isCompleted = true;
			} catch (UpdateRequiredException e) {

			} catch (ReloginRequiredException e) {

			} catch (Throwable e) {
				// Any other error becomes the result and is reported through onTaskError().
				this.result = e;
			} finally {
				// Notify the UI handler that the launcher has finished.
				uiHandler.sendMessage(uiHandler.obtainMessage(MSG_TASK_FINISHED, this));
			}
		}

		public Object getResult() {
			return this.result;
		}

		public Object[] getParams() {
			return this.params;
		}

		public void cancel() {
			// doTask keeps running, but its finished message then calls no hook.
			isCanceled = true;
			uiHandler.sendMessage(uiHandler.obtainMessage(MSG_TASK_CANCELED, this));
		}
	}

}
