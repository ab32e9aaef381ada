/*
 * Power state of one appliance; the one-argument constructor sets only the boolean, so id stays 0
 * and powerState stays null.
 */
package com.selvevo.shared.model;

public class AppliancePowerState {
    public AppliancePowerState(boolean _isPoweredOn) {
        this.isPoweredOn = _isPoweredOn;
    }

    public AppliancePowerState() {
    }

    public int id;

    public String powerState;

    public boolean isPoweredOn;
}
