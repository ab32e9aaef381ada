package com.selvevo.shared.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.selvevo.shared.view.BaseActivity;

import java.util.ArrayList;

/**
 * Abstract base adapter for displaying SelveVo data in an expandable list, the expandable twin of
 * SelveVoBaseDataListAdapter. Subclasses build one top view per group into topViews, which
 * getGroupView hands back, and supply the groups and their children.
 */
public abstract class SelveVoBaseDataExpandableListAdapter extends BaseExpandableListAdapter implements SelveVoTaskLauncher {
	protected ArrayList<View> topViews = null;
	protected BaseActivity context = null;

	private SelveVoTaskLauncherListener listener = null;
	private SelveVoTaskManager taskManager = null;

	protected SelveVoBaseDataExpandableListAdapter(BaseActivity act) {
		this.context = act;
		topViews = new ArrayList<View>();
		// Built on the calling thread, which must be the main thread (see SelveVoBaseDataListAdapter).
		taskManager = new SelveVoTaskManager(this);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return topViews.get(groupPosition);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Hands the task to the task manager, which runs it on a background thread.
	 */
	public void requestTask(Object... taskParams) {
		this.taskManager.requestTask(taskParams);
	}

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

	@Override
	public void setListener(SelveVoTaskLauncherListener listener) {
		this.listener = listener;
	}

	@Override
	public SelveVoTaskLauncherListener getListener() {
		return this.listener;
	}
}
