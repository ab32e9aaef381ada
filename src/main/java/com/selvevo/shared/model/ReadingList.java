/*
 * Holds power readings with their average power, total energy values, date range, time period and
 * filtered appliance ids.
 */
package com.selvevo.shared.model;

public class ReadingList extends SelveVoObject {
    public int[] filteredAppliances;
    public Reading[] readings;
    public double averagePower;
    public String appliances;
    public String startDate;
    public String endDate;
    public double[] totalEnergy;
    public SelveVoClient.TimePeriod timePeriod;
    
    public ReadingList() {
        
    }
}
