/*
 * Carries one target temperature, set by the constructor or left at zero.
 */
package com.selvevo.shared.model;

public class TargetTemperatureInfo {
	public int targetTemperature;

	public TargetTemperatureInfo(int tarTemp) {
		this.targetTemperature = tarTemp;
	}

	public TargetTemperatureInfo() {
	}
}
