/*
 * Drives the devices tab of the main control page: a single shared instance binds the tab's
 * content page, attaches the main page's appliance adapter to the list and asks that adapter to
 * load all appliances. As adapter tasks start, finish, fail or are canceled, the callbacks here
 * switch between the list and a loading bar. The tab is revealed only after a load yields at least
 * one device, and the refresh button repeats the full load.
 */
package com.selvevo.shared.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.ApplianceListAdapter;
import com.selvevo.shared.controller.SelveVoTaskLauncher;
import com.selvevo.shared.controller.SelveVoTaskLauncherListener;
import com.selvevo.shared.controller.SelveVoTaskType;
import com.selvevo.shared.model.CustomTextView;

public class DeviceView implements SelveVoTaskLauncherListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener
{

    MainControlPageActivity mainPage;
    private View devicePage;
    static View devicesTab;
    /**
     * Shared instance created by init; _init also registers it as the refresh button's click
     * listener.
     */
    static DeviceView s_instance = null;
    View _loadingBar;
    CustomTextView loadingBarText;

    ListView deviceList;

    /**
     * Makes the devices layout visible and records on the main page that the tab is showing.
     */
    static private void showTab()
    {
        MainControlPageActivity mainPage = MainControlPageActivity.getInstance();
        mainPage.findViewById(R.id.relativeLayout_devices).setVisibility(View.VISIBLE);
        mainPage.setIsDevicesTabShowing(true);
    }

    private void _init(View.OnClickListener tabListener)
    {
        mainPage = MainControlPageActivity.getInstance();

        devicesTab = mainPage.bindTabToContent(R.id.nav_devices, R.layout.device_page, tabListener);
        // The tab view's tag carries the inflated content page, so every child view is looked up
        // from it.
        devicePage = (View) devicesTab.getTag();

        _loadingBar = devicePage.findViewById(R.id.device_list_loading_bar);
        loadingBarText = (CustomTextView) devicePage.findViewById(R.id.loading_bar_text);

        deviceList = (ListView) devicePage.findViewById(R.id.device_list);
        deviceList.setAdapter(mainPage.deviceListAdapter);
        deviceList.requestDisallowInterceptTouchEvent(true);
        // The listener is set before the load request so that task's callbacks reach this
        // instance.
        mainPage.deviceListAdapter.setListener(this);
        mainPage.deviceListAdapter.requestTask(ApplianceListAdapter.ApplianceTask.GET_ALL_APPLIANCES);

        ImageView refreshButton = (ImageView)devicePage.findViewById(R.id.update_devices);
        // init has already assigned s_instance at this point, so a click lands in onClick below,
        // which reloads all appliances.
        refreshButton.setOnClickListener(s_instance);
    }

    public static View getDevicesTab()
    {
        return devicesTab;
    }

    public static void init(View.OnClickListener tabListener)
    {
        // Only the first call creates the instance; every call rebinds the views and starts a new
        // load.
        if (s_instance == null)
            s_instance = new DeviceView();

        s_instance._init(tabListener);
    }

    @Override
    public void onClick(View arg0)
    {
        MainControlPageActivity mainPage = MainControlPageActivity.getInstance();
        mainPage.deviceListAdapter.requestTask(ApplianceListAdapter.ApplianceTask.GET_ALL_APPLIANCES);
    }

    // Displays what task has started in loading bar
    @Override
    public void notifyTaskStarted(SelveVoTaskLauncher launcher, SelveVoTaskType task, Object... params)
    {
        ApplianceListAdapter.ApplianceTask appTask = (ApplianceListAdapter.ApplianceTask) task;
        switch (appTask)
        {
            case GET_ALL_APPLIANCES:
                // A full load empties the adapter and hides the list behind the loading bar; a
                // power toggle only shows the bar with a saving message and leaves the list
                // visible.
                mainPage.deviceListAdapter.clear();
                deviceList.setVisibility(View.GONE);
                _loadingBar.setVisibility(View.VISIBLE);
                loadingBarText.setText("Loading devices");
                break;

            case TOGGLE_APPLIANCE_POWER:
                _loadingBar.setVisibility(View.VISIBLE);
                loadingBarText.setText("Saving");
                break;

            default:
                break;
        }
    }

    @Override
    public void notifyTaskProgressUpdate(SelveVoTaskLauncher launcher, SelveVoTaskType task, Object... values)
    {
    }

    @Override
    public void notifyTaskComplete(SelveVoTaskLauncher launcher, SelveVoTaskType task, Object resultObj, Object... params)
    {
        ApplianceListAdapter.ApplianceTask appTask = (ApplianceListAdapter.ApplianceTask) task;
        switch (appTask)
        {
            case GET_ALL_APPLIANCES:
                deviceList.setVisibility(View.VISIBLE);
                _loadingBar.setVisibility(View.INVISIBLE);
                // With zero appliances loaded the tab is left as it was; with one or more, showTab
                // makes it visible.
                if (!mainPage.deviceListAdapter.isEmpty())
                    showTab();
                break;

            case TOGGLE_APPLIANCE_POWER:
                _loadingBar.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void notifyTaskError(SelveVoTaskLauncher launcher, SelveVoTaskType task, String errMess, Object... params)
    {
        ApplianceListAdapter.ApplianceTask appTask = (ApplianceListAdapter.ApplianceTask) task;
        switch (appTask)
        {
            case GET_ALL_APPLIANCES:
                // A failed full load keeps the list hidden; for every task type the bar is then
                // hidden and the message goes to the main page's shared error dialog.
                deviceList.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        _loadingBar.setVisibility(View.INVISIBLE);
        mainPage.showSharedErrorDialog(errMess);
    }

    @Override
    public void notifyTaskCanceled(SelveVoTaskLauncher launcher, SelveVoTaskType task, Object... params)
    {
        _loadingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {

    }

}
