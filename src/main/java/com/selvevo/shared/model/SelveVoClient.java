/*
 * Wraps a server REST API behind OAuth-signed HTTP calls and converts the JSON replies into model
 * objects with Gson. Credentials and tokens live in one static Properties object. The constructor
 * loads it from a private app file, login() fills in the token and base URL, and logout() clears
 * them. Every request goes through sendRequest, which signs it, adds the API version, and turns
 * status 501, 401 and other non-200 codes into listener callbacks or exceptions. The public call
 * methods build form parameters, post them under apiBaseURL, and either parse the body or update
 * the passed object once the call succeeds.
 */
package com.selvevo.shared.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvevo.shared.R;
import com.selvevo.shared.controller.ProjectSettings;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.OAuthServiceProvider;
import net.oauth.client.OAuthClient;
import net.oauth.client.httpclient4.HttpClient4;

/**
 * Call login() before any data method, because each of them signs its request with the token that
 * login stores; without a token the server is expected to answer 401.
 */
public class SelveVoClient
{
    public final static String PROP_ACCESS_URL = "accessUrl";
    private static final String PROP_CONSUMER_KEY = "consumerKey";
    private static final String PROP_CONSUMER_SECRET = "consumerSecret";
    private final static String PROP_OAUTH_TOKEN = "oauth_token";
    private final static String PROP_OAUTH_TOKEN_SECRET = "oauth_token_secret";
    /**
     * These keys are stored in the same Properties object as the consumer credentials, so they are
     * written to the file whenever updatePropStore saves.
     */
    private final static String PROP_CURRENT_USER = "cur_usr";
    /**
     * Sent as a request parameter named apiversion on every call, with the value API_VER.
     */
    private final static String PROP_API_VER = "apiversion";


    private final static String API_VER = "1.0";


    /**
     * Static, so every SelveVoClient instance shares one set of credentials and tokens, and each
     * constructor call replaces the set for all of them.
     */
    public static Properties properties;

    /**
     * Date format used for most API calls (formatted in UTC).
     */
    public static final String PRIMARY_DATE_FORMAT_PATTERN = "yyyyMMddHHmmss";
    /**
     * Secondary date format.
     */
    public static final String SECONDARY_DATE_FORMAT_PATTERN = "yyyy-MM-dd";

    /**
     * When this is null, a 401 skips the relogin path and is thrown as a generic Exception
     * carrying the response body.
     */
    private SelveVoClientListener listener = null;


    /**
     * Holds only the client made by the latest sendRequest call; release() shuts down that one.
     */
    private HttpClient4 oAuthHttp4BasedClient;
    /**
     * Starts at the configured server URL and is replaced by login() with the user's own subdomain
     * when the server returns one.
     */
    public static String apiBaseURL = ProjectSettings.SERVER_URL;

    private String userPropertyFileStore;
    private Context context;
    private String userAgentString;

    /**
     * Set by the first 401 on a non-login endpoint so the listener is told only once; later 401s
     * just throw until the next login() clears it.
     */
    private boolean isReloginRequired;
    /**
     * Defaults to false, so nothing is written to the file until a caller turns this on.
     */
    private boolean saveProps;

    public SelveVoClient(Context context, String oauthConsumerKey, String oauthConsumerSecret,
                          String oauthAccessURL, String userPropertyFileStore)
    {
        /* set the new values */
        properties = new Properties();

        // load previously stored properties, if any
        try (FileInputStream inInfo = context.openFileInput(userPropertyFileStore))
        {
            // A missing or unreadable file lands in the catch below and leaves the properties
            // empty, which means the user is not logged in.
            properties.load(inInfo);
        }
        catch (IOException e)
        {
            // nothing to do :)
        }

        // These three are set after loading, so the values passed in always override whatever was
        // saved earlier.
        properties.setProperty(PROP_CONSUMER_KEY, oauthConsumerKey);
        properties.setProperty(PROP_CONSUMER_SECRET, oauthConsumerSecret);
        properties.setProperty(PROP_ACCESS_URL, oauthAccessURL);

        this.userPropertyFileStore = userPropertyFileStore;
        this.context = context;
        // If the package lookup throws, the header falls back to the platform's plain http.agent
        // string.
        try
        { userAgentString = calculateUserAgentString(); }
        catch (Exception e)
        { userAgentString = System.getProperty("http.agent"); }
    }


