/*
 * Holds one alert: a subject, a message body and a publish date kept as a string.
 */
package com.selvevo.shared.model;

public class Alert extends SelveVoObject {

    public String subject;

    public String message;

    public String publishDate;

    /**
     * Only the id and subject come from the caller; every alert built here gets the same fixed
     * message and publish date.
     */
    public Alert(int _id, String subj) {
        this.id = _id;
        this.subject = subj;
        this.message = "To view or change your demand response participation setting, visit www.dashboard-portal.example and click on your CoolNYC dashboard tab, or navigate to the Demand Response button on your mobile phone app.";
        this.publishDate = "20130816000000";
    }

}
