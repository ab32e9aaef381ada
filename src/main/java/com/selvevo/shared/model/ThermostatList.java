/*
 * Wraps an array of thermostats in a single public field.
 */
package com.selvevo.shared.model;

public class ThermostatList {
	public Thermostat[] thermostats;
}
