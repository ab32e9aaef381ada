// Stand-in for net.oauth.OAuthServiceProvider of the net.oauth client library: the three URLs.
package net.oauth;

public class OAuthServiceProvider
{
    public final String requestTokenURL;
    public final String userAuthorizationURL;
    public final String accessTokenURL;

    public OAuthServiceProvider(String requestTokenURL, String userAuthorizationURL, String accessTokenURL)
    {
        this.requestTokenURL = requestTokenURL;
        this.userAuthorizationURL = userAuthorizationURL;
        this.accessTokenURL = accessTokenURL;
    }
}
