/*
 * Wraps an array of Temperature records as target temperature data.
 */
package com.selvevo.shared.model;

public class TargetTemperatureList {
	public Temperature[] targetTemperatureData;
}