    private String calculateUserAgentString() throws Exception
    {
        ApplicationInfo ai = context.getApplicationInfo();
        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        String appVersion = pInfo.versionName;
        String appName = ai.packageName;

        // Gives a header of the form package/versionName/http.agent.
        return appName + "/" + appVersion + "/" + System.getProperty("http.agent");
    }


    /**
     * Rebuilt from properties on every call, so it always uses the current consumer key, secret
     * and access URL.
     */
    private OAuthAccessor createOAuthAccessor()
    {
        // Only the access-token URL is given; the request-token and authorize URLs stay null.
        OAuthServiceProvider sp = new OAuthServiceProvider(
                null,
                null,
                properties.getProperty(PROP_ACCESS_URL));

        OAuthConsumer c = new OAuthConsumer(null, // callback url
                properties.getProperty(PROP_CONSUMER_KEY),
                properties.getProperty(PROP_CONSUMER_SECRET), sp);

        return new OAuthAccessor(c);
    }


    /**
     * Does nothing unless a file name was given and saveProps is true; MODE_PRIVATE overwrites the
     * whole file with the current properties.
     */
    private void updatePropStore() throws IOException
    {
        if (userPropertyFileStore != null)
        {
            if (saveProps)
            {
                FileOutputStream outInfo = context.openFileOutput(userPropertyFileStore, Context.MODE_PRIVATE);
                properties.store(outInfo, null);
                outInfo.close();
            }
        }
    }


    /**
     * Convenience to allow calling public methods within this class to pass objects and not worry about
     * OAuth and catching unnecessary exceptions.
     */
    private OAuthMessage sendRequest(Map params, String endPoint, String httpMethod, String postBody) throws Exception
    {
        // The apiversion parameter always goes first, ahead of the caller's parameters.
        List<Map.Entry> l = new ArrayList<Map.Entry>();
        l.add(new OAuth.Parameter(PROP_API_VER, API_VER));

        if (params != null)
        {
            Iterator it = params.entrySet().iterator();

            while (it.hasNext())
            {
                Map.Entry p = (Map.Entry) it.next();
                // Keys and values are cast to String, so each map passed here must hold only
                // strings, as Properties from setProperty does.
                l.add(new OAuth.Parameter((String) p.getKey(), (String) p.getValue()));
            }
        }


        OAuthAccessor accessor = createOAuthAccessor();
        accessor.accessToken = properties.getProperty(PROP_OAUTH_TOKEN);
        accessor.tokenSecret = properties.getProperty(PROP_OAUTH_TOKEN_SECRET);

        // A new HTTP client is made for each request and kept in the field, so release() can shut
        // it down.
        oAuthHttp4BasedClient = new HttpClient4();
        OAuthClient client = new OAuthClient(oAuthHttp4BasedClient);
        client.getHttpParameters().put("connectTimeout", ProjectSettings.CONNECTION_TIMEOUT);
        client.getHttpParameters().put("readTimeout", ProjectSettings.CONNECTION_TIMEOUT);
        client.getHttpParameters().put("http.useragent", userAgentString);

        // The post body is encoded with the platform default charset. A failed connection is
        // reported to the caller as it is.
        OAuthMessage mess = client.invoke(accessor, httpMethod, endPoint, l,
                postBody != null ? new ByteArrayInputStream(postBody.getBytes()) : null);
        // On status 501 the listener is told first, and then the call fails with
        // UpdateRequiredException.
        if (mess.getStatusCode() == 501)
        {
            if (listener != null)
            {
                listener.notifyUpdateRequired();
            }
            throw new UpdateRequiredException();
        }
        else if (mess.getStatusCode() == 401 && listener != null)
        {
            // Make sure to only send the listener a single relogin required request.
            synchronized (this)
            {
                // Also, don't notify relogin if this was for a login request -- means
                // the username and/or password was wrong.
                if (!isReloginRequired && !endPoint.equals(properties.getProperty(PROP_ACCESS_URL)))
                {
                    // This branch runs only for the first 401 outside the login URL. A 401 from
                    // the login URL is returned as is, so login() can report wrong credentials as
                    // false.
                    String reason = null;
                    isReloginRequired = true;
                    // Logging out here clears the stored tokens before the listener is called, so
                    // isLoggedIn() is already false inside the callback.
                    logout();
                    try
                    { reason = mess.readBodyAsString(); }
                    catch (Exception e)
                    { /* quietly ignore this logging exception */ }
                    listener.notifyReloginRequired(reason);
                    // The callback runs before the throw, so the exception still reaches the
                    // caller after the listener has handled the relogin.
                    throw new ReloginRequiredException();
                }
                else if (isReloginRequired)
                {
                    // Later 401s, while a relogin is pending, fail without telling the listener
                    // again.
                    throw new ReloginRequiredException();
                }
            }
        }
        else if (mess.getStatusCode() != 200)
        {
            // Any other non-200 code, including 401 when there is no listener, becomes a plain
            // Exception whose message is the response body when it has one.
            String messError = mess.readBodyAsString();
            String message;
            if (messError != null && !messError.isEmpty())
            {
                message = messError;
            }
            else
            {
                // If the body is empty, the message is built from string resources plus the status
                // code, for example the bad-response text, then a new line, then the code label
                // and 500.
                message = context.getString(R.string.bad_server_response) + "\n"
                        + context.getString(R.string.resp_code) + " " + mess.getStatusCode();
            }
            throw new Exception(message);
        }

        // Only status 200, or a 401 from the login URL, reaches this return.
        return mess;
    }


