// Stand-in for the app server's database: the model StubServer loads from its JSON data file
// (stubs/server/data.json) and changes as requests come in. Field names are the JSON names.
package com.selvevo.stubserver;

import java.util.ArrayList;
import java.util.List;

public class StubData
{
    public String consumerKey;
    public String consumerSecret;
    public List<Account> accounts = new ArrayList<Account>();

    /**
     * The account with this username (case-insensitive), or null.
     */
    public Account account(String username)
    {
        for (Account a : accounts)
        {
            if (a.username != null && a.username.equalsIgnoreCase(username))
            {
                return a;
            }
        }
        return null;
    }

    public static class Account
    {
        public String username;
        public String password;
        public String preferredUrl = "";
        public double pricePerKWh;
        public List<Appliance> appliances = new ArrayList<Appliance>();
        public List<Thermostat> thermostats = new ArrayList<Thermostat>();
        public List<Alert> alerts = new ArrayList<Alert>();
        public List<Plan> plans = new ArrayList<Plan>();

        public Appliance appliance(int id)
        {
            return find(appliances, id);
        }

        public Thermostat thermostat(int id)
        {
            return find(thermostats, id);
        }

        public Alert alert(int id)
        {
            return find(alerts, id);
        }

        public Plan plan(int id)
        {
            return find(plans, id);
        }
    }

    /** The item with this id, or null. */
    public static <T extends Item> T find(List<T> items, int id)
    {
        for (T item : items)
        {
            if (item.id == id) return item;
        }
        return null;
    }

    /** What every listed thing has: its id. */
    public static class Item
    {
        public int id;
    }

    /**
     * An {id, name} pair: appliance type, location, or an appliance inside a plan.
     */
    public static class Ref extends Item
    {
        public String name;
    }

    public static class Appliance extends Item
    {
        public String name;
        public int modletId;
        /** -1 when no thermostat drives this appliance. */
        public int thermostatId = -1;
        public boolean isPoweredOn;
        public boolean dongleIsOK;
        public boolean modletIsOK;
        public boolean remoteIsOK;
        public int powerWatts;
        public Ref applianceType;
        public Ref location;
    }

    /**
     * Same fields as the app's Thermostat. drStatus: 0 no DR events, 1 opted out, 2 opted in.
     */
    public static class Thermostat extends Item
    {
        public int applianceId;
        public String appName;
        public int currentT;
        public int targetT;
        public boolean thermState;
        public String thermStateString;
        public boolean thermPending;
        public boolean targPending;
        public boolean dongleIsOK;
        public boolean modletBNIsOK;
        public boolean remoteIsOK;
        public int drStatus;
        public String macAddress;
        public int lastMinReading;
        public int lastTempReading;
    }

    public static class Alert extends Item
    {
        public String subject;
        public String message;
        /** "yyyyMMddHHmmss", but stored as given (malformed dates are kept). */
        public String publishDate;
        /** "unread" or "read". */
        public String status = "unread";
    }

    /**
     * Same fields as the app's Plan; status "active" counts for the energy summary.
     */
    public static class Plan extends Item
    {
        public String name;
        public String description;
        public String startDate;
        public String endDate;
        public int priority;
        public boolean isAdmin;
        public boolean isExpired;
        public String status;
        public List<ScheduleEvent> scheduleEvents = new ArrayList<ScheduleEvent>();
        public List<Ref> appliances = new ArrayList<Ref>();
    }

    /**
     * dayOfWeek an English day name ("Monday"), timeOfDay "HH:mm".
     */
    public static class ScheduleEvent
    {
        public boolean isPoweredOn;
        public String dayOfWeek;
        public String timeOfDay;
    }
}
