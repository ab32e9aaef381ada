/*
 * Describes one appliance: plug, power and thermostat flags, linked ids, type and location
 * objects, device health flags, and energy figures.
 */
package com.selvevo.shared.model;

public class Appliance extends SelveVoObject {
    public boolean isPluggedIn;

    public int modletId;

    public boolean isThermostatted;

    public boolean isPoweredOn;

    public int thermostatId;

    public SelveVoObject applianceType;

    public SelveVoObject location;

    public boolean modletIsOK;

    public boolean remoteIsOK;

    public boolean dongleIsOK;

    public EnergyRecord totalEnergy;

    public EnergyRecord averagePower;

    /**
     * Three readings of one quantity: over the last month, the last week and the last 24 hours.
     */
    public static class EnergyRecord {
        public double lastMonth;

        public double lastWeek;

        public double last24hrs;
    }

}
