/*
 * Identifies a modlet by its id string and its thermostat id string.
 */
package com.selvevo.shared.model;

public class Modlet {
	public String modletId;

	public String thermostatId;

	boolean isModletBM;
}
