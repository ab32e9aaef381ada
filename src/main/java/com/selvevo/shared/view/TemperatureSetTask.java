/*
 * Steps the edit screen's shown target temperature by one degree every 150 ms in the background
 * while a button is held. Each step is published to the UI thread, which rewrites the text,
 * recomputes the activity's target dirty flag and refreshes its title buttons; cancel(true) from
 * the release handler ends the loop.
 */
package com.selvevo.shared.view;

import android.os.AsyncTask;

import com.selvevo.shared.controller.AirConditionerListAdapter;

class TemperatureSetTask extends AsyncTask<Integer, /* Progress value type: */ Integer, /* Result type: */ Integer> {

    public static final int INCREASE = 0;
    public static final int DECREASE = 1;

    final EditSmartAcActivity activity;
    private boolean isRunning;

    TemperatureSetTask(EditSmartAcActivity _activity) {
        super();
        this.activity = _activity;
    }

        @Override
        protected Integer doInBackground (Integer...direction) {
            isRunning = true;

            int temp = AirConditionerListAdapter.getTempIntFromString(activity.target, false);
            // INCREASE steps up toward the upper limit and any other value steps down toward the
            // lower one; e.g. from 72 going up in Fahrenheit, 14 steps reach 86 after about 2.1
            // seconds.
            int dt = direction[0] == INCREASE ? 1 : -1;

            // Temperature limits in Fahrenheit
            int threshold;
            if (dt < 0){
                threshold = AirConditionerListAdapter.fTempToCorrectUnit(activity.fTempLowerThreshold);
            }
            else {
                threshold = AirConditionerListAdapter.fTempToCorrectUnit(activity.fTempUpperThreshold);
            }
            // cancel(true) interrupts the wait; onCancelled only runs once this loop has ended.
            while (isRunning && !isCancelled() && temp != threshold) {
                temp += dt;
                publishProgress(temp);
                synchronized (this) {
                    try {
                        this.wait(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return temp;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Updates the target temp on the UI as the button is held
            AirConditionerListAdapter.setUiTemperatureTextFromInt(activity.target, values[0], false);
            // The flag clears again when the held button brings the value back to the thermostat's
            // stored target.
            activity.targChanged = EditSmartAcActivity.thermToEdit.targetT != values[0];
            activity.toggleEditSmartAcTitleButtons();
        }

        @Override
        protected synchronized void onCancelled() {
            isRunning = false;
            this.notifyAll();
        }
    }