    public void setListener(SelveVoClientListener listener)
    {
        this.listener = listener;
    }

    public SelveVoClientListener getListener()
    {
        return this.listener;
    }


    /**
     * Set to true if we want to ensure that the properties have been saved to persistent storage.
     */
    public void setSaveProps(boolean saveProps)
    {
        this.saveProps = saveProps;
    }

    /**
     * @return true if an OAuth token is present.
     */
    public synchronized boolean isLoggedIn()
    {
        // Checks only that the token key exists; the token is not checked against the server.
        return properties.containsKey(PROP_OAUTH_TOKEN);
    }


    /**
     * Return the username set in the config file. This will return null if there was no config file to load
     * or the values were never persisted.
     *
     * @return String
     */
    public String getUsername()
    {
        return properties.getProperty(PROP_CURRENT_USER);
    }


    public boolean login(String username, String password) throws Exception
    {

        // When a token is already stored, no request is made and the result is true.
        boolean loggedIn = true;

        if (!isLoggedIn())
        {
            // Clearing the flag first lets a later 401 notify the listener again.
            isReloginRequired = false;

            Properties paramProperties = new Properties();
            paramProperties.setProperty("username", username);
            paramProperties.setProperty("password", password);

            // The stored token is absent at this point, so this request is signed with the
            // consumer credentials only.
            OAuthMessage response = sendRequest(paramProperties, properties.getProperty(PROP_ACCESS_URL), "POST", null);
            if (response.getStatusCode() == 200)
            {
                properties.setProperty(PROP_CURRENT_USER, username);
                // The tokens must be stored before getUserUrl, because that call signs its request
                // with them.
                properties.setProperty(PROP_OAUTH_TOKEN, response.getParameter("oauth_token"));
                properties.setProperty(PROP_OAUTH_TOKEN_SECRET, response.getParameter("oauth_token_secret"));

                try
                {
                    String url = getUserUrl();
                    if (url == null || "".equals(url))
                    {
                        throw new Exception("Server returned an empty preferred url.  Using project settings url: " + ProjectSettings.SERVER_URL);
                    }
                    apiBaseURL = "https://" + url + "/restapi2012";
                    ProjectSettings.SERVER_URL = apiBaseURL;
                }
                catch (Exception e)
                {
                    // Can't figure out their URL, so fall back to the default
                    apiBaseURL = ProjectSettings.SERVER_URL;
                }
                // Persists the user and tokens only when saveProps is set.
                updatePropStore();
            }
            else if (response.getStatusCode() == 401)
            { loggedIn = false; }
            else
            { throw new Exception("Auth err"); }
        }
        // False only when the login URL answered 401; any other failure throws.
        return loggedIn;
    }


