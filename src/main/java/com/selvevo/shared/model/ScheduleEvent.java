/*
 * Describes one power change, on or off, at a day of week and time of day. Equality and hashing
 * both use all three fields, so events can be looked up in hash sets.
 */
package com.selvevo.shared.model;

public class ScheduleEvent {
	public boolean isPoweredOn;
	public String dayOfWeek;
	public String timeOfDay;

	
	public ScheduleEvent() {
	}

	public ScheduleEvent(boolean power, String day, String time) {
		isPoweredOn = power;
		dayOfWeek = day;
		timeOfDay = time;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (o == this) {
			result = true;
		}
		else if (o == null || !(o instanceof ScheduleEvent)) {
			result = false;
		}
		else {
			final ScheduleEvent se = (ScheduleEvent) o;
			result =  StringComparator.equal(this.timeOfDay, se.timeOfDay)  
					&& StringComparator.equal(this.dayOfWeek, se.dayOfWeek)
					&& (this.isPoweredOn == se.isPoweredOn);
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		// Concatenates the three fields into one string and hashes that. Null fields appear as the
		// text null, so hashing does not throw on them, and equal events give equal hashes.
		return (dayOfWeek +
				timeOfDay +
				isPoweredOn).hashCode();
	}
}
