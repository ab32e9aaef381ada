/*
 * Pairs a timestamp in epoch seconds with a power value.
 */
package com.selvevo.shared.model;

public class Reading {
    public long epochSeconds;
    public long power;
    
    public Reading(Long epochSecInteger, Long power) {
        this.epochSeconds = epochSecInteger.intValue();
        this.power = power.intValue();
    }
}
