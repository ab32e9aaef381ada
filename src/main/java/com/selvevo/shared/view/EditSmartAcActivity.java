/*
 * Edits one air conditioner's thermostat power, demand response flag and target temperature before
 * sending the changes. editSmartAc stores the thermostat and adapter in static fields and then
 * starts the activity, which reads them on creation. Edits only set three dirty flags and change
 * the screen; while any flag is set the title bar swaps its back button for save and cancel. Save
 * requests one adapter task per changed setting and closes, cancel repaints everything from the
 * thermostat, and holding plus or minus runs a TemperatureSetTask that steps the shown target.
 */
package com.selvevo.shared.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.AirConditionerListAdapter;
import com.selvevo.shared.model.CustomToggleSwitch;
import com.selvevo.shared.model.Thermostat;

// Edit Smart AC Settings Window.
public class EditSmartAcActivity extends BaseActivity
{
    private TextView name;
    private TextView current;
    TextView target;
    private ImageView targPlus;
    private ImageView targMinus;
    private CustomToggleSwitch thermStateToggle;
    private View mainTable;
    private TextView thermLabel;
    private View detailsBackButtonContainer;
    private View detailsCancelButtonContainer;
    private View detailsSaveButtonContainer;
    private ProgressDialog progressDialog;
    private CustomToggleSwitch drStateToggle;
    private View drRow;
    private TextView targetLabel;
    /**
     * Target limits in Fahrenheit; TemperatureSetTask converts them with fTempToCorrectUnit before
     * stepping toward them.
     */
    final int fTempLowerThreshold = 50;
    final int fTempUpperThreshold = 86;
    /**
     * Dirty flags, each true while its setting differs from the thermostat's; any true flag shows
     * save and cancel.
     */
    private boolean thermChanged;
    private boolean drChanged;
    boolean targChanged;

    /**
     * Set by editSmartAc before the activity starts; the screen's edits leave it unchanged, which
     * lets cancel restore the screen from it.
     */
    static Thermostat thermToEdit;
    private static AirConditionerListAdapter acListAdapter;

    public static EditSmartAcActivity instance;
    public static boolean isProgressDialogVisible;

    // Refreshes all the items in the Edit Smart AC Activity.
    private void initializeEditSmartAcPage()
    {
        // Clearing the flags first makes this serve as both the initial fill and the cancel
        // action.
        targChanged = false;
        thermChanged = false;
        drChanged = false;

        if (thermToEdit != null)
        {
            name.setText(thermToEdit.appName);
            AirConditionerListAdapter.setUiTemperatureTextFromInt(current, thermToEdit.currentT, true);
            AirConditionerListAdapter.setUiTemperatureTextFromInt(target, thermToEdit.targetT, true);

            // A pending setting is marked in its label and its controls start disabled: the power
            // toggle while power is pending, the target buttons while the target is pending or the
            // power is off.
            targetLabel.setText(thermToEdit.targPending ? "Target (pending):" : "Target:");
            thermLabel.setText(thermToEdit.thermPending ? "Thermostat (pending):" : "Thermostat");

            thermStateToggle.setDeviceToggleSwitchState(thermToEdit.thermState);
            thermStateToggle.setToggleVisibility(true, false);
            thermStateToggle.setToggleEnabledState(!thermToEdit.thermPending);
            setTargEnabledState(thermToEdit.thermState && !thermToEdit.targPending);
            // The demand response row appears only when the thermostat has current or future
            // events, and its toggle shows whether any of them is enabled.
            if (thermToEdit.hasAnyCurrentOrFutureDrEvents())
            {
                drStateToggle.setToggleVisibility(true, false);
                drStateToggle.setDeviceToggleSwitchState(thermToEdit.hasEnabledCurrentOrFutureDrEvents());
            }
            else
            {
                drRow.setVisibility(View.GONE);
            }

            toggleEditSmartAcTitleButtons();
        }
    }

