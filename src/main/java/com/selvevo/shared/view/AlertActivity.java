/*
 * Shows alerts in an expandable list whose adapter is handed over through a static field.
 * viewAlerts must store the adapter before starting the activity, because doOnCreate binds that
 * same adapter to the list and also registers it as the group expand and collapse listener.
 */
package com.selvevo.shared.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.AlertListAdapter;

// Houses all the alerts in one scrollpane.
public class AlertActivity extends BaseActivity
{
    public ExpandableListView alertList;
    /**
     * Static so the adapter set by viewAlerts is still there when the new activity instance reads
     * it in doOnCreate.
     */
    private static AlertListAdapter alertListAdapter;
    public static AlertActivity instance;

    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.alerts_list);

        instance = this;

        alertList = (ExpandableListView) findViewById(R.id.alert_expandable_list);
        alertList.setAdapter(alertListAdapter);
        alertList.setOnGroupExpandListener(alertListAdapter);
        alertList.setOnGroupCollapseListener(alertListAdapter);

        RelativeLayout alertsCloseButton = (RelativeLayout)findViewById(R.id.alerts_back_button);
        alertsCloseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    // Starts Alert activity.
    public static void viewAlerts(Activity context, AlertListAdapter alertAdapter)
    {
        alertListAdapter = alertAdapter;
        context.startActivity(new Intent(context, AlertActivity.class));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first, so the list always reappears with every group
        // collapsed.
        alertListAdapter.collapseAll();
    }
}
