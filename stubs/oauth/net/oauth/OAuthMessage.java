// Stand-in for net.oauth.OAuthMessage of the net.oauth client library: a received HTTP response
// (status code and the whole body, already read).
package net.oauth;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class OAuthMessage
{
    private final int statusCode;
    private final byte[] body;

    public OAuthMessage(int statusCode, byte[] body)
    {
        this.statusCode = statusCode;
        this.body = body != null ? body : new byte[0];
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    /**
     * The whole body as UTF-8; may be called any number of times.
     */
    public String readBodyAsString() throws IOException
    {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * A value from a form-encoded body such as "oauth_token=a&oauth_token_secret=b", or null.
     */
    public String getParameter(String name) throws IOException
    {
        for (OAuth.Parameter p : OAuth.decodeForm(readBodyAsString()))
        {
            if (p.getKey().equals(name))
            {
                return p.getValue();
            }
        }
        return null;
    }
}
