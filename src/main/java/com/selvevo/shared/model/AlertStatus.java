/*
 * Carries a single status string; the no-argument constructor leaves it null.
 */
package com.selvevo.shared.model;

public class AlertStatus {
	public AlertStatus() {
	}

	public AlertStatus(String status) {
		this.status = status;
	}

	public String status;
}
