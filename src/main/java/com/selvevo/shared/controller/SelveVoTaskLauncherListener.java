package com.selvevo.shared.controller;

/**
 * Optional listener that returns a status of a SelveVoTaskLauncher. All methods receive the
 * launcher (transmitter) and it's type enum if the transmitter has multiple types of tasks.
 * 
 */
public interface SelveVoTaskLauncherListener {
	/**
	 * Called when the task is first started.
	 */
	public void notifyTaskStarted(SelveVoTaskLauncher transmitter, SelveVoTaskType type, Object... taskParams);

	/**
	 * Called after the doTask as completed and checks post that everything went OK.
	 */
	public void notifyTaskComplete(SelveVoTaskLauncher transmitter, SelveVoTaskType type, Object result, Object... taskParams);

	/**
	 * While the task is running, the transmitter can call the launch hook to post status updates.
	 */
	public void notifyTaskProgressUpdate(SelveVoTaskLauncher transmitter, SelveVoTaskType type, Object... taskParams);

	/**
	 * Called when either the transmitter cancels the task ot the main activity cancels the task.
	 */
	public void notifyTaskCanceled(SelveVoTaskLauncher transmitter, SelveVoTaskType type, Object... taskParams);

	/**
	 * Called after an exception is thrown during the doTask hook. Exceptions are forwarded to the
	 * notifyTaskError()
	 */
	public void notifyTaskError(SelveVoTaskLauncher transmitter, SelveVoTaskType type, String error, Object... taskParams);

}