    /**
     * Log out, clear properties, etc... still usable.
     */
    public synchronized void logout()
    {
        // Only the tokens are removed; the username and consumer credentials stay, so login() can
        // be called again on the same instance.
        properties.remove(PROP_OAUTH_TOKEN);
        properties.remove(PROP_OAUTH_TOKEN_SECRET);

        try
        { updatePropStore(); }
        catch (Exception e)
        { e.printStackTrace(); }

        release();
    }


    /**
     * Shuts down the underlying HTTP client, if one was created.
     */
    public synchronized void release()
    {
        // Null until the first sendRequest; any error during shutdown is ignored.
        if (oAuthHttp4BasedClient != null)
        {
            try
            { oAuthHttp4BasedClient.shutdown(); }
            catch (Exception e)
            {
            }
        }
    }


    /**
     * Returns the subdomain for this user. Authentication must be successful before making this request.
     */
    public String getUserUrl() throws Exception
    {
        OAuthMessage urlResponse = sendRequest(null, apiBaseURL + "/user/url", "POST", null);
        // The body is parsed as a single JSON string value.
        String url = createGSON().fromJson(urlResponse.readBodyAsString(), String.class);
        return url;
    }


    /**
     * Returns a list of Appliances that represent all of the appliances being tracked
     * on this user's account.
     */
    public ApplianceList getAllAppliances() throws Exception
    {
        Properties paramProps = new Properties();
        paramProps.setProperty("appliance_ids", "all");

        // Power states are fetched first with the same appliance_ids=all parameter and later
        // matched to appliances by id.
        OAuthMessage powerStates = sendRequest(paramProps, apiBaseURL + "/appliance/powerstate/retrieve", "POST", null);
        AppliancePowerStateList powerStateList =
                createGSON().fromJson(powerStates.readBodyAsString(), AppliancePowerStateList.class);

        // first Retrieve all appliances
        OAuthMessage appliances = sendRequest(paramProps, apiBaseURL + "/appliance/Retrieve", "POST", null);

        // Gson fills the appliances array from the second response.
        ApplianceList res = createGSON().fromJson(appliances.readBodyAsString(), ApplianceList.class);

        // then drop any appliance with modletId = -1
        ArrayList<Appliance> apps = new ArrayList<Appliance>();
        boolean isNeedResort = false;
        for (Appliance app : res.appliances)
        {
            // For example, appliances with modlet ids 5, -1 and 7 give a result holding only the
            // first and the third.
            if (app.modletId != -1)
            {
                for (AppliancePowerState ps : powerStateList.appliancePowerStates)
                {

                    // These lines assign new empty energy records on each pass of the inner loop,
                    // which replaces any values parsed from the response. They run only when the
                    // power-state list is not empty.
                    app.totalEnergy = new Appliance.EnergyRecord();
                    app.averagePower = new Appliance.EnergyRecord();

                    if (app.id == ps.id)
                    {
                        app.isPoweredOn = ps.isPoweredOn;
                        app.isPluggedIn = true;
                        // A thermostat id of zero or more marks the appliance as thermostatted.
                        app.isThermostatted = app.thermostatId >= 0;
                        break;
                    }
                }
                apps.add(app);
            }
            else
            {
                isNeedResort = true;
            }
        }

        // The array is rebuilt only when something was dropped; otherwise res.appliances is
        // returned as parsed.
        if (isNeedResort)
        {
            res.appliances = new Appliance[apps.size()];
            for (int n = 0; n < apps.size(); n++)
            {
                res.appliances[n] = apps.get(n);
            }
        }


        return res;
    }

    public ThermostatList getAllAirConditioners() throws Exception
    {
        Properties paramProps = new Properties();
        paramProps.setProperty("thermostat_ids", "all");

        // first Retrieve all thermostats
        OAuthMessage thermostatResponse = sendRequest(paramProps, apiBaseURL + "/thermostat/retrieve", "POST", null);

        ThermostatList thermList = createGSON().fromJson(thermostatResponse.readBodyAsString(), ThermostatList.class);

        return thermList;
    }


