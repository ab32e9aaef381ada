/*
 * Common base for the app's screens: it holds back screen setup until the login screen has been
 * created, lazily builds one client shared by every subclass, and offers helpers for simple titled
 * dialogs. Subclasses put their setup in doOnCreate, which onCreate calls only when that check
 * passes; otherwise the user is sent to LoginActivity. The client's listener reacts to relogin and
 * update notices by opening LoginActivity, and static flags make repeated notices open it only
 * once.
 */
package com.selvevo.shared.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.selvevo.shared.R;
import com.selvevo.shared.model.SelveVoClient;
import com.selvevo.shared.model.SelveVoClientListener;

public abstract class BaseActivity extends Activity
{
    public static final String SHARED_PREFS = "selvevo_prefs";
    public static final String PREF_REMEMBER_ME = "remember_me";
    public static final String USER_PROPERTY_FILE_NAME = "properties";
    public static final int RESULT_LOGIN_AS_DIFF_USER = 1;

    final  Context context = this;

    public static boolean isLoginScreenCreated;
    public static boolean isReloginRequired;
    public static boolean isUpdateRequired;
    public static boolean isRestartRequired;
    private static SelveVoClient client = null;

    /**
     * Subclass setup hook; it runs after the title bar has been removed, so setContentView belongs
     * here.
     */
    protected abstract void doOnCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before any setContentView, which is why it runs ahead of doOnCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // LoginActivity is always let through, so the redirect below can never send it back to
        // itself.
        if (isLoginScreenCreated || this instanceof LoginActivity)
        {
            doOnCreate(savedInstanceState);
        }
        else
        {
            // Without a created login screen this activity is never set up: it flags a restart,
            // opens LoginActivity, clearing any activities above an existing one, and finishes
            // itself.
            isRestartRequired = true;
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    public SelveVoClient getClient()
    {
        // Created once and kept in a static field, so every subclass shares the same client until
        // release clears it.
        if (client == null)
        {
                Context ctx = getApplicationContext();
                client = new SelveVoClient(ctx,
                        "YOUR_API_ACCESS_KEY",
                        "YOUR_API_SECRET_KEY",
                        SelveVoClient.apiBaseURL + "/oauth/tAuthAccessToken/Retrieve", USER_PROPERTY_FILE_NAME);

            // The startActivity calls in this listener run on whichever activity first created the
            // client.
            client.setListener(new SelveVoClientListener()
            {
                @Override
                public synchronized void notifyReloginRequired(String reason)
                {
                    // Only the first notice opens the login screen, with the reason passed as an
                    // extra; later notices are ignored while the flag stays set.
                    if (!isReloginRequired)
                    {
                        isReloginRequired = true;
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(LoginActivity.RELOGIN_REASON_EXT, reason);
                        startActivity(intent);
                    }
                }

                @Override
                public synchronized void notifyUpdateRequired()
                {
                    if (!isUpdateRequired)
                    {
                        isUpdateRequired = true;

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });
        }

        return client;
    }

    /**
     * Needs a client created by an earlier getClient; clearing the field makes the next getClient
     * build a new one.
     */
    public static void release()
    {
        client.release();
        client = null;
    }

    public AlertDialog showDialog(String mess, String title, int iconID)
    {
        AlertDialog dialog = null;
        // A finishing activity gets no dialog and null is returned instead, so callers must allow
        // for null.
        if (!isFinishing())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(mess).setTitle(title).setIcon(iconID).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.show();
        }
        return dialog;
    }

    public AlertDialog showErrorDialog(String mess)
    {
        return showDialog(mess, getString(R.string.error), R.drawable.icon_err);
    }

    /**
     * Resolves the string resource and passes it to the text version; the other int overloads
     * below do the same.
     */
    public AlertDialog showErrorDialog(int messID)
    {
        return showErrorDialog(getString(messID));
    }

    public AlertDialog showWarningDialog(String mess)
    {
        return showDialog(mess, getString(R.string.warning), R.drawable.icon_warn);
    }

    public AlertDialog showWarningDialog(int messID)
    {
        return showWarningDialog(getString(messID));
    }

    public AlertDialog showInfoDialog(String mess)
    {
        return showDialog(mess, getString(R.string.info), R.drawable.icon_info);
    }

    public AlertDialog showInfoDialog(int messID)
    {
        return showInfoDialog(getString(messID));
    }

    public AlertDialog showCompleteDialog(String mess)
    {
        return showDialog(mess, getString(R.string.complete), R.drawable.icon_ok);
    }

    public AlertDialog showCompleteDialog(int messID)
    {
        return showCompleteDialog(getString(messID));
    }
}
