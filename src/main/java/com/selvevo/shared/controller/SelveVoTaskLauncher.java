package com.selvevo.shared.controller;

/**
 * Allows the SelveVoTaskManager to manage the running of tasks for an object. This removes the
 * code dealing with the threads to the SelveVoTaskManager class and makes it so that this
 * interface can be used by many different types of objects.
 * 
 */
public interface SelveVoTaskLauncher {

	/**
	 * Allows for the development of an optional listener. If given, the user of the class can take
	 * action based on the task that is running
	 */
	public void setListener(SelveVoTaskLauncherListener listener);

	/**
	 * Getter for the listener instance.
	 */
	public SelveVoTaskLauncherListener getListener();

	/**
	 * Method to start the task. After it is called, the SelveVoTaskManager will run the task in
	 * the doTask method and all others hooks to the task.
	 */
	public void requestTask(Object... taskParams);

	/**
	 * Does any pre work that the task needs.
	 */
	public void onTaskPreExecute(Object... params);

	/**
	 * Performs the task that this launcher is requesting. Any exceptions will go to the
	 * onTaskError method.
	 */
	public Object doTask(Object... params) throws Exception;

	/**
	 * After the task is completed, the result with any params it was called with are passed back and
	 * then available by the SelveVoTaskListener. The method should handle the result value and do
	 * any post work.
	 */
	public void onTaskPostExecute(Object result, Object... params);

	/**
	 * Meant for sending status (progress) updates from the task.
	 */
	public void onTaskProgressUpdate(Object... values);

	/**
	 * Called by the SelveVoTaskManager when the launcher cancels the task
	 */
	public void onTaskCanceled();

	/**
	 * Any exceptions in the dotask will get forwarded to this method, it can then decide how to
	 * handle the exceptions.
	 */
	public void onTaskError(Throwable error, Object... params);
}
