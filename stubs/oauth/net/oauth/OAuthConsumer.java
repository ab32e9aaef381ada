// Stand-in for net.oauth.OAuthConsumer of the net.oauth client library: key, secret, provider.
package net.oauth;

/**
 * Holds only the four constructor values, without the library's getProperty and setProperty.
 */
public class OAuthConsumer
{
    public final String callbackURL;
    public final String consumerKey;
    public final String consumerSecret;
    public final OAuthServiceProvider serviceProvider;

    public OAuthConsumer(String callbackURL, String consumerKey, String consumerSecret,
                         OAuthServiceProvider serviceProvider)
    {
        this.callbackURL = callbackURL;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.serviceProvider = serviceProvider;
    }
}
