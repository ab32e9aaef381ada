/*
 * Links an appliance and a plan to a set of schedule events for a date, with a status string.
 */
package com.selvevo.shared.model;

public class ApplianceSchedule extends SelveVoObject {

    /**
     * String constants naming the states held in the status field.
     */
    public final static String STATUS_READY = "ready_to_send";
    public final static String STATUS_ON = "on_modlet";
    public final static String STATUS_FAILED = "failed_to_reach_modlet";
    public final static String STATUS_FETCHED = "fetched_by_client";

    public Appliance appliance;

    public Plan plan;

    public ScheduleEvent[] scheduleEvents;

    public String date;

    public String status;

}
