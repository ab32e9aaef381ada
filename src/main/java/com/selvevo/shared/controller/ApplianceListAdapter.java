package com.selvevo.shared.controller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvevo.shared.R;
import com.selvevo.shared.model.Appliance;
import com.selvevo.shared.model.ApplianceList;
import com.selvevo.shared.model.CustomTextView;
import com.selvevo.shared.model.CustomToggleSwitch;
import com.selvevo.shared.model.connectivityStatusDialog;
import com.selvevo.shared.view.BaseActivity;

/**
 * Builds one view per appliance when the list is fetched, each with its power switch. getView
 * hands back those cached views rather than recycling.
 */
public class ApplianceListAdapter extends SelveVoBaseDataListAdapter {

	public static enum ApplianceTask implements SelveVoTaskType
	{ GET_ALL_APPLIANCES, TOGGLE_APPLIANCE_POWER }

	private ApplianceList applianceList = null;

	public ApplianceListAdapter(BaseActivity c) {
		super(c);
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.device_list_item;
	}

	@Override
	public Appliance getItem(int pos) {
		return applianceList.appliances[pos];
	}

	@Override
	public View getView(int index, View convView, ViewGroup parent) {
		View result = views.get(index);

		// restore the background color of this item
		if (index%2 == 0) result.setBackgroundResource(R.color.listGrayOdd);
		else result.setBackgroundResource(R.color.white);

		return result;
	}

	public void addAppliance(Appliance item) {
		// The size before the add is the new view's index, which the switch hands to the power task.
		views.add(createApplianceView(item, views.size()));
	}

	private View createApplianceView(final Appliance item, int index) {

		View view = inflateItemView();

		((CustomTextView) view.findViewById(R.id.device_item_name)).setText(item.name);

		// Connected only when all three links are OK.
		boolean isConnected = item.dongleIsOK && item.modletIsOK && item.remoteIsOK;
		ImageView connStatus = (ImageView) view.findViewById(R.id.connection_status_app);
		connStatus.setBackgroundResource(isConnected ? R.drawable.state_on : R.drawable.state_offline);

		final CustomToggleSwitch powerSwitch = new CustomToggleSwitch(view.findViewById(R.id.devices_toggle), true, index, context);
		powerSwitch.setDeviceToggleSwitchState(item.isPoweredOn);
		powerSwitch.setToggleVisibility(true, false);
		// A device that is not connected gets the inactive cover, whose tap tells what is broken.
		powerSwitch.setToggleEnabledState(isConnected);
		powerSwitch.setInactiveCoverClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				connectivityStatusDialog.showConnStatusDialog(context, item.dongleIsOK, item.modletIsOK, item.remoteIsOK, false);
			}
		});

		// The switch requests the power task itself once its animation ends.
		powerSwitch.setToggleSwitchListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				powerSwitch.performAnimatedToggle();
			}
		});
		powerSwitch.setToggleDragListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				powerSwitch.drag(event, context.getResources().getConfiguration().orientation);
				return true;
			}
		});
		return view;
	}

	@Override
	public Object doTask(Object... params) throws Exception
	{
		// params[0] selects the task; for TOGGLE_APPLIANCE_POWER params[1] is the list index.
		ApplianceTask task = (ApplianceTask) params[0];

		switch (task)
		{
			case GET_ALL_APPLIANCES:
				return context.getClient().getAllAppliances();
			case TOGGLE_APPLIANCE_POWER:
				return context.getClient().toggleAppliancePower(getItem((Integer) params[1]));
		}
		return null;
	}

	@Override
	public void onTaskPostExecute(Object result, Object... params)
	{
		ApplianceTask task = (ApplianceTask) params[0];

		switch (task)
		{
			case GET_ALL_APPLIANCES:
				clear();
				applianceList = (ApplianceList) result;

				for (Appliance app : applianceList.appliances) {
					addAppliance(app);
				}
				notifyDataSetChanged();
				break;
			default:
				//Nothing to process
		}
	}
}