    /**
     * Call REST api call to return a SavingsSummary object.
     *
     * @param period
     *
     * @return a SavingsSummary object.
     */
    public SavingsSummary getSavingsSummary(TimePeriod period) throws Exception
    {

        Properties paramProps = new Properties();
        // TimePeriod.toString gives the wire value, such as last24hrs, which is sent both as a
        // parameter and in the body.
        paramProps.setProperty("periodType", period.toString());

        OAuthMessage response = sendRequest(paramProps, apiBaseURL + "/EnergySummary/Retrieve", "POST", "periodType=" + period);
        SavingsSummary res = createGSON().fromJson(response.readBodyAsString(), SavingsSummary.class);

        return res;
    }

    /**
     * "appliance_ids" : "all | 1 | 1,2,3,...",
     * "start_date" : "yyyyMMddHHmmss"
     * "end_date" : "yyyyMMddHHmmss",
     * "resolution" : "minute | fifteenminutes | day",
     */
    public ReadingList getReadings(TimePeriod period, String appIDs) throws Exception
    {
        // End time is the next midnight; start time is one period before it.
        Calendar locCal = Calendar.getInstance();
        // For example, at 14:30 this adds 10 hours to get 00:30 on the next day, and the lines
        // below zero the minutes, seconds and milliseconds to reach midnight.
        locCal.add(Calendar.HOUR_OF_DAY, (24 - locCal.get(Calendar.HOUR_OF_DAY)));
        locCal.set(Calendar.MILLISECOND, 0);
        locCal.set(Calendar.SECOND, 0);
        locCal.set(Calendar.MINUTE, 0);


        // The end date is formatted before the switch moves locCal back, so it stays at the next
        // midnight.
        String endDate = timeToPrimarySelveVoFormatUTC(locCal);

        String timeResolution;
        long normResolution = 0;
        // normResolution is the length of one returned sample in seconds, and it is later used to
        // turn power sums into kWh.
        switch (period)
        {

            case DAY:
                // For DAY, going back 24 hours from the next midnight lands on today's midnight.
                locCal.add(Calendar.HOUR_OF_DAY, -24);  // Minus 1 day
                timeResolution = "minute";
                normResolution = 60;
                break;
            case WEEK:
                locCal.add(Calendar.DAY_OF_YEAR, -7);  // Minus 1 week
                timeResolution = "fifteenminutes";
                normResolution = 15 * 60;
                break;
            case MONTH:
                timeResolution = "day";
                normResolution = 60 * 24 * 60;
                locCal.add(Calendar.MONTH, -1);
                break;
            // Any other value is handled like YEAR.
            default:
            case YEAR:
                timeResolution = "day";
                normResolution = 60 * 24 * 60;
                locCal.add(Calendar.YEAR, -1);
                break;
        }
        String startDate = timeToPrimarySelveVoFormatUTC(locCal);

        Properties paramProps = new Properties();
        paramProps.setProperty("appliance_ids", appIDs);
        paramProps.setProperty("start_date", startDate);
        paramProps.setProperty("end_date", endDate);
        paramProps.setProperty("resolution", timeResolution);

        OAuthMessage response = sendRequest(paramProps, apiBaseURL + "/Reading/Retrieve", "POST", null);

        String jSonStr = response.readBodyAsString();

        ReadingList list = new ReadingList();

        // Each ReadingData holds one appliance id and its list of readings.
        ReadingDataList readingDataList = createGSON().fromJson(jSonStr, ReadingDataList.class);

        // Our ReadingData object has appliance and the readings. Copy the readings out of each ReadingData object, and combine them.
        SortedMap<Long, Long> allReadings = new TreeMap<Long, Long>();
        // There is one energy slot per appliance, in the order the response lists them.
        list.filteredAppliances = new int[readingDataList.readingData.length];
        list.totalEnergy = new double[readingDataList.readingData.length];

        int nFiltered = 0;
        for (ReadingData rd : readingDataList.readingData)
        {
            list.filteredAppliances[nFiltered] = rd.applianceId;
            list.totalEnergy[nFiltered] = 0;

            for (Reading reading : rd.readings)
            {
                Long power = reading.power;
                Long epochSeconds = reading.epochSeconds;

                // Readings from different appliances at the same second are summed. For example,
                // 50 W and 30 W at the same epoch give one entry of 80 W.
                Long powerSum = allReadings.get(epochSeconds);

                if (powerSum != null)
                { powerSum += power; }
                else
                { powerSum = power; }

                allReadings.put(epochSeconds, powerSum);
                // The kWh conversion below works like this: for DAY, two minute readings of 1000 W
                // sum to 2000, and 2000 × 60 / 3600000 ≈ 0.033 kWh.
                list.totalEnergy[nFiltered] += power;
            }
            //Energy are in watts*seconds, divide to 3600000 for convert to kwh
            list.totalEnergy[nFiltered] = (list.totalEnergy[nFiltered] * normResolution) / 3600000.0;
            nFiltered++;
        }

        // normalization of readings is disabled
        boolean isNeedNormalizeData = false;
        Set<Long> sortedKeys = allReadings.keySet();
        int n = 0;
        // With the flag false this branch never runs, and the plain copy in the else branch is
        // used.
        if (isNeedNormalizeData && sortedKeys.size() > 0)
        {
            ArrayList<Reading> tempArray = new ArrayList<Reading>();


            long[] epocs = new long[sortedKeys.size()];
            n = 0;
            for (Long key : sortedKeys)
            { epocs[n++] = key; }

            tempArray.add(new Reading(epocs[0], allReadings.get(epocs[0])));

            for (int i = 1; i < epocs.length; i++)
            {
                // Where two timestamps are at least one resolution step apart, readings with power
                // -1 are added as gap markers.
                if ((epocs[i] - epocs[i - 1]) >= normResolution)
                {
                    // insert pad readings across the gap
                    tempArray.add(new Reading((epocs[i - 1] + 1), -1L));
                    tempArray.add(new Reading((epocs[i - 1] - 1), -1L));
                }
                tempArray.add(new Reading(epocs[i], allReadings.get(epocs[i])));
            }


            list.readings = new Reading[tempArray.size()];
            list.readings = tempArray.toArray(list.readings);
        }
        else
        {
            // The TreeMap key set iterates in ascending epoch order, so the readings come out
            // sorted by time.
            list.readings = new Reading[sortedKeys.size()];

            n = 0;
            for (Long key : sortedKeys)
            {
                list.readings[n++] = new Reading(key, allReadings.get(key));
            }
        }

        list.timePeriod = period;

        return list;
    }

