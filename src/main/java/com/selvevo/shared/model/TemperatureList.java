/*
 * Wraps an array of Temperature records as temperature data.
 */
package com.selvevo.shared.model;

public class TemperatureList {
	public Temperature[] temperatureData;
}
