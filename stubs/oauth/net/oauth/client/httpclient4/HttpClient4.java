// Stand-in for net.oauth.client.httpclient4.HttpClient4 of the net.oauth client library: sends
// one request at a time over java.net.HttpURLConnection.
package net.oauth.client.httpclient4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import net.oauth.OAuthMessage;

public class HttpClient4
{
    private HttpURLConnection connection;

    /**
     * Sends the request and reads the whole response; for status >= 400 the error stream is read.
     * params may hold "connectTimeout", "readTimeout" (Integer ms) and "http.useragent".
     *
     * @throws IOException when the connection fails
     */
    public OAuthMessage execute(String method, String url, Map<String, String> headers, byte[] body,
                                Map<String, Object> params) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        synchronized (this)
        {
            connection = c;
        }
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        c.setUseCaches(false);
        if (params.get("connectTimeout") instanceof Number)
        {
            c.setConnectTimeout(((Number) params.get("connectTimeout")).intValue());
        }
        if (params.get("readTimeout") instanceof Number)
        {
            c.setReadTimeout(((Number) params.get("readTimeout")).intValue());
        }
        if (params.get("http.useragent") != null)
        {
            c.setRequestProperty("User-Agent", params.get("http.useragent").toString());
        }
        for (Map.Entry<String, String> h : headers.entrySet())
        {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        if (body != null)
        {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (in != null)
        {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; )
            {
                data.write(buf, 0, n);
            }
            in.close();
        }
        return new OAuthMessage(status, data.toByteArray());
    }

    /**
     * Disconnects the last connection, if any.
     */
    public synchronized void shutdown()
    {
        if (connection != null)
        {
            connection.disconnect();
            connection = null;
        }
    }
}