    public AlertList getAlerts() throws Exception
    {

        OAuthMessage response = sendRequest(null, apiBaseURL + "/Alert/Retrieve", "POST", null);

        AlertList alertList = createGSON().fromJson(response.readBodyAsString(), AlertList.class);

        return alertList;
    }


    public Plan[] getPlans() throws Exception
    {
        Properties paramProps = new Properties();
        paramProps.setProperty("plan_ids", "all");

        OAuthMessage response = sendRequest(paramProps, apiBaseURL + "/plan/Retrieve", "POST", null);
        PlanList res = createGSON().fromJson(response.readBodyAsString(), PlanList.class);
        return res.plans;
    }


    public AppliancePowerState toggleAppliancePower(Appliance app) throws Exception
    {

        // The returned state is built before the request, but the passed appliance changes only if
        // sendRequest does not throw.
        AppliancePowerState newPowState = new AppliancePowerState(app.isPoweredOn == false);

        Properties paramProps = new Properties();

        // Sends id,0 to switch off a powered appliance and id,1 to switch it on. For example, a
        // powered appliance 12 sends 12,0.
        paramProps.setProperty("appliance_power_states",
                app.id + "," + ((app.isPoweredOn) ? "0" : "1"));

        sendRequest(paramProps, apiBaseURL + "/appliance/powerstate/set", "POST", null);

        app.isPoweredOn = !app.isPoweredOn;
        return newPowState;
    }


