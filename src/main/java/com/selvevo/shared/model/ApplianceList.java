/*
 * Groups an Appliance array with a result count and one readings URL string per time window.
 */
package com.selvevo.shared.model;

public class ApplianceList {
    public static class ReadingsURLs {
        public String last24hrs;

        public String lastMonth;

        public String lastWeek;
    }

    public Appliance[] appliances;

    public int totalResults;

    public ReadingsURLs readings;
}
