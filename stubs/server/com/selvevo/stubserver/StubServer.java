// Stand-in for the app's REST server (<base>/restapi2012): OAuth 1.0 HMAC-SHA1 login and signed
// calls over the JDK HttpServer, answering from a StubData model loaded from a JSON file.
package com.selvevo.stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.oauth.OAuth;
import net.oauth.client.OAuthClient;

import com.selvevo.stubserver.StubData.Account;
import com.selvevo.stubserver.StubData.Alert;
import com.selvevo.stubserver.StubData.Appliance;
import com.selvevo.stubserver.StubData.Item;
import com.selvevo.stubserver.StubData.Plan;
import com.selvevo.stubserver.StubData.Ref;
import com.selvevo.stubserver.StubData.ScheduleEvent;
import com.selvevo.stubserver.StubData.Thermostat;

public class StubServer
{
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";
    private static final String PREFIX = "/restapi2012/";

    /** Factors from saved kWh to the summary's metrics. */
    private static final double CO2_KG_PER_KWH = 0.7;
    private static final double GASOLINE_GALLONS_PER_KWH = 0.08;
    private static final double TREES_PER_KWH = 0.012;

    private static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("uuuuMMddHHmmss").withResolverStyle(ResolverStyle.STRICT);
    private static final Pattern ALERT_STATUS = Pattern.compile("alerts/(\\d+)/status");

    /** A request whose apiversion compares below this gets 501. */
    public volatile String minApiVersion = "1.0";
    /** Tokens older than this are expired (0 expires every token at once). */
    public volatile long sessionSeconds = 3600;
    /** The live model; lock on it while reading it from another thread. */
    public final StubData data;

    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;

    private static class Session
    {
        final String secret;
        final Account account;
        final long issuedMillis;

        Session(String secret, Account account, long issuedMillis)
        {
            this.secret = secret;
            this.account = account;
            this.issuedMillis = issuedMillis;
        }
    }

    /** Ends a request with a status and a plain-text reason. */
    @SuppressWarnings("serial")
    private static class HttpError extends RuntimeException
    {
        final int status;

        HttpError(int status, String message)
        {
            super(message);
            this.status = status;
        }
    }

    private static class Request
    {
        String method;
        String path;
        String baseUrl;
        String body;
        List<OAuth.Parameter> params = new ArrayList<OAuth.Parameter>();

        String param(String name)
        {
            for (OAuth.Parameter p : params)
            {
                if (p.getKey().equals(name)) return p.getValue();
            }
            return null;
        }
    }

    /** The JSON body of PUT alerts/{id}/status. */
    private static class StatusBody
    {
        String status;
    }

    private static class Reply
    {
        final int status;
        final String contentType;
        final String body;

        Reply(int status, String contentType, String body)
        {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private StubServer(StubData data) throws IOException
    {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Loads the data file (null: stubs/server/data.json, relative to the working directory) and
     * serves it on 127.0.0.1 at a free port.
     */
    public static StubServer start(String dataFile)
    {
        String file = dataFile != null ? dataFile : DEFAULT_DATA_FILE;
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8))
        {
            StubData data = new Gson().fromJson(in, StubData.class);
            if (data == null)
            {
                throw new IllegalArgumentException("Empty data file " + file);
            }
            return new StubServer(data);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Cannot start the stub server with " + file, e);
        }
    }

    /**
     * The app's base URL: http://127.0.0.1:port/restapi2012
     */
    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/restapi2012";
    }

