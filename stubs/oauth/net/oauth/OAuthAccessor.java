// Stand-in for net.oauth.OAuthAccessor of the net.oauth client library: a consumer plus the
// access token and its secret (both null before login).
package net.oauth;

public class OAuthAccessor
{
    public final OAuthConsumer consumer;
    public String accessToken;
    public String tokenSecret;

    public OAuthAccessor(OAuthConsumer consumer)
    {
        this.consumer = consumer;
    }
}
