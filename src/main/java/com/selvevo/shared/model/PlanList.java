/*
 * Wraps an array of plans in a single package-private field.
 */
package com.selvevo.shared.model;

public class PlanList {
	Plan[] plans;
}
