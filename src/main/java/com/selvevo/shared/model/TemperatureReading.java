/*
 * Pairs an integer temperature with its time in epoch seconds.
 */
package com.selvevo.shared.model;

public class TemperatureReading {
    public int temperature;
    public int epochSeconds;
}