    public AppliancePowerState toggleThermPower(Thermostat therm) throws Exception
    {

        AppliancePowerState newPowState = new AppliancePowerState(therm.thermState == false);

        Properties paramProps = new Properties();

        // Uses the thermostat's appliance id, not its own id, with the same 0/1 rule as for
        // appliances.
        paramProps.setProperty("appliance_power_states",
                therm.applianceId + "," + ((therm.thermState) ? "0" : "1"));

        sendRequest(paramProps, apiBaseURL + "/appliance/powerstate/set", "POST", null);

        therm.thermState = !therm.thermState;
        return newPowState;
    }


    public TargetTemperatureInfo setTargetTemperature(Thermostat therm, int tarTemp) throws Exception
    {

        TargetTemperatureInfo tarTempInfo = new TargetTemperatureInfo(tarTemp);


        Properties paramProps = new Properties();

        // For example, thermostat 4 with target 72 sends 4,72.
        paramProps.setProperty("thermostat_target_temperatures", therm.id + "," + tarTemp);

        sendRequest(paramProps, apiBaseURL + "/thermostat/targettemperature/set", "POST", null);

        therm.targetT = tarTemp;
        return tarTempInfo;
    }


    public DemandResponseSettings setDemandResponseEnabled(Thermostat airCond) throws Exception
    {
        // Toggles the setting: enabling when no current or future event is enabled, and disabling
        // otherwise.
        boolean enable = !airCond.hasEnabledCurrentOrFutureDrEvents();

        DemandResponseSettings demandRespSet = new DemandResponseSettings(enable);


        Properties paramProps = new Properties();

        // The boolean is joined as text, so the value reads, for example, 4,true.
        paramProps.setProperty("thermostat_dr_states", airCond.id + "," + enable);

        sendRequest(paramProps, apiBaseURL + "/thermostat/drenabledstate/set", "POST", null);

        airCond.updateDrStatus(enable);

        return demandRespSet;
    }

    public AlertStatus markAsRead(Alert alert) throws Exception {

        AlertStatus status = new AlertStatus("read");



        // The JSON of the status object is sent as a PUT body.
        sendRequest(null, apiBaseURL + "/alerts/" + alert.id + "/status","PUT",  createGSON().toJson(status));


        // The locally built status is returned; the response body is not read.
        return status;
    }

    public Plan editPlan(Plan plan) throws Exception {
        Plan returnPlan;

        Properties paramProps = new Properties();
        paramProps.setProperty("plan_id", plan.id+"");

        // The plan is sent both as a plan_id parameter and as a JSON body, and the server's reply
        // is parsed as the updated plan.
        OAuthMessage mess = sendRequest(paramProps, apiBaseURL + "/plan/Set", "POST", createGSON().toJson(plan) );
        returnPlan = createGSON().fromJson(mess.readBodyAsString(), Plan.class);

        return returnPlan;
    }

    public Plan createPlan(Plan plan) throws Exception {

        // The response is ignored, and the same plan object is returned unchanged.
        sendRequest(null, apiBaseURL + "/plans/","POST", createGSON().toJson(plan));

        return plan;
    }


    /**
     * Return a new GSON instance; the JSON keys are the field names as written.
     *
     * @return Gson
     */
    private static Gson createGSON()
    {
        // Identity naming keeps JSON keys exactly as the Java field names, so model fields must
        // match the server's keys.
        return (new GsonBuilder()).setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
    }


    public static String timeToPrimarySelveVoFormatUTC(Calendar cal)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(PRIMARY_DATE_FORMAT_PATTERN);
        // The time is formatted in UTC, so a local midnight in a zone two hours ahead of UTC
        // prints as 220000 on the previous day.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(cal.getTime());
    }


    public enum TimePeriod
    {

        DAY("last24hrs"),
        WEEK("lastweek"),
        MONTH("lastmonth"),
        YEAR("yeartodate");

        private String value;

        TimePeriod(String s)
        {
            value = s;
        }

        @Override
        public String toString()
        {
            // The wire string is returned, so concatenating a period or calling toString on it
            // gives the API value instead of the constant name.
            return value;
        }
    }

}