    public void stop()
    {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException
    {
        Reply reply;
        try
        {
            Request req = parse(ex);
            synchronized (data)
            {
                reply = dispatch(req);
            }
        }
        catch (HttpError e)
        {
            reply = new Reply(e.status, "text/plain; charset=UTF-8", e.getMessage());
        }
        catch (RuntimeException e)
        {
            reply = new Reply(500, "text/plain; charset=UTF-8", e.toString());
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        // -1: no body; 0 would mean chunked.
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private Request parse(HttpExchange ex) throws IOException
    {
        Request req = new Request();
        req.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        if (path == null || !path.startsWith(PREFIX))
        {
            throw new HttpError(404, "Not found: " + path);
        }
        req.path = path.substring(PREFIX.length());
        // The URL the client signed, as it reached us.
        String host = ex.getRequestHeaders().getFirst("Host").toLowerCase(Locale.ROOT);
        req.baseUrl = "http://" + host + ex.getRequestURI().getRawPath();

        req.params.addAll(OAuth.decodeForm(ex.getRequestURI().getRawQuery()));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))
        {
            req.params.addAll(OAuth.decodeForm(body));
        }
        else
        {
            req.body = body;
        }
        return req;
    }

    private Reply dispatch(Request req)
    {
        if (compareVersions(req.param("apiversion"), minApiVersion) < 0)
        {
            throw new HttpError(501, "Update required: API version " + minApiVersion + " or later");
        }
        String route = req.method + " " + req.path;
        if (route.equals("POST oauth/tAuthAccessToken/Retrieve"))
        {
            return login(req);
        }
        Account acc = authenticate(req);
        switch (route)
        {
            case "POST user/url":
                return json(acc.preferredUrl == null ? "" : acc.preferredUrl);
            case "POST appliance/powerstate/retrieve":
                return json(Map.of("appliancePowerStates", powerStates(select(acc.appliances, req.param("appliance_ids"), "appliance id"))));
            case "POST appliance/Retrieve":
            {
                List<Appliance> apps = select(acc.appliances, req.param("appliance_ids"), "appliance id");
                Map<String, Object> res = new LinkedHashMap<String, Object>();
                res.put("appliances", apps);
                res.put("totalResults", apps.size());
                return json(res);
            }
            case "POST appliance/powerstate/set":
                return setPower(acc, req.param("appliance_power_states"));
            case "POST thermostat/retrieve":
                return json(Map.of("thermostats", select(acc.thermostats, req.param("thermostat_ids"), "thermostat id")));
            case "POST thermostat/targettemperature/set":
            {
                String[] pair = pair(req.param("thermostat_target_temperatures"), "thermostat_target_temperatures");
                Thermostat t = thermostat(acc, pair[0]);
                t.targetT = toInt(pair[1], "target temperature");
                Map<String, Object> res = new LinkedHashMap<String, Object>();
                res.put("id", t.id);
                res.put("targetTemperature", t.targetT);
                return json(res);
            }
            case "POST thermostat/drenabledstate/set":
            {
                String[] pair = pair(req.param("thermostat_dr_states"), "thermostat_dr_states");
                Thermostat t = thermostat(acc, pair[0]);
                if (!pair[1].equals("true") && !pair[1].equals("false"))
                {
                    throw new HttpError(400, "DR state must be true or false");
                }
                boolean enabled = pair[1].equals("true");
                t.drStatus = enabled ? 2 : 1;
                Map<String, Object> res = new LinkedHashMap<String, Object>();
                res.put("id", t.id);
                res.put("enabled", enabled);
                return json(res);
            }
            case "POST Alert/Retrieve":
                return json(Map.of("alerts", acc.alerts));
            case "POST EnergySummary/Retrieve":
                return summary(acc, req);
            case "POST Reading/Retrieve":
                return readings(acc, req);
            case "POST plan/Retrieve":
                return json(Map.of("plans", select(acc.plans, req.param("plan_ids"), "plan id")));
            case "POST plan/Set":
            {
                int id = toInt(req.param("plan_id"), "plan_id");
                Plan old = acc.plan(id);
                if (old == null)
                {
                    throw new HttpError(404, "Unknown plan id " + id);
                }
                Plan plan = parseBody(req, Plan.class);
                plan.id = id;
                acc.plans.set(acc.plans.indexOf(old), plan);
                return json(plan);
            }
            case "POST plans/":
            {
                Plan plan = parseBody(req, Plan.class);
                if (plan.id <= 0 || acc.plan(plan.id) != null)
                {
                    int max = 0;
                    for (Plan p : acc.plans)
                    {
                        max = Math.max(max, p.id);
                    }
                    plan.id = max + 1;
                }
                acc.plans.add(plan);
                return json(plan);
            }
            default:
                break;
        }
        Matcher m = ALERT_STATUS.matcher(req.path);
        if (req.method.equals("PUT") && m.matches())
        {
            Alert alert = acc.alert(toInt(m.group(1), "alert id"));
            if (alert == null)
            {
                throw new HttpError(404, "Unknown alert id " + m.group(1));
            }
            StatusBody status = parseBody(req, StatusBody.class);
            if (!"read".equals(status.status) && !"unread".equals(status.status))
            {
                throw new HttpError(400, "Status must be read or unread");
            }
            alert.status = status.status;
            return json(Map.of("status", alert.status));
        }
        throw new HttpError(404, "Not found: " + req.method + " " + PREFIX + req.path);
    }

    // ---- OAuth ----

    private Reply login(Request req)
    {
        checkConsumer(req);
        checkSignature(req, null);
        Account acc = data.account(req.param("username"));
        if (acc == null || acc.password == null || !acc.password.equals(req.param("password")))
        {
            throw new HttpError(401, "Invalid username or password");
        }
        String token = randomHex();
        String secret = randomHex();
        sessions.put(token, new Session(secret, acc, System.currentTimeMillis()));
        List<OAuth.Parameter> res = new ArrayList<OAuth.Parameter>();
        res.add(new OAuth.Parameter("oauth_token", token));
        res.add(new OAuth.Parameter("oauth_token_secret", secret));
        return new Reply(200, "application/x-www-form-urlencoded", OAuth.formEncode(res));
    }

    private Account authenticate(Request req)
    {
        checkConsumer(req);
        String token = req.param("oauth_token");
        Session s = token == null ? null : sessions.get(token);
        if (s == null)
        {
            throw new HttpError(401, "Invalid token");
        }
        if (System.currentTimeMillis() - s.issuedMillis >= sessionSeconds * 1000)
        {
            throw new HttpError(401, "Session expired");
        }
        checkSignature(req, s.secret);
        return s.account;
    }

    private void checkConsumer(Request req)
    {
        if (data.consumerKey == null || !data.consumerKey.equals(req.param("oauth_consumer_key")))
        {
            throw new HttpError(401, "Invalid consumer key");
        }
    }

    private void checkSignature(Request req, String tokenSecret)
    {
        String given = req.param("oauth_signature");
        String expected = OAuthClient.sign(OAuthClient.baseString(req.method, req.baseUrl, req.params),
                data.consumerSecret, tokenSecret);
        if (given == null || !"HMAC-SHA1".equals(req.param("oauth_signature_method"))
                || !MessageDigest.isEqual(given.getBytes(StandardCharsets.UTF_8),
                expected.getBytes(StandardCharsets.UTF_8)))
        {
            throw new HttpError(401, "Invalid signature");
        }
    }

    private String randomHex()
    {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
        {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- appliances and thermostats ----

    private List<Map<String, Object>> powerStates(List<Appliance> apps)
    {
        List<Map<String, Object>> states = new ArrayList<Map<String, Object>>();
        for (Appliance a : apps)
        {
            states.add(powerState(a.id, a.isPoweredOn));
        }
        return states;
    }

    private static Map<String, Object> powerState(int id, boolean on)
    {
        Map<String, Object> state = new LinkedHashMap<String, Object>();
        state.put("id", id);
        state.put("powerState", on ? "on" : "off");
        state.put("isPoweredOn", on);
        return state;
    }

    /**
     * "id,0|1". The id may be an appliance's, or only a thermostat's
     * applianceId; a thermostat with that applianceId follows.
     */
    private Reply setPower(Account acc, String value)
    {
        String[] pair = pair(value, "appliance_power_states");
        int id = toInt(pair[0], "appliance id");
        if (!pair[1].equals("0") && !pair[1].equals("1"))
        {
            throw new HttpError(400, "Power state must be 0 or 1");
        }
        boolean on = pair[1].equals("1");
        Appliance app = acc.appliance(id);
        boolean found = app != null;
        if (app != null)
        {
            app.isPoweredOn = on;
        }
        for (Thermostat t : acc.thermostats)
        {
            if (t.applianceId == id)
            {
                t.thermState = on;
                t.thermStateString = on ? "On" : "Off";
                found = true;
            }
        }
        if (!found)
        {
            throw new HttpError(400, "Unknown appliance id " + id);
        }
        return json(Map.of("appliancePowerStates", List.of(powerState(id, on))));
    }

    private Thermostat thermostat(Account acc, String id)
    {
        Thermostat t = acc.thermostat(toInt(id, "thermostat id"));
        if (t == null)
        {
            throw new HttpError(400, "Unknown thermostat id " + id);
        }
        return t;
    }

    /** null or "all": every one; else a list of ids, each of which must exist. */
    private static Set<Integer> ids(String value, Set<Integer> known, String what)
    {
        if (value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("all"))
        {
            return known;
        }
        Set<Integer> ids = new LinkedHashSet<Integer>();
        for (String s : value.split(","))
        {
            int id = toInt(s, what);
            if (!known.contains(id))
            {
                throw new HttpError(400, "Unknown " + what + " " + id);
            }
            ids.add(id);
        }
        return ids;
    }

    /** The items whose ids the filter names ("all" or "1,2,..."). */
    private static <T extends Item> List<T> select(List<T> items, String value, String what)
    {
        Set<Integer> known = new LinkedHashSet<Integer>();
        for (T item : items) known.add(item.id);
        Set<Integer> ids = ids(value, known, what);
        List<T> res = new ArrayList<T>();
        for (T item : items)
        {
            if (ids.contains(item.id)) res.add(item);
        }
        return res;
    }

    // ---- energy summary and readings ----

    /**
     * energyUsed: every powered-on appliance at powerWatts for the whole period. energySaved:
     * each active plan's appliances at powerWatts for the plan's weekly off time, scaled to the
     * period.
     */
    private Reply summary(Account acc, Request req)
    {
        String period = req.param("periodType");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime from;
        if ("last24hrs".equals(period)) from = now.minusHours(24);
        else if ("lastweek".equals(period)) from = now.minusWeeks(1);
        else if ("lastmonth".equals(period)) from = now.minusMonths(1);
        else if ("yeartodate".equals(period)) from = now.withDayOfYear(1).toLocalDate().atStartOfDay(ZoneOffset.UTC);
        else throw new HttpError(400, "Unknown periodType " + period);
        double hours = Duration.between(from, now).getSeconds() / 3600.0;

        double used = 0;
        for (Appliance a : acc.appliances)
        {
            if (a.isPoweredOn) used += a.powerWatts * hours / 1000;
        }
        double saved = 0;
        Set<Integer> scheduled = new LinkedHashSet<Integer>();
        for (Plan p : acc.plans)
        {
            if (!"active".equals(p.status) || p.appliances == null) continue;
            double offHours = weeklyOffMinutes(p) / 60.0 * hours / (7 * 24);
            for (Ref r : p.appliances)
            {
                Appliance a = acc.appliance(r.id);
                if (a == null) continue;
                scheduled.add(a.id);
                saved += a.powerWatts * offHours / 1000;
            }
        }

        Map<String, Object> metrics = new LinkedHashMap<String, Object>();
        metrics.put("CO2Removed", saved * CO2_KG_PER_KWH);
        metrics.put("gasolineSaved", saved * GASOLINE_GALLONS_PER_KWH);
        metrics.put("treesPlanted", saved * TREES_PER_KWH);
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("energyUsed", used);
        res.put("energyCost", used * acc.pricePerKWh);
        res.put("energySaved", saved);
        res.put("energyCostSaved", saved * acc.pricePerKWh);
        res.put("totalDevices", acc.appliances.size());
        res.put("devicesScheduled", scheduled.size());
        res.put("pricePerKWh", acc.pricePerKWh);
        res.put("metrics", metrics);
        return json(res);
    }

    /**
     * Minutes per week the plan keeps its appliances off: the events repeat weekly, and each one
     * holds until the next. Events with an unreadable day or time are skipped.
     */
    static long weeklyOffMinutes(Plan plan)
    {
        List<long[]> events = new ArrayList<long[]>(); // {minute of week, 1 on / 0 off}
        if (plan.scheduleEvents != null)
        {
            for (ScheduleEvent e : plan.scheduleEvents)
            {
                try
                {
                    DayOfWeek day = DayOfWeek.valueOf(e.dayOfWeek.trim().toUpperCase(Locale.ROOT));
                    LocalTime time = LocalTime.parse(e.timeOfDay.trim());
                    events.add(new long[] {(day.getValue() - 1) * 1440L + time.getHour() * 60 + time.getMinute(),
                            e.isPoweredOn ? 1 : 0});
                }
                catch (RuntimeException ignored)
                {
                }
            }
        }
        events.sort((a, b) -> Long.compare(a[0], b[0]));
        long off = 0;
        for (int i = 0; i < events.size(); i++)
        {
            long end = i + 1 < events.size() ? events.get(i + 1)[0] : events.get(0)[0] + 7 * 1440;
            if (events.get(i)[1] == 0) off += end - events.get(i)[0];
        }
        return off;
    }

    private Reply readings(Account acc, Request req)
    {
        long step;
        String resolution = req.param("resolution");
        if ("minute".equals(resolution)) step = 60;
        else if ("fifteenminutes".equals(resolution)) step = 15 * 60;
        else if ("day".equals(resolution)) step = 24 * 3600;
        else throw new HttpError(400, "Unknown resolution " + resolution);
        long start = epochSeconds(req.param("start_date"), "start_date");
        long end = epochSeconds(req.param("end_date"), "end_date");
        if (end < start)
        {
            throw new HttpError(400, "end_date is before start_date");
        }
        if ((end - start) / step > 100000)
        {
            throw new HttpError(400, "Too many readings");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Appliance a : select(acc.appliances, req.param("appliance_ids"), "appliance id"))
        {
            List<Map<String, Object>> readings = new ArrayList<Map<String, Object>>();
            for (long t = start; t < end; t += step)
            {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("epochSeconds", t);
                r.put("power", a.isPoweredOn ? a.powerWatts : 0);
                readings.add(r);
            }
            Map<String, Object> rd = new LinkedHashMap<String, Object>();
            rd.put("applianceId", a.id);
            rd.put("modletId", a.modletId);
            rd.put("readings", readings);
            list.add(rd);
        }
        return json(Map.of("readingData", list));
    }

    private static long epochSeconds(String date, String what)
    {
        try
        {
            return LocalDateTime.parse(date, DATE_FORMAT).toEpochSecond(ZoneOffset.UTC);
        }
        catch (RuntimeException e)
        {
            throw new HttpError(400, "Bad " + what + " " + date + " (yyyyMMddHHmmss expected)");
        }
    }

    // ---- helpers ----

    private Reply json(Object o)
    {
        return new Reply(200, "application/json; charset=UTF-8", gson.toJson(o));
    }

    private <T> T parseBody(Request req, Class<T> type)
    {
        try
        {
            T t = req.body == null ? null : gson.fromJson(req.body, type);
            if (t == null)
            {
                throw new HttpError(400, "A JSON body is required");
            }
            return t;
        }
        catch (JsonParseException e)
        {
            throw new HttpError(400, "Bad JSON body: " + e.getMessage());
        }
    }

    /** "a,b" split in two; anything else is a 400. */
    private static String[] pair(String value, String what)
    {
        String[] parts = value == null ? new String[0] : value.split(",");
        if (parts.length != 2)
        {
            throw new HttpError(400, "Bad " + what + ": " + value);
        }
        return new String[] {parts[0].trim(), parts[1].trim()};
    }

    private static int toInt(String s, String what)
    {
        try
        {
            return Integer.parseInt(s.trim());
        }
        catch (RuntimeException e)
        {
            throw new HttpError(400, "Bad " + what + ": " + s);
        }
    }

    /** Dotted numeric compare ("1.10" > "1.9"); missing or non-numeric parts count as 0. */
    static int compareVersions(String a, String b)
    {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            int c = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i)
    {
        try
        {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
