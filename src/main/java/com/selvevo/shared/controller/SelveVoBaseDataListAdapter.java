package com.selvevo.shared.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.shared.view.BaseActivity;

import java.util.ArrayList;

/**
 * Abstract base adapter for displaying SelveVo data. To use, simply add views via addKVItem, and
 * call clear prior to reloading the data to delete any previous views. This adapter provides no
 * formatting to the items and instead relies on the developer to provide their own format. This
 * allows for the use of a single adapter for many types of lists.
 * 
 */
public abstract class SelveVoBaseDataListAdapter extends BaseAdapter implements SelveVoTaskLauncher {
	/**
	 * Each row is a fully built view kept for the adapter's life. getView returns these instead of
	 * recycling convView, so memory grows with the item count.
	 */
	protected ArrayList<View> views = null;
	protected BaseActivity context = null;

	// Optional listener, allows outside activities to respond to the tasks
	// being run.

	private SelveVoTaskLauncherListener listener = null;
	private SelveVoTaskManager taskManager = null;

	protected SelveVoBaseDataListAdapter(BaseActivity act) {
		this.context = act;
		views = new ArrayList<View>();
		// The task manager builds its Handler on the calling thread, so the adapter must be
		// constructed on the main thread for task callbacks to reach the UI.
		taskManager = new SelveVoTaskManager(this);
	}

	/**
	 * Resets the data. Will need to fetch the information again to get fresh data.
	 */
	public void clear() {
		views.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object getItem(int pos) {
		// Rows carry no model object or stable id; callers work with the views that addKVItem
		// returns.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convView, ViewGroup parent) {
		// pos must be below getCount(). convView is ignored because every row already exists.
		return views.get(pos);
	}

	/**
	 * Inflates the view to use as an item. Developer should override this method to inflate their
	 * custom views.
	 */
	protected View inflateItemView() {
		// With a null parent, the layout params of the item layout's root element are dropped.
		return LayoutInflater.from(this.context).inflate(getItemViewLayoutId(), null);
	}

	/**
	 * Must return the layout id of the item view
	 * 
	 * @return the id of the layout xml for the item views
	 */
	public abstract int getItemViewLayoutId();

	/**
	 * Adds a key/value item whose key is taken from the string resources.
	 * 
	 * @param nameId
	 *            id in the string.xml resource representing the key of the item
	 * @param value
	 *            value of the item
	 */
	public View addKVItem(int nameId, String value) {
		return addKVItem(this.context.getString(nameId), value);
	}

	/**
	 * Adds a key/value item and notifies the list that the underlying data has changed.
	 * 
	 * @param name
	 *            text for the R.id.item_name field
	 * @param value
	 *            text for the R.id.item_value field
	 */
	public View addKVItem(String name, String value) {
		// The item layout must contain TextViews with ids item_name and item_value, or setText
		// below throws NullPointerException.
		View v = inflateItemView();
		((TextView) v.findViewById(R.id.item_name)).setText(name);
		((TextView) v.findViewById(R.id.item_value)).setText(value);
		views.add(v);
		// Every add notifies the list, so adding many items refreshes it once per item.
		notifyDataSetChanged();
		return v;
	}

	/**
	 * Hands the task to the task manager, which runs it on a background thread.
	 */
	public void requestTask(Object... taskParams) {
		this.taskManager.requestTask(taskParams);
	}

	/**
	 * Abstract base adapter does not provide any implementation to this method, subclasses should
	 * override this with their implementation.
	 */

	@Override
	public void onTaskPreExecute(Object... params) {
	}

	@Override
	public Object doTask(Object... params) throws Exception {
		return null;
	}

	@Override
	public void onTaskPostExecute(Object result, Object... params) {
	}

	@Override
	public void onTaskProgressUpdate(Object... params) {
	}

	@Override
	public void onTaskCanceled() {
	}

	@Override
	public void onTaskError(Throwable error, Object... params) {
	}
	
	/**
	 * Setter for the task listener. 
	 */
	@Override
	public void setListener(SelveVoTaskLauncherListener listener) {
		this.listener = listener;
	}

	/**
	 * Getter for the task listener. 
	 */
	@Override
	public SelveVoTaskLauncherListener getListener() {
		return this.listener;
	}
}
