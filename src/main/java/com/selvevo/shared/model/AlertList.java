/*
 * Wraps an array of Alert records in one container object.
 */
package com.selvevo.shared.model;

public class AlertList {

	public Alert[] alerts;

}
