/*
 * Groups temperature readings with the appliance, modlet and thermostat ids, all held as strings.
 */
package com.selvevo.shared.model;

public class Temperature {

    public String applianceId;
    public String modletId;
    public TemperatureReading[] temperatures;
    public String thermostatId;

}
