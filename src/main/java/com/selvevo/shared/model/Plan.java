/*
 * Holds one plan's fields, with status names as string constants, and decides when two plans are
 * equal. Schedule events and appliances must match as unordered collections of the same length.
 * After that, id, priority, start date, end date and name must also agree. The id and name fields
 * are inherited from SelveVoObject.
 */
package com.selvevo.shared.model;

import java.util.HashSet;

public class Plan extends SelveVoObject {
    public static final String STATUS_DELETED = "deleted";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_INACTIVE = "inactive";
    public static final String STATUS_OPTEDOUT = "optedout";
    public static final String STATUS_RETIRED = "retired";

	public String description;
	public String startDate;
	public String endDate;
	public int priority;
	public boolean isAdmin;
	public boolean isExpired;
	public String status;
	public ScheduleEvent[] scheduleEvents;
	public Appliance[] appliances;

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o == this) {
			result = true;
		}
		else if (o == null || !(o instanceof Plan)) {
			result = false;
		}
		else {
			final Plan plan = (Plan) o;
			
			// Arrays that are the same reference, including both null, skip this check. Otherwise
			// both must be non-null and the same length, or the result stays false.
			if (this.scheduleEvents != plan.scheduleEvents) {
				if (this.scheduleEvents == null || plan.scheduleEvents == null ||
						this.scheduleEvents.length != plan.scheduleEvents.length) {
					return result;
				}
				// Each of the other plan's events must be found in this plan's set, so order is
				// ignored. Duplicates are not counted: [A, A, B] matches [B, B, A], because both
				// have length 3 and every element is in {A, B}.
				final HashSet<ScheduleEvent> thisSchedules = new HashSet<ScheduleEvent>();
				for (final ScheduleEvent sch : this.scheduleEvents) {
					thisSchedules.add(sch);
				}
				
				for (int i = 0 ; i < this.scheduleEvents.length ; i++) {
					if (!thisSchedules.contains(plan.scheduleEvents[i])) {
						return result;
					}
				}
			}
			
			// Appliances follow the same rules as schedule events: the same reference, or the same
			// length with every element of the other array present in this one.
			if (this.appliances != plan.appliances) {
				if (this.appliances == null || plan.appliances == null ||
						this.appliances.length != plan.appliances.length) {
					return result;
				}
				final HashSet<Appliance> thisAppliances = new HashSet<Appliance>();
				for (final Appliance app : this.appliances) {
					thisAppliances.add(app);
				}
				
				for (int i = 0 ; i < this.appliances.length ; i++) {
					if (!thisAppliances.contains(plan.appliances[i])) {
						return result;
					}
				}
			}
			
			// Reached only after both arrays matched. Description, status, isAdmin and isExpired
			// never affect the result.
			result = (this.id == plan.id) && 
				 this.priority == plan.priority &&
				 StringComparator.equal(this.startDate, plan.startDate) &&
				 StringComparator.equal(this.endDate, plan.endDate) && 
				 StringComparator.equal(this.name, plan.name);
				 
		}
		return result;
	}
}
