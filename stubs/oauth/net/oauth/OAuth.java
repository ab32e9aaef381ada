// Stand-in for net.oauth.OAuth of the net.oauth client library: the parameter pair, RFC 3986
// percent-encoding and form encoding/decoding used by the other stub classes.
package net.oauth;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OAuth
{
    /**
     * A String key/value pair.
     */
    public static class Parameter implements Map.Entry<String, String>
    {
        private final String key;
        private String value;

        public Parameter(String key, String value)
        {
            this.key = key;
            this.value = value;
        }

        public String getKey()
        {
            return key;
        }

        public String getValue()
        {
            return value;
        }

        public String setValue(String value)
        {
            String old = this.value;
            this.value = value;
            return old;
        }

        @Override
        public String toString()
        {
            return percentEncode(key) + '=' + percentEncode(value);
        }
    }

    /**
     * RFC 3986 encoding: everything but ALPHA, DIGIT, '-', '.', '_' and '~' is %XX (UTF-8).
     * null gives "".
     */
    public static String percentEncode(String s)
    {
        if (s == null)
        {
            return "";
        }
        try
        {
            return URLEncoder.encode(s, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static String decodePercent(String s)
    {
        try
        {
            return URLDecoder.decode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * "a=1&b=2" with each key and value percent-encoded.
     */
    public static String formEncode(List<Parameter> parameters)
    {
        StringBuilder sb = new StringBuilder();
        for (Parameter p : parameters)
        {
            if (sb.length() > 0)
            {
                sb.append('&');
            }
            sb.append(p);
        }
        return sb.toString();
    }

    /**
     * Parses "a=1&b=2" ('+' counts as a space). null or "" gives an empty list.
     */
    public static List<Parameter> decodeForm(String form)
    {
        List<Parameter> list = new ArrayList<Parameter>();
        if (form == null)
        {
            return list;
        }
        for (String pair : form.split("&"))
        {
            if (pair.trim().isEmpty())
            {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0)
            {
                // A pair without '=' gets the value "" here, where the library's decodeForm gives
                // null. This stub also trims and skips blank pairs, which the library does not.
                list.add(new Parameter(decodePercent(pair.trim()), ""));
            }
            else
            {
                list.add(new Parameter(decodePercent(pair.substring(0, eq).trim()),
                        decodePercent(pair.substring(eq + 1).trim())));
            }
        }
        return list;
    }
}
