// Stand-in for net.oauth.client.OAuthClient of the net.oauth client library: signs a request
// with OAuth 1.0 HMAC-SHA1 and sends it through HttpClient4.
package net.oauth.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthMessage;
import net.oauth.client.httpclient4.HttpClient4;

public class OAuthClient
{
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpClient4 http;
    private final Map<String, Object> httpParameters = new HashMap<String, Object>();

    public OAuthClient(HttpClient4 http)
    {
        this.http = http;
    }

    /**
     * Read when sending: "connectTimeout" and "readTimeout" (Integer ms), "http.useragent" (String).
     */
    public Map<String, Object> getHttpParameters()
    {
        return httpParameters;
    }

    /**
     * Signs and sends. Without a body every parameter (oauth ones included) goes form-encoded in
     * the body; with a body the parameters go in the query and the body is sent as JSON. Any HTTP status comes back as a message.
     *
     * @throws IOException when the connection fails
     */
    @SuppressWarnings("rawtypes")
    public OAuthMessage invoke(OAuthAccessor accessor, String httpMethod, String url,
                               Collection<? extends Map.Entry> parameters, InputStream body) throws IOException
    {
        String method = httpMethod.toUpperCase(Locale.ROOT);
        List<OAuth.Parameter> params = new ArrayList<OAuth.Parameter>();
        if (parameters != null)
        {
            for (Map.Entry e : parameters)
            {
                params.add(new OAuth.Parameter(String.valueOf(e.getKey()),
                        e.getValue() == null ? "" : String.valueOf(e.getValue())));
            }
        }
        params.add(new OAuth.Parameter("oauth_consumer_key", accessor.consumer.consumerKey));
        if (accessor.accessToken != null)
        {
            params.add(new OAuth.Parameter("oauth_token", accessor.accessToken));
        }
        params.add(new OAuth.Parameter("oauth_signature_method", "HMAC-SHA1"));
        params.add(new OAuth.Parameter("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000)));
        params.add(new OAuth.Parameter("oauth_nonce", Long.toHexString(RANDOM.nextLong())));
        params.add(new OAuth.Parameter("oauth_version", "1.0"));

        // Parameters already in the URL's query are signed too.
        URI uri;
        try
        {
            uri = new URI(url);
        }
        catch (URISyntaxException e)
        {
            throw new IOException("Bad URL: " + url, e);
        }
        List<OAuth.Parameter> signed = new ArrayList<OAuth.Parameter>(params);
        signed.addAll(OAuth.decodeForm(uri.getRawQuery()));
        String base = baseString(method, normalizeUrl(uri), signed);
        params.add(new OAuth.Parameter("oauth_signature",
                sign(base, accessor.consumer.consumerSecret, accessor.tokenSecret)));

        String form = OAuth.formEncode(params);
        Map<String, String> headers = new LinkedHashMap<String, String>();
        byte[] content = null;
        if (body != null)
        {
            url = appendQuery(url, form);
            content = readAll(body);
            headers.put("Content-Type", "application/json; charset=UTF-8");
        }
        else
        {
            content = form.getBytes(StandardCharsets.UTF_8);
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        }
        return http.execute(method, url, headers, content, httpParameters);
    }

    /**
     * scheme://host[:port]/path with scheme and host in lower case, the default port (80 for
     * http, 443 for https) dropped, no query or fragment, and "/" for an empty path.
     */
    public static String normalizeUrl(URI uri)
    {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        int port = uri.getPort();
        boolean defaultPort = port < 0 || (scheme.equals("http") && port == 80)
                || (scheme.equals("https") && port == 443);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return scheme + "://" + host + (defaultPort ? "" : ":" + port) + path;
    }

    /**
     * METHOD&enc(url)&enc(params), the params percent-encoded, sorted by key then value and
     * joined as k=v&k=v. oauth_signature, if present, is left out.
     */
    public static String baseString(String method, String normalizedUrl, Collection<? extends Map.Entry<String, String>> params)
    {
        List<String[]> pairs = new ArrayList<String[]>();
        for (Map.Entry<String, String> p : params)
        {
            if (!"oauth_signature".equals(p.getKey()))
            {
                pairs.add(new String[] {OAuth.percentEncode(p.getKey()), OAuth.percentEncode(p.getValue())});
            }
        }
        pairs.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs)
        {
            sb.append(sb.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
        }
        return method.toUpperCase(Locale.ROOT) + "&" + OAuth.percentEncode(normalizedUrl) + "&"
                + OAuth.percentEncode(sb.toString());
    }

    /**
     * Base64 HMAC-SHA1 of the base string, keyed with enc(consumerSecret)&enc(tokenSecret);
     * a null secret counts as "".
     */
    public static String sign(String baseString, String consumerSecret, String tokenSecret)
    {
        try
        {
            String key = OAuth.percentEncode(consumerSecret) + "&" + OAuth.percentEncode(tokenSecret);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static String appendQuery(String url, String form)
    {
        if (form.isEmpty())
        {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + form;
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; )
        {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
