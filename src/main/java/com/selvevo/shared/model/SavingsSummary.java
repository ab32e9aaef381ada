/*
 * Summarizes energy used and saved, the cost of each, device counts and price per kWh. Nested
 * metrics cover CO2 removed, gasoline saved and trees planted.
 */
package com.selvevo.shared.model;

import com.google.gson.annotations.SerializedName;

public class SavingsSummary extends SelveVoObject {

    public double energyUsed;
    public double energyCost;
    public double energySaved;
    public double energyCostSaved;
    public int totalDevices;
    public int devicesScheduled;
    public double pricePerKWh;

    public String readings;

    public static class Metrics {
        /**
         * Gson reads and writes this field under the exact key CO2Removed.
         */
        @SerializedName("CO2Removed")
        public double CO2Removed;
        public double gasolineSaved;
        public double treesPlanted;

    }
    public Metrics metrics;
   
}
