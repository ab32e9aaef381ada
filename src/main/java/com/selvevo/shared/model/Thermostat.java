package com.selvevo.shared.model;

import com.selvevo.shared.view.SmartACView;

public class Thermostat {

    /**
     * drStatus stores ordinals of these constants, so reordering or inserting constants changes
     * what stored values mean.
     */
    private enum DrStatuses
    {
        NONE,
        OPTED_OUT,
        OPTED_IN
    }

	public int applianceId;
	public int currentT;
	public boolean dongleIsOK;
	public int id;
	public int lastMinReading;
	public int lastTempReading;
	public String macAddress;
	public boolean modletBNIsOK;
	public boolean remoteIsOK;
	public boolean thermPending;
	public int targetT;
	public String appName;
    public boolean targPending;
    public String thermStateString;
    public boolean thermState;
	public int drStatus;

	/**
	 * values() returns a fresh array, so each instance keeps its own copy for ordinal lookups.
	 */
	private final DrStatuses[] DrStatusValues = DrStatuses.values();

	/**
	 * @return True if user has any current or future DR events.  False if not.
	 */
	public boolean hasAnyCurrentOrFutureDrEvents()
    {
        // Ensure valid numbers, then ensure selection is not NONE.
        return ((DrStatusValues.length > drStatus) && (DrStatusValues[drStatus] != DrStatuses.NONE));
	}

	/**
	 * @return True if user has DR event(s) and they are enabled.  False if not.
	 */
	public boolean hasEnabledCurrentOrFutureDrEvents()
	{
		// Ensure valid number, then ensure is OPTED_IN.
		return ((DrStatusValues.length > drStatus) && (DrStatusValues[drStatus] == DrStatuses.OPTED_IN));
	}

	/**
	 * Use to reupdate instance drStatus based on optInStatus setting.
	 * @param optInStatus Current opt in status.
	 */
    public void updateDrStatus(boolean optInStatus)
    {
        // Only the two opted states are set here; this method never assigns NONE.
        if (optInStatus == true)
        {
            drStatus = DrStatuses.OPTED_IN.ordinal();
        }
        else
        {
            drStatus = DrStatuses.OPTED_OUT.ordinal();
        }
    }

    /**
     * @return String containing target temperature with formatting based on device
     * settings.
     */
    public String getTargetTemperature()
    {
        // Converts from Fahrenheit with integer arithmetic, truncating toward zero: 75 gives 215/9
        // = 23, and 0 gives -160/9 = -17.
        int c = (targetT-32)*5/9;
        StringBuffer res = new StringBuffer();
        // Any format but Fahrenheit shows Celsius.
        res.append(SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Fahrenheit? targetT: c);
        res.append(SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Fahrenheit? "F": "C");
        
        return res.toString();
    }

    /**
     * @return String containing target temperature with formatting based on device
     * settings but without the F or C.
     */
    public String getTargetTemperatureWithoutUnit()
    {
        int c = (targetT-32)*5/9;
        StringBuffer res = new StringBuffer();
        res.append(SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Fahrenheit? targetT: c);
        return res.toString();
    }

    /**
     * @return String containing current temperature with formatting based on device
     * settings.
     */
    public String getCurrentTemperature()
    {
        // Uses the same conversion and truncation as getTargetTemperature.
        int c = (currentT-32)*5/9;
        StringBuffer res = new StringBuffer();
        res.append(SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Fahrenheit? currentT: c);
        res.append(SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Fahrenheit? "F": "C");
        
        return res.toString();
    }
}
