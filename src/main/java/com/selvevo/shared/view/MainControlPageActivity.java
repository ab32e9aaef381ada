/*
 * Hosts the main screen: a row of tabs, each bound to a page inflated into one shared container,
 * plus the three list adapters the pages draw on. doOnCreate creates the adapters before binding
 * any page, so the summary page can register on the alert adapter, then selects the summary tab.
 * onClick doubles as the tab listener, flipping selection and visibility across every bound tab.
 * The options menu logs out, refreshes the device and air-conditioner lists, or switches the
 * temperature scale and refetches the air conditioners.
 */
package com.selvevo.shared.view;

import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.AirConditionerListAdapter;
import com.selvevo.shared.controller.AirConditionerListAdapter.AirCondTask;
import com.selvevo.shared.controller.AlertListAdapter;
import com.selvevo.shared.controller.ApplianceListAdapter;
import com.selvevo.shared.controller.ApplianceListAdapter.ApplianceTask;

import java.util.ArrayList;

// The main page: a tab bar over the tab pages. Summary always shows; Devices and Smart AC show
// once their lists have items.
public class MainControlPageActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Set in doOnCreate and returned by getInstance; it is null until the first activity is
     * created and nothing here resets it.
     */
    private static MainControlPageActivity instance;

    public ApplianceListAdapter deviceListAdapter;
    public AirConditionerListAdapter airCondListAdapter;
    public AlertListAdapter alertListAdapter;

    /**
     * The tab_cont container; every page is added to it once and afterwards only shown or hidden.
     */
    private ViewGroup tabContent;
    /**
     * Every bound tab in binding order; each tab's tag holds its page, which onClick depends on.
     */
    private final ArrayList<View> tabs = new ArrayList<View>();
    private boolean isDevicesTabShowing;
    private boolean isSmartAcTabShowing;
    /**
     * The last dialog opened through showSharedErrorDialog, kept so a later message can check
     * whether it is still on screen.
     */
    private AlertDialog sharedErrorDialog;

    public static MainControlPageActivity getInstance()
    {
        return instance;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        instance = this;
        setContentView(R.layout.main);
        tabContent = (ViewGroup) findViewById(R.id.tab_cont);

        // Created before any page is bound, because initSummaryPage registers an observer on
        // alertListAdapter and requests its first fetch.
        deviceListAdapter = new ApplianceListAdapter(this);
        airCondListAdapter = new AirConditionerListAdapter(this);
        alertListAdapter = new AlertListAdapter(this);

        // The summary page is bound first; its page is read back from the tab's tag for wiring.
        View summaryTab = bindTabToContent(R.id.nav_summary, R.layout.summary_page, this);
        initSummaryPage((View) summaryTab.getTag());
        DeviceView.init(this);
        SmartACView.init(this, this);

        // Calling the tab listener directly shows the summary page and hides every other page
        // bound so far.
        onClick(summaryTab);
    }

    // The summary page's alerts block shows the number of alerts and opens the alerts screen.
    private void initSummaryPage(View summaryPage)
    {
        final TextView alertsCount = (TextView) summaryPage.findViewById(R.id.summary_number_alerts);
        // Starts at "0" until the alert adapter reports a change.
        alertsCount.setText("0");
        alertListAdapter.registerDataSetObserver(new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                // Each data change rewrites the count from the adapter's group count, so three
                // alert groups show "3".
                alertsCount.setText("" + alertListAdapter.getGroupCount());
            }
        });

        summaryPage.findViewById(R.id.summary_alerts_linear_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertActivity.viewAlerts(MainControlPageActivity.this, alertListAdapter);
            }
        });
        // Requested after the observer is registered, so no data change from the result can arrive
        // unobserved.
        alertListAdapter.requestTask(AlertListAdapter.AlertTask.GET_ALERTS);
    }

    /**
     * Inflates the page into tab_cont, keeps it as the tab's tag and sets the listener on the tab.
     */
    public View bindTabToContent(int tabId, int layoutId, View.OnClickListener listener)
    {
        View tab = findViewById(tabId);
        // Inflating with the container as parent but attachToRoot false gives the page the
        // container's layout params; addView then attaches it.
        View page = getLayoutInflater().inflate(layoutId, tabContent, false);
        // Pages start hidden; only onClick makes one visible.
        page.setVisibility(View.GONE);
        tabContent.addView(page);

        // The page rides on the tab's tag so onClick can reach it without a separate map.
        tab.setTag(page);
        tab.setOnClickListener(listener);
        tabs.add(tab);
        return tab;
    }

    // Tab listener: shows the tapped tab's page, hides the others and marks the tapped tab.
    @Override
    public void onClick(View tab)
    {
        for (View t : tabs)
        {
            // Identity comparison: with three tabs, tapping the second selects only it and shows
            // only its page, hiding the first and third.
            t.setSelected(t == tab);
            ((View) t.getTag()).setVisibility(t == tab ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsDevicesTabShowing(boolean isShowing)
    {
        isDevicesTabShowing = isShowing;
    }

    public void setIsSmartAcTabShowing(boolean isShowing)
    {
        isSmartAcTabShowing = isShowing;
    }

    // Shows one error dialog at a time.
    public void showSharedErrorDialog(String mess)
    {
        // A new dialog opens only when none exists yet or the last one is no longer showing;
        // otherwise the message is dropped rather than stacked.
        if (sharedErrorDialog == null || !sharedErrorDialog.isShowing())
        {
            sharedErrorDialog = showErrorDialog(mess);
        }
    }

    public DisplayMetrics getDisplayMetrics()
    {
        return getResources().getDisplayMetrics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.item_logout:
                // LoginActivity logs out when it gets this result.
                setResult(RESULT_LOGIN_AS_DIFF_USER);
                // setResult must come before finish so the result travels back with the closing
                // activity.
                finish();
                return true;
            case R.id.item_refresh_page:
                // Refresh covers the device and air-conditioner lists only; the alerts are not
                // refetched here.
                deviceListAdapter.requestTask(ApplianceTask.GET_ALL_APPLIANCES);
                airCondListAdapter.requestTask(AirCondTask.GET_ALL_AIR_CONDITIONERS);
                return true;
            case R.id.temp_in_f:
            case R.id.temp_in_c:
                // Both unit items share this branch; the chosen item id picks the scale.
                SmartACView.temperatureFormat = item.getItemId() == R.id.temp_in_c
                        ? SmartACView.E_TemperatureScale_Celsius : SmartACView.E_TemperatureScale_Fahrenheit;
                // The list is built anew, so every temperature shows in the new unit.
                airCondListAdapter.requestTask(AirCondTask.GET_ALL_AIR_CONDITIONERS);
                return true;
        }
        // Items not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
