/*
 * Wraps an array of AppliancePowerState records in one container object.
 */
package com.selvevo.shared.model;

public class AppliancePowerStateList {
	public AppliancePowerState[] appliancePowerStates;

}
