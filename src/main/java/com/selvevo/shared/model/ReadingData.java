/*
 * Groups power readings with the appliance id and modlet id they belong to.
 */
package com.selvevo.shared.model;

public class ReadingData {

	public int applianceId;
	public int modletId;
    public Reading[] readings;

}