    // Enables or disables the target temperature buttons.
    private void setTargEnabledState(boolean enabled)
    {
        targMinus.setImageResource(enabled ? R.drawable.new_minus : R.drawable.new_minus_gray);
        targMinus.setEnabled(enabled);
        targPlus.setImageResource(enabled ? R.drawable.new_plus : R.drawable.new_plus_gray);
        targPlus.setEnabled(enabled);
    }

    private void onThermStateToggled()
    {
        // thermChanged is true after an odd number of toggles, so the intended power state is
        // thermState XOR thermChanged.
        this.thermChanged = !this.thermChanged; // Flip the thermChanged flag.
        toggleEditSmartAcTitleButtons();
        // Both branches mean the unit ends up on: e.g. thermState false plus one toggle gives
        // thermChanged true, so the target buttons return unless the target is pending; ending up
        // off disables them.
        if ((!thermToEdit.thermState && this.thermChanged) ||
                (thermToEdit.thermState && !this.thermChanged))
        {
            setTargEnabledState(!thermToEdit.targPending);
        }
        else
        {
            setTargEnabledState(false);
        }
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.edit_smartac);

        mainTable = findViewById(R.id.edit_smartac_main);
        Drawable back = getResources().getDrawable(R.drawable.ac_details_container);

        // setBackground needs Jelly Bean or later, so older versions get a plain white background
        // instead of the drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            mainTable.setBackgroundColor(getResources().getColor(R.color.white));
        }
        else
        {
            mainTable.setBackground(back);
        }

        // Exposed statically; each creation also clears the progress dialog flag.
        instance = this;
        isProgressDialogVisible = false;

        name = (TextView) findViewById(R.id.smart_ac_name);

        current = (TextView) findViewById(R.id.smart_ac_cur);
        targetLabel = (TextView) findViewById(R.id.targ_label);

        target = (TextView) findViewById(R.id.smart_ac_targ);
        targPlus = (ImageView) findViewById(R.id.temp_plus_btn);
        targMinus = (ImageView) findViewById(R.id.temp_minus_btn);
        drRow = findViewById(R.id.edit_smartac_dr_row);

        thermLabel = (TextView) findViewById(R.id.therm_label);
        thermStateToggle = new CustomToggleSwitch(findViewById(R.id.therm_toggle), false, 0, context);
        drStateToggle = new CustomToggleSwitch(findViewById(R.id.dr_toggle), false, 0, context);

        View backButton = findViewById(R.id.ac_details_back_button);
        detailsBackButtonContainer = findViewById(R.id.ac_details_back_container);

        View saveButton = findViewById(R.id.ac_details_save_button);
        detailsSaveButtonContainer = findViewById(R.id.ac_details_save_container);

        View cancelButton = findViewById(R.id.ac_details_cancel_button);
        detailsCancelButtonContainer = findViewById(R.id.ac_details_cancel_container);

        // Runs before any listener is attached and fills the views only when a thermostat was
        // supplied.
        initializeEditSmartAcPage();

        // Without a thermostat no controls are wired, not even back, save or cancel.
        if (thermToEdit != null)
        {
            thermStateToggle.setToggleSwitchListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A tap animates the switch itself, then flips the dirty flag and updates the
                    // target buttons.
                    thermStateToggle.performAnimatedToggle();
                    onThermStateToggled();
                }
            });

            thermStateToggle.setToggleDragListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // drag reports whether the gesture actually moved the switch; only then is the
                    // toggle handled, and returning true consumes every touch.
                    boolean didSwitch = thermStateToggle.drag(motionEvent, context.getResources().getConfiguration().orientation);
                    if (didSwitch) {
                        onThermStateToggled();
                    }
                    return true;
                }
            });

            if (thermToEdit.hasAnyCurrentOrFutureDrEvents())
            {
                // These listeners exist only when the row is shown; each switch flips drChanged,
                // so two switches bring it back to false.
                drStateToggle.setToggleSwitchListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drStateToggle.performAnimatedToggle();
                        drChanged = !drChanged;
                        toggleEditSmartAcTitleButtons();
                    }
                });

                drStateToggle.setToggleDragListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        boolean didSwitch = drStateToggle.drag(motionEvent, context.getResources().getConfiguration().orientation);
                        if (didSwitch) {
                            drChanged = !drChanged;
                            toggleEditSmartAcTitleButtons();
                        }
                        return true;
                    }
                });
            }

            // Allows an on screen button to be pressed and held to increase or decrease the target temp by a single degree and continues the increase or decrease while the button is still held.
            targMinus.setOnTouchListener(new View.OnTouchListener()
            {
                // Kept per listener so the release event can cancel the task started by the
                // matching press.
                TemperatureSetTask tempSetTask;

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        tempSetTask = new TemperatureSetTask(EditSmartAcActivity.this);
                        // Stepping runs off the UI thread and continues until the button is
                        // released or a limit is reached.
                        tempSetTask.execute(TemperatureSetTask.DECREASE);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        // cancel(true) interrupts the task's wait so the stepping stops promptly.
                        tempSetTask.cancel(true);
                        tempSetTask = null;
                    }

                    // Returning false leaves the event unconsumed for the view's other handling.
                    return false;
                }
            });

            targPlus.setOnTouchListener(new View.OnTouchListener()
            {
                TemperatureSetTask tempSetTask;

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        tempSetTask = new TemperatureSetTask(EditSmartAcActivity.this);
                        tempSetTask.execute(TemperatureSetTask.INCREASE);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        tempSetTask.cancel(true);
                        tempSetTask = null;
                    }
                    return false;
                }
            });

            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });

           saveButton.setOnClickListener(new View.OnClickListener()
           {
              @Override
              public void onClick(View v)
              {
                  //Runs when the save button is pressed
                  if (thermChanged)
                      acListAdapter.requestTask(AirConditionerListAdapter.AirCondTask.TOGGLE_AIR_COND_POWER, thermToEdit);
                  if (drChanged)
                      acListAdapter.requestTask(AirConditionerListAdapter.AirCondTask.SET_DEMAND_RESPONSE_FLAG, thermToEdit);
                  if (targChanged)
                      acListAdapter.requestTask(AirConditionerListAdapter.AirCondTask.SET_TAR_TEMPERATURE, thermToEdit, AirConditionerListAdapter.getTempIntFromString(target, true));
                  // The activity closes right after requesting up to three tasks, in the order
                  // power, demand response, target, without waiting for any of them; the target is
                  // read back from the shown text.
                  finish();
              }
           });

            //Clears out all changes when cancel is pressed.
            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Restores flags, labels, toggles and buttons from thermToEdit, so the title
                    // bar goes back to showing the back button.
                    initializeEditSmartAcPage();
                }
            });
        }
    }

    /*
     Swaps the back button for save and cancel buttons if a change has been made.
     Enables saving and canceling if changes are detected.
     */
    final void toggleEditSmartAcTitleButtons()
    {
        // Any dirty flag means there are unsaved changes.
        boolean unsavedChangesPresent = thermChanged || targChanged || drChanged;

        if (detailsBackButtonContainer != null)
        {
            detailsBackButtonContainer.setVisibility(unsavedChangesPresent ? View.GONE : View.VISIBLE);
        }

        if (detailsCancelButtonContainer != null && detailsSaveButtonContainer != null)
        {
            detailsCancelButtonContainer.setVisibility(unsavedChangesPresent ? View.VISIBLE : View.GONE);
            // When clean, save becomes INVISIBLE rather than GONE, so it keeps its layout space
            // while back and cancel collapse.
            detailsSaveButtonContainer.setVisibility(unsavedChangesPresent ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void editSmartAc(Activity context, Thermostat thermostat, AirConditionerListAdapter acAdapter)
    {
        // Both static fields must be set before the start, because the new instance reads them in
        // doOnCreate.
        thermToEdit = thermostat;
        acListAdapter = acAdapter;
        context.startActivityForResult(new Intent(context, EditSmartAcActivity.class), 0);
    }
}
