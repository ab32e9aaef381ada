/*
 * Shows a dialog that explains a loss of connection. It names the first failing link, checked in
 * the order dongle, modlet, then device. The device is checked only when the caller says it is a
 * thermostat, and in all other cases a generic message is shown. Each case uses two localized
 * strings, a headline and a follow-up line.
 */
package com.selvevo.shared.model;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selvevo.shared.R;
import com.selvevo.shared.view.BaseActivity;

public class connectivityStatusDialog
{
    public static void showConnStatusDialog(final BaseActivity context, boolean dongleOK,
                                            boolean modletOK, boolean deviceOK, boolean isTherm)
    {
        String disconnectedFirst = null;
        String disconnectedSecond = null;

        // Checks run in order, so only one message is shown. For example, dongleOK true and
        // modletOK false shows the modlet text even if deviceOK is also false.
        if (!dongleOK)
        {
            disconnectedFirst = context.getString(R.string.dongle_disconnected_first);
            disconnectedSecond = context.getString(R.string.dongle_disconnected_second);
        }
        else if (!modletOK)
        {
            disconnectedFirst = context.getString(R.string.modlet_disconnected_first);
            disconnectedSecond = context.getString(R.string.modlet_disconnected_second);
        }
        else if (isTherm && !deviceOK)
        {
            disconnectedFirst = context.getString(R.string.therm_disconnected_first);
            disconnectedSecond = context.getString(R.string.therm_disconnected_second);
        }
        else
        {
            disconnectedFirst = context.getString(R.string.undefined_disconnected_first);
            disconnectedSecond = context.getString(R.string.undefined_disconnected_second);
        }

        // The custom theme, together with the no-title feature requested before setContentView,
        // gives a bare dialog built from the layout.
        final Dialog dialog = new Dialog(context, R.style.CustomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.status_dialog);

        CustomTextView text = (CustomTextView) dialog.findViewById(R.id.text);
        // The headline is shown in bold, followed by a blank line and then the second string, all
        // rendered as HTML.
        text.setText(Html.fromHtml("<b>" + disconnectedFirst + "</b>" + "<br><br>" + disconnectedSecond));
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The OK button only closes the dialog; it takes no other action.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
