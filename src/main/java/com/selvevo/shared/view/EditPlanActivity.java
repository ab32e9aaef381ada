package com.selvevo.shared.view;

import android.os.Bundle;

/**
 * The plan editor's hooks that SelveVoTaskManager reports to: a task without a listener that fails
 * while the progress dialog shows ends here.
 */
public class EditPlanActivity extends BaseActivity
{
    public static EditPlanActivity instance;
    public static boolean isProgressDialogVisible;

    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        instance = this;
        isProgressDialogVisible = false;
    }

    public void onTaskError(Throwable error, int code)
    {
        isProgressDialogVisible = false;
        showErrorDialog(error.getMessage());
    }
}
